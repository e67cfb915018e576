/*
 * Guides the user through four pages, indexed by mState from 0 to 3, that each place a draggable
 * pad over a full-screen preview and store one set of coordinates: mPortRejectX and mPortRejectY,
 * then mPortGripX, then mLandRejectY, then mLandGripY. onCreate fills the text lists, takes
 * coordinates from launch extras scaled by the real-to-firmware size ratio, and lets saved
 * instance state override them. It then calls updateLayout, which applies defaults, requests the
 * page's orientation and places the pad, label and zone view. adjustRalveDex moves the current
 * page's bar and keeps pad, field, label and hint in step. saveState and restoreState share one
 * set of bundle keys, used for instance state, launch extras and the TestActivity intent.
 */
package com.samsung.android.app.edgetouch.ui.activity;

import app.common.ViewReenableRunnable;

import app.ui.CancelDialogListener;
import app.ui.EdgeTouchUtils;

import app.edgetouch.listener.CoordinateConfirmListener;
import app.edgetouch.listener.CoordinateTextWatcher;
import app.edgetouch.listener.GripTouchListener;
import app.edgetouch.listener.NameTextWatcher;
import app.edgetouch.listener.PopupMenuItemListener;
import app.edgetouch.listener.RalveDexNameSaveListener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.samsung.android.app.edgetouch.Constants;
import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.service.EdgeRalveDexService;
import com.samsung.android.app.edgetouch.ui.widget.EdgeRalveDexView;

import com.samsung.android.app.edgetouch.PermissionUtils;

import java.util.ArrayList;

/**
 * Every button, the coordinate label, the menu button and the help dismiss button share this one
 * click handler, which dispatches on the view id.
 */
public class AddActivity extends Activity implements View.OnClickListener {

    public final boolean[] mCoordinateOutOfRange = new boolean[] { false, false };

    /**
     * Keeps the launch extras when there are any; it stays null when the activity starts without
     * extras.
     */
    public Bundle mInitialArgs = null;

    /**
     * Four entries, one per page, indexed directly by mState, so the valid page range is bounded
     * by this list's size.
     */
    public final ArrayList<String> mInstructionList = new ArrayList<>();

    /**
     * Two entries; showHint picks one by mState % 2, so pages 0 and 2 share the first and pages 1
     * and 3 share the second.
     */
    public final ArrayList<String> mSpecialMessageList = new ArrayList<>();

    /**
     * Four entries, where pages 2 and 3 repeat the sub instructions of pages 0 and 1.
     */
    public final ArrayList<String> mSubInstructionList = new ArrayList<>();

    /**
     * Replaced each time the coordinate dialog opens, so it always refers to the view of the most
     * recent dialog.
     */
    public View mCoordinateDialogView;

    public ImageView mBackgroundImage;

    public EdgeRalveDexView mHandgripView;

    public ImageView mGesturePadView;

    public TextView mInstructionTextView;

    public TextView mSubInstructionTextView;

    public TextView mCoordinateTextView;

    public View mCoordinateLayout;

    public TextView mSpecialMessageTextView;

    public Button mPreviousButton;

    public Button mNextButton;

    public Button mCompleteButton;

    public LinearLayout mShowHelpLayout;

    public LinearLayout mShowBrieflyLayout;

    public View mDismissHelpButton;

    /**
     * Current page, 0 to 3. It selects which coordinate field is edited, which orientation is
     * requested and which background path is used.
     */
    public int mState = 0;

    /**
     * onRequestPermissionsResult calls PermissionUtils.handlePermissionDenied only while this is
     * true.
     */
    public boolean isPermissionRequested = false;

    /**
     * -1 marks "not set yet"; updateLayout replaces negative values with defaults unless intent
     * values were supplied.
     */
    public int mPortRejectX = -1;

    /**
     * Starts at 0 rather than -1 because updateLayout tests only mPortRejectX for the unset marker
     * and then writes both page 0 defaults together.
     */
    public int mPortRejectY = 0;

    /**
     * -1 means unset; updateLayout replaces it with the page 1 default when no intent values were
     * supplied.
     */
    public int mPortGripX = -1;

    /**
     * Same -1 marker, checked by updateLayout on page 2.
     */
    public int mLandRejectY = -1;

    /**
     * Same -1 marker, checked by updateLayout on page 3.
     */
    public int mLandGripY = -1;

    public int mLastTouchX = 0;

    public int mLastTouchY = 0;

    /**
     * Zone name; the completion dialog pre-fills it, and while it is null or empty the dialog's
     * confirm button starts disabled.
     */
    public String mRalveDexName = null;

    /**
     * Set once launch extras supplied coordinates; from then on updateLayout never replaces them
     * with defaults.
     */
    public boolean mTouchValueIntentFilled = false;

