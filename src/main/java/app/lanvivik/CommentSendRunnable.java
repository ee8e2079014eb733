/*
 * Finishes a comment send once its response is in hand. It unlocks the comment input with false
 * and then passes the response, together with the reference id held in a shared Ref, to the
 * controller's handleSendResponse. The three kind branches perform identical steps, so the kind
 * value changes nothing observable in run.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.json.JsonObject;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

public final class CommentSendRunnable implements Runnable {
    public final int kind;
    public final LanvivikViewController controller;
    public final JsonObject response;
    /**
     * A shared mutable holder rather than a plain String, because run reads element when it
     * executes. An id written into the Ref after construction but before run is therefore the one
     * passed on. The element is cast to String, so a value of any other type fails with
     * ClassCastException.
     */
    public final Ref.ObjectRef sendRefId;

    public CommentSendRunnable(LanvivikViewController lanvivikViewController, JsonObject jSONObject, Ref.ObjectRef function1Ref, int i) {
        this.kind = i;
        this.controller = lanvivikViewController;
        this.response = jSONObject;
        this.sendRefId = function1Ref;
    }

    @Override
    public final void run() {
        Ref.ObjectRef function1Ref = this.sendRefId;
        JsonObject jSONObject = this.response;
        LanvivikViewController lanvivikViewController = this.controller;
        switch (this.kind) {
            case 0:
                int i = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(jSONObject, "$response");
                Intrinsics.checkNotNullParameter(function1Ref, "$sendRefId");
                CommentInputView commentInputView = lanvivikViewController.commentInputView;
                // Throws if the controller's input view has not been assigned, in which case
                // handleSendResponse is never reached.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // Unlocking comes first, so the input is released even if handleSendResponse
                // throws.
                commentInputView.unlock(false);
                lanvivikViewController.handleSendResponse(jSONObject, (String) function1Ref.element);
                return;
            case 1:
                int i2 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(jSONObject, "$response");
                Intrinsics.checkNotNullParameter(function1Ref, "$sendRefId");
                CommentInputView commentInputView2 = lanvivikViewController.commentInputView;
                if (commentInputView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentInputView2.unlock(false);
                lanvivikViewController.handleSendResponse(jSONObject, (String) function1Ref.element);
                return;
            default:
                int i3 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intrinsics.checkNotNullParameter(jSONObject, "$response");
                Intrinsics.checkNotNullParameter(function1Ref, "$sendRefId");
                CommentInputView commentInputView3 = lanvivikViewController.commentInputView;
                if (commentInputView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentInputView3.unlock(false);
                lanvivikViewController.handleSendResponse(jSONObject, (String) function1Ref.element);
                return;
        }
    }
}
