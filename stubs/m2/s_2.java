// Stand-in for the utility of the device maker's analytics SDK, under its shipped name: y reports
// a log that could not be built, p packs a dimension string for a log.
package m2;

import android.util.Log;

public final class s_2 {
    /** The longest dimension string a log carries, per packing level. */
    private static final int MAX_LENGTH_PER_LEVEL = 512;

    public static void y(String message) {
        Log.e("SamsungAnalytics", message);
    }

    /**
     * Drops line breaks and cuts the string to level * 512 characters; null stays null.
     */
    public static String p(String dimension, int level) {
        if (dimension == null) {
            return null;
        }
        String packed = dimension.replace("\n", "").replace("\r", "");
        int max = level * MAX_LENGTH_PER_LEVEL;
        return packed.length() > max ? packed.substring(0, max) : packed;
    }
}
