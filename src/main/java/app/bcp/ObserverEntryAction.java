/*
 * Deferred action tied to one Bcp0Controller and task id. Mode 0 joins the task, mode 1 tries to
 * open it in observer mode, and any other mode declines it. Observer entry runs a chain of checks
 * on the controller and its join list and stops silently at the first one that fails. When all
 * checks pass, it marks an action in progress, tracks and flushes an analytics click, and starts
 * the talk screen with the observer extras. Every call returns Unit.
 */
package app.bcp;

import android.content.Context;
import android.content.Intent;

import app.campus.AnalyticsTracker;
import app.campus.AppUtils;
import app.campus.Navigator;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Bcp.BcptalkController;

import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ObserverEntryAction implements Function0 {
    public final Bcp0Controller controller;
    public final int taskId;
    public final int mode;

    public ObserverEntryAction(Bcp0Controller controller, int taskId, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.taskId = taskId;
    }

    @Override
    public final Object invoke() {
        int i = this.taskId;
        Bcp0Controller this$0 = this.controller;
        switch (this.mode) {
            case 0:
                int i2 = Bcp0Controller.INIT_MARKER;
                // Throws NullPointerException if the action was built with a null controller.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.joinTask(i);
                return Unit.INSTANCE;
            case 1:
                int i3 = Bcp0Controller.INIT_MARKER;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (this$0.canInteract()) {
                    // The pending entry is cancelled as soon as interaction is allowed, before the
                    // in-progress check, so even a tap that goes on to be blocked clears it.
                    this$0.cancelPendingEntry();
                    if (!this$0.getActionInProgress()) {
                        // Stops when existingTaskId gives null; a non-null result is the key used
                        // to read the row from getJoinList.
                        Integer key = this$0.existingTaskId(i);
                        if (key != null) {
                            int intValue = key;
                            Map taskRow = (Map) this$0.getJoinList().get(key);
                            // The row must set can_observe to 1 and hold a non-blank string
                            // session_id. A session_id of any other type counts as missing.
                            if (taskRow != null && Navigator.asInt(0, taskRow.get("can_observe")) == 1) {
                                Object sessionValue = taskRow.get("session_id");
                                String sessionId = sessionValue instanceof String ? (String) sessionValue : null;
                                if (sessionId != null) {
                                    if (StringsKt.isBlank(sessionId)) {
                                        sessionId = null;
                                    }
                                    if (sessionId != null) {
                                        // The row's own id is used, with the join list key passed
                                        // as asInt's first argument.
                                        int observedTaskId = Navigator.asInt(intValue, taskRow.get("id"));
                                        // Set before tracking and navigation, so a repeated tap
                                        // finds the flag and stops at the check above.
                                        this$0.setActionInProgress(true);
                                        // A fresh visit id for each entry links the analytics
                                        // event to the observer_visit_id extra below.
                                        String visitId = UUID.randomUUID().toString();
                                        Intrinsics.checkNotNullExpressionValue(visitId, "toString(...)");
                                        Context context = AnalyticsTracker.appContext;
                                        AnalyticsTracker.trackEvent("observer_click", androidx.activity.result.d_2.h(observedTaskId, "bcp_observer:"), null, observedTaskId, visitId, 4);
                                        AnalyticsTracker.flushEvents();
                                        String accountId = AppUtils.getAccountId(this$0);
                                        // The screen starts only with a non-blank account id;
                                        // without one the click is still tracked and flushed, but
                                        // nothing opens.
                                        if (accountId != null && !StringsKt.isBlank(accountId)) {
                                            Intent intent = new Intent(this$0, (Class<?>) BcptalkController.class);
                                            intent.putExtra("task_id", observedTaskId);
                                            intent.putExtra("observer_mode", true);
                                            intent.putExtra("observer_session_id", sessionId);
                                            intent.putExtra("observer_visit_id", visitId);
                                            intent.putExtra("observer_account_id", accountId);
                                            this$0.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                int i4 = Bcp0Controller.INIT_MARKER;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.declineTask(i);
                return Unit.INSTANCE;
        }
    }
}
