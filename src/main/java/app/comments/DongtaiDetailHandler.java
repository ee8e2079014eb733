/*
 * Callbacks bound to the dongtai detail activity; invoke casts its argument by kind and reacts to
 * it. Kind 0 starts the crop screen for a picked image Uri. Kind 1 opens the comment action menu
 * for a comment. Kinds 2 to 4 and the default pass Boolean or kotlin.Result outcomes to runnables
 * posted with runOnUiThread. The activity fields used here (imageCropLauncher, commentInputView,
 * bottomInteractionContainer, bottomActionView) must be assigned before the callback fires.
 * Otherwise Intrinsics.throwUninitializedPropertyAccessException raises an exception naming the
 * field.
 */
package app.comments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.campus.AppUtils;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.CommentTargetType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import kotlin.jvm.functions.Function1;
import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.utils.ImageCrop;

import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;

import com.lordetor.qlb.pages.Models.Comment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind sets the argument type. Kind 0 takes a Uri, 1 a Comment, 2 a Boolean and the rest a kotlin.Result
 * result. A mismatch throws a ClassCastException.
 */
public final class DongtaiDetailHandler implements Function1 {
    /**
     * The activity serves as both the Context for the Intent and the owner of every view and
     * launcher field read below.
     */
    public final DongtaiDetailTViewController controller;
    /**
     * 0 to 4 are matched explicitly; every other value takes the default branch.
     */
    public final int kind;

