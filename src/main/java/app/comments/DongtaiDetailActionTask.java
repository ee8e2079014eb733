/*
 * Runs one of eight actions for a post-detail screen, picked by the integer given at construction
 * and carried out when invoke is called on the controller passed in. Actions 2 to 5 use the
 * comment currently held by the controller's bottomActionView: they open the input to reply to it,
 * open the input to edit it, ask to delete it, or show a ReportDialog for it. Actions 6, 7 and the
 * default act on the post in postData: they show a ReportDialog, open DongtaiTEditViewController,
 * or ask to delete it. Actions 0 and 1 finish the screen or rebuild its bottom bar. Each branch
 * reads the controller's fields only when it needs them, so a field needs to be set only before
 * the actions that use it.
 */
package app.comments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiTEditViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.comment.actions.ActionFunction;
import app.comment.actions.DeleteCommentListener;
import app.comment.actions.ReplyDialogHandler;
import com.lordetor.qlb.pages.Models.Comment;
import app.comment.ui.CommentActionsMenu;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.ReportDialog;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Implementing kotlin Function0 lets one class serve as many different no-argument Kotlin
 * callbacks, told apart only by the action value.
 */
public final class DongtaiDetailActionTask implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 7 have their own cases, and any other value,
     * including negative ones, runs the post-delete branch.
     */
    public final int action;
    public final DongtaiDetailTViewController controller;

    /**
     * The controller comes first and the action second. For example, new
     * DongtaiDetailActionTask(controller, 4) asks to delete the current comment when invoked.
     */
    public DongtaiDetailActionTask(DongtaiDetailTViewController dongtaiDetailTViewController, int i) {
        this.action = i;
        this.controller = dongtaiDetailTViewController;
    }

    /**
     * Every branch that completes returns kotlin.Unit.INSTANCE. A null bottomActionView or
     * bottomPostActionView field ends at the j call instead.
     */
    @Override
    public final Object invoke() {
        String str;
        int i;
        int i2;
        String str2;
        ImageUploadInfo obj3;
        Integer parsedPostId;
        int postIdValue;
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        // Case 0 closes the screen and case 1 only rebuilds the bottom bar. The later cases also
        // open dialogs or the comment input.
        switch (this.action) {
            case 0:
                dongtaiDetailTViewController.finish();
                return kotlin.Unit.INSTANCE;
            case 1:
                dongtaiDetailTViewController.setupBottomBar();
                return kotlin.Unit.INSTANCE;
            case 2:
                CommentReplyMenu commentReplyMenu = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu != null) {
                    // When the menu holds no comment, the branch does nothing and still returns
                    // Unit. The same holds for cases 3, 4 and 5.
                    Comment currentComment = commentReplyMenu.getCurrentComment();
                    if (currentComment != null) {
                        // The order is: rebuild the bottom bar, reset the input, show it, label it
                        // with the replied-to user's nickname, then bind it to the comment.
                        dongtaiDetailTViewController.setupBottomBar();
                        CommentInputView commentInputView = dongtaiDetailTViewController.commentInputView;
                        if (commentInputView != null) {
                            commentInputView.reset();
                            // commentInputView is read again before each call, and each read has
                            // its own null check. Every else branch throws Kotlin's
                            // uninitialized-property exception for that field.
                            CommentInputView commentInputView2 = dongtaiDetailTViewController.commentInputView;
                            if (commentInputView2 != null) {
                                commentInputView2.show();
                                CommentInputView commentInputView3 = dongtaiDetailTViewController.commentInputView;
                                if (commentInputView3 != null) {
                                    // Dereferences currentComment.user directly, so a comment with
                                    // a null user throws a NullPointerException here.
                                    commentInputView3.setPlaceholder(currentComment.user.nickname);
                                    CommentInputView commentInputView4 = dongtaiDetailTViewController.commentInputView;
                                    if (commentInputView4 != null) {
                                        commentInputView4.setReplyingComment(currentComment);
                                        CommentInputView commentInputView5 = dongtaiDetailTViewController.commentInputView;
                                        if (commentInputView5 != null) {
                                            // DongtaiDetailRunnable mode 3 is posted on the input
                                            // view's queue and runs 100 ms later, after the calls
                                            // above.
                                            commentInputView5.postDelayed(new DongtaiDetailRunnable(dongtaiDetailTViewController, 3), 100);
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
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            case 3:
                CommentReplyMenu commentReplyMenu2 = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu2 != null) {
                    Comment currentComment2 = commentReplyMenu2.getCurrentComment();
                    if (currentComment2 != null) {
                        // Same start as the reply branch, but the input is not reset. beginEditing
                        // receives the comment instead of setReplyingComment.
                        dongtaiDetailTViewController.setupBottomBar();
                        CommentInputView commentInputView6 = dongtaiDetailTViewController.commentInputView;
                        if (commentInputView6 != null) {
                            commentInputView6.show();
                            CommentInputView commentInputView7 = dongtaiDetailTViewController.commentInputView;
                            if (commentInputView7 != null) {
                                commentInputView7.beginEditing(true, currentComment2);
                                String str3 = currentComment2.image;
                                // A null or empty image URL sends null to setImageUploadInfo.
                                if (str3 == null || str3.length() == 0) {
                                    obj3 = null;
                                } else {
                                    // Removes every case-sensitive occurrence of the fixed
                                    // media-host prefix, leaving the rest of the URL as the path.
                                    // A URL without that prefix passes through whole.
                                    String replacePrefix = StringsKt.replace(str3, "https://media.example/", "", false);
                                    // A missing width or height becomes 0. For example, width 640
                                    // with a null height gives ImageUploadInfo(path, 640, 0,
                                    // null).
                                    Integer num4 = currentComment2.imageWidth;
                                    if (num4 != null) {
                                        i2 = num4.intValue();
                                    } else {
                                        i2 = 0;
                                    }
                                    Integer num5 = currentComment2.imageHeight;
                                    if (num5 != null) {
                                        i = num5.intValue();
                                    } else {
                                        i = 0;
                                    }
                                    obj3 = new ImageUploadInfo(replacePrefix, i2, i, null);
                                }
                                CommentInputView commentInputView8 = dongtaiDetailTViewController.commentInputView;
                                if (commentInputView8 != null) {
                                    commentInputView8.setImageUploadInfo(obj3);
                                    CommentInputView commentInputView9 = dongtaiDetailTViewController.commentInputView;
                                    if (commentInputView9 != null) {
                                        // The edit callback is built with this Comment object, so
                                        // it keeps working on this comment even if the menu's
                                        // current comment changes later.
                                        commentInputView9.setOnEditCallback(new DongtaiCommentEditCallback(dongtaiDetailTViewController, currentComment2));
                                        CommentInputView commentInputView10 = dongtaiDetailTViewController.commentInputView;
                                        if (commentInputView10 != null) {
                                            // Uses mode 2, not the mode 3 used by the reply
                                            // branch. It is likewise deferred by 100 ms.
                                            commentInputView10.postDelayed(new DongtaiDetailRunnable(dongtaiDetailTViewController, 2), 100);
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
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            case 4:
                CommentReplyMenu commentReplyMenu3 = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu3 != null) {
                    Comment currentComment3 = commentReplyMenu3.getCurrentComment();
                    if (currentComment3 != null) {
                        // A top-level comment has no parent id (or "0"); deleting it also deletes its replies
                        boolean isTopLevel = true;
                        String str4 = currentComment3.parentId;
                        if (str4 != null && !str4.equals("0")) {
                            isTopLevel = false;
                        }
                        if (isTopLevel) {
                            str = "删除此评论将同时删除其所有回复，确定要删除吗？";
                        } else {
                            str = "确定要删除这条评论吗？";
                        }
                        // Confirm goes to DeleteCommentListener in mode 3 with the comment and its
                        // top-level flag. Cancel goes to DongtaiDeleteDialogListener in mode 2.
                        // Only the message text depends on isTopLevel.
                        new AlertDialog.Builder(dongtaiDetailTViewController).setTitle("删除评论").setMessage(str).setPositiveButton("确定", new DeleteCommentListener(3, dongtaiDetailTViewController, currentComment3, isTopLevel)).setNegativeButton("取消", new DongtaiDeleteDialogListener(dongtaiDetailTViewController, 2)).show();
                    }
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            case 5:
                CommentReplyMenu commentReplyMenu4 = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu4 != null) {
                    Comment currentComment4 = commentReplyMenu4.getCurrentComment();
                    if (currentComment4 != null) {
                        // A report for the current comment. The ReportDialog view is placed as the
                        // whole content of a plain Dialog.
                        ReportDialog reportDialog = new ReportDialog(dongtaiDetailTViewController);
                        // The translucent no-title theme, plus a transparent background,
                        // MATCH_PARENT (-1) size and CENTER (17) gravity, let the report view fill
                        // the screen.
                        Dialog dialog = new Dialog(dongtaiDetailTViewController, android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.setContentView(reportDialog);
                        Window window = dialog.getWindow();
                        // If getWindow returns null, the window styling is skipped and the dialog
                        // still shows.
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            window.setLayout(-1, -1);
                            window.setGravity(17);
                        }
                        // ActionFunction mode 3 receives the comment id and the dialog it belongs
                        // to.
                        reportDialog.setOnSubmit(new ActionFunction(dongtaiDetailTViewController, currentComment4.id, dialog, 3));
                        dialog.setCanceledOnTouchOutside(true);
                        // The cancel, key and click listeners all use mode 1 here. The post report
                        // in case 6 uses mode 0 for the same listener classes.
                        dialog.setOnCancelListener(new DongtaiDetailCancelListener(dongtaiDetailTViewController, 1));
                        dialog.setOnKeyListener(new DongtaiDetailKeyListener(1, dialog, dongtaiDetailTViewController));
                        reportDialog.setOnClickListener(new DongtaiDetailDialogClickListener(1, dialog, dongtaiDetailTViewController));
                        dialog.show();
                    }
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            case 6:
                // postData is cast to Map and read by key. The post id is used only if it is
                // stored as a String.
                Object v5 = ((Map) dongtaiDetailTViewController.postData).get("id");
                if (v5 instanceof String) {
                    str2 = (String) v5;
                } else {
                    str2 = null;
                }
                // toIntOrNull gives the number or null. For example, "42" becomes 42, while "abc",
                // an absent id or a non-String id all become 0.
                if (str2 != null && (parsedPostId = StringsKt.toIntOrNull(str2)) != null) {
                    postIdValue = parsedPostId;
                } else {
                    postIdValue = 0;
                }
                Dialog dialog2 = new Dialog(dongtaiDetailTViewController, android.R.style.Theme_Translucent_NoTitleBar);
                ReportDialog reportDialog2 = new ReportDialog(dongtaiDetailTViewController);
                // Unlike the comment report, the submit handler is attached before the view is set
                // as the dialog content. It receives the parsed post id and the dialog in mode 3.
                reportDialog2.setOnSubmit(new ReplyDialogHandler(dongtaiDetailTViewController, postIdValue, dialog2, 3));
                dialog2.setContentView(reportDialog2);
                Window window2 = dialog2.getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                    window2.setLayout(-1, -1);
                    window2.setGravity(17);
                }
                dialog2.setCanceledOnTouchOutside(true);
                // Mode 0 ties these listeners to the post report.
                dialog2.setOnCancelListener(new DongtaiDetailCancelListener(dongtaiDetailTViewController, 0));
                dialog2.setOnKeyListener(new DongtaiDetailKeyListener(0, dialog2, dongtaiDetailTViewController));
                reportDialog2.setOnClickListener(new DongtaiDetailDialogClickListener(0, dialog2, dongtaiDetailTViewController));
                dialog2.show();
                // The post actions menu is hidden, and its mask (2131296376) set to GONE (8), only
                // after the dialog is shown.
                CommentActionsMenu commentActionsMenu = dongtaiDetailTViewController.bottomPostActionView;
                if (commentActionsMenu != null) {
                    commentActionsMenu.hide();
                    View findViewById = dongtaiDetailTViewController.findViewById(2131296376);
                    if (findViewById != null) {
                        findViewById.setVisibility(8);
                    }
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                throw null;
            case 7:
                DongtaiTEditViewController dongtaiTEditViewController = new DongtaiTEditViewController();
                // Builds the edit payload from postData.
                Object obj4 = ((Map) dongtaiDetailTViewController.postData).get("title");
                // A missing title, oldcontent or oldtags becomes "", a missing id becomes 0, and
                // missing photos become kotlin.collections.EmptyList.INSTANCE. The post's "id" goes out under the key "postId".
                if (obj4 == null) {
                    obj4 = "";
                }
                kotlin.Pair pair2 = new kotlin.Pair("title", obj4);
                Object v7 = ((Map) dongtaiDetailTViewController.postData).get("oldcontent");
                if (v7 == null) {
                    v7 = "";
                }
                kotlin.Pair pair22 = new kotlin.Pair("oldcontent", v7);
                Object v10 = ((Map) dongtaiDetailTViewController.postData).get("oldtags");
                if (v10 == null) {
                    v10 = "";
                }
                kotlin.Pair pair23 = new kotlin.Pair("oldtags", v10);
                Object v12 = ((Map) dongtaiDetailTViewController.postData).get("id");
                if (v12 == null) {
                    v12 = 0;
                }
                kotlin.Pair pair24 = new kotlin.Pair("postId", v12);
                Object v14 = ((Map) dongtaiDetailTViewController.postData).get("photos");
                if (v14 == null) {
                    v14 = kotlin.collections.EmptyList.INSTANCE;
                }
                // linkedMapOf keeps insertion order: title, oldcontent, oldtags, postId, photos.
                LinkedHashMap linkedMapOf = MapsKt.linkedMapOf(pair2, pair22, pair23, pair24, new kotlin.Pair("photos", v14));
                linkedMapOf.toString();
                System.out.getClass();
                Object v16 = ((Map) dongtaiDetailTViewController.postData).get("id");
                Objects.toString(v16 != null ? v16.getClass() : null);
                Intent intent = new Intent(dongtaiDetailTViewController, DongtaiTEditViewController.class);
                // Copied into a HashMap, which is Serializable, so putExtra stores it under
                // "editData" as a Serializable extra.
                intent.putExtra("editData", new HashMap(linkedMapOf));
                dongtaiDetailTViewController.startActivity(intent);
                // The editor is started before the post menu is hidden.
                CommentActionsMenu commentActionsMenu2 = dongtaiDetailTViewController.bottomPostActionView;
                if (commentActionsMenu2 != null) {
                    commentActionsMenu2.hide();
                    View findViewById2 = dongtaiDetailTViewController.findViewById(2131296376);
                    if (findViewById2 != null) {
                        findViewById2.setVisibility(8);
                    }
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                throw null;
            default:
                // Every action value other than 0 to 7 lands here.
                CommentActionsMenu commentActionsMenu3 = dongtaiDetailTViewController.bottomPostActionView;
                if (commentActionsMenu3 != null) {
                    commentActionsMenu3.hide();
                    // The post actions menu is hidden before asking for confirmation.
                    // DongtaiDeleteDialogListener mode 0 handles confirm and mode 1 handles
                    // cancel. Unlike actions 6 and 7, this branch leaves the mask as it
                    // is.
                    new AlertDialog.Builder(dongtaiDetailTViewController).setTitle("删除帖子").setMessage("你确认删除此帖子吗？").setPositiveButton("确定", new DongtaiDeleteDialogListener(dongtaiDetailTViewController, 0)).setNegativeButton("取消", new DongtaiDeleteDialogListener(dongtaiDetailTViewController, 1)).show();
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                throw null;
        }
    }
}
