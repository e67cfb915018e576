/*
 * Exercises the overlay service that draws the selected zone in a window. The tests call
 * onStartCommand directly with the SHOW, UPDATE and HIDE actions and idle the main looper where
 * the window is attached or removed. Apart from the view's widths and Y, they read the secure
 * setting setting_tsp_debug, which is expected to be 1 while a zone is shown and 0 after it is
 * hidden. They also check when the service stops itself, including after a rotation and after an
 * update with nothing shown.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.samsung.android.app.edgetouch.ui.service.EdgeRalveDexService;
import com.samsung.android.app.edgetouch.ui.widget.EdgeRalveDexView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.EdgeTouchPrefs;

@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {
    /**
     * Builds an explicit intent for the service whose action is the app's action prefix plus the
     * given suffix, such as SHOW_TOUCH_ZONE.
     */
    private static Intent action(Context context, String action) {
        return new Intent(context, EdgeRalveDexService.class).setAction("com.samsung.android.app.edgetouch.action." + action);
    }

    /**
     * Reads setting_tsp_debug and gives 0 when the setting has never been written.
     */
    private static int debug(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "setting_tsp_debug", 0);
    }

    @Test
    public void showDrawsTheSelectedZoneUpdateRedrawsAndHideTakesItAway() {
        Context context = Zones.fresh();
        Zones.store(context, "thumb rest", 40, 20, 900, 35, 8);
        Zones.store(context, "wide grip", 90, 60, 500, 70, 30);
        EdgeTouchPrefs.setSelectedZoneName(context, "thumb rest");
        EdgeRalveDexService service = Robolectric.buildService(EdgeRalveDexService.class).create().get();

        // SHOW returns 1, which is START_STICKY, while HIDE further down returns 2,
        // START_NOT_STICKY.
        assertEquals(1, service.onStartCommand(action(context, "SHOW_TOUCH_ZONE"), 0, 1));
        // Running queued main-thread work before checking isAttachedToWindow lets the attach take
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        EdgeRalveDexView view = service.zoneView;
        assertTrue(view.isAttachedToWindow());
        assertEquals(40, view.mGripWidth);
        assertEquals(20, view.mRejectWidth);
        assertEquals(900, view.mRejectY);
        assertEquals(1, debug(context));

        // UPDATE loads the newly selected zone into the same view instance, so the earlier
        // reference sees the new values.
        EdgeTouchPrefs.setSelectedZoneName(context, "wide grip");
        service.onStartCommand(action(context, "UPDATE_TOUCH_ZONE"), 0, 2);
        assertEquals(90, view.mGripWidth);
        // The landscape reject value of wide grip, 30, is expected in mLandscapeRejectY.
        assertEquals(30, view.mLandscapeRejectY);

        assertEquals(2, service.onStartCommand(action(context, "HIDE_TOUCH_ZONE"), 0, 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isAttachedToWindow());
        assertEquals(0, debug(context));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aRotationRebuildsTheOverlayOnlyWhenItsWindowNoLongerFits() {
        Context context = Zones.fresh();
        EdgeRalveDexService service = Robolectric.buildService(EdgeRalveDexService.class).create().get();
        service.onStartCommand(action(context, "SHOW_TOUCH_ZONE"), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The window starts in portrait proportions, narrower than it is tall.
        View window = service.getWindow().getDecorView();
        assertTrue(window.getWidth() < window.getHeight());

        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        // A portrait change still fits the tall window, so the zone stays shown and the service
        // keeps running.
        service.onConfigurationChanged(config);
        assertTrue(service.zoneShown);
        assertFalse(shadowOf(service).isStoppedBySelf());

        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape change no longer fits, so the zone is taken down and the service starts
        // itself again with SHOW to rebuild it.
        service.onConfigurationChanged(config);
        assertFalse(service.zoneShown);
        assertEquals("com.samsung.android.app.edgetouch.action.SHOW_TOUCH_ZONE",
                shadowOf(service).getNextStartedService().getAction());
    }

    @Test
    public void anUpdateWhileNothingIsShownStopsTheService() {
        Context context = Zones.fresh();
        EdgeRalveDexService service = Robolectric.buildService(EdgeRalveDexService.class).create().get();
        // UPDATE with nothing shown creates no view and stops the service.
        service.onStartCommand(action(context, "UPDATE_TOUCH_ZONE"), 0, 1);
        assertNull(service.zoneView);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
