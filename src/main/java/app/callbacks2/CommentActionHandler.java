/*
 * Runs one of six actions on the topic detail page, picked by caseIndex when this no-argument
 * function is invoked. Indexes 1 to 4 act on the comment currently held by the controller's
 * bottomActionView: reply, edit, delete and report. Index 0 only hides the action menu, and any
 * other index closes the page. Reply and edit fill the shared commentInputView, then post a
 * HuatiSetupTask that requests input focus 100 ms later. Delete and report open dialogs whose
 * buttons pass the comment on to other listeners, and every path returns kotlin.Unit.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import app.comment.actions.ActionFunction;
import app.comment.actions.DeleteCommentListener;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.ReportDialog;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import app.emoji.MultiClickListener;
import app.scan.DialogCancelHandler;
import app.scan.DialogClickHandler;

import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;

import com.lordetor.qlb.pages.Models.Comment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Actions of the comment menus on the topic detail page; caseIndex selects the action.
public final class CommentActionHandler implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch of invoke(). Values 0 to 4 pick a menu action and every other value
     * finishes the page, which is why the back button built in HuatiSetupTask case 4 passes 5.
     */
    public final int caseIndex;
    /**
     * Page whose views every branch reads or changes. Those views are created by HuatiSetupTask
     * case 4, so indexes 1 to 4 throw UninitializedPropertyAccessException if invoked before that
     * setup has run.
     */
    public final HuatiDetailTViewController controller;

    public CommentActionHandler(HuatiDetailTViewController huatiDetailTViewController, int index) {
        this.caseIndex = index;
        this.controller = huatiDetailTViewController;
    }

    @Override
    public final Object invoke() {
        // Starts true and is cleared only in the delete branch, when the comment has a real parent
        // id.
        boolean deletesReplies = true;
        // Never changes, so an edited comment whose imageHeight is null gets height 0, the same
        // default a null imageWidth gets.
        int fallbackHeight = 0;
        HuatiDetailTViewController huatiDetailTViewController = this.controller;
        switch (this.caseIndex) {
            case 0:
                int cancelPageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                // Cancel action: it only hides the menu. The reply menu's cancel button runs this
                // branch.
                huatiDetailTViewController.hideActionMenu();
                return kotlin.Unit.INSTANCE;
            case 1:
                int replyPageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                CommentReplyMenu commentReplyMenu = huatiDetailTViewController.bottomActionView;
                // bottomActionView is assigned during page setup. A null here means setup has not
                // run yet, so Kotlin's uninitialized-property exception is raised.
                if (commentReplyMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                Comment currentComment = commentReplyMenu.getCurrentComment();
                if (currentComment != null) {
                    huatiDetailTViewController.hideActionMenu();
                    CommentInputView commentInputView = huatiDetailTViewController.commentInputView;
                    if (commentInputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // reset() runs before show() and before the placeholder and target are set, so
                    // the reply starts from the input's reset state and not from whatever the box
                    // last held.
                    commentInputView.reset();
                    CommentInputView commentInputView2 = huatiDetailTViewController.commentInputView;
                    if (commentInputView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    commentInputView2.show();
                    CommentInputView commentInputView3 = huatiDetailTViewController.commentInputView;
                    if (commentInputView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // The placeholder becomes the nickname of the comment's author. The comment's
                    // user must be non-null here.
                    commentInputView3.setPlaceholder(currentComment.user.nickname);
                    CommentInputView commentInputView4 = huatiDetailTViewController.commentInputView;
                    if (commentInputView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    commentInputView4.setReplyingComment(currentComment);
                    CommentInputView commentInputView5 = huatiDetailTViewController.commentInputView;
                    if (commentInputView5 != null) {
                        // Focus is requested 100 ms after show(), through HuatiSetupTask case 1,
                        // instead of in this same step.
                        commentInputView5.postDelayed(new HuatiSetupTask(huatiDetailTViewController, 1), 100L);
                        return kotlin.Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                int editPageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                CommentReplyMenu commentReplyMenu2 = huatiDetailTViewController.bottomActionView;
                if (commentReplyMenu2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                Comment currentComment2 = commentReplyMenu2.getCurrentComment();
                if (currentComment2 != null) {
                    huatiDetailTViewController.hideActionMenu();
                    CommentInputView commentInputView6 = huatiDetailTViewController.commentInputView;
                    if (commentInputView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    commentInputView6.show();
                    CommentInputView commentInputView7 = huatiDetailTViewController.commentInputView;
                    if (commentInputView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // Editing uses the same input box as replying but skips reset(). beginEditing
                    // gets true and the comment, and the steps after it restore the comment's
                    // image and set the edit callback.
                    commentInputView7.beginEditing(true, currentComment2);
                    String str = currentComment2.image;
                    // A null or empty image gives null, so the input is set to hold no image.
                    // Otherwise the path is the URL with the fixed static-host prefix removed, and
                    // a null size becomes 0. Example: width 640 and height null give
                    // ImageUploadInfo(path, 640, 0, null).
                    ImageUploadInfo imageUploadInfo = (str == null || str.length() == 0) ? null : new ImageUploadInfo(StringsKt.replace(str, "https://static.example/", "", false), currentComment2.imageWidth != null ? currentComment2.imageWidth.intValue() : 0, currentComment2.imageHeight != null ? currentComment2.imageHeight.intValue() : fallbackHeight, null);
                    CommentInputView commentInputView8 = huatiDetailTViewController.commentInputView;
                    if (commentInputView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    commentInputView8.setImageUploadInfo(imageUploadInfo);
                    CommentInputView commentInputView9 = huatiDetailTViewController.commentInputView;
                    if (commentInputView9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // CommentEditAction is built with the page and this exact comment; the input
                    // runs it as its edit callback.
                    commentInputView9.setOnEditCallback(new CommentEditAction(huatiDetailTViewController, currentComment2));
                    CommentInputView commentInputView10 = huatiDetailTViewController.commentInputView;
                    if (commentInputView10 != null) {
                        // The same 100 ms delayed focus as the reply path, this time through
                        // HuatiSetupTask case 2.
                        commentInputView10.postDelayed(new HuatiSetupTask(huatiDetailTViewController, 2), 100L);
                        return kotlin.Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                int deletePageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                CommentReplyMenu commentReplyMenu3 = huatiDetailTViewController.bottomActionView;
                if (commentReplyMenu3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                Comment currentComment3 = commentReplyMenu3.getCurrentComment();
                if (currentComment3 != null) {
                    // A comment without a parent is top-level; deleting it also deletes its replies.
                    String parentId = currentComment3.parentId;
                    // Example: a parentId of null or "0" keeps deletesReplies true, while a
                    // parentId of "57" clears it and the comment is treated as a reply.
                    if (parentId != null && !parentId.equals("0")) {
                        deletesReplies = false;
                    }
                    // A top-level comment gets the warning that all its replies are deleted too; a
                    // reply gets the plain "delete this comment?" confirmation.
                    String str2 = deletesReplies ? "删除此评论将同时删除其所有回复，确定要删除吗？" : "确定要删除这条评论吗？";
                    // Unlike the reply and edit branches, this one does not hide the action menu
                    // before opening the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(huatiDetailTViewController);
                    // The confirm button's DeleteCommentListener receives the page, the comment
                    // and the deletesReplies flag. The cancel button goes to DialogClickHandler
                    // with the page.
                    builder.setTitle("删除评论").setMessage(str2).setPositiveButton("确定", new DeleteCommentListener(4, huatiDetailTViewController, currentComment3, deletesReplies)).setNegativeButton("取消", new DialogClickHandler(5, huatiDetailTViewController)).show();
                    return kotlin.Unit.INSTANCE;
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                int reportPageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                CommentReplyMenu commentReplyMenu4 = huatiDetailTViewController.bottomActionView;
                if (commentReplyMenu4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                Comment currentComment4 = commentReplyMenu4.getCurrentComment();
                if (currentComment4 != null) {
                    // The report form is placed inside a full-screen, untitled, translucent Dialog
                    // instead of being shown as a plain view.
                    ReportDialog reportDialog = new ReportDialog(huatiDetailTViewController);
                    Dialog dialog = new Dialog(huatiDetailTViewController, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.setContentView(reportDialog);
                    Window window = dialog.getWindow();
                    // getWindow() can return null, and then the dialog keeps its theme defaults.
                    // Otherwise the background becomes fully transparent (color 0), the window
                    // fills the screen (-1 is MATCH_PARENT) and the content is centred (17 is
                    // Gravity.CENTER).
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.setLayout(-1, -1);
                        window.setGravity(17);
                    }
                    // Submitting runs ActionFunction with the page, the reported comment's id and
                    // the dialog itself.
                    reportDialog.setOnSubmit(new ActionFunction(huatiDetailTViewController, currentComment4.id, dialog, 4));
                    dialog.setCanceledOnTouchOutside(true);
                    // Touching outside cancels the dialog, and cancelling goes to
                    // DialogCancelHandler. The back key is handled by DialogKeyHandler case 0,
                    // which also hides the page's action menu.
                    dialog.setOnCancelListener(new DialogCancelHandler(2, huatiDetailTViewController));
                    dialog.setOnKeyListener(new DialogKeyHandler(huatiDetailTViewController, dialog, 0));
                    reportDialog.setOnClickListener(new MultiClickListener(dialog, 14, huatiDetailTViewController));
                    dialog.show();
                    return kotlin.Unit.INSTANCE;
                }
                return kotlin.Unit.INSTANCE;
            default:
                int closePageId = HuatiDetailTViewController.pageId;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                // Every index other than 0 to 4 ends the activity.
                huatiDetailTViewController.finish();
                return kotlin.Unit.INSTANCE;
        }
    }
}
