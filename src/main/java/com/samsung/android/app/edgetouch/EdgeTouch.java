/*
 * Application class that logs its creation and starts a BackgroundTask on a new thread, so
 * onCreate does not wait for that work.
 */
package com.samsung.android.app.edgetouch;

import task.BackgroundTask;

import android.app.Application;
import android.util.Log;

public class EdgeTouch extends Application {
    public static final int STATE_NONE = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("EdgeTouch", "onCreate() this=" + this);
        new Thread(new BackgroundTask(4, this)).start();
    }
}
