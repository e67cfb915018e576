/*
 * Holds one named touch-zone setting: portrait and landscape grip and reject coordinates plus two
 * background strings. Each coordinate setter clamps values at or below zero to 0, and the full
 * constructor goes through those setters, so stored coordinates are never negative. The background
 * strings are stored as given. The one-argument constructor leaves every coordinate at 0 and both
 * backgrounds null.
 */
package com.samsung.android.app.edgetouch.data;

/**
 * Holds one touch_zone row in memory. The name is the key used by RalveDexDBHelper.
 */
public class RalveDexItem {
    private String mName;
    private int mPortGripX;
    private int mPortRejectX;
    private int mPortRejectY;
    /**
     * mLandGripY is written by setLandGripX and read by getLandGripX; mLandRejectY pairs the same
     * way with setLandRejectX and getLandRejectX.
     */
    private int mLandGripY;
    private int mLandRejectY;
    private String mPortBackgroundUriString;
    private String mLandBackgroundUriString;

    public RalveDexItem(String pkgName) {
        mName = pkgName;
    }

    public RalveDexItem(String packageName, int portGrip_x, int portReject_x,
                         int portReject_y, int landGrip_y, int landReject_y,
                         String portBackground, String landBackground) {

        setName(packageName);
        setPortGripX(portGrip_x);
        setPortRejectX(portReject_x);
        setPortRejectY(portReject_y);
        // The landGrip_y argument goes to setLandGripX, and landReject_y goes to setLandRejectX.
        setLandGripX(landGrip_y);
        setLandRejectX(landReject_y);
        mPortBackgroundUriString = portBackground;
        mLandBackgroundUriString = landBackground;

    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPortGripX(int x) {
        // For example, -5 and 0 both store 0, while 7 stores 7.
        if (x <= 0) {
            x = 0;
        }
        mPortGripX = x;
    }

    public void setPortRejectX(int x) {
        if (x <= 0) {
            x = 0;
        }
        mPortRejectX = x;
    }

    public void setPortRejectY(int y) {
        if (y <= 0) {
            y = 0;
        }
        mPortRejectY = y;
    }


    public void setLandGripX(int x) {
        if (x <= 0) {
            x = 0;
        }
        mLandGripY = x;
    }

    public void setLandRejectX(int x) {
        if (x <= 0) {
            x = 0;
        }
        mLandRejectY = x;
    }

    public int getPortGripX() {
        return mPortGripX;
    }

    public int getPortRejectX() {
        return mPortRejectX;
    }

    public int getPortRejectY() {
        return mPortRejectY;
    }


    public int getLandGripX() {
        return mLandGripY;
    }

    public int getLandRejectX() {
        return mLandRejectY;
    }

    public String getPortBackground() {
        return mPortBackgroundUriString;
    }

    public String getLandBackground() {
        return mLandBackgroundUriString;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // The order is name, port reject x, port reject y, land reject, port grip x, land grip,
        // and the backgrounds are left out. Grip 1, reject 3 and 4, land grip 5 and land reject 6
        // for name "a" print "a:3:4:6:1:5".
        builder.append(mName).append(":").append(mPortRejectX).append(":").append(mPortRejectY)
                .append(":").append(mLandRejectY).append(":").append(mPortGripX).append(":").append(mLandGripY);

        return builder.toString();
    }
}
