/*
 * A Runnable that carries out one of four UI follow-ups chosen by kind. Kind 2 decides whether an
 * invite page shows its activities or an error. Kind 1 toasts the outcome of a topic-pool
 * confirmation, and kind 0 shows an optional server message and finishes a refresh. Kind 3, the
 * only kind the second constructor sets, stores a pending count in the topic-pool state and
 * refreshes the top Bcp0Controller. What payload and host hold, and what flag means, change with
 * kind.
 */
package app.bcp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;

import app.campus.ActivityTracker2;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.MessageType;
import app.campus.ToastManager;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;
import com.lordetor.qlb.utils.BottomNavBar;

import invite.ui.CampusInviteController;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BcpTaskRunnable implements Runnable {
    public final int kind;
    /**
     * This is a controller for kind 2, a boxed kotlin.Result for kinds 1 and 3, and a nullable
     * JsonObject for kind 0.
     */
    public final Object payload;
    /**
     * This is a user id String for kind 2, a Context for kind 3 and a controller for kinds 0 and
     * 1.
     */
    public final Object host;
    public final boolean flag;

    public BcpTaskRunnable(int n, Object object, Object object2, boolean bl) {
        this.kind = n;
        this.payload = object;
        this.host = object2;
        this.flag = bl;
    }

    @Override
    public final void run() {
        Object object2 = this.host;
        switch (this.kind) {
            case 2: {
                CampusInviteController campusInviteController = (CampusInviteController)this.payload;
                String string = (String)object2;
                boolean bl = this.flag;
                Intrinsics.checkNotNullParameter(campusInviteController, "this$0");
                // Nothing is done once the hosting activity is finishing or destroyed, since the
                // views below may no longer be usable.
                if (campusInviteController.activity.isFinishing()) return;
                if (campusInviteController.activity.isDestroyed()) return;
                // The stored user id must still equal the current one, so a result that arrives
                // after an account switch changes nothing.
                boolean bl2 = Intrinsics.areEqual(string, AppUtils.getUserId(campusInviteController.activity));
                if (bl2) {
                    // The loading indicator is hidden before choosing between content and error,
                    // so it is hidden on every path past this point.
                    View view = campusInviteController.loadingIndicator;
                    if (view != null) {
                        view.setVisibility(8);
                        // The invite shows when the activities are loaded and StringsKt.isBlank is false for
                        // page_copy, share_url and the invite number. A config invite number for
                        // which q0 is true is replaced by the default one (getLanguageTag holds
                        // the invite_no the activity list sent).
                        if (CampusActivityStore.activitiesLoaded
                                && !StringsKt.isBlank(CampusActivityStore.activityString("page_copy"))
                                && !StringsKt.isBlank(CampusActivityStore.activityString("share_url"))) {
                            String inviteNo = CampusActivityStore.activityString("invite_no");
                            if (!StringsKt.isBlank(StringsKt.isBlank(inviteNo) ? CampusActivityStore.getLanguageTag() : inviteNo)) {
                                campusInviteController.populateActivities();
                                return;
                            }
                        }
                        // A second way to show content: when the page is not in invite mode and
                        // the entry state already has cards, they are shown even if the invite
                        // fields are blank.
                        if (campusInviteController.isNotInvite
                                && !((Collection)CampusActivityStore.getEntryState(campusInviteController.activity).cards).isEmpty()) {
                            campusInviteController.populateActivities();
                            return;
                        }
                        // When flag is true, the error view stays hidden, leaving the page with
                        // neither content nor error.
                        if (bl) return;
                        View loadError = campusInviteController.loadError;
                        if (loadError != null) {
                            loadError.setVisibility(0);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("loadError");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("loadingIndicator");
                    throw null;
                }
                return;
            }
            case 1: {
                TopicPoolVoteController controller = (TopicPoolVoteController)object2;
                boolean bl = this.flag;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Object object = d4.ResultShim.unbox(this.payload);
                if (!(object instanceof kotlin.Result.Failure)) {
                    // flag picks between two fixed success texts, each shown for 1500 ms.
                    String text = bl ? "\u5df2\u786e\u8ba4\uff0c\u5f00\u59cb\u524d\u8bf7\u4fdd\u6301\u5728\u7ebf" : "\u5df2\u8bb0\u5f55\uff0c\u672c\u6b21\u4e0d\u518d\u53ec\u96c6\u4f60";
                    long l = 1500L;
                    MessageType messageType = MessageType.INFO;
                    AppUtils.showToast(controller, text, l, messageType);
                }
                Throwable throwable = d4.ResultShim.exceptionOrNull(object);
                if (throwable != null) {
                    String message = throwable.getMessage();
                    // An exception without a message falls back to a fixed failure text, so the
                    // error toast is never empty.
                    if (message == null) {
                        message = "\u786e\u8ba4\u5931\u8d25";
                    }
                    AppUtils.showToast(controller, message, 1500L, MessageType.ERROR);
                }
                return;
            }
            case 0: {
                Bcp0Controller controller = (Bcp0Controller)object2;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                app.json.JsonObject jsonObject = (app.json.JsonObject)this.payload;
                boolean bl = this.flag;
                if (jsonObject != null) {
                    // An empty msg becomes null and shows no toast. The refresh is finished in
                    // every case, even with a null payload.
                    String string = jsonObject.w("msg", "");
                    if (string != null) {
                        if (string.length() <= 0) {
                            string = null;
                        }
                        if (string != null) {
                            AppUtils.showToast(controller, string, 1500L, MessageType.INFO);
                        }
                    }
                }
                // onRefreshFinished runs on every kind 0 path, including a null payload and a
                // blank msg.
                controller.onRefreshFinished();
                return;
            }
        }
        // Kinds other than 0, 1 and 2 end up here, and only the second constructor builds one,
        // always with kind 3.
        Context context = (Context)object2;
        boolean bl = this.flag;
        // When flag is true, toasts are unpaused before the result is read, whether it succeeded
        // or failed.
        if (bl) {
            ToastManager.paused = false;
        }
        Object value = d4.ResultShim.unbox(this.payload);
        if (!(value instanceof kotlin.Result.Failure)) {
            int n = ((Number)value).intValue();
            Activity activity = ToastManager.getTopActivity();
            // The count is stored when flag is true or the count is positive. Otherwise 0 is
            // stored only while a Bcp0Controller is on top. With a count of -1, flag false and
            // another activity on top, nothing is stored, but refreshAll still runs.
            if (bl || n > 0) {
                ActivityTracker2.setTopicPoolPending(context, n);
            } else if (activity instanceof Bcp0Controller) {
                ActivityTracker2.setTopicPoolPending(context, 0);
            }
            Window window;
            View decorView;
            if (activity != null && (window = activity.getWindow()) != null) {
                decorView = window.getDecorView();
            } else {
                decorView = null;
            }
            // refreshAll runs with the top activity's decor view, or with null when there is no
            // top activity or window.
            ActivityTracker2.refreshAll(context, decorView);
            if (activity instanceof Bcp0Controller) {
                Bcp0Controller controller = (Bcp0Controller)activity;
                // A negative count is clamped, so -2 gives pool status mode 0.
                controller.setPoolStatusMode(Math.max(n, 0));
                controller.bindPoolStatus();
                BottomNavBar bottomNavBar = (BottomNavBar) controller.findViewById(com.lordetor.qlb.R.id.bottomNavBar);
                ActivityTracker2.refreshPendingState(controller, bottomNavBar);
            }
        }
        Throwable throwable = d4.ResultShim.exceptionOrNull(value);
        if (throwable != null) {
            // A failure is only logged under TopicPoolWs. No state or UI is changed.
            Log.w("TopicPoolWs", "pendingcount failed: " + throwable.getMessage());
        }
    }

    public BcpTaskRunnable(boolean bl, kotlin.Result result, Context context) {
        this.kind = 3;
        this.flag = bl;
        this.payload = result;
        this.host = context;
    }
}
