/*
 * Sends voucher API calls as JSON POSTs through one shared OkHttp client. send first requires the
 * caller's session to match the login currently stored. It then builds the request and enqueues it
 * with a VoucherCallback. Any failure before the network call is posted to the main thread as an
 * ErrorCallbackTask. currentSession rebuilds that login from the stored user id and token.
 */
package app.voucher;

import okhttp3.Request;




import app.campus.UrlUtils;
import app.campus.AppUtils;


import app.session.LoginState;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class VoucherRequests {
    /**
     * Error callbacks are posted here so they run on the main thread, after send has already
     * returned.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final okhttp3.OkHttpClient httpClient;

    static {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        // Each call is capped at 10 seconds in total, and redirects and connection retries are
        // disabled.
        builder.callTimeout(10L, TimeUnit.SECONDS);
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        builder.retryOnConnectionFailure(false);
        httpClient = builder.build();
    }

    public static void send(Activity activity, LoginState loginState, String str, app.json.JsonObject jsonObject, kotlin.jvm.functions.Function1 resultCallback) {
        Intrinsics.checkNotNullParameter(jsonObject, "data");
        Handler handler = mainHandler;
        // A null session, or one that differs from the stored login, is rejected before any
        // request is built.
        if (loginState != null && loginState.sameAs(currentSession(activity))) {
            okhttp3.Request request;
            try {
                // Only these four endpoint names are allowed; any other name throws and is
                // reported as an invalid service address.
                if (!SetsKt.setOf(new String[]{"listing", "seen", "lookup", "redeem"}).contains(str)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                String validateUrl = UrlUtils.validateUrl("https://api.example/voucher/".concat(str));
                // Credentials are written into the caller's JsonObject, so the object passed in is
                // changed.
                jsonObject.x("user_id", (String) loginState.userId);
                jsonObject.x("token", (String) loginState.token);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(validateUrl);
                String jsonObject2 = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(jsonObject2, "toString(...)");
                requestBuilder.method("POST", com.bumptech.glide.d_2.m(jsonObject2, okhttp3.MediaType.parse("application/json")));
                request = requestBuilder.build();
            } catch (Exception unused) {
                handler.post(new ErrorCallbackTask(resultCallback, "服务地址无效", 0));
                return;
            }
            Context applicationContext = activity.getApplicationContext();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            okhttp3.OkHttpClient httpClient2 = httpClient;
            httpClient2.getClass();
            httpClient2.newCall(request).enqueue(new VoucherCallback(str, elapsedRealtime, resultCallback, loginState, applicationContext));
            return;
        }
        handler.post(new ErrorCallbackTask(resultCallback, "登录状态已改变，请重新进入", 0));
    }

    public static LoginState currentSession(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String userId = AppUtils.getUserId(context);
        // Returns null if either the user id or the token is missing.
        if (userId == null) {
            return null;
        }
        String token = AppUtils.getToken(context);
        if (token == null) {
            return null;
        }
        return new LoginState(userId, 8, token);
    }
}
