/*
 * Static accessors over one private SharedPreferences file, holding the selected and custom zone
 * names and several one-shot flags. Each call reopens the file through the given Context, so the
 * class itself keeps no state. Getters supply a default when a key is absent, and setters write
 * and commit at once. Every dedicated flag setter writes only false, so each flag moves once from
 * its default to false; only setBooleanPref can write a flag back.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.EdgeTouchUtils;

/**
 * All values live in the private "preferences" file; commit() writes synchronously, so a read
 * right after a setter sees the new value.
 */
public class EdgeTouchPrefs {
    public static final String PREFERENCES = "preferences";
    /**
     * True, the default, means help still has to be shown; setHelpTextAlreadyShow writes false.
     * The next two keys follow the same inverted pattern.
     */
    public static final String HELP_SHOWN = "help_shown";
    public static final String CUSTOM_OPTIMIZED_SHOULD_MADE = "Custom_optimized_should_be_made";
    public static final String CUSTOM_ITEM_WARNING_SHOULD_SHOW = "CUSTOM_ITEM_WARNING_SHOULD_SHOW";

    /**
     * Also inverted: getNeedPermissionActivity defaults to true, while getBooleanPref on this key
     * defaults to false, so read it only through getNeedPermissionActivity.
     */
    public static final String PERMISSION_GUIDE_PREFERENCE_KEY = "permission_activity";
    /**
     * No dedicated accessor reads or writes this key here; it goes through getBooleanPref and
     * setBooleanPref only.
     */
    public static final String NEED_TO_BACK_UP_AFTER_CALL = "need_to_back_up_after_call";

    public static final String TOUCH_ZONE_NAME = "touch_zone_name";
    /**
     * This is stored apart from TOUCH_ZONE_NAME, so the selected zone and the custom zone name can
     * differ.
     */
    public static final String CUSTOM_TOUCH_ZONE_NAME = "custom_touch_zone_name";

    /**
     * Falls back to the optimized zone's name when nothing was saved yet; getCustomRalveDexName
     * uses the same fallback.
     */
    public static String getSelectedZoneName(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The fallback name is computed on every call, even when a value is stored, because Java
        // evaluates the argument before getString runs.
        return pref.getString(TOUCH_ZONE_NAME, EdgeTouchUtils.getDefaultZoneName(context));
    }

    public static void setSelectedZoneName(Context context, String name) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(TOUCH_ZONE_NAME, name);
        edit.commit();
    }

    public static String getCustomRalveDexName(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // An unset key and a stored value equal to the default zone name read the same, so a
        // caller cannot tell them apart.
        return pref.getString(CUSTOM_TOUCH_ZONE_NAME, EdgeTouchUtils.getDefaultZoneName(context));
    }

    public static void setCustomRalveDexName(Context context, String name) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(CUSTOM_TOUCH_ZONE_NAME, name);
        edit.commit();
    }

    public static boolean isHelpTextShouldShow(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return pref.getBoolean(HELP_SHOWN, true);
    }

    public static void setHelpTextAlreadyShow(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(HELP_SHOWN, false);
        edit.commit();
    }

    public static boolean isCustomOptimizedShouldMade(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // This reads true on a fresh file, and after setCustomOptimizedAlreadyMade it stays false
        // unless setBooleanPref rewrites the key.
        return pref.getBoolean(CUSTOM_OPTIMIZED_SHOULD_MADE, true);
    }

    public static void setCustomOptimizedAlreadyMade(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(CUSTOM_OPTIMIZED_SHOULD_MADE, false);
        edit.commit();
    }

    public static boolean isCustomItemWarningShouldShow(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return pref.getBoolean(CUSTOM_ITEM_WARNING_SHOULD_SHOW, true);
    }

    public static void setCustomItemWarningAlreadyShown(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(CUSTOM_ITEM_WARNING_SHOULD_SHOW, false);
        edit.commit();
    }

    /**
     * Any key in the same file can be written here, including the flag keys above. For example,
     * setBooleanPref(ctx, HELP_SHOWN, true) makes isHelpTextShouldShow return true again.
     */
    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Defaults to false for a missing key, so NEED_TO_BACK_UP_AFTER_CALL reads false until set.
     */
    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public static void setPermissionGuideShown(Context context) {
        // This writes false, which matches the inverted reading: getNeedPermissionActivity returns
        // false from then on.
        setBooleanPref(context, PERMISSION_GUIDE_PREFERENCE_KEY, false);
    }

    public static boolean getNeedPermissionActivity(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The permission screen counts as needed until setPermissionGuideShown has run at least
        // once.
        return pref.getBoolean(PERMISSION_GUIDE_PREFERENCE_KEY, true);
    }
}
