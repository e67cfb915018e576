package app.ui;

import android.content.DialogInterface;

/**
 * The cancel button of a dialog; the type tells which dialog it closes.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final int type;

    public CancelDialogListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
