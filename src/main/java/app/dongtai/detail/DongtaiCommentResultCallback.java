/*
 * Completes two comment flows on the post detail page, picked by which constructor was used. The
 * (controller, comment) order sets mode 0 and the (comment, controller) order sets mode 1. In mode
 * 0 it combines the edited text with any image attached in the controller's comment input into a
 * copy of the original comment, then sends the edit request. In mode 1 it flips the comment's like
 * flag and count when the like request fails. It then posts DetailActionTask with code 5 to the UI
 * thread.
 */
package app.dongtai.detail;

import app.bcp.VideoDiskCache;

import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;

import java.util.Objects;

import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import com.lordetor.qlb.pages.Models.Comment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result.Failure;
import kotlin.Result;

public final class DongtaiCommentResultCallback implements Function1 {

    // 0 submits an edited comment, 1 handles the result of a comment like request.
    public final int mode;

    public final Comment comment;

    public final DongtaiDetailPViewController controller;

    /**
     * Argument order alone selects the mode; the constructor at the end swaps the order for mode
     * 1.
     */
    public DongtaiCommentResultCallback(DongtaiDetailPViewController controller, Comment comment) {
        this.mode = 0;
        this.controller = controller;
        this.comment = comment;
    }

    @Override
    public final Object invoke(Object obj) {
        Comment comment = this.comment;
        DongtaiDetailPViewController controller = this.controller;
        switch (this.mode) {
            case 0:
                Comment editedComment = (Comment) obj;
                CommentInputView commentInputView = controller.commentInputView;
                // The lateinit comment input must exist before an edit is submitted, or the Kotlin
                // helper throws.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                ImageUploadInfo imageUploadInfo = commentInputView.getImageUploadInfo();
                String imagePath;
                String imageUrl;
                // An upload with a non-empty path gets a fixed host prefix to form the comment's
                // image URL. No upload, a null path or an empty path all give an empty URL.
                if (imageUploadInfo != null && (imagePath = imageUploadInfo.url) != null && imagePath.length() > 0) {
                    imageUrl = "https://abc.studyhub.example/".concat(imagePath);
                } else {
                    imageUrl = "";
                }
                // Width and height default to 0 when nothing was uploaded, so a text-only edit
                // carries a 0 by 0 image size.
                Integer width = imageUploadInfo != null ? Integer.valueOf(imageUploadInfo.width) : Integer.valueOf(0);
                Integer height = imageUploadInfo != null ? Integer.valueOf(imageUploadInfo.height) : Integer.valueOf(0);
                String content = editedComment.content;
                // Only the content and the three image fields change. The id, author, likes, flags
                // and parent fields are copied from the original comment.
                Comment updatedComment = comment.copy(comment.id, content, comment.createdAt, comment.user, comment.likes, comment.isLiked, comment.hide, comment.atid, comment.parentId, imageUrl, width, height);
                String uploadPath;
                if (imageUploadInfo == null || (uploadPath = imageUploadInfo.url) == null) {
                    uploadPath = "";
                }
                int uploadWidth = imageUploadInfo != null ? imageUploadInfo.width : 0;
                int uploadHeight = imageUploadInfo != null ? imageUploadInfo.height : 0;
                // The request carries the raw upload path, not the prefixed URL. VideoDiskCache
                // receives both the updated and the original comment.
                PostApi.editPost(controller, "editdcomment", comment.id, content, uploadPath, uploadWidth, uploadHeight, new VideoDiskCache(controller, updatedComment, comment, 3));
                return Unit.INSTANCE;
            // In mode 1 the argument is the Result of a comment like request.
            default:
                Result result = (Result) obj;
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof Failure)) {
                    Objects.toString(value);
                    System.out.getClass();
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    error.toString();
                    System.out.getClass();
                    // isLiked flips between 0 and 1, and likes moves by 2*new-1. For example, 1
                    // becomes 0 with likes -1, and 0 becomes 1 with likes +1.
                    int liked = comment.isLiked = 1 - comment.isLiked;
                    comment.likes += (liked * 2) - 1;
                    // The model fields change before the UI task is posted.
                    controller.runOnUiThread(new DetailActionTask(controller, 5));
                }
                return Unit.INSTANCE;
        }
    }

    public DongtaiCommentResultCallback(Comment comment, DongtaiDetailPViewController controller) {
        this.mode = 1;
        this.comment = comment;
        this.controller = controller;
    }
}
