package app.bcp;

import android.content.DialogInterface;

/**
 * The "确定" button of the app's plain alert dialogs: every id (2..10, one per dialog it was made
 * for) just closes the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int id;

    public DismissDialogListener(int id) {
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
