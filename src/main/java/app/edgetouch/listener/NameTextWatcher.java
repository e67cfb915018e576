/*
 * Checks a touch zone name as it is typed, for either the add screen (mode 0) or the manage screen
 * (mode 1), with the mode set by the constructor that ran. afterTextChanged checks length, then
 * duplicate name, then blank name. It stops at the first failure after showing the matching
 * warning, tinting the field and disabling OK. A name equal to the baseline mPrevName skips the
 * duplicate check, so keeping the current name is not reported as taken. In mode 0, onTextChanged
 * also enables OK whenever the text is non-empty, before afterTextChanged runs.
 */
package app.edgetouch.listener;

import android.app.Activity;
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
import app.ui.EdgeTouchUtils;
import com.samsung.android.app.edgetouch.ui.activity.AddActivity;
import com.samsung.android.app.edgetouch.ui.activity.ManageActivity;

/**
 * Holds the views and baseline name used by both modes; the mode decides which activity type the
 * stored Activity is cast to.
 */
public final class NameTextWatcher implements TextWatcher {
    private final Activity activity;
    private final Button mOkButton;
    /**
     * Name the edit started from; text equal to it is never checked against existing names.
     */
    private final String mPrevName;
    private final TextView mWarningView;
    private final EditText mZoneNameView;

    // 0: used by AddActivity, 1: used by ManageActivity
    private final int mode;

    /**
     * ManageActivity mode: the caller supplies the baseline name directly.
     */
    public NameTextWatcher(ManageActivity manageActivity, String prevName, TextView textView, EditText editText, Button button) {
        this.mode = 1;
        this.activity = manageActivity;
        this.mWarningView = textView;
        this.mZoneNameView = editText;
        this.mOkButton = button;
        this.mPrevName = prevName;
    }

