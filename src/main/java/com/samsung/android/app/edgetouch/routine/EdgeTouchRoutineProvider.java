/*
 * Applies an edge touch zone when a routine broadcast asks for it. The receiver acts only on the
 * execute-action intent and reads the zone name from the "param" extra. When the routine is
 * enabled, it looks that name up through RalveDexDbHelper, applies the zone, then either restarts
 * edge touch or just refreshes the service. When the zone is missing or the routine is disabled,
 * it builds an optimized zone, stores its name and applies it instead.
 */
package com.samsung.android.app.edgetouch.routine;

import app.ui.EdgeTouchUtils;
import app.edgetouch.RalveDex;
import app.edgetouch.RalveDexDbHelper;
import prefs.EdgeTouchPrefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class EdgeTouchRoutineProvider extends BroadcastReceiver {

    private static final String TAG = "EdgeTouchRoutineProvider";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // With no "is_enabled" extra this is false, so such an intent takes the reset branch that
        // applies the optimized zone.
        boolean isEnabled = intent.getBooleanExtra("is_enabled", false);
        // Any other action is ignored, even though isEnabled has already been read.
        if ("com.samsung.android.SDK.routine.intent.EXECUTE_ACTION".equals(action)) {
            String tag = intent.getStringExtra("tag");
            String param = intent.getStringExtra("param");
            ArrayList<String> inputTypes = intent.getStringArrayListExtra("input_types");
            ArrayList<String> inputData = intent.getStringArrayListExtra("input_datas");
            Log.d("AbsActionReceiver", "onReceived action= " + action + ",isEnabled=" + isEnabled + ",inputTypes=" +inputTypes+ ",inputDatas=" + inputData);
            if (isEnabled) {
                Log.d(TAG, "onActivated: " + tag + "_" + param);
                // The name is saved before the lookup, so it is stored even when no zone matches;
                // the not-found branch then overwrites it with the default zone's name.
                EdgeTouchPrefs.setSelectedZoneName(context, param);
                RalveDexDbHelper dbHelper = RalveDexDbHelper.getInstance(context.getApplicationContext());
                RalveDex zone = dbHelper.getRalveDex(param);
                if (zone != null) {
                    EdgeTouchUtils.applyRalveDex(context.getApplicationContext(), zone);
                    String current = EdgeTouchUtils.getActiveZoneName(context);
                    // If the active zone name differs from param, edge touch restarts and param is
                    // recorded as the custom zone name; if it already matches, only the running
                    // service is refreshed.
                    if (!current.equals(param)) {
                        EdgeTouchUtils.restartEdgeTouch(context);
                        EdgeTouchPrefs.setCustomRalveDexName(context.getApplicationContext(), param);
                    } else {
                        EdgeTouchUtils.updateEdgeTouchService(context);
                    }
                } else {
                    Toast.makeText(context, "Edge touch not available", Toast.LENGTH_SHORT).show();
                    RalveDex defaultZone = EdgeTouchUtils.createOptimizedRalveDex(context.getApplicationContext());
                    EdgeTouchPrefs.setSelectedZoneName(context, defaultZone.name);
                    EdgeTouchUtils.applyRalveDex(context.getApplicationContext(), defaultZone);
                    EdgeTouchUtils.updateEdgeTouchService(context);
                }
            } else {
                // Disabling the routine runs the same reset sequence as a zone that cannot be
                // found, minus the toast.
                RalveDex defaultZone = EdgeTouchUtils.createOptimizedRalveDex(context.getApplicationContext());
                EdgeTouchPrefs.setSelectedZoneName(context, defaultZone.name);
                EdgeTouchUtils.applyRalveDex(context.getApplicationContext(), defaultZone);
                EdgeTouchUtils.updateEdgeTouchService(context);
            }
        }
    }

}
