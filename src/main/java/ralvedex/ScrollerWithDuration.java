/*
 * Scroller whose five-argument startScroll replaces any passed duration with 500 ms, so every
 * scroll started through it runs for that fixed time; the constructor only forwards the context
 * and interpolator.
 */
package ralvedex;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScrollerWithDuration extends Scroller {
    public ScrollerWithDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    // Ignores the requested duration and always scrolls for 500 ms.
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, 500);
    }
}
