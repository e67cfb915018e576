/*
 * Thin static wrapper over the analytics library. setConfiguration registers a tracking id, a
 * version and automatic device ids for the Application. The send methods then build event or
 * screen-view logs and pass them to SamsungAnalytics.getInstance(). Each event method copies only
 * its non-null arguments into the builder, so callers can leave out the screen, name, detail or
 * value. Every send also writes one line to logcat. The string constants are the screen and event
 * ids that callers pass in.
 */
package com.samsung.android.app.edgetouch;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.edgetouch.RalveDex;
import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import java.util.HashMap;
import java.util.Map;

public class SAUtils {
    /**
     * Ids are kept as strings because they go straight into the builders' setScreenView and
     * setEventName.
     */
    public static final String EDGE_TOUCH_ADD_SCREEN_ID = "102";
    public static final String EDGE_TOUCH_ITEM_REGULAR_CHECK_EVENT_ID = "1002";
    public static final String EDGE_TOUCH_ITEM_SELECT_EVENT_ID = "1001";
    public static final String EDGE_TOUCH_MAIN_SCREEN_ID = "101";
    public static final String EDGE_TOUCH_MANAGE_SCREEN_ID = "103";
    public static final String EDGE_TOUCH_TILE_ITEM_SELECT_EVENT_ID = "1041";
    public static final String EDGE_TOUCH_TILE_SCREEN_ID = "104";
    public static final String EDGE_TOUCH_ZONE_INFO = "2002";
    public static final String EDGE_TOUCH_ZONE_NUM = "2001";
    private static final String TAG = SAUtils.class.getSimpleName();
    private static final String TRACKING_ID = "YOUR_TRACKING_ID";
    private static final String UI_VERSION = "10.0";
    private static SAUtils mInstance;

    public static void setConfiguration(Application application) {
        // Chains the tracking id, UI_VERSION and the auto device id setting onto one Configuration
        // and registers it for the given Application.
        SamsungAnalytics.setConfiguration(application, new Configuration().setTrackingId(TRACKING_ID).setVersion(UI_VERSION).enableAutoDeviceId());
    }

    /**
     * A null detail leaves the dimension map unset. A non-null detail is sent under the single key
     * "det", e.g. "on" becomes {det=on}.
     */
    public static void insertEventLog(String screenID, String eventID, String detail, Long value) {
        Log.i(TAG, "insertEventLog... screenID:" + screenID + ", eventID:" + eventID + ", detail:" + detail + ", value:" + value);
        LogBuilders.EventBuilder eventLog = new LogBuilders.EventBuilder();
        if (screenID != null) {
            eventLog.setScreenView(screenID);
        }
        if (eventID != null) {
            eventLog.setEventName(eventID);
        }
        if (detail != null) {
            Map<String, String> dimension = new HashMap<>();
            dimension.put("det", detail);
            eventLog.setDimension(dimension);
        }
        // value is a boxed Long, so null can mean "no event value". Unboxing only after the null
        // check avoids a NullPointerException.
        if (value != null) {
            eventLog.setEventValue(value.longValue());
        }
        // Each call builds and sends exactly one log.
        SamsungAnalytics.getInstance().sendLog(eventLog.build());
    }

    /**
     * Same as the String overload, but "det" holds ralveDexItem.toString(), and the item is not
     * written to the local log.
     */
    public static void insertEventLog(String screenID, String eventID, RalveDex ralveDexItem, Long value) {
        Log.i(TAG, "insertEventLog... screenID:" + screenID + ", eventID:" + eventID + ", value:" + value);
        LogBuilders.EventBuilder eventLog = new LogBuilders.EventBuilder();
        if (screenID != null) {
            eventLog.setScreenView(screenID);
        }
        if (eventID != null) {
            eventLog.setEventName(eventID);
        }
        if (ralveDexItem != null) {
            Map<String, String> dimension = new HashMap<>();
            // toString() is the only form of the item that is sent, so its format decides what the
            // "det" dimension holds.
            dimension.put("det", ralveDexItem.toString());
            eventLog.setDimension(dimension);
        }
        if (value != null) {
            eventLog.setEventValue(value.longValue());
        }
        SamsungAnalytics.getInstance().sendLog(eventLog.build());
    }

    /**
     * Sends a screen-view log that carries only the screen id, with no event name, detail or
     * value.
     */
    public static void insertScreenLog(String screenID) {
        Log.i(TAG, "insertScreenLog... screenID : " + screenID);
        LogBuilders.ScreenViewBuilder screenLog = new LogBuilders.ScreenViewBuilder();
        screenLog.setScreenView(screenID);
        SamsungAnalytics.getInstance().sendLog(screenLog.build());
    }

    public void updateStatusLoggingItem(Bundle prefInfo) {
    }

    /**
     * Creates one shared SAUtils on the first call and returns that same object on later calls.
     * The static logging methods do not depend on it.
     */
    public static SAUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SAUtils();
        }
        return mInstance;
    }
}
