/*
 * Draws a zone's edge areas into the preview view of a pager page once that page has a size. It
 * converts the zone's screen-pixel values to preview pixels using the preview-to-real-screen
 * ratio, applies a second scale when the real and firmware sizes differ, and then pushes the
 * results into the view. The adapter fields it reads, context, must already be set when layout
 * happens.
 */
package ralvedex;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import app.edgetouch.RalveDex;

import app.ui.EdgeTouchUtils;

import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.widget.EdgeRalveDexView;

public final class ZoneLayoutListener implements View.OnLayoutChangeListener {
    public final ZoneBaseAdapter owner;
    public final View root;
    public final RalveDex zone;

    public ZoneLayoutListener(ZoneBaseAdapter owner, View root, RalveDex zone) {
        this.owner = owner;
        this.root = root;
        this.zone = zone;
    }

    @Override
    public final void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        EdgeRalveDexView zoneView = (EdgeRalveDexView) root.findViewById(R.id.zone_area);
        Point realSize = EdgeTouchUtils.getRealSize(owner.context);
        Point firmwareSize = EdgeTouchUtils.getFirmSize(owner.context);
        int orientation = owner.context.getResources().getConfiguration().orientation;
        PointF scale = EdgeTouchUtils.getRealToFirmwareSizeRatio(orientation, realSize, firmwareSize);

        // Map the zone's screen-pixel values onto the preview view's size.
        float scaleW = ((float) zoneView.getWidth()) / realSize.x;
        // A zero real size would make these ratios infinite.
        float scaleH = ((float) zoneView.getHeight()) / realSize.y;

        // Example: a 1080 px wide screen and a 540 px wide preview give scaleW 0.5, so a
        // portRejectX of 60 becomes 30; the int cast truncates, so 61 also becomes 30.
        int portRejectX = (int) (zone.portRejectX * scaleW);
        int portGripX = (int) (zone.portGripX * scaleW);
        int portRejectY = (int) (zone.portRejectY * scaleH);
        // Landscape X values take scaleH, so when the preview's aspect differs from the screen's
        // they shrink by a different factor than the portrait X values.
        int landRejectX = (int) (zone.landRejectX * scaleH);
        int landGripX = (int) (zone.landGripX * scaleH);

        // The second pass runs only when getRealToFirmwareSizeRatio reports a factor other than 1
        // on either axis.
        if (scale.x != 1.0f || scale.y != 1.0f) {
            portRejectX = EdgeTouchUtils.scaleToRealScreen(portRejectX, scale.x);
            portGripX = EdgeTouchUtils.scaleToRealScreen(portGripX, scale.x);
            portRejectY = EdgeTouchUtils.scaleToRealScreen(portRejectY, scale.y);
            // In this pass the landscape values use scale.x, although their first pass used the
            // height ratio.
            landRejectX = EdgeTouchUtils.scaleToRealScreen(landRejectX, scale.x);
            landGripX = EdgeTouchUtils.scaleToRealScreen(landGripX, scale.x);
        }

        // The view receives its own current size, matching the sizes the values above were scaled
        // to.
        zoneView.setScreenSize(orientation, zoneView.getWidth(), zoneView.getHeight());
        zoneView.setPortrait(portGripX, portRejectX, portRejectY);
        zoneView.setLandscape(landGripX, landRejectX);
        // invalidate requests a redraw so the preview shows the new values.
        zoneView.invalidate();
    }
}
