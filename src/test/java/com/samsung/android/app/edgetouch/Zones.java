/*
 * Test helper for Robolectric zone tests: it clears both database-helper singletons so each test
 * starts with a new database, inserts zones, clicks views and confirms the dialogs they open, then
 * reads back the secure threshold setting and the stored zone name.
 */
package com.samsung.android.app.edgetouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import app.edgetouch.RalveDex;
import app.edgetouch.RalveDexDbHelper;

import com.samsung.android.app.edgetouch.data.RalveDexDBHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: a fresh zone database for each test, zones of one's own, and the applied setting.
 */
public final class Zones {
    public static Context fresh() {
        // Both cached helper instances are cleared; the second is set through Robolectric's
        // reflection helper, which reaches a static field whatever its access.
        RalveDexDbHelper.instance = null;
        ReflectionHelpers.setStaticField(RalveDexDBHelper.class, "mInstance", null);
        return RuntimeEnvironment.getApplication();
    }

    /** Past the permission screen and the one permission request. */
    public static Context pastPermissions() {
        Context context = fresh();
        // commit writes synchronously, so both flags are stored before the caller starts an
        // activity.
        context.getSharedPreferences("preferences", 0).edit()
                .putBoolean("permission_activity", false).putBoolean("permission_request_once", false).commit();
        return context;
    }

    public static RalveDex store(Context context, String name, int portGripX, int portRejectX, int portRejectY, int landGripX, int landRejectX) {
        RalveDex zone = new RalveDex(name, portGripX, portRejectX, portRejectY, landGripX, landRejectX, null, null);
        RalveDexDbHelper.getInstance(context).insertRalveDex(zone);
        return zone;
    }

    /** Clicks a view and returns the dialog it opened. */
    public static AlertDialog click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // If the click showed no dialog, this gives an earlier dialog, or null if none was ever
        // shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the click, so its effects are done before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String applied(Context context) {
        // Null while the setting has never been written.
        return Settings.Secure.getString(context.getContentResolver(), "setting_tsp_threshold");
    }

    public static String selected(Context context) {
        // Null when no zone name has been stored.
        return context.getSharedPreferences("preferences", 0).getString("touch_zone_name", null);
    }
}
