/*
 * Reacts to a Boolean outcome in one of six ways chosen by caseIndex. Case 0 finishes a message
 * pull for a topic: it clears the topic's in-flight, blocked and cover-tap entries, refreshes it,
 * writes a trace line and passes the outcome to every callback queued for that cuid. The other
 * cases are links in a notice chain: each ends the flow through finishNoticeFlow when the outcome
 * is true or the notice is no longer valid, and otherwise starts its next step with a new task or
 * callback that receives that step's result. Traced through the code, case 3 runs the reward-claim
 * check that leads to the default case (built with 5), the default runs checkRegistration that
 * leads to case 4, case 4 runs the popup check that leads to case 1, and case 1 may show the
 * notification dialog; case 2 refreshes the activity store instead.
 */
package app.lanvivik;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusRegistrationHelper;

import app.bcp.ActionClickListener;
import app.bcp.VideoDiskCache;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.DialogNoticeManager;
import app.campus.LogUtil;
import app.campus.Navigator;
import app.campus.TimingTrace;
import kotlin.collections.EmptyList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.util.HashUtils;
import okhttp3.OkHttpClient;
import app.scan.DialogCancelHandler;
import app.scan.DialogClickHandler;
import app.state.AppState;
import app.text.match.StringUtils;
import app.util.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class LanvivikCheckTask extends LanvivikActionCallback3 implements Function1 {
    /**
     * Selects the branch of invoke; 0 to 4 have their own cases and every other value, 5 included,
     * runs the default registration step.
     */
    public final int caseIndex;

    public final int cuid;

    public final LanvivikViewController controller;
    public final String reason;

    public LanvivikCheckTask(int cuid, LanvivikViewController lanvivikViewController, String reason, int caseIndex) {
        super(lanvivikViewController, cuid, reason, caseIndex);
        this.caseIndex = caseIndex;
        this.cuid = cuid;
        this.controller = lanvivikViewController;
        this.reason = reason;
    }

    /**
     * Holds the same state as the other constructor with the first two parameters swapped; both
     * forward identical values to the superclass.
     */
    public LanvivikCheckTask(LanvivikViewController lanvivikViewController, int cuid, String reason, int caseIndex) {
        super(lanvivikViewController, cuid, reason, caseIndex);
        this.caseIndex = caseIndex;
        this.controller = lanvivikViewController;
        this.cuid = cuid;
        this.reason = reason;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                Boolean ok = (Boolean) obj;
                // Kept as 0 or 1 only for the trace text, while the boxed Boolean itself is what
                // queued callbacks receive.
                int ok2 = ok.booleanValue() ? 1 : 0;
                int pageSize = LanvivikViewController.PAGE_SIZE;
                LanvivikViewController page = this.controller;
                Intrinsics.checkNotNullParameter(page, "this$0");
                String reason = this.reason;
                Set inFlightCuids = page.inFlightCuids2;
                int cuid = this.cuid;
                // Set has only remove(Object), so cuid is boxed and the matching element is
                // removed.
                inFlightCuids.remove(cuid);
                page.refreshTopicAt(cuid);
                page.blockedUserIds.remove(cuid);
                page.coverTapCuids.remove(cuid);
                TopicData data = (TopicData) page.topicCache.get(cuid);
                List list = data != null ? data.messages : null;
                // A topic with no cache entry or no message list is logged as msgs=0.
                int size = list != null ? list.size() : 0;
                // The anchor falls back in order: the topic title, then the cached lastposition,
                // then "none"; for example an empty title with no cache entry gives "" and then
                // "none", so the log never shows an empty field.
                String readingAnchor = page.getTopicTitle(cuid);
                if (readingAnchor.length() == 0) {
                    TopicData data2 = (TopicData) page.topicCache.get(cuid);
                    if (data2 != null) {
                        readingAnchor = data2.lastposition;
                    } else {
                        readingAnchor = null;
                    }
                    if (readingAnchor == null) {
                        readingAnchor = "";
                    }
                }
                if (readingAnchor.length() == 0) {
                    readingAnchor = "none";
                }
                // Removing the trace means its message count is logged at most once per stored
                // trace, even if this case runs again for the same cuid.
                TimingTrace timingTrace = (TimingTrace) page.replyCounts.remove(Integer.valueOf(cuid));
                if (timingTrace != null) {
                    timingTrace.logExtra("msgs=" + size);
                }
                int seed = LogUtil.seed;
                // hasCover is written as 1 exactly when isCachedEmpty(cuid) returns true.
                int hasCover = page.isCachedEmpty(cuid) ? 1 : 0;
                String strDescribeState = page.describeState(cuid);
                StringBuilder sbT = androidx.activity.result.d_2.t("path=done cuid=", cuid, " reason=", reason, " ok=");
                HashUtils.appendFields(sbT, ok2, " msgs=", size, " readingAnchor=");
                sbT.append(readingAnchor);
                sbT.append(" hasCover=");
                sbT.append(hasCover);
                sbT.append(" ");
                sbT.append(strDescribeState);
                LogUtil.traceStep("pull-msg", sbT.toString());
                // Pulls started by a cover tap get a second trace under a separate step name with
                // the same counts and anchor.
                if (reason.equals("coverTap")) {
                    String strDescribeState2 = page.describeState(cuid);
                    StringBuilder sbR = androidx.activity.result.d_2.r(cuid, ok2, "cuid=", " ok=", " msgs=");
                    sbR.append(size);
                    sbR.append(" readingAnchor=");
                    sbR.append(readingAnchor);
                    sbR.append(" ");
                    sbR.append(strDescribeState2);
                    LogUtil.traceStep("cover-open-pull", sbR.toString());
                }
                // The waiting callbacks are removed before they run, so each is called once with
                // this outcome, and a missing list simply means none were waiting.
                List list2 = (List) page.pendingReasons.remove(Integer.valueOf(cuid));
                Iterable iterable = list2;
                if (list2 == null) {
                    iterable = EmptyList.INSTANCE;
                }
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    ((Function1) it.next()).invoke(ok);
                }
                return Unit.INSTANCE;
            case 1:
                boolean ok1 = ((Boolean) obj).booleanValue();
                LanvivikViewController page2 = this.controller;
                String reason2 = this.reason;
                int cuid2 = this.cuid;
                // True or an expired notice ends the chain; only a false result with a still-valid
                // notice goes on to the permission prompt.
                if (ok1 || !DialogNoticeManager.isNoticeStillValid(cuid2, page2, reason2)) {
                    DialogNoticeManager.finishNoticeFlow(cuid2, page2);
                } else {
                    // Every way out below reports to this callback, either false directly or
                    // through the dialog buttons and cancel listener.
                    LanvivikActionCallback2 dialogCallback = new LanvivikActionCallback2(cuid2, page2, 11);
                    SharedPreferences prefs = page2.getSharedPreferences("NotificationPermissionPrefs", 0);
                    // The prompt is offered only on API 33 or newer, when POST_NOTIFICATIONS is
                    // not granted (a result other than 0) and the runtime_prompted flag is still
                    // false; otherwise the callback gets false.
                    if (Build.VERSION.SDK_INT >= 33 && page2.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0 && !prefs.getBoolean("runtime_prompted", false)) {
                        AppState state = DialogNoticeManager.noticeState;
                        // If the notice manager refuses to show a notice, the callback is told
                        // false without building a dialog.
                        if (!DialogNoticeManager.tryShowNotice(page2)) {
                            dialogCallback.invoke(Boolean.FALSE);
                        } else {
                            AlertDialog alertDialogCreate = new AlertDialog.Builder(page2).setTitle("开启消息通知").setMessage("开启后可及时收到校园身份认证结果、互动消息和已预约话题提醒。").setNegativeButton("暂不开启", new DialogClickHandler(9, dialogCallback)).setPositiveButton("开启通知", new ActionClickListener(page2, 8, dialogCallback)).setOnCancelListener(new DialogCancelHandler(4, dialogCallback)).create();
                            Intrinsics.checkNotNull(alertDialogCreate);
                            // The flag is saved only after the dialog really shows, so a failed
                            // show leaves the prompt available for a later run.
                            if (DialogNoticeManager.showDialogSafely(alertDialogCreate, page2)) {
                                prefs.edit().putBoolean("runtime_prompted", true).apply();
                            } else {
                                dialogCallback.invoke(Boolean.FALSE);
                            }
                        }
                    } else {
                        dialogCallback.invoke(Boolean.FALSE);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                boolean ok3 = ((Boolean) obj).booleanValue();
                int cuid3 = this.cuid;
                LanvivikViewController page3 = this.controller;
                String reason3 = this.reason;
                if (ok3 || !DialogNoticeManager.isNoticeStillValid(cuid3, page3, reason3)) {
                    DialogNoticeManager.finishNoticeFlow(cuid3, page3);
                } else {
                    String tag = CampusActivityStore.TAG;
                    // The refresh is passed the inverse of the current canReply flag and continues
                    // with a LanvivikDelayTask for this cuid and reason.
                    CampusActivityStore.refresh(page3, !CampusActivityStore.canReply, new LanvivikDelayTask(reason3, page3, cuid3));
                }
                return Unit.INSTANCE;
            case 3:
                boolean ok4 = ((Boolean) obj).booleanValue();
                LanvivikViewController page4 = this.controller;
                int cuid4 = this.cuid;
                String reason4 = this.reason;
                if (ok4 || !DialogNoticeManager.isNoticeStillValid(cuid4, page4, reason4)) {
                    DialogNoticeManager.finishNoticeFlow(cuid4, page4);
                } else {
                    // This default-branch task receives false on each early exit below and is
                    // passed into the request's handlers.
                    LanvivikCheckTask lanvivikCheckTask = new LanvivikCheckTask(cuid4, page4, reason4, 5);
                    String tag2 = CampusActivityStore.TAG;
                    // The claim check runs only for a verified user with no share or sync in
                    // progress and a live activity; any other state reports false.
                    if (CampusActivityStore.isVerified() && !AppUtils.shareInProgress && !AppUtils.pendingSync && !page4.isFinishing() && !page4.isDestroyed()) {
                        String userId = AppUtils.getUserId(page4);
                        if (userId == null || StringUtils.isBlank(userId)) {
                            lanvivikCheckTask.invoke(Boolean.FALSE);
                        } else {
                            String userId2 = AppUtils.getUserId(page4);
                            // shareInProgress is set before the request is issued, so a second run
                            // arriving meanwhile fails the check above and reports false.
                            AppUtils.shareInProgress = true;
                            VideoDiskCache resumeHandler = new VideoDiskCache(page4, userId2, lanvivikCheckTask, 18);
                            String userId3 = AppUtils.getUserId(page4);
                            OkHttpClient client = ApiClient.client;
                            // The request handler wraps a second handler that holds the case-5
                            // task, and the user id is read again for each handler.
                            ApiClient.requestDefaults("https://campus.example/app/rewardclaimstatus", kotlin.collections.MapsKt.emptyMap(), null, page4, null, new VideoDiskCache(page4, userId3, resumeHandler, 20), 20);
                        }
                    } else {
                        lanvivikCheckTask.invoke(Boolean.FALSE);
                    }
                }
                return Unit.INSTANCE;
            case 4:
                boolean ok5 = ((Boolean) obj).booleanValue();
                LanvivikViewController page5 = this.controller;
                int cuid5 = this.cuid;
                String reason5 = this.reason;
                if (ok5 || !DialogNoticeManager.isNoticeStillValid(cuid5, page5, reason5)) {
                    DialogNoticeManager.finishNoticeFlow(cuid5, page5);
                } else {
                    Navigator navigator = Navigator.INSTANCE;
                    // Each early exit of the popup step reports to this case-1 task, which is also
                    // handed to the request's handler.
                    LanvivikCheckTask lanvivikCheckTask2 = new LanvivikCheckTask(page5, cuid5, reason5, 1);
                    if (page5.isFinishing() || page5.isDestroyed()) {
                        lanvivikCheckTask2.invoke(Boolean.FALSE);
                    } else if (!page5.hasWindowFocus()) {
                        lanvivikCheckTask2.invoke(Boolean.TRUE);
                    } else if (com.bumptech.glide.d_2.B(page5)) {
                        String userId4 = AppUtils.getUserId(page5);
                        if (userId4 != null && !StringUtils.isBlank(userId4)) {
                            String token = AppUtils.getToken(page5);
                            // A missing or blank token reports false without sending the popup
                            // request, as a blank user id does in the outer check.
                            if (token == null || StringUtils.isBlank(token)) {
                                lanvivikCheckTask2.invoke(Boolean.FALSE);
                            } else {
                                // Only one popup check may run while no popup dialog is showing.
                                synchronized (navigator) {
                                    // busy stays true when another check is already running or the
                                    // pending dialog is still showing; then true is reported,
                                    // which again ends the chain at case 1.
                                    boolean busy = true;
                                    if (!Navigator.isNavigating) {
                                        Dialog dialog = Navigator.pendingDialog;
                                        if (dialog == null || !dialog.isShowing()) {
                                            // The flag is claimed inside the lock, so two callers
                                            // cannot both pass the check and send duplicate popup
                                            // requests.
                                            Navigator.isNavigating = true;
                                            busy = false;
                                        }
                                    }
                                    if (busy) {
                                        lanvivikCheckTask2.invoke(Boolean.TRUE);
                                        return Unit.INSTANCE;
                                    }
                                }
                                String userId5 = AppUtils.getUserId(page5);
                                OkHttpClient client2 = ApiClient.client;
                                ApiClient.requestDefaults("https://campus.example/app/apppopuppending", HashUtils.singleEntry("platform", "android"), null, page5, null, new VideoDiskCache(page5, lanvivikCheckTask2, userId5, 14), 20);
                            }
                        } else {
                            lanvivikCheckTask2.invoke(Boolean.FALSE);
                        }
                    } else {
                        lanvivikCheckTask2.invoke(Boolean.FALSE);
                    }
                }
                return Unit.INSTANCE;
            default:
                boolean ok6 = ((Boolean) obj).booleanValue();
                LanvivikViewController page6 = this.controller;
                String reason6 = this.reason;
                int cuid6 = this.cuid;
                if (ok6 || !DialogNoticeManager.isNoticeStillValid(cuid6, page6, reason6)) {
                    DialogNoticeManager.finishNoticeFlow(cuid6, page6);
                } else if (!DialogNoticeManager.isNoticeStillValid(cuid6, page6, reason6)) {
                    DialogNoticeManager.finishNoticeFlow(cuid6, page6);
                } else {
                    // The registration check continues with a case-4 task, which leads on to the
                    // popup step.
                    CampusRegistrationHelper.checkRegistration(page6, false, new LanvivikCheckTask(page6, cuid6, reason6, 4), 6);
                }
                return Unit.INSTANCE;
        }
    }
}
