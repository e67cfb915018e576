/*
 * Runs the zone test screen with zone values passed as extras. It checks that the screen applies
 * them while shown and places a drag marker under a touch. It also checks that the rotate button
 * locks the screen to landscape, and that on pause the screen switches back to whichever zone is
 * selected then.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.edgetouch.ui.activity.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import prefs.EdgeTouchPrefs;

@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {
    @Test
    public void appliesTheZoneUnderTestWhileShownAndTheSelectedOneAfter() {
        Context context = Zones.fresh();
        // The extras reach the applied value in the order 0, port reject x, port reject y, land
        // reject x, port grip x, land grip x, giving 0,20,900,8,40,35.
        Intent values = new Intent(context, TestActivity.class).putExtra("port_reject_x", 20).putExtra("port_reject_y", 900)
                .putExtra("port_grip_x", 40).putExtra("land_reject_x", 8).putExtra("land_grip_x", 35);
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, values).setup();
        TestActivity activity = controller.get();
        assertEquals("0,20,900,8,40,35", Zones.applied(context));
        assertEquals(20, activity.ralveDexView.mRejectWidth);

        long now = SystemClock.uptimeMillis();
        // A down event at x 150 shows the drag view centred on the touch, so its X is 150 minus
        // half its width.
        activity.onTouch(activity.ralveDexView, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 300, 0));
        assertEquals(View.VISIBLE, activity.dragView.getVisibility());
        assertEquals(150f - activity.dragView.getWidth() / 2, activity.dragView.getX(), 0.01f);

        activity.findViewById(R.id.ic_rotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Pausing while no zone is selected clears the applied value.
        controller.pause();
        assertNull(Zones.applied(context));
        Zones.store(context, "thumb rest", 45, 25, 850, 35, 8);
        EdgeTouchPrefs.setSelectedZoneName(context, "thumb rest");
        // After a zone is selected, another resume and pause leaves that zone applied instead of
        // the values under test.
        controller.resume().pause();
        assertEquals("0,25,850,8,45,35", Zones.applied(context));
    }
}
