/*
 * Runs the positive button of a dialog, with the meaning of activity and view fixed by mode. The
 * save path reads AddActivity's on-screen sizes, converts them with EdgeTouchUtils, and writes to
 * the zone database before closing. The rename path updates the database row, the two stored zone
 * names in EdgeTouchPrefs and ManageActivity's in-memory list together, so they keep agreeing.
 */
package app.edgetouch.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.edgetouch.RalveDex;
import app.edgetouch.RalveDexDbHelper;

import app.ui.EdgeTouchUtils;

import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.activity.AddActivity;
import com.samsung.android.app.edgetouch.ui.activity.ManageActivity;

import prefs.EdgeTouchPrefs;

/**
 * The confirm button of three dialogs, by mode. 0: AddActivity's name dialog stores the zone. 1:
 * MainActivity's warning, whose checkbox stops it for good. 2: ManageActivity's rename.
 */
public final class RalveDexNameSaveListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final View view;
    private final int mode;

    public RalveDexNameSaveListener(Activity activity, View view, int mode) {
        this.activity = activity;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The application context serves the preference and database calls, so they do not hold on
        // to the dialog's activity.
        Context context = activity.getApplicationContext();
        switch (this.mode) {
            case 0:
                // In mode 0, activity must be an AddActivity and view the EditText itself. A wrong
                // pairing throws ClassCastException.
                saveZone((AddActivity) activity, ((EditText) view).getText().toString().trim());
                break;
            case 1:
                if (((CheckBox) view).isChecked()) {
                    EdgeTouchPrefs.setCustomItemWarningAlreadyShown(context);
                }
                break;
            default:
                ManageActivity manageActivity = (ManageActivity) activity;
                // In mode 2, view is a container, and the text field is looked up inside it.
                String newName = ((EditText) view.findViewById(R.id.edit_text)).getText().toString().trim();
                RalveDex zone = manageActivity.items.get(manageActivity.selectedIndex);
                String oldName = zone.name;
                // An unchanged name, after trimming, writes nothing and leaves the screen as it
                // is.
                if (newName.equals(oldName)) {
                    break;
                }
                // All values are copied from the old item, so only the name differs.
                RalveDex renamed = new RalveDex(newName, zone.portGripX, zone.portRejectX, zone.portRejectY,
                        zone.landGripX, zone.landRejectX, zone.portBackground, zone.landBackground);
                // The row is found by its old name, so that name must still be the stored key.
                RalveDexDbHelper.getInstance(context).updateRalveDex(renamed, oldName);
                // Each preference holding the old name is moved to the new one. Otherwise the
                // selected or custom zone would point at a name that no longer exists.
                if (oldName.equals(EdgeTouchPrefs.getSelectedZoneName(context))) {
                    EdgeTouchPrefs.setSelectedZoneName(context, newName);
                }
                if (oldName.equals(EdgeTouchPrefs.getCustomRalveDexName(context))) {
                    EdgeTouchPrefs.setCustomRalveDexName(context, newName);
                }
                // The list entry and the header are replaced in place, so the screen shows the new
                // name without reloading from the database.
                manageActivity.items.set(manageActivity.selectedIndex, renamed);
                manageActivity.itemName = newName;
                manageActivity.nameText.setText(newName);
                break;
        }
    }

    /**
     * The values on screen go back to firmware units. A zone opened for edit (it came with its
     * name) is updated and its new name returned; a new zone is inserted.
     */
    private static void saveZone(AddActivity activity, String name) {
        Context context = activity.getApplicationContext();
        // The ratio is firmware over real, and scaleToFirmwareScreen divides by it. For example, a
        // ratio of 0.75 turns 100 on screen into 133.
        PointF ratio = EdgeTouchUtils.getRealToFirmwareSizeRatio(activity.getResources().getConfiguration().orientation,
                EdgeTouchUtils.getRealSize(context), EdgeTouchUtils.getFirmSize(context));
        RalveDex zone = new RalveDex(name,
                EdgeTouchUtils.scaleToFirmwareScreen(activity.mPortGripX, ratio.x),
                EdgeTouchUtils.scaleToFirmwareScreen(activity.mPortRejectX, ratio.x),
                EdgeTouchUtils.scaleToFirmwareScreen(activity.mPortRejectY, ratio.y),
                EdgeTouchUtils.scaleToFirmwareScreen(activity.mLandGripY, ratio.y),
                EdgeTouchUtils.scaleToFirmwareScreen(activity.mLandRejectY, ratio.y),
                activity.mTspBackgroundPortPath, activity.mTspBackgroundLandPath);
        RalveDexDbHelper dbHelper = RalveDexDbHelper.getInstance(context);
        // A non-null name means an existing zone is being edited. It is updated under that old
        // key, and the new name goes back to the caller as the result.
        if (activity.mRalveDexName != null) {
            dbHelper.updateRalveDex(zone, activity.mRalveDexName);
            Intent result = new Intent();
            result.putExtra("manage_touch_zone_item_name", name);
            activity.setResult(Activity.RESULT_OK, result);
        } else {
            // With no name, the zone is new and is inserted, and no result is set.
            dbHelper.insertRalveDex(zone);
        }
        // Closes the screen in both cases, after the database write.
        activity.finish();
    }
}
