/*
 * Checks the WeChat share-card path under Robolectric in two hops. A proxy IWXAPI, placed in the
 * static WeChatShare.wxApi, answers handleIntent by calling onReq with a prepared request. The
 * entry activity must then start MainActivity with the card's ext string and finish. That launch
 * intent, fed to MainActivity, must open the guest topic page with the parsed ids. The proxy has
 * to be installed before the entry activity is created.
 */
package com.lordetor.qlb.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import app.campus.AppUtils;
import app.campus.WeChatShare;
import com.lordetor.qlb.MainActivity;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job M1: a shared card opened in WeChat launches the app on that topic. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @After
    public void tearDown() {
        // The field is static, so leaving the proxy in place would feed this request to later
        // tests.
        WeChatShare.wxApi = null;
    }

    /** The OpenSDK's part: it parses WeChat's intent and calls the handler's onReq with the request. */
    private static IWXAPI sdkDelivering(ShowMessageFromWX.Req req) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (proxy, method, args) -> {
            // args[1] is taken as the event handler, which is the second argument of handleIntent.
            if (method.getName().equals("handleIntent")) {
                ((IWXAPIEventHandler) args[1]).onReq(req);
                return true;
            }
            // Every other call does nothing: it returns false where the return type is boolean and
            // null otherwise.
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    @Test
    public void aCardOpenedInWeChatLandsAGuestOnItsTopic() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses commit rather than apply so the cleared session flag is stored before either
        // activity is built.
        app.getSharedPreferences("qlb_auth_state", Context.MODE_PRIVATE).edit().putBoolean("has_session", false).commit();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // Split into its two pairs, this gives cuid 42, expected below as an int extra, and
        // message id m7.
        req.message.messageExt = "cuid=42&message_id=m7";
        WeChatShare.wxApi = sdkDelivering(req);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)).create().get();
        Intent launch = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("cuid=42&message_id=m7", launch.getStringExtra("wechat_ext_info"));
        assertTrue(entry.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).create().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicShareGuestViewController.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail instead of matching.
        assertEquals(42, next.getIntExtra("share_topic_cuid", 0));
        assertEquals("m7", next.getStringExtra("share_message_id"));
        assertTrue(next.getBooleanExtra("from_wechat", false));
        assertEquals(null, AppUtils.pendingCuid);
    }
}
