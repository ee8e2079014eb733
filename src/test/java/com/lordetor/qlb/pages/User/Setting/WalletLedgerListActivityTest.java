/*
 * Robolectric test that reaches the wallet ledger through the wallet screen's 明细 button and checks
 * the month its request carries. It answers first with entries and then with an empty month,
 * reading rows from the decor view with WeChatRewardBindViewControllerTest.find. tearDown also
 * makes FreshCalls forget its session.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.User.FreshCalls;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job J4: the wallet ledger asks for this month's entries and lists them. */
@RunWith(RobolectricTestRunner.class)
public class WalletLedgerListActivityTest {
    @After
    public void tearDown() {
        ApiCalls.release();
        FreshCalls.forgetSession();
    }

    @Test
    public void theMonthsEntriesAreListed() throws Exception {
        // The wallet's 明细 opens it.
        WeChatRewardBindViewController wallet = WeChatRewardBindViewControllerTest.open("{\"code\":0,\"wallet\":{\"campus_verified\":1}}");
        WeChatRewardBindViewControllerTest.find(wallet.getWindow().getDecorView(), "明细").performClick();
        WalletLedgerListActivity activity = Robolectric.buildActivity(WalletLedgerListActivity.class,
                org.robolectric.Shadows.shadowOf(wallet).getNextStartedActivity()).setup().get();
        Call call = FreshCalls.await("/app/invitewalletledger");
        // The expected month is formatted at test time as a four-digit year, a dash and a
        // two-digit month, so it matches what the screen sent for the current date.
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        assertEquals(month, ApiCalls.body(call).getString("month"));
        ApiCalls.answer(call, "{\"code\":0,\"data\":{\"bingo\":[{\"title\":\"邀请奖励\",\"jine\":5,\"created_at\":\"2026-12-01 10:00\"},"
                + "{\"title\":\"提现\",\"jine\":-2.5},7]}}");
        View root = activity.getWindow().getDecorView();
        // The bingo array holds two entry objects and a bare 7, and exactly two rows must exist,
        // so the non-object item yields none. Amounts show with a sign: 5 as +5 and -2.5 as -2.5.
        assertEquals(2, activity.list.getChildCount());
        assertNotNull(WeChatRewardBindViewControllerTest.find(root, "+5"));
        assertNotNull(WeChatRewardBindViewControllerTest.find(root, "-2.5"));
        assertNotNull(WeChatRewardBindViewControllerTest.find(root, "发生时间：2026-12-01 10:00"));

        // The month button reloads; an empty month says so.
        WeChatRewardBindViewControllerTest.find(root, month + " ▾").performClick();
        // Here data is an empty array, and the screen must show its empty-month text.
        ApiCalls.answer(FreshCalls.await("/app/invitewalletledger"), "{\"code\":0,\"data\":[]}");
        assertNotNull(WeChatRewardBindViewControllerTest.find(root, "暂无余额明细"));
    }
}
