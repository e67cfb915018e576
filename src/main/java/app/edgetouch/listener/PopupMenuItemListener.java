package app.edgetouch.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.PointF;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.samsung.android.app.edgetouch.Constants;
import com.samsung.android.app.edgetouch.R;
import app.ui.EdgeTouchUtils;
import com.samsung.android.app.edgetouch.ui.activity.AddActivity;
import com.samsung.android.app.edgetouch.ui.activity.TestActivity;

/**
 * Handles the popup menu for AddActivity when menuType is 0, and for TestActivity for any other
 * value. The activity is cast to the matching type.
 */
public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final Activity activity;
    private final int menuType;

    public PopupMenuItemListener(Activity activity, int menuType) {
        this.menuType = menuType;
        this.activity = activity;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {

        switch (this.menuType) {
            case 0:

                if (menuItem.getItemId() == R.id.menu_setting) {
                    // Without storage permission the request is made instead of opening the
                    // picker, so the user has to choose the item again after granting.
                    // permissionRequested is set from the rationale check made right after the
                    // request.
                    if (((AddActivity) this.activity).checkSelfPermission(((AddActivity) this.activity).permission) != PackageManager.PERMISSION_GRANTED) {
                        ((AddActivity) this.activity).requestPermissions(new String[]{
                                ((AddActivity) this.activity).permission
                        }, 0);
                        boolean noRationale = !((AddActivity) this.activity).shouldShowRequestPermissionRationale(((AddActivity) this.activity).permission);

                        ((AddActivity) this.activity).isPermissionRequested = noRationale;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((AddActivity) this.activity).startActivityForResult(intent, Constants.SELECT_IMAGE_RESULT_CODE);
                    }
                } else if (menuItem.getItemId() == R.id.menu_reset) {
                    // Reset restores the current page's values from the extras the activity was
                    // opened with, scaled to the current screen. Pages 0 and 1 share the portrait
                    // background URI, and pages 2 and 3 share the landscape one.
                    int pageIndex = ((AddActivity) this.activity).mState;
                    if (((AddActivity) this.activity).mTouchValueIntentFilled && ((AddActivity) this.activity).mInitialArgs != null) {
                        Point screenSize = EdgeTouchUtils.getRealSize(((AddActivity) this.activity).getApplicationContext());
                        Point screenInsets = EdgeTouchUtils.getFirmSize(((AddActivity) this.activity).getApplicationContext());
                        PointF screenScale = EdgeTouchUtils.getRealToFirmwareSizeRatio(((AddActivity) this.activity).getResources().getConfiguration().orientation, screenSize, screenInsets);

                        // Portrait values scale by the x or y factor to match their axis.
                        // Landscape pages use the y factor.
                        if (pageIndex == 0) {
                            ((AddActivity) this.activity).mPortRejectX = EdgeTouchUtils.scaleToRealScreen(((AddActivity) this.activity).mInitialArgs.getInt("port_reject_x"), screenScale.x);
                            ((AddActivity) this.activity).mPortRejectY = EdgeTouchUtils.scaleToRealScreen(((AddActivity) this.activity).mInitialArgs.getInt("port_reject_y"), screenScale.y);
                            ((AddActivity) this.activity).mTspBackgroundPortPath = ((AddActivity) this.activity).mInitialArgs.getString("touch_zone_port_background");
                            // A null URI clears the shown image at once. A non-null URI leaves the
                            // image view untouched here.
                            if (((AddActivity) this.activity).mTspBackgroundPortPath == null) {
                                ((AddActivity) this.activity).mBackgroundImage.setImageDrawable(null);
                            }
                        } else if (pageIndex == 1) {
                            ((AddActivity) this.activity).mPortGripX = EdgeTouchUtils.scaleToRealScreen(((AddActivity) this.activity).mInitialArgs.getInt("port_grip_x"), screenScale.x);
                            ((AddActivity) this.activity).mTspBackgroundPortPath = ((AddActivity) this.activity).mInitialArgs.getString("touch_zone_port_background");
                            if (((AddActivity) this.activity).mTspBackgroundPortPath == null) {
                                ((AddActivity) this.activity).mBackgroundImage.setImageDrawable(null);
                            }
                        } else if (pageIndex == 2) {
                            ((AddActivity) this.activity).mLandRejectY = EdgeTouchUtils.scaleToRealScreen(((AddActivity) this.activity).mInitialArgs.getInt("land_reject_x"), screenScale.y);
                            ((AddActivity) this.activity).mTspBackgroundLandPath = ((AddActivity) this.activity).mInitialArgs.getString("touch_zone_land_background");
                            if (((AddActivity) this.activity).mTspBackgroundLandPath == null) {
                                ((AddActivity) this.activity).mBackgroundImage.setImageDrawable(null);
                            }
                        } else if (pageIndex == 3) {
                            ((AddActivity) this.activity).mLandGripY = EdgeTouchUtils.scaleToRealScreen(((AddActivity) this.activity).mInitialArgs.getInt("land_grip_x"), screenScale.y);
                            ((AddActivity) this.activity).mTspBackgroundLandPath = ((AddActivity) this.activity).mInitialArgs.getString("touch_zone_land_background");
                            if (((AddActivity) this.activity).mTspBackgroundLandPath == null) {
                                ((AddActivity) this.activity).mBackgroundImage.setImageDrawable(null);
                            }
                        }
                    } else if (pageIndex < 2) {
                        ((AddActivity) this.activity).mTspBackgroundPortPath = null;
                    } else {
                        ((AddActivity) this.activity).mTspBackgroundLandPath = null;
                    }
                    ((AddActivity) this.activity).updateLayout(true);
                }
                // Always true, so the click is consumed whichever item was chosen.
                return true;
            default:

                if (menuItem.getItemId() == R.id.menu_setting) {
                    int defaultValue = TestActivity.DEFAULT_ZERO;
                    Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((TestActivity) this.activity).startActivityForResult(intent2, Constants.SELECT_IMAGE_RESULT_CODE);
                }
                return true;
        }

    }
}
