// Stand-in for the device maker's analytics SDK: the tracking id, version and device id choice.
package com.samsung.context.sdk.samsunganalytics;

public class Configuration {
    private String mTrackingId;
    private String mVersion;
    private boolean mAutoDeviceId;

    public Configuration setTrackingId(String trackingId) {
        mTrackingId = trackingId;
        return this;
    }

    public Configuration setVersion(String version) {
        mVersion = version;
        return this;
    }

    public Configuration enableAutoDeviceId() {
        mAutoDeviceId = true;
        return this;
    }

    @Override
    public String toString() {
        return "tid=" + mTrackingId + ", v=" + mVersion + ", autoDeviceId=" + mAutoDeviceId;
    }
}
