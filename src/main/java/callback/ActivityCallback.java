package callback;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener of a screen's pager; each call does nothing unless the screen needs it.
 */
public interface ActivityCallback extends ViewPager.OnPageChangeListener {
    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageSelected(int position) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
