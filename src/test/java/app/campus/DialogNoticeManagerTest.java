/*
 * Drives LanvivikViewController through its launch notice chain on Robolectric. The test answers
 * each request the chain makes, in the order the chain makes it. Every test first resets the
 * statics that the chain keeps, and openUntilRewardCheck then opens the screen and answers the
 * voucher listing and the reward config. After that, each answer is followed by a wait that moves
 * the looper clock far enough for the next step to fire.
 */
package app.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import app.voucher.VoucherRequests;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusRegistrationHelper;
import java.time.Duration;
import okhttp3.Call;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job A6: the launch notice chain of the topic screen (voucher arrivals → campus config → reward claim → registration → popup → notification prompt). */
@RunWith(RobolectricTestRunner.class)
public class DialogNoticeManagerTest {
    /**
     * This stays null until openUntilRewardCheck builds the screen, and tearDown checks it before
     * closing.
     */
    private ActivityController<LanvivikViewController> screen;

    /** The notice gate and the chain's flags live in statics: each test starts as a fresh process would. */
    @Before
    public void freshProcess() {
        DialogNoticeManager.state.visitId = 0;
        DialogNoticeManager.state.visitCounted = false;
        DialogNoticeManager.state.noticeShownInVisit = false;
        DialogNoticeManager.state.shownDialogId = null;
        DialogNoticeManager.pendingVisitId = null;
        DialogNoticeManager.handledVisitId = -1;
        DialogNoticeManager.activeDialogId = null;
        DialogNoticeManager.lastScreenKey = null;
        DialogNoticeManager.lastShownAt = 0;
        // Flags of the delay task, the activity store, the registration helper, sharing and the
        // navigator are cleared as well, because any of them left set by an earlier test can
        // change what the chain does.
        LanvivikDelayTask.running = false;
        LanvivikDelayTask.waiting = null;
        CampusActivityStore.activitiesFetched = false;
        CampusActivityStore.fetching = false;
        CampusActivityStore.canReply = false;
        CampusRegistrationHelper.pendingCheck = false;
        CampusRegistrationHelper.registeredUserId = null;
        AppUtils.shareInProgress = false;
        Navigator.isNavigating = false;
        Navigator.pendingDialog = null;
    }

    @After
    public void tearDown() {
        // a screen left open would take the next test's notices
        if (screen != null) {
            // Calling pause, stop and destroy in that order takes the screen through the rest of
            // its lifecycle.
            screen.pause().stop().destroy();
        }
        // Voucher requests use a client of their own, so that client's held calls are dropped
        // separately from the default client's release.
        ApiCalls.drop(VoucherRequests.httpClient);
        ApiCalls.release();
    }

    /** Lets the chain's delays (600 + 650 ms after resume, 650 ms per step) pass on the main looper. */
    private static void wait(int millis) {
        // idleFor moves the looper's fake clock forward and runs every task due by then, so a 700
        // ms wait covers one 650 ms step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A verified user opens the topic screen (privacy accepted, window focused) and the chain reaches the reward-claim check. */
    private LanvivikViewController openUntilRewardCheck() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("LaunchPrivacyPrefs", 0).edit().putString("privacyversion", "1").commit();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // With both clients held, no request finishes until the test answers it, and this fixes
        // the chain's order.
        ApiCalls.hold(VoucherRequests.httpClient);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        intent.putExtra("initial", 1);
        screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().windowFocusChanged(true);
        LanvivikViewController activity = screen.get();
        // The 2000 ms wait covers the 600 ms and 650 ms delays after resume, which total 1250 ms.
        wait(2000);
        // first the voucher arrivals (none), then the campus config
        ApiCalls.answer(VoucherRequests.httpClient, ApiCalls.await(VoucherRequests.httpClient, "/voucher/listing"), "{\"items\":[]}");
        // campus_verified 1 makes the user verified, so the chain moves on to the reward-claim
        // check.
        ApiCalls.answer(ApiCalls.await("/app/rewarduiconfig"), "{\"code\":0,\"wallet\":{\"campus_verified\":1}}");
        wait(700);
        return activity;
    }

    @Test
    public void theTopicScreenRunsItsNoticeChainAndAcksThePopup() throws Exception {
        openUntilRewardCheck();
        // An answer with only code 0 offers nothing to claim, so the chain goes on to the
        // registration result notice.
        ApiCalls.answer(ApiCalls.await("/app/rewardclaimstatus"), "{\"code\":0}");
        wait(700);
        ApiCalls.answer(ApiCalls.await("/schoolverify/resultnotice"), "{\"code\":0}");
        wait(700);
        Call pending = ApiCalls.await("/app/apppopuppending");
        assertEquals("android", ApiCalls.body(pending).getString("platform"));
        assertEquals("u1", ApiCalls.body(pending).getString("user_id"));

        // The popup's body becomes the dialog message, and its campaign_id 7 comes back in the
        // ack.
        ApiCalls.answer(pending, "{\"code\":0,\"popup\":{\"campaign_id\":7,\"slug\":\"s\",\"title\":\"新活动\",\"body\":\"快来参加\",\"confirm_label\":\"好的\",\"ack_key\":\"k\"}}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("快来参加", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Call ack = ApiCalls.await("/app/apppopupack");
        assertEquals(7, ApiCalls.body(ack).getInt("campaign_id"));
    }

    @Test
    public void aClaimableRewardShowsItsAlertAndEndsTheChain() throws Exception {
        LanvivikViewController activity = openUntilRewardCheck();
        // has_claimable and show_alert set to 1 stop the chain on the claim alert. The item's
        // statement_id 7 and deadline 1700 later form the dismissal key.
        ApiCalls.answer(ApiCalls.await("/app/rewardclaimstatus"), "{\"code\":0,\"has_claimable\":1,\"show_alert\":1,\"alert_title\":\"领奖\","
                + "\"alert_body\":\"你有12.5元可领\",\"items\":[{\"statement_id\":7,\"amount_yuan\":12.5,\"claim_deadline_at\":1700}]}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("你有12.5元可领", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppUtils.shareInProgress);
        // The negative button dismisses the alert, and idling then lets the dismissal write its
        // prefs flag.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The key joins user u1, statement 7 and deadline 1700, so this claim stays dismissed only
        // for that user and that deadline.
        assertTrue(activity.getSharedPreferences("reward_claim_alert", 0).getBoolean("reward_claim_alert_dismissed_u1_7_1700", false));
        // one notice per visit: the registration and popup checks do not follow
        wait(2000);
        // The path list serves as the failure message and shows which requests the chain did make.
        assertFalse(ApiCalls.paths().toString(), ApiCalls.paths().contains("/schoolverify/resultnotice"));
    }

    @Test
    public void withoutAPopupTheNotificationPromptAsksForThePermission() throws Exception {
        LanvivikViewController activity = openUntilRewardCheck();
        ApiCalls.answer(ApiCalls.await("/app/rewardclaimstatus"), "{\"code\":0}");
        wait(700);
        ApiCalls.answer(ApiCalls.await("/schoolverify/resultnotice"), "{\"code\":0}");
        wait(700);
        // An answer without a popup leads on to the notification prompt.
        ApiCalls.answer(ApiCalls.await("/app/apppopuppending"), "{\"code\":0}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("开启消息通知", shadowOf(dialog).getTitle().toString());
        // Confirming the prompt requests the permission with code 5021 and records the
        // runtime_prompted flag.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5021, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(activity.getSharedPreferences("NotificationPermissionPrefs", 0).getBoolean("runtime_prompted", false));
    }
}
