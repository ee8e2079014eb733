/*
 * Runnable for reward red packet work, where mode picks one of three jobs and the seven generic
 * fields are reused differently per mode. Mode 0 reads a list response, finds the first claimable
 * packet and shows an open dialog. Mode 1 reads an open response, updates the wallet flag and
 * shows either the amount or a retry dialog. Mode 2 replays a stored ApiClient.request call.
 * RewardTaskCallback posts modes 0 and 1 with runOnUiThread; both reset
 * RedPacketDialogs.requesting and drop results that arrive after the signed-in user changed.
 */
package app.campus;

import androidx.lifecycle.MutableLiveData;
import android.app.Activity;
import android.content.Context;

import app.lanvivik.ContextAction;
import app.lanvivik.DeferredAction;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RewardOpenTask implements Runnable {
    /**
     * Holds 0, 1 or 2, fixed by whichever constructor is used, and selects the branch in run.
     */
    public final int mode;
    public final Object target;
    public final String key;
    public final Object payload;
    public final Object action;
    public final Object option;
    public final Object extra;

    /**
     * List mode: payload holds the request Result, action the isActive check, option onNoPacket
     * and extra onFinish.
     */
    public RewardOpenTask(Activity activity, String userId, kotlin.jvm.functions.Function0 isActive, kotlin.Result result, kotlin.jvm.functions.Function0 onNoPacket, kotlin.jvm.functions.Function0 onFinish) {
        this.mode = 0;
        this.target = activity;
        this.key = userId;
        this.action = isActive;
        this.payload = result;
        this.option = onNoPacket;
        this.extra = onFinish;
    }

    /**
     * Open mode: action holds onRefresh, option the claimId (which may be null) and extra the
     * sourceType.
     */
    public RewardOpenTask(Activity activity, String userId, kotlin.Result result, kotlin.jvm.functions.Function0 onRefresh, String claimId, String sourceType) {
        this.mode = 1;
        this.target = activity;
        this.key = userId;
        this.payload = result;
        this.action = onRefresh;
        this.option = claimId;
        this.extra = sourceType;
    }

    /**
     * Request mode: key is the URL, target the params, action the method, option the Context,
     * extra the FlagHolder and payload the response callback.
     */
    public RewardOpenTask(String resolvedUrl, Map params, String method, Context context, FlagHolder flagHolder, kotlin.jvm.functions.Function1 callback) {
        this.mode = 2;
        this.key = resolvedUrl;
        this.target = params;
        this.action = method;
        this.option = context;
        this.extra = flagHolder;
        this.payload = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                kotlin.Result result = (kotlin.Result) this.payload;
                Activity activity = (Activity) this.target;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                String userId = this.key;
                kotlin.jvm.functions.Function0 isActive = (kotlin.jvm.functions.Function0) this.action;
                kotlin.jvm.functions.Function0 onNoPacket = (kotlin.jvm.functions.Function0) this.option;
                kotlin.jvm.functions.Function0 onFinish = (kotlin.jvm.functions.Function0) this.extra;
                // The flag is cleared before any early return, so it is reset whichever way this
                // branch ends.
                RedPacketDialogs.requesting = false;
                try {
                    // A result for a user who signed out or switched accounts is dropped; the
                    // finally block still calls onFinish.
                    if (!Intrinsics.areEqual(AppUtils.getUserId(activity), userId)) {
                        return;
                    }
                    // When isActive reports the result is no longer wanted, or the activity cannot
                    // host a dialog, the shown notice keys are cleared and nothing is displayed.
                    if (!((Boolean) isActive.invoke()).booleanValue()) {
                        app.state.AppState noticeState = DialogNoticeManager.noticeState;
                        DialogNoticeManager.shownKeys.clear();
                        return;
                    } else if (activity.isFinishing() || activity.isDestroyed() || !activity.hasWindowFocus()) {
                        app.state.AppState noticeState = DialogNoticeManager.noticeState;
                        DialogNoticeManager.shownKeys.clear();
                        return;
                    }
                    Object value = d4.ResultShim.unbox(result);
                    // A value that is a kotlin.Result.Failure counts as no response.
                    app.json.JsonObject response = (app.json.JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
                    app.json.JsonArray items;
                    if (response != null) {
                        items = response.r("items");
                    } else {
                        items = null;
                    }
                    java.util.Map emptyArgs = kotlin.collections.MapsKt.emptyMap();
                    // The list is used only with code 0, schema_version of at least 2 and an items
                    // array. Anything else, including a failed request, falls through to the error
                    // toast below.
                    if (response != null && response.q(1, "code") == 0 && response.q(0, "schema_version") >= 2 && items != null) {
                        // Walks every index of items and keeps the objects that n returns,
                        // skipping those it returns as null.
                        kotlin.ranges.IntProgression range = M4.d_2.l0(0, items.a.size());
                        ArrayList arrayList = new ArrayList<>();
                        Iterator it = range.iterator();
                        while (((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
                            app.json.JsonObject item = items.n(((kotlin.collections.IntIterator) it).nextInt());
                            if (item != null) {
                                arrayList.add(item);
                            }
                        }
                        // First item that parses into a claimable packet
                        Iterator it2 = arrayList.iterator();
                        app.json.JsonObject roots;
                        while (true) {
                            if (!it2.hasNext()) {
                                roots = null;
                                break;
                            }
                            // Example: for items [A, B, C], where A parses to null, B has canClaim
                            // false and C has canClaim true, roots ends as C. With no claimable
                            // item, roots ends as null.
                            roots = (app.json.JsonObject) it2.next();
                            CampusRedPacketReceipt parseRewardPacket = AppUtils.parseRewardPacket(roots);
                            if (parseRewardPacket != null && parseRewardPacket.canClaim) {
                                break;
                            }
                        }
                        CampusRedPacketReceipt campusRedPacketReceipt = null;
                        if (roots != null) {
                            // The chosen item is parsed a second time to get the receipt used by
                            // the dialog.
                            campusRedPacketReceipt = AppUtils.parseRewardPacket(roots);
                        }
                        // A valid list with nothing claimable is not treated as an error: no toast
                        // is shown and only onNoPacket runs.
                        if (campusRedPacketReceipt == null) {
                            app.state.AppState noticeState = DialogNoticeManager.noticeState;
                            DialogNoticeManager.shownKeys.clear();
                            onNoPacket.invoke();
                            return;
                        }
                        String sourceType;
                        if (roots != null) {
                            // A missing source_type becomes an empty string before the dialog
                            // texts are built.
                            sourceType = roots.w("source_type", "");
                        } else {
                            sourceType = null;
                        }
                        if (sourceType == null) {
                            sourceType = "";
                        }
                        RedPacketDialogs redPacketDialogs = RedPacketDialogs.INSTANCE;
                        kotlin.Triple texts = RedPacketDialogs.buildSourceTexts(sourceType, campusRedPacketReceipt.title, campusRedPacketReceipt.description, false);
                        String storeKey = CampusActivityStore.activeUserKey;
                        // The open dialog's ContextAction, in mode 1, carries the receipt,
                        // sourceType and onNoPacket.
                        RedPacketDialogs.showPacketDialog$default(redPacketDialogs, activity, null, CampusActivityStore.getText("reward.packet.button.open", emptyArgs), (String) texts.getSecond(), (String) texts.getFirst(), (String) texts.getThird(), false, null, new ContextAction(activity, campusRedPacketReceipt, sourceType, onNoPacket, 1), 394);
                        return;
                    }
                    String storeKey = CampusActivityStore.activeUserKey;
                    // An error toast is shown for 1000 ms when the list response cannot be used.
                    AppUtils.showToast(activity, CampusActivityStore.getText("reward.packet.list.error", emptyArgs), 1000L, MessageType.ERROR);
                    app.state.AppState noticeState = DialogNoticeManager.noticeState;
                    DialogNoticeManager.shownKeys.clear();
                } finally {
                    // Runs on every exit from the try block, including each early return above.
                    onFinish.invoke();
                }
                return;
            }
            case 1: {
                Activity activity = (Activity) this.target;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                String userId = this.key;
                kotlin.jvm.functions.Function0 onRefresh = (kotlin.jvm.functions.Function0) this.action;
                Intrinsics.checkNotNullParameter(onRefresh, "$onRefresh");
                String sourceType = (String) this.extra;
                Intrinsics.checkNotNullParameter(sourceType, "$sourceType");
                // Reset before the user check, as in mode 0.
                RedPacketDialogs.requesting = false;
                if (!Intrinsics.areEqual(AppUtils.getUserId(activity), userId)) {
                    return;
                }
                kotlin.Result result = (kotlin.Result) this.payload;
                Object value = d4.ResultShim.unbox(result);
                app.json.JsonObject response = (app.json.JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
                if (response != null) {
                    // For the wallet update, a non-zero code is handled the same way as a failed
                    // request.
                    if (response.q(1, "code") != 0) {
                        response = null;
                    }
                    if (response != null) {
                        app.json.JsonObject wallet = response.s("wallet");
                        if (wallet != null) {
                            String storeKey = CampusActivityStore.activeUserKey;
                            // The pending count overrides the profile flag only for the same
                            // signed-in user who owns profileUserKey, and only when the field is
                            // present. For example, a count of 2 sets the override to true and 0
                            // sets it to false. generation is incremented each time the override
                            // is written.
                            if (!(!userId.equals(AppUtils.getUserId(activity))) && Intrinsics.areEqual(CampusActivityStore.profileUserKey, userId) && wallet.a.containsKey("pending_red_packet_count")) {
                                CampusActivityStore.profileFlagOverride = wallet.q(0, "pending_red_packet_count") > 0;
                                CampusActivityStore.generation++;
                            }
                        }
                    }
                }
                // onRefresh runs whenever the activity is still alive, even without window focus,
                // so a refresh happens even when no dialog follows.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    onRefresh.invoke();
                }
                // A dialog also needs window focus, so without it this branch ends after the
                // refresh.
                if (activity.isFinishing() || activity.isDestroyed() || !activity.hasWindowFocus()) {
                    return;
                }
                Object openValue = d4.ResultShim.unbox(result);
                app.json.JsonObject openResponse = (app.json.JsonObject) (openValue instanceof kotlin.Result.Failure ? null : openValue);
                String amount;
                if (openResponse != null) {
                    // A missing amount_yuan becomes an empty string, which the blank check below
                    // treats as a failure.
                    amount = openResponse.w("amount_yuan", "");
                } else {
                    amount = null;
                }
                if (amount == null) {
                    amount = "";
                }
                java.util.Map emptyArgs = kotlin.collections.MapsKt.emptyMap();
                RedPacketDialogs redPacketDialogs = RedPacketDialogs.INSTANCE;
                String claimId = (String) this.option;
                // The claim fails when there is no response, code is not 0, or StringsKt.isBlank accepts the
                // amount. It then shows the error toast plus a retry dialog that reuses claimId
                // and sourceType.
                if (openResponse == null || openResponse.q(1, "code") != 0 || StringsKt.isBlank(amount)) {
                    String storeKey = CampusActivityStore.activeUserKey;
                    AppUtils.showToast(activity, CampusActivityStore.getText("reward.packet.error.open", emptyArgs), 1000L, MessageType.ERROR);
                    app.state.AppState noticeState = DialogNoticeManager.noticeState;
                    DialogNoticeManager.shownKeys.clear();
                    String text = CampusActivityStore.getText("reward.packet.button.retry", emptyArgs);
                    // The retry dialog's ContextAction, in mode 2, keeps claimId, sourceType and
                    // onRefresh for another attempt.
                    RedPacketDialogs.showPacketDialog$default(redPacketDialogs, activity, null, text, CampusActivityStore.getText("reward.packet.error.open", emptyArgs), null, null, false, null, new ContextAction(activity, claimId, sourceType, onRefresh, 2), 490);
                } else {
                    if (claimId != null) {
                        // Removes the stored claim request entry once the open succeeds. For
                        // example, userId 42 with claimId 7 removes the key claim_42_7.
                        activity.getSharedPreferences("cash_packet_claim_requests", 0).edit().remove("claim_" + userId + '_' + claimId).apply();
                    }
                    app.json.JsonObject wallet = openResponse.s("wallet");
                    // A missing wallet counts as zero pending packets.
                    int pendingCount = wallet != null ? wallet.q(0, "pending_red_packet_count") : 0;
                    MutableLiveData statusLiveData = VersionChecker.statusLiveData;
                    // Posted on the main handler, together with whether any red packet is still
                    // pending.
                    VersionChecker.mainHandler.post(new ToastTask(activity, userId, pendingCount > 0, 1));
                    // Records whether the claim happened on the bind screen; this is passed to
                    // DeferredAction along with onRefresh.
                    boolean fromBindScreen = activity instanceof WeChatRewardBindViewController;
                    String sourceTitle = openResponse.w("source_title", "");
                    String packetSourceType = openResponse.w("source_type", "");
                    // The response's source_type takes priority; a blank value falls back to the
                    // sourceType carried over from the list step.
                    if (StringsKt.isBlank(packetSourceType)) {
                        packetSourceType = sourceType;
                    }
                    kotlin.Triple texts = RedPacketDialogs.buildSourceTexts(packetSourceType, sourceTitle, null, true);
                    String storeKey = CampusActivityStore.activeUserKey;
                    // The success dialog shows the amount and the wallet button.
                    RedPacketDialogs.showPacketDialog$default(redPacketDialogs, activity, amount, CampusActivityStore.getText("reward.packet.button.wallet", emptyArgs), (String) texts.getSecond(), (String) texts.getFirst(), (String) texts.getThird(), false, null, new DeferredAction(onRefresh, fromBindScreen, activity), 392);
                }
                return;
            }
            default: {
                String resolvedUrl = this.key;
                Intrinsics.checkNotNullParameter(resolvedUrl, "$resolvedUrl");
                Map params = (Map) this.target;
                String method = (String) this.action;
                Intrinsics.checkNotNullParameter(method, "$method");
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.payload;
                okhttp3.OkHttpClient client = ApiClient.client;
                // Request mode replays ApiClient.request with the stored arguments on whichever
                // thread runs this task.
                ApiClient.request(resolvedUrl, params, method, (Context) this.option, (FlagHolder) this.extra, callback);
                return;
            }
        }
    }
}
