/*
 * Runs one of several deferred jobs chosen by kind, with target, payload, flag and callback
 * holding different objects per kind. Kinds 0 to 4 apply a comment-removal result to one of five
 * detail screens: on success they drop matching list entries, store the new size under "comments"
 * in a fresh copy of the screen's data map, push both to the list adapter and toast; on failure
 * they log and toast. Kind 5 turns a response into a popup or completion call, kind 6 lays out a
 * profile screen, kind 7 reverts a platform switch on failure, and the default may start a
 * version-update dialog task.
 */
package app.comment.actions;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.bcp.CompletionCallback;
import app.campus.ActivityTracker2;
import app.campus.AppUtils;
import app.campus.DialogTask;
import app.campus.MessageType;
import app.campus.Navigator;
import app.campus.ShareUtils;
import app.campus.VersionUpdateManager;
import app.campus.WebDownload;
import app.comments.CommentAdapter;
import app.dongtai.detail.CommentListAdapter;
import com.lordetor.qlb.pages.Models.Comment;
import app.lanvivik.LanvivikTask4;
import app.settings.PlatformItem;
import app.text.match.IntParser;
import app.ui3.ProfileActionSupplier;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.DongtaiDetailAdapter1;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.pages.User.Setting.ThirdPartyPlatformViewController;
import com.lordetor.qlb.utils.BottomNavBar;

import java.util.ArrayList;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * All fields are final and set once by one of three constructors; run never changes the task
 * itself, only the objects its fields point to.
 */
public final class CommentResultTask implements Runnable {
    /**
     * Chooses the branch in run: 0 to 7 have their own cases, and any other value runs the
     * version-update branch.
     */
    public final int kind;
    /**
     * The screen controller for kinds 0 to 5, the JSON object read for messageweidu and bcpyz in
     * kind 6, the PlatformItem for kind 7 and the ShareUtils for the default branch.
     */
    public final Object target;
    /**
     * The kotlin.Result being handled for kinds 0 to 5 and 7; for kind 6 it is the
     * ProfileViewController, and for the default branch the VersionUpdateManager.
     */
    public final Object payload;
    /**
     * In kinds 0 to 4 it picks which of a screen's two CommentPredicate modes removes entries; in
     * kind 5 true suppresses the direct callback and the empty popup; in kind 6 false forces the
     * back-button layout; in kind 7 the reverted isConnected is its negation; the default branch
     * passes it to DialogTask.
     */
    public final boolean flag;
    /**
     * The removed Comment for kinds 0 to 4, the CompletionCallback for kind 5, the response JSON
     * for kind 6, the ThirdPartyPlatformViewController for kind 7 and the WebDownload for the
     * default branch.
     */
    public final Object callback;

