/*
 * Checks how EdgeTouchUtils relates the real display size to a firmware size read from a secure
 * setting, and what applyRalveDex writes. With no firmware size stored, the ratio is 1 on both
 * axes. Once one is stored, AddActivity scales its Intent extras by the ratio, and
 * scaleToFirmwareScreen maps them back.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.provider.Settings;
import android.view.Surface;

import com.samsung.android.app.edgetouch.ui.activity.AddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.edgetouch.RalveDex;
import app.ui.EdgeTouchUtils;

@RunWith(RobolectricTestRunner.class)
public class EdgeTouchUtilsTest {
    @Test
    public void aFirmwareSizeScalesValuesOnTheWayInAndBackOnTheWayOut() {
        Context context = Zones.fresh();
        Point real = EdgeTouchUtils.getRealSize(context);
        assertEquals(new PointF(1f, 1f), EdgeTouchUtils.getRealToFirmwareSizeRatio(Surface.ROTATION_0, real, EdgeTouchUtils.getFirmSize(context)));

        // The setting holds twice the real width and three times the real height before the slash,
        // and getFirmSize returns that pair.
        Settings.Secure.putString(context.getContentResolver(), "setting_last_grip_cmd", (real.x * 2) + "," + (real.y * 3) + "/0,0");
        assertEquals(new Point(real.x * 2, real.y * 3), EdgeTouchUtils.getFirmSize(context));
        assertEquals(new PointF(2f, 3f), EdgeTouchUtils.getRealToFirmwareSizeRatio(Surface.ROTATION_0, real, EdgeTouchUtils.getFirmSize(context)));
        // At ROTATION_180 the axes are crossed: x is the firmware width over the real height
        // (2·w/h), and y is the firmware height over the real width (3·h/w).
        assertEquals(new PointF(2f * real.x / real.y, 3f * real.y / real.x),
                EdgeTouchUtils.getRealToFirmwareSizeRatio(Surface.ROTATION_180, real, EdgeTouchUtils.getFirmSize(context)));

        AddActivity edit = Robolectric.buildActivity(AddActivity.class, new android.content.Intent()
                .putExtra("port_reject_x", 20).putExtra("port_reject_y", 300).putExtra("touch_zone_name", "thumb rest")).setup().get();
        // With a ratio of (2, 3), the extras 20 and 300 become 40 and 900.
        assertEquals(40, edit.mPortRejectX);
        assertEquals(900, edit.mPortRejectY);
        // scaleToFirmwareScreen takes 40 with ratio 2 back to 20.
        assertEquals(20, EdgeTouchUtils.scaleToFirmwareScreen(edit.mPortRejectX, 2f));
    }

    @Test
    public void applyingTheSameValuesTwiceBumpsTwoOfThemAndTheDefaultZoneWritesNull() {
        Context context = Zones.fresh();
        RalveDex zone = new RalveDex("thumb rest", 40, 20, 900, 35, 8, null, null);
        EdgeTouchUtils.applyRalveDex(context, zone);
        // The setting is 0 followed by the zone's numbers in toString's order.
        assertEquals("0,20,900,8,40,35", Zones.applied(context));
        EdgeTouchUtils.applyRalveDex(context, zone);
        // Applying identical values a second time changes the third and fourth numbers by one, 900
        // to 901 and 8 to 9.
        assertEquals("0,20,901,9,40,35", Zones.applied(context));
        EdgeTouchUtils.applyRalveDex(context, EdgeTouchUtils.createOptimizedRalveDex(context));
        // The optimized zone clears the setting instead of writing numbers.
        assertNull(Zones.applied(context));
    }
}
