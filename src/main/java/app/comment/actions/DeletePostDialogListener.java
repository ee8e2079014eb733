/*
 * Handles the buttons of dialogs on the course post detail screen. Kind 0 deletes the current
 * post, and the server reply goes to a separate handler. Kind 1 hides the post action menu and
 * closes the dialog. Any other kind rebuilds the bottom bar and closes the dialog.
 */
package app.comment.actions;

import android.content.DialogInterface;

import app.campus.ApiClient;
import okhttp3.OkHttpClient;
import app.util.HashUtils;
import app.text.match.IntParser;
import app.util.Intrinsics;
import app.comment.ui.CommentActionsMenu;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;

import java.util.Map;

public final class DeletePostDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 deletes the post, 1 hides the action menu, and any other value rebuilds the bottom bar.
     */
    public final int kind;
    public final CourseDetailPViewController controller; // 捕获整个 Activity

    public DeletePostDialogListener(CourseDetailPViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CourseDetailPViewController controller = this.controller;
        switch (this.kind) {
            case 0 -> {
                int i2 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // detailData must be a Map. Its "id" is read as text and parsed, falling back to 0
                // when absent or not numeric, so "15" sends id=15.
                Object obj = ((Map) controller.detailData).get("id");
                String str = obj instanceof String ? (String) obj : null;
                Integer parsed;
                int intValue;
                if (str != null && (parsed = IntParser.toIntOrNull(str)) != null) {
                    intValue = parsed;
                } else {
                    intValue = 0;
                }
                // This branch does not dismiss the dialog or touch the UI; only the handler reacts
                // to the reply.
                OkHttpClient client = ApiClient.client;
                // The outcome of the delete is handled by CourseDetailActionHandler code 4.
                ApiClient.requestDefaults("https://api.example/app1/deletecoursepost", HashUtils.hashMapOf("id", String.valueOf(intValue)), null, controller, null, new CourseDetailActionHandler(controller, 4), 20);
            }
            case 1 -> {
                int i3 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                CommentActionsMenu commentActionsMenu = controller.bottomPostActionView;
                // bottomPostActionView is assigned later; reaching this point before it is set
                // throws instead of returning.
                if (commentActionsMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                commentActionsMenu.hide();
                dialogInterface.dismiss();
            }
            default -> {
                int i4 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The bottom bar is rebuilt before the dialog is dismissed.
                controller.setupBottomBar();
                dialogInterface.dismiss();
            }
        }
    }
}
