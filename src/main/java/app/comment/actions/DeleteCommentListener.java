/*
 * Runs when a delete-comment dialog is confirmed, on one of five detail screens chosen by kind.
 * Each branch casts the stored activity to its screen type, sends a delete request for the
 * comment's id through PostApi.fetchById, and passes an ActivityUiAction built with the same kind,
 * screen, comment and flag to handle the reply. It then rebuilds the bottom bar and resets the
 * comment input view. Kinds 0 and 1 use the course-comment delete action, and the remaining kinds
 * use the other delete action.
 */
package app.comment.actions;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.Models.Comment;
import kotlin.jvm.internal.Intrinsics;
import app.campus.PostApi;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;

/**
 * kind must match the concrete activity class (0 and 1 course detail, 2 and 3 dongtai detail, any
 * other value huati detail), or the cast in onClick throws ClassCastException.
 */
public final class DeleteCommentListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Comment comment;
    public final AppCompatActivity activity;
    /**
     * Not read here; it is only handed on to ActivityUiAction with the rest of the state.
     */
    public final boolean flag;

    public DeleteCommentListener(int i, AppCompatActivity appCompatActivity, Comment comment, boolean z) {
        this.kind = i;
        this.comment = comment;
        this.activity = appCompatActivity;
        this.flag = z;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean z = this.flag;
        AppCompatActivity appCompatActivity = this.activity;
        Comment comment = this.comment;
        switch (this.kind) {
            case 0:
                int i2 = CourseDetailPViewController.zero;
                CourseDetailPViewController courseDetailPViewController = (CourseDetailPViewController) appCompatActivity;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                boolean submitting = PostApi.submitting;
                // ActivityUiAction gets the same index as this listener, so its own branch matches
                // the same screen type.
                ActivityUiAction activityUiAction = new ActivityUiAction(0, courseDetailPViewController, comment, z);
                // The request is started before the UI reset below and does not wait for a reply,
                // so the input is cleared whether or not the delete later succeeds.
                PostApi.fetchById(courseDetailPViewController, "delcoursecomment", comment.id, activityUiAction);
                courseDetailPViewController.setupBottomBar();
                CommentInputView commentInputView = courseDetailPViewController.commentInputView;
                // commentInputView is late-initialised. If it was never set, the exception comes
                // only after the request was sent and the bottom bar rebuilt.
                if (commentInputView != null) {
                    commentInputView.reset();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            case 1:
                int i3 = CourseDetailTViewController.zero;
                CourseDetailTViewController courseDetailTViewController = (CourseDetailTViewController) appCompatActivity;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                boolean submitting2 = PostApi.submitting;
                // Same order as case 0: request, bottom bar rebuild, input reset.
                ActivityUiAction activityUiAction2 = new ActivityUiAction(1, courseDetailTViewController, comment, z);
                PostApi.fetchById(courseDetailTViewController, "delcoursecomment", comment.id, activityUiAction2);
                courseDetailTViewController.setupBottomBar();
                CommentInputView commentInputView2 = courseDetailTViewController.commentInputView;
                if (commentInputView2 != null) {
                    commentInputView2.reset();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            case 2:
                int i4 = DongtaiDetailPViewController.NO_FLAG;
                DongtaiDetailPViewController dongtaiDetailPViewController = (DongtaiDetailPViewController) appCompatActivity;
                Intrinsics.checkNotNullParameter(dongtaiDetailPViewController, "this$0");
                boolean submitting3 = PostApi.submitting;
                ActivityUiAction activityUiAction3 = new ActivityUiAction(2, dongtaiDetailPViewController, comment, z);
                // Dongtai screens send a different action name than the course screens, with the
                // same id and reply flow.
                PostApi.fetchById(dongtaiDetailPViewController, "deldcomment", comment.id, activityUiAction3);
                dongtaiDetailPViewController.setupBottomBar();
                CommentInputView commentInputView3 = dongtaiDetailPViewController.commentInputView;
                if (commentInputView3 != null) {
                    commentInputView3.reset();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            case 3:
                int i5 = DongtaiDetailTViewController.NO_FLAG;
                DongtaiDetailTViewController dongtaiDetailTViewController = (DongtaiDetailTViewController) appCompatActivity;
                Intrinsics.checkNotNullParameter(dongtaiDetailTViewController, "this$0");
                boolean submitting4 = PostApi.submitting;
                ActivityUiAction activityUiAction4 = new ActivityUiAction(3, dongtaiDetailTViewController, comment, z);
                // Same as case 2 for the other dongtai detail screen.
                PostApi.fetchById(dongtaiDetailTViewController, "deldcomment", comment.id, activityUiAction4);
                dongtaiDetailTViewController.setupBottomBar();
                CommentInputView commentInputView4 = dongtaiDetailTViewController.commentInputView;
                if (commentInputView4 != null) {
                    commentInputView4.reset();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            // Any kind other than 0 to 3 takes this branch, so an unexpected value is treated as
            // the huati screen.
            default:
                int i6 = HuatiDetailTViewController.zero;
                HuatiDetailTViewController huatiDetailTViewController = (HuatiDetailTViewController) appCompatActivity;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                boolean submitting5 = PostApi.submitting;
                ActivityUiAction activityUiAction5 = new ActivityUiAction(4, huatiDetailTViewController, comment, z);
                // Huati comments use the same delete action as the dongtai screens.
                PostApi.fetchById(huatiDetailTViewController, "deldcomment", comment.id, activityUiAction5);
                huatiDetailTViewController.setupBottomBar();
                CommentInputView commentInputView5 = huatiDetailTViewController.commentInputView;
                if (commentInputView5 != null) {
                    commentInputView5.reset();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
        }
    }
}
