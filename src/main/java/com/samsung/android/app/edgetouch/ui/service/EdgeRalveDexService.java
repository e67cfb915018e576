/*
 * Shows the selected touch zone as a full-screen, non-interactive overlay window provided by the
 * SemUiSupportService superclass, driven by start-intent actions. SHOW creates the zone view once
 * and lays it out, UPDATE lays it out again only while it is shown, and HIDE stops the window.
 * zoneShown records whether the view exists. updateZoneLayout picks the optimized default or a
 * database zone, scales its extents from firmware to real screen size, and hands them to the view.
 * The "setting_tsp_debug" secure setting is set to 1 on attach and layout and back to 0 on detach
 * and stop.
 */
package com.samsung.android.app.edgetouch.ui.service;

import app.ui.EdgeTouchUtils;

import app.edgetouch.RalveDex;

import app.edgetouch.RalveDexDbHelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.app.edgetouch.ui.widget.EdgeRalveDexView;

import prefs.EdgeTouchPrefs;

public class EdgeRalveDexService extends SemUiSupportService {
    /**
     * Null until the first SHOW; updateZoneLayout skips the view while it is null.
     */
    public EdgeRalveDexView zoneView;
    /**
     * Set by the first SHOW and cleared only in stopUiSupportService; it keeps repeated SHOW
     * intents from building a second view.
     */
    public boolean zoneShown = false;

    /**
     * Reads the setting with 0 as the default and writes only when the value differs, so repeated
     * calls with the same value cost no write.
     */
    public final void setTspDebug(int value) {
        Log.i("EdgeTouchService", "changeTspDebugSetting() value=" + value);
        if (Settings.Secure.getInt(getContentResolver(), "setting_tsp_debug", 0) != value) {
            Settings.Secure.putInt(getContentResolver(), "setting_tsp_debug", value);
        }
    }

    public final void updateZoneLayout() {
        setTspDebug(1);
        int orientation = getResources().getConfiguration().orientation;
        Point realSize = EdgeTouchUtils.getRealSize(getContext());
        // Makes x the width for the current orientation. For example, portrait with a reported
        // 2340x1080 becomes 1080x2340 before the ratio is computed.
        if ((orientation == Configuration.ORIENTATION_PORTRAIT && realSize.x > realSize.y)
                || (orientation == Configuration.ORIENTATION_LANDSCAPE && realSize.y > realSize.x)) {
            int temp = realSize.x;
            realSize.x = realSize.y;
            realSize.y = temp;
        }
        Point firmwareSize = EdgeTouchUtils.getFirmSize(getContext());
        PointF ratio = EdgeTouchUtils.getRealToFirmwareSizeRatio(orientation, realSize, firmwareSize);
        String selectedName = EdgeTouchPrefs.getSelectedZoneName(this);
        // The default name maps to the optimized zone, and any other name to its database entry.
        // The view is updated only when item is non-null.
        RalveDex item = EdgeTouchUtils.getDefaultZoneName(getApplicationContext()).equals(selectedName) ? EdgeTouchUtils.createOptimizedRalveDex(this) : RalveDexDbHelper.getInstance(getContext()).getRalveDex(selectedName);
        Log.i("EdgeTouchService", "update() orientation=" + orientation + ", realSize=" + realSize + ", firmwareSize=" + firmwareSize + ", ratio=" + ratio + ", item=" + item);
        if (item != null && this.zoneView != null) {
            this.zoneView.setScreenSize(getResources().getConfiguration().orientation, realSize.x, realSize.y);
            // X extents scale by ratio.x and the Y reject by ratio.y, and the int cast truncates.
            // For example, grip 31 at ratio.x 0.5 gives 15.
            this.zoneView.setPortrait((int) (item.getPortGripX() * ratio.x), (int) (item.getPortRejectX() * ratio.x), (int) (item.getPortRejectY() * ratio.y));
            this.zoneView.setLandscape((int) (item.getLandGripX() * ratio.x), (int) (item.getLandRejectX() * ratio.x));
            this.zoneView.invalidate();
        }
    }

