/*
 * Closes a post detail dialog when one of its views is clicked: it dismisses the dialog, then
 * hides the comment input. Both action values do the same.
 */
package app.comments;

import android.app.Dialog;
import android.view.View;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

public final class DongtaiDetailDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;
    public final DongtaiDetailTViewController controller;

    /**
     * Unlike most of the detail listeners, the action comes first in the argument list.
     */
    public DongtaiDetailDialogClickListener(int action, Dialog dialog, DongtaiDetailTViewController dongtaiDetailTViewController) {
        this.action = action;
        this.dialog = dialog;
        this.controller = dongtaiDetailTViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        Dialog dialog = this.dialog;
        switch (this.action) {
            case 0:
                // The dialog is dismissed before the comment input is hidden.
                dialog.dismiss();
                dongtaiDetailTViewController.hideCommentInput();
                return;
            default:
                dialog.dismiss();
                dongtaiDetailTViewController.hideCommentInput();
                return;
        }
    }
}
