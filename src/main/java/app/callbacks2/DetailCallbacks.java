/*
 * Groups one-argument callbacks of a HuatiDetailTViewController, picked by the kind fixed at
 * construction. Kind 0 takes a Uri and launches ImageCrop through the controller's
 * imageCropLauncher; kind 1 takes a long-pressed Comment and replaces the comment input with the
 * reply menu; kind 2 takes a Boolean and posts one of two HuatiSetupTask kinds to the UI thread;
 * any other kind takes a kotlin.Result and posts success or failure handling to the UI thread.
 * Controller fields are checked as they are used, and a missing one throws an
 * uninitialized-property exception naming it.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.campus.AppUtils;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.CommentTargetType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.emoji.MultiClickListener;
import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.utils.ImageCrop;

import app.json.JsonObject;
import kotlin.jvm.internal.Intrinsics;

public final class DetailCallbacks implements kotlin.jvm.functions.Function1 {

    public final int kind;
    /**
     * Activity whose fields and methods every branch works through; it is also the Context for the
     * crop intent and the user-id lookup.
     */
    public final HuatiDetailTViewController controller;

    public DetailCallbacks(HuatiDetailTViewController huatiDetailTViewController, int i) {
        this.kind = i;
        this.controller = huatiDetailTViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        HuatiDetailTViewController huatiDetailTViewController = this.controller;
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) obj;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                Intrinsics.checkNotNullParameter(uri, "uri");
                uri.toString();
                // Crop request for the picked image: source_uri carries the Uri, crop_aspect_ratio
                // is 1.0 and crop_min_frame_size is 0.75.
                Intent intent = new Intent(huatiDetailTViewController, ImageCrop.class);
                intent.putExtra("source_uri", uri);
                intent.putExtra("crop_aspect_ratio", 1.0f);
                intent.putExtra("crop_min_frame_size", 0.75f);
                // imageCropLauncher must be set before this branch runs; while it is null the call
                // throws instead of returning Unit.
                ActivityResultLauncher launcher = huatiDetailTViewController.imageCropLauncher;
                if (launcher != null) {
                    launcher.launch(intent);
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageCropLauncher");
                throw null;
            case 1:
                Comment comment = (Comment) obj;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                Intrinsics.checkNotNullParameter(comment, "comment");
                // Each controller field is checked as it is reached; the first missing one among
                // commentInputView, bottomInteractionContainer and bottomActionView throws,
                // leaving the steps already done applied. bottomActionView is re-read before every
                // call on it.
                CommentInputView commentInputView = huatiDetailTViewController.commentInputView;
                if (commentInputView != null) {
                    commentInputView.hide();
                    View view = huatiDetailTViewController.bottomInteractionContainer;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
                        throw null;
                    }
                    // The hidden input's bottom container goes flat at elevation 0 while the menu
                    // further down gets a positive elevation.
                    view.setElevation(0.0f);
                    // This view, looked up by resource id, is made visible here and given a click
                    // listener at the end; if the layout lacks it, both steps are skipped.
                    View findViewById = huatiDetailTViewController.findViewById(2131296376);
                    if (findViewById != null) {
                        findViewById.setVisibility(0);
                    }
                    CommentReplyMenu commentReplyMenu = huatiDetailTViewController.bottomActionView;
                    if (commentReplyMenu != null) {
                        // Elevation in pixels is screen width × 20 / 750; a 1080 px wide screen
                        // gives 1080 × 20 / 750 = 28.8.
                        commentReplyMenu.setElevation((huatiDetailTViewController.getResources().getDisplayMetrics().widthPixels * 20.0f) / 750.0f);
                        CommentReplyMenu commentReplyMenu2 = huatiDetailTViewController.bottomActionView;
                        if (commentReplyMenu2 != null) {
                            CommentTargetType commentTargetType = CommentTargetType.DONGTAI;
                            String userId = AppUtils.getUserId(huatiDetailTViewController);
                            // The menu opens for this comment with CommentTargetType.DONGTAI and
                            // the current user id, falling back to "0" when AppUtils returns none.
                            commentReplyMenu2.showMenu(commentTargetType, comment, userId == null ? "0" : userId);
                            CommentReplyMenu commentReplyMenu3 = huatiDetailTViewController.bottomActionView;
                            if (commentReplyMenu3 != null) {
                                // Reply, edit, delete and report taps go to CommentActionHandler
                                // kinds 1, 2, 3 and 4 on the same controller, set in that order.
                                commentReplyMenu3.setOnReplyTapped(new CommentActionHandler(huatiDetailTViewController, 1));
                                CommentReplyMenu commentReplyMenu4 = huatiDetailTViewController.bottomActionView;
                                if (commentReplyMenu4 != null) {
                                    commentReplyMenu4.setOnEditTapped(new CommentActionHandler(huatiDetailTViewController, 2));
                                    CommentReplyMenu commentReplyMenu5 = huatiDetailTViewController.bottomActionView;
                                    if (commentReplyMenu5 != null) {
                                        commentReplyMenu5.setOnDeleteTapped(new CommentActionHandler(huatiDetailTViewController, 3));
                                        CommentReplyMenu commentReplyMenu6 = huatiDetailTViewController.bottomActionView;
                                        if (commentReplyMenu6 != null) {
                                            commentReplyMenu6.setOnReportTapped(new CommentActionHandler(huatiDetailTViewController, 4));
                                            if (findViewById != null) {
                                                // Taps on the revealed view are handled by
                                                // MultiClickListener kind 13, which also receives
                                                // the view itself.
                                                findViewById.setOnClickListener(new MultiClickListener(huatiDetailTViewController, 13, findViewById));
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                // A null argument throws NullPointerException on unboxing; true posts
                // HuatiSetupTask kind 4 and false kind 6, both via runOnUiThread.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                if (booleanValue) {
                    huatiDetailTViewController.runOnUiThread(new HuatiSetupTask(huatiDetailTViewController, 4));
                } else {
                    huatiDetailTViewController.runOnUiThread(new HuatiSetupTask(huatiDetailTViewController, 6));
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.Result result = (kotlin.Result) obj;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                Object obj2 = d4.ResultShim.unbox(result);
                // Any value that is not a kotlin.Result.Failure must be a JsonObject, or the cast throws
                // ClassCastException. The two checks are independent, so both tasks run if both
                // conditions hold.
                if (!(obj2 instanceof kotlin.Result.Failure)) {
                    JsonObject jsonObject = (JsonObject) obj2;
                    // A success posts HuatiSetupTask kind 5 to the UI thread.
                    huatiDetailTViewController.runOnUiThread(new HuatiSetupTask(huatiDetailTViewController, 5));
                }
                Throwable a2 = d4.ResultShim.exceptionOrNull(obj2);
                if (a2 != null) {
                    // The failure's throwable is handed to ActionRunnable kind 2, run on the UI
                    // thread.
                    huatiDetailTViewController.runOnUiThread(new ActionRunnable(huatiDetailTViewController, a2, 2));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
