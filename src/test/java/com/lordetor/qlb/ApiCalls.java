package com.lordetor.qlb;

import static org.junit.Assert.fail;

import android.content.Context;
import app.campus.AppUtils;
import app.campus.ApiClient;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: the server side of the app's JSON POSTs. hold() keeps the app's one HTTP client from
 * sending, so each request the code makes waits in the client's queue; a test reads it there and
 * answers it through the app's own callback, as the server would.
 */
public final class ApiCalls {
    private static final java.util.Map<OkHttpClient, CountDownLatch> gates = new java.util.concurrent.ConcurrentHashMap<>();

    private ApiCalls() {
    }

    /** Signs a user in the way the login sheet stores a session. */
    public static void signIn(String userId, String token) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("qlb_auth_session", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("token", token).commit();
        app.getSharedPreferences("qlb_auth_state", Context.MODE_PRIVATE).edit().putBoolean("has_session", true).commit();
        // In memory too, as a login does (AppUtils.onSessionSaved): a late thread of an earlier test
        // reading the earlier test's prefs can't sign this one out.
        synchronized (AppUtils.lock) {
            AppUtils.userId = userId;
            AppUtils.token = token;
            AppUtils.sessionLoaded = true;
        }
    }

    /** Fills the client's only request slot with a call whose callback waits, so later calls queue up. */
    public static void hold() {
        hold(ApiClient.client);
    }

    /** hold() for another of the app's OkHttp clients (utils.Utils', the voucher pages'). */
    public static void hold(OkHttpClient client) {
        drop(client);
        CountDownLatch waiting = new CountDownLatch(1);
        gates.put(client, waiting);
        client.dispatcher().setMaxRequests(1);
        client.newCall(new Request.Builder().url("http://localhost:1/hold").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    waiting.await();
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                onFailure(call, null);
            }
        });
    }

    /** Drops what is queued, lets the client go and forgets the session (Robolectric clears the prefs between tests). */
    public static void release() {
        drop(ApiClient.client);
        AppUtils.sessionLoaded = false;
        AppUtils.userId = null;
        AppUtils.token = null;
    }

    /** Drops what client has queued and lets it go. */
    public static void drop(OkHttpClient client) {
        Dispatcher dispatcher = client.dispatcher();
        synchronized (dispatcher) {
            // Queued calls are dropped unsent, so their callbacks can't run into the next test.
            readyCalls(client).clear();
        }
        dispatcher.cancelAll();
        CountDownLatch waiting = gates.remove(client);
        if (waiting != null) {
            waiting.countDown();
        }
    }

    /** Waits up to 5 s for a request whose path ends with pathEnd and returns it. */
    public static Call await(String pathEnd) {
        return await(ApiClient.client, pathEnd);
    }

    public static Call await(OkHttpClient client, String pathEnd) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (Call call : client.dispatcher().queuedCalls()) {
                if (call.request().url().encodedPath().endsWith(pathEnd)) {
                    return call;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("no request to " + pathEnd + " in " + paths(client));
        return null;
    }

    public static List<String> paths() {
        return paths(ApiClient.client);
    }

    public static List<String> paths(OkHttpClient client) {
        List<String> paths = new ArrayList<>();
        for (Call call : client.dispatcher().queuedCalls()) {
            paths.add(call.request().url().encodedPath());
        }
        return paths;
    }

    private static java.util.Collection<Object> readyCalls(OkHttpClient client) {
        try {
            Field readyField = Dispatcher.class.getDeclaredField("readyAsyncCalls");
            readyField.setAccessible(true);
            return (java.util.Collection<Object>) readyField.get(client.dispatcher());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The JSON body the app sent. */
    public static JSONObject body(Call call) throws Exception {
        Buffer buffer = new Buffer();
        call.request().body().writeTo(buffer);
        return new JSONObject(buffer.readUtf8());
    }

    /** Answers the call through the callback the app gave it, then runs what that posts to the main thread. */
    public static void answer(Call call, String json) throws Exception {
        answer(ApiClient.client, call, json);
    }

    public static void answer(OkHttpClient client, Call call, String json) throws Exception {
        Response response = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
        take(client, call).onResponse(call, response);
        idle();
    }

    /** Fails a queued call of client as a lost connection would. */
    public static void lose(OkHttpClient client, Call call) throws Exception {
        take(client, call).onFailure(call, new IOException("connection lost"));
        idle();
    }

    /** Takes the call off client's queue (so a later await finds only new requests) and returns the app's callback. */
    private static Callback take(OkHttpClient client, Call call) throws Exception {
        Object asyncCall = null;
        for (Object candidate : readyCalls(client)) {
            Field callField = candidate.getClass().getDeclaredField("this$0");
            callField.setAccessible(true);
            if (callField.get(candidate) == call) {
                asyncCall = candidate;
            }
        }
        Field callbackField = asyncCall.getClass().getDeclaredField("responseCallback");
        callbackField.setAccessible(true);
        synchronized (client.dispatcher()) {
            readyCalls(client).remove(asyncCall);
        }
        return (Callback) callbackField.get(asyncCall);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
