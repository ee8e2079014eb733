package app.push;

import app.campus.AppUtils;
import app.campus.HintController;
import app.campus.MessageType;
import app.campus.PhotoPickerLauncher;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.Dismissible;
import app.lanvivik.FrameListener;
import app.lanvivik.LanvivikItem;
import app.lanvivik.ResultCallback2;
import kotlin.jvm.functions.Function1;

import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import kotlin.jvm.internal.Intrinsics;

/**
 * App callbacks the optimiser merged into one class, chosen by kind: the image-pick buttons of the
 * discussion editor (2) and of the post detail (4), a message's reply action in the reply peek and
 * a message callback (7). The merged push-SDK and library internals are PushCallbackInternals.
 * Each constructor stores a different type in target, and each method casts target to the type it
 * needs.
 */
public final class PushCallbackHandler implements Dismissible, FrameListener, ResultCallback2 {
    public final int kind;
    public Object target;

    public PushCallbackHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFrame(LanvivikItem message) {
        MessageReplyPeekViewController controller = (MessageReplyPeekViewController) target;
        final CommentInputView input = controller.commentInputView;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
            // The call above is expected to throw. If it returns, throw null raises
            // NullPointerException.
            throw null;
        }
        // A locked input ignores the request and leaves the previous reply target unchanged.
        if (input.isLocked) return;
        controller.hideKeyboard();
        // The reply target and quote id are stored before the input is shown.
        controller.replyTargetMessage = message;
        controller.quoteTargetId = message.itemId;
        controller.showCommentInput(null, null);
    }

    @Override
    public void deliver(LanvivikItem message) {
        Function1 callback = (Function1) target;
        // With no callback, the message is dropped.
        if (callback != null) {
            callback.invoke(message);
        }
    }

    // Kind 2 opens the editor's multi-image picker, any other kind the single-image picker.
    @Override
    public void dismiss() {
        switch (kind) {
            case 2: {
                BcpeditController controller = (BcpeditController) this.target;
                CommentInputView input = controller.editCommentInputView;
                // Without an input view, 9 slots are assumed. With no slots left, a toast is shown
                // and no picker opens.
                int maxRemaining = input != null ? input.getRemainingSlots() : 9;
                if (maxRemaining <= 0) {
                    AppUtils.toast(controller, "最多 9 张图片", 700L, MessageType.INFO);
                    return;
                }
                PhotoPickerLauncher picker = controller.photoPickerLauncher;
                if (picker != null) {
                    picker.pickPhotos(maxRemaining);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("editMultiImagePicker");
                    throw null;
                }
                return;
            }
            default: {
                HintController controller = ((DongtaiDetailPViewController) target).singleImagePicker;
                if (controller != null) {
                    controller.launchPhotoPicker();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("singleImagePicker");
                    throw null;
                }
                return;
            }
        }
    }

    /**
     * target must match the type that the methods used on this instance cast it to.
     */
    public PushCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
