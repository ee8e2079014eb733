/*
 * Runs one of nine actions of the course detail activity when invoked as a no-argument Kotlin
 * function, with the branch chosen by the action code fixed at construction. Codes 0 and 1 call
 * finish and setupBottomBar. Codes 2 and 4 act on the post through bottomPostActionView: a report
 * dialog and a delete confirmation. Code 3 starts CourseListFetchCoroutine on an IO-dispatched
 * scope. Codes 5 to 7 and the default act on the comment currently held by bottomActionView:
 * reply, edit, delete and report. Every branch works on the one controller instance, and reading
 * an unset field of it throws UninitializedPropertyAccessException. Each branch that completes
 * returns Unit.INSTANCE.
 */
package app.comment.actions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import com.lordetor.qlb.pages.Models.Comment;
import app.comment.ui.CommentActionsMenu;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.ReportDialog;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Post and comment actions of the course detail page; {@code action} selects which one runs.
 */
public final class CommentActionHandler implements Function0 {
    /**
     * Branch selector. Values 0 to 7 pick the matching case, and any other value falls to the
     * default branch, including the 8 that CourseDetailEventHandler passes for the report action.
     */
    public final int action;
    /**
     * Activity whose fields and views every branch reads. The constructor stores it without a
     * check, and each branch checks it before use.
     */
    public final CourseDetailTViewController controller;

    public CommentActionHandler(CourseDetailTViewController courseDetailTViewController, int action) {
        this.action = action;
        this.controller = courseDetailTViewController;
    }

