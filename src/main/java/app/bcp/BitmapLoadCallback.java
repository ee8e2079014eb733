/*
 * Glide target for one bitmap in a batch of image loads started by the edit controller; each
 * finished load feeds its bitmap into the controller's comment input view. All callbacks in the
 * batch share a mutable counter, and each one decrements it exactly once, whether the load
 * succeeds or fails. Whichever load brings the counter to zero runs the completion callback, so it
 * runs once after every load has settled.
 */
package app.bcp;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Bcp.BcpeditController;

public final class BitmapLoadCallback extends CustomTarget<Bitmap> {
    public final BcpeditController controller;
    public final ImageUploadInfo position;
    /**
     * Shared by every callback in the batch; it must hold the number of loads before any of them
     * can complete, otherwise zero can be reached early or skipped.
     */
    public final Ref.IntRef pendingCount;
    public final CompletionCallback onDone;

    public BitmapLoadCallback(BcpeditController controller, ImageUploadInfo position, Ref.IntRef pendingCount, CompletionCallback onDone) {
        this.controller = controller;
        this.position = position;
        this.pendingCount = pendingCount;
        this.onDone = onDone;
    }

    /**
     * Nothing is held from the bitmap, so there is nothing to release when Glide clears the load.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        // A failed load still counts as settled; without this decrement onDone would never run
        // once any image fails.
        this.pendingCount.element--;
        if (this.pendingCount.element == 0) {
            this.onDone.invoke();
        }
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        CommentInputView editCommentInputView = this.controller.editCommentInputView;
        // The view is checked before use and the helper is called when it was never assigned; if
        // the helper returns, throw null still stops here with a NullPointerException.
        if (editCommentInputView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editCommentInputView");
            throw null;
        }
        ImageUploadInfo position = this.position;
        // The string returned by addImage picks the follow-up: a non-empty value other than
        // "single" is stored with this image's info as a pending upload, "single" attaches the
        // already known url and size directly, and an empty string records nothing but still
        // counts down.
        String addImage = editCommentInputView.addImage(bitmap);
        if (addImage.length() > 0 && !addImage.equals("single")) {
            CommentInputView inputView = this.controller.editCommentInputView;
            if (inputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editCommentInputView");
                throw null;
            }
            inputView.setPendingImageUpload(addImage, position);
        } else if (addImage.equals("single")) {
            CommentInputView inputView = this.controller.editCommentInputView;
            if (inputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editCommentInputView");
                throw null;
            }
            // Width and height come from the image info, not from the decoded bitmap, so the
            // stored size is the one supplied with the url.
            int i = position.width;
            int i2 = position.height;
            CommentInputView.setImageUploadUrl(inputView, position.url, i, i2);
        }
        // The count drops only after the image has been registered, so onDone sees every image
        // added so far; with a count of 3, the third callback to reach this point triggers it.
        this.pendingCount.element--;
        if(this.pendingCount.element == 0) {
            this.onDone.invoke();
        }
    }
}
