/*
 * Handles taps on zone rows in three modes chosen by an int: selecting the zone, opening its
 * manage screen, or handing it back to a routine caller. Selection stores the chosen name in
 * preferences, rebinds the list, applies the zone, sends one analytics event and then updates the
 * edge notification. Everything it touches is reached through the owning adapter's context,
 * activity and onDone callback, which the adapter passes in when it binds each row.
 */
package ralvedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.edgetouch.RalveDex;

import app.ui.EdgeTouchUtils;

import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import com.samsung.android.app.edgetouch.ui.activity.ManageActivity;

import prefs.EdgeTouchPrefs;

import java.util.HashMap;

import m2.s_2;

import org.json.JSONObject;

import routine.RoutineAdapter;

public final class ZoneClickListener implements View.OnClickListener {
    public final ZoneListAdapter adapter;
    public final RalveDex zone;
    /**
     * 0 selects the zone, 1 opens its manage screen, and any other value returns it to a routine
     * caller; ZoneListAdapter binds 0 on the row and 1 on the manage icon.
     */
    public final int type;

    public ZoneClickListener(ZoneListAdapter adapter, RalveDex zone, int type) {
        this.type = type;
        this.adapter = adapter;
        this.zone = zone;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // On API 33 and up, selection needs notification permission. Without it, the
                // permission is requested and nothing is applied.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || adapter.context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                    String name = zone.name;
                    String currentName = EdgeTouchPrefs.getSelectedZoneName(adapter.context);

                    // Tapping the zone that is already selected does nothing, so no repeated apply
                    // or analytics event is sent.
                    if (!currentName.equals(name)) {
                        EdgeTouchPrefs.setSelectedZoneName(adapter.context, name);
                        // Every row is rebound after the new name is stored, so bindZone moves the
                        // highlight to this zone.
                        adapter.notifyDataSetChanged();

                        EdgeTouchUtils.applyRalveDex(adapter.context, zone);
                        String valueStr = zone.toString();
                        Log.i("r", "insertEventLog... screenID:101, eventID:1001, detail:" + valueStr + ", value:null");

                        // Build the analytics event log for the selected zone.
                        HashMap params = new HashMap();
                        if (!TextUtils.isEmpty("101")) {
                            params.put("pn", "101");
                        }

                        if (TextUtils.isEmpty("1001")) {
                            s_2.y("Failure to build Log : Event id cannot be null");
                        }

                        params.put("en", "1001");
                        if (valueStr != null) {
                            HashMap innerMap = new HashMap();
                            innerMap.put("det", valueStr);
                            params.put("cd", s_2.p(new JSONObject(innerMap).toString(), 2));
                        }

                        SamsungAnalytics sender = SamsungAnalytics.getInstance();
                        HashMap hashMap = null;
                        // "en" is put just above, so hashMap is the copy; sendLog would get null
                        // only without it.
                        if (!params.containsKey("en")) {
                            s_2.y("Failure to build Log : Event name cannot be null");
                        }
                        else {
                            // The copy is tagged as an event and stamped with the current time in
                            // epoch milliseconds.
                            params.put("t", "ev");
                            params.put("ts", String.valueOf(System.currentTimeMillis()));
                            hashMap = new HashMap(params);
                        }
                        sender.sendLog(hashMap);

                        String defaultName = EdgeTouchUtils.getDefaultZoneName(adapter.context);
                        // Only custom zones show the notification and become the custom name; the
                        // default zone hides the notification instead.
                        if (!defaultName.equals(name)) {
                            EdgeTouchUtils.sendShowEdgeNotification(adapter.context);
                            EdgeTouchPrefs.setCustomRalveDexName(adapter.context, name);

                            SharedPreferences prefs = adapter.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                            // The flag defaults to true, so onDone runs on every custom selection
                            // until something stores false under that key.
                            boolean shouldShow = prefs.getBoolean("CUSTOM_ITEM_WARNING_SHOULD_SHOW", true);
                            if (shouldShow) {
                                adapter.onDone.run();
                            }
                        }
                        else {
                            EdgeTouchUtils.sendHideEdgeNotification(adapter.context);
                        }
                    }
                }
                else {
                    // Request code 1 is what the activity's permission result callback receives
                    // for this request.
                    adapter.activity.requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);
                    // showRationale stores the negation of the platform's rationale check, taken
                    // right after the request is issued.
                    adapter.activity.showRationale = !adapter.activity.shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS);
                }
                break;
            case 1:
                // The manage screen receives the zone's name as its only extra.
                Intent intent = new Intent(adapter.context, ManageActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("manage_touch_zone_item_name", zone.name);
                adapter.context.startActivity(intent);
                break;
            default:
                String routineName = zone.name;
                // Types other than 0 and 1 require the adapter to be a RoutineAdapter, since this
                // cast fails otherwise.
                RoutineAdapter routine = (RoutineAdapter) adapter;
                // Picking the zone that is already selected leaves the routine screen open and
                // returns nothing.
                if (!EdgeTouchPrefs.getSelectedZoneName(routine.context).equals(routineName)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("class_type", 3);
                    resultIntent.putExtra("label_params", routineName);
                    resultIntent.putExtra("intent_params", routineName);
                    // The zone name serves as both the label and the intent parameter.
                    routine.activity.setResult(Activity.RESULT_OK, resultIntent);
                    routine.activity.finish();
                }
                break;
        }
    }
}
