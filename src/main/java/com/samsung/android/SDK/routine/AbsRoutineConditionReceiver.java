/*
 * Base broadcast receiver that maps enable-condition and disable-condition broadcasts onto the
 * abstract onEnabled and onDisabled callbacks. Unlike the action receiver, it reads the instance
 * id, tag and param before checking the action, logs them for every broadcast, and drops actions
 * that match neither string. makeConfigIntent puts the label and intent parameter strings into a
 * new Intent's extras.
 */
package com.samsung.android.SDK.routine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class AbsRoutineConditionReceiver extends BroadcastReceiver {
    private static final String TAG = "AbsActionReceiver";

    public abstract void onEnabled(Context context, int id, String tag, String intentParam);

    public abstract void onDisabled(Context context, int id, String tag, String intentParam);

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Defaults to -1 when the broadcast carries no condition instance id.
        int id = intent.getIntExtra("condition_instance_id", -1);
        String tag = intent.getStringExtra("tag");
        String intentParam = intent.getStringExtra("param");
        Log.d(TAG, "onReceived action= " + action + ",tag=" + tag + ",param=" + intentParam);
        if ("com.samsung.android.app.routine.intent.ACTION_ENABLE_CONDITION".equals(action)) {
            onEnabled(context, id, tag, intentParam);
        } else if ("com.samsung.android.app.routine.intent.ACTION_DISABLE_CONDITION".equals(action)) {
            onDisabled(context, id, tag, intentParam);
        }
    }

    public static Intent makeConfigIntent(String labelParams, String intentParams) {
        Intent config = new Intent();
        config.putExtra("label_params", labelParams);
        config.putExtra("intent_params", intentParams);
        return config;
    }
}
