/*
 * Runs one of several two-argument callbacks, chosen by the variant fixed at construction, over
 * three captured values whose types differ by variant. Variants 0 to 4 handle a report dialog on
 * five detail screens: they check the chosen reason and text, then submit a complaint and close
 * the dialog. Variant 5 returns a snapshot of the visible messages, and variant 6 passes a reply
 * to a task on the UI thread. Any other variant, such as the 7 set by the three-argument
 * constructor, filters pending items, weighs a stored dismissal and posts one UI task.
 */
package app.comment.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.DetailCallbacks;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.PendingItem;
import app.campus.PostApi;
import app.campus.PresentDecision;
import app.campus.ShareUtils;
import app.comments.DongtaiDetailHandler;
import app.dongtai.detail.DongtaiDetailEventHandler;
import app.lanvivik.CommentListUtils;
import app.lanvivik.CompletionNotifier;
import app.lanvivik.FeedPlatformSpec;
import app.lanvivik.LanvivikActionCallback3;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.bcp.TaskRunnable;

import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusNoticeRunnable;

import app.json.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * invoke reads the captured fields but never assigns them, so one instance can be invoked many
 * times; which casts succeed depends entirely on the variant.
 */
public final class ActionFunction implements Function2 {
    /**
     * Selects the branch in invoke; 0 to 6 have their own branches and every other value falls to
     * the pending-item branch.
     */
    public final int variant;
    /**
     * The screen, adapter or activity the branch acts on; its type must match the variant or the
     * cast in invoke throws ClassCastException.
     */
    public final Object owner;
    /**
     * primary and secondary hold the other captured values: content id and dialog for 0 to 4,
     * recycler view and root item for 5, room id and message list for 6, activity id and result
     * callback for the pending-item branch.
     */
    public final Object secondary;
    public final Object primary;

    /**
     * Builds the pending-item variant; the callback goes to secondary and the id to primary, which
     * is the layout the default branch reads back.
     */
    public ActionFunction(Activity activity, LanvivikActionCallback3 callback, String activityId) {
        this.variant = 7;
        this.owner = activity;
        this.secondary = callback;
        this.primary = activityId;
    }

