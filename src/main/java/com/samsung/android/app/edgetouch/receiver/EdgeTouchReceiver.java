/*
 * Handles two broadcasts that both end the custom touch zone: an explicit turn-off action and full
 * removal of the package named by Constants.GOOD_LOCK_PACKAGE_NAME. Each cancels the custom-zone
 * notification, stores the default zone name in prefs, and applies a freshly built optimized zone.
 * Any other action is ignored.
 */
package com.samsung.android.app.edgetouch.receiver;

import app.ui.EdgeTouchUtils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.app.edgetouch.Constants;

import prefs.EdgeTouchPrefs;

public class EdgeTouchReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Turning off the custom zone cancels its notification and goes back to the default zone.
        if ("com.samsung.android.app.edgetouch.action.TURN_OFF_CUSTOM_TOUCH_ZONE".equals(action)) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Constants.NotificationId.TURN_OFF_CUSTOM_TOUCH_ZONE);
            EdgeTouchPrefs.setSelectedZoneName(context, EdgeTouchUtils.getDefaultZoneName(context));
            EdgeTouchUtils.applyRalveDex(context, EdgeTouchUtils.createOptimizedRalveDex(context));
        } else if ("android.intent.action.PACKAGE_FULLY_REMOVED".equals(action)) {
            // For a package removal the data is a package URI whose scheme-specific part is the
            // package name.
            Uri data = intent.getData();
            // Missing data compares as null, which never equals the constant, so the broadcast is
            // ignored.
            if (!Constants.GOOD_LOCK_PACKAGE_NAME.equals(data == null ? null : data.getSchemeSpecificPart())) {
                return;
            }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Constants.NotificationId.TURN_OFF_CUSTOM_TOUCH_ZONE);
            EdgeTouchPrefs.setSelectedZoneName(context, EdgeTouchUtils.getDefaultZoneName(context));
            EdgeTouchUtils.applyRalveDex(context, EdgeTouchUtils.createOptimizedRalveDex(context));
        }
    }
}