    /**
     * Fixes kind at 5 and stores the Lanvivik screen, its result, the flag and the completion
     * callback.
     */
    public CommentResultTask(LanvivikViewController target, kotlin.Result payload, long delay, boolean flag, CompletionCallback callback) {
        kind = 5;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object none = null;
        int bcpyzCount = 1;
        switch (this.kind) {
            case 0: {
                int zero = CourseDetailPViewController.zero;
                CourseDetailPViewController controller = (CourseDetailPViewController) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Comment comment = (Comment) this.callback;
                // The unboxed value counts as a failure when it is a kotlin.Result.Failure and is
                // cast to a JsonObject otherwise, so a success holding another type throws
                // ClassCastException.
                Object value = d4.ResultShim.unbox(this.payload);
                boolean isFailure = value instanceof kotlin.Result.Failure;
                MessageType level = MessageType.INFO;

                if (!isFailure) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                    java.util.List comments = controller.comments;
                    boolean flag = this.flag;

                    // flag true removes entries matching CommentPredicate mode 0, false mode 1;
                    // removeAll drops every match, so more than one entry can go in one run.
                    if (flag) {
                        CollectionsKt.removeAll(comments, new CommentPredicate(comment, 0));
                    } else {
                        CollectionsKt.removeAll(comments, new CommentPredicate(comment, 1));
                    }

                    // The count goes into a new mutable copy that then replaces detailData, so the
                    // old map object is not modified; for example, 5 entries with 2 matches leave
                    // "comments" at 3.
                    Map map = MapsKt.toMutableMap((Map) controller.detailData);
                    map.put("comments", comments.size());
                    controller.detailData = map;

                    RecyclerView recyclerView = controller.recyclerView;
                    // An unassigned recyclerView throws UninitializedPropertyAccessException here,
                    // after the list and map have already been changed.
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }

                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    DongtaiDetailAdapter1 courseAdapter = null;

                    // With an adapter of another type, or none, the list and count stay updated
                    // but the view is not refreshed; the toast still shows.
                    if (adapter instanceof DongtaiDetailAdapter1) {
                        courseAdapter = (DongtaiDetailAdapter1) adapter;
                    }

                    if (courseAdapter != null) {
                        courseAdapter.updateData((Map) controller.detailData, comments);
                    }
                    // Toasts here last 700 ms and use MessageType.INFO for both outcomes.
                    AppUtils.showToast(controller, "删除成功", 700L, level);
                }

                // Reached after the success block too; it acts only when a Throwable is extracted,
                // logging it and showing a second, different toast.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("DeleteComment", "删除评论失败", error);
                    AppUtils.showToast(controller, "删除失败", 700L, level);
                    return;
                }
                return;
            }
            case 1: {
                int zero = CourseDetailTViewController.zero;
                // Same flow as kind 0 on the items list and postData of
                // CourseDetailTViewController, with predicate modes 2 and 3 and a
                // DongtaiTCommentAdapter refreshed through setData.
                CourseDetailTViewController controller = (CourseDetailTViewController) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Comment comment = (Comment) this.callback;
                Object value = d4.ResultShim.unbox(this.payload);
                boolean isFailure = value instanceof kotlin.Result.Failure;
                MessageType level = MessageType.INFO;

                if (!isFailure) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                    ArrayList items = controller.items;
                    boolean flag = this.flag;

                    if (flag) {
                        CollectionsKt.removeAll(items, new CommentPredicate(comment, 2));
                    } else {
                        CollectionsKt.removeAll(items, new CommentPredicate(comment, 3));
                    }

                    Map map = MapsKt.toMutableMap((Map) controller.postData);
                    // The stored count is the size of items after removal, written into a fresh
                    // copy of postData.
                    map.put("comments", items.size());
                    controller.postData = map;

                    RecyclerView recyclerView = controller.recyclerView;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }

                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    DongtaiTCommentAdapter commentAdapter = null;

                    if (adapter instanceof DongtaiTCommentAdapter) {
                        commentAdapter = (DongtaiTCommentAdapter) adapter;
                    }

                    if (commentAdapter != null) {
                        commentAdapter.setData((Map) controller.postData, items);
                    }
                    AppUtils.showToast(controller, "删除成功", 700L, level);
                }

                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("DeleteComment", "删除评论失败", error);
                    AppUtils.showToast(controller, "删除失败", 700L, level);
                    return;
                }
                return;
            }
            case 2: {
                int noFlag = DongtaiDetailPViewController.NO_FLAG;
                // Same flow with predicate modes 4 and 5; the list widget comes from commentList
                // and is refreshed through a CommentListAdapter.
                DongtaiDetailPViewController controller = (DongtaiDetailPViewController) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Comment comment = (Comment) this.callback;
                Object value = d4.ResultShim.unbox(this.payload);
                boolean isFailure = value instanceof kotlin.Result.Failure;
                MessageType level = MessageType.INFO;

                if (!isFailure) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                    ArrayList items = controller.items;
                    boolean flag = this.flag;

                    if (flag) {
                        CollectionsKt.removeAll(items, new CommentPredicate(comment, 4));
                    } else {
                        CollectionsKt.removeAll(items, new CommentPredicate(comment, 5));
                    }

                    Map map = MapsKt.toMutableMap((Map) controller.postData);
                    map.put("comments", items.size());
                    controller.postData = map;

                    RecyclerView recyclerView = controller.commentList;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }

                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    CommentListAdapter commentListAdapter = null;

                    if (adapter instanceof CommentListAdapter) {
                        commentListAdapter = (CommentListAdapter) adapter;
                    }

                    if (commentListAdapter != null) {
                        commentListAdapter.updateData((Map) controller.postData, items);
                    }
                    AppUtils.showToast(controller, "删除成功", 700L, level);
                }

                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("DeleteComment", "删除评论失败", error);
                    AppUtils.showToast(controller, "删除失败", 700L, level);
                    return;
                }
                return;
            }
            case 3: {
                int noFlag = DongtaiDetailTViewController.NO_FLAG;
                // Same flow with predicate modes 6 and 7 on commentList, refreshed through
                // app.comments.CommentAdapter.
                DongtaiDetailTViewController controller = (DongtaiDetailTViewController) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Comment comment = (Comment) this.callback;
                Object value = d4.ResultShim.unbox(this.payload);
                boolean isFailure = value instanceof kotlin.Result.Failure;
                MessageType level = MessageType.INFO;

                if (!isFailure) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                    ArrayList items = controller.items;
                    boolean flag = this.flag;

                    if (flag) {
                        CollectionsKt.removeAll(items, new CommentPredicate(comment, 6));
                    } else {
                        CollectionsKt.removeAll(items, new CommentPredicate(comment, 7));
                    }

                    Map map = MapsKt.toMutableMap((Map) controller.postData);
                    map.put("comments", items.size());
                    controller.postData = map;

                    RecyclerView recyclerView = controller.commentList;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }

                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    CommentAdapter commentAdapter = null;

                    if (adapter instanceof CommentAdapter) {
                        commentAdapter = (CommentAdapter) adapter;
                    }

                    if (commentAdapter != null) {
                        commentAdapter.updateData((Map) controller.postData, items);
                    }
                    AppUtils.showToast(controller, "删除成功", 700L, level);
                }

                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("DeleteComment", "删除评论失败", error);
                    AppUtils.showToast(controller, "删除失败", 700L, level);
                    return;
                }
                return;
            }
            case 4:{
                int zero = HuatiDetailTViewController.zero;
                // Same flow with predicate modes 8 and 9, refreshed through
                // app.callbacks2.CommentAdapter, a different class from the adapter in kind 3.
                HuatiDetailTViewController controller = (HuatiDetailTViewController) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Comment comment = (Comment) this.callback;
                Object value = d4.ResultShim.unbox(this.payload);
                boolean isFailure = value instanceof kotlin.Result.Failure;
                MessageType level = MessageType.INFO;

                if (!isFailure) {
                    app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                    ArrayList items = controller.items;
                    boolean flag = this.flag;

                    if (flag) {
                        CollectionsKt.removeAll(items, new CommentPredicate(comment, 8));
                    } else {
                        CollectionsKt.removeAll(items, new CommentPredicate(comment, 9));
                    }

                    Map map = MapsKt.toMutableMap((Map) controller.postData);
                    map.put("comments", items.size());
                    controller.postData = map;

                    RecyclerView recyclerView = controller.recyclerView;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }

                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    app.callbacks2.CommentAdapter commentAdapter = null;

                    if (adapter instanceof app.callbacks2.CommentAdapter) {
                        commentAdapter = (app.callbacks2.CommentAdapter) adapter;
                    }

                    if (commentAdapter != null) {
                        commentAdapter.setData((Map) controller.postData, items);
                    }
                    AppUtils.showToast(controller, "删除成功", 700L, level);
                }

                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    Log.e("DeleteComment", "删除评论失败", error);
                    AppUtils.showToast(controller, "删除失败", 700L, level);
                    return;
                }
                return;
            }
            case 5: {
                int iconTintColor = LanvivikViewController.iconTintColor;
                LanvivikViewController controller = (LanvivikViewController) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                CompletionCallback callback = (CompletionCallback) this.callback;

                // Nothing happens once the activity is finishing or destroyed, so a late result
                // never opens a popup on a screen that is going away.
                if (!controller.isFinishing() && !controller.isDestroyed()) {
                    Object value = d4.ResultShim.unbox(this.payload);
                    boolean isFailure = value instanceof kotlin.Result.Failure;
                    boolean flag = this.flag;

                    if (!isFailure) {
                        // A success holding null skips this block and falls through to the one
                        // below, which with flag false shows a popup with empty text.
                        app.json.JsonObject jsonObject = (app.json.JsonObject) (!isFailure ? value : none);
                        if (jsonObject != null) {
                            // The pair's first element is read as a Boolean that picks the popup
                            // path and its second as the popup's String text; G and B are called
                            // on the controller before either path.
                            kotlin.Pair pair = com.bumptech.glide.d_2.w(controller, jsonObject);

                            boolean booleanValue = (Boolean) pair.getFirst();
                            String text = (String) pair.getSecond();
                            com.bumptech.glide.d_2.G(controller);
                            com.bumptech.glide.d_2.B(controller);

                            if (booleanValue) {
                                // When the first element is true the popup always shows, and the
                                // callback and flag are handed to LanvivikTask4 rather than used
                                // here.
                                controller.showPopup(text, new LanvivikTask4(callback, 0, flag));
                                return;
                            }

                            // Otherwise the callback runs directly unless flag is true, in which
                            // case the run ends with nothing further.
                            if (!flag) {
                                callback.invoke();
                                return;
                            }
                            return;
                        }
                    }

                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    if (error != null) {
                        error.getMessage();
                    }

                    // Failure path: with flag false the popup shows with empty text and receives
                    // the callback; with flag true the result is dropped.
                    if (!flag) {
                        controller.showPopup("", callback);
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                int bcpyzInitial = ProfileViewController.initialValue;
                // In this kind payload holds the controller and callback the response, while
                // target is read later as a second JSON source.
                ProfileViewController controller = (ProfileViewController) this.payload;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                app.json.JsonObject response = (app.json.JsonObject) this.callback;
                Intrinsics.checkNotNullParameter(response, "$response");

                // The back-button layout is used when the screen was pushed from content or flag
                // is false; only flag true on a screen not pushed that way gets the bottom
                // navigation layout.
                if (controller.pushedFromContent || !this.flag) {

                    View navBar = controller.bottomNavBar;
                    if (navBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                        throw null;
                    }
                    navBar.setVisibility(View.GONE);

                    View root = controller.rootLayout;
                    if (root == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }

                    // The tag lookup keeps repeated runs from adding a second back button.
                    if (root.findViewWithTag("profile_back_button") == null) {
                        ImageButton button = Navigator.createBackButton(controller, new ProfileActionSupplier(controller, 14));
                        // -1 is opaque white as an ARGB int; the button is 44 dp square, pinned to
                        // the parent's top and start with an 8 dp start margin.
                        button.setColorFilter(-1);
                        button.setTag("profile_back_button");

                        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                                Navigator.dpToPx(controller, 44.0f),
                                Navigator.dpToPx(controller, 44.0f)
                        );
                        params.topToTop = 0;
                        params.startToStart = 0;
                        params.topMargin = 0;
                        params.setMarginStart(Navigator.dpToPx(controller, 8.0f));
                        button.setLayoutParams(params);

                        ViewGroup group = controller.rootLayout;
                        if (group == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                            throw null;
                        }
                        group.addView(button);
                    }

                    // The -1 sizes mean MATCH_PARENT; the list spans the parent vertically with a
                    // 44 dp top margin below the button, for example 132 px at density 3.0.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, -1);
                    params.topToTop = 0;
                    params.bottomToBottom = 0;
                    params.topMargin = (int) (44.0f * controller.getResources().getDisplayMetrics().density);

                    View listView = controller.recyclerView;
                    if (listView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    listView.setLayoutParams(params);
                    return;
                }

                View navBar = controller.bottomNavBar;
                if (navBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                    throw null;
                }
                // The bar is made visible and its listeners set up before the unread count and
                // badge state are applied.
                navBar.setVisibility(View.VISIBLE);
                controller.setupBottomNavListeners();

                app.json.JsonObject target = (app.json.JsonObject) this.target;
                int unreadCount = target.getInt(0, "messageweidu");
                controller.unreadCount = unreadCount;

                // A positive unread count schedules the tab update with true; zero or a negative
                // count schedules it with false.
                if (unreadCount > 0) {
                    BottomNavBar bottomNavBar = controller.bottomNavBar;
                    if (bottomNavBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                        throw null;
                    }
                    bottomNavBar.scheduleTabUpdate(true);
                } else {
                    BottomNavBar bottomNavBar = controller.bottomNavBar;
                    if (bottomNavBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                        throw null;
                    }
                    bottomNavBar.scheduleTabUpdate(false);
                }

                // The response value wins, and target is consulted only when the response has no
                // bcpyz.
                Object bcpyz = response.get("bcpyz");
                if (bcpyz == null) {
                    bcpyz = target.get("bcpyz");
                }

                // The value may come as a number, a numeric string or a boolean.
                if (bcpyz != null) {
                    // Examples: 3 gives 3, 2.9 gives 2 through intValue, "5" gives whatever
                    // IntParser.X returns with null mapping to 0, true gives 1, and false, another
                    // type or a missing key give 0.
                    if (bcpyz instanceof Number) {
                        bcpyzCount = ((Number) bcpyz).intValue();
                    } else if (bcpyz instanceof String) {
                        Integer parsed = IntParser.X((String) bcpyz);
                        bcpyzCount = parsed != null ? parsed.intValue() : 0;
                    } else if (bcpyz instanceof Boolean && (Boolean) bcpyz) {
                        bcpyzCount = 1;
                    } else {
                        bcpyzCount = 0;
                    }
                } else {
                    bcpyzCount = 0;
                }

                ActivityTracker2.setBcpyzCount(controller, bcpyzCount);
                BottomNavBar bottomNavBar = controller.bottomNavBar;
                if (bottomNavBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                    throw null;
                }
                ActivityTracker2.refreshPendingState(controller, bottomNavBar);

                // Height 0 with top-to-parent and bottom-to-top-of-bar constraints makes the list
                // fill exactly the space above the bar, which relies on the bar having a view id.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, 0);
                params.topToTop = 0;

                View anchor = controller.bottomNavBar;
                if (anchor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                    throw null;
                }
                params.bottomToTop = anchor.getId();

                View listView = controller.recyclerView;
                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                listView.setLayoutParams(params);
                return;
            }
            case 7: {
                int defaultValue = ThirdPartyPlatformViewController.DEFAULT_VALUE;
                // In this kind target is the platform, callback the controller and payload the
                // result.
                PlatformItem platform = (PlatformItem) this.target;
                ThirdPartyPlatformViewController controller = (ThirdPartyPlatformViewController) this.callback;
                Intrinsics.checkNotNullParameter(controller, "this$0");

                Object value = d4.ResultShim.unbox(this.payload);
                // A success value must be a JsonObject or the cast throws; otherwise success
                // leaves the platform and switch unchanged.
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                }

                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    // On failure isConnected is set to the negation of flag and the switch is
                    // redrawn from it; for example, flag true leaves isConnected false.
                    platform.isConnected = !this.flag;
                    controller.syncSwitchState(platform);
                }
                return;
            }
            default: {
                // In this kind payload is the manager, target the ShareUtils, callback the
                // WebDownload, and flag is passed on to the DialogTask.
                VersionUpdateManager manager = (VersionUpdateManager) this.payload;
                ShareUtils shareUtils = (ShareUtils) this.target;
                boolean flag = this.flag;
                WebDownload webDownload = (WebDownload) this.callback;

                // A task that is already pending blocks a new one. An empty activityRef, or a dialog
                // that is not showing, counts as no dialog.
                if (manager.dialogTask == null) {
                    Dialog dialog = (AlertDialog) manager.activityRef.get();
                    if (dialog == null || !dialog.isShowing()) {
                        // dialogTask is assigned before it runs, so a run arriving meanwhile sees it
                        // set and does nothing.
                        manager.dialogTask = new DialogTask(manager, shareUtils, flag, webDownload, 1);
                        manager.dialogTask.invoke();
                    }
                }
                return;
            }
        }
    }

    /**
     * Takes arguments in the order payload, flag, target, callback, kind and assigns each field by
     * name.
     */
    public CommentResultTask(Object payload, boolean flag, Object target, Object callback, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
        this.target = target;
        this.callback = callback;
    }

    /**
     * Same as the other general constructor except that target comes before flag; both take kind
     * last and set every field.
     */
    public CommentResultTask(Object payload, Object target, boolean flag, Object callback, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.flag = flag;
        this.callback = callback;
    }
}
