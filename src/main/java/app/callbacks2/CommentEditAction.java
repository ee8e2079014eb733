/*
 * Callback for a topic detail screen that does one of two jobs, chosen by phase. Phase 0 takes the
 * Result of a like request and, on failure, reverses the comment's like state and count, then
 * posts a task to the controller's UI thread. Any other phase takes the edited comment and reads
 * the pending image upload from the controller's comment input view. It then builds an updated
 * copy of the original comment and sends an edit request through PostApi with a
 * CommentResultHandler holding both the copy and the original.
 */
package app.callbacks2;

import app.callbacks.CommentResultHandler;
import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.lordetor.qlb.pages.Models.Comment;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;

import java.util.Objects;

public final class CommentEditAction implements Function1 {
    /**
     * The constructors set only 0 or 1, and invoke sends every nonzero value down the edit path.
     */
    public final int phase;
    public final HuatiDetailTViewController controller;
    public final Comment comment;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.phase) {
            case 0: {
                Result result = (Result) obj;
                int i = HuatiDetailTViewController.DEFAULT_FLAG;
                Comment comment = this.comment;
                Intrinsics.checkNotNullParameter(comment, "$likedComment");
                HuatiDetailTViewController huatiDetailTViewController = this.controller;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof Failure)) {
                    Objects.toString(value);
                    System.out.getClass();
                }
                Throwable throwable = d4.ResultShim.exceptionOrNull(value);
                if (throwable != null) {
                    throwable.toString();
                    System.out.getClass();
                    // Undo the like toggle after a failed request
                    int liked = comment.isLiked = 1 - comment.isLiked;
                    // isLiked already holds the flipped value, so the count follows it: going from
                    // 1 to 0 gives likes += 0*2-1 = -1, and going from 0 to 1 gives +1.
                    comment.likes += liked * 2 - 1;
                    huatiDetailTViewController.runOnUiThread(new HuatiSetupTask(huatiDetailTViewController, 3));
                }
                return Unit.INSTANCE;
            }
            default: {
                Comment comment2 = (Comment) obj;
                int i2 = HuatiDetailTViewController.DEFAULT_FLAG;
                HuatiDetailTViewController huatiDetailTViewController2 = this.controller;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController2, "this$0");
                Comment comment3 = this.comment;
                Intrinsics.checkNotNullParameter(comment2, "editedComment");
                CommentInputView commentInputView = huatiDetailTViewController2.commentInputView;
                // commentInputView is late-initialized, so taking this path before it is set
                // throws.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                } else {
                    ImageUploadInfo imageUploadInfo = commentInputView.getImageUploadInfo();
                    String url;
                    String imageUrl;
                    // The displayed URL gets a fixed CDN base prefixed only when the upload URL is
                    // non-empty; otherwise it is an empty string. Width and height fall back to 0
                    // when there is no upload.
                    if (imageUploadInfo != null && (url = imageUploadInfo.url) != null && url.length() > 0) {
                        imageUrl = "https://cdn.app.example/".concat(url);
                    } else {
                        imageUrl = "";
                    }
                    Integer valueOf = imageUploadInfo != null ? Integer.valueOf(imageUploadInfo.width) : 0;
                    Integer valueOf2 = imageUploadInfo != null ? Integer.valueOf(imageUploadInfo.height) : 0;
                    String str = comment2.content;
                    // Only the content and the image fields change; the id, author, likes, liked
                    // state and the rest come from the original.
                    Comment a = comment3.copy(comment3.id, str, comment3.createdAt, comment3.user, comment3.likes, comment3.isLiked, comment3.hide, comment3.atid, comment3.parentId, imageUrl, valueOf, valueOf2);
                    boolean z = PostApi.submitting;
                    String url2;
                    // The request carries the raw upload URL without the CDN prefix, or an empty
                    // string when there is none.
                    if (imageUploadInfo == null || (url2 = imageUploadInfo.url) == null) {
                        url2 = "";
                    }
                    int width = imageUploadInfo != null ? imageUploadInfo.width : 0;
                    int height = imageUploadInfo != null ? imageUploadInfo.height : 0;
                    PostApi.editPost(huatiDetailTViewController2, "editdcomment", comment3.id, str, url2, width, height, new CommentResultHandler(huatiDetailTViewController2, a, comment3, 6));
                    return Unit.INSTANCE;
                }
            }
        }
    }

    /**
     * The two constructors differ only in parameter order. Comment first gives phase 0, so
     * swapping the arguments switches the behaviour.
     */
    public CommentEditAction(Comment comment2, HuatiDetailTViewController huatiDetailTViewController) {
        this.phase = 0;
        this.comment = comment2;
        this.controller = huatiDetailTViewController;
    }

    /**
     * Controller first gives phase 1, the edit path.
     */
    public CommentEditAction(HuatiDetailTViewController huatiDetailTViewController, Comment comment2) {
        this.phase = 1;
        this.controller = huatiDetailTViewController;
        this.comment = comment2;
    }
}
