/*
 * Runs one of nine no-argument actions for the post detail controller, chosen by kind. The actions
 * are: closing the screen, rebuilding the bottom bar, reporting, editing or deleting the post, and
 * replying to, editing, deleting or reporting the comment held by the bottom reply menu. Post
 * actions read fields from the controller's postData map. Comment actions read
 * bottomActionView.getCurrentComment() and do nothing when it is null. The controller's lateinit
 * views are checked on each access and throw UninitializedPropertyAccessException if the action
 * runs before they are assigned. DongtaiDetailEventHandler attaches kinds 5 to 8 to the reply
 * menu.
 */
package app.dongtai.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import app.comment.actions.ActionFunction;
import app.comment.actions.DeleteCommentListener;
import app.comment.actions.ReplyDialogHandler;
import app.comment.ui.CommentActionsMenu;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.ReportDialog;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.Models.Comment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Handles the detail screen's post and comment menu actions. */
public final class DongtaiDetailActionHandler implements kotlin.jvm.functions.Function0 {
  /**
   * Branch selector for invoke; any value other than 0 to 7 runs the comment report branch.
   */
  public final int kind;
  public final DongtaiDetailPViewController controller;

  public DongtaiDetailActionHandler(DongtaiDetailPViewController controller, int kind) {
    this.kind = kind;
    this.controller = controller;
  }

