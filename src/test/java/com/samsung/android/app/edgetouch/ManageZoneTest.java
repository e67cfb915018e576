/*
 * Drives the zone management screen under Robolectric. Before each test two zones are stored and
 * "thumb rest" is set as both the selected and the custom zone. The tests check what the screen
 * shows, then use its rename, delete, test, edit and beacon controls. They assert the zone
 * database, the names kept in EdgeTouchPrefs, and the applied value read back through Zones. The
 * zones and prefs are written before the activity is built, so the screen opens on a zone that
 * exists and is selected.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.edgetouch.RalveDexDbHelper;

import com.samsung.android.app.edgetouch.ui.activity.AddActivity;
import com.samsung.android.app.edgetouch.ui.activity.ManageActivity;
import com.samsung.android.app.edgetouch.ui.activity.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import prefs.EdgeTouchPrefs;

@RunWith(RobolectricTestRunner.class)
public class ManageZoneTest {
    private Context context;
    /**
     * Kept so a test can pause and resume the same activity instance, which the edit test needs to
     * make the title show the renamed zone.
     */
    private ActivityController<ManageActivity> controller;
    private ManageActivity activity;

    @Before
    public void setUp() {
        context = Zones.fresh();
        Zones.store(context, "thumb rest", 40, 20, 900, 35, 8);
        Zones.store(context, "wide grip", 90, 60, 500, 70, 30);
        EdgeTouchPrefs.setSelectedZoneName(context, "thumb rest");
        EdgeTouchPrefs.setCustomRalveDexName(context, "thumb rest");
        // The extra names the zone the screen manages, and setup() takes the activity through
        // create, start and resume so its views are filled before any assertion.
        controller = Robolectric.buildActivity(ManageActivity.class,
                new Intent(context, ManageActivity.class).putExtra("manage_touch_zone_item_name", "thumb rest")).setup();
        activity = controller.get();
    }

    @Test
    public void showsTheZoneAndRenamesIt() {
        assertEquals("thumb rest", activity.nameText.getText().toString());
        // The reject text is formatted from the stored reject width and Y, 20 and 900, and the
        // grip text from the grip width 40.
        assertEquals(context.getString(R.string.prevent_setting_landscape, 20, 900), activity.rejectText.getText().toString());
        assertEquals(context.getString(R.string.edge_hold_setting, 40), activity.gripText.getText().toString());
        assertEquals(1, activity.itemPager.getAdapter().getCount());

        AlertDialog rename = Zones.click(activity, R.id.rename_button);
        EditText name = rename.findViewById(R.id.edit_text);
        name.setText("wide grip");
        // Typing the name of the other stored zone shows the duplicate-name error in the dialog.
        assertEquals(context.getString(R.string.EDGE_TOUCH_K_TOUCH_ZONE_SAME_NAME_EXISTS),
                ((TextView) rename.findViewById(R.id.errorText)).getText().toString());
        name.setText("left thumb");
        Zones.confirm(rename);

        // The stored row reads name:rejectWidth:rejectY:landReject:grip:landGrip, so store(40, 20,
        // 900, 35, 8) comes back as 20:900:8:40:35 under the new name.
        assertEquals("left thumb:20:900:8:40:35", RalveDexDbHelper.getInstance(context).getRalveDex("left thumb").toString());
        // The rename also reaches the selected name, the custom name and the visible title, not
        // just the database row.
        assertEquals("left thumb", Zones.selected(context));
        assertEquals("left thumb", EdgeTouchPrefs.getCustomRalveDexName(context));
        assertEquals("left thumb", activity.nameText.getText().toString());
    }

    @Test
    public void renamingAZoneShownUnderTheDefaultLabelPutsTheCursorAfterItsStoredName() {
        // This zone is stored under the default zone's own string, which the screen shows with a
        // separate default label.
        String stored = context.getString(R.string.optimization);
        Zones.store(context, stored, 60, 32, 768, 60, 10);
        ManageActivity manage = Robolectric.buildActivity(ManageActivity.class,
                new Intent(context, ManageActivity.class).putExtra("manage_touch_zone_item_name", stored)).setup().get();
        assertEquals(context.getString(R.string.default_touch_zone_name), manage.nameText.getText().toString());
        EditText name = Zones.click(manage, R.id.rename_button).findViewById(R.id.edit_text);
        // The cursor is expected at the end of the stored name, not at the end of the label that
        // was displayed.
        assertEquals(stored.length(), name.getSelectionEnd());
    }

    @Test
    public void deletingTheSelectedZoneGoesBackToTheDefault() {
        // Confirming the delete dialog removes the selected zone and leaves only wide grip.
        Zones.confirm(Zones.click(activity, R.id.delete_button));
        assertNull(RalveDexDbHelper.getInstance(context).getRalveDex("thumb rest"));
        assertEquals(1, RalveDexDbHelper.getInstance(context).getAllTouchZones().size());
        // Deleting the selected zone falls back to the optimization default, with nothing applied,
        // and the screen finishes.
        assertEquals(context.getString(R.string.optimization), Zones.selected(context));
        assertNull(Zones.applied(context));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testEditAndBeaconOpenWithTheZonesValues() {
        activity.findViewById(R.id.test_button).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        // The test screen receives the zone's values as extras, and port_reject_y carries the
        // reject Y of 900.
        assertEquals(900, test.getIntExtra("port_reject_y", 0));

        activity.findViewById(R.id.edit_text).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The edit screen is started for a result with request code 100, which receiveResult below
        // answers.
        assertEquals(100, edit.requestCode);
        // The row gets its new name and values before the result is delivered, so the result
        // intent only has to carry the name.
        RalveDexDbHelper.getInstance(context).updateRalveDex(new app.edgetouch.RalveDex("thumb rest 2", 45, 25, 850, 35, 8, null, null), "thumb rest");
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("manage_touch_zone_item_name", "thumb rest 2"));
        assertEquals("thumb rest 2", Zones.selected(context));
        // On RESULT_OK the new zone is selected and applied: grip 45, reject 25, Y 850, landscape
        // grip 35 and landscape reject 8 become 0,25,850,8,45,35.
        assertEquals("0,25,850,8,45,35", Zones.applied(context));
        // The title shows the new name only after a pause and resume.
        controller.pause().resume();
        assertEquals("thumb rest 2", activity.nameText.getText().toString());

        AlertDialog beacon = Zones.click(activity, R.id.beacon_button);
        // The beacon dialog's text is formatted from the landscape reject value 8.
        assertEquals(context.getString(R.string.prevent_setting, 8), ((TextView) beacon.findViewById(R.id.prevent_text)).getText().toString());
    }
}
