/*
 * Applies a finished request's Result to the detail controller. Kind 0 reports a comment send: it
 * unlocks the input view with the outcome and shows a message toast. Any other kind handles a
 * delete: it opens the list screen on success or shows the error's message.
 */
package app.dongtai.detail;

import android.content.Intent;
import android.widget.Toast;

import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import kotlin.Result.Failure;
import kotlin.Result;
import app.json.JsonObject;
import app.text.match.StringUtils;
import app.util.Intrinsics;

public final class ReplyResultTask implements Runnable {
    public final int kind;
    public final Result result;
    public final DongtaiDetailPViewController controller;

    public ReplyResultTask(Result result, DongtaiDetailPViewController controller, int kind) {
        this.kind = kind;
        this.result = result;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Result result = this.result;
        DongtaiDetailPViewController controller = this.controller;
        switch (i) {
            case 0:
                int i2 = DongtaiDetailPViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Object value = d4.ResultShim.unbox(result);
                // A Failure value becomes null, so a failed request and a response without a reply
                // are handled alike.
                JsonObject response = (JsonObject) (value instanceof Failure ? null : value);
                // the comment counts as sent when the response carries a "reply" entry
                boolean z = response != null && response.opt("reply") != null;
                CommentInputView commentInputView = controller.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The view is unlocked with the outcome before any message is shown; a null view
                // throws before unlock is called.
                commentInputView.unlock(z);
                String str;
                if (z) {
                    str = "评论成功";
                } else if (response == null) {
                    str = null;
                } else {
                    // Message order: the success text if sent, else the response's non-blank msg,
                    // else the fixed retry text. Example: a response with msg "  " and no reply
                    // falls through to the retry text.
                    String w = response.optString("msg", "");
                    str = w == null ? null : !StringUtils.isBlank(w) ? w : null;
                }
                if (str == null) {
                    str = "评论发送失败，请重试";
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(controller, str, 0).show();
                return;
            default:
                int i3 = DongtaiDetailPViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Throwable a = d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result));
                if (a == null) {
                    JsonObject data = (JsonObject) d4.ResultShim.unbox(result);
                    // Only a Result with no exception reaches the list screen.
                    Intent intent = new Intent(controller, DongtaiListViewController.class);
                    intent.setFlags(268468224);
                    controller.startActivity(intent);
                    return;
                }
                // The failure text joins a fixed prefix with the exception's message.
                AppUtils.showToast(controller, "删除失败：" + a.getMessage(), 700L, MessageType.INFO);
                return;
        }
    }
}
