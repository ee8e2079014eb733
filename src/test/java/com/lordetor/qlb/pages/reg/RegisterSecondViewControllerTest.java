/*
 * Walks the phone-binding screen with a signed-in user and LegacyCalls held. It types a phone
 * number, taps the get-code button, checks and answers the SMS request, then types the code, taps
 * next and checks the bind request. A bind answer of code 0 with alert 0 must start the topic
 * screen. The input fields are found by position, so the test relies on the phone field being the
 * page's first child and the code field being the first child of its second child.
 */
package com.lordetor.qlb.pages.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import com.lordetor.qlb.pages.LegacyCalls;
import com.lordetor.qlb.pages.LegacyScreens;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job B6: bind a phone number with an SMS code, then go on to the topic screen (nextstep 0). */
@RunWith(RobolectricTestRunner.class)
public class RegisterSecondViewControllerTest {
    @After
    public void tearDown() {
        LegacyCalls.release();
    }

    @Test
    public void sendsTheCodeAndBindsThePhone() throws Exception {
        LegacyCalls.signIn("u1", "t1");
        LegacyCalls.hold();
        RegisterSecondViewController screen = Robolectric.buildActivity(RegisterSecondViewController.class).setup().get();
        // The page is the first child of android.R.id.content, the root view of the layout the
        // activity set.
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        EditText phone = (EditText) page.getChildAt(0);
        EditText code = (EditText) ((ViewGroup) page.getChildAt(1)).getChildAt(0);

        phone.setText("13800138000");
        LegacyScreens.byText(page, "获取验证码").performClick();
        Call sms = LegacyCalls.await("/app/sendSms1");
        assertEquals("13800138000", LegacyCalls.body(sms).getString("phone"));
        // The uid here, like the token checked below, comes from signIn at the start and not from
        // anything typed on the screen.
        assertEquals("u1", LegacyCalls.body(sms).getString("uid"));
        LegacyCalls.answer(sms, "{\"code\":1,\"msg\":\"已发送\"}");

        code.setText("123456");
        LegacyScreens.byText(page, "下一步").performClick();
        Call bind = LegacyCalls.await("/app/addphone");
        // The bind body is read once and reused for both field checks.
        JSONObject body = LegacyCalls.body(bind);
        assertEquals("123456", body.getString("yzm"));
        assertEquals("t1", body.getString("token"));
        LegacyCalls.answer(bind, "{\"code\":0,\"alert\":0}");
        // The started intent is read only after the bind reply is answered, since the screen moves
        // on in response to that reply.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LanvivikViewController.class.getName(), next.getComponent().getClassName());
    }
}
