/*
 * Turns the outcome of a claim request into UI work, with the mode picking the branch. Mode 0
 * takes a ClaimResult and any other mode takes an error message String. Both hand the work to a
 * TaskRunnable on the activity's UI thread and pass along the optional follow-up callback.
 */
package app.campus;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.TaskRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class RewardClaimCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final AppCompatActivity activity;
    public final kotlin.jvm.functions.Function1 callback;

    public RewardClaimCallback(AppCompatActivity activity, kotlin.jvm.functions.Function1 callback, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                AppCompatActivity appCompatActivity = this.activity;
                kotlin.jvm.functions.Function1 resultCallback = this.callback;
                ClaimResult claimResult = (ClaimResult) obj;
                Intrinsics.checkNotNullParameter(appCompatActivity, "$activity");
                Intrinsics.checkNotNullParameter(claimResult, "result");
                // Releases the one-claim-at-a-time guard that RewardBindClickListener sets.
                AppUtils.pendingSync = false;
                // setPackage limits the status-change broadcast to receivers inside this app.
                appCompatActivity.sendBroadcast(new Intent("com.lordetor.qlb.RewardClaimStatusDidChange").setPackage(appCompatActivity.getPackageName()));
                // resultCallback may be null, as it is when RewardBindClickListener builds this
                // callback.
                appCompatActivity.runOnUiThread(new TaskRunnable(claimResult, appCompatActivity, resultCallback, 7));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String msg = (String) obj;
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(msg, "msg");
                // Unlike mode 0, this path leaves pendingSync untouched.
                activity.runOnUiThread(new TaskRunnable(activity, msg, this.callback, 9));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
