/*
 * Hides the comment input when a post detail dialog is cancelled; both action values do exactly
 * the same.
 */
package app.comments;

import android.content.DialogInterface;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

public final class DongtaiDetailCancelListener implements DialogInterface.OnCancelListener {
    public final int action;
    public final DongtaiDetailTViewController controller;

    public DongtaiDetailCancelListener(DongtaiDetailTViewController dongtaiDetailTViewController, int action) {
        this.action = action;
        this.controller = dongtaiDetailTViewController;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        switch (this.action) {
            case 0:
                dongtaiDetailTViewController.hideCommentInput();
                return;
            default:
                dongtaiDetailTViewController.hideCommentInput();
                return;
        }
    }
}
