/*
 * Handles button presses on dialogs of the post detail page, with the behaviour picked by action.
 * Action 0 sends the delete request for the current post and leaves the response to
 * DongtaiDetailEventHandler with code 3. Action 1 closes the post action menu and the dialog. Any
 * other action calls the controller's setupBottomBar and dismisses the dialog.
 */
package app.dongtai.detail;

import android.content.DialogInterface;

import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;

import java.util.Map;

import app.campus.ApiClient;
import app.comment.ui.CommentActionsMenu;
import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DongtaiDeleteDialogListener implements DialogInterface.OnClickListener {

    // Selects which dialog button behaviour this listener performs.
    public final int action;

    public final DongtaiDetailPViewController controller;

    public DongtaiDeleteDialogListener(DongtaiDetailPViewController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String postIdText = null;
        DongtaiDetailPViewController controller = this.controller;
        switch (this.action) {
            case 0:
                Object postIdValue = ((Map) controller.postData).get("id");
                if (postIdValue instanceof String) {
                    postIdText = (String) postIdValue;
                }
                // A non-String id, or text that is not a valid int such as "12a", becomes post id
                // 0, and that id is still sent.
                Integer parsedId = postIdText != null ? StringsKt.toIntOrNull(postIdText) : null;
                int postId;
                if (parsedId != null) {
                    postId = parsedId.intValue();
                } else {
                    postId = 0;
                }
                ApiClient.request("https://studyhub.example/app1/deletedongtai", HashUtils.paramsOf("id", String.valueOf(postId)), null, controller, null, new DongtaiDetailEventHandler(controller, 3), 20);
                return;
            case 1:
                CommentActionsMenu commentActionsMenu = controller.bottomPostActionView;
                if (commentActionsMenu != null) {
                    commentActionsMenu.hide();
                    // The menu is hidden before the dialog is dismissed. A null menu throws first
                    // and leaves the dialog open.
                    dialogInterface.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                throw null;
            default:
                // setupBottomBar runs before the dialog is dismissed.
                controller.setupBottomBar();
                dialogInterface.dismiss();
                return;
        }
    }
}
