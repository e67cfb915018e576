package app.common;

import android.view.View;

/**
 * Enables a view again once the delay that guarded it against a second tap has passed.
 */
public final class ViewReenableRunnable implements Runnable {
    public final View view;
    public final int type;

    public ViewReenableRunnable(View view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public final void run() {
        this.view.setEnabled(true);
    }
}
