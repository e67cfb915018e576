package text;

public final class ActionNameBuilder {
    /**
     * The prefix followed by the index, e.g. "...TOUCH_ZONE_TYPE_CHANGED" and 2 give
     * "...TOUCH_ZONE_TYPE_CHANGED2".
     */
    public static String buildActionName(String prefix, int index) {
        return prefix + index;
    }
}
