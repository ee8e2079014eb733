/*
 * Opens WeChatRewardBindViewController with the shared client held, answers its two load requests
 * with a wallet that has one pending red packet, taps refresh and returns the dialog that raises.
 * Under schema 2 the refresh first asks for the pending invite packets and offers the claimable
 * one. Under schema 1 no list is asked and the open request carries no reward key. The tests press
 * the dialog's buttons by their text, answer /app/openinviteredpacket with success or failure, and
 * check the request bodies.
 */
package app.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.User.FreshCalls;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewControllerTest;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job J7: the wallet offers a pending invite red packet, which opens with its reward key. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDialogsTest {
    @After
    public void tearDown() {
        ApiCalls.release();
        FreshCalls.forgetSession();
        // activeDialog is static, so a dialog left showing would outlive this test.
        Dialog dialog = RedPacketDialogs.activeDialog;
        if (dialog != null) dialog.dismiss();
    }

    private static View find(Dialog dialog, String text) {
        // Searches the dialog window's view tree for the view showing the given text.
        return WeChatRewardBindViewControllerTest.find(dialog.getWindow().getDecorView(), text);
    }

    /** Opens the wallet with one pending packet and taps refresh, which offers it; returns the offer dialog. */
    private static Dialog offer() throws Exception {
        return offer(2);
    }

    private static Dialog offer(int schema) throws Exception {
        FreshCalls.freshStore();
        ApiCalls.signIn("u1", "t1");
        // Keeps the screen's load requests in the queue so each can be awaited and answered in
        // turn.
        ApiCalls.hold();
        ActivityController<WeChatRewardBindViewController> controller = Robolectric.buildActivity(WeChatRewardBindViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), WeChatRewardBindViewController.class)).setup();
        // Robolectric gives window focus only when asked, so it is granted here as a shown screen
        // would have it.
        controller.windowFocusChanged(true);
        WeChatRewardBindViewController activity = controller.get();
        // The copy map supplies the button texts that find later looks up, so they must match the
        // strings the tests pass; the wallet block sets one pending packet and the schema under
        // test.
        ApiCalls.answer(FreshCalls.await("/app/rewarduiconfig"), "{\"code\":0,\"copy\":{\"page.campus.entry_invite\":\"邀请同学\","
                + "\"reward.packet.button.open\":\"开红包\",\"reward.packet.button.wallet\":\"查看钱包\",\"reward.packet.button.retry\":\"重试\"},"
                + "\"wallet\":{\"campus_verified\":1,\"pending_red_packet_count\":1,\"red_packet_schema_version\":" + schema + "}}");
        ApiCalls.answer(FreshCalls.await("/app/wechatpaybindstatus"), "{\"code\":0,\"bound\":1}");

        // The wallet's refresh first offers the pending packet.
        WeChatRewardBindViewControllerTest.find(activity.getWindow().getDecorView(), "刷新").performClick();
        // Below schema 2 no list request is expected, so the dialog is returned as soon as refresh
        // has run.
        if (schema < 2) return ShadowDialog.getLatestDialog();
        Call list = FreshCalls.await("/app/inviteredpackets");
        assertEquals("pending", ApiCalls.body(list).getString("status"));
        // rk1 can't be claimed, so the open that follows must name rk2.
        ApiCalls.answer(list, "{\"code\":0,\"schema_version\":2,\"items\":[{\"reward_key\":\"rk1\",\"title\":\"已领\",\"can_claim\":false},"
                + "{\"reward_key\":\"rk2\",\"title\":\"邀请红包\",\"can_claim\":true,\"source_type\":\"invite\"}]}");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPendingPacketIsOfferedAndOpened() throws Exception {
        find(offer(), "开红包").performClick();

        Call open = FreshCalls.await("/app/openinviteredpacket");
        JSONObject body = ApiCalls.body(open);
        assertEquals("rk2", body.getString("reward_key"));
        // getString throws when the key is absent, so this fails if the app sent no request_key.
        assertNotNull(body.getString("request_key"));
        ApiCalls.answer(open, "{\"code\":0,\"amount_yuan\":\"1.88\",\"wallet\":{\"pending_red_packet_count\":0}}");
        Dialog opened = ShadowDialog.getLatestDialog();
        assertNotNull(find(opened, "查看钱包"));
        // The wallet reloads its numbers after the packet was opened.
        FreshCalls.await("/app/rewarduiconfig");
    }

    @Test
    public void aFailedOpenIsRetriedWithTheSameRequestKey() throws Exception {
        find(offer(), "开红包").performClick();
        Call open = FreshCalls.await("/app/openinviteredpacket");
        String requestKey = ApiCalls.body(open).getString("request_key");
        // A nonzero code is a failed open; the dialog then offers the retry button.
        ApiCalls.answer(open, "{\"code\":1}");
        find(ShadowDialog.getLatestDialog(), "重试").performClick();
        JSONObject retry = ApiCalls.body(FreshCalls.await("/app/openinviteredpacket"));
        assertEquals("rk2", retry.getString("reward_key"));
        // The retry reuses the key from the first attempt instead of making a new one.
        assertEquals(requestKey, retry.getString("request_key"));
    }

    @Test
    public void underTheOlderSchemaThePacketIsOfferedFromTheWalletCount() throws Exception {
        find(offer(1), "开红包").performClick();
        Call open = FreshCalls.await("/app/openinviteredpacket");
        JSONObject body = ApiCalls.body(open);
        // With no packet list under the older schema, the open names no reward key.
        assertEquals(false, body.has("reward_key"));
        assertNotNull(body.getString("request_key"));
        // Confirms the packet list was never requested under schema 1.
        assertEquals(false, FreshCalls.pending(ApiClient.client, "/app/inviteredpackets"));
        ApiCalls.answer(open, "{\"code\":0,\"amount_yuan\":\"0.66\",\"wallet\":{\"pending_red_packet_count\":0}}");
        assertNotNull(find(ShadowDialog.getLatestDialog(), "查看钱包"));
    }
}
