// Stand-in for the device maker's analytics SDK: builds the log maps ("pn" screen, "en" event,
// "ev" value, "cd" dimensions, "t" type, "ts" time) that SamsungAnalytics sends.
package com.samsung.context.sdk.samsunganalytics;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import m2.s_2;

public class LogBuilders {

    public static class ScreenViewBuilder {
        protected final Map<String, String> mLog = new HashMap<>();

        public ScreenViewBuilder setScreenView(String screenId) {
            if (!TextUtils.isEmpty(screenId)) {
                mLog.put("pn", screenId);
            }
            return this;
        }

        /**
         * Null, with a report, when the screen is missing.
         */
        public Map<String, String> build() {
            if (!mLog.containsKey("pn")) {
                s_2.y("Failure to build Log : Screen name cannot be null");
                return null;
            }
            return stamp("pv");
        }

        Map<String, String> stamp(String type) {
            Map<String, String> log = new HashMap<>(mLog);
            log.put("t", type);
            log.put("ts", String.valueOf(System.currentTimeMillis()));
            return log;
        }
    }

    public static class EventBuilder extends ScreenViewBuilder {
        @Override
        public EventBuilder setScreenView(String screenId) {
            super.setScreenView(screenId);
            return this;
        }

        public EventBuilder setEventName(String eventName) {
            if (TextUtils.isEmpty(eventName)) {
                s_2.y("Failure to build Log : Event id cannot be null");
            } else {
                mLog.put("en", eventName);
            }
            return this;
        }

        public EventBuilder setEventValue(long value) {
            mLog.put("ev", String.valueOf(value));
            return this;
        }

        public EventBuilder setDimension(Map<String, String> dimension) {
            mLog.put("cd", s_2.p(new JSONObject(dimension).toString(), 2));
            return this;
        }

        /**
         * Null, with a report, when the event name is missing.
         */
        @Override
        public Map<String, String> build() {
            if (!mLog.containsKey("en")) {
                s_2.y("Failure to build Log : Event name cannot be null");
                return null;
            }
            return stamp("ev");
        }
    }
}
