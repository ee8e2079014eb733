/*
 * Handles a dialog button for a reward claim. Users without WeChat bound, or whose host is not an
 * AppCompatActivity, are sent to WeChatRewardBindViewController; otherwise it posts a claim
 * request through ApiClient. The AppUtils.pendingSync flag it sets blocks further claims until the
 * mode 0 path of RewardClaimCallback clears it.
 */
package app.campus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.school.CallbackHandler;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class RewardBindClickListener implements DialogInterface.OnClickListener {
    public final ClaimStatus status;
    public final Activity activity;
    public final ClaimItem item;

    public RewardBindClickListener(ClaimStatus status, Activity activity, ClaimItem item) {
        this.status = status;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ClaimStatus claimStatus = this.status;
        Activity activity = this.activity;
        ClaimItem claimItem = this.item;
        Intrinsics.checkNotNullParameter(claimStatus, "$status");
        if (claimStatus.wechatBound) {
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                // statementId is sent only when it is positive; zero or a negative value sends an
                // empty parameter map.
                int statementId = claimItem.statementId;
                // Only one claim request at a time
                if (!AppUtils.pendingSync) {
                    // The flag is set before the request is issued, so a second tap while the
                    // request is in flight does nothing.
                    AppUtils.pendingSync = true;
                    // Mode 0 with no follow-up callback: its result path clears pendingSync,
                    // broadcasts the status change and shows the outcome.
                    RewardClaimCallback callback = new RewardClaimCallback(appCompatActivity, null, 0);
                    Map params = new LinkedHashMap<>();
                    if (statementId > 0) {
                        params.put("statement_id", statementId);
                    }
                    ApiClient.request$default("https://rewards.example/app/rewardclaim", params, null, appCompatActivity, null, new CallbackHandler(7, callback), 20);
                }
            } else {
                activity.startActivity(new Intent(activity, WeChatRewardBindViewController.class));
            }
        } else {
            activity.startActivity(new Intent(activity, WeChatRewardBindViewController.class));
        }
    }
}
