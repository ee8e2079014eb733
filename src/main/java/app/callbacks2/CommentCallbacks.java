/*
 * Dispatches comment callbacks chosen by the integer kind fixed at construction, all working
 * through the owning CommentAdapter's commentInputView and host fields. Kinds 0 and 4 start a
 * reply, 1 and 5 like a comment, 2 and 6 forward a long-pressed comment to the adapter's host
 * DetailCallbacks, and 3 and every other value open a user's profile. The reply kinds reset and
 * show the input, attach the comment and its author's nickname, then post a DeferredRefresh 100 ms
 * later. Liking and profile opening reach the screen through the input view's Context, so nothing
 * happens while that view is null. Every branch returns kotlin.Unit.INSTANCE.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Models.User;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements Kotlin's Function1 so an instance can go wherever a one-argument lambda is expected;
 * the argument must be a Comment for kinds 0, 1, 2, 4, 5 and 6 and a User for the rest, or the
 * cast throws ClassCastException.
 */
public final class CommentCallbacks implements kotlin.jvm.functions.Function1 {

    /**
     * Selects the branch in invoke; it is fixed at construction, so each instance serves exactly
     * one role.
     */
    public final int kind;
    /**
     * Its commentInputView and host are read afresh on every call, so a view or host set or
     * cleared later is seen by callbacks created earlier.
     */
    public final CommentAdapter owner;

