/*
 * Glide target that receives a loaded bitmap for the composer's single thumbnail. It puts the
 * bitmap in the thumbnail view and makes that view and its remove button visible (0). It then
 * hides the image button (8) and refreshes whether sending is enabled.
 */
package app.composer;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import android.graphics.Bitmap;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ThumbnailTarget extends CustomTarget {

    public final CommentInputView owner;

    public ThumbnailTarget(CommentInputView commentInputView) {
        this.owner = commentInputView;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        CommentInputView commentInputView = this.owner;
        commentInputView.getThumbnailImageView().setImageBitmap(bitmap);
        commentInputView.getThumbnailImageView().setVisibility(0);
        commentInputView.getRemoveThumbnailButton().setVisibility(0);
        commentInputView.getImageButton().setVisibility(8);
        commentInputView.updateSendEnabled();
    }
}
