/*
 * Implements ActivityCallback by holding a ManageActivity reference; it declares no methods of its
 * own.
 */
package app.edgetouch.listener;

import callback.ActivityCallback;
import com.samsung.android.app.edgetouch.ui.activity.ManageActivity;

public final class ManageActivityHolder implements ActivityCallback {
    private final ManageActivity activity;

    public ManageActivityHolder(ManageActivity manageActivity) {
        this.activity = manageActivity;
    }
}
