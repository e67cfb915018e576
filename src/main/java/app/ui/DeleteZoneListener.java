/*
 * Removes the zone at ManageActivity's selected index from the database. When that zone was also
 * the selected one, the selection falls back to the default name and the optimized zone is applied
 * in its place.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.edgetouch.RalveDex;

import com.samsung.android.app.edgetouch.data.RalveDexDBHelper;
import com.samsung.android.app.edgetouch.data.RalveDexItem;
import com.samsung.android.app.edgetouch.ui.activity.ManageActivity;

import prefs.EdgeTouchPrefs;

/**
 * Deletes the zone ManageActivity shows. A zone that was selected gives way to the default zone.
 * The screen closes.
 */
public final class DeleteZoneListener implements DialogInterface.OnClickListener {
    public final ManageActivity activity;

    public DeleteZoneListener(ManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = activity.getApplicationContext();
        RalveDex zone = activity.items.get(activity.selectedIndex);
        // Deletion goes by name only.
        RalveDexDBHelper.getInstance(context).delete(new RalveDexItem(zone.name));
        // The check uses the preference from before the delete, so a removed active zone is
        // caught.
        if (zone.name.equals(EdgeTouchPrefs.getSelectedZoneName(context))) {
            EdgeTouchPrefs.setSelectedZoneName(context, EdgeTouchUtils.getDefaultZoneName(context));
            // applyRalveDex sees the default name here and writes null to the setting. It then
            // asks the service to update.
            EdgeTouchUtils.applyRalveDex(context, EdgeTouchUtils.createOptimizedRalveDex(context));
            // The custom-zone notification goes away, since no custom zone is active any more.
            EdgeTouchUtils.sendHideEdgeNotification(context);
        }
        // The dialog is dismissed before the activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
