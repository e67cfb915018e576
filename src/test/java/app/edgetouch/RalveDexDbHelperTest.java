/*
 * Checks through Robolectric that RalveDexDbHelper stores zones, finds them by name and lists
 * them, and that a second insert under an existing name leaves the first row's values in place.
 */
package app.edgetouch;

import static org.junit.Assert.assertEquals;

import com.samsung.android.app.edgetouch.Zones;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RalveDexDbHelperTest {
    @Test
    public void storesZonesAndKeepsTheFirstOfTwoWithOneName() {
        RalveDexDbHelper db = RalveDexDbHelper.getInstance(Zones.fresh());
        db.insertRalveDex(new RalveDex("left hand", 40, 20, 900, 35, 8, "content://media/1", null));
        db.insertRalveDex(new RalveDex("right hand", 50, 25, 800, 45, 12, null, null));
        db.insertRalveDex(new RalveDex("left hand", 1, 1, 1, 1, 1, null, null));

        // toString gives the name, then the constructor's numbers in the order second, third,
        // fifth, first, fourth: 40, 20, 900, 35, 8 becomes 20:900:8:40:35.
        assertEquals("left hand:20:900:8:40:35", db.getRalveDex("left hand").toString());
        assertEquals("content://media/1", db.getRalveDex("left hand").portBackground);
        ArrayList<RalveDex> all = db.getAllTouchZones();
        // The list has two entries, not three, because the third insert reused "left hand".
        assertEquals(2, all.size());
        assertEquals("right hand:25:800:12:50:45", all.get(1).toString());
    }
}
