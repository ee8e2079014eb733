package com.lordetor.qlb.pages;

import android.content.Context;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.utils.Utils;
import java.lang.reflect.Field;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the server side of the legacy client utils.Utils (direct/request), which keeps its
 * own OkHttp client; ApiCalls holds that client and answers its requests.
 */
public final class LegacyCalls {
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
        ApiCalls.hold(client());
    }

    public static void release() {
        ApiCalls.drop(client());
    }

    public static Call await(String pathEnd) {
        return ApiCalls.await(client(), pathEnd);
    }

    public static JSONObject body(Call call) throws Exception {
        return ApiCalls.body(call);
    }

    public static void answer(Call call, String json) throws Exception {
        ApiCalls.answer(client(), call, json);
    }
}