    /**
     * The argument order is owner, primary, secondary, variant, which differs from the field
     * order; callers must put each value in the slot their variant casts.
     */
    public ActionFunction(Object owner, Object primary, Object secondary, int i) {
        this.variant = i;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.variant) {
            case 0: {
                // Reason and optional text come from the report dialog; p0 must be a non-null
                // Integer or the unboxing throws.
                int reason = (Integer) p0;
                String text = (String) p1;
                int integer = CourseDetailPViewController.zero;
                CourseDetailPViewController controller = (CourseDetailPViewController) this.owner;
                // These checks throw if a captured value is null, before any UI work starts.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String contentId = (String) this.primary;
                Intrinsics.checkNotNullParameter(contentId, "$contentId");
                Dialog dialog = (Dialog) this.secondary;
                // Reason 4 requires extra text: null or empty text shows an info toast for 700 ms
                // and leaves the dialog open so the user can type; any other reason, or reason 4
                // with text, is submitted even when text is null.
                if (reason == 4 && (text == null || text.length() == 0)) {
                    AppUtils.showToast(controller, "请输入补充说明", 700L, MessageType.INFO);
                } else {
                    // Loading is shown before the request, and the dialog closes right after the
                    // request is sent, not when it finishes; the handler built with 5 receives the
                    // result.
                    controller.showLoading();
                    // The fourth argument is 13 for both course screens, 11 for the two dongtai
                    // screens and 15 for the huati screen; the other steps match across branches 0
                    // to 4.
                    PostApi.submitComplaint(controller, contentId, reason, 13, text, new CourseDetailActionHandler(controller, 5));
                    dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int reason = (Integer) p0;
                String text = (String) p1;
                int integer = CourseDetailTViewController.zero;
                CourseDetailTViewController controller = (CourseDetailTViewController) this.owner;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String contentId = (String) this.primary;
                Intrinsics.checkNotNullParameter(contentId, "$contentId");
                Dialog dialog = (Dialog) this.secondary;
                if (reason == 4 && (text == null || text.length() == 0)) {
                    AppUtils.showToast(controller, "请输入补充说明", 700L, MessageType.INFO);
                } else {
                    controller.showLoading();
                    // Same as branch 0, but the result goes to the T screen's own event handler.
                    PostApi.submitComplaint(controller, contentId, reason, 13, text, new CourseDetailEventHandler(controller, 5));
                    dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                int reason = (Integer) p0;
                String text = (String) p1;
                int no_flag = DongtaiDetailPViewController.NO_FLAG;
                DongtaiDetailPViewController controller = (DongtaiDetailPViewController) this.owner;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String contentId = (String) this.primary;
                Intrinsics.checkNotNullParameter(contentId, "$contentId");
                Dialog dialog = (Dialog) this.secondary;
                if (reason == 4 && (text == null || text.length() == 0)) {
                    AppUtils.showToast(controller, "请输入补充说明", 700L, MessageType.INFO);
                } else {
                    controller.showLoading();
                    // Code 11 here, against 13 in the course branches.
                    PostApi.submitComplaint(controller, contentId, reason, 11, text, new DongtaiDetailEventHandler(controller, 5));
                    dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                int reason = (Integer) p0;
                String text = (String) p1;
                int no_flag = DongtaiDetailTViewController.NO_FLAG;
                DongtaiDetailTViewController controller = (DongtaiDetailTViewController) this.owner;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String contentId = (String) this.primary;
                Intrinsics.checkNotNullParameter(contentId, "$contentId");
                Dialog dialog = (Dialog) this.secondary;
                if (reason == 4 && (text == null || text.length() == 0)) {
                    AppUtils.showToast(controller, "请输入补充说明", 700L, MessageType.INFO);
                } else {
                    controller.showLoading();
                    PostApi.submitComplaint(controller, contentId, reason, 11, text, new DongtaiDetailHandler(controller, 5));
                    dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                int reason = (Integer) p0;
                String text = (String) p1;
                int no_flag = HuatiDetailTViewController.NO_FLAG;
                HuatiDetailTViewController controller = (HuatiDetailTViewController) this.owner;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String contentId = (String) this.primary;
                Intrinsics.checkNotNullParameter(contentId, "$contentId");
                Dialog dialog = (Dialog) this.secondary;
                if (reason == 4 && (text == null || text.length() == 0)) {
                    AppUtils.showToast(controller, "请输入补充说明", 700L, MessageType.INFO);
                } else {
                    controller.showLoading();
                    // Code 15, and the result goes to a DetailCallbacks built with 3 rather than
                    // 5.
                    PostApi.submitComplaint(controller, contentId, reason, 15, text, new DetailCallbacks(controller, 3));
                    dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // This branch returns the built snapshot instead of Unit, so callers use the
                // result of invoke; only the root item is null-checked.
                String postId = (String) p0;
                Integer num = (Integer) p1;
                LanvivikMessageAdapter adapter = (LanvivikMessageAdapter) this.owner;
                RecyclerView recyclerView = (RecyclerView) this.primary;
                LanvivikItem root = (LanvivikItem) this.secondary;
                Intrinsics.checkNotNullParameter(root, "$root");
                CommentListUtils commentListUtils = LanvivikMessageAdapter.bindHelper;
                // Visible messages come from the adapter for the captured recycler view, passing 0
                // and num; the snapshot is labelled thread_sheet and tagged with postId and the
                // root item's id.
                return app.data.AppUtils.buildVisibleSnapshot(adapter.getVisibleMessages(recyclerView, 0, num), "thread_sheet", postId, root.itemId);
            }
            case 6: {
                FeedPlatformSpec optional = (FeedPlatformSpec) p0;
                JsonObject jsonObject = (JsonObject) p1;
                int tag = LanvivikViewController.iconTintColor;
                LanvivikViewController controller = (LanvivikViewController) this.owner;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ArrayList newMessages = (ArrayList) this.secondary;
                String roomId = (String) this.primary;
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise, so this branch can be invoked from a background callback; the room
                // id, spec, captured list and reply all go to the task.
                controller.runOnUiThread(new TaskRunnable(controller, roomId, optional, newMessages, jsonObject));
                return Unit.INSTANCE;
            }
            default: {
                Activity activity = (Activity) this.owner;
                LanvivikActionCallback3 callback = (LanvivikActionCallback3) this.secondary;
                String activityId = (String) this.primary;
                ((Integer) p0).getClass();
                List items = (List) p1;
                Intrinsics.checkNotNullParameter(items, "items");
                // The shared sessionExpired flag is cleared each time a pending-item list arrives.
                ShareUtils.sessionExpired = false;
                ArrayList actionable = new ArrayList<>();
                // An item is actionable if it can be claimed or confirmed, or its wxState is one
                // of the two waiting states; the input order is kept.
                for (Object element : (Iterable) items) {
                    PendingItem item = (PendingItem) element;
                    if (item.canClaim || item.canConfirm || Intrinsics.areEqual(item.wxState, "PENDING_USER_CLAIM")
                            || Intrinsics.areEqual(item.wxState, "WAIT_USER_CONFIRM")) {
                        actionable.add(element);
                    }
                }
                if (actionable.isEmpty()) {
                    // With nothing actionable, both stored dismissal keys are removed, so the next
                    // actionable item takes the no-dismissal path and is shown at once.
                    activity.getSharedPreferences("wechat_payout_pending_alert", 0).edit().remove("dismissed_at").remove("dismissed_max_pending_id").apply();
                    // Every path ends with exactly one task posted to the UI thread:
                    // CompletionNotifier 0 when empty, CompletionNotifier 1 when suppressed (both
                    // answer false), or the dialog task.
                    activity.runOnUiThread(new CompletionNotifier(callback, 0));
                } else {
                    // Finds the largest itemId among actionable items; for ids 3, 7 and 5, max
                    // ends as 7. The list is non-empty here, so the first item seeds the scan.
                    Iterator iterator = actionable.iterator();
                    Integer max;
                    if (!iterator.hasNext()) {
                        max = null;
                    } else {
                        max = ((PendingItem) iterator.next()).itemId;
                        while (iterator.hasNext()) {
                            Integer id = ((PendingItem) iterator.next()).itemId;
                            if (((Comparable) max).compareTo((Object) id) < 0) {
                                max = id;
                            }
                        }
                    }
                    // A null max becomes 0, which cannot exceed a positive stored id, so that case
                    // falls through to the time check.
                    int currentMaxId = max != null ? max : 0;
                    SharedPreferences preferences = activity.getSharedPreferences("wechat_payout_pending_alert", 0);
                    long dismissedAt = preferences.getLong("dismissed_at", 0L);
                    int dismissedMaxId = preferences.getInt("dismissed_max_pending_id", 0);
                    // A dismissal hides the alert for 12 hours unless a newer pending item shows up.
                    PresentDecision presentDecision;
                    // A stored dismissal counts only when both its time and its id are positive;
                    // missing keys read as 0 and give show true with the second flag false.
                    if (dismissedAt > 0L && dismissedMaxId > 0) {
                        // The second flag is true only here, when an item newer than the dismissed
                        // one exists; a dismissal stored at id 40 with a current max of 42 shows
                        // at once.
                        if (currentMaxId > dismissedMaxId) {
                            presentDecision = new PresentDecision(true, true);
                        } else {
                            // Otherwise the alert stays hidden until 43,200,000 ms have passed: a
                            // dismissal 5 hours ago gives 18,000,000 ms, so show is false; after
                            // 13 hours it shows again.
                            boolean recentlyDismissed = System.currentTimeMillis() - dismissedAt < 43200000L;
                            presentDecision = new PresentDecision(!recentlyDismissed, false);
                        }
                    } else {
                        presentDecision = new PresentDecision(true, false);
                    }
                    // A hidden alert still reaches the callback, through CompletionNotifier 1.
                    if (!presentDecision.show) {
                        activity.runOnUiThread(new CompletionNotifier(callback, 1));
                    } else {
                        // The dialog task receives the activity, callback, activity id, actionable
                        // items, the current max id and the decision.
                        activity.runOnUiThread(new CampusNoticeRunnable(activity, callback, activityId, actionable, currentMaxId, presentDecision));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
