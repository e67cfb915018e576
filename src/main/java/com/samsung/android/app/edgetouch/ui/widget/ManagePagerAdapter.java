/*
 * Supplies ViewPager pages, one per RalveDexItem, each with a faded background image and an
 * EdgeRalveDexView that draws the item's grip and reject zones. Items live in one list filled by
 * add or addAll and emptied by delete or clear, and only delete calls notifyDataSetChanged itself.
 * Pages are rebuilt from the list whenever the pager is notified. Each page recomputes its zone
 * sizes on every layout change, scaling the item's values from display pixels to the view's size
 * and then by the firmware-to-real ratio.
 */
package com.samsung.android.app.edgetouch.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.Utils;
import com.samsung.android.app.edgetouch.data.RalveDexItem;

import java.util.ArrayList;
import java.util.List;

public class ManagePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<RalveDexItem> mItemList;
    private LayoutInflater mInflater;

    public ManagePagerAdapter(Context context) {
        mContext = context;
        mItemList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    public void add(RalveDexItem item) {
        mItemList.add(item);
    }

    public void addAll(List<RalveDexItem> zones) {
        mItemList.addAll(zones);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages,
        // so positions stay right after a delete shifts the list.
        return POSITION_NONE;
    }

    public void clear() {
        if (mItemList != null) {
            mItemList.clear();
        }
    }

    /**
     * On an empty list nothing happens; otherwise position must be in range or remove throws
     * IndexOutOfBoundsException.
     */
    public void delete(int position) {
        if (mItemList != null && mItemList.size() > 0) {
            mItemList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is not attached here because addView at the end of this method attaches it.
        View itemView = mInflater.inflate(R.layout.pager, container, false);
        RalveDexItem item = mItemList.get(position);

        String portBackground = item.getPortBackground();
        ImageView backgroundImage = (ImageView) itemView.findViewById(R.id.background_image);
        setBackgroundImage(itemView.getContext(), backgroundImage, portBackground);

        if (item != null) {
            // Sizes are computed in the listener because the zone view's width and height are only
            // known after layout, and they are redone whenever the layout changes.
            itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    EdgeRalveDexView zoneView = (EdgeRalveDexView) itemView.findViewById(R.id.touch_zone_view);
                    Point displaySize = Utils.getRealScreenSize(mContext);
                    Point firmwareSize = Utils.getFirmwareScreenSize(mContext);

                    int orientation = mContext.getResources().getConfiguration().orientation;
                    PointF ratio = Utils.getFirmwareToRealSizeRatio(orientation, displaySize, firmwareSize);

                    // For example, a view 540 wide on a 1080-wide display gives xRatio 0.5, so a
                    // portrait grip value of 60 becomes 30.
                    float xRatio = (float) zoneView.getWidth() / (float) displaySize.x;
                    float yRatio = (float) zoneView.getHeight() / (float) displaySize.y;

                    int portGripRadius = (int) (item.getPortGripX() * xRatio);
                    int portRejectWidth = (int) (item.getPortRejectX() * xRatio);

                    int portGripHeight = (int) (item.getPortRejectY() * yRatio);

                    // Landscape values are scaled by yRatio here but by ratio.x in the firmware
                    // step below.
                    int leftLandGripWidth = (int) (item.getLandRejectX() * yRatio);
                    int landGripRadius = (int) (item.getLandGripX() * yRatio);

                    // The firmware scaling is skipped only when both ratios are exactly 1.
                    if (ratio.x != 1.0f || ratio.y != 1.0f) {
                        portGripRadius = Utils.scaleToRealScreen(portGripRadius, ratio.x);
                        portRejectWidth = Utils.scaleToRealScreen(portRejectWidth, ratio.x);

                        portGripHeight = Utils.scaleToRealScreen(portGripHeight, ratio.y);

                        leftLandGripWidth = Utils.scaleToRealScreen(leftLandGripWidth, ratio.x);
                        landGripRadius = Utils.scaleToRealScreen(landGripRadius, ratio.x);
                    }

                    // The screen size is set before the zone values, and invalidate then redraws
                    // the view with them.
                    zoneView.setScreenSize(orientation, zoneView.getWidth(), zoneView.getHeight());
                    zoneView.setPortrait(portGripRadius, portRejectWidth, portGripHeight);
                    zoneView.setLandscape(landGripRadius, leftLandGripWidth);
                    zoneView.invalidate();
                }
            });
        }

        container.addView(itemView);
        return itemView;
    }

    private void setBackgroundImage(Context context, ImageView imageView, String backgroundURI) {
        // A null URI leaves the image view as it was inflated.
        if (backgroundURI == null) {
            return;
        }

        Bitmap background = Utils.getResizedBitmapFromUri(context, Uri.parse(backgroundURI), 8);
        if (background != null) {
            imageView.setImageBitmap(background);
            // The background is drawn at 40% opacity; if no bitmap is returned, the view is left
            // unchanged.
            imageView.setAlpha(0.4f);
        }
    }
}
