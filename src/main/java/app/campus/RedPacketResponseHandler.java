package app.campus;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * ApiClient callback of the red-packet requests; mode picks the request. Mode 1 (the pending
 * packet list of presentRedPacket): extras are canPresent, onRefresh and the completion. Mode 0
 * (openRewardPacket): extras are onRefresh, the reward key and the source type. Either way the
 * Result is handed to RewardOpenTask, which clears RedPacketDialogs.requesting first.
 */
public final class RedPacketResponseHandler implements Function1 {
    public final Activity activity;
    public final String userKey;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;

    public RedPacketResponseHandler(Activity activity, String userKey, Object first, Object second, Object third, int mode) {
        this.activity = activity;
        this.userKey = userKey;
        this.first = first;
        this.second = second;
        this.third = third;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object result) {
        if (mode == 1) {
            new RewardOpenTask(activity, userKey, (Function0) first, (kotlin.Result) result, (Function0) second, (Function0) third).run();
        } else {
            new RewardOpenTask(activity, userKey, (kotlin.Result) result, (Function0) first, (String) second, (String) third).run();
        }
        return kotlin.Unit.INSTANCE;
    }
}
