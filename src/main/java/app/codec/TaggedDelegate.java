/*
 * Routes three callback interfaces to the object held in payload. A single message goes to the
 * anchor scroller's closedPredicate, and a text result goes to the comment input's reference-text
 * click callback. A message plus text opens the reply peek controller's bottom action sheet. Each
 * method casts payload to the type it expects, so an instance must be built with the payload that
 * matches the callback it receives. Null callbacks are skipped, and the action-sheet path returns
 * early when AppUtils.isGuestPassing is true or the message allows no actions.
 */
package app.codec;

import app.campus.AppUtils;
import app.bcp.CommentInputView;
import kotlin.jvm.functions.Function1;
import app.lanvivik.AnchorScroller;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.MessageKeyListener;
import app.lanvivik.MessageListener;
import app.lanvivik.LanvivikItem;
import app.lanvivik.TextResultListener;
import kotlin.collections.CollectionsKt;
import app.util.Intrinsics;

import android.view.View;

import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.List;

/**
 * App message callbacks the optimiser merged into one class; tag picks the role and the type held
 * in payload: a message handed to the anchor scroller's callback, a reference-text tap on the
 * comment input (5), and the long-press action sheet of the reply peek. The merged library
 * internals are TaggedDelegateInternals.
 */
public final class TaggedDelegate implements TextResultListener, MessageListener, MessageKeyListener {
    public Object payload;
    public final int tag;

    public TaggedDelegate(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public void onMessage(LanvivikItem message) {
        // A null closedPredicate means nobody is listening, so the message is dropped without
        // error.
        Function1 resultCallback = ((AnchorScroller) payload).closedPredicate;
        if (resultCallback != null) {
            resultCallback.invoke(message);
        }
    }

    @Override
    public void onResult(String result) {
        Function1 resultCallback = ((CommentInputView) payload).getOnReferenceTextClick();
        if (resultCallback != null) {
            resultCallback.invoke(result);
        }
    }

    @Override
    public void onMessage(LanvivikItem message, String text) {
        boolean hasImage;
        String saveImageText;
        MessageReplyPeekViewController controller = (MessageReplyPeekViewController) payload;
        if (!AppUtils.isGuestPassing(controller)) {
            String currentUserId = controller.currentUserId();
            // Only the text "image" can mark a message as having an image: a multi_image item
            // always does, and any other type needs a non-empty url, so "image" with url "" gives
            // false.
            if (Intrinsics.areEqual(text, "image")) {
                if (Intrinsics.areEqual(message.itemType, "multi_image")) {
                    hasImage = true;
                } else {
                    String url = message.url;
                    hasImage = !(url == null || url.length() == 0);
                }
            } else {
                hasImage = false;
            }
            int actionFlags = message.getActionFlags(currentUserId, hasImage);
            // Zero flags means no action applies, so neither the dim layer nor the sheet is shown.
            if (actionFlags == 0) {
                return;
            }
            String itemId = message.itemId;
            if (hasImage) {
                List<String> imageUrls = MessageHelpersKt.extractImageUrls(message);
                // counts distinct image URLs
                int size = CollectionsKt.toList(CollectionsKt.toMutableSet(imageUrls)).size();
                if (size >= 2) {
                    saveImageText = "保存全部到本地";
                } else {
                    saveImageText = "保存到本地";
                }
            } else {
                saveImageText = null;
            }
            BottomLanvivikActionView lanvivikActionView = controller.bottomLanvivikActionView;
            // Both views must be set before this callback fires; a null view throws rather than
            // showing a half-built sheet.
            if (lanvivikActionView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomLanvivikActionView");
                throw null;
            }
            // Fills the sheet with this message's ids, the current user and the computed flags
            // before it becomes visible.
            BottomLanvivikActionView.populate$default(lanvivikActionView, itemId, message.fakeId, currentUserId, actionFlags, 0, false, true, "回复", false, false, saveImageText, 800);
            View view = controller.actionDimView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionDimView");
                throw null;
            }
            // The dim layer is made visible (0 is View.VISIBLE) before the sheet itself.
            view.setVisibility(0);
            BottomLanvivikActionView lanvivikActionView2 = controller.bottomLanvivikActionView;
            if (lanvivikActionView2 != null) {
                lanvivikActionView2.setVisibility(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomLanvivikActionView");
                throw null;
            }
        }
    }
}
