/*
 * Handles the OK button of the coordinate dialog. It parses the entered pixel values and passes
 * them to AddActivity.adjustRalveDex according to the activity's current page index. It then hides
 * the hint, closes the dialog, and shows the hint again when the entered value equals the scaled
 * maximum width.
 */
package app.edgetouch.listener;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.util.Log;
import android.widget.EditText;

import com.samsung.android.app.edgetouch.Constants;
import com.samsung.android.app.edgetouch.ui.activity.AddActivity;

public final class CoordinateConfirmListener implements DialogInterface.OnClickListener {
    private final AddActivity activity;
    private final EditText pixelXField;
    private final EditText pixelYField;
    /**
     * Scale factor whose x component multiplies the X coordinate bound; only x is read here.
     */
    private final PointF ratio;

    public CoordinateConfirmListener(AddActivity addActivity, EditText pixelXField, EditText pixelYField, PointF ratio) {
        this.activity = addActivity;
        this.pixelXField = pixelXField;
        this.pixelYField = pixelYField;
        this.ratio = ratio;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {

        // Page 0 sends both fields. Page 1 sends the first field as X with -1 for Y. Any other
        // page sends the first field's value in the Y position with -1 for X. So pixelYField is
        // read only on page 0.
        int pageIndex = this.activity.mState;
        int pixelX;

        // An empty or non-numeric field throws before adjustRalveDex is called, so nothing is
        // applied and cancel is not called.
        try {
            if (pageIndex == 0) {
                pixelX = Integer.parseInt(this.pixelXField.getText().toString());
                AddActivity.adjustRalveDex(this.activity, pixelX, Integer.parseInt(this.pixelYField.getText().toString()), false);
            } else if (pageIndex == 1) {
                pixelX = Integer.parseInt(this.pixelXField.getText().toString());
                AddActivity.adjustRalveDex(this.activity, pixelX, -1, false);
            } else {
                pixelX = Integer.parseInt(this.pixelXField.getText().toString());
                AddActivity.adjustRalveDex(this.activity, -1, pixelX, false);
            }
            // The hint is hidden before the dialog closes on every successful parse, whatever
            // value was entered.
            this.activity.hideHint();
            dialogInterface.cancel();
            // The width is ratio.x times the X bound, truncated, so 5.0 gives 500. The hint is
            // shown again only when the entered value equals that width exactly.
            int width = (int) (this.ratio.x * Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_X);
            Log.i("EdgeTouchAddActivity", "createCoordinateSettingDialog() OK, pixelX=" + pixelX + ", maxWidth=" + width + ", mPageIndex=" + this.activity.mState);
            if (pixelX == width) {
                this.activity.showHint();
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
