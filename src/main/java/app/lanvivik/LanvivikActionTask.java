/*
 * A Runnable whose kind field picks one of five branches, each run against a
 * LanvivikViewController with a requestId and a userId. Kinds 0 and 1 finish recommend loading or
 * a timed-out refresh, but only while requestId still matches a counter on the controller and the
 * user has not changed. Kinds 2, 3 and the default branch are steps of a notice chain run through
 * DialogNoticeManager. Each of these steps first calls isNoticeStillValid and ends with
 * finishNoticeFlow when the request has gone stale. The callbacks built here carry the same
 * requestId and userId to the next step.
 */
package app.lanvivik;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.app.Dialog;
import android.widget.Toast;

import app.bcp.DefaultValueProvider;
import app.bcp.VideoDiskCache;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.DialogNoticeManager;
import app.campus.LanvivikLoadCheck;
import app.campus.Notice;
import app.campus.InviteActivityInfo;
import app.campus.RedPacketDialogs;
import app.campus.ShareUtils;
import app.comment.actions.ActionFunction;
import app.loader.PacketListTask;
import app.json.JsonObject;
import app.voucher.VoucherState;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusRegistrationHelper;

import java.util.ArrayList;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LanvivikActionTask implements Runnable {
    /**
     * Any value other than 0 to 3 falls to the default branch of run.
     */
    public final int kind;
    public final LanvivikViewController controller;
    /**
     * Matched against lastScrollY in kind 0 and currentPage3 in kind 1, or handed to
     * DialogNoticeManager, so that a task made for an older request does nothing.
     */
    public final int requestId;
    /**
     * Compared with AppUtils.getUserId, so work queued for a user who has since changed is
     * dropped.
     */
    public final String userId;

    /**
     * Kind is fixed to 4, which run handles in its default branch, the voucher arrival check.
     */
    public LanvivikActionTask(int i, LanvivikViewController lanvivikViewController, String str) {
        this.kind = 4;
        this.requestId = i;
        this.controller = lanvivikViewController;
        this.userId = str;
    }

    /**
     * Kind is fixed to 2: red packet preview, reward packet, then the payout check.
     */
    public LanvivikActionTask(String str, LanvivikViewController lanvivikViewController, int i) {
        this.kind = 2;
        this.userId = str;
        this.controller = lanvivikViewController;
        this.requestId = i;
    }

    /**
     * The only constructor with a caller-chosen kind, and so the only way to build kinds 0 and 1.
     */
    public LanvivikActionTask(LanvivikViewController lanvivikViewController, int i, String str, int i4) {
        this.kind = i4;
        this.controller = lanvivikViewController;
        this.requestId = i;
        this.userId = str;
    }

    /**
     * Kind is fixed to 3: the automatic preview packet, or the start of the notice flow.
     */
    public LanvivikActionTask(LanvivikViewController lanvivikViewController, String str, int i) {
        this.kind = 3;
        this.controller = lanvivikViewController;
        this.userId = str;
        this.requestId = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Fields are copied into locals once, and every branch below reads these locals.
        int i = this.requestId;
        LanvivikViewController lanvivikViewController = this.controller;
        String str = this.userId;
        switch (this.kind) {
            case 0:
                // Stop if the activity is gone, if lastScrollY has moved on from this requestId,
                // if the Intrinsics.areEqual check of str against the current user id fails, or if recommend
                // loading has already ended.
                if (lanvivikViewController.isFinishing() || lanvivikViewController.isDestroyed() || i != lanvivikViewController.lastScrollY || !Intrinsics.areEqual(str, AppUtils.getUserId(lanvivikViewController)) || !lanvivikViewController.isRecommendLoading) {
                    return;
                }
                lanvivikViewController.currentCampusId = str;
                lanvivikViewController.hasPendingData = false;
                lanvivikViewController.refreshCampusEntries(lanvivikViewController.campusEntryOffset);
                // When isDestroyedFlag is set, return handling and share clean-up run before the
                // optional grid reset that follows.
                if (lanvivikViewController.isDestroyedFlag) {
                    lanvivikViewController.handleRecommendReturn();
                    lanvivikViewController.clearStalePendingShare();
                }
                if (lanvivikViewController.awaitCover) {
                    lanvivikViewController.resetRecommendGrid();
                }
                // hasError ends the run after the state updates above, so messages are loaded only
                // when no error is flagged.
                if (lanvivikViewController.hasError) {
                    return;
                }
                lanvivikViewController.loadMessages();
                return;
            case 1:
                // Runs only for the current page while both hasError and isRefreshing2 are set.
                // For example, with requestId 5 and currentPage3 5, the run moves currentPage3 to
                // 6, so a repeat of the same task returns here.
                if (i != lanvivikViewController.currentPage3 || !lanvivikViewController.hasError || !lanvivikViewController.isRefreshing2) {
                    return;
                }
                // The adapter and the loading flags are cleared before the refresh is stopped and
                // messages reload.
                lanvivikViewController.feedAdapter = null;
                lanvivikViewController.currentPage3++;
                lanvivikViewController.setLoadingState(false);
                lanvivikViewController.isRefreshing2 = false;
                lanvivikViewController.hasLoadedFirstPage = false;
                SwipeRefreshLayout refreshState = lanvivikViewController.recommendGridSwipeRefresh;
                // refreshState.isRefreshing() is read before stopRecommendRefresh runs. The toast below depends
                // on the value from before the stop.
                boolean z4 = refreshState.isRefreshing();
                lanvivikViewController.stopRecommendRefresh();
                lanvivikViewController.loadMessages();
                // The UI steps below are skipped when the activity is closing or another user is
                // signed in.
                if (!lanvivikViewController.isFinishing() && !lanvivikViewController.isDestroyed() && Intrinsics.areEqual(str, AppUtils.getUserId(lanvivikViewController))) {
                    if (lanvivikViewController.isRecommendLoading) {
                        lanvivikViewController.handleRecommendReturn();
                        lanvivikViewController.resetRecommendGrid();
                    }
                    lanvivikViewController.showRecommendGrid();
                    // The toast needs all of the following: the spinner was showing before the
                    // stop, the screen is active, the grid is visible (0 is View.VISIBLE), and
                    // isFirstPage, isGuestPostPending and detached are all unset. Duration 0 is
                    // Toast.LENGTH_SHORT.
                    if (z4 && lanvivikViewController.isActive && lanvivikViewController.recommendGridRecyclerView.getVisibility() == 0 && !lanvivikViewController.isFirstPage && !lanvivikViewController.isGuestPostPending && !lanvivikViewController.detached) {
                        Toast.makeText(lanvivikViewController, "刷新超时，请稍后重试", 0).show();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // A stale request closes the flow for requestId and goes no further.
                if (!DialogNoticeManager.isNoticeStillValid(i, lanvivikViewController, str)) {
                    DialogNoticeManager.finishNoticeFlow(i, lanvivikViewController);
                    return;
                }
                // Without canReply, validity is checked again and only the registration check runs
                // (LanvivikActionCallback3 code 4). All packet steps are skipped.
                if (!CampusActivityStore.canReply) {
                    if (!DialogNoticeManager.isNoticeStillValid(i, lanvivikViewController, str)) {
                        DialogNoticeManager.finishNoticeFlow(i, lanvivikViewController);
                        return;
                    } else {
                        CampusRegistrationHelper.checkRegistration(lanvivikViewController, false, new LanvivikActionCallback3(lanvivikViewController, i, str, 4), 6);
                        return;
                    }
                }
                String sessionString = CampusActivityStore.getSessionString("packet_style_preview_revision");
                // The preview key is userId, a colon, then the revision. For example, user "u1"
                // with revision "r7" gives "u1:r7".
                String previewKey = androidx.activity.result.d_2.n(str, ":", sessionString);
                boolean contains = SetsKt.setOf(new String[]{"36258", "41650"}).contains(str);
                // The preview is offered only to the two fixed ids, when
                // packet_style_preview_enabled reads 1 (the default is 0) and the revision is not
                // blank. A key already in pendingKeys falls through to the reward step.
                if (contains && CampusActivityStore.campusConfig.optInt(0, "packet_style_preview_enabled") == 1 && !StringsKt.isBlank(sessionString)) {
                    Set set2 = DialogNoticeManager.pendingKeys;
                    if (!set2.contains(previewKey)) {
                        if (!DialogNoticeManager.tryShowNotice(lanvivikViewController)) {
                            DialogNoticeManager.finishNoticeFlow(i, lanvivikViewController);
                            return;
                        }
                        // The key is stored only when showPreviewPacket returns true, so a preview
                        // that fails to show is tried again on a later run.
                        if (RedPacketDialogs.INSTANCE.showPreviewPacket(lanvivikViewController, 0, sessionString)) {
                            set2.add(previewKey);
                        }
                        DialogNoticeManager.finishNoticeFlow(i, lanvivikViewController);
                        return;
                    }
                }
                int optInt = CampusActivityStore.campusConfig.optInt(0, "pending_red_packet_count");
                int optInt2 = CampusActivityStore.campusConfig.optInt(0, "pending_red_packet_first_id");
                String sessionString2 = CampusActivityStore.getSessionString("first_reward_key");
                // When first_reward_key is blank, the key is user plus first id if that id is
                // positive, else user plus count. For example, user "u1" with count 3 and first id
                // 0 gives "u1:3", and with first id 42 gives "u1:42".
                String rewardKey = StringsKt.isBlank(sessionString2) ? str + ":" + (optInt2 <= 0 ? optInt : optInt2) : androidx.activity.result.d_2.n(str, ":", sessionString2);
                // The reward dialog needs a verified identity and a positive pending count, and
                // each rewardKey is shown at most once.
                if (CampusActivityStore.isVerified() && optInt > 0) {
                    Set set3 = DialogNoticeManager.shownKeys;
                    if (!set3.contains(rewardKey)) {
                        if (!DialogNoticeManager.tryShowNotice(lanvivikViewController)) {
                            DialogNoticeManager.finishNoticeFlow(i, lanvivikViewController);
                            return;
                        }
                        // The key is marked as shown before the dialog is presented, so a dialog
                        // that does not appear is not retried for that key.
                        set3.add(rewardKey);
                        int i4 = DialogNoticeManager.skipCount;
                        RedPacketDialogs.presentRedPacket$default(RedPacketDialogs.INSTANCE, lanvivikViewController, false, new LanvivikLoadCheck(lanvivikViewController, str, i, i4), new LanvivikActionCallable(i, lanvivikViewController), null, 18);
                        return;
                    }
                }
                // Payout check. Every early exit below reports FALSE to callback code 3 and sends
                // no request.
                LanvivikActionCallback3 lanvivikActionCallback3 = new LanvivikActionCallback3(lanvivikViewController, i, str, 3);
                if (ShareUtils.sessionExpired || lanvivikViewController.isFinishing() || lanvivikViewController.isDestroyed()) {
                    lanvivikActionCallback3.c(Boolean.FALSE);
                    return;
                }
                String userId = AppUtils.getUserId(lanvivikViewController);
                if (userId == null || StringsKt.isBlank(userId)) {
                    lanvivikActionCallback3.c(Boolean.FALSE);
                    return;
                }
                if (!CampusActivityStore.isVerified()) {
                    lanvivikActionCallback3.c(Boolean.FALSE);
                    return;
                }
                Dialog dialog = ShareUtils.currentDialog;
                if (dialog != null && dialog.isShowing()) {
                    lanvivikActionCallback3.c(Boolean.FALSE);
                    return;
                }
                // Nothing runs within 4000 ms of ShareUtils.sessionStartTime.
                if (System.currentTimeMillis() - ShareUtils.sessionStartTime < 4000L) {
                    lanvivikActionCallback3.c(Boolean.FALSE);
                    return;
                }
                String userId2 = AppUtils.getUserId(lanvivikViewController);
                // Set before the request, so the sessionExpired check above stops later runs while
                // the flag stays true.
                ShareUtils.sessionExpired = true;
                ActionFunction actionFunction = new ActionFunction(lanvivikViewController, lanvivikActionCallback3, userId2);
                String userId3 = AppUtils.getUserId(lanvivikViewController);
                // Sends an empty parameter map. The reply goes to the VideoDiskCache handler,
                // which holds the ActionFunction built with lanvivikActionCallback3.
                ApiClient.requestDefaults("https://campus.example/app/wechatpayoutpending", kotlin.collections.MapsKt.emptyMap(), null, lanvivikViewController, null, new VideoDiskCache(lanvivikViewController, userId3, actionFunction, 24), 20);
                return;
            case 3:
                if (!DialogNoticeManager.isNoticeStillValid(i, lanvivikViewController, str)) {
                    DialogNoticeManager.finishNoticeFlow(i, lanvivikViewController);
                    return;
                }
                // Automatic presentation needs a preview notice that allows it and that this user
                // has not read. Any other case starts the normal notice flow at the end of this
                // branch.
                Notice currentNotice = CampusActivityStore.getEntryState(lanvivikViewController).currentNotice;
                if (currentNotice != null && currentNotice.isPreview && currentNotice.allowsAutomaticPresentation && !CampusActivityStore.isNoticeRead(lanvivikViewController, currentNotice, str)) {
                    RedPacketDialogs redPacketDialogs = RedPacketDialogs.INSTANCE;
                    LanvivikActionCallback2 lanvivikActionCallback2 = new LanvivikActionCallback2(i, lanvivikViewController, 13);
                    // currentNotice is read again at each check, so a notice that changes between
                    // reads still reports FALSE.
                    Notice previewNotice = CampusActivityStore.getEntryState(lanvivikViewController).currentNotice;
                    if (previewNotice == null || !previewNotice.isPreview) {
                        lanvivikActionCallback2.invoke(Boolean.FALSE);
                        return;
                    }
                    Notice presentableNotice = CampusActivityStore.getEntryState(lanvivikViewController).currentNotice;
                    if (presentableNotice == null || !presentableNotice.allowsAutomaticPresentation || lanvivikViewController.isFinishing() || lanvivikViewController.isDestroyed()) {
                        lanvivikActionCallback2.invoke(Boolean.FALSE);
                        return;
                    }
                    String activeUserId = AppUtils.getUserId(lanvivikViewController);
                    if (activeUserId == null || StringsKt.isBlank(activeUserId)) {
                        lanvivikActionCallback2.invoke(Boolean.FALSE);
                        return;
                    }
                    // Claims the presenting flag unless a red packet dialog is already being presented or shown
                    synchronized (redPacketDialogs) {
                        if (RedPacketDialogs.presenting) {
                            // TRUE is reported when another presentation is already running or its
                            // dialog is showing, and no second dialog is opened.
                            lanvivikActionCallback2.invoke(Boolean.TRUE);
                            return;
                        }
                        Dialog activeDialog = RedPacketDialogs.activeDialog;
                        if (activeDialog != null && activeDialog.isShowing()) {
                            lanvivikActionCallback2.invoke(Boolean.TRUE);
                            return;
                        }
                        // The flag is set inside the lock, so a concurrent task reaches the check
                        // above and backs off.
                        RedPacketDialogs.presenting = true;
                    }
                    // When deferral is needed, PacketListTask builds the list on the UI thread
                    // instead of here.
                    if (CampusActivityStore.shouldDeferToUiThread(lanvivikViewController)) {
                        lanvivikViewController.runOnUiThread(new PacketListTask(lanvivikViewController, activeUserId, lanvivikActionCallback2));
                        return;
                    }
                    VideoDiskCache resumeHandler = new VideoDiskCache(lanvivikViewController, activeUserId, lanvivikActionCallback2);
                    ArrayList records = CampusActivityStore.getRecords();
                    ArrayList entries = new ArrayList<>();
                    for (JsonObject record : (ArrayList<JsonObject>) records) {
                        // Records that toPacketEntry maps to null are dropped, so resumeHandler
                        // can receive an empty list.
                        InviteActivityInfo packetEntry = RedPacketDialogs.toPacketEntry(record);
                        if (packetEntry != null) {
                            entries.add(packetEntry);
                        }
                    }
                    resumeHandler.invoke(entries);
                    return;
                }
                DialogNoticeManager.startNoticeFlow(i, lanvivikViewController, str);
                return;
            default:
                // After the validity check, this branch only delegates to the voucher arrival
                // check.
                if (!DialogNoticeManager.isNoticeStillValid(i, lanvivikViewController, str)) {
                    DialogNoticeManager.finishNoticeFlow(i, lanvivikViewController);
                    return;
                }
                VoucherState.checkArrivals(lanvivikViewController, new HideRecommendationTask(lanvivikViewController, i, str, 5), new LanvivikActionCallback3(i, lanvivikViewController, str, 2), new DefaultValueProvider(18));
                return;
        }
    }
}
