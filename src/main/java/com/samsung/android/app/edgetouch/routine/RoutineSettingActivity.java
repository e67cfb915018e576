/*
 * Reuses MainActivity for the routine settings screen and, on each resume, attaches a new
 * RoutineAdapter with a new BackgroundTask to the routine list.
 */
package com.samsung.android.app.edgetouch.routine;

import task.BackgroundTask;

import routine.RoutineAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.activity.MainActivity;

public class RoutineSettingActivity extends MainActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onResume() {
        // A fresh adapter is built on every resume, so the list is rebuilt whenever the screen
        // returns.
        super.onResume();
        ((RecyclerView) findViewById(R.id.routine_list)).setAdapter(
                new RoutineAdapter(this, getApplicationContext(), new BackgroundTask(5, this)));
    }
}
