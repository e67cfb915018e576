/*
 * Finishes MainActivity as soon as the system reports that this app's own process has left the
 * foreground. Events for other processes, and process deaths, are ignored.
 */
package app.edgetouch.listener;

import android.os.Process;
import android.util.Log;

import com.samsung.android.app.SemActivityManager;
import com.samsung.android.app.edgetouch.ui.activity.MainActivity;

public final class ForegroundProcessListener implements SemActivityManager.SemProcessListener {
    private final MainActivity activity;

    public ForegroundProcessListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // com.samsung.android.app.SemActivityManager.SemProcessListener
    @Override
    public final void onForegroundActivitiesChanged(int pid, int uid, boolean isForeground) {
        // Matching on Process.myPid() ties the check to this process, whatever the uid.
        if (!isForeground && pid == Process.myPid()) {
            Log.i("EdgeTouchMainActivity", "finish() in onForegroundActivitiesChanged()");
            this.activity.finish();
        }
    }

    // com.samsung.android.app.SemActivityManager.SemProcessListener
    @Override
    public final void onProcessDied(int pid, int uid) {

    }
}
