package app.campus;

import android.app.Activity;

/**
 * Passes a result to the UI thread as a RewardOpenTask. Here mode 0 builds the open-result task
 * (RewardOpenTask mode 1), and any other mode builds the list task (RewardOpenTask mode 0).
 */
public final class RewardTaskCallback implements r4.l_2 {
    public final int mode;
    public final Activity activity;
    public final String userId;
    public final r4.a_2 action;
    public final Object option;
    public final Object extra;

    /**
     * In mode 0, option is the claimId String and extra the sourceType. In other modes both are
     * r4.a_2: onNoPacket and onFinish.
     */
    public RewardTaskCallback(Activity activity, String userId, r4.a_2 action, Object option, Object extra, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.userId = userId;
        this.action = action;
        this.option = option;
        this.extra = extra;
    }

    public final Object c(Object obj) {
        switch (this.mode) {
            case 0: {
                d4.c_2 result = (d4.c_2) obj;
                Activity activity = this.activity;
                s4.j_2.e(activity, "$activity");
                String userId = this.userId;
                r4.a_2 onRefresh = this.action;
                s4.j_2.e(onRefresh, "$onRefresh");
                String sourceType = (String) this.extra;
                s4.j_2.e(sourceType, "$sourceType");
                activity.runOnUiThread(new RewardOpenTask(activity, userId, result, onRefresh, (String) this.option, sourceType));
                return d4.f_2.c;
            }
            default: {
                d4.c_2 result = (d4.c_2) obj;
                Activity activity = this.activity;
                s4.j_2.e(activity, "$activity");
                String userId = this.userId;
                r4.a_2 isActive = this.action;
                r4.a_2 onNoPacket = (r4.a_2) this.option;
                r4.a_2 onFinish = (r4.a_2) this.extra;
                activity.runOnUiThread(new RewardOpenTask(activity, userId, isActive, result, onNoPacket, onFinish));
                return d4.f_2.c;
            }
        }
    }
}
