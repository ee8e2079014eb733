/*
 * Receives an OkHttp reply for a voucher request and moves every outcome onto the main thread
 * through VoucherRequests.mainHandler. A network error, a non-2xx status, a session change and any
 * exception each post an ErrorCallbackTask with its own message. Only a parsed body whose login
 * state still matches the current session is handed on, through HashUtils.v.
 */
package app.voucher;

import android.content.Context;

import java.io.IOException;

import app.session.LoginState;
import app.util.HashUtils;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer to one voucher API call. The JSON body (or the failure) reaches the callback on the main
 * thread; a reply that arrives after the signed-in session changed is reported as a login change.
 */
public final class VoucherCallback implements Callback {
    public final String endpoint;
    public final long sentAt;
    public final Function1 callback;
    public final LoginState loginState;
    public final Context context;

    public VoucherCallback(String endpoint, long sentAt, Function1 callback, LoginState loginState, Context context) {
        this.endpoint = endpoint;
        this.sentAt = sentAt;
        this.callback = callback;
        this.loginState = loginState;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls this on its own thread, so the error goes through the main handler and is
        // not passed to the callback directly.
        VoucherRequests.mainHandler.post(new ErrorCallbackTask(callback, "网络连接失败，请稍后重试", 1));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The try-with-resources closes the body on every path, including the early returns.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                VoucherRequests.mainHandler.post(new ErrorCallbackTask(callback, "服务暂时不可用（HTTP " + response.code() + "）", 1));
                return;
            }
            app.json.JsonObject json = new app.json.JsonObject(body != null ? body.string() : "");
            // A null loginState counts as a changed session, so the reply is never delivered
            // without a session to compare against.
            if (loginState == null || !loginState.sameAs(VoucherRequests.currentSession(context))) {
                VoucherRequests.mainHandler.post(new ErrorCallbackTask(callback, "登录状态已改变，请重新进入", 1));
                return;
            }
            VoucherRequests.mainHandler.post(() -> HashUtils.v(json, callback));
        } catch (Exception e) {
            VoucherRequests.mainHandler.post(new ErrorCallbackTask(callback, "数据解析失败", 1));
        }
    }
}
