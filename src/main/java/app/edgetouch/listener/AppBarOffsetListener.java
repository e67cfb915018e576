/*
 * Turns each app bar offset into a collapse fraction and writes it straight to two of
 * AboutActivity's views, so they cross-fade as the bar scrolls; only the activity reference is
 * kept.
 */
package app.edgetouch.listener;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.edgetouch.ui.activity.AboutActivity;

/**
 * As the app bar collapses, AboutActivity's title card fades out and its footer bar fades in.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int type;
    public final AboutActivity activity;

    public AppBarOffsetListener(int type, AboutActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // A zero range would divide by zero, so it counts as fully expanded. For example, an
        // offset of -150 over a range of 300 gives 0.5, and both views sit at half alpha.
        float collapsed = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
        activity.titleView.setAlpha(1f - collapsed);
        activity.footerView.setAlpha(collapsed);
    }
}
