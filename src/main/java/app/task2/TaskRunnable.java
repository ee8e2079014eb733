/*
 * Runs one of several deferred UI tasks, chosen by an integer tag, against a single target object
 * supplied at construction. Tags 22 and 5 repost this same instance on the target's handler, so
 * they repeat as polling loops until their guard fails. The other handled tags run once, and
 * unhandled tags do nothing.
 */
package app.task2;

import app.campus.AppWebSocket;
import app.json.JsonObject;
import app.util.Intrinsics;
import app.voucher.VoucherResponseHandler;

import kotlin.jvm.functions.Function0;

import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;
import com.lordetor.qlb.utils.DiscussionConnectionHint;

/**
 * App runnables the optimiser merged into one class: taskType selects the branch in run, and target
 * is cast to the type that branch expects, so a mismatched pair fails with ClassCastException. The
 * library and SDK runnables merged with them are TaskRunnableInternals.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Branch selector read by run; it never changes, so a reposted instance repeats the same
     * branch.
     */
    public final int taskType;
    /**
     * Each branch casts this to its own type; only tag 18 tolerates null.
     */
    public final Object target;

    public TaskRunnable(int type, Object value) {
        this.taskType = type;
        this.target = value;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 22: {
                VoucherActivity voucherActivity = (VoucherActivity) this.target;
                // Polling continues only while the activity is resumed and in detail mode; once
                // either fails, no repost happens and the loop ends.
                if (voucherActivity.resumed && Intrinsics.areEqual(voucherActivity.mode, "detail")) {
                    VoucherResponseHandler handler2 = new VoucherResponseHandler(voucherActivity, 1);
                    voucherActivity.request("listing", new JsonObject(), handler2);
                    // Reposting this instance repeats the listing request every 3000 ms.
                    voucherActivity.mainHandler.postDelayed(this, 3000L);
                }
                return;
            }
            case 21: {
                int stateFlag = LanvivikViewController.stateFlag;
                ((LanvivikViewController) this.target).requestFeedRefresh("registration-visible-covers-ready");
                return;
            }
            case 20: {
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            }
            case 19: {
                MessageReplyPeekViewController messageReplyPeekViewController = (MessageReplyPeekViewController) this.target;
                // The indicator is hidden only when neither a topic load nor a trigger result is
                // pending; otherwise it is left as is and nothing is rescheduled.
                if (!messageReplyPeekViewController.topicLoadPending
                        && messageReplyPeekViewController.topicTrigger.pendingResult == null) {
                    View view = messageReplyPeekViewController.loadingIndicator;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingIndicator");
                        // An unset loadingIndicator ends in an exception here rather than being
                        // skipped.
                        throw null;
                    }
                    // 8 is View.GONE, so the indicator also gives up its layout space.
                    view.setVisibility(8);
                }
                return;
            }
            case 18: {
                Function0 supplier = (Function0) this.target;
                if (supplier != null) {
                    // The supplier's return value is discarded.
                    supplier.invoke();
                }
                return;
            }
            case 5: {
                Bcp0Controller controller = (Bcp0Controller) this.target;
                // An inactive page skips the repost below, which stops the loop.
                if (controller.getPageActive()) {
                    DiscussionConnectionHint connectionHint = controller.connectionHint;
                    if (connectionHint == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionHint");
                        throw null;
                    }
                    AppWebSocket webSocket = AppWebSocket.INSTANCE;
                    // The hint shows connected only when the socket session is alive and
                    // authenticated.
                    connectionHint.updateHint(true, AppWebSocket.isSessionAlive() && AppWebSocket.authenticated);
                    // Idle refresh needs the screen active, focused, not finishing, touched,
                    // busy or refreshing, and at least 30000 ms (30 s) since the last interaction.
                    if (controller.getPageActive() && !controller.isFinishing() && !controller.isDestroyed()
                            && controller.hasWindowFocus() && !controller.getTouching() && !controller.getActionInProgress()
                            && !controller.getMembershipChanging() && !controller.getRefreshInFlight()
                            && SystemClock.uptimeMillis()
                                    - controller.getLastInteractionAt() >= 30000L) {
                        // With the last interaction at uptime 100000 ms, a tick at 125000 ms sees
                        // 25000 ms and skips, while a tick at 131000 ms sees 31000 ms and
                        // refreshes.
                        controller.refreshList(false, false);
                    }
                    // A 1000 ms repost keeps the hint current and lets the idle check fire within
                    // about a second of becoming due.
                    controller.handler.postDelayed(this, 1000L);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Stores type and object as the two-argument constructor does; recyclerView is not kept.
     */
    public TaskRunnable(RecyclerView recyclerView, Object object, int type) {
        this.taskType = type;
        this.target = object;
    }
}
