/*
 * Runs one of several operations on the course detail screen, picked by an integer action code.
 * The codes cover finishing the screen, rebuilding the bottom bar, opening the comment input to
 * reply to or edit a comment, confirming deletion, showing report dialogs, starting a background
 * coroutine, and confirming post deletion. The comment codes read the current comment from the
 * controller's reply menu (bottomActionView) and do nothing when it has none. Every branch works
 * only on the controller given at construction and returns Unit. The lateinit views a branch
 * touches must be assigned before invoke runs.
 */
package app.comment.actions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.lordetor.qlb.pages.Models.Comment;
import app.comment.ui.CommentActionsMenu;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.ReportDialog;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Implements Kotlin's Function0, so an instance can be passed wherever a no-argument lambda is
 * expected; invoke reads nothing but the two fields set in the constructor.
 */
public final class CommentActionTask implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke: 0 finishes, 1 calls setupBottomBar, 2 sets up a reply, 3 calls
     * beginEditing, 4 and any unlisted value show confirmation dialogs, 5 and 6 show report
     * dialogs, 7 launches a coroutine.
     */
    public final int action;
    /**
     * Screen every branch acts on; the lateinit view fields a branch reads must already be
     * assigned.
     */
    public final CourseDetailPViewController controller;

    public CommentActionTask(CourseDetailPViewController courseDetailPViewController, int i) {
        this.action = i;
        this.controller = courseDetailPViewController;
    }

    @Override
    public final Object invoke() {
        boolean z = true;
        int i = 0;
        CourseDetailPViewController courseDetailPViewController = this.controller;
        switch (this.action) {
            case 0:
                int i2 = CourseDetailPViewController.zero;
                // Throws NullPointerException when the constructor got a null controller, before
                // the branch does any work; every branch repeats this check.
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                courseDetailPViewController.finish();
                return kotlin.Unit.INSTANCE;
            case 1:
                int i3 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                courseDetailPViewController.setupBottomBar();
                return kotlin.Unit.INSTANCE;
            case 2:
                int i4 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Reading this lateinit field before it is assigned raises Kotlin's
                // UninitializedPropertyAccessException instead of yielding null; the same pattern
                // guards every lateinit read below.
                CommentReplyMenu commentReplyMenu = courseDetailPViewController.bottomActionView;
                if (commentReplyMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                Comment currentComment = commentReplyMenu.getCurrentComment();
                // With no current comment there is nothing to reply to, and the branch returns
                // Unit without touching the input view.
                if (currentComment != null) {
                    courseDetailPViewController.setupBottomBar();
                    CommentInputView commentInputView = courseDetailPViewController.commentInputView;
                    if (commentInputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    // reset runs before the placeholder and reply target are set, so whatever it
                    // clears cannot undo them.
                    commentInputView.reset();
                    commentInputView.show();
                    // The placeholder is the nickname of the comment's author; currentComment.user
                    // must be non-null here or a NullPointerException is thrown.
                    commentInputView.setPlaceholder(currentComment.user.nickname);
                    commentInputView.setReplyingComment(currentComment);
                    // Queued on the input view to run no sooner than 100 ms later, after show and
                    // the setters above have already run.
                    commentInputView.postDelayed(new CourseDetailAction(courseDetailPViewController, 4), 100L);
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                int i5 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                CommentReplyMenu commentReplyMenu2 = courseDetailPViewController.bottomActionView;
                if (commentReplyMenu2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                Comment currentComment2 = commentReplyMenu2.getCurrentComment();
                if (currentComment2 != null) {
                    courseDetailPViewController.setupBottomBar();
                    CommentInputView commentInputView2 = courseDetailPViewController.commentInputView;
                    if (commentInputView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    commentInputView2.show();
                    // Unlike the reply branch this does not call reset; beginEditing receives the
                    // comment under edit.
                    commentInputView2.beginEditing(true, currentComment2);
                    String str = currentComment2.image;
                    ImageUploadInfo imageUploadInfo = null;
                    // Reuse the comment's existing image, stored as a path relative to the image host
                    if (str != null && str.length() != 0) {
                        // Replacement is case-sensitive and removes every occurrence of the
                        // prefix. Example: that prefix followed by img/a.png, width 640 and a null
                        // height gives ImageUploadInfo("img/a.png", 640, 0, null). A null or empty
                        // image leaves imageUploadInfo null, which is still passed on below.
                        String imagePath = StringsKt.replace(str, "https://abc.example/", "", false);
                        Integer num = currentComment2.imageWidth;
                        int intValue = num != null ? num.intValue() : 0;
                        Integer num2 = currentComment2.imageHeight;
                        imageUploadInfo = new ImageUploadInfo(imagePath, intValue, num2 != null ? num2.intValue() : i, null);
                    }
                    commentInputView2.setImageUploadInfo(imageUploadInfo);
                    // The edit callback captures this controller and the comment being edited.
                    commentInputView2.setOnEditCallback(new CommentUpdateCallback(courseDetailPViewController, currentComment2));
                    // Follow-up action code 1 here versus 4 in the reply branch, with the same 100
                    // ms delay.
                    commentInputView2.postDelayed(new CourseDetailAction(courseDetailPViewController, 1), 100L);
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                int i6 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                CommentReplyMenu commentReplyMenu3 = courseDetailPViewController.bottomActionView;
                if (commentReplyMenu3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                Comment currentComment3 = commentReplyMenu3.getCurrentComment();
                if (currentComment3 != null) {
                    String str2 = currentComment3.parentId;
                    // A comment without a parent is top-level, so deleting it also removes its replies
                    if (str2 != null && !str2.equals("0")) {
                        // Example: parentId "58" makes z false, giving the plain confirmation
                        // message. A null or "0" parentId keeps z true, and the message warns that
                        // all of its replies are deleted as well.
                        z = false;
                    }
                    // Both the message and the positive-button listener depend on z, so the
                    // listener is told whether a top-level comment is being removed. Cancel uses
                    // DeletePostDialogListener with code 2.
                    new AlertDialog.Builder(courseDetailPViewController).setTitle("删除评论").setMessage(z ? "删除此评论将同时删除其所有回复，确定要删除吗？" : "确定要删除这条评论吗？").setPositiveButton("确定", new DeleteCommentListener(i, courseDetailPViewController, currentComment3, z)).setNegativeButton("取消", new DeletePostDialogListener(courseDetailPViewController, 2)).show();
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                int i7 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                CommentReplyMenu commentReplyMenu4 = courseDetailPViewController.bottomActionView;
                if (commentReplyMenu4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                Comment currentComment4 = commentReplyMenu4.getCurrentComment();
                if (currentComment4 != null) {
                    ReportDialog reportDialog = new ReportDialog(courseDetailPViewController);
                    // A plain Dialog with a fixed platform theme resource; the report view becomes
                    // its entire content.
                    Dialog dialog = new Dialog(courseDetailPViewController, 16973840);
                    dialog.setContentView(reportDialog);
                    Window window = dialog.getWindow();
                    // getWindow may return null, and then the layout settings are skipped.
                    // Otherwise the window gets a transparent background (color 0), width and
                    // height -1, which is MATCH_PARENT, and gravity 17, which is Gravity.CENTER.
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.setLayout(-1, -1);
                        window.setGravity(17);
                    }
                    // The submit handler receives the comment's id and this dialog instance; code
                    // 0 selects its branch.
                    reportDialog.setOnSubmit(new ActionFunction(courseDetailPViewController, currentComment4.id, dialog, 0));
                    dialog.show();
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                int i8 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // detailData is cast to Map, and its id counts only as a String that parses to an
                // int. Example: "42" gives 42, while "abc", a missing key or an Integer 42 all
                // give 0.
                Object obj = ((Map) courseDetailPViewController.detailData).get("id");
                String str3 = obj instanceof String ? (String) obj : null;
                Integer parsedId = str3 != null ? StringsKt.toIntOrNull(str3) : null;
                int intValue2 = parsedId != null ? parsedId.intValue() : 0;
                Dialog dialog2 = new Dialog(courseDetailPViewController, 16973840);
                ReportDialog reportDialog2 = new ReportDialog(courseDetailPViewController);
                // Unlike case 5, the submit handler is set before the content view, and no current
                // comment is needed.
                reportDialog2.setOnSubmit(new ReplyDialogHandler(courseDetailPViewController, intValue2, dialog2, 0));
                dialog2.setContentView(reportDialog2);
                Window window2 = dialog2.getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                    window2.setLayout(-1, -1);
                    window2.setGravity(17);
                }
                // After the report dialog is shown, the post actions menu is hidden. If the layout
                // has comment_send_btn, it is set to visibility 8 (GONE).
                dialog2.show();
                CommentActionsMenu commentActionsMenu5 = courseDetailPViewController.bottomPostActionView;
                if (commentActionsMenu5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                commentActionsMenu5.hide();
                View findViewById = courseDetailPViewController.findViewById(R.id.comment_send_btn);
                if (findViewById != null) {
                    findViewById.setVisibility(8);
                }
                return kotlin.Unit.INSTANCE;
            case 7:
                int i9 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Launches in a fresh CoroutineScope on the IO dispatcher with default start, so
                // invoke returns Unit at once while MyCourseFetcher runs off the calling thread.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MyCourseFetcher(courseDetailPViewController, null));
                return kotlin.Unit.INSTANCE;
            default:
                int i10 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Reached by every action value not listed above, negatives included. It hides the
                // post actions menu, then asks for confirmation; both buttons use
                // DeletePostDialogListener, code 0 to confirm and 1 to cancel.
                CommentActionsMenu commentActionsMenu6 = courseDetailPViewController.bottomPostActionView;
                if (commentActionsMenu6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                commentActionsMenu6.hide();
                new AlertDialog.Builder(courseDetailPViewController).setTitle("删除帖子").setMessage("你确认删除此帖子吗？").setPositiveButton("确定", new DeletePostDialogListener(courseDetailPViewController, 0)).setNegativeButton("取消", new DeletePostDialogListener(courseDetailPViewController, 1)).show();
                return kotlin.Unit.INSTANCE;
        }
    }
}
