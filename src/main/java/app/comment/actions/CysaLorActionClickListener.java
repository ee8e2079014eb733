/*
 * Opens and dismisses the bottom action menus on the course detail screen, with an action code
 * choosing the behavior. Code 0 and any unlisted code show the post actions menu for the post in
 * detailData, together with targetView. They then re-register targetView's click listener as a new
 * instance with code 2 or 3, so the next tap on that view hides the menu and the view again. Code
 * 1 hides the reply menu (bottomActionView) and targetView. All branches read the controller's
 * lateinit menus, which must be assigned beforehand.
 */
package app.comment.actions;

import android.view.View;

import app.campus.AppUtils;
import app.comment.ui.CommentActionsMenu;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.CommentTargetKind;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CysaLorActionClickListener implements View.OnClickListener {
    /**
     * 0 and any unlisted value open the post actions menu; 1 hides the reply menu; 2 and 3 hide
     * the post actions menu.
     */
    public final int action;
    public final CourseDetailPViewController controller;
    /**
     * View shown together with the menu and hidden on dismissal; the opening branches replace its
     * click listener.
     */
    public final View targetView;

    public CysaLorActionClickListener(CourseDetailPViewController courseDetailPViewController, View view, int i) {
        this.action = i;
        this.controller = courseDetailPViewController;
        this.targetView = view;
    }

    @Override
    public final void onClick(View view) {
        String str;
        // Both opening branches pass this target kind to showMenu.
        CommentTargetKind commentTargetKind = CommentTargetKind.CYSALOR;
        // Default viewer id, kept when AppUtils.getUserId returns null.
        String str2 = "0";
        CourseDetailPViewController this$0 = this.controller;
        View view2 = this.targetView;
        switch (this.action) {
            case 0:
                int i = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Object obj = ((Map) this$0.detailData).get("id");
                Object obj2 = null;
                String str3 = obj instanceof String ? (String) obj : null;
                if (str3 != null) {
                    StringsKt.toIntOrNull(str3);
                }
                // The author id is taken from detailData["user"]["id"] only when user is a Map and
                // id is a String; otherwise it is "0". Example: {"user":{"id":"17"}} gives "17",
                // while an Integer 17 gives "0".
                Object obj3 = ((Map) this$0.detailData).get("user");
                Map map = obj3 instanceof Map ? (Map) obj3 : null;
                if (map != null) {
                    obj2 = map.get("id");
                }
                if (obj2 instanceof String) {
                    str = (String) obj2;
                } else {
                    str = null;
                }
                if (str == null) {
                    str = "0";
                }
                // The viewer id falls back to "0", so showMenu never receives a null id.
                String userId = AppUtils.getUserId(this$0);
                if (userId != null) {
                    str2 = userId;
                }
                // Both targetView and the menu are made visible (0) before showMenu runs.
                view2.setVisibility(0);
                CommentActionsMenu commentActionsMenu = this$0.bottomPostActionView;
                if (commentActionsMenu == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                commentActionsMenu.setVisibility(0);
                CommentActionsMenu commentActionsMenu2 = this$0.bottomPostActionView;
                if (commentActionsMenu2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                // Example: author "17" with no logged-in user id calls showMenu(CYSALOR, "17",
                // "0").
                commentActionsMenu2.showMenu(commentTargetKind, str, str2);
                // targetView's next tap runs action 2, which hides the menu and targetView.
                view2.setOnClickListener(new CysaLorActionClickListener(this$0, view2, 2));
                return;
            case 1:
                int i2 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CommentReplyMenu commentReplyMenu = this$0.bottomActionView;
                // Only this branch tolerates a null targetView, skipping it while still hiding the
                // reply menu.
                if (commentReplyMenu != null) {
                    commentReplyMenu.hide();
                    if (view2 != null) {
                        view2.setVisibility(8);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomActionView");
                throw null;
            case 2:
                int i3 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CommentActionsMenu commentActionsMenu3 = this$0.bottomPostActionView;
                if (commentActionsMenu3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                // Actions 2 and 3 perform the same dismissal and are installed by the two opening
                // branches. targetView's listener stays in place, so a later tap on it dismisses
                // again.
                commentActionsMenu3.hide();
                view2.setVisibility(8);
                return;
            case 3:
                int i4 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CommentActionsMenu commentActionsMenu4 = this$0.bottomPostActionView;
                if (commentActionsMenu4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                commentActionsMenu4.hide();
                view2.setVisibility(8);
                return;
            // Repeats action 0's menu opening exactly but installs action 3 as the dismissal
            // handler.
            default:
                int i5 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Object obj4 = ((Map) this$0.detailData).get("id");
                Object obj5 = null;
                String str4 = obj4 instanceof String ? (String) obj4 : null;
                if (str4 != null) {
                    StringsKt.toIntOrNull(str4);
                }
                Object obj6 = ((Map) this$0.detailData).get("user");
                Map map2 = obj6 instanceof Map ? (Map) obj6 : null;
                if (map2 != null) {
                    obj5 = map2.get("id");
                }
                if (obj5 instanceof String) {
                    str = (String) obj5;
                } else {
                    str = null;
                }
                if (str == null) {
                    str = "0";
                }
                String userId2 = AppUtils.getUserId(this$0);
                if (userId2 != null) {
                    str2 = userId2;
                }
                view2.setVisibility(0);
                CommentActionsMenu commentActionsMenu5 = this$0.bottomPostActionView;
                if (commentActionsMenu5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                commentActionsMenu5.setVisibility(0);
                CommentActionsMenu commentActionsMenu6 = this$0.bottomPostActionView;
                if (commentActionsMenu6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomPostActionView");
                    throw null;
                }
                commentActionsMenu6.showMenu(commentTargetKind, str, str2);
                view2.setOnClickListener(new CysaLorActionClickListener(this$0, view2, 3));
                return;
        }
    }
}
