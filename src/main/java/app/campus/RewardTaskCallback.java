/*
 * Receives a request Result and moves its handling onto the activity's UI thread by wrapping it in
 * a RewardOpenTask. Mode 0 builds an open task (RewardOpenTask mode 1) from onRefresh, claimId and
 * sourceType. Any other mode builds a list task (RewardOpenTask mode 0) from isActive, onNoPacket
 * and onFinish. Neither branch parses anything, and both return Unit.
 */
package app.campus;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class RewardTaskCallback implements kotlin.jvm.functions.Function1 {
    /**
     * 0 selects the open path; any other value selects the list path.
     */
    public final int mode;
    public final Activity activity;
    public final String userId;
    /**
     * Holds onRefresh in mode 0 and the isActive check in other modes.
     */
    public final kotlin.jvm.functions.Function0 action;
    public final Object option;
    public final Object extra;

    /**
     * In mode 0, option is the claimId String and extra the sourceType. In other modes both are
     * kotlin.jvm.functions.Function0: onNoPacket and onFinish.
     */
    public RewardTaskCallback(Activity activity, String userId, kotlin.jvm.functions.Function0 action, Object option, Object extra, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.userId = userId;
        this.action = action;
        this.option = option;
        this.extra = extra;
    }

    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                kotlin.Result result = (kotlin.Result) obj;
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                String userId = this.userId;
                kotlin.jvm.functions.Function0 onRefresh = this.action;
                // onRefresh and sourceType must be non-null here, while claimId may be null and is
                // passed through unchanged.
                Intrinsics.checkNotNullParameter(onRefresh, "$onRefresh");
                String sourceType = (String) this.extra;
                Intrinsics.checkNotNullParameter(sourceType, "$sourceType");
                activity.runOnUiThread(new RewardOpenTask(activity, userId, result, onRefresh, (String) this.option, sourceType));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.Result result = (kotlin.Result) obj;
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                String userId = this.userId;
                kotlin.jvm.functions.Function0 isActive = this.action;
                kotlin.jvm.functions.Function0 onNoPacket = (kotlin.jvm.functions.Function0) this.option;
                kotlin.jvm.functions.Function0 onFinish = (kotlin.jvm.functions.Function0) this.extra;
                // The calling thread only schedules the task; the activity state checks happen
                // later, inside RewardOpenTask.
                activity.runOnUiThread(new RewardOpenTask(activity, userId, isActive, result, onNoPacket, onFinish));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
