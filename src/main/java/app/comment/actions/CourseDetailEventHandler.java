/*
 * Handles the single-argument callbacks of the course detail activity, with the branch chosen by
 * the action code fixed at construction. Branch 0 turns a tapped comment into the reply menu. It
 * hides the input, shows the bottom views and wires the menu's reply, edit, delete and report taps
 * to CommentActionHandler codes 5 to 8. Branch 1 sends a picked image to the ImageCrop activity
 * through the activity's result launcher. The remaining branches take a Boolean or a kotlin.Result
 * and only queue CourseDetailTask, CourseDetailRunnable or ErrorToastRunnable work on the UI
 * thread with runOnUiThread.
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
import kotlin.Result.Failure;
import kotlin.Result;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.utils.ImageCrop;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks of the course detail page; {@code action} selects which one runs.
 */
public final class CourseDetailEventHandler implements Function1 {
    /**
     * Selects the branch: 0 opens the reply menu for a tapped comment, and 1 starts cropping a
     * picked image. 2 and 6 react to a Boolean. 3, 4, 5 and any other value react to a kotlin.Result value.
     */
    public final int action;
    /**
     * Activity whose views, fields and runOnUiThread every branch uses. It is stored without a
     * check at construction.
     */
    public final CourseDetailTViewController controller;

    public CourseDetailEventHandler(CourseDetailTViewController courseDetailTViewController, int action) {
        this.action = action;
        this.controller = courseDetailTViewController;
    }

    /**
     * The argument's type depends on action: Comment, Uri, Boolean or kotlin.Result. A mismatched argument
     * throws ClassCastException at the cast.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                // A null comment fails checkNotNullParameter below with NullPointerException
                // before any view is touched.
                Comment comment = (Comment) obj;
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(comment, "comment");
                CommentInputView commentInputView = activity.commentInputView;
                if (commentInputView != null) {
                    // The input is hidden and the container's elevation is dropped to 0 before the
                    // reply menu is raised, so the menu is drawn above the container.
                    commentInputView.hide();
                    View view = activity.bottomInteractionContainer;
                    if (view != null) {
                        view.setElevation(0.0f);
                        // Sets the view with this resource id to VISIBLE (0), undoing the GONE
                        // that CommentActionHandler branch 2 applies to the same id.
                        View findViewById = activity.findViewById(2131296376);
                        if (findViewById != null) {
                            findViewById.setVisibility(0);
                        }
                        // On a screen 1080 pixels wide, the elevation set below is 20 × 1080 / 750
                        // = 28.8.
                        View view2 = activity.bottomActionView;
                        if (view2 != null) {
                            // Elevation scaled to the screen width
                            view2.setElevation(20.0f * activity.getResources().getDisplayMetrics().widthPixels / 750.0f);
                            CommentReplyMenu commentReplyMenu = activity.bottomActionView;
                            if (commentReplyMenu != null) {
                                CommentTargetType commentTargetType = CommentTargetType.DONGTAI;
                                // A null user id becomes "0", so showMenu always receives a
                                // non-null string.
                                String str = AppUtils.getUserId(activity);
                                if (str == null) {
                                    str = "0";
                                }
                                commentReplyMenu.showMenu(commentTargetType, comment, str);
                                CommentReplyMenu commentReplyMenu2 = activity.bottomActionView;
                                if (commentReplyMenu2 != null) {
                                    // The menu taps are wired in order: reply to code 5, edit to
                                    // 6, delete to 7 and report to 8. Code 8 reaches
                                    // CommentActionHandler's default branch.
                                    commentReplyMenu2.setOnReplyTapped(new CommentActionHandler(activity, 5));
                                    CommentReplyMenu commentReplyMenu3 = activity.bottomActionView;
                                    if (commentReplyMenu3 != null) {
                                        commentReplyMenu3.setOnEditTapped(new CommentActionHandler(activity, 6));
                                        CommentReplyMenu commentReplyMenu4 = activity.bottomActionView;
                                        if (commentReplyMenu4 != null) {
                                            commentReplyMenu4.setOnDeleteTapped(new CommentActionHandler(activity, 7));
                                            CommentReplyMenu commentReplyMenu5 = activity.bottomActionView;
                                            if (commentReplyMenu5 != null) {
                                                commentReplyMenu5.setOnReportTapped(new CommentActionHandler(activity, 8));
                                                // The click listener is attached only if the view
                                                // above was found. CourseBottomBarListener receives
                                                // that view and tag 2.
                                                if (findViewById != null) {
                                                    findViewById.setOnClickListener(new CourseBottomBarListener(activity, findViewById, 2));
                                                }
                                                return Unit.INSTANCE;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                throw null;
            }
            case 1: {
                Uri uri = (Uri) obj;
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(uri, "uri");
                uri.toString();
                // The crop activity receives the picked uri, an aspect ratio of 1.0 and a minimum
                // frame size of 0.75 as extras. Its result comes back through
                // activityResultLauncher.
                Intent intent = new Intent(activity, ImageCrop.class);
                intent.putExtra("source_uri", uri);
                intent.putExtra("crop_aspect_ratio", 1.0f);
                intent.putExtra("crop_min_frame_size", 0.75f);
                ActivityResultLauncher<Intent> activityResultLauncher = activity.activityResultLauncher;
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(intent);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageCropLauncher");
                throw null;
            }
            case 2: {
                // A null Boolean throws NullPointerException on unboxing. False does nothing, and
                // only true queues task 4.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (booleanValue) {
                    activity.runOnUiThread(new CourseDetailTask(activity, 4));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                kotlin.Result result = (kotlin.Result) obj;
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The two checks are independent. Task 6 is queued whenever value is not a kotlin.Result.Failure,
                // and the error toast whenever kotlin.Result.a returns non-null. If both hold, both are
                // queued.
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    activity.runOnUiThread(new CourseDetailTask(activity, 6));
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    // The error toast uses tag 0 here and tag 1 in branch 5.
                    activity.runOnUiThread(new ErrorToastRunnable(activity, error, 0));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                kotlin.Result result = (kotlin.Result) obj;
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The whole kotlin.Result value is handed on; CourseDetailRunnable with tag 1 handles it on
                // the main thread.
                activity.runOnUiThread(new CourseDetailRunnable(result, activity, 1));
                return Unit.INSTANCE;
            }
            case 5: {
                kotlin.Result result = (kotlin.Result) obj;
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Same two independent checks as branch 3: success queues task 8 and an error
                // queues the tag 1 toast, so both can be queued.
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    activity.runOnUiThread(new CourseDetailTask(activity, 8));
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    activity.runOnUiThread(new ErrorToastRunnable(activity, error, 1));
                }
                return Unit.INSTANCE;
            }
            case 6: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                CourseDetailTViewController activity = this.controller;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (booleanValue) {
                    // Only true queues task 9; false returns without doing anything.
                    activity.runOnUiThread(new CourseDetailTask(activity, 9));
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any action other than 0 to 6 lands here. There is no checkNotNullParameter on
                // the controller, so a null controller surfaces as NullPointerException at
                // runOnUiThread. The whole Result goes to CourseDetailRunnable with tag 2.
                kotlin.Result result = (kotlin.Result) obj;
                CourseDetailTViewController activity = this.controller;
                activity.runOnUiThread(new CourseDetailRunnable(result, activity, 2));
                return Unit.INSTANCE;
            }
        }
    }
}
