// Stand-in for the device maker's analytics SDK: keeps the configuration and sends each log map
// to logcat instead of the maker's server.
package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class SamsungAnalytics {
    private static final String TAG = "SamsungAnalytics";
    private static SamsungAnalytics sInstance;
    private final Configuration mConfiguration;

    private SamsungAnalytics(Configuration configuration) {
        mConfiguration = configuration;
    }

    public static synchronized void setConfiguration(Application application, Configuration configuration) {
        sInstance = new SamsungAnalytics(configuration);
        Log.i(TAG, "setConfiguration() " + configuration);
    }

    public static synchronized SamsungAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new SamsungAnalytics(new Configuration());
        }
        return sInstance;
    }

    /**
     * A null log, one that could not be built, is dropped.
     */
    public int sendLog(Map<String, String> log) {
        if (log == null) {
            return -1;
        }
        Log.i(TAG, "sendLog() " + mConfiguration + " " + log);
        return 0;
    }
}
