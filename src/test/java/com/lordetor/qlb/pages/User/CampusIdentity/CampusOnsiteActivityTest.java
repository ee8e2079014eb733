/*
 * Tests the campus on-site features: a verified student's identity code, and the staff check-in
 * page that runs a server page in a WebView. The identity code is requested from the verification
 * screen and drawn as a QR image only when the returned code has the expected form. Otherwise a
 * retry message and a refresh button appear. The check-in page asks mobileapi for its page and
 * either loads the returned url or shows a no-access dialog that finishes the activity. Messages
 * from the page's bridge are forwarded as mobileapi actions, and each answer goes back to the page
 * through a JavaScript callback.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.User.FreshCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job I2: the on-site identity QR code of a verified student, and the staff check-in page. */
@RunWith(RobolectricTestRunner.class)
public class CampusOnsiteActivityTest {
    @After
    public void tearDown() {
        ApiCalls.release();
        FreshCalls.forgetSession();
    }

    @Test
    public void aVerifiedStudentShowsTheIdentityCode() throws Exception {
        // Opens the verification screen for user 1234, answered with a verified status and a
        // school.
        CampusVerificationViewController activity = CampusVerificationViewControllerTest.open("1234",
                "{\"code\":1,\"data\":{\"status\":\"verified\",\"school\":{\"id\":\"s1\",\"name\":\"北大\"}}}");
        View root = activity.getWindow().getDecorView();
        CampusVerificationViewControllerTest.find(root, "出示身份码").performClick();
        Call call = FreshCalls.await("/campusonsite/identity");
        // The identity request names the signed-in user by user_id.
        assertEquals("1234", ApiCalls.body(call).getString("user_id"));
        // The code is 43 characters (ten letters repeated four times, plus three more) and is
        // drawn as a QR image. The second request below returns a five-character code, which is
        // not drawn.
        ApiCalls.answer(call, "{\"code\":0,\"identity_code\":\"" + "abcdefghij".repeat(4) + "XYZ\"}");
        // The identity view is taken as the parent of its collapse label and kept, so the same
        // view is checked after the second request.
        IdentityCodeView code = (IdentityCodeView) CampusVerificationViewControllerTest.find(root, "收起身份码").getParent();
        assertEquals(View.VISIBLE, code.qrImage.getVisibility());
        assertEquals(View.GONE, code.statusText.getVisibility());

        // Shown again after closing: a code of the wrong form is not drawn; the user can ask for a new one.
        CampusVerificationViewControllerTest.find(root, "收起身份码").performClick();
        CampusVerificationViewControllerTest.find(root, "出示身份码").performClick();
        Call again = FreshCalls.await("/campusonsite/identity");
        ApiCalls.answer(again, "{\"code\":0,\"identity_code\":\"short\"}");
        assertEquals(View.GONE, code.qrImage.getVisibility());
        assertEquals("二维码暂时无法生成，请重试。", code.statusText.getText().toString());
        assertEquals(View.VISIBLE, code.refreshButton.getVisibility());
    }

    @Test
    public void theCheckInPageLoadsTheServersPageOrSaysThereIsNoAccess() throws Exception {
        // Staff open it from the Settings row that the access check shows.
        Intent row = com.lordetor.qlb.pages.User.Setting.SettingsViewControllerTest.openRow("1234", "{\"code\":1,\"data\":{}}", true, "线下奖励核销");
        CampusOnsiteActivity activity = Robolectric.buildActivity(CampusOnsiteActivity.class, row).setup().get();
        Call call = FreshCalls.await("/campusonsite/mobileapi");
        // The first mobileapi call on opening asks for the page with action page.
        assertEquals("page", ApiCalls.body(call).getString("action"));
        ApiCalls.answer(call, "{\"code\":1,\"status\":\"ok\",\"url\":\"https://service.example/onsite/page\"}");
        // The url from the answer is what the WebView loads.
        assertEquals("https://service.example/onsite/page", shadowOf(activity.web).getLastLoadedUrl());

        // A second instance built from a plain intent is answered with code 0 and status denied,
        // which shows the no-access dialog instead of a page.
        CampusOnsiteActivity denied = Robolectric.buildActivity(CampusOnsiteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampusOnsiteActivity.class)).setup().get();
        ApiCalls.answer(FreshCalls.await("/campusonsite/mobileapi"), "{\"code\":0,\"status\":\"denied\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("暂无核销权限", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button; idling the main looper afterwards lets the
        // finish it triggers run.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, denied.isFinishing());
    }

    @Test
    public void thePagesBridgeCallsGoToTheMobileApiAndComeBack() throws Exception {
        // This test builds the page without going through Settings, so it signs in as 1234 and
        // holds the calls itself.
        ApiCalls.signIn("1234", "t1");
        ApiCalls.hold();
        CampusOnsiteActivity activity = Robolectric.buildActivity(CampusOnsiteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampusOnsiteActivity.class)).setup().get();
        ApiCalls.answer(FreshCalls.await("/campusonsite/mobileapi"), "{\"code\":1,\"url\":\"https://service.example/onsite/page\"}");
        // The bridge is the object registered on the WebView under the name CampusOnsiteBridge.
        CampusOnsiteActivity.Bridge bridge = (CampusOnsiteActivity.Bridge) shadowOf(activity.web).getJavascriptInterface("CampusOnsiteBridge");
        // A bridge message has a call id, an action and params. The request body carries the
        // action and the params' code at the top level, together with the signed-in user_id.
        bridge.postMessage("{\"id\":\"c1\",\"action\":\"verify\",\"params\":{\"code\":\"QLB-1\"}}");
        Call call = FreshCalls.await("/campusonsite/mobileapi");
        org.json.JSONObject body = ApiCalls.body(call);
        assertEquals("verify", body.getString("action"));
        assertEquals("QLB-1", body.getString("code"));
        assertEquals("1234", body.getString("user_id"));
        ApiCalls.answer(call, "{\"code\":1,\"name\":\"张三\"}");
        // The answer returns to the page as a campusOnsiteBridgeCallback call whose first argument
        // is the same call id c1, followed by the answer's content.
        String js = shadowOf(activity.web).getLastEvaluatedJavascript();
        assertEquals(true, js.contains("campusOnsiteBridgeCallback(\"c1\","));
        assertEquals(true, js.contains("张三"));

        // The close action needs no mobileapi answer here; it finishes the activity once the main
        // looper has run.
        bridge.postMessage("{\"id\":\"c2\",\"action\":\"close\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, activity.isFinishing());
    }
}
