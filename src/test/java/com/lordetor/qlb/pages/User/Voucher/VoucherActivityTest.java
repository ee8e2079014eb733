/*
 * Drives the voucher screen end to end under Robolectric. Each test builds VoucherActivity in
 * list, detail or scan mode, waits for the request it fires on VoucherRequests.httpClient, answers
 * it with fixed JSON, and then checks the views, the request body and the activity's fields. setUp
 * signs in as u1 with token t1 and holds the client's calls, so a test can await each call by path
 * and answer it itself. tearDown undoes both and forgets the session, so no test inherits
 * another's calls or sign-in. The last test drives VoucherState.checkArrivals from a bare host
 * activity.
 */
package com.lordetor.qlb.pages.User.Voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.User.FreshCalls;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewControllerTest;
import app.voucher.VoucherRequests;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job J6: the voucher list, and the staff scanner that looks a code up and redeems it. */
@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {
    @Before
    public void setUp() {
        // The listing request sends these credentials back as user_id and token, as the first test
        // checks.
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold(VoucherRequests.httpClient);
    }

    @After
    public void tearDown() {
        // Undoes setUp: the client is no longer held, and the session is cleared so the next test
        // signs in afresh.
        ApiCalls.drop(VoucherRequests.httpClient);
        ApiCalls.release();
        FreshCalls.forgetSession();
    }

    /**
     * Searches the activity's whole decor view for a view showing the given text; the tests read a
     * null result as that text not being on screen.
     */
    private static View find(VoucherActivity activity, String text) {
        return WeChatRewardBindViewControllerTest.find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Waits for the held call to the given path and reads its JSON request body. It then answers
     * the call with json and returns that body, so a test can check what was sent after the screen
     * has handled the reply.
     */
    private static JSONObject answered(String path, String json) throws Exception {
        Call call = FreshCalls.await(VoucherRequests.httpClient, path);
        JSONObject body = ApiCalls.body(call);
        ApiCalls.answer(VoucherRequests.httpClient, call, json);
        return body;
    }

    /**
     * Traces the list filter with server_time 1000. v4 is available but has ends_at 1000, and v3
     * is expired, so both are hidden. v2 (available, ends 5000) and v1 (upcoming, ends 3000) are
     * shown, with v1 first because 3000 < 5000.
     */
    @Test
    public void theListShowsUsableVouchersAndMarksThemSeen() throws Exception {
        // Opened from the Settings row 券, which the config's voucher_settings_entry_enabled shows.
        Intent intent = com.lordetor.qlb.pages.User.Setting.SettingsViewControllerTest.openRow("u1", "{\"code\":1,\"data\":{}}", false, "券");
        assertEquals(VoucherActivity.class.getName(), intent.getComponent().getClassName());
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class, intent).setup().get();
        JSONObject listing = answered("/voucher/listing", "{\"server_time\":1000,\"items\":["
                + "{\"id\":\"v2\",\"status\":\"available\",\"title\":\"奶茶券\",\"place\":\"一食堂\",\"ends_at\":5000},"
                + "{\"id\":\"v1\",\"status\":\"upcoming\",\"title\":\"电影票\",\"ends_at\":3000},"
                + "{\"id\":\"v3\",\"status\":\"expired\",\"title\":\"旧券\",\"ends_at\":4000},"
                + "{\"id\":\"v4\",\"status\":\"available\",\"title\":\"已到期\",\"ends_at\":1000}]}");
        // The listing request carries the signed-in user's id and token from setUp.
        assertEquals("u1", listing.getString("user_id"));
        assertEquals("t1", listing.getString("token"));
        assertNotNull(find(activity, "奶茶券"));
        assertNotNull(find(activity, "电影票"));
        assertNull(find(activity, "旧券"));
        assertNull(find(activity, "已到期"));
        // The one ending soonest comes first.
        assertEquals("未到使用时间", ((android.widget.TextView) ((android.view.ViewGroup) activity.body.getChildAt(0)).getChildAt(0)).getText().toString());
        // Only the two shown vouchers are reported as seen, and in the order the listing gave them
        // (v2, v1), not in display order.
        Call seen = FreshCalls.await(VoucherRequests.httpClient, "/voucher/seen");
        assertEquals("[\"v2\",\"v1\"]", ApiCalls.body(seen).getJSONArray("ids").toString());

        // Only v2 is available, and the started intent confirms that the button opens detail mode
        // for v2.
        find(activity, "出示兑换码").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("detail", detail.getStringExtra("mode"));
        assertEquals("v2", detail.getStringExtra("voucher_id"));
    }

    /** A voucher the list told the server it had seen is no longer unread. */
    @Test
    public void aVoucherMarkedSeenIsNoLongerUnread() throws Exception {
        // A plain intent with no mode extra opens the list.
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class)).setup().get();
        // No server_time is given here, so ends_at is computed as the current Unix seconds plus
        // 3600, keeping v2 an hour from expiry.
        answered("/voucher/listing", "{\"items\":[{\"id\":\"v2\",\"status\":\"available\",\"title\":\"奶茶券\",\"unread\":true,"
                + "\"ends_at\":" + (System.currentTimeMillis() / 1000 + 3600) + "}]}");
        // VoucherState is static, so the unread flag from the listing is visible here, and it is
        // cleared once the seen call is answered.
        assertEquals(true, app.voucher.VoucherState.unreadIds.contains("v2"));
        assertEquals("[\"v2\"]", answered("/voucher/seen", "{}").getJSONArray("ids").toString());
        assertEquals(false, app.voucher.VoucherState.unreadIds.contains("v2"));
        assertNotNull(find(activity, "奶茶券"));
    }

    /**
     * Detail mode takes the voucher named by voucher_id out of the general /voucher/listing
     * answer.
     */
    @Test
    public void theDetailShowsTheCodeAndFollowsTheRedemption() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class)
                .putExtra("mode", "detail").putExtra("voucher_id", "v2");
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class, intent).setup().get();
        answered("/voucher/listing", "{\"items\":[{\"id\":\"v2\",\"status\":\"available\",\"title\":\"奶茶券\",\"scan_code\":\"QLBV-9\"}]}");
        assertEquals("奶茶券", activity.heading.getText().toString());
        // The code text appears only after asynchronous work, so this polls: up to 200 rounds of
        // idling the main looper and sleeping 10 ms, about 2 s in all, stopping as soon as the
        // text shows.
        for (int i = 0; i < 200 && find(activity, "QLBV-9") == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(find(activity, "QLBV-9"));
        // qrCode holds the scan_code the page is showing.
        assertEquals("QLBV-9", activity.qrCode);

        // The page asks again every 3 s and shows the voucher once it was redeemed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // Answering the refresh with status redeemed replaces the code with 已核销.
        answered("/voucher/listing", "{\"items\":[{\"id\":\"v2\",\"status\":\"redeemed\",\"title\":\"奶茶券\",\"scan_code\":\"QLBV-9\"}]}");
        assertNotNull(find(activity, "已核销"));
        assertNull(find(activity, "QLBV-9"));
    }

    /**
     * Runs the staff path by manual entry: an empty code stays on the page, and a padded code is
     * trimmed, looked up, then redeemed.
     */
    @Test
    public void staffLookUpATypedCodeAndRedeemIt() throws Exception {
        // Staff accounts have the Settings row 扫码核销.
        Intent intent = com.lordetor.qlb.pages.User.Setting.SettingsViewControllerTest.openRow("36241", "{\"code\":1,\"data\":{}}", false, "扫码核销");
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class, intent).setup().get();
        // An empty code is refused on the page.
        find(activity, "手动输入兑换码").performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(find(activity, "请输入兑换码"));
        // No lookup call is waiting, so the empty code never reached the server.
        assertEquals(false, FreshCalls.pending(VoucherRequests.httpClient, "/voucher/lookup"));
        find(activity, "手动输入兑换码").performClick();
        // A fresh dialog is opened for the second attempt; findEdit digs its EditText out of the
        // dialog's views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) findEdit(dialog.getWindow().getDecorView())).setText(" QLBV-123 ");
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The typed " QLBV-123 " is sent trimmed, as scan_code "QLBV-123".
        assertEquals("QLBV-123", answered("/voucher/lookup",
                "{\"item\":{\"status\":\"available\",\"title\":\"奶茶券\",\"place\":\"一食堂\"}}").getString("scan_code"));
        assertNotNull(find(activity, "可使用"));

        find(activity, "确认核销").performClick();
        JSONObject redeem = answered("/voucher/redeem", "{\"msg\":\"核销成功\",\"item\":{\"status\":\"redeemed\",\"title\":\"奶茶券\"}}");
        assertEquals("QLBV-123", redeem.getString("scan_code"));
        // request_key in the redeem body must match the activity's requestKey field.
        assertEquals(activity.requestKey, redeem.getString("request_key"));
        // After redemption the page shows the new status, the server's msg and a button to scan
        // the next code.
        assertNotNull(find(activity, "已核销"));
        assertNotNull(find(activity, "核销成功"));
        assertNotNull(find(activity, "继续扫码"));
    }

    /**
     * Covers the two ways a scanner lookup can end without a voucher: an answer with no item, and
     * a lost call.
     */
    @Test
    public void aLookupWithoutAVoucherOrAFailedOneGoesBackToTheScanner() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class).putExtra("mode", "scan");
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class, intent).setup().get();
        find(activity, "扫码").performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // The scanner hands the code back in the SCAN_RESULT extra of the result intent.
        shadowOf(activity).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", " QLBV-1 "));
        // code 1 with no item field is treated as no voucher: the page says so and offers manual
        // entry again.
        answered("/voucher/lookup", "{\"code\":1}");
        assertNotNull(find(activity, "服务未返回券信息，请重新查询。"));
        assertNotNull(find(activity, "手动输入兑换码"));

        find(activity, "扫码").performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "QLBV-2"));
        Call call = FreshCalls.await(VoucherRequests.httpClient, "/voucher/lookup");
        // lose fails the held call as a network error; once the failure is shown, busy is back to
        // false.
        ApiCalls.lose(VoucherRequests.httpClient, call);
        assertNotNull(find(activity, "网络连接失败，请稍后重试"));
        assertEquals(false, activity.busy);
    }

    /**
     * The result callback records each value checkArrivals passes it: TRUE on the first check,
     * when the v9 dialog appears, and FALSE on the repeat, when nothing new is found.
     */
    @Test
    public void anArrivedVoucherIsAnnouncedOnceAndOpensItsDetail() throws Exception {
        // pendingCallbacks is static and may be left over from another test, so it is cleared
        // before the first check.
        app.voucher.VoucherState.pendingCallbacks = null;
        // The host screen (the topic or profile screen in the app) asks when it comes to the front.
        org.robolectric.android.controller.ActivityController<android.app.Activity> host =
                Robolectric.buildActivity(android.app.Activity.class).setup();
        // The host gets window focus, as a screen brought to the front would, before arrivals are
        // checked.
        host.windowFocusChanged(true);
        java.util.List<Object> shown = new java.util.ArrayList<>();
        kotlin.jvm.functions.Function1<Object, kotlin.Unit> done = value -> {
            shown.add(value);
            return kotlin.Unit.INSTANCE;
        };
        // v9 is available, unread and an hour from expiry, so it is announced; v8 is unread but
        // has status used, and it is not the one announced.
        String listing = "{\"items\":[{\"id\":\"v9\",\"status\":\"available\",\"coupon_name\":\"奶茶券\",\"unread\":true,"
                + "\"ends_at\":" + (System.currentTimeMillis() / 1000 + 3600) + "},{\"id\":\"v8\",\"status\":\"used\",\"unread\":true}]}";
        app.voucher.VoucherState.checkArrivals(host.get(), () -> true, done, () -> kotlin.Unit.INSTANCE);
        answered("/voucher/listing", listing);
        assertEquals(java.util.Arrays.asList(Boolean.TRUE), shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing 直接查看 in the announcement dialog starts detail mode for v9 from the host.
        WeChatRewardBindViewControllerTest.find(dialog.getWindow().getDecorView(), "直接查看").performClick();
        Intent open = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("detail", open.getStringExtra("mode"));
        assertEquals("v9", open.getStringExtra("voucher_id"));

        // Once shown, the same voucher is not announced again.
        app.voucher.VoucherState.checkArrivals(host.get(), () -> true, done, () -> kotlin.Unit.INSTANCE);
        // The same listing again yields FALSE, because v9 was already announced.
        answered("/voucher/listing", listing);
        assertEquals(java.util.Arrays.asList(Boolean.TRUE, Boolean.FALSE), shown);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree has
     * none.
     */
    private static View findEdit(View view) {
        if (view instanceof android.widget.EditText) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
