/*
 * Checks that each push vendor's token callback saves the token in that vendor's shared
 * preferences and posts it to /app1/registerandroiddevice. The post carries the matching
 * push_channel and a vendor-named token field. Each test calls the vendor entry point directly: a
 * Huawei or Honor service's onNewToken, a Xiaomi or vivo receiver, or an OPPO callback through a
 * proxy. registration() then awaits the held request. setUp signs in u1 and holds ApiCalls before
 * any callback so that request can be awaited. tearDown releases the hold and clears the in-memory
 * session flag.
 */
package com.lordetor.qlb.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import app.campus.AppUtils;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.lordetor.qlb.ApiCalls;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Jobs K1-K5: each vendor's new push token is saved and registered with /app1/registerandroiddevice. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenRegistrationTest {
    /**
     * The application context, used to read each vendor's preferences after the callback.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
    }

    @After
    public void tearDown() {
        ApiCalls.release();
        // The signed-in user is cached in memory; later tests read their own prefs again.
        AppUtils.sessionLoaded = false;
    }

    /**
     * Waits for the registration call, checks that user_id is the u1 signed in by setUp, and
     * returns the body for the vendor-specific checks.
     */
    private static JSONObject registration() throws Exception {
        Call call = ApiCalls.await("/app1/registerandroiddevice");
        JSONObject body = ApiCalls.body(call);
        assertEquals("u1", body.getString("user_id"));
        return body;
    }

    @Test
    public void huaweiTokenIsSavedAndRegistered() throws Exception {
        // setupService creates the service and attaches a context before onNewToken is called on
        // it.
        Robolectric.setupService(QlbHmsMessageService.class).onNewToken("hw-token");
        JSONObject body = registration();
        assertEquals("huawei", body.getString("push_channel"));
        assertEquals("hw-token", body.getString("huawei_token"));
        assertEquals("hw-token", app.getSharedPreferences("HuaweiPushPrefs", 0).getString("huawei_push_token", null));
    }

    @Test
    public void honorTokenIsSavedAndRegistered() throws Exception {
        Robolectric.setupService(QlbHonorMessageService.class).onNewToken("hn-token");
        JSONObject body = registration();
        assertEquals("honor", body.getString("push_channel"));
        assertEquals("hn-token", body.getString("honor_token"));
        assertEquals("hn-token", app.getSharedPreferences("HonorPushPrefs", 0).getString("honor_push_token", null));
    }

    /** From the consent on: a device of no other vendor registers with MiPush 10 s later, whose register id arrives and is registered. */
    @Test
    public void afterTheConsentTheFallbackVendorsIdIsRegistered() throws Exception {
        com.lordetor.qlb.AppLauncher.createManifestProviders();
        com.bumptech.glide.d_2.Q(app, "1");
        // Advances the main looper clock by 10 seconds so the delayed MiPush registration
        // described above runs before the request is awaited.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        JSONObject body = registration();
        assertEquals("xiaomi", body.getString("push_channel"));
        // The expected regid is read back from preferences rather than fixed, since the id comes
        // from the MiPush registration and not from the test.
        assertEquals(app.getSharedPreferences("MiPushHelperPrefs", 0).getString("xiaomi_reg_id", null), body.getString("xiaomi_regid"));
    }

    @Test
    public void xiaomiRegisterResultIsSavedAndRegistered() throws Exception {
        // The message is built directly, so its private fields are filled by reflection: command
        // "register", result code 0 and a one-item argument list whose item is the regid.
        MiPushCommandMessage message = new MiPushCommandMessage();
        set(message, "command", "register");
        set(message, "resultCode", 0L);
        set(message, "commandArguments", Collections.singletonList("mi-regid"));
        new QlbMiPushMessageReceiver().onReceiveRegisterResult(app, message);
        JSONObject body = registration();
        assertEquals("xiaomi", body.getString("push_channel"));
        assertEquals("mi-regid", body.getString("xiaomi_regid"));
        assertEquals("mi-regid", app.getSharedPreferences("MiPushHelperPrefs", 0).getString("xiaomi_reg_id", null));
    }

    @Test
    public void vivoRegIdIsSavedAndRegistered() throws Exception {
        // Unlike the other cases, only the posted body is checked here, not the saved preferences.
        new QlbVivoPushMessageReceiver().onReceiveRegId(app, "vivo-regid");
        JSONObject body = registration();
        assertEquals("vivo", body.getString("push_channel"));
        assertEquals("vivo-regid", body.getString("vivo_regid"));
    }

    /** OPPO answers the register callback; the id it gives is saved and registered on arrival, as the other vendors' are. */
    @Test
    public void oppoRegisterIdIsSavedAndRegistered() throws Exception {
        // ICallBackResultService is an interface, so a dynamic Proxy sends each call on it to
        // oppopush.PushCallbackHandler's invoke, and onRegister below reaches the handler that
        // way.
        ICallBackResultService callback = (ICallBackResultService) Proxy.newProxyInstance(ICallBackResultService.class.getClassLoader(),
                new Class<?>[] {ICallBackResultService.class}, new oppopush.PushCallbackHandler(app, 0));
        callback.onRegister(0, "oppo-regid", null, null);
        // Preferences are read before the request is awaited, showing the id is already saved when
        // onRegister returns.
        assertEquals("oppo-regid", app.getSharedPreferences("OppoPushPrefs", 0).getString("oppo_push_regid", null));
        JSONObject body = registration();
        assertEquals("oppo", body.getString("push_channel"));
        assertEquals("oppo-regid", body.getString("oppo_regid"));
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared on that
     * class itself and not a superclass; an unknown name throws NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
