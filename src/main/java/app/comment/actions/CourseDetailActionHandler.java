/*
 * Serves as one Kotlin Function1 callback for the course detail page, and the action number fixed
 * at construction decides what invoke does with its argument. Action 0 takes a picked image Uri
 * and starts the crop screen. Action 1 takes a Comment and opens the bottom reply menu over a
 * mask. Action 2 takes a Boolean, and actions 3, 4, 5 and any other value take a kotlin.Result.
 * The Result and Boolean branches hand their view work to Runnables posted with runOnUiThread, so
 * that work runs on the UI thread whichever thread calls invoke. A branch that does not throw
 * returns Unit.INSTANCE.
 */
package app.comment.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.campus.AppUtils;
import com.lordetor.qlb.pages.Models.Comment;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.CommentTargetType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.utils.ImageCrop;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements the raw Function1, so the argument type is not checked at compile time; a caller that
 * passes the wrong type for the chosen action gets a ClassCastException from that branch's cast.
 */
public final class CourseDetailActionHandler implements Function1 {
    /**
     * Fixed per instance; values 0 to 5 select the matching case and any other value, negative
     * included, falls to the default branch.
     */
    public final int action;
    /**
     * Activity whose lateinit views and launcher the branches read; it is also the Context for the
     * crop Intent and for the user id lookup.
     */
    public final CourseDetailPViewController controller;

