/*
 * Function0 whose kind picks one of three actions for a host activity. Kind 0 handles a pending
 * task id kept in ToastManager. Kind 1 opens a screen chosen by ToastManager's last message. Any
 * other kind restarts GrowthManager's periodic upgrade check when the activity is GrowthManager's
 * current one. Every branch returns Unit.
 */
package app.campus;

import android.app.Activity;
import android.content.Intent;

import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;

import app.callbacks2.UiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class PushActionTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Activity activity;

    public PushActionTask(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        boolean startPeriodic = false;
        Activity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // Nothing happens when no id is pending; otherwise the banner is dismissed, and
                // for a positive id a request is sent with the id as "task_id".
                Integer pendingId = ToastManager.pendingId;
                if (pendingId != null) {
                    int taskId = pendingId.intValue();
                    String userId = AppUtils.userId(activity);

                    if (!Intrinsics.areEqual(userId, AppUtils.userId(activity))) {
                        ToastManager.dismissBanner();
                    } else {
                        ToastManager.dismissBanner();
                        // Example: an id of 0 or -1 only dismisses the banner, while id 7 also
                        // sends the request with a UiCallback holding 7, the activity and the user
                        // id.
                        if (taskId > 0) {
                            String url = "https://service.example/bcp/enterbcptalkqualify";
                            ApiClient.requestDefaults(url, app.util.HashUtils.r("task_id", pendingId), null, activity, null,
                                    new UiCallback(taskId, 5, activity, userId), 20);
                        }
                    }
                }

                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                String lastMessage = ToastManager.lastMessage;
                ToastManager.dismissToast();
                // Only the exact string "topicpool" opens the vote screen; any other value,
                // including null, opens the tab.
                if (Intrinsics.areEqual(lastMessage, "topicpool")) {
                    String message = "websocket-topicpool".concat(" → TopicPoolVote");
                    Intrinsics.checkNotNullParameter(message, "message");
                    Intent intent = new Intent(activity, TopicPoolVoteController.class);
                    activity.startActivity(intent);
                } else {
                    Navigator.openBcpTab(activity, "websocket-push");
                }

                return kotlin.Unit.INSTANCE;
            }
            default:
                Intrinsics.checkNotNullParameter(activity, "$host");
                // Ignored unless this activity is the one GrowthManager currently holds.
                if (GrowthManager.currentActivity.get() == activity) {
                    // periodicActive keeps the task from being stacked: it is posted with a
                    // 20-second delay only when it is not already marked active.
                    if (!GrowthManager.periodicActive) {
                        startPeriodic = true;
                    }

                    if (startPeriodic) {
                        GrowthManager.periodicActive = true;
                        GrowthManager.mainHandler.postDelayed(GrowthManager.periodicTask, 20000L);
                    }

                    GrowthManager.checkUpgrade(GrowthManager.instance, true, 2);
                }

                return kotlin.Unit.INSTANCE;
        }
    }
}
