/*
 * Loads a user's growth progress in up to two requests and passes the result, or null, to a
 * caller-supplied callback. Mode 0 handles the first response, and a viewer who is not the owner
 * gets null at once. Otherwise growth.progress is read, and only a present, enabled growth with
 * parseable progress is published to GrowthManager and reported. Any gap sends a fallback request
 * whose response reaches a new instance in mode 1. The two constructors differ only in parameter
 * order, which fixes the mode.
 */
package app.settings;

import androidx.appcompat.app.AppCompatActivity;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.GrowthManager;
import app.data.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class GrowthPermissionCallback implements kotlin.jvm.functions.Function1 {
    // 0 checks the cached growth state, 1 handles the fallback request's response.
    public final int mode;
    public final AppCompatActivity activity;
    public final kotlin.jvm.functions.Function1 callback;
    public final String owner;

    /**
     * Owner-first argument order builds the mode 1 handler; the activity-first constructor below
     * builds mode 0.
     */
    public GrowthPermissionCallback(String owner, AppCompatActivity activity, kotlin.jvm.functions.Function1 callback) {
        this.mode = 1;
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    public GrowthPermissionCallback(AppCompatActivity activity, String owner, kotlin.jvm.functions.Function1 callback) {
        this.mode = 0;
        this.activity = activity;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.functions.Function1 resultCallback;
        UserGrowthProgress progressResult;
        int mode = this.mode;
        UserGrowthProgress userGrowthProgress = null;
        app.json.JsonObject growth = null;
        app.json.JsonObject user = null;
        if (mode != 0) {
            Intrinsics.checkNotNullParameter(this.owner, "$owner");
            // A failed kotlin.Result is treated like an empty response and ends in a null
            // progress.
            obj = d4.ResultShim.unbox(obj);
            if (obj instanceof kotlin.Result.Failure) {
                obj = null;
            }
            app.json.JsonObject response = (app.json.JsonObject) obj;
            kotlin.jvm.functions.Function1 callback = this.callback;
            if (response != null) {
                user = response.getObject("user");
            }
            // The response must describe the owner, and the owner must still be the signed-in user
            // when it arrives; otherwise the callback receives null.
            if (Intrinsics.areEqual(user != null ? user.getString("user_id", "") : null, this.owner) && Intrinsics.areEqual(AppUtils.getUserId(this.activity), this.owner) && user != null) {
                userGrowthProgress = AppUtils2.parseGrowthState(user);
            }
            callback.invoke(userGrowthProgress);
            return kotlin.Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(this.owner, "$owner");
        if (!Intrinsics.areEqual(AppUtils.getUserId(this.activity), this.owner)) {
            resultCallback = this.callback;
            progressResult = null;
        } else {
            obj = d4.ResultShim.unbox(obj);
            if (obj instanceof kotlin.Result.Failure) {
                obj = null;
            }
            app.json.JsonObject response = (app.json.JsonObject) obj;
            if (response != null) {
                growth = response.getObject("growth");
            }
            if (growth == null) {
                userGrowthProgress = null;
            } else if (growth != null) {
                app.json.JsonObject progressJson = growth.getObject("progress");
                if (progressJson != null) {
                    userGrowthProgress = AppUtils2.parseGrowthState(progressJson);
                }
            }
            // In any of these three cases the callback is not called here; it is reached later
            // through mode 1 once the fallback response comes back.
            if (growth == null || !growth.getBoolean("enabled", false) || userGrowthProgress == null) {
                okhttp3.OkHttpClient client = ApiClient.client;
                ApiClient.requestDefaults("https://app.example/app1/geteditinfo", app.util.HashUtils.r("growth_only", 1), null, this.activity, null, new GrowthPermissionCallback(this.owner, this.activity, this.callback), 20);
                return kotlin.Unit.INSTANCE;
            }
            GrowthManager growthManager = GrowthManager.instance;
            // The state is stored in GrowthManager before the caller sees it.
            GrowthManager.onStateUpdated(growth, this.owner);
            resultCallback = this.callback;
            progressResult = userGrowthProgress;
        }
        resultCallback.invoke(progressResult);
        return kotlin.Unit.INSTANCE;
    }
}
