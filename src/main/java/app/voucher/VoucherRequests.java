package app.voucher;

import app.push.RequestBuilder;

import app.codec.PrimitiveSet;

import E4.v_2;
import E4.w_2;
import E4.y_2;

import e4.B_2;

import app.campus.UrlUtils;
import app.campus.AppUtils;

import app.data.DataUtils;

import app.session.LoginState;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import app.util.j_2;

/**
 * Builds and sends voucher API calls. Every early failure is reported through the callback on the
 * main thread, never synchronously.
 */
public abstract class VoucherRequests {
    /**
     * Main-looper handler, so error callbacks run on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final w_2 httpClient;

    static {
        v_2 builder = new v_2();
        // Uses a 10-second timeout.
        builder.a(10L, TimeUnit.SECONDS);
        builder.h = false;
        builder.i = false;
        builder.f = false;
        httpClient = new w_2(builder);
    }

    public static void send(Activity activity, LoginState loginState, String str, Y4.c_2 jsonObject, kotlin.jvm.functions.Function1 resultCallback) {
        j_2.e(jsonObject, "data");
        Handler handler = mainHandler;
        // The caller's session must still equal the stored login. Otherwise nothing is sent and a
        // login-changed error is reported.
        if (loginState != null && loginState.sameAs(currentSession(activity))) {
            y_2 request;
            try {
                // Only these four endpoint names are accepted. Any other name throws and is
                // reported below as an invalid service address.
                if (!e4.B_2.W(new String[]{"listing", "seen", "lookup", "redeem"}).contains(str)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                String validateUrl = UrlUtils.validateUrl("https://api.example/voucher/".concat(str));
                // Credentials are written into the caller's object, so that object is changed by
                // this call.
                jsonObject.x("user_id", (String) loginState.userId);
                jsonObject.x("token", (String) loginState.token);
                RequestBuilder requestBuilder = new RequestBuilder(1);
                requestBuilder.url(validateUrl);
                String jsonObject2 = jsonObject.toString();
                j_2.d(jsonObject2, "toString(...)");
                requestBuilder.method("POST", com.bumptech.glide.d_2.m(jsonObject2, DataUtils.parseMediaType("application/json")));
                request = requestBuilder.build();
            } catch (Exception unused) {
                handler.post(new ErrorCallbackTask(resultCallback, "服务地址无效", 0));
                return;
            }
            Context applicationContext = activity.getApplicationContext();
            // The send time and the session travel with the callback to the response handler.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            w_2 httpClient2 = httpClient;
            httpClient2.getClass();
            new I4.i_2(httpClient2, request, false).e(new PrimitiveSet(str, elapsedRealtime, resultCallback, loginState, applicationContext));
            return;
        }
        handler.post(new ErrorCallbackTask(resultCallback, "登录状态已改变，请重新进入", 0));
    }

    /**
     * Returns null if either the user id or the token is missing.
     */
    public static LoginState currentSession(Context context) {
        j_2.e(context, "context");
        String userId = AppUtils.getUserId(context);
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
