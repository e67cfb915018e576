/*
 * Checks a coordinate entry field as the user types. afterTextChanged first sets the OK button
 * from whether the required fields are filled and no range flag is set. It then parses the edited
 * text and either marks it out of range or clears an earlier warning. The activity's array holds
 * the two range flags: index 0 for the X bound and index 1 for the Y bound. Which flag this
 * watcher owns is chosen by comparing unscaledLimit with the two Constants bounds.
 */
package app.edgetouch.listener;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.app.edgetouch.Constants;
import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.activity.AddActivity;

/**
 * Checks one coordinate field against a pixel limit and gates the dialog's OK button. Instances
 * share AddActivity.mCoordinateOutOfRange, so an error left in one field keeps OK disabled while another
 * field is corrected.
 */
public final class CoordinateTextWatcher implements TextWatcher {
    private final AddActivity activity;
    private final Button mOkButton;
    private final int mPixelLimit;
    private final TextView mWarningView;
    private final EditText mEditField;
    /**
     * Used only to pick which range flag this watcher sets and clears; the comparison against the
     * typed value uses mPixelLimit.
     */
    private final int unscaledLimit;

    public CoordinateTextWatcher(AddActivity addActivity, Button button, int pixelLimit, TextView textView, EditText editText, int unscaledLimit) {
        this.activity = addActivity;
        this.mOkButton = button;
        this.mPixelLimit = pixelLimit;
        this.mWarningView = textView;
        this.mEditField = editText;
        this.unscaledLimit = unscaledLimit;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {

        int value;
        boolean withinLimits = false;

        // Both fields are looked up from the dialog view on each change, so the fill check also
        // sees the other field's current text.
        EditText pixelXField = (EditText) this.activity.mCoordinateDialogView.findViewById(R.id.coordinate_x_input_editfield);
        EditText pixelYField = (EditText) this.activity.mCoordinateDialogView.findViewById(R.id.coordinate_y_input_editfield);
        boolean pixelXFilled = !TextUtils.isEmpty(pixelXField.getText().toString());

        // On page 0 both X and Y must be non-empty; on other pages only the X field counts, so
        // pixelXFilled ends up meaning the form is filled.
        if (this.activity.mState == 0) {
            pixelXFilled = pixelXFilled && !TextUtils.isEmpty(pixelYField.getText().toString());
        }

        // A range error left in either field keeps OK disabled however full the form is.
        boolean okEnabled = pixelXFilled && !this.activity.mCoordinateOutOfRange[0] && !this.activity.mCoordinateOutOfRange[1];
        this.mOkButton.setTextColor(this.activity.getBaseContext().getResources().getColor(okEnabled ? R.color.color_4d0094ff : R.color.color_4d000000));
        this.mOkButton.setClickable(okEnabled);
        // Non-numeric or empty text, such as a cleared field, returns here after the button update
        // and leaves the warning and flag untouched.
        try {
            value = Integer.parseInt(editable.toString());

        } catch (NumberFormatException e) {
            e.printStackTrace();

            return;
        }
        // The comparison is strict, so a value equal to the limit is accepted. The X bound sets
        // flag 0 and the Y bound flag 1; any other value sets neither.
        if (value > this.mPixelLimit) {
            // Example: with a limit of 1080, an input of 1081 shows the warning, tints the field,
            // disables OK and sets this watcher's flag.
            this.mWarningView.setVisibility(View.VISIBLE);
            this.mEditField.getBackground().setColorFilter(this.activity.getBaseContext().getResources().getColor(R.color.color_f06a66), PorterDuff.Mode.DST_ATOP);
            this.mOkButton.setTextColor(this.activity.getBaseContext().getResources().getColor(R.color.color_4d000000));
            this.mOkButton.setClickable(false);
            if (this.unscaledLimit == Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_X) {
                this.activity.mCoordinateOutOfRange[0] = true;

            } else if (this.unscaledLimit == Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_Y) {
                this.activity.mCoordinateOutOfRange[1] = true;
            }
        } else if (this.mWarningView.getVisibility() == View.VISIBLE) {
            this.mWarningView.setVisibility(View.GONE);
            this.mEditField.getBackground().clearColorFilter();
            if (this.unscaledLimit == Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_X) {
                this.activity.mCoordinateOutOfRange[0] = false;

            } else if (this.unscaledLimit == Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_Y) {
                this.activity.mCoordinateOutOfRange[1] = false;
            }
            // OK is enabled again only when neither flag remains and the form is filled; otherwise
            // the earlier disabled state stands.
            if (!this.activity.mCoordinateOutOfRange[0] && !this.activity.mCoordinateOutOfRange[1]) {
                withinLimits = true;
            }
            if (withinLimits && pixelXFilled) {
                this.mOkButton.setTextColor(this.activity.getBaseContext().getResources().getColor(R.color.color_4d0094ff));
                this.mOkButton.setClickable(true);
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