    /**
     * URI string of the portrait preview image, used on pages 0 and 1.
     */
    public String mTspBackgroundPortPath = null;

    /**
     * URI string of the landscape preview image, used on pages 2 and 3.
     */
    public String mTspBackgroundLandPath = null;

    public static final int DEFAULT_STATE = 0x0;

    /**
     * Final and set once in the constructor; onRequestPermissionsResult compares the first result
     * entry against it.
     */
    public final String permission;

    private static final String TAG = "EdgeTouchAddActivity";

    /**
     * These key strings are shared by onCreate, saveState and restoreState, so changing one
     * changes what both the launch extras and the saved state must contain.
     */
    private static final String TSP_VALUE_INTENT_PORT_REJECT_X = "port_reject_x";

    private static final String TSP_VALUE_INTENT_PORT_REJECT_Y = "port_reject_y";

    private static final String TSP_VALUE_INTENT_PORT_GRIP_X = "port_grip_x";

    private static final String TSP_VALUE_INTENT_PORT_BACKGROUND_PATH = "touch_zone_port_background";

    private static final String TSP_VALUE_INTENT_LAND_REJECT_Y = "land_reject_x";

    private static final String TSP_VALUE_INTENT_LAND_GRIP_Y = "land_grip_x";

    private static final String TSP_VALUE_INTENT_LAND_BACKGROUND_PATH = "touch_zone_land_background";

    private static final String TSP_VALUE_INTENT_STATE = "page_index";

    private static final String TSP_VALUE_INTENT_RALVEDEX_NAME = "touch_zone_name";

    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int REQUEST_INTENT_TSP_BACKGROUND = 999;

    /**
     * Private preferences file that holds one flag: whether the help overlay is still to be shown.
     */
    private static final String SHARED_PREFERENCE_DB = "preferences";

    /**
     * Read with a default of true, so the help shows until the dismiss button writes false.
     */
    private static final String SHARED_PREFERENCE_DB_KEY_SHOW_HELP = "help_shown";

