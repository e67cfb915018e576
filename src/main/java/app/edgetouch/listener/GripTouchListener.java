/*
 * Keeps the last raw touch point on AddActivity itself, and turns each move into an incremental
 * delta for adjustRalveDex.
 */
package app.edgetouch.listener;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.edgetouch.ui.activity.AddActivity;

/**
 * Drags AddActivity's gesture pad: each move hands the distance from the last touch point to
 * adjustRalveDex.
 */
public final class GripTouchListener implements View.OnTouchListener {
    public final int type;
    public final AddActivity activity;

    public GripTouchListener(int type, AddActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // Down only records the start point. Move sends a delta, then records the new point. Any
        // other action returns without touching the stored point.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta steady while the dragged view itself
                // moves. For example, last (100, 200) and now (110, 195) gives dx 10 and dy -5.
                AddActivity.adjustRalveDex(activity, x - activity.mLastTouchX, y - activity.mLastTouchY, true);
                break;
            default:
                return true;
        }
        // Storing the point after every move keeps each delta relative to the previous event.
        // Without it, every move would resend the whole distance from the touch-down.
        activity.mLastTouchX = x;
        activity.mLastTouchY = y;
        // The event is consumed on down so that the move events of the same gesture still arrive
        // here.
        return true;
    }
}
