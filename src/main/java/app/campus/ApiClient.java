/*
 * Sends JSON request bodies through one shared OkHttpClient and delivers each outcome as a Result
 * to a callback on the main thread. request is the logged-in path. It honours a cancelled
 * FlagHolder, validates the URL, leaves the main thread through the client's executor, reads the
 * token and user id, adds them to the body, tags the call with the FlagHolder and hands the
 * response to ApiCallback. cancel pairs with that tag. requestDefaults and its wrappers fill in
 * default arguments from a bit mask. postJson sends a body without login data to
 * HttpUploadCallback.
 */
package app.campus;

import app.lanvivik.CompletionNotifier;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ApiClient {
    public static final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
    /**
     * Same instance as client, so both names share one dispatcher and connection pool.
     */
    public static final okhttp3.OkHttpClient httpClient = client;
    /**
     * Values of the response code field that ApiCallback treats as an expired session.
     */
    public static final java.util.Set sessionExpiredCodes = SetsKt.setOf(new Integer[]{1001, 1002, 1003, 1035, 1232});

    // Marks the tag as cancelled and cancels every queued or running call tagged with it.
    public static void cancel(FlagHolder requestTag) {
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // The flag is set first, so any later request call with this holder returns before sending
        // anything.
        requestTag.flag = true;
        List queuedCalls = client.dispatcher().queuedCalls();
        List runningCalls = client.dispatcher().runningCalls();
        // Snapshot of queued and running calls together; matching is by identity against the
        // Object-class tag that request sets.
        ArrayList result = new ArrayList(queuedCalls);
        result.addAll(runningCalls);
        ArrayList matched = new ArrayList();
        Iterator it2 = result.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (((okhttp3.Call) next).request().tag(Object.class) == requestTag) {
                matched.add(next);
            }
        }
        Iterator it3 = matched.iterator();
        while (it3.hasNext()) {
            ((okhttp3.Call) it3.next()).cancel();
        }
        matched.size();
    }

    public static void request(String url, Map data, String method, android.content.Context context, FlagHolder flagHolder, kotlin.jvm.functions.Function1 resultCallback) {
        String safeUrl;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(method, "method");
        // A holder that is already cancelled gets no network call; a CompletionNotifier is posted
        // to the main thread instead.
        if (flagHolder != null && flagHolder.flag) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new CompletionNotifier(resultCallback, 7));
            return;
        }
        Object debugTimingValue = data.get("debug_timing");
        // True when the value's text is "1" (a string "1" or an integer 1) or when it is Boolean
        // TRUE; a string "true" gives false.
        boolean debugTiming = Intrinsics.areEqual(debugTimingValue != null ? debugTimingValue.toString() : null, "1") || Intrinsics.areEqual(data.get("debug_timing"), Boolean.TRUE);
        try {
            safeUrl = UrlUtils.validateUrl(url);
        } catch (Exception e) {
            android.util.Log.e("Utils.direct", "Blocked unsafe endpoint", e);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> ApiCallback.fail(resultCallback, e));
            return;
        }
        // On the main thread the request is re-dispatched to the client's executor.
        if (context != null && android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            // The task gets a copy of data, the validated URL and the same holder; the cast below
            // needs the dispatcher's executor to be a ThreadPoolExecutor.
            Map params = new LinkedHashMap(data);
            java.util.concurrent.ExecutorService executorService = client.dispatcher().executorService();
            RewardOpenTask rewardOpenTask = new RewardOpenTask(safeUrl, params, method, context, flagHolder, resultCallback);
            java.util.concurrent.ThreadPoolExecutor threadPoolExecutor = (java.util.concurrent.ThreadPoolExecutor) executorService;
            threadPoolExecutor.execute(rewardOpenTask);
            return;
        }
        // Reached off the main thread or with a null context; a null context leaves token null, so
        // such a call ends as Auth missing.
        String token = context != null ? AppUtils.getToken(context) : null;
        String userId = context != null ? AppUtils.getUserId(context) : null;
        if (token == null || token.length() == 0 || userId == null || userId.length() == 0) {
            // The log records only whether each value was empty, not the values themselves.
            android.util.Log.e("Utils.direct", "Auth missing url=" + url + " tokenEmpty=" + (token == null || token.length() == 0) + " userIdEmpty=" + (userId == null || userId.length() == 0));
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onAuthFailure(context, resultCallback, false));
            return;
        }
        // A copy, so the caller's map is left unchanged; user_id and token replace any entries
        // already under those keys.
        LinkedHashMap params2 = new LinkedHashMap(data);
        params2.put("user_id", userId);
        params2.put("token", token);
        String json = new app.json.JsonObject(params2).toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        okhttp3.RequestBody body = com.bumptech.glide.d_2.m(json, M4.d_2.M("application/json; charset=utf-8"));
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(safeUrl);
        requestBuilder.method(method, body);
        requestBuilder.header("Content-Type", "application/json");
        // Only tagged calls can be found and stopped by cancel.
        if (flagHolder != null) {
            requestBuilder.tag(Object.class, flagHolder);
        }
        okhttp3.Request httpRequest = requestBuilder.build();
        // Start time for the timings that ApiCallback passes on.
        long elapsedRealtime = android.os.SystemClock.elapsedRealtime();
        okhttp3.OkHttpClient httpClient = client;
        httpClient.getClass();
        // ApiCallback gets the unvalidated url for logging, and params2, which holds the token.
        httpClient.newCall(httpRequest).enqueue(new ApiCallback(url, resultCallback, context, debugTiming, httpRequest, elapsedRealtime, params2));
    }

    /**
     * An expired session signs the user out and opens the login sheet; a missing login only
     * fails the call. Either way the callback gets a failed Result.
     */
    static void onAuthFailure(android.content.Context context, kotlin.jvm.functions.Function1 resultCallback, boolean expired) {
        // With a null context an expired session still fails the call but clears nothing and opens
        // no login sheet.
        if (expired && context != null) {
            AppUtils.clearLoginData(context);
            AppUtils.requestLogin(context);
        }
        ApiCallback.fail(resultCallback, new Exception(expired ? "Session expired" : "Auth missing"));
    }

    public static void request(String url, Map data, String method, android.content.Context context, FlagHolder flagHolder, kotlin.jvm.functions.Function1 resultCallback, int defaultMask) {
        // Both overloads that take a mask forward to requestDefaults unchanged.
        requestDefaults(url, data, method, context, flagHolder, resultCallback, defaultMask);
    }

    public static void request$default(String url, Map data, String method, android.content.Context context, FlagHolder flagHolder, kotlin.jvm.functions.Function1 resultCallback, int defaultMask) {
        requestDefaults(url, data, method, context, flagHolder, resultCallback, defaultMask);
    }

    // Bits of defaultMask select defaults: 2 = empty data, 4 = "POST", 16 = no request tag.
    public static void requestDefaults(String url, Map data, String method, android.content.Context context, FlagHolder flagHolder, kotlin.jvm.functions.Function1 resultCallback, int defaultMask) {
        // Bits not listed are ignored, and mask 0 passes every argument through. For example, mask
        // 6 sends an empty map as POST and keeps flagHolder.
        request(url, (defaultMask & 2) != 0 ? kotlin.collections.MapsKt.emptyMap() : data, (defaultMask & 4) != 0 ? "POST" : method, context, (defaultMask & 16) != 0 ? null : flagHolder, resultCallback);
    }

    /** A call that needs no login (the update check): the body goes out as postJson sends it. */
    public static void backendCall(String url, Map map, kotlin.jvm.functions.Function1 resultCallback) {
        postJson(url, map, resultCallback);
    }

    /**
     * Unlike request, it adds no user_id or token and sets no tag, so cancel cannot reach it. It
     * does not check a flag or the thread, and a URL that fails validation is reported as a failed
     * Result without a log line.
     */
    public static void postJson(String url, Map map, kotlin.jvm.functions.Function1 resultCallback) {
        String safeUrl;
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            safeUrl = UrlUtils.validateUrl(url);
        } catch (Exception e) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> ApiCallback.fail(resultCallback, e));
            return;
        }
        String json = new app.json.JsonObject(map).toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        okhttp3.RequestBody body = com.bumptech.glide.d_2.m(json, M4.d_2.M("application/json; charset=utf-8"));
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(safeUrl);
        requestBuilder.method("POST", body);
        requestBuilder.header("Content-Type", "application/json");
        okhttp3.Request httpRequest = requestBuilder.build();
        okhttp3.OkHttpClient httpClient = client;
        httpClient.getClass();
        httpClient.newCall(httpRequest).enqueue(new HttpUploadCallback(resultCallback));
    }

    /** A logged-in POST whose Result goes to callback; nothing tags it, so it cannot be cancelled. */
    public static void post(String url, Map params, android.content.Context owner,
            kotlin.jvm.functions.Function1<? super kotlin.Result<app.json.JsonObject>, ?> callback) {
        // Mask 20 is 16 plus 4: the null method becomes POST and the tag is dropped, while bit 2
        // is clear, so params is sent as given.
        requestDefaults(url, params, null, owner, null, callback, 20);
    }
}