    /**
     * AddActivity mode: the baseline name is read from the activity once, here, so later changes
     * to ralveDexName are not seen.
     */
    public NameTextWatcher(AddActivity addActivity, Button button, TextView textView, EditText editText) {
        this.mode = 0;
        this.activity = addActivity;
        this.mOkButton = button;
        this.mWarningView = textView;
        this.mZoneNameView = editText;
        this.mPrevName = addActivity.mRalveDexName;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Mode 0 is the add screen; any other mode falls to the default branch and takes the
        // manage path.
        switch (this.mode) {
            case 0:
                AddActivity addActivity = (AddActivity) this.activity;
                int length = editable.length();
                // Length is counted in chars of the editable. A name one char over
                // TOUCH_ZONE_MAXIMUM_NAME_LENGTH shows the limit warning, with the limit formatted
                // into the string.
                if (length > Constants.TOUCH_ZONE_MAXIMUM_NAME_LENGTH) {
                    this.mWarningView
                            .setVisibility(View.VISIBLE);
                    this.mWarningView
                            .setText(addActivity.getBaseContext().getString(R.string.EDGE_TOUCH_K_TOUCH_ZONE_CHARACTER_LIMIT_PS,
                                    Constants.TOUCH_ZONE_MAXIMUM_NAME_LENGTH));
                    this.mZoneNameView
                            .getBackground()
                            .setColorFilter(addActivity.getBaseContext().getResources().
                                    getColor(R.color.color_f06a66), PorterDuff.Mode.DST_ATOP);
                    this.mOkButton
                            .setTextColor(addActivity.getBaseContext().getResources().
                                    getColor(R.color.color_4d000000));
                    this.mOkButton
                            .setClickable(false);
                    // Returning here skips the duplicate and blank checks, so only the length
                    // warning shows.
                    return;
                }
                // prevName is the baseline captured at construction and is reused below by the
                // intent check.
                String newName = editable.toString();
                String prevName = this.mPrevName;
                // Only a changed name is looked up through EdgeTouchUtils.isNameAvailable; a clash
                // shows the same-name warning and returns.
                if (!newName.equals(prevName)) {
                    if(!EdgeTouchUtils.isNameAvailable(addActivity.getBaseContext(), editable.toString())) {
                        this.mWarningView
                                .setVisibility(View.VISIBLE);
                        this.mWarningView
                                .setText(addActivity.getBaseContext().getString(R.string.EDGE_TOUCH_K_TOUCH_ZONE_SAME_NAME_EXISTS));
                        this.mZoneNameView
                                .getBackground()
                                .setColorFilter(addActivity.getBaseContext().getResources().
                                        getColor(R.color.color_f06a66), PorterDuff.Mode.DST_ATOP);
                        this.mOkButton
                                .setTextColor(addActivity.getBaseContext().getResources().
                                        getColor(R.color.color_4d000000));
                        this.mOkButton
                                .setClickable(false);
                        return;
                    }
                }
                // Catches both empty text and text made only of whitespace, since getTrimmedLength
                // drops leading and trailing characters at or below a space.
                if (TextUtils.isEmpty(editable) || TextUtils.getTrimmedLength(editable) == 0) {
                    this.mWarningView
                            .setVisibility(View.VISIBLE);
                    this.mWarningView
                    .setText(addActivity.getBaseContext().getString(R.string.EDGE_TOUCH_K_TOUCH_ZONE_NAME_NOT_ENTERED));
                    this.mZoneNameView
                            .getBackground()
                            .setColorFilter(addActivity.getBaseContext().getResources().
                                    getColor(R.color.color_f06a66), PorterDuff.Mode.DST_ATOP);
                    this.mOkButton
                            .setTextColor(addActivity.getBaseContext().getResources().
                                    getColor(R.color.color_4d000000));
                    this.mOkButton
                            .setClickable(false);
                    return;
                }
                // Reached only when all checks pass; a warning left from an earlier keystroke is
                // cleared and OK is enabled again.
                if (this.mWarningView
                        .getVisibility() == View.VISIBLE) {
                    this.mWarningView.setVisibility(View.GONE);
                    this.mZoneNameView.getBackground().clearColorFilter();
                    this.mOkButton
                            .setTextColor(addActivity.getBaseContext().getResources().
                                    getColor(R.color.color_4d0094ff));
                    this.mOkButton
                            .setClickable(true);
                }
                // When the activity was not filled from the intent's touch values, OK stays
                // disabled while the name still equals the baseline and is enabled for any other
                // valid name. When it was filled, the state set above is left as it is.
                if(!addActivity.mTouchValueIntentFilled) {
                    if (editable.toString()
                            .equals(prevName)) {

                        this.mOkButton
                                .setTextColor(addActivity.getBaseContext().getResources().
                                        getColor(R.color.color_4d000000));
                        this.mOkButton
                                .setClickable(false);

                        return;
                    }
                    this.mOkButton
                            .setTextColor(addActivity.getBaseContext().getResources().
                                    getColor(R.color.color_4d0094ff));
                    this.mOkButton
                            .setClickable(true);
                    return;
                }

                return;
            default:
                // Mode 1 runs the same three checks as one if-else chain but, unlike mode 0, never
                // disables OK because the name equals the baseline.
                ManageActivity manageActivity = (ManageActivity) this.activity;
                int nameLength = editable.length();
                Button button = this.mOkButton;
                TextView textView = this.mWarningView;
                EditText editText = this.mZoneNameView;
                if (nameLength > Constants.TOUCH_ZONE_MAXIMUM_NAME_LENGTH) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(manageActivity.getBaseContext().getString(R.string.EDGE_TOUCH_K_TOUCH_ZONE_CHARACTER_LIMIT_PS,
                            Constants.TOUCH_ZONE_MAXIMUM_NAME_LENGTH));
                    editText.getBackground().setColorFilter(manageActivity.getBaseContext().getResources().getColor(R.color.color_f06a66), PorterDuff.Mode.DST_ATOP);
                    button.setTextColor(manageActivity.getBaseContext().getResources().getColor(R.color.color_4d000000));
                    button.setClickable(false);
                    return;
                } else if (!editable.toString().equals(this.mPrevName) && !EdgeTouchUtils.isNameAvailable(manageActivity.getBaseContext(), editable.toString())) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(manageActivity.getBaseContext().getString(R.string.EDGE_TOUCH_K_TOUCH_ZONE_SAME_NAME_EXISTS));
                    editText.getBackground().setColorFilter(manageActivity.getBaseContext().getResources().getColor(R.color.color_f06a66), PorterDuff.Mode.DST_ATOP);
                    button.setTextColor(manageActivity.getBaseContext().getResources().getColor(R.color.color_4d000000));
                    button.setClickable(false);
                    return;
                } else if (TextUtils.isEmpty(editable) || TextUtils.getTrimmedLength(editable) == 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(manageActivity.getBaseContext().getString(R.string.EDGE_TOUCH_K_TOUCH_ZONE_NAME_NOT_ENTERED));
                    editText.getBackground().setColorFilter(manageActivity.getBaseContext().getResources().getColor(R.color.color_f06a66), PorterDuff.Mode.DST_ATOP);
                    button.setTextColor(manageActivity.getBaseContext().getResources().getColor(R.color.color_4d000000));
                    button.setClickable(false);
                    return;
                } else if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                    editText.getBackground().clearColorFilter();
                    button.setTextColor(manageActivity.getBaseContext().getResources().getColor(R.color.color_4d0094ff));
                    button.setClickable(true);
                    return;
                } else {
                    return;
                }
        }
    }


    // android.text.TextWatcher
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Runs before afterTextChanged for each edit. In mode 0 it toggles the button's enabled state,
     * which is separate from the clickable flag and colour that afterTextChanged sets.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        switch (this.mode) {
            case 0:
                this.mOkButton.setEnabled(!TextUtils.isEmpty(charSequence));
                return;
            default:
                return;
        }
    }
}
