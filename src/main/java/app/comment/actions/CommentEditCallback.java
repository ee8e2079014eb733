/*
 * Handles two comment callbacks on the course detail page, chosen by which constructor built the
 * instance. Kind 0 takes an edited comment, combines its new text with the image held by the input
 * view, builds an updated copy of the original comment and sends an edit request whose result goes
 * to a VideoDiskCache callback. Kind 1 receives the result of a comment like request: on failure
 * it reverses the comment's local like flag and count, then posts a CourseDetailTask to the UI
 * thread.
 */
package app.comment.actions;

import kotlin.Result;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import app.bcp.VideoDiskCache;
import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import app.util.Intrinsics;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.json.JsonObject;
import com.lordetor.qlb.pages.Models.Comment;

import java.util.Objects;

public final class CommentEditCallback implements Function1 {

    public final int kind;

    public final CourseDetailTViewController controller;

    public final Comment comment;

    /**
     * Builds an edit-submission callback (kind 0). The argument order (controller first) is what
     * tells this constructor apart from the kind 1 one.
     */
    public CommentEditCallback(CourseDetailTViewController courseDetailTViewController, Comment comment) {
        this.kind = 0;
        this.controller = courseDetailTViewController;
        this.comment = comment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Comment editedComment = (Comment) obj;
                int marker = CourseDetailTViewController.classInitMarker;
                Intrinsics.checkNotNullParameter(editedComment, "editedComment");
                CommentInputView commentInputView = this.controller.commentInputView;
                // The input view must already be assigned; otherwise the helper throws before any
                // request is built.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                ImageUploadInfo imageUploadInfo = commentInputView.getImageUploadInfo();
                String uploadedPath;
                String imageUrl;
                // Only a non-empty uploaded path gets the fixed host prefix. With no image, or an
                // empty path, the local copy stores an empty image URL.
                if (imageUploadInfo != null && (uploadedPath = imageUploadInfo.url) != null && uploadedPath.length() > 0) {
                    imageUrl = "https://abc.courseapp.example/".concat(uploadedPath);
                } else {
                    imageUrl = "";
                }
                // Without upload info, both dimensions are 0.
                Integer width = imageUploadInfo != null ? imageUploadInfo.width : 0;
                Integer height = imageUploadInfo != null ? imageUploadInfo.height : 0;
                String content = editedComment.content;
                Comment c = this.comment;
                // Only the content and the three image fields change; id, author, likes, flags and
                // parent links come from the original comment.
                Comment updatedComment = c.copy(c.id, content, c.createdAt, c.user, c.likes, c.isLiked, c.hide, c.atid, c.parentId, imageUrl, width, height);
                boolean submitting = PostApi.submitting;
                // The request sends the bare uploaded path, while the local copy keeps the
                // prefixed URL; an absent path becomes an empty string.
                String imagePath = imageUploadInfo != null ? imageUploadInfo.url : null;
                if (imagePath == null) {
                    imagePath = "";
                }
                // Both the updated copy and the original comment are handed to the result
                // callback, so it can work with either one.
                PostApi.editPost(this.controller, "editcoursecomment", this.comment.id, content, imagePath, imageUploadInfo != null ? imageUploadInfo.width : 0, imageUploadInfo != null ? imageUploadInfo.height : 0, new VideoDiskCache(this.controller, updatedComment, this.comment, 2));
                return Unit.INSTANCE;
            }
            default: {
                Result result = (Result) obj;
                int marker = CourseDetailTViewController.classInitMarker;
                Comment likedComment = this.comment;
                Intrinsics.checkNotNullParameter(likedComment, "$likedComment");
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof Failure)) {
                    Objects.toString((JsonObject) value);
                    System.out.getClass();
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                // Only a failed request changes local state; on success the comment keeps its
                // current values.
                if (error != null) {
                    error.toString();
                    System.out.getClass();
                    // Flips liked between 0 and 1 and moves likeCount by one: after the flip,
                    // liked 0 subtracts 1 and liked 1 adds 1. For example, liked 1 with count 5
                    // becomes liked 0 with count 4.
                    likedComment.isLiked = 1 - likedComment.isLiked;
                    likedComment.likes += (likedComment.isLiked * 2) - 1;
                    // The redraw task goes through runOnUiThread, so it runs on the UI thread
                    // after the counts are adjusted.
                    this.controller.runOnUiThread(new CourseDetailTask(this.controller, 5));
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds a like-result callback (kind 1) for the given comment, with the comment as the first
     * argument.
     */
    public CommentEditCallback(Comment comment, CourseDetailTViewController courseDetailTViewController) {
        this.kind = 1;
        this.comment = comment;
        this.controller = courseDetailTViewController;
    }
}
