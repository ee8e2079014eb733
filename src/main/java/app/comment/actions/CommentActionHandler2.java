/*
 * Dispatches the callbacks of one comment-list adapter through a single Function1 whose kind picks
 * the action and whose argument is cast to a Comment or a User. The owner adapter's
 * commentInputView, delegate and controller fields are read each time invoke runs, not at
 * construction, so a value assigned later is still used, and a null field makes that action do
 * nothing. Reply kinds prepare the shared input view and queue a RefreshAction. Like kinds pass
 * the comment to the screen found as the input view's Context. User kinds open a profile screen,
 * and long-press kinds forward the comment to the adapter's controller.
 */
package app.comment.actions;

import android.content.Context;
import android.content.Intent;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Models.User;
import app.push.ReplyClickListener;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Comment-row actions for DongtaiTCommentAdapter. Kinds 0 to 3 and kinds 4 to 7 do the same work, except
 * that the delayed RefreshAction uses mode 0 or mode 1. Every kind returns kotlin.Unit.INSTANCE.
 */
public final class CommentActionHandler2 implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke: 0 through 6 have their own cases, and every other value, 7
     * included, runs the default long-press branch.
     */
    public final int kind;

    /**
     * Adapter whose fields every branch reads; those fields are null-checked on each call rather
     * than once in the constructor.
     */
    public final DongtaiTCommentAdapter owner;

    public CommentActionHandler2(DongtaiTCommentAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Comment comment = (Comment) obj;
                DongtaiTCommentAdapter adapter = this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(comment, "comment");

                // The field is re-read and null-checked before each of the five steps, so with no
                // input view the whole reply setup is skipped without error.
                CommentInputView commentInputView = adapter.commentInputView;
                if (commentInputView != null) {
                    // reset comes first so that the reply target and placeholder set below are
                    // applied after it and are not undone by it.
                    commentInputView.reset();
                }

                CommentInputView commentInputView2 = adapter.commentInputView;
                if (commentInputView2 != null) {
                    commentInputView2.show();
                }

                CommentInputView commentInputView3 = adapter.commentInputView;
                if (commentInputView3 != null) {
                    commentInputView3.setReplyingComment(comment);
                }

                CommentInputView commentInputView4 = adapter.commentInputView;
                if (commentInputView4 != null) {
                    // The placeholder text is taken from comment.user.nickname; a comment whose
                    // user is null throws NullPointerException here, after the view has already
                    // been shown.
                    commentInputView4.setPlaceholder(comment.user.nickname);
                }

                CommentInputView commentInputView5 = adapter.commentInputView;
                if (commentInputView5 != null) {
                    // The RefreshAction step runs 100 ms after the input view has been shown and
                    // filled.
                    commentInputView5.postDelayed(new RefreshAction(adapter, 0), 100L);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Comment likedComment = (Comment) obj;
                adapter = this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(likedComment, "likedComment");

                CourseDetailTViewController controller = null;
                commentInputView = adapter.commentInputView;

                // The like reaches a screen only when the input view exists and its Context is a
                // CourseDetailTViewController; any other host, or no input view, makes the tap do
                // nothing.
                Context context = null;
                if (commentInputView != null) {
                    context = commentInputView.getContext();
                }

                if (context instanceof CourseDetailTViewController) {
                    controller = (CourseDetailTViewController) context;
                }

                if (controller != null) {
                    controller.likeComment(likedComment);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                User user = (User) obj;
                adapter = this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(user, "user");

                String uid = user.id;
                // Only a non-empty id other than "0" opens a profile: "0" or "" does nothing,
                // while "42" starts ProfileViewController with the extra uid set to "42". A null
                // id throws NullPointerException from equals.
                if (!uid.equals("0") && uid.length() > 0) {
                    ReplyClickListener delegate = adapter.delegate;
                    if (delegate != null) {
                        // delegate.host is cast to CourseDetailTViewController both as the
                        // Intent's context and to start the activity; a host of another type
                        // throws ClassCastException.
                        Intent intent = new Intent(
                                (CourseDetailTViewController) delegate.host,
                                ProfileViewController.class
                        );
                        intent.putExtra("uid", uid);
                        ((CourseDetailTViewController) delegate.host).startActivity(intent);
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                Comment longPressComment = (Comment) obj;
                DongtaiTCommentAdapter adapter2 = this.owner;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Intrinsics.checkNotNullParameter(longPressComment, "longPressComment");

                // The long-pressed comment goes to whatever handler the adapter holds; with none
                // set, the press is ignored.
                CourseDetailEventHandler handler = adapter2.controller;
                if (handler != null) {
                    handler.invoke(longPressComment);
                }
                return kotlin.Unit.INSTANCE;
            // Same as kind 0, but the delayed RefreshAction uses mode 1.
            case 4:
                Comment comment2 = (Comment) obj;
                DongtaiTCommentAdapter adapter3 = this.owner;
                Intrinsics.checkNotNullParameter(adapter3, "this$0");
                Intrinsics.checkNotNullParameter(comment2, "comment");

                CommentInputView commentInputView6 = adapter3.commentInputView;
                if (commentInputView6 != null) {
                    commentInputView6.reset();
                }

                CommentInputView commentInputView7 = adapter3.commentInputView;
                if (commentInputView7 != null) {
                    commentInputView7.show();
                }

                CommentInputView commentInputView8 = adapter3.commentInputView;
                if (commentInputView8 != null) {
                    commentInputView8.setReplyingComment(comment2);
                }

                CommentInputView commentInputView9 = adapter3.commentInputView;
                if (commentInputView9 != null) {
                    commentInputView9.setPlaceholder(comment2.user.nickname);
                }

                CommentInputView commentInputView10 = adapter3.commentInputView;
                if (commentInputView10 != null) {
                    commentInputView10.postDelayed(new RefreshAction(adapter3, 1), 100L);
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                Comment likedComment2 = (Comment) obj;
                adapter = this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(likedComment2, "likedComment");

                controller = null;
                commentInputView = adapter.commentInputView;

                context = null;
                if (commentInputView != null) {
                    context = commentInputView.getContext();
                }

                // Same lookup as kind 1: the like is dropped unless the input view's Context is a
                // CourseDetailTViewController.
                if (context instanceof CourseDetailTViewController) {
                    controller = (CourseDetailTViewController) context;
                }

                if (controller != null) {
                    controller.likeComment(likedComment2);
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                User user2 = (User) obj;
                adapter = this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(user2, "user");

                uid = user2.id;
                // Same id rule as kind 2: an empty id or "0" skips navigation.
                if (!uid.equals("0") && uid.length() > 0) {
                    ReplyClickListener delegate2 = adapter.delegate;
                    if (delegate2 != null) {
                        Intent intent2 = new Intent(
                                (CourseDetailTViewController) delegate2.host,
                                ProfileViewController.class
                        );
                        intent2.putExtra("uid", uid);
                        ((CourseDetailTViewController) delegate2.host).startActivity(intent2);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Comment longPressComment2 = (Comment) obj;
                DongtaiTCommentAdapter adapter4 = this.owner;
                Intrinsics.checkNotNullParameter(adapter4, "this$0");
                Intrinsics.checkNotNullParameter(longPressComment2, "longPressComment");

                // Serves kind 7 and any unknown kind, forwarding the long-pressed comment exactly
                // as kind 3 does.
                CourseDetailEventHandler handler2 = adapter4.controller;
                if (handler2 != null) {
                    handler2.invoke(longPressComment2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
