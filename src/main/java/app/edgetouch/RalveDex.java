/*
 * Value object for a named touch zone: grip and reject offsets for portrait and landscape, plus a
 * background string for each orientation. RalveDexDbHelper builds it from touch_zone rows and
 * writes it back column by column.
 */
package app.edgetouch;

public final class RalveDex {
	public String name;
	public final int portGripX;
	public final int portRejectX;
	public final int portRejectY;
	public final int landGripX;
	public final int landRejectX;
	public final String portBackground;
	public final String landBackground;
	
	public final String getName() {
		return this.name;
	}
	
	public final int getPortGripX() {
		return this.portGripX;
	}
	
	public final int getPortRejectX() {
		return this.portRejectX;
	}
	
	public final int getPortRejectY() {
		return this.portRejectY;
	}
	
	public final int getLandGripX() {
		return this.landGripX;
	}
	
	public final int getLandRejectX() {
		return this.landRejectX;
	}
	
	public RalveDex(String name, int portGripX, int portRejectX, int portRejectY, int landGripX, int landRejectX, String portBackground, String landBackground) {
		
		this.name = name;
		// Non-positive offsets are stored as 0, so a stored offset is never negative; for example
		// -5 becomes 0 while 12 stays 12.
		this.portGripX = portGripX <= 0 ? 0 : portGripX;
		this.portRejectX = portRejectX <= 0 ? 0 : portRejectX;
		this.portRejectY = portRejectY <= 0 ? 0 : portRejectY;
		this.landGripX = landGripX <= 0 ? 0 : landGripX;
		this.landRejectX = landRejectX <= 0 ? 0 : landRejectX;
		this.portBackground = portBackground;
		this.landBackground = landBackground;
	  }
	
	@Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Order is name, portrait reject X and Y, landscape reject X, then the two grip values,
        // which differs from constructor order; backgrounds are left out.
        return builder
        .append(this.name)
        .append(":")
        .append(this.portRejectX)
        .append(":")
        .append(this.portRejectY)
        .append(":")
        .append(this.landRejectX)
        .append(":")
        .append(this.portGripX)
        .append(":")
        .append(this.landGripX)
        .toString();
    }


}
