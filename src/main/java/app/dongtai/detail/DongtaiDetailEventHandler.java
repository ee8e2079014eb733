/*
 * Receives one-argument events for the post detail controller and routes them by kind. A picked
 * image Uri goes to the crop screen. A long-pressed Comment opens the bottom reply menu and
 * attaches its actions. A true Boolean posts a follow-up task. kotlin.Result values are handed to
 * UI-thread tasks. The Boolean and Result branches never touch views directly; they post to
 * runOnUiThread, so the view work runs on the UI thread whatever thread delivers the value. The
 * image and long-press branches need the controller's lateinit fields assigned first.
 */
package app.dongtai.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import app.campus.AppUtils;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.CommentTargetType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.utils.ImageCrop;
import com.lordetor.qlb.pages.Models.Comment;
import kotlin.jvm.internal.Intrinsics;

/** Handles picked images, comment long presses and request results on the post detail screen. */
public final class DongtaiDetailEventHandler implements kotlin.jvm.functions.Function1 {
  /**
   * Selects the branch and the argument type: Uri for 0, Comment for 1, Boolean for 2,
   * kotlin.Result otherwise. An argument of another type fails the cast.
   */
  public final int kind;
  public final DongtaiDetailPViewController controller;

  public DongtaiDetailEventHandler(DongtaiDetailPViewController controller, int kind) {
    this.kind = kind;
    this.controller = controller;
  }

  @Override
  public final Object invoke(Object obj) {
    int kind = this.kind;
    DongtaiDetailPViewController controller = this.controller;
    switch (kind) {
      case 0:
      {
        Uri uri = (Uri) obj;
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(uri, "uri");
        uri.toString();
        Intent intent = new Intent(controller, ImageCrop.class);
        // The source Uri is sent to ImageCrop with a square aspect ratio of 1.0 and a minimum
        // frame size of 0.75.
        intent.putExtra("source_uri", uri);
        intent.putExtra("crop_aspect_ratio", 1.0F);
        intent.putExtra("crop_min_frame_size", 0.75F);
        ActivityResultLauncher imageCropLauncher = controller.imageCropLauncher;
        if (imageCropLauncher == null) {
          Intrinsics.throwUninitializedPropertyAccessException("imageCropLauncher");
          throw null;
        }
        imageCropLauncher.launch(intent);
        return kotlin.Unit.INSTANCE;
      }
      case 1:
      {
        com.lordetor.qlb.pages.Models.Comment comment = (Comment) obj;
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(comment, "comment");
        CommentInputView commentInputView = controller.commentInputView;
        if (commentInputView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
          throw null;
        }
        // Long press: the comment input is hidden and the bottom container is dropped to elevation
        // 0. The view at the resource id is then made VISIBLE (0) and the reply menu is raised
        // above it.
        commentInputView.hide();
        View bottomInteractionContainer = controller.bottomInteractionContainer;
        if (bottomInteractionContainer == null) {
          Intrinsics.throwUninitializedPropertyAccessException("bottomInteractionContainer");
          throw null;
        }
        bottomInteractionContainer.setElevation(0.0F);
        View view = controller.findViewById(2131296376);
        if (view != null) {
          view.setVisibility(0);
        }
        View bottomActionView = controller.bottomActionView;
        if (bottomActionView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
          throw null;
        }
        // Elevation scales with screen width as 20 * widthPixels / 750, so a screen 1080 pixels
        // wide gives 28.8 and one 750 pixels wide gives 20.
        bottomActionView.setElevation(
            (float)
                (((float) 20)
                    * ((float) ((controller.getResources().getDisplayMetrics().widthPixels)))
                    / ((float) 750)));
        {
          CommentReplyMenu replyMenu = controller.bottomActionView;
          if (replyMenu == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
            throw null;
          }
          CommentTargetType targetType = CommentTargetType.DONGTAI;
          // A null user id is replaced with "0" before the menu is shown.
          String userId = AppUtils.getUserId(controller);
          replyMenu.showMenu(targetType, comment, userId == null ? "0" : userId);
        }
        CommentReplyMenu replyMenu = controller.bottomActionView;
        if (replyMenu == null) {
          Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
          throw null;
        }
        // Menu buttons map to DongtaiDetailActionHandler kinds 5 reply, 6 edit, 7 delete and 8
        // report, with 8 handled by that class's default branch. New handler objects are attached
        // on each long press.
        replyMenu.setOnReplyTapped(new DongtaiDetailActionHandler(controller, 5));
        CommentReplyMenu
            replyMenu2 = controller.bottomActionView;
        if (replyMenu2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
          throw null;
        }
        replyMenu2.setOnEditTapped(new DongtaiDetailActionHandler(controller, 6));
        CommentReplyMenu
            replyMenu3 = controller.bottomActionView;
        if (replyMenu3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
          throw null;
        }
        replyMenu3.setOnDeleteTapped(new DongtaiDetailActionHandler(controller, 7));
        CommentReplyMenu
            replyMenu4 = controller.bottomActionView;
        if (replyMenu4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
          throw null;
        }
        replyMenu4.setOnReportTapped(new DongtaiDetailActionHandler(controller, 8));
        // The click listener goes on the same view made visible above; if that lookup returned
        // null, no listener is set.
        if (view != null) {
          view.setOnClickListener(new DongtaiBottomActionListener(controller, view, 3));
        }
        return kotlin.Unit.INSTANCE;
      }
      case 2:
      {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Only true posts DetailActionTask kind 3; false is ignored.
        if (booleanValue) {
          controller.runOnUiThread(new DetailActionTask(controller, 3));
        }
        return kotlin.Unit.INSTANCE;
      }
      case 3:
      {
        kotlin.Result result = (kotlin.Result) obj;
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The whole Result, whether success or failure, is passed to ReplyResultTask on the UI
        // thread.
        controller.runOnUiThread(new ReplyResultTask(result, controller, 1));
        return kotlin.Unit.INSTANCE;
      }
      case 4:
      {
        kotlin.Result result = (kotlin.Result) obj;
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Success and error are checked separately. The success task runs when the value is not a
        // kotlin.Result.Failure, and the error task runs only when kotlin.Result.a returns a throwable.
        Object value = d4.ResultShim.unbox(result);
        if (!(value instanceof kotlin.Result.Failure)) {
          app.json.JsonObject response = (app.json.JsonObject) value;
          // The success value is cast to JsonObject, so a success of another type throws here,
          // before the error check runs.
          controller.runOnUiThread(new DetailActionTask(controller, 4));
        }
        Throwable error = d4.ResultShim.exceptionOrNull(value);
        if (error != null) {
          controller.runOnUiThread(new ReportErrorTask(controller, error, 0));
        }
        return kotlin.Unit.INSTANCE;
      }
      default:
      {
        kotlin.Result result = (kotlin.Result) obj;
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Object value = d4.ResultShim.unbox(result);
        if (!(value instanceof kotlin.Result.Failure)) {
          app.json.JsonObject response = (app.json.JsonObject) value;
          // Same split as kind 4, but with DetailActionTask kind 6 on success and ReportErrorTask
          // kind 1 on error.
          controller.runOnUiThread(new DetailActionTask(controller, 6));
        }
        Throwable error = d4.ResultShim.exceptionOrNull(value);
        if (error != null) {
          controller.runOnUiThread(new ReportErrorTask(controller, error, 1));
        }
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