    public final WindowManager.LayoutParams createLayoutParams() {
        // The window is translucent and fullscreen. It loses the decor inset flag, and the
        // NOT_FOCUSABLE and NOT_TOUCHABLE flags let touches and focus pass to the windows beneath
        // while the zone is drawn on top.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(2226,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        params.privateFlags &= ~16;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Short-edges cutout mode lets the overlay extend into display cutouts along the short
        // edges.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        return params;
    }

    @Override
    public final void onAttachedToWindow() {
        Log.i("EdgeTouchService", "onAttachedToWindow()");
        super.onAttachedToWindow();
        setTspDebug(1);
        // Hides the status and navigation bars so the zone drawing covers the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null && getWindow() != null && getWindow().getDecorView() != null) {
            int orientation = newConfig.orientation;
            View view = getWindow().getDecorView();
            int width = view.getWidth();
            int height = view.getHeight();
            // The window has to be recreated when its size no longer matches the new orientation
            boolean needRestart = false;
            // For example, a portrait configuration with a 2340x1080 decor view means the window
            // still has its landscape size.
            if ((orientation == Configuration.ORIENTATION_PORTRAIT && width > height)
                    || (orientation == Configuration.ORIENTATION_LANDSCAPE && width < height)) {
                needRestart = true;
            }
            Log.i("EdgeTouchService", "onConfigurationChanged() needRestart=" + needRestart + ", orientation=" + orientation + ", view size=" + "(" + width + "," + height + ")");
            if (needRestart) {
                // stopUiSupportService clears zoneShown, so the SHOW intent sent next builds a
                // fresh view and window at the new size.
                stopUiSupportService();
                Intent intent = new Intent(this, EdgeRalveDexService.class);
                intent.setAction("com.samsung.android.app.edgetouch.action.SHOW_TOUCH_ZONE");
                startService(intent);
                return;
            }
            updateZoneLayout();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // A transparent window background leaves only the zone view's drawing visible over other
        // apps.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public final void onDetachedFromWindow() {
        Log.i("EdgeTouchService", "onDetachedFromWindow()");
        super.onDetachedFromWindow();
        // Detaching turns the debug setting off again, pairing with the 1 written on attach.
        setTspDebug(0);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY unless the zone is shown; a null intent just returns it.
        if (intent != null) {
            String action = intent.getAction();
            Log.i("EdgeTouchService", "onStartCommand() action=" + action);
            if ("com.samsung.android.app.edgetouch.action.HIDE_TOUCH_ZONE".equals(action)) {
                stopUiSupportService();
            } else if ("com.samsung.android.app.edgetouch.action.SHOW_TOUCH_ZONE".equals(action)) {
                if (!this.zoneShown) {
                    // The superclass start and view creation run only on the first SHOW. Later
                    // SHOWs just lay the view out again.
                    super.onStartCommand(intent, flags, startId);
                    this.zoneView = new EdgeRalveDexView(this);
                    setContentView(this.zoneView);
                    this.zoneShown = true;
                }
                updateZoneLayout();
                // START_STICKY once the zone is shown.
                return START_STICKY;
            } else if ("com.samsung.android.app.edgetouch.action.UPDATE_TOUCH_ZONE".equals(action)) {
                // UPDATE never brings the zone up; when nothing is shown, it stops the service
                // instead.
                if (this.zoneShown) {
                    updateZoneLayout();
                } else {
                    stopUiSupportService();
                }
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public final void stopUiSupportService() {
        Log.i("EdgeTouchService", "stopUiSupportService()");
        // Cleared before the superclass stops, so any later SHOW rebuilds the view.
        this.zoneShown = false;
        setTspDebug(0);
        super.stopUiSupportService();
    }
}
