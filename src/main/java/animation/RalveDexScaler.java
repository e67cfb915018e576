/*
 * Scales a view, or each child of a view group around the group's centre, with a ValueAnimator
 * that has update and lifecycle listeners attached, each given this object. The two interpolators
 * are static, so they are loaded from resources once and shared by every instance; ScaleRestorer
 * reads slowInterpolator when it animates back to 1.0. The restoring flag, together with the
 * animator's running state, tells callers whether a scale animation is in progress.
 */
package animation;

import updater.AnimatorUpdater;

import listener.AnimatorListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class RalveDexScaler {
    public static Interpolator fastInterpolator;
    public static Interpolator slowInterpolator;
    public final ValueAnimator animator;
    public final Context context;
    public float scale;
    public View target;
    /**
     * Fixed by the constructor from the view's type at that time.
     */
    public boolean isViewGroup = false;
    public boolean restoring = false;

    public RalveDexScaler(View view, Context context) {
        this.target = view;
        this.context = context;
        if (view instanceof ViewGroup) {
            this.isViewGroup = true;
        } else {
            this.isViewGroup = false;
        }
        // The animator starts with the single value 1.0, the unscaled state; callers later set its
        // range with setFloatValues.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f);
        this.animator = ofFloat;
        // Loaded lazily by the first instance, using that instance's context; later instances
        // reuse the same objects.
        if (fastInterpolator == null) {
            fastInterpolator = AnimationUtils.loadInterpolator(context, 2130772074);
        }
        if (slowInterpolator == null) {
            slowInterpolator = AnimationUtils.loadInterpolator(context, 2130772075);
        }
        ofFloat.addUpdateListener(new AnimatorUpdater(1, this));
        ofFloat.addListener(new AnimatorListener(1, this));
    }

    public final void applyScale(float f) {
        View childAt;
        // Both the flag and the current type are tested because target is a public field and may
        // be reassigned after construction.
        if (this.isViewGroup && (this.target instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) this.target;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                childAt = viewGroup.getChildAt(i);
                // Scale each child around the centre of the group
                Matrix matrix = new Matrix();
                // Pivot is the group's centre in the child's own coordinates: group 200x100 with
                // child at left 20, top 10 gives (80, 40), and with f = 0.5 the child's corner (0,
                // 0) maps to (40, 20).
                float width = (this.target.getWidth() / 2.0f) - childAt.getLeft();
                float height = (this.target.getHeight() / 2.0f) - childAt.getTop();
                matrix.setTranslate(-width, -height);
                matrix.postScale(f, f);
                matrix.postTranslate(width, height);
                // An animation matrix changes only drawing, so the children's layout positions
                // stay as they are.
                childAt.setAnimationMatrix(matrix);
            }
            return;
        }
        // A plain view is scaled about its own pivot point.
        this.target.setScaleX(f);
        this.target.setScaleY(f);
    }

    public final boolean isAnimating() {
        // Counts as animating while restoring is set, even if the animator itself has stopped.
        return this.restoring || this.animator.isRunning();
    }
}