    /**
     * READ_MEDIA_IMAGES is used from API 33 (TIRAMISU) onward and READ_EXTERNAL_STORAGE below
     * that.
     */
    public AddActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
    }

    /**
     * Order matters here: the lists must be filled before the first lookup by mState, the views
     * must exist before restoreBarPositions, and coordinates and state must all be restored before
     * the closing updateLayout call, which draws the restored page.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate()");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add);

        // Full screen with short-edge cutout mode lets the window cover the whole display,
        // including the area beside a cutout. Split touch lets more than one view receive touches
        // at once.
        Window window = getWindow();
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attrs);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // One instruction per page, in page order 0 to 3.
        mInstructionList.add(getString(R.string.add_zone_instruction1));
        mInstructionList.add(getString(R.string.add_zone_instruction2));
        mInstructionList.add(getString(R.string.add_zone_instruction3));
        mInstructionList.add(getString(R.string.add_zone_instruction4));

        mSubInstructionList.add(getString(R.string.add_zone_sub_instruction1));
        mSubInstructionList.add(getString(R.string.add_zone_sub_instruction2));
        mSubInstructionList.add(getString(R.string.add_zone_sub_instruction1));
        mSubInstructionList.add(getString(R.string.add_zone_sub_instruction2));

        mSpecialMessageList.add(getString(R.string.add_zone_special_instruction1));
        mSpecialMessageList.add(getString(R.string.add_zone_special_instruction2));

        mBackgroundImage = (ImageView) findViewById(R.id.background_image);
        mHandgripView = (EdgeRalveDexView) findViewById(R.id.handgrip_zone);
        mGesturePadView = (ImageView) findViewById(R.id.handgrip_gesturepad);
        // This runs while mState is still 0 and the bar fields still hold their initial values.
        // updateLayout at the end of onCreate places the pad again once state is restored.
        restoreBarPositions();
        // Touches on the pad go to a GripTouchListener that is given this activity.
        mGesturePadView.setOnTouchListener(new GripTouchListener(0, this));
        mInstructionTextView = (TextView) findViewById(R.id.instruction);
        mSubInstructionTextView = (TextView) findViewById(R.id.sub_instruction);
        mCoordinateTextView = (TextView) findViewById(R.id.coordinate_data);
        mCoordinateLayout = findViewById(R.id.coordinate_data_container);
        mSpecialMessageTextView = (TextView) findViewById(R.id.warning_message);
        // Tapping the coordinate label opens the manual-entry dialog through onClick.
        mCoordinateTextView.setOnClickListener(this);

        // mState is still 0 here, so page 0 text is shown; updateLayout sets the text again once
        // the real page is known.
        mInstructionTextView.setText(mInstructionList.get(mState));
        mSubInstructionTextView.setText(mSubInstructionList.get(mState));

        mPreviousButton = (Button) findViewById(R.id.back_button);
        // Back is off on the first page; updateLayout turns it on from page 1 onward.
        mPreviousButton.setEnabled(false);
        mPreviousButton.setClickable(false);
        mNextButton = (Button) findViewById(R.id.next_button);
        mCompleteButton = (Button) findViewById(R.id.complete_button);
        mPreviousButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mCompleteButton.setOnClickListener(this);

        TextView testButton = (TextView) findViewById(R.id.test_button);
        View contextMenuButton = findViewById(R.id.context_menu_button);
        testButton.setOnClickListener(this);
        contextMenuButton.setOnClickListener(this);

        mShowHelpLayout = (LinearLayout) findViewById(R.id.help_mode_under_layout);
        mShowBrieflyLayout = (LinearLayout) findViewById(R.id.help_mode_layout);
        mDismissHelpButton = findViewById(R.id.dismiss_button);

        // The help overlay and its dismiss button are shown and wired only while the stored flag
        // is true.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(SHARED_PREFERENCE_DB, MODE_PRIVATE);
        boolean showHelp = pref.getBoolean(SHARED_PREFERENCE_DB_KEY_SHOW_HELP, true);
        if (showHelp) {
            mShowHelpLayout.setVisibility(View.VISIBLE);
            mShowBrieflyLayout.setVisibility(View.VISIBLE);

            mDismissHelpButton.setVisibility(View.VISIBLE);
            mDismissHelpButton.setOnClickListener(this);
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Bundle.getInt returns 0 for a missing key, so extras without coordinates still produce
        // scaled zeros. Because mTouchValueIntentFilled is then set, updateLayout never replaces
        // those zeros with defaults.
        if (extras != null) {
            mInitialArgs = extras;

            Point realSize = EdgeTouchUtils.getRealSize(getApplicationContext());
            Point firmwareSize = EdgeTouchUtils.getFirmSize(getApplicationContext());
            PointF ratio = EdgeTouchUtils.getRealToFirmwareSizeRatio(getResources().getConfiguration().orientation, realSize, firmwareSize);
            // Extra values are in firmware units and are converted to real-screen pixels with the
            // orientation-dependent ratio, X values by ratio.x and Y values by ratio.y.
            mPortRejectX = EdgeTouchUtils.scaleToRealScreen(extras.getInt(TSP_VALUE_INTENT_PORT_REJECT_X), ratio.x);
            mPortRejectY = EdgeTouchUtils.scaleToRealScreen(extras.getInt(TSP_VALUE_INTENT_PORT_REJECT_Y), ratio.y);
            mPortGripX = EdgeTouchUtils.scaleToRealScreen(extras.getInt(TSP_VALUE_INTENT_PORT_GRIP_X), ratio.x);
            mLandRejectY = EdgeTouchUtils.scaleToRealScreen(extras.getInt(TSP_VALUE_INTENT_LAND_REJECT_Y), ratio.y);
            mLandGripY = EdgeTouchUtils.scaleToRealScreen(extras.getInt(TSP_VALUE_INTENT_LAND_GRIP_Y), ratio.y);

            Log.i(TAG, "getTspValueFromIntent() real=" + realSize + ", firm=" + firmwareSize + ", ratio=" + ratio);
            Log.i(TAG, "getTspValueFromIntent() mPortRejectX=" + mPortRejectX + ", mPortRejectY=" + mPortRejectY + ", mPortGripX=" + mPortGripX + ", mLandRejectY=" + mLandRejectY + ", mLandGripY=" + mLandGripY);

            // The same extras also supply the start page, the name and the background paths, so a
            // caller can open the editor on any page.
            restoreState(extras);
            mTouchValueIntentFilled = true;
        }
        // This runs after the extras branch, so on recreation the saved bundle wins over the
        // launch intent. Portrait is requested only on a fresh start; later orientation is chosen
        // per page in updateLayout.
        if (savedInstanceState == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mPortRejectX = savedInstanceState.getInt(TSP_VALUE_INTENT_PORT_REJECT_X);
            mPortRejectY = savedInstanceState.getInt(TSP_VALUE_INTENT_PORT_REJECT_Y);
            mPortGripX = savedInstanceState.getInt(TSP_VALUE_INTENT_PORT_GRIP_X);
            mLandRejectY = savedInstanceState.getInt(TSP_VALUE_INTENT_LAND_REJECT_Y);
            mLandGripY = savedInstanceState.getInt(TSP_VALUE_INTENT_LAND_GRIP_Y);
            restoreState(savedInstanceState);
        }

        updateLayout(false);

        // When the zone service is running, it is sent the HIDE_TOUCH_ZONE action so the active
        // zone is hidden while it is being edited.
        boolean running = EdgeTouchUtils.isServiceRunning(getApplicationContext(), EdgeRalveDexService.class.getName());
        if (running) {
            Intent hideIntent = new Intent(this, EdgeRalveDexService.class);
            hideIntent.setAction("com.samsung.android.app.edgetouch.action.HIDE_TOUCH_ZONE");
            startService(hideIntent);
        }
    }

    /**
     * Results other than RESULT_OK return before reaching super; only the background-picker
     * request code is handled.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent responseIntent) {
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == REQUEST_INTENT_TSP_BACKGROUND) {
            Uri mediaPath = responseIntent.getData();
            // The picked image is stored for the orientation of the current page (portrait on
            // pages 0 and 1, landscape otherwise) and then shown immediately.
            if (mState == 0 || mState == 1) {
                mTspBackgroundPortPath = mediaPath.toString();
            } else {
                mTspBackgroundLandPath = mediaPath.toString();
            }
            loadBackgroundImage();
        }
        super.onActivityResult(requestCode, resultCode, responseIntent);
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * The tapped view is disabled and a ViewReenableRunnable for it is posted 200 ms later on the
     * pad's queue, so further taps in that window reach a disabled view.
     */
    @Override
    public void onClick(View v) {
        Log.i(TAG, "onClick() v=" + v);
        v.setEnabled(false);
        mGesturePadView.postDelayed(new ViewReenableRunnable(v, 1), 200);

        int id = v.getId();
        if (id == R.id.back_button) {
            // mState is not bounds-checked here. The range 0..3 depends on updateLayout disabling
            // Back on page 0 and hiding Next on page 3; a value outside it makes the list lookups
            // in updateLayout throw.
            mState--;
            updateLayout(false);
        } else if (id == R.id.next_button) {
            // Moving to a new page always goes through updateLayout, which sets that page's
            // orientation, defaults and controls.
            mState++;
            updateLayout(false);
        } else if (id == R.id.complete_button) {
            // Builds the naming dialog. The positive button hands the EditText to
            // RalveDexNameSaveListener, and the negative button uses CancelDialogListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(AddActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);

            View dialogView = getLayoutInflater().inflate(R.layout.name_edit_dialog, null);
            EditText nameEditText = (EditText) dialogView.findViewById(R.id.name_input_editfield);
            TextView zoneNameTextView = (TextView) dialogView.findViewById(R.id.zone_name);
            // An existing name is pre-filled with the cursor at its end.
            if (mRalveDexName != null) {
                nameEditText.setText(mRalveDexName);
                nameEditText.setSelection(mRalveDexName.length());
            }

            builder.setView(dialogView);
            builder.setTitle(R.string.touch_zone_name_dialog_title).setPositiveButton(R.string.complete_dialog_confirm_button, new RalveDexNameSaveListener(this, nameEditText, 0)).setNegativeButton(R.string.complete_dialog_cancel_button, new CancelDialogListener(1));
            AlertDialog dialog = builder.create();
            dialog.show();
            // The dialog's buttons only exist after show(), so their colours and enabled state are
            // set after that call.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getBaseContext().getResources().getColor(R.color.dialog_negative));
            Button completeButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            completeButton.setTextColor(getBaseContext().getResources().getColor(R.color.dialog_positive));

            // With no name yet, confirm starts disabled; the NameTextWatcher receives the button
            // so it can change that state as the user types.
            if (TextUtils.isEmpty(mRalveDexName)) {
                completeButton.setEnabled(false);
            }

            nameEditText.addTextChangedListener(new NameTextWatcher(this, completeButton, zoneNameTextView, nameEditText));
        } else if (id == R.id.test_button) {
            // saveState writes the same keys that onCreate reads from extras, so TestActivity
            // receives the full current state in the launch-extras format.
            Bundle bundle = new Bundle();
            saveState(bundle);
            Intent intent = new Intent(this, TestActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.context_menu_button) {
            // The popup menu is anchored to the tapped menu button, and its item clicks go to a
            // PopupMenuItemListener.
            PopupMenu popup = new PopupMenu(this, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenuItemListener(this, 0));
            popup.show();
        } else if (id == R.id.coordinate_data) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

            View dialogView = getLayoutInflater().inflate(R.layout.coordinate_input_dialog, null);
            mCoordinateDialogView = dialogView;

            // The extra message section of the dialog is shown only on page 0.
            if (mState == 0) {
                View dialogSpecialMessageLayout = dialogView.findViewById(R.id.special_message_layout);
                dialogSpecialMessageLayout.setVisibility(View.VISIBLE);
            }

            EditText coordinateXEditText = (EditText) dialogView.findViewById(R.id.coordinate_x_input_editfield);
            EditText coordinateYEditText = (EditText) dialogView.findViewById(R.id.coordinate_y_input_editfield);

            // Both fields accept digits only, which keeps input to non-negative whole numbers.
            coordinateXEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            coordinateYEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

            TextView errorX = (TextView) dialogView.findViewById(R.id.error_coordinate_x_range);
            TextView errorY = (TextView) dialogView.findViewById(R.id.error_coordinate_y_range);

            Point realSize = EdgeTouchUtils.getRealSize(getApplicationContext());
            Point firmSize = EdgeTouchUtils.getFirmSize(getApplicationContext());
            PointF ratio = EdgeTouchUtils.getRealToFirmwareSizeRatio(getResources().getConfiguration().orientation, realSize, firmSize);

            // The upper bounds shown in the messages match maxX/maxY below and in adjustRalveDex,
            // e.g. ratio.x 1.5 gives 150 for X. Each watcher also gets the unscaled bound.
            errorX.setText(getBaseContext().getString(R.string.coordinate_range_error_message, (int) (Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_X * ratio.x)));
            errorY.setText(getBaseContext().getString(R.string.coordinate_range_error_message, (int) (Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_Y * ratio.y)));

            builder.setView(dialogView);
            builder.setTitle(R.string.coordinate_dialog_title).setPositiveButton(R.string.complete_dialog_confirm_button, new CoordinateConfirmListener(this, coordinateXEditText, coordinateYEditText, ratio)).setNegativeButton(R.string.complete_dialog_cancel_button, new CancelDialogListener(2));
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getBaseContext().getResources().getColor(R.color.dialog_negative));
            Button completeButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            completeButton.setTextColor(getBaseContext().getResources().getColor(R.color.dialog_positive));
            // Confirm starts unclickable. Each watcher receives the same button and both the
            // scaled and unscaled limits, and CoordinateConfirmListener receives the ratio.
            completeButton.setClickable(false);

            int maxX = (int) (Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_X * ratio.x);
            coordinateXEditText.addTextChangedListener(new CoordinateTextWatcher(this, completeButton, maxX, errorX, coordinateXEditText, Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_X));
            int maxY = (int) (Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_Y * ratio.y);
            coordinateYEditText.addTextChangedListener(new CoordinateTextWatcher(this, completeButton, maxY, errorY, coordinateYEditText, Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_Y));
        } else if (id == R.id.dismiss_button) {
            // Dismissing hides all three help views and clears the listener, then stores false so
            // later launches skip the help.
            mShowHelpLayout.setVisibility(View.GONE);
            mShowBrieflyLayout.setVisibility(View.GONE);
            mDismissHelpButton.setVisibility(View.GONE);
            mDismissHelpButton.setOnClickListener(null);

            SharedPreferences pref = getApplicationContext().getSharedPreferences(SHARED_PREFERENCE_DB, MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(SHARED_PREFERENCE_DB_KEY_SHOW_HELP, false);
            // commit writes synchronously on this thread, so the flag is stored before the handler
            // returns.
            editor.commit();
        }
    }

    /**
     * Request code 0 is the only one examined; other codes go straight to super.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // An empty permissions array returns early, without calling super.
            if (permissions.length <= 0)
                return;

            String permissionName = permissions[0];
            // The denied handler runs only when the first entry is this activity's permission, it
            // was denied, a request was made, and the system no longer offers a rationale.
            if (permission.equals(permissionName) && grantResults[0] == PackageManager.PERMISSION_DENIED && isPermissionRequested && !shouldShowRequestPermissionRationale(permissionName)) {
                PermissionUtils.handlePermissionDenied(this, permissions);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * State is saved, and super called, only when the bundle is non-null.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            saveState(outState);
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Moves the bar of the current page. While dragging, the diffs are relative offsets;
     * otherwise they are absolute positions, where -1 keeps the current value.
     */
    public static void adjustRalveDex(final AddActivity self, int diffX, int diffY, boolean init) {
        // The limits are rebuilt from the current orientation's ratio on every call, so they
        // follow the screen that is showing.
        Point realSize = EdgeTouchUtils.getRealSize(self.getApplicationContext());
        Point firmSize = EdgeTouchUtils.getFirmSize(self.getApplicationContext());
        final PointF ratio = EdgeTouchUtils.getRealToFirmwareSizeRatio(self.getResources().getConfiguration().orientation, realSize, firmSize);
        int maxX = (int) (Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_X * ratio.x);
        int maxY = (int) (Constants.TOUCH_ZONE_MAXIMUM_COORDINATES_Y * ratio.y);
        int a;
        int b;
        // Only the field that belongs to the current page is written; a and b carry the values
        // that the label will show.
        switch (self.mState) {
            case 0:
                a = self.mPortRejectX;
                b = self.mPortRejectY;
                // Drag path for page 0. Example with maxX 48: mPortRejectX 30 plus diffX 10 gives
                // 40, and the hint is hidden; diffX 25 gives 55, which is clamped to 48, and the
                // hint is shown.
                if (init) {
                    a += diffX;
                    b += diffY;
                    a = Math.min(Math.max(a, 0), maxX);
                    b = Math.min(Math.max(b, 0), maxY);
                    if (a >= maxX) {
                        self.showHint();
                    } else {
                        self.hideHint();
                    }
                    // During a drag the pad moves by the same offset from where it is now, clamped
                    // by setGripX to the limits.
                    self.setGripX(maxX, self.mGesturePadView.getX() + diffX);
                    self.setGripY(maxY, self.mGesturePadView.getY() + diffY);
                } else {
                    // Absolute path: the pad goes to the clamped position, while the field takes
                    // diffX as it was passed.
                    if (diffX != -1) {
                        self.setGripX(maxX, diffX);
                        a = diffX;
                    }
                    if (diffY != -1) {
                        self.setGripY(maxY, diffY);
                        b = diffY;
                    }
                }
                self.mPortRejectX = a;
                self.mPortRejectY = b;
                self.mHandgripView.setPortrait(self.mPortGripX, a, b);
                break;
            case 1:
                // Page 1 edits only X; b stays 0 for the label.
                a = self.mPortGripX;
                b = 0;
                if (init) {
                    a += diffX;
                    a = Math.max(a, 0);
                    // Past the limit the method returns before storing anything, so the field,
                    // label and zone view keep their old values. Example: maxX 48, mPortGripX 45
                    // and diffX 5 give 50, which shows the hint and leaves 45 in place.
                    if (a > maxX) {
                        self.showHint();
                        return;
                    }
                    // Exactly at maxX neither branch runs, so the hint keeps whatever visibility
                    // it had.
                    if (a < maxX) {
                        self.hideHint();
                    }
                    self.setGripX(maxX, self.mGesturePadView.getX() + diffX);
                } else if (diffX != -1) {
                    // The tap point becomes the pad's centre: with a pad 40 wide and diffX 100,
                    // the pad's left edge goes to 80 while the field stores 100.
                    self.setGripX(maxX, diffX - (self.mGesturePadView.getWidth() / 2));
                    a = diffX;
                }
                self.mPortGripX = a;
                self.mHandgripView.setPortrait(self.mPortGripX, self.mPortRejectX, self.mPortRejectY);
                break;
            case 2:
                // Page 2 edits only Y; as on page 1, a value past the checked limit returns before
                // the field or label changes.
                b = self.mLandRejectY;
                a = 0;
                if (init) {
                    b += diffY;
                    b = Math.max(b, 0);
                    if (b > maxX) {
                        self.showHint();
                        return;
                    }
                    if (b < maxX) {
                        self.hideHint();
                    }
                    self.setGripY(maxY, self.mGesturePadView.getY() + diffY);
                } else if (diffY != -1) {
                    self.setGripY(maxY, diffY);
                    b = diffY;
                }
                self.mLandRejectY = b;
                self.mHandgripView.setLandscape(self.mLandGripY, self.mLandRejectY);
                break;
            case 3:
                // Page 3 follows the page 2 steps but writes mLandGripY.
                b = self.mLandGripY;
                a = 0;
                if (init) {
                    b += diffY;
                    b = Math.max(b, 0);

                    if (b > maxX) {
                        self.showHint();
                        return;
                    }
                    if (b < maxX) {
                        self.hideHint();
                    }
                    self.setGripY(maxY, self.mGesturePadView.getY() + diffY);
                } else if (diffY != -1) {
                    self.setGripY(maxY, diffY);
                    b = diffY;
                }
                self.mLandGripY = b;
                self.mHandgripView.setLandscape(self.mLandGripY, self.mLandRejectY);
                break;
            // Any other page leaves every field alone and labels 0, 0.
            default:
                a = 0;
                b = 0;
                break;
        }

        // The label is refreshed and the zone view redrawn only when no early return happened.
        self.updateCoordinateLabel(a, b);
        self.mHandgripView.invalidate();
    }

    /**
     * A null button is ignored. Disabled buttons are also made unclickable and dimmed to
     * BUTTON_DIM_ALPHA.
     */
    public static void setButtonEnabled(Button button, boolean enable) {
        if (button != null) {
            button.setEnabled(enable);
            button.setClickable(enable);
            if (enable) {
                button.setAlpha(Constants.BUTTON_DEFAULT_ALPHA);
            } else {
                button.setAlpha(Constants.BUTTON_DIM_ALPHA);
            }
        }
    }

    /**
     * Hides the hint even if it is already hidden, so callers need not check first.
     */
    public final void hideHint() {
        mSpecialMessageTextView.setVisibility(View.GONE);
    }

    /**
     * Chooses the portrait or landscape path by page; with no path stored, null is passed to
     * loadBitmap.
     */
    public final void loadBackgroundImage() {
        String backgroundPath;
        Uri uri = null;
        if (mState == 0 || mState == 1) {
            backgroundPath = mTspBackgroundPortPath;
            if (backgroundPath != null) {
                uri = Uri.parse(backgroundPath);
            }
        } else {
            backgroundPath = mTspBackgroundLandPath;
            if (backgroundPath != null) {
                uri = Uri.parse(backgroundPath);
            }
        }

        // The 2 is passed to loadBitmap as it stands.
        final Bitmap bitmap = EdgeTouchUtils.loadBitmap(getApplicationContext(), uri, 2);

        if (bitmap != null) {
            mBackgroundImage.setImageBitmap(bitmap);
            mBackgroundImage.setAlpha(Constants.BACKGROUND_IMAGE_ALPHA);
        }

        // A null bitmap hides the image view, so a page with no usable image does not keep showing
        // the previous page's picture.
        if (bitmap == null) {
            mBackgroundImage.setVisibility(View.INVISIBLE);
        } else {
            mBackgroundImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Places the pad from the stored fields. Pages 1 to 3 use a fixed 32dp offset on the axis they
     * do not edit.
     */
    public final void restoreBarPositions() {
        int x;
        int y;
        switch (mState) {
            case 0:
                x = mPortRejectX;
                y = mPortRejectY;
                break;
            case 1:
                x = mPortGripX;
                y = (int) getResources().getDimension(R.dimen.margin_32dp);
                break;
            case 2:
                x = (int) getResources().getDimension(R.dimen.margin_32dp);
                y = mLandRejectY;
                break;
            case 3:
                x = (int) getResources().getDimension(R.dimen.margin_32dp);
                y = mLandGripY;
                break;
            default:
                x = 0;
                y = 0;
                break;
        }
        // Each value serves as its own maximum, so this only clamps negatives to 0: an unset
        // mPortRejectX of -1 puts the pad at X 0.
        setGripX(x, x);
        setGripY(y, y);
    }

    /**
     * Missing keys give page 0 and null strings, so an empty bundle resets to the first page with
     * no name or backgrounds.
     */
    public final void restoreState(Bundle inState) {
        mState = inState.getInt(TSP_VALUE_INTENT_STATE);
        mRalveDexName = inState.getString(TSP_VALUE_INTENT_RALVEDEX_NAME);
        mTspBackgroundPortPath = inState.getString(TSP_VALUE_INTENT_PORT_BACKGROUND_PATH);
        mTspBackgroundLandPath = inState.getString(TSP_VALUE_INTENT_LAND_BACKGROUND_PATH);
    }

    /**
     * Clamps into the range 0 to maxX before moving the pad; with maxX 48, a value of 52.5 becomes
     * 48 and -3 becomes 0.
     */
    public final void setGripX(int maxX, float value) {
        value = Math.min(Math.max(value, 0.0f), maxX);
        mGesturePadView.setX(value);
    }

    public final void setGripY(int max, float value) {
        value = Math.min(Math.max(value, 0.0f), max);
        mGesturePadView.setY(value);
    }

    /**
     * Writes the coordinates and everything restoreState reads. onCreate reads the coordinates
     * itself, because restoreState does not.
     */
    public final void saveState(Bundle outState) {
        outState.putInt(TSP_VALUE_INTENT_PORT_REJECT_X, mPortRejectX);
        outState.putInt(TSP_VALUE_INTENT_PORT_REJECT_Y, mPortRejectY);
        outState.putInt(TSP_VALUE_INTENT_PORT_GRIP_X, mPortGripX);
        outState.putInt(TSP_VALUE_INTENT_LAND_REJECT_Y, mLandRejectY);
        outState.putInt(TSP_VALUE_INTENT_LAND_GRIP_Y, mLandGripY);

        outState.putInt(TSP_VALUE_INTENT_STATE, mState);
        outState.putString(TSP_VALUE_INTENT_RALVEDEX_NAME, mRalveDexName);
        outState.putString(TSP_VALUE_INTENT_PORT_BACKGROUND_PATH, mTspBackgroundPortPath);
        outState.putString(TSP_VALUE_INTENT_LAND_BACKGROUND_PATH, mTspBackgroundLandPath);
    }

    /**
     * An already visible hint is left untouched, so repeated calls during a drag do not reset its
     * text.
     */
    public final void showHint() {
        if (mSpecialMessageTextView.getVisibility() == View.VISIBLE)
            return;
        String message = mSpecialMessageList.get(mState % 2);
        mSpecialMessageTextView.setText(message);
        mSpecialMessageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Page 0 formats X and Y with coordinate_port; page 1 formats X and pages 2 and 3 format Y
     * with coordinate_land.
     */
    public final void updateCoordinateLabel(int x, int y) {
        String coordinateInfo;
        if (mState == 0) {
            coordinateInfo = String.format(getResources().getString(R.string.coordinate_port), x, y);
        } else if (mState == 1) {
            coordinateInfo = String.format(getResources().getString(R.string.coordinate_land), x);
        } else {
            coordinateInfo = String.format(getResources().getString(R.string.coordinate_land), y);
        }

        mCoordinateTextView.setText(coordinateInfo);
        // The container is sized to the measured text width at a fixed height, so the label box
        // grows and shrinks with the digits.
        mCoordinateTextView.measure(0, 0);
        int width = (int) mCoordinateTextView.getPaint().measureText(coordinateInfo);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) getResources().getDimension(R.dimen.coordinate_padding_height));
        params.gravity = Gravity.CENTER;
        mCoordinateLayout.setLayoutParams(params);

        // Even pages get a light black background; odd pages get the error red one.
        if (mState % 2 == 0) {
            mCoordinateLayout.setBackgroundColor(getColor(R.color.light_black));
        } else {
            mCoordinateLayout.setBackgroundColor(getColor(R.color.error_red));
        }
        Log.i(TAG, "updateCoordinateLayout() data=" + coordinateInfo + ", x=" + x + ", y=" + y);
    }

    /**
     * Applies page defaults and redraws the page. overwrite=true resets the page's value to its
     * default, but only when the values did not come from launch extras.
     */
    public final void updateLayout(boolean overwrite) {
        Point real = EdgeTouchUtils.getRealSize(getApplicationContext());
        Point firmware = EdgeTouchUtils.getFirmSize(getApplicationContext());
        int orientation = getResources().getConfiguration().orientation;
        PointF ratio = EdgeTouchUtils.getRealToFirmwareSizeRatio(orientation, real, firmware);

        Log.i(TAG, "updateLayout() real=" + real + ", firm=" + firmware + ", ratio=" + ratio);
        // The zone view gets the current orientation and real size before any setPortrait or
        // setLandscape call.
        mHandgripView.setScreenSize(orientation, real.x, real.y);

        int x = 0;
        int y = 0;

        switch (mState) {
            case 0:
                setButtonEnabled(mPreviousButton, false);

                // Defaults scale with the ratio: with ratio 1.5 on both axes, page 0 gets X 48 and
                // Y 1404.
                if (!mTouchValueIntentFilled) {
                    if ((mPortRejectX < 0) || overwrite) {
                        mPortRejectX = (int) (32.0f * ratio.x);
                        mPortRejectY = (int) (936.0f * ratio.y);
                    }
                }
                mHandgripView.setPortrait(mPortGripX, mPortRejectX, mPortRejectY);

                x = mPortRejectX;
                y = mPortRejectY;
                break;
            case 1:
                // Only pages 1 and 2 request an orientation; pages 0 and 3 keep the current one,
                // so moving back from page 2 to page 1 returns to portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setButtonEnabled(mPreviousButton, true);

                if (!mTouchValueIntentFilled) {
                    if (mPortGripX < 0 || overwrite) {
                        mPortGripX = (int) (60 * ratio.x);
                    }
                }
                mHandgripView.setPortrait(mPortGripX, mPortRejectX, mPortRejectY);

                x = mPortGripX;
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setButtonEnabled(mPreviousButton, true);

                // Only pages 2 and 3 switch Next and Complete; pages 0 and 1 leave them as they
                // are, so Next visible from page 2 stays visible on the way back.
                mNextButton.setVisibility(View.VISIBLE);
                mCompleteButton.setVisibility(View.GONE);

                if (!mTouchValueIntentFilled) {
                    if (mLandRejectY < 0 || overwrite) {
                        mLandRejectY = (int) (10 * ratio.x);
                    }
                }
                mHandgripView.setLandscape(mLandGripY, mLandRejectY);

                y = mLandRejectY;
                break;
            case 3:
                // Page 3 does not call setButtonEnabled for Back and keeps the state set on page
                // 2.
                mNextButton.setVisibility(View.GONE);
                mCompleteButton.setVisibility(View.VISIBLE);

                if (!mTouchValueIntentFilled) {
                    if (mLandGripY < 0 || overwrite) {
                        mLandGripY = (int) (60 * ratio.x);
                    }
                }
                mHandgripView.setLandscape(mLandGripY, mLandRejectY);
                y = mLandGripY;
                break;
        }

        // The restored or updated page's text replaces the page 0 text set in onCreate.
        mInstructionTextView.setText(mInstructionList.get(mState));
        mSubInstructionTextView.setText(mSubInstructionList.get(mState));
        restoreBarPositions();
        updateCoordinateLabel(x, y);
        mHandgripView.invalidate();

        // Any hint from the previous page is cleared, and the background is reloaded for the new
        // page's orientation.
        hideHint();
        loadBackgroundImage();
    }

}
