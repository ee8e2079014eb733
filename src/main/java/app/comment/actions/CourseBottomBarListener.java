/*
 * Handles taps in the bottom bar area of the course post detail screen, choosing its behaviour by
 * the action code given at construction. Codes 0 and 1 make the passed view visible and open the
 * post action menu (bottomPostActionView) with the author's id and the viewer's id. They then
 * replace that view's own click listener with a new instance carrying code 3 or 4, so the next tap
 * on the same view closes the menu. Code 2 closes the reply menu, and codes 3 and above close the
 * action menu and hide the view.
 */
package app.comment.actions;

import android.view.View;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import java.util.Map;

import app.campus.AppUtils;
import app.comment.ui.CommentActionsMenu;
import app.comment.ui.CommentReplyMenu;
import app.comment.ui.CommentTargetKind;
import app.text.match.IntParser;
import app.util.Intrinsics;

public final class CourseBottomBarListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 open the action menu, 2 closes the reply menu, and 3
     * or any other value closes the action menu.
     */
    public final int action;
    public final CourseDetailTViewController controller;
    /**
     * The view shown and hidden along with the menus. In codes 0 and 1 it also receives the
     * follow-up listener, so it must be non-null there.
     */
    public final View view;

    public CourseBottomBarListener(CourseDetailTViewController controller, View view, int action) {
        this.action = action;
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.action) {
            case 0:
                int i2 = CourseDetailTViewController.x;
                Intrinsics.e(this.controller, "this$0");
                Object obj = ((Map) this.controller.postData).get("id");
                String str = "0";
                if (!(obj instanceof String)) {
                    obj = null;
                }
                String str2 = (String) obj;
                if (str2 != null) {
                    IntParser.parseIntOrNull(str2);
                }
                // The author id is taken only when postData.user is a Map and its id is a String.
                // Any other shape leaves str3 as "0"; for example {"user": {"id": 12}} has an
                // Integer id and so gives "0".
                Object obj2 = ((Map) this.controller.postData).get("user");
                if (!(obj2 instanceof Map)) {
                    obj2 = null;
                }
                Map map = (Map) obj2;
                Object obj3 = map != null ? map.get("id") : null;
                if (!(obj3 instanceof String)) {
                    obj3 = null;
                }
                String str3 = (String) obj3;
                if (str3 == null) {
                    str3 = "0";
                }
                // The viewer id keeps the initial "0" when AppUtils.getUserId returns null. Both
                // ids go to showMenu, author first and viewer second.
                String userId = AppUtils.getUserId(this.controller);
                if (userId != null) {
                    str = userId;
                }
                // 0 is View.VISIBLE.
                this.view.setVisibility(0);
                CommentActionsMenu commentActionsMenu = this.controller.bottomPostActionView;
                if (commentActionsMenu != null) {
                    commentActionsMenu.setVisibility(0);
                    CommentActionsMenu commentActionsMenu2 = this.controller.bottomPostActionView;
                    if (commentActionsMenu2 != null) {
                        commentActionsMenu2.showMenu(CommentTargetKind.DONGTAI, str3, str);
                        // Rebinding this.view to code 3 makes its next click run the close branch
                        // instead of reopening the menu.
                        this.view.setOnClickListener(new CourseBottomBarListener(this.controller, this.view, 3));
                        return;
                    }
                    Intrinsics.j("bottomPostActionView");
                    throw null;
                }
                Intrinsics.j("bottomPostActionView");
                throw null;
            // Same steps as code 0. It differs only in rebinding the view to code 4, which closes
            // the menu the same way code 3 does.
            case 1:
                int i3 = CourseDetailTViewController.x;
                Intrinsics.e(this.controller, "this$0");
                Object obj4 = ((Map) this.controller.postData).get("id");
                String str4 = "0";
                if (!(obj4 instanceof String)) {
                    obj4 = null;
                }
                String str5 = (String) obj4;
                if (str5 != null) {
                    IntParser.parseIntOrNull(str5);
                }
                Object obj5 = ((Map) this.controller.postData).get("user");
                if (!(obj5 instanceof Map)) {
                    obj5 = null;
                }
                Map map2 = (Map) obj5;
                Object obj6 = map2 != null ? map2.get("id") : null;
                if (!(obj6 instanceof String)) {
                    obj6 = null;
                }
                String str6 = (String) obj6;
                if (str6 == null) {
                    str6 = "0";
                }
                String userId2 = AppUtils.getUserId(this.controller);
                if (userId2 != null) {
                    str4 = userId2;
                }
                this.view.setVisibility(0);
                CommentActionsMenu commentActionsMenu3 = this.controller.bottomPostActionView;
                if (commentActionsMenu3 != null) {
                    commentActionsMenu3.setVisibility(0);
                    CommentActionsMenu commentActionsMenu4 = this.controller.bottomPostActionView;
                    if (commentActionsMenu4 != null) {
                        commentActionsMenu4.showMenu(CommentTargetKind.DONGTAI, str6, str4);
                        this.view.setOnClickListener(new CourseBottomBarListener(this.controller, this.view, 4));
                        return;
                    }
                    Intrinsics.j("bottomPostActionView");
                    throw null;
                }
                Intrinsics.j("bottomPostActionView");
                throw null;
            // Closes the reply menu (bottomActionView), not the post action menu. Only this branch
            // null-checks the view, and 8 is View.GONE.
            case 2:
                int i4 = CourseDetailTViewController.x;
                Intrinsics.e(this.controller, "this$0");
                CommentReplyMenu commentReplyMenu = this.controller.bottomActionView;
                if (commentReplyMenu != null) {
                    commentReplyMenu.hide();
                    View view3 = this.view;
                    if (view3 != null) {
                        view3.setVisibility(8);
                        return;
                    }
                    return;
                }
                Intrinsics.j("bottomActionView");
                throw null;
            // Reached through the listener that code 0 installs. It hides the action menu and sets
            // the view GONE, undoing what code 0 showed.
            case 3:
                int i5 = CourseDetailTViewController.x;
                Intrinsics.e(this.controller, "this$0");
                CommentActionsMenu commentActionsMenu5 = this.controller.bottomPostActionView;
                if (commentActionsMenu5 != null) {
                    commentActionsMenu5.hide();
                    this.view.setVisibility(8);
                    return;
                }
                Intrinsics.j("bottomPostActionView");
                throw null;
            // Handles code 4, which code 1 installs, and any unlisted code, with the same effect
            // as code 3.
            default:
                int i6 = CourseDetailTViewController.x;
                Intrinsics.e(this.controller, "this$0");
                CommentActionsMenu commentActionsMenu6 = this.controller.bottomPostActionView;
                if (commentActionsMenu6 != null) {
                    commentActionsMenu6.hide();
                    this.view.setVisibility(8);
                    return;
                }
                Intrinsics.j("bottomPostActionView");
                throw null;
        }
    }
}