    /**
     * Only one case runs and nothing falls through, because every case ends in a return or a
     * throw.
     */
    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                CourseDetailTViewController activity = this.controller;
                // A null controller fails here with NullPointerException before any work is done.
                // Every branch in this method repeats the same check.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return Unit.INSTANCE;
            }
            case 1: {
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setupBottomBar();
                return Unit.INSTANCE;
            }
            case 2: {
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // postData is read as a Map. An id that is missing or is not a String becomes 0,
                // and so does one for which StringsKt.toIntOrNull returns null. In those cases the submit listener
                // gets post id 0.
                Object obj = ((Map) activity.postData).get("id");
                String str = obj instanceof String ? (String) obj : null;
                int intValue = 0;
                if (str != null) {
                    Integer parsed = StringsKt.toIntOrNull(str);
                    intValue = parsed == null ? 0 : parsed;
                }
                // A full-screen translucent dialog without a title bar hosts the report view. Its
                // window gets a transparent background (ColorDrawable 0), MATCH_PARENT width and
                // height (-1) and centre gravity (17).
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                ReportDialog reportDialog = new ReportDialog(activity);
                // ReplyDialogHandler with tag 1 receives the parsed post id and this dialog. For
                // example, an id of "42" reaches it as 42.
                reportDialog.setOnSubmit(new ReplyDialogHandler(activity, intValue, dialog, 1));
                dialog.setContentView(reportDialog);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setLayout(-1, -1);
                    window.setGravity(17);
                }
                // Outside touches, the cancel listener, the key listener and a click on the report
                // view itself are all wired with tag 0. The default branch wires the same listener
                // classes with tag 1 for a comment.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnCancelListener(new CourseDetailCancelListener(activity, 0));
                dialog.setOnKeyListener(new CourseDetailKeyListener(0, dialog, activity));
                reportDialog.setOnClickListener(new DialogDismissClickListener(0, dialog, activity));
                dialog.show();
                // The dialog is already showing at this point. If bottomPostActionView was never assigned,
                // the exception is thrown with the dialog still on screen.
                CommentActionsMenu commentActionsMenu = activity.bottomPostActionView;
                // Hides the post menu and sets the view with this resource id to GONE (8).
                // CourseDetailEventHandler branch 0 makes the same view visible again.
                if (commentActionsMenu != null) {
                    commentActionsMenu.hide();
                    View findViewById = activity.findViewById(2131296376);
                    if (findViewById != null) {
                        findViewById.setVisibility(8);
                    }
                    return Unit.INSTANCE;
                }
                // This call always throws UninitializedPropertyAccessException, so the throw null
                // after it is never reached. The same pairing recurs in every branch below.
                Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                throw null;
            }
            case 3: {
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Starts CourseListFetchCoroutine immediately (CoroutineStart.DEFAULT) on a fresh
                // scope bound to Dispatchers.IO. It passes the activity and a null second
                // argument, and returns without waiting for the job.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CourseListFetchCoroutine(activity, null));
                return Unit.INSTANCE;
            }
            case 4: {
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Hides the post menu first, then asks for confirmation. The delete itself is
                // never done here: the positive button hands off to CourseDeleteDialogListener tag
                // 0, and the negative button to tag 1.
                CommentActionsMenu commentActionsMenu = activity.bottomPostActionView;
                if (commentActionsMenu != null) {
                    commentActionsMenu.hide();
                    new AlertDialog.Builder(activity).setTitle("删除帖子").setMessage("你确认删除此帖子吗？").setPositiveButton("确定", new CourseDeleteDialogListener(activity, 0)).setNegativeButton("取消", new CourseDeleteDialogListener(activity, 1)).show();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                throw null;
            }
            case 5: {
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CommentReplyMenu commentReplyMenu = activity.bottomActionView;
                if (commentReplyMenu != null) {
                    // Branches 5, 6, 7 and the default all act on the comment last held by
                    // bottomActionView. When it is null, the branch does nothing and still returns
                    // Unit.
                    Comment currentComment = commentReplyMenu.getCurrentComment();
                    if (currentComment != null) {
                        // The order is: rebuild the bottom bar, clear the input with reset, show
                        // it, label it, bind it to the comment being answered, then post task 3.
                        activity.setupBottomBar();
                        CommentInputView commentInputView = activity.commentInputView;
                        if (commentInputView != null) {
                            commentInputView.reset();
                            // Each step re-reads activity.commentInputView and checks it again, so
                            // every nested else throws for the same field.
                            CommentInputView commentInputView2 = activity.commentInputView;
                            if (commentInputView2 != null) {
                                commentInputView2.show();
                                CommentInputView commentInputView3 = activity.commentInputView;
                                if (commentInputView3 != null) {
                                    // The placeholder is the author's name, so
                                    // currentComment.user must be non-null here.
                                    commentInputView3.setPlaceholder(currentComment.user.nickname);
                                    CommentInputView commentInputView4 = activity.commentInputView;
                                    if (commentInputView4 != null) {
                                        commentInputView4.setReplyingComment(currentComment);
                                        CommentInputView commentInputView5 = activity.commentInputView;
                                        if (commentInputView5 != null) {
                                            // Because the task is posted to the input view's
                                            // message queue, CourseDetailTask 3 runs on the main
                                            // thread at least 100 ms after this branch returns.
                                            commentInputView5.postDelayed(new CourseDetailTask(activity, 3), 100);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                            throw null;
                        }
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            }
            case 6: {
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CommentReplyMenu commentReplyMenu = activity.bottomActionView;
                ImageUploadInfo imageUploadInfo = null;
                if (commentReplyMenu != null) {
                    Comment currentComment = commentReplyMenu.getCurrentComment();
                    if (currentComment != null) {
                        // Unlike the reply branch, the input is not reset here. It is shown and
                        // put into edit mode for this comment with beginEditing(true, comment).
                        activity.setupBottomBar();
                        CommentInputView commentInputView = activity.commentInputView;
                        if (commentInputView != null) {
                            commentInputView.show();
                            CommentInputView commentInputView2 = activity.commentInputView;
                            if (commentInputView2 != null) {
                                commentInputView2.beginEditing(true, currentComment);
                                String imageUrl = currentComment.image;
                                // When the image is null or empty, imageUploadInfo stays null and
                                // is passed as null to setImageUploadInfo below.
                                if (imageUrl != null && imageUrl.length() != 0) {
                                    // Removes every case-sensitive occurrence of the media host
                                    // prefix and keeps the rest as the path. For example, the
                                    // prefix followed by "img/a.png" gives "img/a.png", while a
                                    // URL on another host passes through unchanged.
                                    String imagePath = StringsKt.replace(imageUrl, "https://media.example/", "", false);
                                    Integer width = currentComment.imageWidth;
                                    // A missing width or height becomes 0. For example, width 640
                                    // with a null height gives ImageUploadInfo(path, 640, 0,
                                    // null).
                                    int intValue2 = width != null ? width.intValue() : 0;
                                    Integer height = currentComment.imageHeight;
                                    int intValue3 = height != null ? height.intValue() : 0;
                                    imageUploadInfo = new ImageUploadInfo(imagePath, intValue2, intValue3, null);
                                }
                                CommentInputView commentInputView3 = activity.commentInputView;
                                if (commentInputView3 != null) {
                                    commentInputView3.setImageUploadInfo(imageUploadInfo);
                                    CommentInputView commentInputView4 = activity.commentInputView;
                                    if (commentInputView4 != null) {
                                        // CommentEditCallback receives the activity and the
                                        // comment being edited, so the outcome of the edit is
                                        // handled there and not in this class.
                                        commentInputView4.setOnEditCallback(new CommentEditCallback(activity, currentComment));
                                        CommentInputView commentInputView5 = activity.commentInputView;
                                        if (commentInputView5 != null) {
                                            // Uses the same 100 ms delay as the reply branch, but
                                            // with task 2 instead of task 3.
                                            commentInputView5.postDelayed(new CourseDetailTask(activity, 2), 100);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                            throw null;
                        }
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            }
            case 7: {
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CommentReplyMenu commentReplyMenu = activity.bottomActionView;
                if (commentReplyMenu != null) {
                    Comment currentComment = commentReplyMenu.getCurrentComment();
                    if (currentComment != null) {
                        String parentId = currentComment.parentId;
                        // A comment without a parent is a top-level comment; deleting it also deletes its replies
                        boolean isTopLevel = parentId == null || parentId.equals("0");
                        // The top-level flag picks the warning text and is also passed to
                        // DeleteCommentListener tag 1, which performs the deletion. Cancel goes to
                        // CourseDeleteDialogListener tag 2.
                        new AlertDialog.Builder(activity).setTitle("删除评论").setMessage(isTopLevel ? "删除此评论将同时删除其所有回复，确定要删除吗？" : "确定要删除这条评论吗？").setPositiveButton("确定", new DeleteCommentListener(1, activity, currentComment, isTopLevel)).setNegativeButton("取消", new CourseDeleteDialogListener(activity, 2)).show();
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            }
            default: {
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CommentReplyMenu commentReplyMenu = activity.bottomActionView;
                if (commentReplyMenu != null) {
                    Comment currentComment = commentReplyMenu.getCurrentComment();
                    if (currentComment != null) {
                        // Report flow for a comment. The dialog and window setup match branch 2,
                        // but the content view is set before the submit listener. ActionFunction
                        // with tag 1 gets the comment's own id with no parsing. Unlike branch 2,
                        // no menu is hidden afterwards.
                        ReportDialog reportDialog = new ReportDialog(activity);
                        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.setContentView(reportDialog);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            window.setLayout(-1, -1);
                            window.setGravity(17);
                        }
                        reportDialog.setOnSubmit(new ActionFunction(activity, currentComment.id, dialog, 1));
                        dialog.setCanceledOnTouchOutside(true);
                        // The tag 1 listeners mirror the tag 0 ones that branch 2 uses for a post.
                        dialog.setOnCancelListener(new CourseDetailCancelListener(activity, 1));
                        dialog.setOnKeyListener(new CourseDetailKeyListener(1, dialog, activity));
                        reportDialog.setOnClickListener(new DialogDismissClickListener(1, dialog, activity));
                        dialog.show();
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            }
        }
    }
}
