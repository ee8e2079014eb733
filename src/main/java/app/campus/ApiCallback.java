/*
 * Receives the OkHttp outcome of one request enqueued by ApiClient.request and turns it into a
 * call of the stored result callback on the main thread. On the OkHttp thread it reads the body,
 * parses it as JSON and sorts it by its code value. Session-expired codes go to
 * ApiClient.onAuthFailure, codes above 1 fail with the server's msg, and anything else goes with
 * timings, body and params to LanvivikEventTask. Transport errors, empty bodies and parse errors
 * each become a failed Result.
 */
package app.campus;

import app.util.HashUtils;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class ApiCallback implements okhttp3.Callback {
    /** Hands a failed Result carrying error to the callback. */
    static void fail(kotlin.jvm.functions.Function1 callback, Throwable error) {
        HashUtils.deliver(com.bumptech.glide.c_2.n(error), callback);
    }

    /**
     * The caller's URL before validation, used in log lines and passed on to LanvivikEventTask.
     */
    public final String url;
    public final kotlin.jvm.functions.Function1 callback;
    public final android.content.Context context;
    public final boolean debugTiming;
    public final okhttp3.Request request;
    /**
     * Elapsed-realtime reading taken just before the call was enqueued; it is passed to
     * LanvivikEventTask together with the three readings taken in onResponse.
     */
    public final long startTime;
    /**
     * The body map as sent, which includes the user_id and token that ApiClient.request added.
     */
    public final LinkedHashMap params;

    public ApiCallback(String url, kotlin.jvm.functions.Function1 callback, android.content.Context context, boolean debugTiming, okhttp3.Request request, long startTime, LinkedHashMap params) {
        this.url = url;
        this.callback = callback;
        this.context = context;
        this.debugTiming = debugTiming;
        this.request = request;
        this.startTime = startTime;
        this.params = params;
    }

    @Override
    public final void onFailure(okhttp3.Call call, java.io.IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        android.util.Log.e("Utils.direct", "OkHttp onFailure url=".concat(this.url), iOException);
        // OkHttp calls onFailure on its own thread, so the failure is posted to make the callback
        // run on the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> fail(this.callback, iOException));
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response httpResponse) {
        Intrinsics.checkNotNullParameter(call, "call");
        int httpCode = httpResponse.code();
        // Taken once the response headers are in and before the body is read; elapsedRealtime2
        // marks the end of the read and elapsedRealtime3 the end of JSON parsing.
        long elapsedRealtime = android.os.SystemClock.elapsedRealtime();
        kotlin.jvm.functions.Function1 resultCallback = this.callback;
        String url = this.url;
        String body = null;
        try {
            okhttp3.ResponseBody responseBody = httpResponse.body();
            if (responseBody != null) {
                body = responseBody.string();
            }
        } catch (Exception e) {
            android.util.Log.e("Utils.direct", "Read body failed url=" + url + " http=" + httpCode, e);
        }
        long elapsedRealtime2 = android.os.SystemClock.elapsedRealtime();
        // A null body covers both a missing body and a read that threw. The message depends on
        // httpResponse.isSuccessful(), not on the body.
        if (body == null || body.length() == 0) {
            String message = httpResponse.isSuccessful() ? "Empty Response" : "HTTP Error: " + httpCode;
            android.util.Log.e("Utils.direct", message + " url=" + url);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> fail(resultCallback, new Exception(message)));
            return;
        }
        try {
            app.json.JsonObject jsonObject = new app.json.JsonObject(body);
            long elapsedRealtime3 = android.os.SystemClock.elapsedRealtime();
            int code = jsonObject.q(1, "code");
            // Checked before the code > 1 test, so a code such as 1001 signs the user out instead
            // of being reported as a business error.
            if (ApiClient.sessionExpiredCodes.contains(Integer.valueOf(code))) {
                android.util.Log.e("Utils.direct", "Session expired url=" + url + " code=" + code + " len=" + body.length());
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> ApiClient.onAuthFailure(this.context, resultCallback, true));
                return;
            }
            // Example: code 500 fails with the msg field, with "Business error: 500" as the
            // fallback text. Codes 0 and 1 and any negative code take the success path.
            if (code > 1) {
                android.util.Log.e("Utils.direct", "Business error url=" + url + " code=" + code + " len=" + body.length());
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> fail(resultCallback, new Exception(jsonObject.optString("msg", "Business error: " + code))));
                return;
            }
            // The success task gets the request, response, four clock readings, raw body, params
            // and parsed object, and runs on the main thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new LanvivikEventTask(this.debugTiming, this.request, httpResponse, elapsedRealtime, this.startTime, elapsedRealtime2, elapsedRealtime3, body, this.context, url, this.params, jsonObject, resultCallback));
        } catch (Exception e) {
            // An exception while parsing or reading the code lands here; the logged preview is the
            // body passed through Navigator.redactSensitive, not the raw text.
            String preview = Navigator.redactSensitive(body);
            String message = "Data Parsing Error url=" + url + " http=" + httpCode + " preview=" + preview;
            android.util.Log.e("Utils.direct", message, e);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> fail(resultCallback, e));
        }
    }
}
