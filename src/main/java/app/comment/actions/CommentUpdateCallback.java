/*
 * Handles two kinds of reply for a course-detail comment, chosen by which constructor built the
 * callback. The (comment, controller) form takes the result of a like request and, on failure,
 * reverses the local like state and refreshes the screen on the UI thread. The (controller,
 * comment) form takes an edited comment, merges its text with the image picked in the controller's
 * input view, and sends an edit request through PostApi. The edit request gets a VideoDiskCache
 * handler that holds both the updated local copy and the original comment.
 */
package app.comment.actions;

import kotlin.Result;
import com.lordetor.qlb.pages.Models.Comment;
import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.bcp.VideoDiskCache;
import kotlin.jvm.functions.Function1;
import app.json.JsonObject;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;

import java.util.Objects;

/**
 * A Kotlin function object whose invoke branches on kind, so one class can serve both the
 * like-result path and the edit path.
 */
public final class CommentUpdateCallback implements Function1 {
    /**
     * 0 for the like-result branch and 1 for the edit branch; each constructor fixes the value, so
     * the argument order picks the behaviour.
     */
    public final int kind;
    public final CourseDetailPViewController controller;
    public final Comment comment;

    public CommentUpdateCallback(CourseDetailPViewController courseDetailPViewController, Comment comment) {
        this.kind = 1;
        this.controller = courseDetailPViewController;
        this.comment = comment;
    }

    public CommentUpdateCallback(Comment comment, CourseDetailPViewController courseDetailPViewController) {
        this.kind = 0;
        this.comment = comment;
        this.controller = courseDetailPViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Result result = (Result) obj;
                int i = CourseDetailPViewController.zero;
                Comment comment = this.comment;
                // The null checks use the captured-variable names, so a failure message names the
                // enclosing screen's variables.
                Intrinsics.checkNotNullParameter(comment, "$likedComment");
                CourseDetailPViewController courseDetailPViewController = this.controller;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                Object obj3 = d4.ResultShim.unbox(result);
                // The unwrapped value is either a Result.Failure or the JSON reply, which is why
                // the success path casts to JsonObject.
                if (!(obj3 instanceof Failure)) {
                    Objects.toString((JsonObject) obj3);
                    System.out.getClass();
                }
                Throwable error = d4.ResultShim.exceptionOrNull(obj3);
                if (error != null) {
                    error.toString();
                    System.out.getClass();
                    // Roll back the optimistic like toggle
                    int liked = comment.isLiked = 1 - comment.isLiked;
                    comment.likes += liked * 2 - 1;
                    // Comment fields are changed on the callback's thread, and only the redraw is
                    // posted to the UI thread.
                    courseDetailPViewController.runOnUiThread(new CourseDetailAction(courseDetailPViewController, 6));
                }
                return Unit.INSTANCE;
            default:
                Comment editedComment = (Comment) obj;
                int i2 = CourseDetailPViewController.zero;
                CourseDetailPViewController courseDetailPViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(courseDetailPViewController2, "this$0");
                Comment comment2 = this.comment;
                Intrinsics.checkNotNullParameter(editedComment, "editedComment");
                CommentInputView commentInputView = courseDetailPViewController2.commentInputView;
                // commentInputView is a late-initialised property, so reaching this branch before
                // the screen has built its input view throws instead of going on with null.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                ImageUploadInfo imageUploadInfo = commentInputView.getImageUploadInfo();
                String str;
                String imageUrl;
                // A non-empty uploaded path is prefixed with a fixed base address for the local
                // copy. A missing or empty path leaves the image address empty.
                if (imageUploadInfo != null && (str = imageUploadInfo.url) != null && str.length() > 0) {
                    imageUrl = "https://abc.campus.example/".concat(str);
                } else {
                    imageUrl = "";
                }
                // Without upload info the width and height fall back to 0.
                Integer width = imageUploadInfo != null ? imageUploadInfo.width : 0;
                Integer height = imageUploadInfo != null ? imageUploadInfo.height : 0;
                String content = editedComment.content;
                // Only content, image address, width and height change. Id, author, like state and
                // parent links come from the original comment.
                Comment comment3 = comment2.copy(comment2.id, content, comment2.createdAt, comment2.user, comment2.likes, comment2.isLiked, comment2.hide, comment2.atid, comment2.parentId, imageUrl, width, height);
                boolean submitting = PostApi.submitting;
                String uploadedUrl;
                // The server request gets the bare uploaded path, not the prefixed address built
                // for the local copy.
                if (imageUploadInfo == null || (uploadedUrl = imageUploadInfo.url) == null) {
                    uploadedUrl = "";
                }
                int imageWidth = imageUploadInfo != null ? imageUploadInfo.width : 0;
                int imageHeight = imageUploadInfo != null ? imageUploadInfo.height : 0;
                // The handler receives both the new copy and the original, so the reply can work
                // with either one.
                VideoDiskCache resumeHandler = new VideoDiskCache(courseDetailPViewController2, comment3, comment2, 1);
                PostApi.editPost(courseDetailPViewController2, "editcoursecomment", comment2.id, content, uploadedUrl, imageWidth, imageHeight, resumeHandler);
                return Unit.INSTANCE;
        }
    }
}
