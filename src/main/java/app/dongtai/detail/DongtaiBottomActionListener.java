/*
 * Opens and closes the bottom menus of the post detail page together with a dimming mask view.
 * Opening actions 0 and 1 read the author id from the post's "user" map and the viewer id from
 * AppUtils. They show the mask and the post action menu for a DONGTAI target. They then make the
 * mask clickable with a new listener of this class whose action closes that menu again. Closing
 * actions hide one menu and set the mask to GONE. A null menu field throws through the Kotlin
 * lateinit helper, so every action expects the controller to have built its menu views first.
 */
package app.dongtai.detail;

import android.view.View;

import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;

import java.util.Map;

import app.campus.AppUtils;
import app.comment.ui.CommentActionsMenu;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.CommentTargetKind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DongtaiBottomActionListener implements View.OnClickListener {

    // Selects whether the bottom menu is opened or closed.
    public final int action;

    public final DongtaiDetailPViewController controller;

    /**
     * Dimming layer behind the menus; the opening actions show it and also make it the close
     * trigger. Only the reply-menu closing action (3) allows it to be null.
     */
    public final View maskView;

    public DongtaiBottomActionListener(DongtaiDetailPViewController controller, View maskView, int action) {
        this.action = action;
        this.controller = controller;
        this.maskView = maskView;
    }

    @Override
    public final void onClick(View view) {
        CommentTargetKind targetKind = CommentTargetKind.DONGTAI;
        // Used as the viewer id when AppUtils returns null, so the menu always gets a non-null
        // string.
        String viewerId = "0";
        View maskView = this.maskView;
        DongtaiDetailPViewController controller = this.controller;
        switch (this.action) {
            case 0:
                Object postIdValue = ((Map) controller.postData).get("id");
                String postIdText = postIdValue instanceof String ? (String) postIdValue : null;
                if (postIdText != null) {
                    StringsKt.toIntOrNull(postIdText);
                }
                // The author id counts only when "user" is a Map and its "id" is a String. A
                // missing map, a missing key or a numeric id such as 42 all fall back to "0".
                Object author = ((Map) controller.postData).get("user");
                Map authorMap = author instanceof Map ? (Map) author : null;
                Object authorIdValue = authorMap != null ? authorMap.get("id") : null;
                String authorId = authorIdValue instanceof String ? (String) authorIdValue : null;
                if (authorId == null) {
                    authorId = "0";
                }
                String currentUserId = AppUtils.getUserId(controller);
                if (currentUserId != null) {
                    viewerId = currentUserId;
                }
                // 0 is View.VISIBLE.
                maskView.setVisibility(0);
                View postActionView = controller.bottomPostActionView;
                if (postActionView != null) {
                    postActionView.setVisibility(0);
                    CommentActionsMenu commentActionsMenu = controller.bottomPostActionView;
                    if (commentActionsMenu != null) {
                        commentActionsMenu.showMenu(targetKind, authorId, viewerId);
                        // Rebinding the mask's click listener lets a tap on the mask close the
                        // menu through action 4, which hides the same menu as action 2.
                        maskView.setOnClickListener(new DongtaiBottomActionListener(controller, maskView, 4));
                        return;
                    }
                    // Reached only when the menu field is null. The Kotlin helper throws
                    // UninitializedPropertyAccessException, so the throw null after it never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                throw null;
            case 1:
                Object postIdValue2 = ((Map) controller.postData).get("id");
                String postIdText2 = postIdValue2 instanceof String ? (String) postIdValue2 : null;
                if (postIdText2 != null) {
                    StringsKt.toIntOrNull(postIdText2);
                }
                Object author2 = ((Map) controller.postData).get("user");
                Map authorMap2 = author2 instanceof Map ? (Map) author2 : null;
                Object authorIdValue2 = authorMap2 != null ? authorMap2.get("id") : null;
                String authorId2 = authorIdValue2 instanceof String ? (String) authorIdValue2 : null;
                if (authorId2 == null) {
                    authorId2 = "0";
                }
                String currentUserId2 = AppUtils.getUserId(controller);
                if (currentUserId2 != null) {
                    viewerId = currentUserId2;
                }
                maskView.setVisibility(0);
                View postActionView2 = controller.bottomPostActionView;
                if (postActionView2 != null) {
                    postActionView2.setVisibility(0);
                    CommentActionsMenu commentActionsMenu2 = controller.bottomPostActionView;
                    if (commentActionsMenu2 != null) {
                        commentActionsMenu2.showMenu(targetKind, authorId2, viewerId);
                        // Action 1 differs from action 0 only in the close action it installs on
                        // the mask, 2 instead of 4. Those two close actions behave the same.
                        maskView.setOnClickListener(new DongtaiBottomActionListener(controller, maskView, 2));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                throw null;
            case 2:
                CommentActionsMenu commentActionsMenu3 = controller.bottomPostActionView;
                if (commentActionsMenu3 != null) {
                    commentActionsMenu3.hide();
                    // 8 is View.GONE, so the hidden mask no longer takes taps.
                    maskView.setVisibility(8);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                throw null;
            case 3:
                // Action 3 closes the comment reply menu, not the post action menu.
                CommentReplyMenu commentReplyMenu = controller.bottomActionView;
                if (commentReplyMenu != null) {
                    commentReplyMenu.hide();
                    // Unlike the other actions, a null mask is allowed here, and then only the
                    // menu is hidden.
                    if (maskView != null) {
                        maskView.setVisibility(8);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            default:
                CommentActionsMenu commentActionsMenu4 = controller.bottomPostActionView;
                if (commentActionsMenu4 != null) {
                    commentActionsMenu4.hide();
                    maskView.setVisibility(8);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                throw null;
        }
    }
}