    public DongtaiDetailHandler(DongtaiDetailTViewController dongtaiDetailTViewController, int i) {
        this.kind = i;
        this.controller = dongtaiDetailTViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        switch (i) {
            case 0:
                Uri uri = (Uri) obj;
                int noFlag = DongtaiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(dongtaiDetailTViewController, "this$0");
                Intrinsics.checkNotNullParameter(uri, "uri");
                uri.toString();
                // Extras give the crop screen the source image, an aspect ratio of 1.0 and a
                // minimum frame size of 0.75, all as Intent extras.
                Intent intent = new Intent(dongtaiDetailTViewController, ImageCrop.class);
                intent.putExtra("source_uri", uri);
                intent.putExtra("crop_aspect_ratio", 1.0f);
                intent.putExtra("crop_min_frame_size", 0.75f);
                ActivityResultLauncher imageCropLauncher = dongtaiDetailTViewController.imageCropLauncher;
                if (imageCropLauncher != null) {
                    // Launching returns at once; the cropped result arrives through the launcher's
                    // registered callback, not through this method.
                    imageCropLauncher.launch(intent);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageCropLauncher");
                // throwUninitializedPropertyAccessException always throws; the following throw
                // null is never reached and only satisfies Java's flow checks.
                throw null;
            case 1:
                Comment comment = (Comment) obj;
                int noFlag2 = DongtaiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(dongtaiDetailTViewController, "this$0");
                Intrinsics.checkNotNullParameter(comment, "comment");
                CommentInputView commentInputView = dongtaiDetailTViewController.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // Before the menu appears, the text input is hidden and the bottom container's
                // elevation is set to 0.
                commentInputView.hide();
                View view = dongtaiDetailTViewController.bottomInteractionContainer;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                    throw null;
                }
                view.setElevation(0.0f);
                // The overlay is optional; when the layout has no comment_overlay, no overlay is
                // shown and no dismiss listener is attached.
                final View overlayView = dongtaiDetailTViewController.findViewById(R.id.comment_overlay);
                if (overlayView != null) {
                    overlayView.setVisibility(0);
                }
                CommentReplyMenu commentReplyMenu = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                // Elevation scales with screen width as 20 parts of a 750 wide layout, so a 1080
                // px wide screen gives 1080 × 20 / 750 = 28.8 px.
                commentReplyMenu.setElevation((dongtaiDetailTViewController.getResources().getDisplayMetrics().widthPixels * 20.0f) / 750.0f);
                CommentReplyMenu commentReplyMenu2 = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                // A null user id becomes "0", so showMenu always gets a non-null id.
                String userId = AppUtils.getUserId(dongtaiDetailTViewController);
                if (userId == null) {
                    userId = "0";
                }
                commentReplyMenu2.showMenu(CommentTargetType.DONGTAI, comment, userId);
                CommentReplyMenu commentReplyMenu3 = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                // The reply, edit, delete and report callbacks are DongtaiDetailActionTask kinds
                // 2, 3, 4 and 5, all bound to this activity; they are attached after showMenu.
                commentReplyMenu3.setOnReplyTapped(new DongtaiDetailActionTask(dongtaiDetailTViewController, 2));
                CommentReplyMenu commentReplyMenu4 = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                commentReplyMenu4.setOnEditTapped(new DongtaiDetailActionTask(dongtaiDetailTViewController, 3));
                CommentReplyMenu commentReplyMenu5 = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                commentReplyMenu5.setOnDeleteTapped(new DongtaiDetailActionTask(dongtaiDetailTViewController, 4));
                CommentReplyMenu commentReplyMenu6 = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu6 != null) {
                    commentReplyMenu6.setOnReportTapped(new DongtaiDetailActionTask(dongtaiDetailTViewController, 5));
                    if (overlayView != null) {
                        // The overlay click listener gets the overlay view itself, along with the
                        // activity, using kind 1.
                        overlayView.setOnClickListener(new DongtaiDetailClickListener2(dongtaiDetailTViewController, overlayView, 1));
                    }
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            case 2:
                // Unboxing throws NullPointerException for a null Boolean; false does nothing and
                // true posts DongtaiDetailRunnable kind 1.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int noFlag3 = DongtaiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(dongtaiDetailTViewController, "this$0");
                if (booleanValue) {
                    dongtaiDetailTViewController.runOnUiThread(new DongtaiDetailRunnable(dongtaiDetailTViewController, 1));
                }
                return unit;
            case 3:
                kotlin.Result result = (kotlin.Result) obj;
                int noFlag4 = DongtaiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(dongtaiDetailTViewController, "this$0");
                // The Result goes unchanged to DongtaiResultRunnable kind 1, which reads it on the
                // UI thread.
                dongtaiDetailTViewController.runOnUiThread(new DongtaiResultRunnable(result, dongtaiDetailTViewController, 1));
                return unit;
            case 4:
                kotlin.Result result2 = (kotlin.Result) obj;
                int noFlag5 = DongtaiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(dongtaiDetailTViewController, "this$0");
                Object value = d4.ResultShim.unbox(result2);
                // The two checks are independent. The success runnable is posted whenever value is
                // not a kotlin.Result.Failure, and the error runnable whenever kotlin.Result.a yields a throwable.
                if (!(value instanceof kotlin.Result.Failure)) {
                    // Success path for kind 4 posts DongtaiDetailRunnable kind 5.
                    dongtaiDetailTViewController.runOnUiThread(new DongtaiDetailRunnable(dongtaiDetailTViewController, 5));
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    // The extracted throwable goes to DongtaiErrorReportRunnable kind 0.
                    dongtaiDetailTViewController.runOnUiThread(new DongtaiErrorReportRunnable(dongtaiDetailTViewController, error, 0));
                }
                return unit;
            default:
                kotlin.Result result3 = (kotlin.Result) obj;
                int noFlag6 = DongtaiDetailTViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(dongtaiDetailTViewController, "this$0");
                Object value2 = d4.ResultShim.unbox(result3);
                // Same checks as kind 4, but success posts DongtaiDetailRunnable kind 6 and an
                // error posts DongtaiErrorReportRunnable kind 1.
                if (!(value2 instanceof kotlin.Result.Failure)) {
                    dongtaiDetailTViewController.runOnUiThread(new DongtaiDetailRunnable(dongtaiDetailTViewController, 6));
                }
                Throwable error2 = d4.ResultShim.exceptionOrNull(value2);
                if (error2 != null) {
                    dongtaiDetailTViewController.runOnUiThread(new DongtaiErrorReportRunnable(dongtaiDetailTViewController, error2, 1));
                }
                return unit;
        }
    }
}
