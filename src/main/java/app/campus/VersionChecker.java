/*
 * Holds shared update and claim state, and refreshes a user's pending-payout and reward-claim
 * status. refreshPendingStatus first posts a UI update to the main thread. For a non-blank user id
 * it then issues two requests. Each request result goes to a VideoDiskCache callback built with
 * its own action and code.
 */
package app.campus;

import androidx.lifecycle.MutableLiveData;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import app.bcp.VideoDiskCache;
import app.cysalor.ViewActionFunction;
import okhttp3.OkHttpClient;
import app.lanvivik.DispatchLambda;
import app.settings.PrivacyUpdateRunnable;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class VersionChecker {
    public static String channel;
    public static boolean channelMatched;
    public static boolean forceUpdateShown;
    public static boolean dialogShowing;

    /**
     * The same instance is also published as claimableState, so a post through either name reaches
     * observers of both.
     */
    public static final MutableLiveData statusLiveData = new MutableLiveData();
    // The claim status LiveData under the name the reward callbacks use.
    public static final MutableLiveData claimableState = statusLiveData;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void refreshPendingStatus(Activity activity) {
        String userId = AppUtils.getUserId(activity);
        // matched is true only when the current user id equals the stored channel and
        // channelMatched is set; a null user id matches a null channel, since areEqual treats two
        // nulls as equal.
        boolean matched = Intrinsics.areEqual(userId, channel) ? channelMatched : false;
        // This post happens even when the user id is null or blank.
        mainHandler.post(new PrivacyUpdateRunnable(activity, userId, true, matched, 1));
        // Neither network request is made for a null or blank user id.
        if (userId != null && !StringUtils.isBlank(userId)) {
            ViewActionFunction pendingAction = new ViewActionFunction(3);
            String pendingUserId = AppUtils.getUserId(activity);
            OkHttpClient client = ApiClient.client;
            // One empty config map is shared by both requests.
            java.util.Map config = kotlin.collections.MapsKt.emptyMap();
            ApiClient.requestDefaults("https://campus-app.example/app/wechatpayoutpending", config, null, activity, null,
                    new VideoDiskCache(activity, pendingUserId, pendingAction, 24), 20);
            DispatchLambda statusAction = new DispatchLambda(26);
            String statusUserId = AppUtils.getUserId(activity);
            ApiClient.requestDefaults("https://campus-app.example/app/rewardclaimstatus", config, null, activity, null,
                    new VideoDiskCache(activity, statusUserId, statusAction, 20), 20);
        }
    }
}