  @Override
  public final Object invoke() {
    // Fallback used for a missing oldtags entry in the post edit branch.
    Object defaultValue = "";
    // Stays 0 outside the comment delete branch, where it becomes 1 for a top-level comment; the
    // comment edit branch also uses it as the zero fallback for image height.
    int flag = 0;
    int kind = this.kind;
    DongtaiDetailPViewController controller = this.controller;
    switch (kind) {
      case 0:
      {
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Kind 0 finishes the controller activity.
        controller.finish();
        return kotlin.Unit.INSTANCE;
      }
      case 1:
      {
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Kind 1 only rebuilds the bottom bar.
        controller.setupBottomBar();
        return kotlin.Unit.INSTANCE;
      }
      case 2:
      {
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        {
          int intValue = 0;
          // The post id is used only when it is stored as a String that parses as an int. A
          // numeric value, a missing key or text such as "abc" leaves 0, so "42" yields 42 but an
          // Integer 42 yields 0.
          Object idValue = ((Map) controller.postData).get("id");
          String idString;
          if (idValue instanceof String) {
            idString = (String) idValue;
          } else {
            idString = null;
          }
          {
            Integer parsed;
            if (idString != null && (parsed = StringsKt.toIntOrNull(idString)) != null) {
              intValue = parsed;
            }

          }
          // A translucent dialog with no title bar hosts the report view, and the submit handler
          // is given the parsed post id and this dialog.
          Dialog dialog = new Dialog(controller, android.R.style.Theme_Translucent_NoTitleBar);
          ReportDialog reportDialog = new ReportDialog(controller);
          reportDialog.setOnSubmit(new ReplyDialogHandler(controller, intValue, dialog, 2));
          dialog.setContentView(reportDialog);
          Window window = dialog.getWindow();
          if (window != null) {
            // A transparent background, MATCH_PARENT in both directions (-1) and centre gravity
            // (17) make the report view fill the screen over the detail content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
            window.setGravity(17);
          }
          dialog.show();
        }
        // After the dialog is shown, the post action menu is hidden and the view found by this
        // resource id is set GONE (8); the edit branch ends with the same two steps.
        CommentActionsMenu bottomPostActionView = controller.bottomPostActionView;
        if (bottomPostActionView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
          throw null;
        }
        bottomPostActionView.hide();
        View view = controller.findViewById(2131296376);
        if (view != null) {
          view.setVisibility(8);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 3:
      {
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        new DongtaiPEditViewController();
        // Each field is copied with a default for an absent key: title and oldcontent become "",
        // oldtags the empty-string fallback, id 0 and photos an empty list. The edit screen
        // therefore always receives all five keys, with the post id stored under postId rather
        // than id.
        Object title = ((Map) controller.postData).get("title");
        if (title == null) {
          title = "";
        }
        {
          kotlin.Pair titlePair = new kotlin.Pair("title", title);
          Object oldContent = ((Map) controller.postData).get("oldcontent");
          if (oldContent == null) {
            oldContent = "";
          }
          {
            kotlin.Pair oldContentPair = new kotlin.Pair("oldcontent", oldContent);
            Object oldTags = ((Map) controller.postData).get("oldtags");
            if (oldTags == null) {
              oldTags = defaultValue;
            }
            {
              kotlin.Pair oldTagsPair = new kotlin.Pair("oldtags", oldTags);
              Object id = ((Map) controller.postData).get("id");
              if (id == null) {
                id = Integer.valueOf(0);
              }
              {
                kotlin.Pair postIdPair = new kotlin.Pair("postId", id);
                Object photos = ((Map) controller.postData).get("photos");
                if (photos == null) {
                  photos = kotlin.collections.EmptyList.INSTANCE;
                }
                {
                  LinkedHashMap map = MapsKt.linkedMapOf(titlePair, oldContentPair, oldTagsPair, postIdPair, new kotlin.Pair("photos", photos));
                  map.toString();
                  System.out.getClass();
                  Object idObject = ((Map) controller.postData).get("id");
                  Objects.toString(idObject != null ? idObject.getClass() : null);
                  Intent intent = new Intent(controller, DongtaiPEditViewController.class);
                  // The linked map is copied into a HashMap, which Intent.putExtra accepts as a
                  // Serializable, and it is sent under the key editData.
                  intent.putExtra("editData", new HashMap(map));
                  controller.startActivity(intent);
                  CommentActionsMenu bottomPostActionView = controller.bottomPostActionView;
                  if (bottomPostActionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                  }
                  bottomPostActionView.hide();
                  View view = controller.findViewById(2131296376);
                  if (view != null) {
                    view.setVisibility(8);
                  }
                  return kotlin.Unit.INSTANCE;
                }
              }
            }
          }
        }
      }
      case 4:
      {
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The post menu is hidden before the confirmation dialog is built.
        CommentActionsMenu bottomPostActionView = controller.bottomPostActionView;
        if (bottomPostActionView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
          throw null;
        }
        bottomPostActionView.hide();
        {
          // Both buttons get a DongtaiDeleteDialogListener for the same controller: kind 0 for the
          // positive button and kind 1 for the negative one.
          AlertDialog.Builder builder = new AlertDialog.Builder(controller);
          builder.setTitle("删除帖子")
              .setMessage("你确认删除此帖子吗？")
              .setPositiveButton("确定", new DongtaiDeleteDialogListener(controller, 0))
              .setNegativeButton("取消", new DongtaiDeleteDialogListener(controller, 1))
              .show();
        }
        ;
        return kotlin.Unit.INSTANCE;
      }
      case 5:
      {
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        {
          // Reply to the menu's current comment; with no current comment the branch returns
          // without touching the bottom bar or the input.
          CommentReplyMenu bottomActionView = controller.bottomActionView;
          if (bottomActionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
            throw null;
          }
          {
            Comment currentComment = bottomActionView.getCurrentComment();
            if (currentComment != null) {
              // The bottom bar is rebuilt first. The input is then reset, shown, given the
              // author's nickname as placeholder and the comment as reply target. A comment with a
              // null user throws at the placeholder step.
              controller.setupBottomBar();
              {
                CommentInputView commentInput = controller.commentInputView;
                if (commentInput == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                  throw null;
                }
                commentInput.reset();
              }
              CommentInputView commentInput = controller.commentInputView;
              if (commentInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                throw null;
              }
              commentInput.show();
              {
                CommentInputView commentInput2 = controller.commentInputView;
                if (commentInput2 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                  throw null;
                }
                commentInput2.setPlaceholder(currentComment.user.nickname);
              }
              CommentInputView commentInput3 = controller.commentInputView;
              if (commentInput3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                throw null;
              }
              commentInput3.setReplyingComment(currentComment);
              {
                View commentInput2 = controller.commentInputView;
                if (commentInput2 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                  throw null;
                }
                // The follow-up step runs about 100 ms later on the input view's queue, as
                // DetailActionTask kind 2.
                commentInput2.postDelayed(new DetailActionTask(controller, 2), 100L);
              }
            }
            ;
            return kotlin.Unit.INSTANCE;
          }
        }
      }
      case 6:
      {
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        {
          CommentReplyMenu bottomActionView = controller.bottomActionView;
          if (bottomActionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
            throw null;
          }
          {
            Comment currentComment = bottomActionView.getCurrentComment();
            if (currentComment != null) {
              // Edit flow: unlike the reply flow, the input is not reset. It is shown, switched
              // into editing for the current comment, and given that comment's image info and an
              // edit callback.
              controller.setupBottomBar();
              {
                CommentInputView commentInput = controller.commentInputView;
                if (commentInput == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                  throw null;
                }
                commentInput.show();
              }

              {
                CommentInputView commentInput = controller.commentInputView;
                if (commentInput == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                  throw null;
                }
                commentInput.beginEditing(true, currentComment);
                {
                  // Example: a url made of the media host prefix followed by p/1.jpg, with width
                  // 640 and a null height, gives ImageUploadInfo("p/1.jpg", 640, 0, null); flag is
                  // still 0 in this branch.
                  String url = currentComment.image;
                  // A null or empty imageUrl leaves no image info. Otherwise the url goes to
                  // StringsKt.replace along with the media host prefix, and a missing width or height
                  // becomes 0.
                  ImageUploadInfo
                      uploadInfo = (url == null || url.length() == 0)
                          ? null
                          : new ImageUploadInfo(
                          StringsKt.replace(
                              url, "https://media.example/", "", false),
                          (currentComment.imageWidth != null ? currentComment.imageWidth.intValue() : 0),
                          (currentComment.imageHeight != null ? currentComment.imageHeight.intValue() : flag),
                          null);
                  {
                    CommentInputView commentInput2 = controller.commentInputView;
                    if (commentInput2 == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                      throw null;
                    }
                    commentInput2.setImageUploadInfo(uploadInfo);
                    CommentInputView commentInput3 = controller.commentInputView;
                    if (commentInput3 == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                      throw null;
                    }
                    // The edit callback is built with both the controller and the comment being
                    // edited.
                    commentInput3.setOnEditCallback(new DongtaiCommentResultCallback(controller, currentComment));
                    View commentInput4 = controller.commentInputView;
                    if (commentInput4 == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                      throw null;
                    }
                    // The follow-up after editing uses DetailActionTask kind 1, where the reply
                    // flow uses kind 2.
                    commentInput4.postDelayed(new DetailActionTask(controller, 1), 100L);
                  }
                }
              }
            }
            ;
            return kotlin.Unit.INSTANCE;
          }
        }
      }
      case 7:
      {
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        {
          CommentReplyMenu bottomActionView = controller.bottomActionView;
          if (bottomActionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
            throw null;
          }
          {
            Comment currentComment = bottomActionView.getCurrentComment();
            if (currentComment != null) {
              // A top-level comment has no parent or parent "0"
              String parentId = currentComment.parentId;
              if (parentId == null || parentId.equals("0")) {
                // flag 1 marks a top-level comment. It selects the longer confirmation message and
                // is passed to DeleteCommentListener as a boolean. For example, a parentId of "0"
                // or null gives true, and "15" gives false.
                flag = 1;
              }
              {
                String deleteMessage = flag != 0 ? "删除此评论将同时删除其所有回复，确定要删除吗？" : "确定要删除这条评论吗？";
                {
                  AlertDialog.Builder builder = new AlertDialog.Builder(controller);
                  // The positive button carries the comment and the top-level flag; the negative
                  // button uses DongtaiDeleteDialogListener kind 2.
                  builder.setTitle("删除评论")
                      .setMessage(deleteMessage)
                      .setPositiveButton(
                          "确定", new DeleteCommentListener(2, controller, currentComment, flag != 0))
                      .setNegativeButton("取消", new DongtaiDeleteDialogListener(controller, 2))
                      .show();
                }
                ;
              }
            }
            ;
            return kotlin.Unit.INSTANCE;
          }
        }
      }
      default:
      {
        int NO_FLAG = DongtaiDetailPViewController.NO_FLAG;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        {
          CommentReplyMenu bottomActionView = controller.bottomActionView;
          if (bottomActionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
            throw null;
          }
          {
            // Report the current comment. The dialog is set up like the post report, but its
            // submit handler is an ActionFunction built with the comment's id instead of a parsed
            // post id, and no menu is hidden here.
            Comment currentComment = bottomActionView.getCurrentComment();
            if (currentComment != null) {
              ReportDialog reportDialog = new ReportDialog(controller);
              Dialog dialog = new Dialog(controller, android.R.style.Theme_Translucent_NoTitleBar);
              dialog.setContentView(reportDialog);
              Window window = dialog.getWindow();
              if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setGravity(17);
              }
              reportDialog.setOnSubmit(new ActionFunction(controller, currentComment.id, dialog, 2));
              dialog.show();
            }
            return kotlin.Unit.INSTANCE;
          }
        }
      }
    }
  }
}
