/*
 * Consumer that, given a RalveDexScaler, runs the animation back to full size once it is in the
 * restoring state. It clears the flag, stops any running animation and animates from the current
 * animated value to 1.0.
 */
package animation;

import android.animation.ValueAnimator;

import java.util.function.Consumer;

public final class ScaleRestorer implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        RalveDexScaler ralveDexScaler = (RalveDexScaler) obj;
        // No-op when neither the restoring flag is set nor the animator is running.
        if (!ralveDexScaler.isAnimating()) {
            return;
        }
        if (ralveDexScaler.restoring) {
            ralveDexScaler.restoring = false;
            ValueAnimator valueAnimator = ralveDexScaler.animator;
            // Cancelling first lets the new range and duration take effect from the value reached
            // so far.
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            // Starts from the last animated value, so a scale at 0.9 animates 0.9 to 1.0 over 350
            // ms.
            valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 1.0f);
            valueAnimator.setDuration(350L);
            valueAnimator.setInterpolator(RalveDexScaler.slowInterpolator);
            valueAnimator.start();
        }
    }
}
