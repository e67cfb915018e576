package task;

import android.app.Application;

import com.samsung.android.app.edgetouch.SAUtils;
import com.samsung.android.app.edgetouch.ui.activity.MainActivity;

/**
 * Work handed to a thread or a caller by type: 4 configures analytics for the Application; 5 and
 * 6 show the main screen's custom zone warning.
 */
public final class BackgroundTask implements Runnable {
    public final int type;
    public final Object target;

    public BackgroundTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 4:
                SAUtils.setConfiguration((Application) this.target);
                break;
            case 5:
            case 6:
                ((MainActivity) this.target).showWarningDialog();
                break;
        }
    }
}
