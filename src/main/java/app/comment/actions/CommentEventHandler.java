/*
 * Handles one-argument callbacks from a DongtaiCommentAdapter, chosen by the variant, and acts
 * through the adapter's comment input view and controller fields. Variants 0 and 4 open a reply to
 * a comment, 1 and 5 like a comment through the host screen, 2 and 6 pass a long-pressed comment
 * on, and 3 and any other value open a user's profile. Each pair runs the same steps, except that
 * the two reply variants post ReplyFocusTask with different variants. Each step re-reads the input
 * view field and skips its call when that field is null.
 */
package app.comment.actions;

import android.content.Context;
import android.content.Intent;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Models.User;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The variant is fixed at construction; the adapter is the only captured state, and invoke reads
 * its fields without assigning them.
 */
public final class CommentEventHandler implements Function1 {
    public final int variant;
    public final DongtaiCommentAdapter owner;

    public CommentEventHandler(DongtaiCommentAdapter dongtaiCommentAdapter, int i) {
        this.variant = i;
        this.owner = dongtaiCommentAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        // context and controller start as null so the like and profile branches can test what the
        // input view supplied.
        Context context = null;
        CommentInputView commentInputView;
        CourseDetailPViewController controller = null;
        CourseDetailActionHandler callback;
        switch (this.variant) {
            case 0:
                Comment comment = (Comment) obj;
                DongtaiCommentAdapter dongtaiCommentAdapter = this.owner;
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(comment, "comment");
                // The reply runs in order: the view is reset and shown, then given the target
                // comment and its author's nickname as placeholder, and 100 ms later
                // ReplyFocusTask variant 2 calls showDelayed on it.
                commentInputView = dongtaiCommentAdapter.commentInputView;
                if (commentInputView != null) {
                    commentInputView.reset();
                }
                commentInputView = dongtaiCommentAdapter.commentInputView;
                if (commentInputView != null) {
                    commentInputView.show();
                }
                commentInputView = dongtaiCommentAdapter.commentInputView;
                if (commentInputView != null) {
                    commentInputView.setReplyingComment(comment);
                }
                commentInputView = dongtaiCommentAdapter.commentInputView;
                if (commentInputView != null) {
                    // Requires comment.user to be non-null.
                    commentInputView.setPlaceholder(comment.user.nickname);
                }
                commentInputView = dongtaiCommentAdapter.commentInputView;
                if (commentInputView != null) {
                    // postDelayed queues the task on the view's message queue, so it runs on the
                    // UI thread after the delay.
                    commentInputView.postDelayed(new ReplyFocusTask(dongtaiCommentAdapter, 2), 100L);
                }
                return Unit.INSTANCE;
            case 1:
                Comment likedComment = (Comment) obj;
                DongtaiCommentAdapter dongtaiCommentAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(likedComment, "likedComment");
                commentInputView = dongtaiCommentAdapter2.commentInputView;
                if (commentInputView != null) {
                    context = commentInputView.getContext();
                }
                // The like is routed only when the view's context is a
                // CourseDetailPViewController; a null view or another host leaves controller null
                // and the like is dropped.
                if (context instanceof CourseDetailPViewController) {
                    controller = (CourseDetailPViewController) context;
                }
                if (controller != null) {
                    controller.likeComment(likedComment);
                }
                return Unit.INSTANCE;
            case 2:
                Comment longPressComment = (Comment) obj;
                DongtaiCommentAdapter dongtaiCommentAdapter3 = this.owner;
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter3, "this$0");
                Intrinsics.checkNotNullParameter(longPressComment, "longPressComment");
                // The adapter's controller is a CourseDetailActionHandler invoked with the
                // comment; when it is unset the long press does nothing.
                callback = dongtaiCommentAdapter3.controller;
                if (callback != null) {
                    callback.invoke(longPressComment);
                }
                return Unit.INSTANCE;
            case 3:
                User user = (User) obj;
                DongtaiCommentAdapter dongtaiCommentAdapter4 = this.owner;
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter4, "this$0");
                Intrinsics.checkNotNullParameter(user, "user");
                String str = user.id;
                // User id "0" is excluded from navigation; any other id opens
                // ProfileViewController with the id under the uid extra.
                if (!Intrinsics.areEqual(str, "0")) {
                    commentInputView = dongtaiCommentAdapter4.commentInputView;
                    if (commentInputView != null) {
                        context = commentInputView.getContext();
                    }
                    Intent intent = new Intent(context, ProfileViewController.class);
                    intent.putExtra("uid", str);
                    // The context is read again, and startActivity runs only when both the view
                    // and its context are present.
                    commentInputView = dongtaiCommentAdapter4.commentInputView;
                    if (commentInputView != null) {
                        context = commentInputView.getContext();
                        if (context != null) {
                            context.startActivity(intent);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 4:
                Comment comment2 = (Comment) obj;
                DongtaiCommentAdapter dongtaiCommentAdapter8 = this.owner;
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter8, "this$0");
                Intrinsics.checkNotNullParameter(comment2, "comment");
                commentInputView = dongtaiCommentAdapter8.commentInputView;
                if (commentInputView != null) {
                    commentInputView.reset();
                }
                commentInputView = dongtaiCommentAdapter8.commentInputView;
                if (commentInputView != null) {
                    commentInputView.show();
                }
                commentInputView = dongtaiCommentAdapter8.commentInputView;
                if (commentInputView != null) {
                    commentInputView.setReplyingComment(comment2);
                }
                commentInputView = dongtaiCommentAdapter8.commentInputView;
                if (commentInputView != null) {
                    // As in branch 0, the placeholder reads comment2.user.nickname, so a comment
                    // without a user throws here.
                    commentInputView.setPlaceholder(comment2.user.nickname);
                }
                commentInputView = dongtaiCommentAdapter8.commentInputView;
                if (commentInputView != null) {
                    // Same 100 ms delay as branch 0, but the task is built with variant 0; both
                    // variants call showDelayed.
                    commentInputView.postDelayed(new ReplyFocusTask(dongtaiCommentAdapter8, 0), 100L);
                }
                return Unit.INSTANCE;
            case 5:
                Comment likedComment2 = (Comment) obj;
                DongtaiCommentAdapter dongtaiCommentAdapter5 = this.owner;
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter5, "this$0");
                Intrinsics.checkNotNullParameter(likedComment2, "likedComment");
                commentInputView = dongtaiCommentAdapter5.commentInputView;
                if (commentInputView != null) {
                    context = commentInputView.getContext();
                }
                // Same routing as branch 1: only a CourseDetailPViewController host receives the
                // like.
                if (context instanceof CourseDetailPViewController) {
                    controller = (CourseDetailPViewController) context;
                }
                if (controller != null) {
                    controller.likeComment(likedComment2);
                }
                return Unit.INSTANCE;
            case 6:
                Comment longPressComment2 = (Comment) obj;
                DongtaiCommentAdapter dongtaiCommentAdapter6 = this.owner;
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter6, "this$0");
                Intrinsics.checkNotNullParameter(longPressComment2, "longPressComment");
                // Same forwarding as branch 2: an unset controller means the long press is
                // ignored.
                callback = dongtaiCommentAdapter6.controller;
                if (callback != null) {
                    callback.invoke(longPressComment2);
                }
                return Unit.INSTANCE;
            default:
                User user2 = (User) obj;
                DongtaiCommentAdapter dongtaiCommentAdapter7 = this.owner;
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter7, "this$0");
                Intrinsics.checkNotNullParameter(user2, "user");
                String str2 = user2.id;
                // Same navigation as branch 3, with user id "0" skipped.
                if (!Intrinsics.areEqual(str2, "0")) {
                    commentInputView = dongtaiCommentAdapter7.commentInputView;
                    if (commentInputView != null) {
                        context = commentInputView.getContext();
                    }
                    Intent intent2 = new Intent(context, ProfileViewController.class);
                    intent2.putExtra("uid", str2);
                    commentInputView = dongtaiCommentAdapter7.commentInputView;
                    if (commentInputView != null) {
                        context = commentInputView.getContext();
                        if (context != null) {
                            context.startActivity(intent2);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
