// Stand-in for the device maker's process listener registry of ActivityManager: it tells a
// registered listener when this app's activities come to and leave the foreground, as counted by
// the Application's activity lifecycle callbacks.
package com.samsung.android.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SemActivityManager {

    public interface SemProcessListener {
        void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities);

        void onProcessDied(int pid, int uid);
    }

    private static final Map<SemProcessListener, Application.ActivityLifecycleCallbacks> sCallbacks = new HashMap<>();

    public static synchronized void registerProcessListener(Application application, final SemProcessListener listener) {
        if (sCallbacks.containsKey(listener)) {
            return;
        }
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            // Only activities started since registration count, so one that was already showing
            // and stops later does not end the foreground.
            private final Set<Activity> mStarted = new HashSet<>();

            @Override
            public void onActivityStarted(Activity activity) {
                if (mStarted.add(activity) && mStarted.size() == 1) {
                    listener.onForegroundActivitiesChanged(Process.myPid(), Process.myUid(), true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (mStarted.remove(activity) && mStarted.isEmpty()) {
                    listener.onForegroundActivitiesChanged(Process.myPid(), Process.myUid(), false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        sCallbacks.put(listener, callbacks);
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static synchronized void unregisterProcessListener(Application application, SemProcessListener listener) {
        Application.ActivityLifecycleCallbacks callbacks = sCallbacks.remove(listener);
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
