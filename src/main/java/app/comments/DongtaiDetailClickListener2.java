/*
 * Click handler for the post action menu, the reply menu and the mask view behind them. Action 0
 * and any action above 3 show the post action menu for a DONGTAI target, passing the post author's
 * id and the current user's id. They then point the mask's click listener at a new instance with
 * action 2 or 3, which hides the menu and mask again. Action 1 hides the reply menu and mask. The
 * view toggled is always the one given to the constructor, not the view that was clicked.
 */
package app.comments;

import android.view.View;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import java.util.Map;

import app.campus.AppUtils;
import app.comment.ui.CommentActionsMenu;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.CommentTargetKind;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DongtaiDetailClickListener2 implements View.OnClickListener {
    public final int action;
    public final DongtaiDetailTViewController controller;
    /**
     * The mask view shown behind the menus; every case except 1 needs it non-null.
     */
    public final View view;

    public DongtaiDetailClickListener2(DongtaiDetailTViewController dongtaiDetailTViewController, View view, int action) {
        this.action = action;
        this.controller = dongtaiDetailTViewController;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommentTargetKind commentTargetKind = CommentTargetKind.DONGTAI;
        // Fallback id when no value is found; case 0 uses it for the current user and the default
        // case for the author.
        String idOrZero = "0";
        View maskView = this.view;
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        switch (this.action) {
            case 0: {
                Map postData = (Map) dongtaiDetailTViewController.postData;
                Object postIdValue = postData.get("id");
                String authorId = null;
                String postId = postIdValue instanceof String ? (String) postIdValue : null;
                if (postId != null) {
                    StringsKt.toIntOrNull(postId);
                }
                // The author id comes from the nested "user" map. A missing or non-Map user, or a
                // non-String id, gives "0".
                Object userValue = postData.get("user");
                Map user = userValue instanceof Map ? (Map) userValue : null;
                Object authorIdValue = user != null ? user.get("id") : null;
                if (authorIdValue instanceof String) {
                    authorId = (String) authorIdValue;
                }
                if (authorId == null) {
                    authorId = "0";
                }
                // A null current user id leaves idOrZero at "0".
                String userId = AppUtils.getUserId(dongtaiDetailTViewController);
                if (userId != null) {
                    idOrZero = userId;
                }
                // 0 is View.VISIBLE; the mask is shown before the menu.
                maskView.setVisibility(0);
                // bottomPostActionView is lateinit; assigning it to View shows CommentActionsMenu
                // is a View subclass.
                View postActionView = dongtaiDetailTViewController.bottomPostActionView;
                if (postActionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                postActionView.setVisibility(0);
                CommentActionsMenu commentActionsMenu = dongtaiDetailTViewController.bottomPostActionView;
                if (commentActionsMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                // Argument order is author id, then current user id, the same order as in the
                // default branch.
                commentActionsMenu.showMenu(commentTargetKind, authorId, idOrZero);
                // Replaces the mask's previous listener, so one tap on the mask now closes this
                // menu through case 2.
                maskView.setOnClickListener(new DongtaiDetailClickListener2(dongtaiDetailTViewController, maskView, 2));
                return;
            }
            case 1: {
                // bottomActionView is a separate lateinit reply menu, distinct from
                // bottomPostActionView.
                CommentReplyMenu commentReplyMenu = dongtaiDetailTViewController.bottomActionView;
                if (commentReplyMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                    throw null;
                }
                commentReplyMenu.hide();
                // The only case that tolerates a null mask; 8 is View.GONE.
                if (maskView != null) {
                    maskView.setVisibility(8);
                    return;
                }
                return;
            }
            case 2: {
                // Cases 2 and 3 behave the same: they hide the post action menu and mask.
                CommentActionsMenu commentActionsMenu = dongtaiDetailTViewController.bottomPostActionView;
                if (commentActionsMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                commentActionsMenu.hide();
                maskView.setVisibility(8);
                return;
            }
            case 3: {
                CommentActionsMenu commentActionsMenu = dongtaiDetailTViewController.bottomPostActionView;
                if (commentActionsMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                commentActionsMenu.hide();
                maskView.setVisibility(8);
                return;
            }
            // Reached for action 4 or any value above 3; same effect as case 0 except that the
            // mask is wired to action 3.
            default: {
                Map postData = (Map) dongtaiDetailTViewController.postData;
                Object postIdValue = postData.get("id");
                String postId = postIdValue instanceof String ? (String) postIdValue : null;
                if (postId != null) {
                    StringsKt.toIntOrNull(postId);
                }
                Object userValue = postData.get("user");
                Map user = userValue instanceof Map ? (Map) userValue : null;
                Object authorIdValue = user != null ? user.get("id") : null;
                if (authorIdValue instanceof String) {
                    // Here idOrZero holds the post author's id, not the current user's.
                    idOrZero = (String) authorIdValue;
                }
                String userId = AppUtils.getUserId(dongtaiDetailTViewController);
                if (userId == null) {
                    userId = "0";
                }
                maskView.setVisibility(0);
                View postActionView = dongtaiDetailTViewController.bottomPostActionView;
                if (postActionView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                postActionView.setVisibility(0);
                CommentActionsMenu commentActionsMenu = dongtaiDetailTViewController.bottomPostActionView;
                if (commentActionsMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                commentActionsMenu.showMenu(commentTargetKind, idOrZero, userId);
                maskView.setOnClickListener(new DongtaiDetailClickListener2(dongtaiDetailTViewController, maskView, 3));
                return;
            }
        }
    }
}
