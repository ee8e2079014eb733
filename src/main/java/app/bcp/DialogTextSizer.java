/*
 * Applies a text size to an AlertDialog's message once the dialog is shown, because the message
 * view can only be found after showing. The size goes through TextView.setTextSize(float), which
 * takes scaled-pixel units, and a dialog without a message view is left unchanged.
 */
package app.bcp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

public final class DialogTextSizer implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final float textSize;

    public DialogTextSizer(AlertDialog alertDialog, float f) {
        this.dialog = alertDialog;
        this.textSize = f;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        TextView textView = (TextView) this.dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(this.textSize);
        }
    }
}
