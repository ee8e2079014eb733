/*
 * Handles a button press in one of the post detail dialogs. Action 0 sends the delete request for
 * the current post, with the response handled by DongtaiDetailHandler. Action 1 hides the post
 * action menu and dismisses the dialog. Any other action hides the comment input and dismisses the
 * dialog.
 */
package app.comments;

import android.content.DialogInterface;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import java.util.Map;

import app.campus.ApiClient;
import app.comment.ui.CommentActionsMenu;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DongtaiDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DongtaiDetailTViewController controller;

    public DongtaiDeleteDialogListener(DongtaiDetailTViewController dongtaiDetailTViewController, int action) {
        this.action = action;
        this.controller = dongtaiDetailTViewController;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        switch (this.action) {
            case 0: {
                // The id must be a numeric String. A missing, non-String or non-numeric value
                // becomes 0, so "123" sends 123 but "abc" sends "0".
                Object postIdValue = ((Map) dongtaiDetailTViewController.postData).get("id");
                String postId = postIdValue instanceof String ? (String) postIdValue : null;
                Integer parsedId = postId != null ? StringsKt.toIntOrNull(postId) : null;
                int intValue = parsedId != null ? parsedId.intValue() : 0;
                ApiClient.requestDefaults("https://campus-app.example/app1/deletedongtai", app.util.HashUtils.s("id", String.valueOf(intValue)), null, dongtaiDetailTViewController, null, new DongtaiDetailHandler(dongtaiDetailTViewController, 3), 20);
                // The delete branch does not dismiss the dialog itself.
                return;
            }
            case 1: {
                CommentActionsMenu commentActionsMenu = dongtaiDetailTViewController.bottomPostActionView;
                if (commentActionsMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                // bottomPostActionView is lateinit; the menu is hidden before the dialog is
                // dismissed.
                commentActionsMenu.hide();
                dialogInterface.dismiss();
                return;
            }
            default:
                dongtaiDetailTViewController.hideCommentInput();
                dialogInterface.dismiss();
                return;
        }
    }
}
