/*
 * Handles two kinds of callback for a single comment on the post detail screen, chosen by which
 * constructor built the instance. Mode 0 receives a kotlin.Result from a comment-like request. On
 * failure it flips the comment's like flag back, corrects its like count and posts a UI refresh.
 * Mode 1 receives the edited comment. It builds an updated copy that carries the image from the
 * controller's comment input view, then sends the edit through PostApi.editPost.
 */
package app.comments;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import java.util.Objects;

import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import app.bcp.VideoDiskCache;
import com.lordetor.qlb.pages.Models.Comment;
import kotlin.jvm.internal.Intrinsics;

public final class DongtaiCommentEditCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Set only by the constructors: 0 for like results, 1 for edits; any value other than 0 takes
     * the edit branch.
     */
    public final int action;
    public final DongtaiDetailTViewController controller;
    public final Comment comment;

    /**
     * Argument order (comment first) selects like-result mode; the other constructor takes the
     * same two values in reverse order.
     */
    public DongtaiCommentEditCallback(Comment comment, DongtaiDetailTViewController dongtaiDetailTViewController) {
        this.action = 0;
        this.comment = comment;
        this.controller = dongtaiDetailTViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                kotlin.Result result = (kotlin.Result) obj;
                Comment comment = this.comment;
                DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
                Object value = d4.ResultShim.unbox(result);
                // A success value must be a JsonObject, or this cast throws ClassCastException.
                if (!(value instanceof kotlin.Result.Failure)) {
                    Objects.toString((app.json.JsonObject) value);
                    System.out.getClass();
                }
                // Non-null only when the request failed; success leaves the comment as it is.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    error.toString();
                    System.out.getClass();
                    // Undo the like toggle
                    int liked = 1 - comment.isLiked;
                    comment.isLiked = liked;
                    // Assumes isLiked is 0 or 1. Example: likes 10 with isLiked 1 gives isLiked 0
                    // and likes 10 + (0*2 - 1) = 9; isLiked 0 gives isLiked 1 and likes 11.
                    comment.likes += (liked * 2) - 1;
                    // Views may only be touched on the UI thread, so the refresh is posted there
                    // rather than run on the callback's thread.
                    dongtaiDetailTViewController.runOnUiThread(new DongtaiDetailRunnable(dongtaiDetailTViewController, 4));
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Comment editedComment = (Comment) obj;
                DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
                Comment comment = this.comment;
                CommentInputView commentInputView = dongtaiDetailTViewController.commentInputView;
                // commentInputView is a lateinit property; reading it before it is assigned throws
                // UninitializedPropertyAccessException.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                ImageUploadInfo imageUploadInfo = commentInputView.getImageUploadInfo();
                // Stays empty when there is no upload or its path is null or empty; otherwise it
                // becomes the fixed base address followed by the relative path.
                String imageUrl = "";
                if (imageUploadInfo != null) {
                    String path = imageUploadInfo.url;
                    if (path != null && path.length() > 0) {
                        imageUrl = "https://abc.campus-app.example/".concat(path);
                    }
                }
                String content = editedComment.content;
                // Only content, image URL, width and height change; id, author, likes, like flag
                // and the other fields come from the original comment. Without an upload, width
                // and height are 0.
                Comment updatedComment = comment.copy(comment.id, content, comment.createdAt, comment.user, comment.likes, comment.isLiked, comment.hide, comment.atid, comment.parentId, imageUrl, imageUploadInfo != null ? imageUploadInfo.width : 0, imageUploadInfo != null ? imageUploadInfo.height : 0);
                boolean submitting = PostApi.submitting;
                // The request sends the raw relative path, not the prefixed URL kept in the local
                // copy; a null path is sent as an empty string.
                String imagePath = imageUploadInfo != null ? imageUploadInfo.url : null;
                if (imagePath == null) {
                    imagePath = "";
                }
                // The completion callback gets both the updated copy and the original comment.
                PostApi.editPost(dongtaiDetailTViewController, "editdcomment", comment.id, content, imagePath, imageUploadInfo != null ? imageUploadInfo.width : 0, imageUploadInfo != null ? imageUploadInfo.height : 0, new VideoDiskCache(dongtaiDetailTViewController, updatedComment, comment, 4));
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Edit mode: the controller comes first and the argument is the edited comment.
     */
    public DongtaiCommentEditCallback(DongtaiDetailTViewController dongtaiDetailTViewController, Comment comment) {
        this.action = 1;
        this.controller = dongtaiDetailTViewController;
        this.comment = comment;
    }
}
