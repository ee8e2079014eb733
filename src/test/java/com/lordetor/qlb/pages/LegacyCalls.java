package com.lordetor.qlb.pages;

import static org.junit.Assert.fail;

import android.content.Context;
import com.lordetor.qlb.utils.Utils;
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
 * Test helper: the server side of the legacy client utils.Utils (direct/request), which keeps its
 * own OkHttp client. Works like com.lordetor.qlb.ApiCalls: hold() keeps that client from sending,
 * a test reads each queued request and answers it through the app's own callback.
 */
public final class LegacyCalls {
    private static CountDownLatch gate = new CountDownLatch(0);

    private LegacyCalls() {
    }

    static OkHttpClient client() {
        try {
            Field field = Utils.class.getDeclaredField("client");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores a session where Utils.direct reads it (prefs "AppPrefs"). */
    public static void signIn(String userId, String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("token", token).commit();
    }

    public static void hold() {
        release();
        gate = new CountDownLatch(1);
        client().dispatcher().setMaxRequests(1);
        CountDownLatch waiting = gate;
        client().newCall(new Request.Builder().url("http://localhost:1/hold").build()).enqueue(new Callback() {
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

    public static void release() {
        client().dispatcher().cancelAll();
        gate.countDown();
    }

    public static Call await(String pathEnd) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (Call call : client().dispatcher().queuedCalls()) {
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
        fail("no request to " + pathEnd + " in " + paths());
        return null;
    }

    public static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (Call call : client().dispatcher().queuedCalls()) {
            paths.add(call.request().url().encodedPath());
        }
        return paths;
    }

    public static JSONObject body(Call call) throws Exception {
        Buffer buffer = new Buffer();
        call.request().body().writeTo(buffer);
        return new JSONObject(buffer.readUtf8());
    }

    public static void answer(Call call, String json) throws Exception {
        Object asyncCall = null;
        Field readyField = Dispatcher.class.getDeclaredField("readyAsyncCalls");
        readyField.setAccessible(true);
        for (Object candidate : (Iterable<?>) readyField.get(client().dispatcher())) {
            Field callField = candidate.getClass().getDeclaredField("this$0");
            callField.setAccessible(true);
            if (callField.get(candidate) == call) {
                asyncCall = candidate;
            }
        }
        Field callbackField = asyncCall.getClass().getDeclaredField("responseCallback");
        callbackField.setAccessible(true);
        Callback callback = (Callback) callbackField.get(asyncCall);
        Response response = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
        callback.onResponse(call, response);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
