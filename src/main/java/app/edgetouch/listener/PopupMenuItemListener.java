/*
 * Handles popup menu choices for an editing screen. With menuType 0 the activity is treated as
 * AddActivity. There, the setting item requests the activity's permission or, once it is granted,
 * opens the gallery picker. The reset item restores the current page's value and background path
 * from the activity's initial arguments, or clears the background path, then redraws the layout.
 * Any other menuType handles only the setting item, opening the picker without a permission check.
 * Every item is reported as handled.
 */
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

public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final Activity activity;
    /**
     * 0 selects the AddActivity behaviour; any other value uses the generic picker path.
     */
    private final int menuType;

    public PopupMenuItemListener(Activity activity, int menuType) {
        this.menuType = menuType;
        this.activity = activity;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {

        switch (this.menuType) {
            case 0:
                AddActivity addActivity = (AddActivity) this.activity;
                if (menuItem.getItemId() == R.id.menu_setting) {
                    // This tap only requests the permission; the picker is not opened in this
                    // branch.
                    if (addActivity.checkSelfPermission(addActivity.permission) != PackageManager.PERMISSION_GRANTED) {
                        addActivity.requestPermissions(new String[]{
                                addActivity.permission
                        }, 0);
                        // isPermissionRequested records the negation of
                        // shouldShowRequestPermissionRationale, read right after the request is
                        // made.
                        boolean noRationale = !addActivity.shouldShowRequestPermissionRationale(addActivity.permission);

                        addActivity.isPermissionRequested = noRationale;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The pick result is delivered to the activity under the request code
                        // SELECT_IMAGE_RESULT_CODE.
                        addActivity.startActivityForResult(intent, Constants.SELECT_IMAGE_RESULT_CODE);
                    }
                } else if (menuItem.getItemId() == R.id.menu_reset) {
                    int pageIndex = addActivity.mState;
                    // Values are restored only when the activity was filled from the intent and
                    // kept its initial arguments; otherwise reset just clears the background path
                    // of the current orientation.
                    if (addActivity.mTouchValueIntentFilled && addActivity.mInitialArgs != null) {
                        Point realSize = EdgeTouchUtils.getRealSize(addActivity.getApplicationContext());
                        Point firmwareSize = EdgeTouchUtils.getFirmSize(addActivity.getApplicationContext());
                        // The ratio is built from the real and firmware sizes for the current
                        // orientation and is passed to scaleToRealScreen for each stored
                        // coordinate.
                        PointF ratio = EdgeTouchUtils.getRealToFirmwareSizeRatio(addActivity.getResources().getConfiguration().orientation, realSize, firmwareSize);

                        // Pages 0 and 1 restore portrait values and the portrait background; pages
                        // 2 and 3 restore landscape ones. Page 0 restores two values and the
                        // others one each.
                        if (pageIndex == 0) {
                            addActivity.mPortRejectX = EdgeTouchUtils.scaleToRealScreen(addActivity.mInitialArgs.getInt("port_reject_x"), ratio.x);
                            addActivity.mPortRejectY = EdgeTouchUtils.scaleToRealScreen(addActivity.mInitialArgs.getInt("port_reject_y"), ratio.y);
                            addActivity.mTspBackgroundPortPath = addActivity.mInitialArgs.getString("touch_zone_port_background");
                            // A missing stored path also clears the displayed image; a present
                            // path is only assigned here.
                            if (addActivity.mTspBackgroundPortPath == null) {
                                addActivity.mBackgroundImage.setImageDrawable(null);
                            }
                        } else if (pageIndex == 1) {
                            addActivity.mPortGripX = EdgeTouchUtils.scaleToRealScreen(addActivity.mInitialArgs.getInt("port_grip_x"), ratio.x);
                            addActivity.mTspBackgroundPortPath = addActivity.mInitialArgs.getString("touch_zone_port_background");
                            if (addActivity.mTspBackgroundPortPath == null) {
                                addActivity.mBackgroundImage.setImageDrawable(null);
                            }
                        } else if (pageIndex == 2) {
                            addActivity.mLandRejectY = EdgeTouchUtils.scaleToRealScreen(addActivity.mInitialArgs.getInt("land_reject_x"), ratio.y);
                            addActivity.mTspBackgroundLandPath = addActivity.mInitialArgs.getString("touch_zone_land_background");
                            if (addActivity.mTspBackgroundLandPath == null) {
                                addActivity.mBackgroundImage.setImageDrawable(null);
                            }
                        } else if (pageIndex == 3) {
                            addActivity.mLandGripY = EdgeTouchUtils.scaleToRealScreen(addActivity.mInitialArgs.getInt("land_grip_x"), ratio.y);
                            addActivity.mTspBackgroundLandPath = addActivity.mInitialArgs.getString("touch_zone_land_background");
                            if (addActivity.mTspBackgroundLandPath == null) {
                                addActivity.mBackgroundImage.setImageDrawable(null);
                            }
                        }
                    } else if (pageIndex < 2) {
                        addActivity.mTspBackgroundPortPath = null;
                    } else {
                        addActivity.mTspBackgroundLandPath = null;
                    }
                    // updateLayout(true) runs after every reset, whether values were restored or
                    // cleared.
                    addActivity.updateLayout(true);
                }
                // Returns true for any item, including unmatched ones.
                return true;
            default:

                if (menuItem.getItemId() == R.id.menu_setting) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    this.activity.startActivityForResult(intent, Constants.SELECT_IMAGE_RESULT_CODE);
                }
                return true;
        }

    }
}