    public CommentCallbacks(CommentAdapter commentAdapter, int i) {
        this.kind = i;
        this.owner = commentAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Reply branch: each step re-reads commentInputView and skips itself when it is
                // null, so without a view the whole branch does nothing but return Unit.
                Comment comment = (Comment) obj;
                CommentAdapter commentAdapter = this.owner;
                // Throws if the owner or the argument is null, before any view is touched.
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(comment, "comment");
                CommentInputView commentInputView = commentAdapter.commentInputView;
                if (commentInputView != null) {
                    commentInputView.reset();
                }
                CommentInputView commentInputView2 = commentAdapter.commentInputView;
                if (commentInputView2 != null) {
                    commentInputView2.show();
                }
                CommentInputView commentInputView3 = commentAdapter.commentInputView;
                if (commentInputView3 != null) {
                    commentInputView3.setReplyingComment(comment);
                }
                CommentInputView commentInputView4 = commentAdapter.commentInputView;
                if (!(commentInputView4 == null || commentInputView4 == null)) {
                    // comment.user must be non-null here or reading nickname throws
                    // NullPointerException; the author's nickname becomes the input's placeholder.
                    commentInputView4.setPlaceholder(comment.user.nickname);
                }
                CommentInputView commentInputView5 = commentAdapter.commentInputView;
                if (commentInputView5 != null) {
                    // 100 ms after showing, DeferredRefresh kind 2 calls showDelayed on the input
                    // view; case 4 runs the same sequence but posts kind 0.
                    commentInputView5.postDelayed(new DeferredRefresh(commentAdapter, 2), 100);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Comment comment2 = (Comment) obj;
                CommentAdapter commentAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(commentAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(comment2, "likedComment");
                CommentInputView commentInputView6 = commentAdapter2.commentInputView;
                HuatiDetailTViewController huatiDetailTViewController = null;
                // The like reaches likeComment only when the input view's Context is a
                // HuatiDetailTViewController; with a null view or any other Context the like is
                // dropped and Unit is still returned.
                Context context = commentInputView6 != null ? commentInputView6.getContext() : null;
                if (context instanceof HuatiDetailTViewController) {
                    huatiDetailTViewController = (HuatiDetailTViewController) context;
                }
                if (huatiDetailTViewController != null) {
                    huatiDetailTViewController.likeComment(comment2);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                Comment comment3 = (Comment) obj;
                CommentAdapter commentAdapter3 = this.owner;
                Intrinsics.checkNotNullParameter(commentAdapter3, "this$0");
                Intrinsics.checkNotNullParameter(comment3, "longPressComment");
                // The long-pressed comment is passed unchanged to the adapter's host callback;
                // with no host set, nothing happens.
                DetailCallbacks detailCallbacks = commentAdapter3.host;
                if (detailCallbacks != null) {
                    detailCallbacks.invoke(comment3);
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                User user = (User) obj;
                CommentAdapter commentAdapter4 = this.owner;
                Intrinsics.checkNotNullParameter(commentAdapter4, "this$0");
                Intrinsics.checkNotNullParameter(user, "user");
                user.toString();
                System.out.getClass();
                CommentInputView commentInputView7 = commentAdapter4.commentInputView;
                // The intent targets ProfileViewController from the input view's Context and
                // carries the user's id under the "uid" extra.
                Intent intent = new Intent(commentInputView7 != null ? commentInputView7.getContext() : null, ProfileViewController.class);
                intent.putExtra("uid", user.id);
                CommentInputView commentInputView8 = commentAdapter4.commentInputView;
                // startActivity runs only when both the view and its Context are non-null;
                // otherwise the built intent is discarded.
                if (!(commentInputView8 == null || commentInputView8 == null)) {
                    Context context3 = commentInputView8.getContext();
                    if (context3 != null) {
                        context3.startActivity(intent);
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                // Same reply sequence as case 0; only the DeferredRefresh kind differs.
                Comment comment4 = (Comment) obj;
                CommentAdapter commentAdapter5 = this.owner;
                Intrinsics.checkNotNullParameter(commentAdapter5, "this$0");
                Intrinsics.checkNotNullParameter(comment4, "comment");
                CommentInputView commentInputView9 = commentAdapter5.commentInputView;
                if (commentInputView9 != null) {
                    commentInputView9.reset();
                }
                CommentInputView commentInputView10 = commentAdapter5.commentInputView;
                if (commentInputView10 != null) {
                    commentInputView10.show();
                }
                CommentInputView commentInputView11 = commentAdapter5.commentInputView;
                if (commentInputView11 != null) {
                    commentInputView11.setReplyingComment(comment4);
                }
                CommentInputView commentInputView12 = commentAdapter5.commentInputView;
                if (!(commentInputView12 == null || commentInputView12 == null)) {
                    commentInputView12.setPlaceholder(comment4.user.nickname);
                }
                CommentInputView commentInputView13 = commentAdapter5.commentInputView;
                if (commentInputView13 != null) {
                    commentInputView13.postDelayed(new DeferredRefresh(commentAdapter5, 0), 100);
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                // Same like path as case 1, through the hosting HuatiDetailTViewController.
                Comment comment5 = (Comment) obj;
                CommentAdapter commentAdapter6 = this.owner;
                Intrinsics.checkNotNullParameter(commentAdapter6, "this$0");
                Intrinsics.checkNotNullParameter(comment5, "likedComment");
                CommentInputView commentInputView14 = commentAdapter6.commentInputView;
                HuatiDetailTViewController huatiDetailTViewController2 = null;
                Context context2 = commentInputView14 != null ? commentInputView14.getContext() : null;
                if (context2 instanceof HuatiDetailTViewController) {
                    huatiDetailTViewController2 = (HuatiDetailTViewController) context2;
                }
                if (huatiDetailTViewController2 != null) {
                    huatiDetailTViewController2.likeComment(comment5);
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                // Same long-press forwarding as case 2.
                Comment comment6 = (Comment) obj;
                CommentAdapter commentAdapter7 = this.owner;
                Intrinsics.checkNotNullParameter(commentAdapter7, "this$0");
                Intrinsics.checkNotNullParameter(comment6, "longPressComment");
                DetailCallbacks detailCallbacks2 = commentAdapter7.host;
                if (detailCallbacks2 != null) {
                    detailCallbacks2.invoke(comment6);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind outside 0 to 6, negative values included, lands here and opens the
                // profile exactly as case 3 does.
                User user2 = (User) obj;
                CommentAdapter commentAdapter8 = this.owner;
                Intrinsics.checkNotNullParameter(commentAdapter8, "this$0");
                Intrinsics.checkNotNullParameter(user2, "user");
                CommentInputView commentInputView15 = commentAdapter8.commentInputView;
                Intent intent2 = new Intent(commentInputView15 != null ? commentInputView15.getContext() : null, ProfileViewController.class);
                intent2.putExtra("uid", user2.id);
                CommentInputView commentInputView16 = commentAdapter8.commentInputView;
                if (!(commentInputView16 == null || commentInputView16 == null)) {
                    Context context4 = commentInputView16.getContext();
                    if (context4 != null) {
                        context4.startActivity(intent2);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
