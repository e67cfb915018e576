/*
 * On keyguard state updates, reloads the zone named in prefs from RalveDexDbHelper and applies it
 * again. This happens only when AOD mode and navigation bar force touch are both off and the
 * keyguard is not showing.
 */
package com.samsung.android.app.edgetouch.receiver;

import app.ui.EdgeTouchUtils;

import app.edgetouch.RalveDex;

import app.edgetouch.RalveDexDbHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import prefs.EdgeTouchPrefs;

public class EdgeTouchResetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.samsung.keyguard.KEYGUARD_STATE_UPDATE".equals(intent.getAction())) {
            boolean showing = intent.getBooleanExtra("showing", false);
            // Both settings default to 1, so a missing value counts as on and prevents the
            // reapply.
            if (Settings.System.getInt(context.getContentResolver(), "aod_mode", 1) != 1
                    && Settings.Global.getInt(context.getContentResolver(), "navigationbar_force_touch_enable", 1) != 1
                    && !showing) {
                Log.i("EdgeTouchBRReceiver", "EdgeTouch back up touch zone by KEYGUARD_STATE_UPDATE");
                RalveDex ralveDex = RalveDexDbHelper.getInstance(context).getRalveDex(EdgeTouchPrefs.getSelectedZoneName(context));
                // The database has no zone for the stored name, so nothing is applied.
                if (ralveDex == null) {
                    Log.i("EdgeTouchBRReceiver", "EdgeTouch back up canceled because resetItem is null");
                } else {
                    EdgeTouchUtils.applyRalveDex(context, ralveDex);
                }
            }
        }
    }
}
