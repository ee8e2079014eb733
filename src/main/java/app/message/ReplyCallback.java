/*
 * Serves the reply peek screen both as a three-argument callback and as a window-insets listener.
 * As a callback, kind 1 stores a message's like result and kind 2 its collect result. Each writes
 * into a controller cache and two adapter maps before refreshing that message's status. Any other
 * kind opens the comment input as a reply to a given item. As an insets listener, it pads the card
 * and lifts the bottom action bar by the insets.
 */
package app.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.functions.Function3Callback;
import kotlin.jvm.functions.Function0;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import kotlin.jvm.internal.Intrinsics;

public final class ReplyCallback implements OnApplyWindowInsetsListener, Function3Callback {
    /**
     * Chooses the invoke branch; onApplyWindowInsets does not read it.
     */
    public final int kind;
    public final MessageReplyPeekViewController controller;

    public ReplyCallback(MessageReplyPeekViewController messageReplyPeekViewController, int kiind) {
        this.kind = kiind;
        this.controller = messageReplyPeekViewController;
    }

    @Override
    public final void invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 1: {
                String str = (String) obj;
                Integer liked = (Integer) obj2;
                // Unboxing the flag to an int throws NullPointerException if the caller passes a
                // null Integer.
                int intValue = liked;
                Integer likeCount = (Integer) obj3;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController viewController = this.controller;
                Intrinsics.checkNotNullParameter(viewController, "this$0");
                Intrinsics.checkNotNullParameter(str, "messageId");
                // The flag goes into replyCacheA and the adapter's likeResults, and the count into
                // likeCountResults, all keyed by message id, before the status update.
                viewController.replyCacheA.put(str, liked);
                LanvivikMessageAdapter adapter = viewController.lanvivikAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                    throw null;
                }
                adapter.likeResults.put(str, liked);
                LanvivikMessageAdapter adapter2 = viewController.lanvivikAdapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                    throw null;
                }
                adapter2.likeCountResults.put(str, likeCount);
                // Only a flag of exactly 1 counts as liked; 0 or any other value is passed as not
                // liked. The collect count and collect flag are left null.
                MessageReplyPeekViewController.updateMessageStatus(viewController, str, likeCount, null, intValue == 1, null, 0x14);
                return;
            }
            case 2: {
                String str2 = (String) obj;
                Integer collected = (Integer) obj2;
                int intValue2 = collected;
                Integer collectCount = (Integer) obj3;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController viewController2 = this.controller;
                Intrinsics.checkNotNullParameter(viewController2, "this$0");
                Intrinsics.checkNotNullParameter(str2, "messageId");
                // Mirrors the like branch, writing to replyCacheC, msgCollectResults and
                // collectCountResults instead.
                viewController2.replyCacheC.put(str2, collected);
                LanvivikMessageAdapter adapter = viewController2.lanvivikAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                    throw null;
                }
                adapter.msgCollectResults.put(str2, collected);
                LanvivikMessageAdapter adapter2 = viewController2.lanvivikAdapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                    throw null;
                }
                adapter2.collectCountResults.put(str2, collectCount);
                // A flag of 1 marks the message collected; the like count and like flag are passed
                // as null.
                MessageReplyPeekViewController.updateMessageStatus(viewController2, str2, null, collectCount, null, intValue2 == 1, 0xa);
                return;
            }
            default: {
                LanvivikItem lanvivikItem = (LanvivikItem) obj;
                ViewGroup viewGroup = (ViewGroup) obj2;
                Function0 supplier = (Function0) obj3;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController controller4 = this.controller;
                Intrinsics.checkNotNullParameter(controller4, "this$0");
                Intrinsics.checkNotNullParameter(lanvivikItem, "reply");
                Intrinsics.checkNotNullParameter(viewGroup, "overlayHost");
                CommentInputView commentInputView = controller4.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // While the comment input is locked, the supplier is invoked instead and the reply
                // target stays unchanged.
                if (commentInputView.isLocked) {
                    supplier.invoke();
                } else {
                    // replyTargetMessage and quoteTargetId are set before the input is shown, so
                    // both are in place when showCommentInput runs.
                    controller4.replyTargetMessage = lanvivikItem;
                    controller4.quoteTargetId = lanvivikItem.itemId;
                    controller4.showCommentInput(viewGroup, supplier);
                }
                return;
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        MessageReplyPeekViewController controller = this.controller;
        int i = MessageReplyPeekViewController.DEFAULT_ZERO;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        // The top and bottom of these insets become the card's vertical padding; left and right
        // padding are set to 0.
        Insets windowInsets = insets.getInsets(7);
        Intrinsics.checkNotNullExpressionValue(windowInsets, "getInsets(...)");
        View view2 = controller.cardView;
        int i2 = windowInsets.bottom;
        int i3 = windowInsets.top;
        if (view2 != null) {
            view2.setPadding(0, i3, 0, i2);
            View view3 = controller.bottomLanvivikActionView;
            ViewGroup.LayoutParams layoutParams = null;
            if (view3 != null) {
                layoutParams = view3.getLayoutParams();
                // The bottom margin is set only when the action view's layout params are
                // FrameLayout.LayoutParams; other params leave its margin untouched, and the
                // insets are still returned.
                FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
                if (layoutParams2 != null) {
                    layoutParams2.bottomMargin = i2;
                    view = controller.bottomLanvivikActionView;
                    if (view != null) {
                        view.setLayoutParams(layoutParams2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomLanvivikActionView");
                        throw null;
                    }
                }
                // Returns the insets unchanged rather than consumed.
                return insets;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomLanvivikActionView");
                throw null;
            }
        } else {
            // A null cardView or bottomLanvivikActionView raises Kotlin's uninitialized-property
            // exception. If only the action view is null, the card's padding has already been set
            // when the exception is thrown.
            Intrinsics.throwUninitializedPropertyAccessException("cardView");
            throw null;
        }
    }
}
