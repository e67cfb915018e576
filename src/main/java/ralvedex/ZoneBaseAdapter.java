/*
 * Pager adapter that shows one page per entry of zones. Each page is inflated from the pager
 * layout, may get the zone's portrait background image, and gets a layout listener that draws the
 * zone once sizes are known. context, inflater and zones are public fields that must be set before
 * the pager asks for pages. The page view itself is the page key, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package ralvedex;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.edgetouch.RalveDex;

import app.ui.EdgeTouchUtils;

import com.samsung.android.app.edgetouch.Constants;
import com.samsung.android.app.edgetouch.R;

import java.util.ArrayList;

/**
 * zones starts as null, so getCount() throws until it is assigned.
 */
public final class ZoneBaseAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<RalveDex> zones;

    @Override
    public final int getCount() {
        return zones.size();
    }

    /**
     * A page is its root view; the zone is drawn once the page is laid out.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly below, after
        // its background and listener are set up.
        View page = inflater.inflate(R.layout.pager, container, false);
        RalveDex zone = zones.get(position);
        // A null zone still yields a blank page, so page positions stay aligned with the list.
        if (zone != null) {
            if (zone.portBackground != null) {
                Bitmap background = EdgeTouchUtils.loadBitmap(context, Uri.parse(zone.portBackground), 8);
                // A missing background string or an image that fails to load leaves the layout's
                // own background in place.
                if (background != null) {
                    ImageView image = (ImageView) page.findViewById(R.id.background_image);
                    image.setImageBitmap(background);
                    image.setAlpha(Constants.BACKGROUND_IMAGE_ALPHA);
                }
            }
            // The listener stays registered, so the zone preview is redrawn on every later layout
            // change of the page as well.
            page.addOnLayoutChangeListener(new ZoneLayoutListener(this, page, zone));
        }
        container.addView(page);
        return page;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
