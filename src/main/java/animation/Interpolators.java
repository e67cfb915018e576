/*
 * Provides a shared decelerating cubic-Bezier path interpolator, built once when the class loads.
 */
package animation;

import android.view.animation.PathInterpolator;

public abstract class Interpolators {
    public static final PathInterpolator STANDARD_DECELERATE;

    static {
        new PathInterpolator(0.33f, 0.0f, 0.3f, 1.0f);
        new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f);
        new PathInterpolator(0.33f, 0.0f, 0.1f, 1.0f);
        // Control points (0.17, 0.17) and (0.2, 1.0) give a curve that starts moving at once and
        // eases into its end.
        STANDARD_DECELERATE = new PathInterpolator(0.17f, 0.17f, 0.2f, 1.0f);
        new PathInterpolator(0.17f, 0.17f, 0.3f, 1.0f);
    }
}
