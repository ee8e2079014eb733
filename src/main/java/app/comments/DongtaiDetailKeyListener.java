/*
 * Key listener for a post detail dialog: the back key hides the comment input and dismisses the
 * dialog; both action values do the same. Other keys are ignored, and no key event is ever marked
 * as consumed.
 */
package app.comments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

public final class DongtaiDetailKeyListener implements DialogInterface.OnKeyListener {
    public final int action;
    public final Dialog dialog;
    public final DongtaiDetailTViewController controller;

    public DongtaiDetailKeyListener(int action, Dialog dialog, DongtaiDetailTViewController dongtaiDetailTViewController) {
        this.action = action;
        this.controller = dongtaiDetailTViewController;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        Dialog dialog = this.dialog;
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        switch (this.action) {
            case 0:
                // KEYCODE_BACK
                if (keyCode == 4) {
                    dongtaiDetailTViewController.hideCommentInput();
                    dialog.dismiss();
                    break;
                }
                break;
            default:
                // Same back-key check as case 0 (4 is KEYCODE_BACK).
                if (keyCode == 4) {
                    dongtaiDetailTViewController.hideCommentInput();
                    dialog.dismiss();
                    break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still runs
        // afterwards.
        return false;
    }
}
