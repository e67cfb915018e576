/*
 * Sends a click on an AboutActivity option to one of two actions, depending on the type passed at
 * construction; nothing else is held.
 */
package app.edgetouch.listener;

import android.content.Intent;
import android.view.View;

import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.ui.activity.AboutActivity;
import com.samsung.android.app.edgetouch.ui.widget.LargeTextViewer;

/**
 * AboutActivity's options: 0 shows the license text, 1 shares the app.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final int type;

    public OptionClickListener(AboutActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 opens the license; any other value shares.
        if (this.type == 0) {
            // Reads the raw license resource decoded as UTF-8.
            new LargeTextViewer().show(activity, R.raw.license, "UTF-8");
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
            // The chooser lets the user pick a target on every share, under the share title, and
            // no default app is ever used.
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
        }
    }
}