    /**
     * The controller comes first and the selector second; nothing is checked here, so an unset
     * view on the controller only shows up when invoke runs.
     */
    public CourseDetailActionHandler(CourseDetailPViewController courseDetailPViewController, int i) {
        this.action = i;
        this.controller = courseDetailPViewController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.action;
        CourseDetailPViewController courseDetailPViewController = this.controller;
        // The action value selects which callback this instance stands for.
        switch (i) {
            case 0:
                Uri uri = (Uri) obj;
                int zeroCrop = CourseDetailPViewController.zero;
                // The "this$0" text only labels the exception message; a null controller fails
                // here, before any view or launcher is touched.
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                Intrinsics.checkNotNullParameter(uri, "uri");
                uri.toString();
                // Starts ImageCrop with the picked Uri as its source; an aspect ratio of 1.0 asks
                // for a square crop, and 0.75 is passed as the smallest crop frame size.
                Intent intent = new Intent(courseDetailPViewController, ImageCrop.class);
                intent.putExtra("source_uri", uri);
                intent.putExtra("crop_aspect_ratio", 1.0f);
                intent.putExtra("crop_min_frame_size", 0.75f);
                ActivityResultLauncher activityResultLauncher = courseDetailPViewController.imageCropLauncher;
                // imageCropLauncher is a lateinit field; if it was never set, the Kotlin helper
                // throws UninitializedPropertyAccessException and the trailing throw null is never
                // reached.
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(intent);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageCropLauncher");
                throw null;
            case 1:
                Comment comment = (Comment) obj;
                int zeroMenu = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                Intrinsics.checkNotNullParameter(comment, "comment");
                CommentInputView commentInputView = courseDetailPViewController.commentInputView;
                // The input is hidden before the menu opens; an unset commentInputView throws, and
                // then nothing after it runs.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentInputView.hide();
                View bottomContainer = courseDetailPViewController.bottomInteractionContainer;
                if (bottomContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                    throw null;
                }
                // The bar's shadow is dropped and the mask is shown, since visibility 0 is
                // VISIBLE; the mask is optional, so a layout without R.id.bottom_msk skips both
                // the show and the tap listener below.
                bottomContainer.setElevation(0.0f);
                View maskView = courseDetailPViewController.findViewById(R.id.bottom_msk);
                if (maskView != null) {
                    maskView.setVisibility(0);
                }
                View actionView = courseDetailPViewController.bottomActionView;
                if (actionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                // Lifts the menu by 20 units of a 750-wide design grid scaled to the screen. On a
                // 1080 px wide display that is 1080 * 20 / 750 = 28.8 px, which puts the menu
                // above the bar whose elevation was just set to 0.
                actionView.setElevation((courseDetailPViewController.getResources().getDisplayMetrics().widthPixels * 20.0f) / 750.0f);
                // bottomActionView is read once as a View and again as a CommentReplyMenu; each
                // read of the lateinit field is checked again before use.
                CommentReplyMenu commentReplyMenu = courseDetailPViewController.bottomActionView;
                if (commentReplyMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                CommentTargetType commentTargetType = CommentTargetType.CYSALOR;
                // A missing user id is sent as the string "0", so showMenu always gets a non-null
                // id.
                String userId = AppUtils.getUserId(courseDetailPViewController);
                if (userId == null) {
                    userId = "0";
                }
                commentReplyMenu.showMenu(commentTargetType, comment, userId);
                CommentReplyMenu replyMenu = courseDetailPViewController.bottomActionView;
                if (replyMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                // Reply, edit, delete and report are wired after showMenu, to CommentActionTask
                // variants 2, 3, 4 and 5 on the same controller.
                replyMenu.setOnReplyTapped(new CommentActionTask(courseDetailPViewController, 2));
                CommentReplyMenu editMenu = courseDetailPViewController.bottomActionView;
                if (editMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                editMenu.setOnEditTapped(new CommentActionTask(courseDetailPViewController, 3));
                CommentReplyMenu deleteMenu = courseDetailPViewController.bottomActionView;
                if (deleteMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                deleteMenu.setOnDeleteTapped(new CommentActionTask(courseDetailPViewController, 4));
                CommentReplyMenu reportMenu = courseDetailPViewController.bottomActionView;
                if (reportMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                reportMenu.setOnReportTapped(new CommentActionTask(courseDetailPViewController, 5));
                // Tapping the mask runs CysaLorActionClickListener variant 1 with the mask view.
                if (maskView != null) {
                    maskView.setOnClickListener(new CysaLorActionClickListener(courseDetailPViewController, maskView, 1));
                }
                return Unit.INSTANCE;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int zeroFlag = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Only true posts CourseDetailAction 3 to the UI thread; false returns without
                // doing anything.
                if (booleanValue) {
                    courseDetailPViewController.runOnUiThread(new CourseDetailAction(courseDetailPViewController, 3));
                }
                return Unit.INSTANCE;
            case 3:
                kotlin.Result result = (kotlin.Result) obj;
                int zeroResult = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                Object value = d4.ResultShim.unbox(result);
                // The value branch and the error check below are independent. A kotlin.Result.Failure value skips
                // CourseDetailAction 7, and a non-null result of kotlin.Result.a is passed on to
                // ReportErrorAction 0.
                if (!(value instanceof kotlin.Result.Failure)) {
                    // The cast needs a success value of type app.json.JsonObject; any other type
                    // throws ClassCastException before action 7 is posted.
                    app.json.JsonObject data = (app.json.JsonObject) value;
                    courseDetailPViewController.runOnUiThread(new CourseDetailAction(courseDetailPViewController, 7));
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    courseDetailPViewController.runOnUiThread(new ReportErrorAction(courseDetailPViewController, error, 0));
                }
                return Unit.INSTANCE;
            case 4:
                kotlin.Result forwardedResult = (kotlin.Result) obj;
                int zeroUiResult = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // The Result is not looked at here: success and failure both go unchanged to
                // CourseDetailAction2 variant 1 on the UI thread.
                courseDetailPViewController.runOnUiThread(new CourseDetailAction2(forwardedResult, courseDetailPViewController, 1));
                return Unit.INSTANCE;
            case 5:
                kotlin.Result checkedResult = (kotlin.Result) obj;
                int zeroCheckedResult = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // Same split as action 3, but a success posts CourseDetailAction 8 and an error
                // goes to ReportErrorAction variant 1.
                Object checkedValue = d4.ResultShim.unbox(checkedResult);
                if (!(checkedValue instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject checkedData = (app.json.JsonObject) checkedValue;
                    courseDetailPViewController.runOnUiThread(new CourseDetailAction(courseDetailPViewController, 8));
                }
                Throwable checkedError = d4.ResultShim.exceptionOrNull(checkedValue);
                if (checkedError != null) {
                    courseDetailPViewController.runOnUiThread(new ReportErrorAction(courseDetailPViewController, checkedError, 1));
                }
                return Unit.INSTANCE;
            default:
                // Any action outside 0 to 5 lands here and passes the Result to
                // CourseDetailAction2 variant 2; this branch runs no null check on the controller
                // first, so a null controller fails at runOnUiThread instead.
                kotlin.Result defaultResult = (kotlin.Result) obj;
                courseDetailPViewController.runOnUiThread(new CourseDetailAction2(defaultResult, courseDetailPViewController, 2));
                return Unit.INSTANCE;
        }
    }
}
