package app.composer;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import android.graphics.Bitmap;

import L0.h_2;
import M0.a_2;
import N0.c_2;
import P0.l_2;

/**
 * When the bitmap is ready, it shows the thumbnail and remove button, hides the image button (8 is
 * GONE), then rechecks send.
 */
public final class ThumbnailTarget extends a_2 {

    public final CommentInputView owner;

    public ThumbnailTarget(CommentInputView commentInputView) {
        this.owner = commentInputView;
    }

    @Override
    public final void b(h_2 cb) {
    }

    @Override
    public final void a(Object resource, c_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        CommentInputView commentInputView = this.owner;
        commentInputView.getThumbnailImageView().setImageBitmap(bitmap);
        commentInputView.getThumbnailImageView().setVisibility(0);
        commentInputView.getRemoveThumbnailButton().setVisibility(0);
        commentInputView.getImageButton().setVisibility(8);
        commentInputView.updateSendEnabled();
    }

    @Override
    public final void f(h_2 cb) {
        // Both sides are requested as Integer.MIN_VALUE, the only non-positive size the message
        // allows.
        if (!l_2.i(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648, either provide dimensions in the constructor or call override()");
        }
        cb.m(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
