/*
 * Runs on the UI thread with a request Result for the post detail screen. Action 0 handles a sent
 * comment: it unlocks the comment input and shows a success toast or an error toast. Any other
 * action handles post deletion: on success it opens the post list as a new task, on failure it
 * shows the error message.
 */
package app.comments;

import android.content.Intent;
import android.widget.Toast;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DongtaiResultRunnable implements Runnable {
    public final int action;
    public final DongtaiDetailTViewController controller;
    public final kotlin.Result result;

    public DongtaiResultRunnable(kotlin.Result result, DongtaiDetailTViewController dongtaiDetailTViewController, int action) {
        this.action = action;
        this.result = result;
        this.controller = dongtaiDetailTViewController;
    }

    @Override
    public final void run() {
        kotlin.Result result = this.result;
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        switch (this.action) {
            case 0: {
                // A failed Result gives null; a success value must be a JsonObject.
                app.json.JsonObject response = (app.json.JsonObject) (d4.ResultShim.unbox(result) instanceof kotlin.Result.Failure ? null : d4.ResultShim.unbox(result));
                String message = response != null ? response.w("msg", "") : null;
                app.json.JsonObject replyResponse = (app.json.JsonObject) (d4.ResultShim.unbox(result) instanceof kotlin.Result.Failure ? null : d4.ResultShim.unbox(result));
                // replied drives both the unlock argument and the success toast, no matter what
                // message was read.
                boolean replied = (replyResponse != null ? replyResponse.s("reply") : null) != null;
                CommentInputView commentInputView = dongtaiDetailTViewController.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The input view is unlocked in both outcomes, with replied passed on.
                commentInputView.unlock(replied);
                if (replied) {
                    // Success overrides any message from the response.
                    message = "评论成功";
                }
                // A failed Result (null message) or a blank one falls back to the generic
                // send-failure text.
                if (message == null || StringsKt.isBlank(message)) {
                    message = "评论发送失败，请重试";
                }
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(dongtaiDetailTViewController, message, 0).show();
                return;
            }
            default: {
                Object value = d4.ResultShim.unbox(result);
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error == null) {
                    app.json.JsonObject response = (app.json.JsonObject) value;
                    // NEW_TASK | CLEAR_TASK
                    dongtaiDetailTViewController.startActivity(new Intent(dongtaiDetailTViewController, (Class<?>) DongtaiListViewController.class).setFlags(268468224));
                    return;
                } else {
                    // Only the failure path shows a toast; a null message is joined as "null".
                    AppUtils.showToast(dongtaiDetailTViewController, "删除失败：" + error.getMessage(), 700L, MessageType.INFO);
                    return;
                }
            }
        }
    }
}
