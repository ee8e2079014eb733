/*
 * Decides whether the current user's campus registration needs checking and starts that check.
 * checkRegistration reports TRUE at once for an activity that is not resumed, or for a cached
 * registration of the current user, except on LanvivikViewController, which fetches the status. It
 * reports FALSE while a check is pending or no user is signed in. Otherwise it sets pendingCheck
 * and requests the result notice under a fresh requestCounter id. CampusNoticeRunnable reads
 * handledNotices and requestCounter and calls sendVerifyAck once it handles a notice.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import app.bcp.ApiResultAdapter;
import actions.RegistrationStatusHandler;
import actions.Supplier;
import app.analytics.SwitchFunction;
import app.campus.ApiClient;
import app.campus.AppUtils;

import android.app.Activity;
import android.content.Context;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CampusRegistrationHelper {
    public static final String TAG = "CampusRegistrationHelper";
    /**
     * Keys of the form accountId:verifyId:status for notices already shown. The set lives only in
     * memory, so it empties when the process restarts.
     */
    public static final LinkedHashSet handledNotices = new LinkedHashSet();
    /**
     * Incremented once per network check. Its current value marks the newest request, and
     * CampusNoticeRunnable treats any other id as stale.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Set before each fetch; while it is true, further checkRegistration calls report FALSE.
     */
    public static volatile boolean pendingCheck;

    /**
     * In-memory copy of the registered_user_id preference. Being volatile, a write or clear on one
     * thread is seen by reads on others.
     */
    public static volatile String registeredUserId;

    /**
     * Sends action=ack with verify_id as a decimal string; the caller gets no result back.
     */
    public static void sendVerifyAck(Context context, int verifyId) {
        Intrinsics.checkNotNullParameter(context, "context");
        String url = "https://service.example/schoolverify/resultnotice";
        ApiClient.requestDefaults(url, MapsKt.mapOf(new kotlin.Pair("action", "ack"), new kotlin.Pair("verify_id", String.valueOf(verifyId))), null, context, null, new SwitchFunction(20), 20);
    }

    /**
     * True only for a live activity whose lifecycle state is at least RESUMED. Activities that are
     * not LifecycleOwner instances, or that have no state, give false.
     */
    public static boolean isActivityResumed(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        LifecycleOwner owner = activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
        if (owner != null) {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle != null) {
                Lifecycle.State state = lifecycle.getCurrentState();
                // RESUMED is the highest Lifecycle.State, so this is true only in the resumed
                // state. CREATED or STARTED give false.
                return state != null && state.compareTo(Lifecycle.State.RESUMED) >= 0;
            }
            return false;
        }
        return false;
    }

    public static void clearRegisteredUser(Context context) {
        registeredUserId = null;
        // Removes both the cache and the stored preference, so the next loadRegisteredUserId call
        // returns null.
        context.getApplicationContext().getSharedPreferences("campus_registration_reminder", 0).edit().remove("registered_user_id").apply();
    }

    /**
     * Returns the cached id, else the stored one, which is then cached. Null, or values StringsKt.isBlank
     * rejects, return null and are not cached.
     */
    public static String loadRegisteredUserId(Activity activity) {
        String userId;
        String cached = registeredUserId;
        // A cached blank string is skipped, and the preference is read again.
        if (cached != null && !StringsKt.isBlank(cached)) {
            return cached;
        }
        String string = activity.getApplicationContext().getSharedPreferences("campus_registration_reminder", 0).getString("registered_user_id", null);
        if (string == null || StringsKt.isBlank(string)) {
            userId = null;
        } else {
            userId = string;
        }
        if (userId != null) {
            registeredUserId = userId;
        }
        return userId;
    }

    public static void checkRegistration(Activity activity, boolean checkCachedRegistration, kotlin.jvm.functions.Function1 resultCallback, int flags) {
        Supplier supplier = new Supplier(1);
        // Bit 4 of flags selects the default value of checkCachedRegistration.
        if ((flags & 4) != 0) {
            checkCachedRegistration = false;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        // An activity that is not resumed reports TRUE without making any request.
        if (!isActivityResumed(activity)) {
            resultCallback.invoke(Boolean.TRUE);
            return;
        }
        // Feature switch, currently off.
        Boolean disabled = Boolean.FALSE;
        if (disabled) {
            resultCallback.invoke(Boolean.TRUE);
            return;
        }
        // A check already in flight, or a closing activity, reports FALSE instead of starting
        // another request.
        if ((pendingCheck) || activity.isFinishing() || activity.isDestroyed()) {
            resultCallback.invoke(disabled);
            return;
        }
        String userId = AppUtils.getUserId(activity);
        // No signed-in user, or a blank id, also reports FALSE.
        if (userId == null || StringsKt.isBlank(userId)) {
            resultCallback.invoke(disabled);
            return;
        }
        if (checkCachedRegistration) {
            String loadRegisteredUserId = loadRegisteredUserId(activity);
            if (loadRegisteredUserId != null) {
                // A cached registration for the current user skips the fetch.
                // LanvivikViewController is the exception and rechecks status.
                if (loadRegisteredUserId.equals(AppUtils.getUserId(activity))) {
                    if (!(activity instanceof LanvivikViewController)) {
                        resultCallback.invoke(Boolean.TRUE);
                        return;
                    }
                    // pendingCheck is set before the status fetch, so it blocks new checks just as
                    // the network path does.
                    pendingCheck = true;
                    CampusVerificationRepository.fetchStatus(activity, new RegistrationStatusHandler(activity, loadRegisteredUserId, supplier, resultCallback, 2));
                    return;
                }
                // A stored registration of another user is cleared, and the full check below runs.
                clearRegisteredUser(activity);
            }
        }
        pendingCheck = true;
        String currentUserId = AppUtils.getUserId(activity);
        String url = "https://service.example/schoolverify/resultnotice";
        // incrementAndGet gives this request a new id. With the counter at 3, this call uses 4,
        // and any callback still holding 3 is now stale.
        ApiClient.requestDefaults(url, kotlin.collections.MapsKt.emptyMap(), null, activity, null, new ApiResultAdapter(new ActivityUiCallback(activity, currentUserId, resultCallback, requestCounter.incrementAndGet(), supplier), 1), 20);
    }
}
