/*
 * A no-argument action that records the dismissal of a pending alert in shared preferences. It
 * saves the current time and the given max pending id. With kind 0 it also opens the bind screen;
 * any other kind only records.
 */
package app.campus;

import android.app.Activity;
import android.content.Intent;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import kotlin.jvm.internal.Intrinsics;

public final class DismissPendingAlertAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Activity activity;
    /**
     * Stored with the dismissal time, so later checks can tell which pending ids this dismissal
     * already covered.
     */
    public final int maxPendingId;

    public DismissPendingAlertAction(Activity activity, int maxPendingId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.maxPendingId = maxPendingId;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // apply() writes to disk asynchronously. The new values are visible at once
                // through the same SharedPreferences object, and the screen below can start
                // without waiting for the write.
                activity.getSharedPreferences("wechat_payout_pending_alert", 0).edit()
                        .putLong("dismissed_at", System.currentTimeMillis())
                        .putInt("dismissed_max_pending_id", this.maxPendingId)
                        .apply();
                // Launched from the given activity, after the dismissal is recorded.
                activity.startActivity(new Intent(activity, WeChatRewardBindViewController.class));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                activity.getSharedPreferences("wechat_payout_pending_alert", 0).edit()
                        .putLong("dismissed_at", System.currentTimeMillis())
                        .putInt("dismissed_max_pending_id", this.maxPendingId)
                        .apply();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
