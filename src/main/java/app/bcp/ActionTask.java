/*
 * Runs one of fifteen deferred actions picked by kind. Each branch casts the untyped slots target,
 * payload and extra to the objects it needs, so whoever builds the task must fill them with the
 * types that branch expects. The branches cover list clicks, a topic-answer upload, user checks
 * that drop queued work after an account change, version restore on page start, dialog dismissal,
 * a voucher launch, a blocking image load and growth tracking after responses. Most branches
 * return Unit; kind 4 returns the long-click handler's Boolean and kind 8 returns whether an
 * invite card matches. The task keeps nothing beyond its final fields; shared state lives in the
 * slot objects and in GrowthManager's static fields.
 */
package app.bcp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.campus.ActionItem;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.GrowthManager;
import app.collections.MapUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;
import app.json.JsonObject;
import kotlin.Result.Failure;
import kotlin.Pair;
import kotlin.Unit;
import app.session.LoginState;
import app.lanvivik.MessageViewHolder3;
import app.lanvivik.TopicItem;
import app.lanvivik.TopicShareGuestAction;
import androidx.recyclerview.widget.RecyclerView;
import app.settings.ResultDispatcher;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.util.Intrinsics;
import app.voucher.VoucherRequests;
import com.lordetor.qlb.pages.Bcp.YzbcptopicController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationResultPopup;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;
import invite.ui.CampusInviteController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class ActionTask implements Function0 {
    /**
     * Selects the branch in invoke; values 0 to 13 have their own case and any other value runs
     * the growth-tracking default.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Note the argument order: the three slots come first and kind comes last.
     */
    public ActionTask(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        // Last-resort version for kinds 5 and 6, used when both the trimmed payload and the d_2.G
        // value are empty.
        String defaultVersion = "1";
        LanvivikViewController controller = null;
        // Stays null unless a branch assigns it; kind 13 and the default branch rely on that null
        // as their fallback value.
        Object found = null;
        // Result of kind 8, and the action-name match flag in the default branch.
        boolean matched = false;
        switch (kind) {
            case 0:
                {
                    RecyclerView.ViewHolder holder = (CardTextHolder) this.target;
                    MultiTypeAdapter adapter = (MultiTypeAdapter) this.payload;
                    Intrinsics.checkParameterNotNull(adapter, "this$0");
                    CandidateItem item = (CandidateItem) this.extra;
                    // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) once the holder is
                    // unbound or its item removed, and the click is then dropped rather than
                    // reported with a bad index.
                    int position = holder.getAdapterPosition();
                    if (position != -1) {
                        // The adapter's callback receives the candidate id and the current
                        // position, e.g. (42, 3) for candidate 42 in the fourth row.
                        Integer candidateId = item.candidateId;
                        Integer positionBoxed = position;
                        ((ActionHandler) adapter.callback).invoke(candidateId, positionBoxed);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int prefsMode = YzbcptopicController.PREFS_MODE;
                    Ref.BooleanRef flag = (Ref.BooleanRef) this.target;
                    YzbcptopicController controller2 = (YzbcptopicController) this.payload;
                    Intrinsics.checkParameterNotNull(controller2, "this$0");
                    Iterable items = (ArrayList) this.extra;
                    // The shared flag lets this task submit at most once even if invoked again;
                    // getSubmitting also blocks a submission the controller already has running.
                    if (!flag.element) {
                        flag.element = true;
                        if (!controller2.getSubmitting()) {
                            controller2.setSubmitting(true);
                            // The button is disabled and dimmed to 60% alpha while the upload is
                            // pending; nothing in this branch turns it back on.
                            View button = controller2.getSubmitButton();
                            if (button != null) {
                                button.setEnabled(false);
                            }
                            View button2 = controller2.getSubmitButton();
                            if (button2 != null) {
                                button2.setAlpha(0.6F);
                            }
                            // collectionSizeOrDefault sizes the list from items, or uses 10 when
                            // items isn't a Collection.
                            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                            int index = 0;
                            for (Object item : items) {
                                int nextIndex = index + 1;
                                // Guards the running index against int overflow, as Kotlin's
                                // indexed loops do.
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                TopicSelectionInfo answer = (TopicSelectionInfo) item;
                                // Task ids come from the controller by position, and a missing id
                                // is sent as 0. Example: ids 11 and 12 with answers choosing
                                // options 2 and 0 give [{task_id 11, choice 2}, {task_id 12,
                                // choice 0}].
                                Integer optionId = controller2.getOptionId(index);
                                int taskId = optionId != null ? optionId.intValue() : 0;
                                Pair[] pairs = new Pair[2];
                                Integer taskIdBoxed = taskId;
                                pairs[0] = new Pair("task_id", taskIdBoxed);
                                Integer choice = answer.optionIndex;
                                pairs[1] = new Pair("choice", choice);
                                Map params = MapUtils.mutableMapOf(pairs);
                                // A comment is added only when the answer has one and its trimmed
                                // text is non-empty; it is sent trimmed, so "  ok " goes out as
                                // "ok".
                                if (answer.hasComment) {
                                    String text = answer.commentText;
                                    if (StringUtils.trim(text).toString().length() > 0) {
                                        params.put("comment", StringUtils.trim(text).toString());
                                    }
                                }
                                list.add(params);
                                index = nextIndex;
                            }
                            // The YzbcptopicPrefs store is emptied at the moment of sending, ahead
                            // of any response.
                            controller2.getSharedPreferences("YzbcptopicPrefs", 0).edit().clear().apply();
                            OkHttpClient client = ApiClient.client;
                            // The body has a single "data" key holding the list of answer maps; a
                            // ReportUploadErrorCoroutine built from the controller, 8 and the
                            // items is passed along with the request.
                            ApiClient.requestDefaults("https://app.example/bcp/submityztopic", MapsKt.mapOf(new Pair("data", list)),
                                    null, controller2, null, new ReportUploadErrorCoroutine(controller2, 8, items), 20);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // The activity to check comes from extra; target is the popup and payload the
                    // user id compared with the current one.
                    Activity activity = (Activity) this.extra;
                    Intrinsics.checkParameterNotNull(activity, "$activity");
                    // The session is reset only when the popup opens campus activities, the stored
                    // user still matches the current user, and the activity is a
                    // LanvivikViewController.
                    if (((CampusVerificationResultPopup) this.target).opensCampusActivities) {
                        String userId = AppUtils.getUserId(activity);
                        if (Intrinsics.areEqual((String) this.payload, userId)) {
                            if (activity instanceof LanvivikViewController) {
                                controller = (LanvivikViewController) activity;
                                found = controller;
                            }
                            if (found != null) {
                                controller.resetSession(true);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int defaultZero = MessageReplyPeekViewController.DEFAULT_ZERO;
                    MessageReplyPeekViewController controller3 = (MessageReplyPeekViewController) this.payload;
                    Intrinsics.checkParameterNotNull(controller3, "this$0");
                    ((LinearLayoutManager) this.target).scrollToPositionWithOffset(0, 0);
                    controller3.requestLayoutAndRun((Function0) this.extra);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Function2 longClick = (Function2) this.target;
                    Intrinsics.checkParameterNotNull(longClick, "$onLongClick");
                    TopicItem item = (TopicItem) this.payload;
                    Intrinsics.checkParameterNotNull(item, "$item");
                    MessageViewHolder3 holder = (MessageViewHolder3) this.extra;
                    Intrinsics.checkParameterNotNull(holder, "$holder");
                    Integer itemId = item.id;
                    View avatar = holder.avatar;
                    // The avatar is the anchor only when visible (0 is View.VISIBLE) and already
                    // laid out with a height; otherwise the whole item view is used, so the
                    // handler always gets a view.
                    if (avatar.getVisibility() == 0 && avatar.getHeight() > 0) {
                        found = avatar;
                    }
                    if (found == null) {
                        found = holder.itemView;
                    }
                    Intrinsics.checkNotNull(found);
                    // The handler's Boolean is returned as is, so the caller can report whether
                    // the long press was consumed.
                    Boolean result = (Boolean) longClick.invoke(itemId, found);
                    result.booleanValue();
                    return result;
                }
            case 5:
                {
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller4 = (LanvivikViewController) this.target;
                    Intrinsics.checkParameterNotNull(controller4, "this$0");
                    String persistVersion = (String) this.payload;
                    Intrinsics.checkParameterNotNull(persistVersion, "$persistVersion");
                    Function0 callback = (Function0) this.extra;
                    // Version choice: the trimmed payload if non-empty, else the non-empty value
                    // d_2.G gives for the controller, else "1". Example: payload "  " with an
                    // empty fallback yields "1"; payload " 3 " yields "3".
                    String version = StringUtils.trim(persistVersion).toString();
                    if (version.length() == 0) {
                        String fallback = com.bumptech.glide.d_2.G(controller4);
                        version = fallback.length() != 0 ? fallback : defaultVersion;
                    }
                    com.bumptech.glide.d_2.Q(controller4, version);
                    // The launch overlay is added only if the content root doesn't already report
                    // one.
                    if (!AppUtils.hasLaunchOverlay(controller4.getContentRoot())) {
                        AppUtils.showLaunchOverlay(controller4, controller4.getContentRoot());
                    }
                    // The callback runs only after the version is applied and the overlay check is
                    // done.
                    callback.invoke();
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    int none = TopicShareGuestViewController.NONE;
                    TopicShareGuestViewController guest = (TopicShareGuestViewController) this.target;
                    Intrinsics.checkParameterNotNull(guest, "this$0");
                    String persistVersion = (String) this.payload;
                    Intrinsics.checkParameterNotNull(persistVersion, "$persistVersion");
                    // Same version rule as kind 5.
                    String version = StringUtils.trim(persistVersion).toString();
                    if (version.length() == 0) {
                        String fallback = com.bumptech.glide.d_2.G(guest);
                        version = fallback.length() != 0 ? fallback : defaultVersion;
                    }
                    com.bumptech.glide.d_2.Q(guest, version);
                    // pageReady is set first, so the flag is already true when maybeShowLoginSheet
                    // runs; the extra action runs last.
                    guest.pageReady = true;
                    guest.maybeShowLoginSheet();
                    ((TopicShareGuestAction) this.extra).invoke();
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Ref.BooleanRef carrierBusy = (Ref.BooleanRef) this.target;
                    Intrinsics.checkParameterNotNull(carrierBusy, "$carrierBusy");
                    Ref.ObjectRef submission = (Ref.ObjectRef) this.payload;
                    Intrinsics.checkParameterNotNull(submission, "$submission");
                    AppCompatDialog dialog = (BottomSheetDialog) this.extra;
                    Intrinsics.checkParameterNotNull(dialog, "$dialog");
                    // The sheet is closed only when no carrier work is busy and no submission is
                    // held; otherwise this call leaves it open.
                    if (!carrierBusy.element && submission.element == null) {
                        dialog.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    CampusInviteController inviteController = (CampusInviteController) this.target;
                    Intrinsics.checkParameterNotNull(inviteController, "this$0");
                    String cardId = (String) this.extra;
                    Intrinsics.checkParameterNotNull(cardId, "$cardId");
                    // A match needs a session key equal to the current user id; with no key, or a
                    // different user, the result is false. For a matching user, a null action
                    // counts as a match, otherwise the entry state must hold that action for
                    // cardId.
                    String sessionKey = inviteController.sessionKey;
                    if (sessionKey != null) {
                        AppCompatActivity activity = inviteController.activity;
                        if (sessionKey.equals(AppUtils.getUserId(activity))) {
                            ActionItem action = (ActionItem) this.payload;
                            if (action != null) {
                                String cachedKey = CampusActivityStore.cachedUserKey;
                                if (CampusActivityStore.getEntryState(activity).hasCardAction(action, cardId)) {
                                    matched = true;
                                }
                            } else {
                                matched = true;
                            }
                        }
                    }
                    return matched;
                }
            case 9:
                {
                    Activity activity = (Activity) this.target;
                    LoginState login = (LoginState) this.payload;
                    ArrayList voucherIds = (ArrayList) this.extra;
                    // The voucher screen opens only for a live activity whose login state accepts
                    // the current voucher session.
                    if (!activity.isFinishing() && !activity.isDestroyed() && login.accepts(VoucherRequests.currentSession(activity))) {
                        Intent intent = new Intent(activity, VoucherActivity.class);
                        // Exactly one id opens the detail view for that voucher; zero or several
                        // open the wallet. Example: ["v7"] gives mode detail with voucher_id v7,
                        // while an empty list gives mode wallet with no id.
                        intent.putExtra("mode", voucherIds.size() == 1 ? "detail" : "wallet");
                        if (voucherIds.size() == 1) {
                            intent.putExtra("voucher_id", (String) voucherIds.get(0));
                        }
                        activity.startActivity(intent);
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    CommentInputView input = (CommentInputView) this.target;
                    Intrinsics.checkParameterNotNull(input, "this$0");
                    String text = (String) this.payload;
                    Intrinsics.checkParameterNotNull(text, "$text");
                    // extra carries the image that goes with the comment; it is cast to Bitmap and
                    // passed together with the text.
                    input.submit(text, (Bitmap) this.extra);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    Activity activity = (Activity) this.target;
                    Intrinsics.checkParameterNotNull(activity, "$activity");
                    String userId = (String) this.payload;
                    Function0 callback = (Function0) this.extra;
                    // The callback runs only if the current user id still equals the payload id,
                    // so work queued for one account is dropped after a switch.
                    if (Intrinsics.areEqual(AppUtils.getUserId(activity), userId)) {
                        callback.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    // Each of the three slots may be null and is then skipped; 0 is View.VISIBLE,
                    // so both views are shown and the label gets its fixed text.
                    View firstView = (View) this.target;
                    if (firstView != null) {
                        firstView.setVisibility(0);
                    }
                    View secondView = (View) this.payload;
                    if (secondView != null) {
                        secondView.setVisibility(0);
                    }
                    TextView textView = (TextView) this.extra;
                    if (textView != null) {
                        textView.setText("保存到本地");
                    }
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    Context context = (Context) this.target;
                    String url = (String) this.payload;
                    Function1 callback = (Function1) this.extra;
                    Object result;
                    com.bumptech.glide.request.FutureTarget future = null;
                    // Loads the bitmap synchronously, then hands it (or null on failure) to the main thread.
                    try {
                        // future.get blocks until Glide delivers or fails, so this kind must run
                        // off the main thread; Glide rejects this blocking call there.
                        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap().load(url);
                        future = requestBuilder.submit();
                        Bitmap loaded = (Bitmap) future.get();
                        // A copy is handed on, since the loaded bitmap goes back to the loader below.
                        result = loaded.copy(loaded.getConfig(), false);
                    } catch (Throwable t) {
                        // Any throwable, including a failed or interrupted get, becomes the result
                        // value here, and the finally block still releases the future.
                        result = com.bumptech.glide.c_2.n(t);
                    } finally {
                        if (future != null) {
                            com.bumptech.glide.Glide.with(context).clear(future);
                        }
                    }
                    // A Failure result is replaced by found, which is still null in this branch,
                    // so the callback side receives null.
                    Bitmap bitmap = (Bitmap) (!(result instanceof Failure) ? result : found);
                    // Posted to the main looper, so whatever ResultDispatcher does with the
                    // callback and bitmap happens on the main thread.
                    new Handler(Looper.getMainLooper()).post(new ResultDispatcher(callback, 18, bitmap));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // target holds the request parameters, payload the request url and extra the
                    // parsed response.
                    LinkedHashMap params = (LinkedHashMap) this.target;
                    String url = (String) this.payload;
                    Intrinsics.checkParameterNotNull(url, "$url");
                    JsonObject json = (JsonObject) this.extra;
                    // A missing user_id is compared as null against GrowthManager.account.
                    Object userIdValue = params.get("user_id");
                    // Only requests made for the current account update the growth state.
                    if (Intrinsics.areEqual(userIdValue != null ? userIdValue.toString() : found, GrowthManager.account)) {
                        // The periodic task is posted once, 20 seconds later, and only while an
                        // activity is current; periodicActive stops further posts from stacking.
                        if (!GrowthManager.periodicActive && GrowthManager.currentActivity.get() != null) {
                            GrowthManager.periodicActive = true;
                            GrowthManager.mainHandler.postDelayed(GrowthManager.periodicTask, 20000L);
                        }
                        // Case-sensitive substring test on the whole url.
                        boolean isInviteLaunch = StringsKt.contains(url, "/invitecardlaunch", false);
                        GrowthManager manager = GrowthManager.instance;
                        // An invite-launch response whose alert reads 0 records an invite click
                        // and forces a growth-state fetch. Any other URL is judged by its last
                        // path segment.
                        if (isInviteLaunch && json.readInt(0, "alert") == 0) {
                            ArrayList pending = GrowthManager.pendingActions;
                            // invite_click is queued at most once, however many launches arrive.
                            if (!pending.contains("invite_click")) {
                                pending.add("invite_click");
                            }
                            GrowthManager.fetchGrowthState$default(manager, true, 2);
                        } else {
                            // Only the text after the last '/' is compared, lowercased. Example:
                            // ".../bcp/SubmitTopic2" gives "submittopic2", which starts with
                            // "submittopic", so matched becomes true; ".../bcp/list" matches no
                            // name.
                            String path = StringUtils.substringAfterLast(url, '/').toLowerCase(Locale.ROOT);
                            Intrinsics.checkExpressionNotNull(path, "toLowerCase(...)");
                            Iterable actions = (Iterable) CollectionsKt.listOf(new String[]{"like", "collect", "send", "reply",
                                    "vote", "verify", "submittopic", "submitbatch"});
                            matchLoop: {
                                // Kotlin's any over the action names: the loop leaves with matched
                                // still false when no name is a prefix of path.
                                if (!(actions instanceof Collection) || !((Collection) actions).isEmpty()) {
                                    Iterator iterator = actions.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break matchLoop;
                                        }
                                    } while (!StringUtils.startsWith(path, (String) iterator.next(), false));
                                    matched = true;
                                }
                            }
                            // The growth state is fetched either way; only a match forces it.
                            GrowthManager.fetchGrowthState$default(manager, matched, 2);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
