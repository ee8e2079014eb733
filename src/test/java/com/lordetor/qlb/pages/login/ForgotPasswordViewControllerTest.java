/*
 * Walks the forgot-password screen by field hints and button texts. Entering an e-mail and tapping
 * 获取验证码 sends /login/emailfindpasssms. Filling in the new password twice plus the code and
 * confirming sends /app/emailresetpwd, and an alert 0 answer must start LoginViewController and
 * finish this screen. LegacyCalls holds the calls during the test and releases them afterwards.
 */
package com.lordetor.qlb.pages.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.lordetor.qlb.pages.LegacyCalls;
import com.lordetor.qlb.pages.LegacyScreens;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job B7: reset the password by e-mail code, then back to login. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordViewControllerTest {
    @After
    public void tearDown() {
        LegacyCalls.release();
    }

    @Test
    public void sendsTheCodeAndResetsThePassword() throws Exception {
        LegacyCalls.hold();
        ForgotPasswordViewController screen = Robolectric.buildActivity(ForgotPasswordViewController.class).setup().get();
        View page = screen.getWindow().getDecorView();
        LegacyScreens.byHint(page, "请输入邮箱").setText("me@school.cn");
        LegacyScreens.byText(page, "获取验证码").performClick();
        Call sms = LegacyCalls.await("/login/emailfindpasssms");
        // The e-mail address travels in the field named phone, in both requests.
        assertEquals("me@school.cn", LegacyCalls.body(sms).getString("phone"));
        LegacyCalls.answer(sms, "{\"code\":1,\"msg\":\"已发送\"}");

        LegacyScreens.byHint(page, "请输入新密码").setText("abc12345");
        LegacyScreens.byHint(page, "确认新密码").setText("abc12345");
        LegacyScreens.byHint(page, "请输入验证码").setText("6666");
        LegacyScreens.byText(page, "确认").performClick();
        Call reset = LegacyCalls.await("/app/emailresetpwd");
        JSONObject body = LegacyCalls.body(reset);
        assertEquals("me@school.cn", body.getString("phone"));
        assertEquals("abc12345", body.getString("password"));
        // The typed verification code is sent as yanzhengma.
        assertEquals("6666", body.getString("yanzhengma"));
        // alert 0 is the success answer that leads back to login.
        LegacyCalls.answer(reset, "{\"alert\":0}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginViewController.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
