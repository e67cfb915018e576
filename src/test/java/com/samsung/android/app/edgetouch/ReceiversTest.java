/*
 * Sends broadcasts straight to the app's receivers and its routine provider. Each test checks
 * which zone ends up applied and selected and how many notifications are posted. Setup stores two
 * zones but selects neither, and select() builds the state a user reaches by choosing one. The
 * last test checks the routine base receivers on their own: anonymous subclasses record each
 * callback so the dispatch order can be compared as one string.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.samsung.android.SDK.routine.AbsRoutineActionReceiver;
import com.samsung.android.SDK.routine.AbsRoutineConditionReceiver;
import com.samsung.android.app.edgetouch.receiver.EdgeTouchReceiver;
import com.samsung.android.app.edgetouch.receiver.EdgeTouchResetReceiver;
import com.samsung.android.app.edgetouch.routine.EdgeTouchRoutineProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.EdgeTouchUtils;
import prefs.EdgeTouchPrefs;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private Context context;

    @Before
    public void setUp() {
        context = Zones.fresh();
        Zones.store(context, "thumb rest", 40, 20, 900, 35, 8);
        Zones.store(context, "wide grip", 90, 60, 500, 70, 30);
    }

    /**
     * Stores the name, applies its values and posts the notification, in that order, so a test
     * starts from one applied zone and one notification.
     */
    private void select(String name) {
        EdgeTouchPrefs.setSelectedZoneName(context, name);
        EdgeTouchUtils.applyRalveDex(context, app.edgetouch.RalveDexDbHelper.getInstance(context).getRalveDex(name));
        EdgeTouchUtils.sendShowEdgeNotification(context);
    }

    private int notifications() {
        // Counts the notifications the shadow NotificationManager holds at this moment.
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size();
    }

    @Test
    public void turnOffAndRemovalOfTheWatchedPackageGoBackToTheDefault() {
        select("thumb rest");
        // Removing an unrelated package leaves the zone applied and its notification posted;
        // store(40, 20, 900, 35, 8) applies as 0,20,900,8,40,35.
        new EdgeTouchReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.other")));
        assertEquals("0,20,900,8,40,35", Zones.applied(context));
        assertEquals(1, notifications());

        // The turn-off action clears the applied value, selects the optimization default and
        // removes the notification.
        new EdgeTouchReceiver().onReceive(context, new Intent("com.samsung.android.app.edgetouch.action.TURN_OFF_CUSTOM_TOUCH_ZONE"));
        assertNull(Zones.applied(context));
        assertEquals(context.getString(R.string.optimization), Zones.selected(context));
        assertEquals(0, notifications());

        select("wide grip");
        // Removing the watched package turns the zone off the same way.
        new EdgeTouchReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.samsung.android.goodlock")));
        assertNull(Zones.applied(context));
        assertEquals(0, notifications());
    }

    @Test
    public void aKeyguardUpdateReappliesTheSavedZoneOnlyWhenUnlockedWithBothFeaturesOff() {
        EdgeTouchPrefs.setSelectedZoneName(context, "wide grip");
        // Before the two settings below are written, an unlocked keyguard update applies nothing.
        Intent unlocked = new Intent("com.samsung.keyguard.KEYGUARD_STATE_UPDATE").putExtra("showing", false);
        new EdgeTouchResetReceiver().onReceive(context, unlocked);
        assertNull(Zones.applied(context));

        Settings.System.putInt(context.getContentResolver(), "aod_mode", 0);
        Settings.Global.putInt(context.getContentResolver(), "navigationbar_force_touch_enable", 0);
        // With both settings at 0, an update while the keyguard is still showing applies nothing.
        new EdgeTouchResetReceiver().onReceive(context, new Intent(unlocked).putExtra("showing", true));
        assertNull(Zones.applied(context));
        // The same unlocked update now applies the selected wide grip, whose store(90, 60, 500,
        // 70, 30) becomes 0,60,500,30,90,70.
        new EdgeTouchResetReceiver().onReceive(context, unlocked);
        assertEquals("0,60,500,30,90,70", Zones.applied(context));
    }

    @Test
    public void aRoutineAppliesTheNamedZoneAndFallsBackToTheDefault() {
        Intent action = new Intent("com.samsung.android.SDK.routine.intent.EXECUTE_ACTION").putExtra("is_enabled", true);
        // An enabled routine action naming a stored zone applies and selects it, remembers it as
        // the custom zone and posts one notification.
        new EdgeTouchRoutineProvider().onReceive(context, new Intent(action).putExtra("param", "wide grip"));
        assertEquals("0,60,500,30,90,70", Zones.applied(context));
        assertEquals("wide grip", Zones.selected(context));
        assertEquals("wide grip", EdgeTouchPrefs.getCustomRalveDexName(context));
        assertEquals(1, notifications());

        // An unknown name shows a toast and falls back to the default with nothing applied.
        new EdgeTouchRoutineProvider().onReceive(context, new Intent(action).putExtra("param", "no such zone"));
        assertEquals("Edge touch not available", ShadowToast.getTextOfLatestToast());
        assertNull(Zones.applied(context));
        assertEquals(context.getString(R.string.optimization), Zones.selected(context));

        new EdgeTouchRoutineProvider().onReceive(context, new Intent(action).putExtra("param", "thumb rest"));
        // A disabled action with no param turns off the zone that the previous call applied.
        new EdgeTouchRoutineProvider().onReceive(context, new Intent(action).putExtra("is_enabled", false));
        assertNull(Zones.applied(context));
    }

    @Test
    public void routineReceiversDispatchByActionAndExtras() {
        final List<String> calls = new ArrayList<>();
        AbsRoutineActionReceiver action = new AbsRoutineActionReceiver() {
            public void onActivated(Context c, int id, String tag, String param, ArrayList<String> types, ArrayList<String> keys) {
                calls.add("activated " + id + " " + tag + " " + param);
            }

            public void onDeactived(Context c, int id, String tag, String param, ArrayList<String> types, ArrayList<String> keys) {
                calls.add("deactivated " + id);
            }
        };
        // The execute intent carries the instance id, tag and param that the action receiver hands
        // to its callbacks.
        Intent execute = new Intent("com.samsung.android.SDK.routine.intent.EXECUTE_ACTION").putExtra("action_instance_id", 7)
                .putExtra("tag", "edge").putExtra("param", "wide grip");
        action.onReceive(context, new Intent(execute).putExtra("is_enabled", true));
        // Without is_enabled the same action goes to onDeactived, and an unrelated action reaches
        // neither callback.
        action.onReceive(context, execute);
        action.onReceive(context, new Intent("other"));

        AbsRoutineConditionReceiver condition = new AbsRoutineConditionReceiver() {
            public void onEnabled(Context c, int id, String tag, String param) {
                calls.add("enabled " + id + " " + param);
            }

            public void onDisabled(Context c, int id, String tag, String param) {
                calls.add("disabled " + id);
            }
        };
        condition.onReceive(context, new Intent("com.samsung.android.app.routine.intent.ACTION_ENABLE_CONDITION")
                .putExtra("condition_instance_id", 3).putExtra("param", "p"));
        // A disable intent without condition_instance_id reports -1 as the id.
        condition.onReceive(context, new Intent("com.samsung.android.app.routine.intent.ACTION_DISABLE_CONDITION"));
        // Exactly four callbacks are recorded in order, so the unrelated intent added none.
        assertEquals("[activated 7 edge wide grip, deactivated 7, enabled 3 p, disabled -1]", calls.toString());
    }
}
