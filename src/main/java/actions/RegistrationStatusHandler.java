/*
 * Takes the result of a campus verification status check and moves the rest of the work to the UI
 * thread. There it clears the helper's pending flag, decides whether the cached registration still
 * holds, and drops it if not. The outcome is then passed to resultCallback as a boolean. invoke
 * itself returns Unit at once, before that UI work has necessarily run.
 */
package actions;

import android.app.Activity;

import com.lordetor.qlb.pages.User.CampusIdentity.CampusRegistrationHelper;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationState;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationStatus;

import app.campus.AppUtils;

/**
 * Kind 2: the status recheck for a cached registration. While the same user is still verified
 * the check ends (TRUE); otherwise the cached registration is dropped and the caller goes on
 * (FALSE).
 */
public final class RegistrationStatusHandler implements kotlin.jvm.functions.Function1 {
    public final Activity activity;
    public final String userId;
    public final kotlin.jvm.functions.Function0 canPresent;
    public final kotlin.jvm.functions.Function1 resultCallback;
    public final int kind;

    public RegistrationStatusHandler(Activity activity, String userId, kotlin.jvm.functions.Function0 canPresent,
                                     kotlin.jvm.functions.Function1 resultCallback, int kind) {
        this.activity = activity;
        this.userId = userId;
        this.canPresent = canPresent;
        this.resultCallback = resultCallback;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        CampusVerificationStatus status = (CampusVerificationStatus) value;
        activity.runOnUiThread(() -> {
            CampusRegistrationHelper.pendingCheck = false;
            // All three must hold: a non-null status, VERIFIED state, and a signed-in user
            // matching the one captured in userId. If the account changed during the check, the
            // result is false even for a verified status.
            boolean stillVerified = status != null && status.state == CampusVerificationState.VERIFIED
                    && userId.equals(AppUtils.getUserId(activity));
            if (!stillVerified) {
                // The clear happens before the callback, so the caller sees the registration
                // already gone when it gets false.
                CampusRegistrationHelper.clearRegisteredUser(activity);
            }
            resultCallback.invoke(stillVerified);
        });
        return kotlin.Unit.INSTANCE;
    }
}
