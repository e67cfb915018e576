/*
 * Robolectric tests that drive AddActivity against a store seeded with one zone, "thumb rest". The
 * helpers send raw touch events, fake a gallery content Uri backed by a one-row cursor, and read
 * view text. The tests cover three flows. The first creates a zone across four instruction pages
 * with a drag, the coordinate dialog and the name dialog. The second edits an existing zone from
 * Intent extras and renames it. The third drives the popup menu's background picker through its
 * permission request and then the reset item.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.edgetouch.RalveDex;
import app.edgetouch.RalveDexDbHelper;

import com.samsung.android.app.edgetouch.ui.activity.AddActivity;
import com.samsung.android.app.edgetouch.ui.activity.TestActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class AddZoneTest {
    private Context context;

    @Before
    public void setUp() {
        context = Zones.fresh();
        // This seeds the name that the naming dialog must reject as a duplicate and that the edit
        // tests open; its numbers reappear in the edit test's expected toString.
        Zones.store(context, "thumb rest", 40, 20, 900, 35, 8);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the last argument is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycling returns the event to the pool once dispatch has finished with it.
        event.recycle();
    }

    /** A gallery Uri whose "_data" column holds the path of the given file. */
    private static Uri pick(Activity activity, String file) {
        // Hashing the file path gives each fake file its own Uri, so the two cursors set up in one
        // test do not replace each other.
        Uri picked = Uri.parse("content://com.example.gallery/images/" + file.hashCode());
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            public int getCount() { return 1; }
            public boolean moveToNext() { return true; }
            // Every column name maps to index 0, and getString ignores the column and returns the
            // file's absolute path, so any column lookup resolves to the file.
            public int getColumnIndex(String column) { return 0; }
            public String getString(int column) { return new File(file).getAbsolutePath(); }
            public void close() { }
        });
        return picked;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fourPagesADragTheCoordinateDialogAndANameStoreANewZone() {
        AddActivity activity = Robolectric.buildActivity(AddActivity.class).setup().get();
        assertEquals(context.getString(R.string.add_zone_instruction1), text(activity, R.id.instruction));
        // On the first page there is no earlier page, so the back button is disabled.
        assertFalse(activity.findViewById(R.id.back_button).isEnabled());
        activity.findViewById(R.id.dismiss_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.help_mode_layout).getVisibility());

        View pad = activity.findViewById(R.id.handgrip_gesturepad);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pad, MotionEvent.ACTION_MOVE, 110, 150);
        // After the move, the readout shows the zone values derived from the drag, not the raw
        // touch coordinates.
        assertEquals("X: 42, Y: 986", text(activity, R.id.coordinate_data));
        touch(pad, MotionEvent.ACTION_MOVE, 400, 150);
        // A larger horizontal move raises X to 100 with Y unchanged and makes the warning message
        // visible.
        assertEquals("X: 100, Y: 986", text(activity, R.id.coordinate_data));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.warning_message).getVisibility());

        AlertDialog bothFields = Zones.click(activity, R.id.coordinate_data);
        ((EditText) bothFields.findViewById(R.id.coordinate_x_input_editfield)).setText("150");
        ((EditText) bothFields.findViewById(R.id.coordinate_y_input_editfield)).setText("1500");
        // With X at 150 the confirm button is disabled, and changing only X to 50 enables it. So
        // 150 is out of range for X on this page, while Y 1500 is accepted.
        assertFalse(bothFields.getButton(AlertDialog.BUTTON_POSITIVE).isClickable());
        ((EditText) bothFields.findViewById(R.id.coordinate_x_input_editfield)).setText("50");
        assertTrue(bothFields.getButton(AlertDialog.BUTTON_POSITIVE).isClickable());
        bothFields.dismiss();

        activity.findViewById(R.id.next_button).performClick();
        // The second page shows a single value instead of an X and Y pair.
        assertEquals("60", text(activity, R.id.coordinate_data));
        activity.findViewById(R.id.next_button).performClick();
        activity.findViewById(R.id.next_button).performClick();
        assertEquals(context.getString(R.string.add_zone_instruction4), text(activity, R.id.instruction));
        // By the fourth page the complete button is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.complete_button).getVisibility());

        AlertDialog coordinates = Zones.click(activity, R.id.coordinate_data);
        EditText x = coordinates.findViewById(R.id.coordinate_x_input_editfield);
        // A value of 2001 shows the X range error and disables confirm; entering 80 clears the
        // error.
        x.setText("2001");
        assertEquals(View.VISIBLE, coordinates.findViewById(R.id.error_coordinate_x_range).getVisibility());
        assertFalse(coordinates.getButton(AlertDialog.BUTTON_POSITIVE).isClickable());
        x.setText("80");
        assertEquals(View.GONE, coordinates.findViewById(R.id.error_coordinate_x_range).getVisibility());
        Zones.confirm(coordinates);
        // On this page, the value typed into the X field ends up in mLandGripY.
        assertEquals(80, activity.mLandGripY);

        AlertDialog naming = Zones.click(activity, R.id.complete_button);
        EditText name = naming.findViewById(R.id.name_input_editfield);
        TextView warning = naming.findViewById(R.id.zone_name);
        name.setText("a name of thirty-one characters");
        // The string is 31 characters long, one over the limit of 30 that is passed to the warning
        // format.
        assertEquals(context.getString(R.string.EDGE_TOUCH_K_TOUCH_ZONE_CHARACTER_LIMIT_PS, 30), warning.getText().toString());
        name.setText("thumb rest");
        assertEquals(context.getString(R.string.EDGE_TOUCH_K_TOUCH_ZONE_SAME_NAME_EXISTS), warning.getText().toString());
        name.setText("   ");
        // A name made only of spaces counts as not entered.
        assertEquals(context.getString(R.string.EDGE_TOUCH_K_TOUCH_ZONE_NAME_NOT_ENTERED), warning.getText().toString());
        name.setText("my grip");
        assertEquals(View.GONE, warning.getVisibility());
        assertTrue(naming.getButton(AlertDialog.BUTTON_POSITIVE).isClickable());
        Zones.confirm(naming);

        // The stored zone holds the drag's 100 and 986 and the later pages' 60 and 80, in
        // toString's field order.
        assertEquals("my grip:100:986:10:60:80", RalveDexDbHelper.getInstance(context).getRalveDex("my grip").toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aZoneOpenedForEditIsUpdatedAndItsNewNameReturned() {
        // These extras carry the seeded zone's values and name, so AddActivity opens that zone for
        // editing.
        Intent edit = new Intent(context, AddActivity.class)
                .putExtra("port_reject_x", 20).putExtra("port_reject_y", 900).putExtra("port_grip_x", 40)
                .putExtra("land_reject_x", 8).putExtra("land_grip_x", 35).putExtra("touch_zone_name", "thumb rest");
        AddActivity activity = Robolectric.buildActivity(AddActivity.class, edit).setup().get();
        // The first page shows the port reject pair taken from the extras.
        assertEquals("X: 20, Y: 900", text(activity, R.id.coordinate_data));

        activity.findViewById(R.id.test_button).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        // The test screen receives the zone's current values as extras.
        assertEquals(35, test.getIntExtra("land_grip_x", 0));

        AlertDialog naming = Zones.click(activity, R.id.complete_button);
        ((EditText) naming.findViewById(R.id.name_input_editfield)).setText("thumb rest 2");
        Zones.confirm(naming);

        // The rename replaces the old row rather than adding a second one.
        assertNull(RalveDexDbHelper.getInstance(context).getRalveDex("thumb rest"));
        RalveDex renamed = RalveDexDbHelper.getInstance(context).getRalveDex("thumb rest 2");
        assertEquals("thumb rest 2:20:900:8:40:35", renamed.toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new name is returned to the caller under manage_touch_zone_item_name.
        assertEquals("thumb rest 2", shadowOf(activity).getResultIntent().getStringExtra("manage_touch_zone_item_name"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePopupMenuPicksABackgroundOnceAllowedAndResetsThePage() {
        Intent edit = new Intent(context, AddActivity.class).putExtra("port_reject_x", 20).putExtra("port_reject_y", 900)
                .putExtra("touch_zone_name", "thumb rest");
        AddActivity activity = Robolectric.buildActivity(AddActivity.class, edit).setup().get();
        activity.findViewById(R.id.context_menu_button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem pick = popup.getMenu().findItem(R.id.menu_setting);

        // The first pick is made without the permission, so the activity requests the permission
        // instead of opening the gallery.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(pick);
        assertEquals(activity.permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A result of -1 is PackageManager.PERMISSION_DENIED, and denial brings up the explanation
        // dialog.
        activity.onRequestPermissionsResult(0, new String[] {activity.permission}, new int[] {-1});
        assertEquals(context.getString(R.string.permission_popup_title),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.permission);
        // Once the permission is granted, the same menu item starts ACTION_PICK for a result with
        // request code 999.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(pick);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(999, picker.requestCode);
        // pom.xml is not an image, so the background stays invisible; the PNG picked next makes it
        // visible.
        Uri unreadable = pick(activity, "pom.xml");
        activity.onActivityResult(999, Activity.RESULT_OK, new Intent().setData(unreadable));
        assertEquals(View.INVISIBLE, activity.mBackgroundImage.getVisibility());
        Uri picked = pick(activity, "src/main/res/drawable/background_item.png");
        activity.onActivityResult(999, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.VISIBLE, activity.mBackgroundImage.getVisibility());

        // The port reject values are moved away from the Intent's values so that reset has
        // something to undo, and reset restores 20 and 900.
        AddActivity.adjustRalveDex(activity, 70, 300, false);
        assertEquals(70, activity.mPortRejectX);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_reset));
        assertEquals(20, activity.mPortRejectX);
        assertEquals(900, activity.mPortRejectY);
    }
}
