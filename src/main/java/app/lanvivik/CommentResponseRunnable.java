/*
 * Applies a server's answer to a comment submission on the controller. It is packaged as a
 * Runnable so the work can be posted and run later. The constructor captures the response JSON,
 * the controller, an item, a reference id, a parameter map and a flag. run reads a daily reply
 * limit and a remaining count from the response, passes the success text and the captured values
 * to submitReply, and then unlocks the comment input. The kind chosen at construction selects one
 * of three branches, and only kind 0 also clears the controller's draft, filter and author fields
 * afterwards.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.json.JsonObject;
import app.util.Intrinsics;

import java.util.LinkedHashMap;

public final class CommentResponseRunnable implements Runnable {
    /**
     * Branch selector read by run: 0 also clears the draft state, 1 keeps it, and any other value
     * takes the default branch, which does the same steps as 1.
     */
    public final int kind;
    public final LanvivikViewController controller;
    /**
     * Passed through unchanged as the fourth argument of submitReply.
     */
    public final boolean replyFlag;
    public final LanvivikItem callback;
    public final JsonObject response;
    public final String sendRefId;
    public final LinkedHashMap params;

    public CommentResponseRunnable(JsonObject jSONObject, LanvivikViewController lanvivikViewController, LanvivikItem lanvivikItem, String str, LinkedHashMap linkedHashMap, boolean z, int i) {
        this.kind = i;
        this.response = jSONObject;
        this.controller = lanvivikViewController;
        this.callback = lanvivikItem;
        this.sendRefId = str;
        this.params = linkedHashMap;
        this.replyFlag = z;
    }

    @Override
    public final void run() {
        JsonObject jSONObject = this.response;
        switch (this.kind) {
            case 0:
                int i = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(jSONObject, "$response");
                LanvivikViewController lanvivikViewController = this.controller;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                LanvivikItem lanvivikItem = this.callback;
                String str = this.sendRefId;
                LinkedHashMap linkedHashMap = this.params;
                // A missing or non-positive limit becomes null below, so replyremaining is read
                // only when a positive limit is present. For example, maxreplyperday 5 with
                // replyremaining 2 sets anchorRow to 2, while maxreplyperday 0 leaves anchorRow
                // untouched.
                int maxReplyPerDay = jSONObject.optInt(0, "maxreplyperday");
                Integer num = maxReplyPerDay > 0 ? maxReplyPerDay : null;
                if (num != null) {
                    // The current anchorRow is the fallback, so a response with a limit but no
                    // replyremaining keeps the existing value.
                    lanvivikViewController.anchorRow = jSONObject.optInt(lanvivikViewController.anchorRow, "replyremaining");
                }
                // Falls back to an empty string when success_text is absent, so submitReply gets
                // text rather than a missing value.
                String successText = jSONObject.optString("success_text", "");
                Intrinsics.checkNotNullExpressionValue(successText, "optString(...)");
                lanvivikViewController.submitReply(lanvivikItem, str, linkedHashMap, this.replyFlag, successText);
                CommentInputView commentInputView = lanvivikViewController.commentInputView;
                // commentInputView is assigned elsewhere on the controller; if it is still unset,
                // this throws and the input is never unlocked.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // Unlocking happens only after submitReply returns, so an exception thrown inside
                // submitReply leaves the input locked.
                commentInputView.unlock(true);
                // Clearing these three fields after a submit is done only by kind 0; kind 1 and
                // the default branch leave them set.
                lanvivikViewController.commentDraft = null;
                lanvivikViewController.lastFilter = null;
                lanvivikViewController.commentAuthor = null;
                return;
            // Same response handling as kind 0, except that the controller's draft, filter and
            // author fields are kept.
            case 1:
                int i2 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(jSONObject, "$response");
                LanvivikViewController lanvivikViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(lanvivikViewController2, "this$0");
                LanvivikItem lanvivikItem2 = this.callback;
                String str2 = this.sendRefId;
                LinkedHashMap linkedHashMap2 = this.params;
                int maxReplyPerDay2 = jSONObject.optInt(0, "maxreplyperday");
                Integer num2 = maxReplyPerDay2 > 0 ? maxReplyPerDay2 : null;
                if (num2 != null) {
                    lanvivikViewController2.anchorRow = jSONObject.optInt(lanvivikViewController2.anchorRow, "replyremaining");
                }
                String successText2 = jSONObject.optString("success_text", "");
                Intrinsics.checkNotNullExpressionValue(successText2, "optString(...)");
                lanvivikViewController2.submitReply(lanvivikItem2, str2, linkedHashMap2, this.replyFlag, successText2);
                CommentInputView commentInputView2 = lanvivikViewController2.commentInputView;
                if (commentInputView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentInputView2.unlock(true);
                return;
            // Any kind other than 0 or 1 lands here, and the steps match kind 1 exactly.
            default:
                int i3 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(jSONObject, "$response");
                LanvivikViewController lanvivikViewController3 = this.controller;
                Intrinsics.checkNotNullParameter(lanvivikViewController3, "this$0");
                LanvivikItem lanvivikItem3 = this.callback;
                String str3 = this.sendRefId;
                LinkedHashMap linkedHashMap3 = this.params;
                int maxReplyPerDay3 = jSONObject.optInt(0, "maxreplyperday");
                Integer num3 = maxReplyPerDay3 > 0 ? maxReplyPerDay3 : null;
                if (num3 != null) {
                    lanvivikViewController3.anchorRow = jSONObject.optInt(lanvivikViewController3.anchorRow, "replyremaining");
                }
                String successText3 = jSONObject.optString("success_text", "");
                Intrinsics.checkNotNullExpressionValue(successText3, "optString(...)");
                lanvivikViewController3.submitReply(lanvivikItem3, str3, linkedHashMap3, this.replyFlag, successText3);
                CommentInputView commentInputView3 = lanvivikViewController3.commentInputView;
                if (commentInputView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentInputView3.unlock(true);
                return;
        }
    }
}
