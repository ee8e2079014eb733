/*
 * A Robolectric test of the account deletion flow. It signs in, starts the screen, taps the last
 * child of its content root, and confirms the first dialog. That leads to /app/sendsmsaccount,
 * whose masked phone must appear in the code dialog. A two-digit code brings the dialog back
 * without a request, a six-digit code sends yzm exactly once, and a code 1 answer leaves no stored
 * token.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import app.campus.AppUtils;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.QlbApplication;
import java.util.Collections;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job H8: delete account asks for an SMS code (/app/sendsmsaccount), then deletes (/app1/deleteaccount). */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Types into the dialog's EditText view and presses OK. Idling the main looper then runs
     * whatever the click posted, such as a new dialog or a request.
     */
    private static void confirmWithCode(String code) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCodeIsSentThenASixDigitCodeDeletesTheAccount() throws Exception {
        ApiCalls.signIn("101", "t1");
        // A signed-in user has accepted the privacy policy, so the app has started its SDKs.
        QlbApplication.privacyManager.start((QlbApplication) RuntimeEnvironment.getApplication());
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteAccountViewController.class);
        DeleteAccountViewController activity = Robolectric.buildActivity(DeleteAccountViewController.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the content root is the delete control, which opens the first
        // confirmation dialog.
        root.getChildAt(root.getChildCount() - 1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiCalls.answer(ApiCalls.await("/app/sendsmsaccount"), "{\"code\":0,\"phone_masked\":\"138****0000\"}");
        assertEquals("验证码将发送至 138****0000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A code that is not six digits is not sent; the dialog comes back.
        confirmWithCode("12");
        assertEquals("请获取并输入注册手机收到的验证码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmWithCode("123456");
        Call delete = ApiCalls.await("/app1/deleteaccount");
        assertEquals("123456", ApiCalls.body(delete).getString("yzm"));
        // Collections.frequency counts this path among all requests sent. A count of 1 shows that
        // the two-digit code made no request.
        assertEquals(1, Collections.frequency(ApiCalls.paths(), delete.request().url().encodedPath()));
        ApiCalls.answer(delete, "{\"code\":1}");
        // After a code 1 answer, no token is left stored, so the user is signed out.
        assertNull(AppUtils.getToken(activity));
    }
}
