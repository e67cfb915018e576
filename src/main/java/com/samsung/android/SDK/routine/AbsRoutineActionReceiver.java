/*
 * Base broadcast receiver that turns one execute-action broadcast into a call to one of two
 * abstract callbacks that subclasses implement. onReceive reads the instance id, tag, param and
 * the two input string lists from the intent extras. It calls onActivated when the "is_enabled"
 * extra is true and onDeactived otherwise, and it ignores broadcasts with any other action.
 * makeConfigIntent is a separate static helper that puts a label string and an intent parameter
 * string into a new Intent's extras.
 */
package com.samsung.android.SDK.routine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public abstract class AbsRoutineActionReceiver extends BroadcastReceiver {
    private static final String TAG = "AbsActionReceiver";

    public abstract void onActivated(Context context, int id, String tag, String intentParam, ArrayList<String> dataTypes, ArrayList<String> dataKeys);

    public abstract void onDeactived(Context context, int id, String tag, String intentParam, ArrayList<String> dataTypes, ArrayList<String> dataKeys);

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Read before the action check; a missing "is_enabled" extra counts as false, so such a
        // broadcast goes to onDeactived.
        boolean isEnabled = intent.getBooleanExtra("is_enabled", false);
        if ("com.samsung.android.SDK.routine.intent.EXECUTE_ACTION".equals(action)) {
            // Subclasses get -1 when the broadcast has no instance id. Absent string or list
            // extras come back as null and are passed on unchanged.
            int id = intent.getIntExtra("action_instance_id", -1);
            String tag = intent.getStringExtra("tag");
            String intentParam = intent.getStringExtra("param");
            ArrayList<String> dataTypes = intent.getStringArrayListExtra("input_types");
            ArrayList<String> inputDatas = intent.getStringArrayListExtra("input_datas");
            Log.d(TAG, "onReceived action= " + action + ",isEnabled=" + isEnabled + ",inputTypes=" + dataTypes + ",inputDatas=" + inputDatas);
            if (isEnabled) {
                onActivated(context, id, tag, intentParam, dataTypes, inputDatas);
            } else {
                onDeactived(context, id, tag, intentParam, dataTypes, inputDatas);
            }
        }
    }

    public static Intent makeConfigIntent(String labelParams, String intentParams) {
        Intent config = new Intent();
        config.putExtra("label_params", labelParams);
        config.putExtra("intent_params", intentParams);
        return config;
    }
}
