/*
 * Robolectric tests of MainActivity, starting from a context in which the permission screen has
 * already been passed. They check the zone list with its colors and manage icons, and what tapping
 * a zone applies, notifies and warns. They also cover the notification permission request, the
 * play button's service actions, the screens the buttons open, and that the activity finishes once
 * it is stopped.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.edgetouch.ui.activity.AddActivity;
import com.samsung.android.app.edgetouch.ui.activity.MainActivity;
import com.samsung.android.app.edgetouch.ui.activity.ManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Context context;

    @Before
    public void setUp() {
        context = Zones.pastPermissions();
    }

    private RecyclerView list(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.item_recycler_view);
        // A RecyclerView creates no child rows until it is laid out, so this helper measures and
        // lays it out before tests call getChildAt; call it again after anything that rebinds the
        // list.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.text_title)).getText().toString();
    }

    @Test
    public void listsDefaultExamplesAndStoredZonesWithTheCurrentHighlighted() {
        Zones.store(context, "thumb rest", 40, 20, 900, 35, 8);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(activity);

        // The list has four rows, with the stored zone at index 1 just after the default mode row.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.default_mode), title(list, 0));
        assertEquals("thumb rest", title(list, 1));
        assertEquals("Insensitive zone", title(list, 3));
        int selected = context.getColor(R.color.item_selected);
        // On a fresh store the default row is the current zone, so it alone uses the selected
        // color here; row 3 uses the deselected color.
        assertEquals(selected, ((TextView) list.getChildAt(0).findViewById(R.id.text_title)).getCurrentTextColor());
        assertEquals(context.getColor(R.color.item_deselected), ((TextView) list.getChildAt(3).findViewById(R.id.text_title)).getCurrentTextColor());
        // The default mode row has no manage icon, while the last row shows one.
        assertFalse(list.getChildAt(0).findViewById(R.id.image_manage).isShown());
        assertTrue(list.getChildAt(3).findViewById(R.id.image_manage).isShown());
    }

    @Test
    public void selectingACustomZoneAppliesItNotifiesAndWarnsOnce() {
        // The permission is granted first so that the tap applies the zone; the later test shows
        // that without it the tap asks for the permission instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Zones.store(context, "thumb rest", 40, 20, 900, 35, 8);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(activity);

        list.getChildAt(1).performClick();
        // Tapping the stored zone applies its numbers, records it as selected and posts one
        // notification.
        assertEquals("0,20,900,8,40,35", Zones.applied(context));
        assertEquals("thumb rest", Zones.selected(context));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Choosing a custom zone also raises the warning dialog. Checking its box and confirming
        // should stop it from appearing again, which the tap on row 2 then verifies.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) warning.findViewById(R.id.dialog_check_box)).setChecked(true);
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the dialog click before the list is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();

        // The list is laid out again because the selection rebinds its rows.
        list = list(activity);
        ShadowAlertDialog.reset();
        list.getChildAt(2).performClick();
        // Row 2 applies its own built-in values, and no warning dialog appears after the box was
        // checked.
        assertEquals("0,15,1000,5,30,30", Zones.applied(context));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        list = list(activity);
        list.getChildAt(0).performClick();
        // Tapping the default row clears the setting and removes the notification.
        assertNull(Zones.applied(context));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void withoutTheNotificationPermissionASelectionAsksForItInstead() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list(activity).getChildAt(1).performClick();

        // Nothing is applied while the notification permission is missing.
        assertNull(Zones.applied(context));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void buttonsAndManageIconsOpenTheOverlayAndTheOtherScreens() {
        Zones.store(context, "thumb rest", 40, 20, 900, 35, 8);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.ptzone_status_textview);

        activity.findViewById(R.id.play_button).performClick();
        // The first press sends the show action to a service and sets the playing status; the
        // second press sends the hide action.
        assertEquals("com.samsung.android.app.edgetouch.action.SHOW_TOUCH_ZONE", shadowOf(activity).getNextStartedService().getAction());
        assertEquals(context.getString(R.string.edge_touch_playing), status.getText().toString());
        activity.findViewById(R.id.play_button).performClick();
        assertEquals("com.samsung.android.app.edgetouch.action.HIDE_TOUCH_ZONE", shadowOf(activity).getNextStartedService().getAction());
        assertEquals(context.getString(R.string.edge_touch_stopped), status.getText().toString());

        activity.findViewById(R.id.add_zone_button).performClick();
        assertEquals(AddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list(activity).getChildAt(1).findViewById(R.id.image_manage).performClick();
        // The manage intent is read from the application's shadow rather than the activity's, and
        // it carries the row's zone name.
        Intent manage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("thumb rest", manage.getStringExtra("manage_touch_zone_item_name"));
    }

    @Test
    public void leavingTheAppFinishesTheMainScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        // Pausing and stopping the activity makes it finish itself.
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
    }
}
