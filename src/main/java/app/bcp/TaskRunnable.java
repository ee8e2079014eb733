/*
 * Finishes asynchronous UI steps once their results arrive. Depending on kind, it reconciles a
 * chat send response with its optimistic placeholder, decides whether to prompt for campus
 * verification, caches a peek response and hands it to waiting callbacks, reports a reply-peek
 * comment result, or merges an expanded feed page. Most handlers first check that the target is
 * still relevant, such as a closed screen or a changed signed-in user, and stop early if not.
 * Shared state lives outside the runnable, in controller fields and in static tables on
 * CampusRegistrationHelper and LanvivikPeekManager, so instances only carry the values captured
 * for one call.
 */
package app.bcp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;

import androidx.viewpager2.widget.ViewPager2;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import app.tracking.ReplyTracker;
import app.campus.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.collections.ListUtils;
import app.campus.DialogNoticeManager;
import app.campus.HttpUploadCallback;
import app.campus.LogUtil;
import app.campus.MessageType;
import kotlin.Result.Failure;
import kotlin.Pair;
import kotlin.Result;
import androidx.recyclerview.widget.DiffUtil;
import app.lanvivik.FeedPlatformSpec;
import app.lanvivik.LanvivikItem;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.TopicNavigationState;
import app.lanvivik.UuidHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import app.json.JsonObject;
import app.message.CacheEntry;
import app.message.FlightKey;
import app.message.LanvivikPeekManager;
import app.message.LanvivikRequest;
import app.message.TopicParser;
import app.state.AppState;
import app.text.match.IntParser;
import app.text.match.StringUtils;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.ApiSession;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusRegistrationHelper;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationState;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One Runnable type serves five callbacks. Each constructor fixes kind and decides which object
 * goes into which field, and run() casts them back, so a field's type depends on kind. Kind 0
 * handles a BcptalkController send result, 1 the campus verification prompt, 2 a finished
 * Lanvivik peek request, 3 a comment send from the reply peek, and any other value a feed
 * expansion.
 */
public final class TaskRunnable implements Runnable {
    // Selects which of the tasks below run() performs
    public final int kind;
    /**
     * These five holders are untyped; each constructor puts different things in them. For kind 2,
     * for example, target holds the FlightKey, source the Result and payload the LanvivikRequest,
     * so a cast in run() is only valid for the kind that stored it.
     */
    public final Object target;
    public final String key;
    public final Object extra;
    public final Object payload;
    public final Object source;

    /**
     * Kind 3: key goes to showAlertFromResponse on a server alert, and params is forwarded to
     * reply tracking once a comment is inserted.
     */
    public TaskRunnable(HttpUploadCallback uploader, MessageReplyPeekViewController controller,
                        Result result, String key, LinkedHashMap params) {
        this.kind = 3; this.target = uploader; this.extra = controller; this.source = result; this.key = key; this.payload = params;
    }

    /**
     * Kind 1: key is the user id captured when the check was scheduled, compared with the current
     * user when run() executes; callback always receives exactly one Boolean.
     */
    public TaskRunnable(String key, Activity activity, Function0 supplier,
                        Function1 callback, CampusVerificationStatus status) {
        this.kind = 1; this.key = key; this.target = activity; this.source = supplier; this.extra = callback; this.payload = status;
    }

    /**
     * Kind 2: key is the user id that issued the request, and the response is cached only if that
     * user is still signed in.
     */
    public TaskRunnable(FlightKey flightKey, Result result, Context context, String key,
                        LanvivikRequest request) {
        this.kind = 2; this.target = flightKey; this.source = result; this.extra = context; this.key = key; this.payload = request;
    }

    /**
     * Kind 4: key is the requested direction, where "prev" means earlier items and anything else
     * means later. beforeItems holds the cuids from before expansion and is used only for the
     * trace logs. A null spec means the expansion failed.
     */
    public TaskRunnable(LanvivikViewController controller, String key, FeedPlatformSpec spec,
                        ArrayList beforeItems, JsonObject payload) {
        this.kind = 4; this.target = controller; this.key = key; this.source = spec; this.extra = beforeItems; this.payload = payload;
    }

    /**
     * Kind 0: key is the local placeholder id of the optimistic message. message is copied under
     * the server id when the response carries no usable newmsg, and summary is forwarded to reply
     * tracking.
     */
    public TaskRunnable(BcptalkController controller, Result source,
                        String key, BcpTalkMessage message, Map summary) {
        this.kind = 0; this.target = controller; this.source = source; this.key = key; this.extra = message; this.payload = summary;
    }

    @Override
    public final void run() {
    switch (this.kind) {
        case 0: {
            int pageSize = BcptalkController.PAGE_SIZE;
            BcptalkController controller = (BcptalkController) this.target;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            String placeholderMessageId = this.key;
            BcpTalkMessage replyMessage = (BcpTalkMessage) this.extra;
            Map summary = (Map) this.payload;
            Intrinsics.checkNotNullParameter(summary, "$summary");
            // Stops once the screen is closed or being torn down, so the message list and adapter
            // are never touched after teardown.
            if (controller.closed || controller.isFinishing() || controller.isDestroyed()) {
                return;
            }
            // Drops the result if a different user signed in while the send was in flight, because
            // the message list belongs to controller.userId.
            if (!Intrinsics.areEqual(controller.userId, AppUtils.getUserId(controller))) {
                return;
            }
            // outcome is either a Failure or the JsonObject response; every path below branches on
            // that.
            Object outcome = d4.ResultShim.unbox(this.source);
            ArrayList messages = controller.messages;
            // A placeholder that is already delivered or confirmed counts as a successful send
            boolean delivered = false;
            if (messages == null || !messages.isEmpty()) {
                for (Object item : messages) {
                    BcpTalkMessage message = (BcpTalkMessage) item;
                    if (Intrinsics.areEqual(message.messageId, placeholderMessageId) && message.localSendState == null) {
                        delivered = true;
                        break;
                    }
                }
            }
            // An already confirmed placeholder replaces outcome with a synthetic response of alert
            // 0 carrying the placeholder id. This lets the success path run even when the actual
            // request failed, for example a duplicate result after the message was confirmed.
            if (delivered || controller.confirmedIds.contains(placeholderMessageId)) {
                JsonObject confirmed = new JsonObject();
                outcome = confirmed;
                confirmed.put("alert", 0);
                confirmed.put("id", placeholderMessageId);
            }
            // A Failure becomes a null response, so all three alert checks below are skipped for
            // network errors and only the final Failure bookkeeping applies.
            JsonObject response = (JsonObject) (outcome instanceof Failure ? null : outcome);
            String messageId = response != null ? BcptalkController.extractMessageId(response) : null;
            Map pendingSends = controller.pendingSends;
            boolean accepted = false;
            if (response != null) {
                // The alert value is coerced leniently: numbers are truncated to int, strings are
                // parsed, unparseable strings count as 0, true counts as 1, and anything else as
                // 0. For example "2" gives 2, "abc" gives 0 and true gives 1; only a positive
                // value means rejection.
                Object alertValue = response.opt("alert");
                int alert;
                if (alertValue instanceof Number) {
                    alert = ((Number) alertValue).intValue();
                } else if (alertValue instanceof String) {
                    Integer parsed = IntParser.toIntOrNull((String) alertValue);
                    alert = parsed != null ? parsed : 0;
                } else if (alertValue instanceof Boolean && (Boolean) alertValue) {
                    alert = 1;
                } else {
                    alert = 0;
                }
                // Acceptance needs both a non-positive alert and a server message id; alert 0
                // without an extractable id falls to the not-accepted branch.
                if (alert <= 0 && messageId != null) {
                    accepted = true;
                    JsonObject newMessageJson = response.optJsonObject("newmsg");
                    BcpTalkMessage confirmedMessage;
                    // Three sources are tried in order: the server's newmsg parsed by the
                    // controller, then an existing non-pending list entry that already has the
                    // server id, then a copy of the optimistic message under the server id.
                    if (newMessageJson == null || (confirmedMessage = controller.parseMessage(newMessageJson)) == null) {
                        confirmedMessage = null;
                        for (Object item : messages) {
                            BcpTalkMessage message = (BcpTalkMessage) item;
                            if (Intrinsics.areEqual(message.messageId, messageId) && message.localSendState == null) {
                                confirmedMessage = message;
                                break;
                            }
                        }
                        if (confirmedMessage == null) {
                            confirmedMessage = BcpTalkMessage.copy(replyMessage, messageId, null, 1, null, null, null, null, null, null, 14663678);
                        }
                    }
                    // The placeholder leaves pendingSends before replaceMessage swaps out the list
                    // entry keyed by the placeholder id.
                    pendingSends.remove(placeholderMessageId);
                    controller.replaceMessage(confirmedMessage, placeholderMessageId);
                    // The reply is tracked only when the controller knows its current topic id;
                    // the "main" tag separates it from the "child" replies sent from the peek.
                    Number topicId = controller.currentTopicId();
                    if (topicId != null) {
                        ReplyTracker.trackReplyCreated(messageId, topicId.intValue(), summary, "main");
                    }
                }
            }
            // Reached when there is no response, the alert is positive, or the alert is
            // non-positive but no message id could be extracted.
            if (!accepted) {
                if (response != null) {
                    Object alertValue = response.opt("alert");
                    int alert;
                    if (alertValue instanceof Number) {
                        alert = ((Number) alertValue).intValue();
                    } else if (alertValue instanceof String) {
                        Integer parsed = IntParser.toIntOrNull((String) alertValue);
                        alert = parsed != null ? parsed : 0;
                    } else if (alertValue instanceof Boolean && (Boolean) alertValue) {
                        alert = 1;
                    } else {
                        alert = 0;
                    }
                    // A non-positive alert here means the server reported no error yet gave no id,
                    // so outcome is replaced with a value built from an IllegalStateException
                    // carrying the no-confirmation text.
                    if (alert <= 0) {
                        outcome = com.bumptech.glide.c_2.n(new IllegalStateException("未收到消息确认"));
                    }
                }
                // A placeholder that is still pending is copied with localSendState "failed" and
                // put back through replaceMessage with a null second argument. A positive alert
                // additionally removes it in the block below.
                BcpTalkMessage sendingMessage = null;
                for (Object item : messages) {
                    BcpTalkMessage message = (BcpTalkMessage) item;
                    if (Intrinsics.areEqual(message.messageId, placeholderMessageId) && message.localSendState != null) {
                        sendingMessage = message;
                        break;
                    }
                }
                if (sendingMessage != null) {
                    controller.replaceMessage(BcpTalkMessage.copy(sendingMessage, null, null, null, null, null, null, null, null, "failed", 14680063), null);
                }
            }
            // failedIds is edited below: a rejected placeholder is removed from it, and a
            // placeholder whose send failed is added.
            Set set = controller.failedIds;
            if (response != null) {
                Object alertValue = response.opt("alert");
                int alert;
                // This third coercion treats a missing alert as 0 explicitly; its results match
                // the two earlier parses.
                if (alertValue == null) {
                    alert = 0;
                } else if (alertValue instanceof Number) {
                    alert = ((Number) alertValue).intValue();
                } else if (alertValue instanceof String) {
                    Integer parsed = IntParser.toIntOrNull((String) alertValue);
                    alert = parsed != null ? parsed : 0;
                } else if (alertValue instanceof Boolean && (Boolean) alertValue) {
                    alert = 1;
                } else {
                    alert = 0;
                }
                // A positive alert is a server rejection. The pending placeholder is dropped from
                // the list with an animated diff, its text and the reason are queued as a rejected
                // notice, and the chat reloads.
                if (alert > 0) {
                    // A blank or missing msg falls back to the default failure text shown in the
                    // notice.
                    String str = response.optString("msg", "");
                    Intrinsics.checkNotNull(str);
                    if (StringUtils.isBlank(str)) {
                        str = null;
                    }
                    if (str == null) {
                        str = "发送失败，请稍后再试";
                    }
                    BcpTalkMessage rejectedMessage = null;
                    for (Object item : messages) {
                        BcpTalkMessage message = (BcpTalkMessage) item;
                        // Only a non-null send state is required, so a placeholder already marked
                        // "failed" above still matches.
                        if (Intrinsics.areEqual(message.messageId, placeholderMessageId) && message.localSendState != null) {
                            rejectedMessage = message;
                            break;
                        }
                    }
                    if (rejectedMessage != null) {
                        set.remove(placeholderMessageId);
                        pendingSends.remove(placeholderMessageId);
                        // Copies of every message are taken before the removal, so the diff
                        // compares the old list with the mutated one that the adapter shares.
                        ArrayList previousMessages = new ArrayList(CollectionsKt.collectionSizeOrDefault(messages, 10));
                        for (Object item : messages) {
                            previousMessages.add(BcpTalkMessage.copy((BcpTalkMessage) item, null, null, null, null, null, null, null, null, null, 16777215));
                        }
                        // Entries are removed with a predicate built from the placeholder id, and
                        // the list is re-sorted before the diff is computed.
                        CollectionsKt.removeAll(messages, (Function1) new NavigationLambda(placeholderMessageId, 2));
                        BcptalkController.sortMessages(messages);
                        TalkMessageAdapter multiTypeAdapter = controller.adapter;
                        if (multiTypeAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The adapter is marked dirty and then receives the diff updates, because
                        // the list was changed in place and needs explicit change notifications.
                        multiTypeAdapter.markDirty();
                        DiffUtil.DiffResult diffResult = controller.calculateDiff(previousMessages, messages, controller.diffCallback());
                        TalkMessageAdapter currentAdapter = controller.adapter;
                        if (currentAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(currentAdapter));
                        controller.rejectedNotices.add(new Pair(rejectedMessage.text, str));
                        controller.showRejectedNotices();
                    }
                    // The reload happens for every positive alert, even when no pending
                    // placeholder was found; the return skips the Failure bookkeeping that
                    // follows.
                    controller.reload("send_rejected");
                    return;
                }
            }
            // Reached after an accepted send or a non-positive alert. The id enters failedIds only
            // when outcome is a Failure and the placeholder is now marked "failed".
            if (outcome instanceof Failure && (messages == null || !messages.isEmpty())) {
                for (Object item : messages) {
                    BcpTalkMessage message = (BcpTalkMessage) item;
                    if (Intrinsics.areEqual(message.messageId, placeholderMessageId) && Intrinsics.areEqual(message.localSendState, "failed")) {
                        set.add(placeholderMessageId);
                        break;
                    }
                }
            }
            return;
        }
        case 1: {
            String userId = this.key;
            Activity activity = (Activity) this.target;
            Function0 supplier = (Function0) this.source;
            Function1 resultCallback = (Function1) this.extra;
            CampusVerificationStatus campusVerificationStatus = (CampusVerificationStatus) this.payload;
            Intrinsics.checkNotNullParameter(activity, "$activity");
            Intrinsics.checkNotNullParameter(campusVerificationStatus, "$status");
            // The pending flag is cleared first, so a later check can be scheduled whatever the
            // outcome below.
            CampusRegistrationHelper.pendingCheck = false;
            String currentUserId = AppUtils.getUserId(activity);
            // The callback gets true when the user changed, the activity is not resumed, or the
            // supplier returns true. It gets false when the state is verified or pending, or when
            // the notice slot is refused. Otherwise it gets whether the dialog was actually shown.
            if (userId.equals(currentUserId)) {
                String registeredUserId = CampusRegistrationHelper.registeredUserId;
                if (CampusRegistrationHelper.isActivityResumed(activity) && !((Boolean) supplier.invoke())) {
                    CampusVerificationState state = campusVerificationStatus.state;
                    if (state != CampusVerificationState.VERIFIED && state != CampusVerificationState.PENDING) {
                        AppState noticeState = DialogNoticeManager.noticeState;
                        // tryShowNotice gates the dialog; when it declines, nothing is shown and
                        // false is reported.
                        if (!DialogNoticeManager.tryShowNotice(activity)) {
                            resultCallback.invoke(Boolean.FALSE);
                            return;
                        }
                        // The user id is read again, and a blank id counts as absent, so the
                        // dialog is built only when there is an id to pass to the positive
                        // button's ApiSession.
                        String dialogUserId = AppUtils.getUserId(activity);
                        boolean shown;
                        if (dialogUserId != null) {
                            if (StringUtils.isBlank(dialogUserId)) {
                                dialogUserId = null;
                            }
                            if (dialogUserId != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("快来完成本校认证吧");
                                builder.setMessage("认证后，即可参与本校专属话题与活动。");
                                builder.setNegativeButton("稍后再说", null);
                                builder.setPositiveButton("去认证", new ApiSession(dialogUserId, 1, activity));
                                AlertDialog alertDialogCreate = builder.create();
                                Intrinsics.checkNotNull(alertDialogCreate);
                                shown = DialogNoticeManager.showDialogSafely(alertDialogCreate, activity);
                            } else {
                                shown = false;
                            }
                        } else {
                            shown = false;
                        }
                        // The registered user is cleared only after a successful show; a failed
                        // show leaves it in place and reports false.
                        if (shown) {
                            CampusRegistrationHelper.clearRegisteredUser(activity);
                        }
                        resultCallback.invoke(Boolean.valueOf(shown));
                        return;
                    }
                    // Verified or pending users need no prompt, so the registered user is cleared
                    // and no dialog is shown.
                    CampusRegistrationHelper.clearRegisteredUser(activity);
                    resultCallback.invoke(Boolean.FALSE);
                    return;
                }
            }
            resultCallback.invoke(Boolean.TRUE);
            return;
        }
        case 2: {
            FlightKey flightKey = (FlightKey) this.target;
            Intrinsics.checkNotNullParameter(flightKey, "$key");
            Context context = (Context) this.extra;
            Intrinsics.checkNotNullParameter(context, "$context");
            String userId = this.key;
            LanvivikRequest request = (LanvivikRequest) this.payload;
            Intrinsics.checkNotNullParameter(request, "$request");
            // The flight key is dropped from all three in-flight tables first, so the request no
            // longer counts as in flight when drainQueue runs at the end.
            LanvivikPeekManager.pendingKeys.remove(flightKey);
            LanvivikPeekManager.activeKeys.remove(flightKey);
            LanvivikPeekManager.pendingCallbacks.remove(flightKey);
            Result result = (Result) this.source;
            Object outcome = d4.ResultShim.unbox(result);
            JsonObject response = (JsonObject) (outcome instanceof Failure ? null : outcome);
            // Only successful responses are cached, meaning alert 0 where a missing alert also
            // reads as 0, and only while the requesting user is signed in. A null current user
            // compares as an empty id.
            if (response != null && response.optInt(0, "alert") == 0) {
                String currentUserId = AppUtils.getUserId(context);
                if (currentUserId == null) {
                    currentUserId = "";
                }
                if (currentUserId.equals(userId)) {
                    LinkedHashMap linkedHashMap = LanvivikPeekManager.peekCache;
                    // Removing before putting moves the request to the end of the LinkedHashMap's
                    // iteration order, so the eviction loop below treats it as the newest entry.
                    linkedHashMap.remove(request);
                    // The cache keeps a copy re-parsed from the JSON text, so changes to the
                    // returned object do not reach the cached entry.
                    JsonObject cachedCopy = new JsonObject(response.toString());
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    linkedHashMap.put(request, new CacheEntry(elapsedRealtime, cachedCopy, userId));
                    // Evict the oldest entries beyond 30
                    while (linkedHashMap.size() > 30) {
                        Set setKeySet = linkedHashMap.keySet();
                        Intrinsics.checkNotNullExpressionValue(setKeySet, "<get-keys>(...)");
                        linkedHashMap.remove(ListUtils.first(setKeySet));
                    }
                }
            }
            // Every waiting callback gets its own re-parsed copy of a successful response, while a
            // failure is passed on unchanged. With no list registered, no callbacks run.
            List list = (List) LanvivikPeekManager.peekResults.remove(flightKey);
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Function1 callback = (Function1) it.next();
                Object value = d4.ResultShim.unbox(result);
                if (!(value instanceof Failure)) {
                    JsonObject json = (JsonObject) value;
                    value = new JsonObject(json.toString());
                }
                callback.invoke(d4.ResultShim.box(value));
            }
            // The queue is drained only after all waiters were served and the key was released.
            LanvivikPeekManager.drainQueue();
            return;
        }
        case 3: {
            Result result = (Result) this.source;
            String localKey = this.key;
            int defaultZero = MessageReplyPeekViewController.DEFAULT_ZERO;
            HttpUploadCallback callback = (HttpUploadCallback) this.target;
            MessageReplyPeekViewController controller = (MessageReplyPeekViewController) this.extra;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            LinkedHashMap commentJson = (LinkedHashMap) this.payload;
            // The upload callback is detached and the sending flag is reset before the result is
            // read, so the composer is usable again even if handling throws.
            callback.removeFromParent();
            controller.sending = false;
            String successText = "";
            boolean sent = false;
            try {
                Object outcome = d4.ResultShim.unbox(result);
                boolean failed = outcome instanceof Failure;
                MessageType errorType = MessageType.ERROR;
                if (!failed) {
                    JsonObject json = (JsonObject) outcome;
                    // A positive alert shows the server alert and a short toast with the msg text,
                    // or the default failure text; sent stays false.
                    if (json.optInt(0, "alert") > 0) {
                        controller.showAlertFromResponse(json, localKey);
                        String string = json.optString("msg", "发送失败");
                        Intrinsics.checkNotNullExpressionValue(string, "optString(...)");
                        AppUtils.showToast(controller, string, 800L, MessageType.INFO);
                    } else {
                        JsonObject newMessageJson = json.optJsonObject("newmsg");
                        LanvivikItem topicMessage;
                        // Without newmsg, or when parsing it yields null, nothing is inserted and
                        // the generic failure toast appears.
                        if (newMessageJson != null) {
                            int topicId = controller.topicId;
                            topicMessage = TopicParser.parseMessage(newMessageJson, controller.currentUserId(), topicId);
                        } else {
                            topicMessage = null;
                        }
                        if (topicMessage != null) {
                            successText = json.optString("success_text", "");
                            sent = true;
                            controller.insertMessage(topicMessage);
                            int topicId = controller.topicId;
                            ReplyTracker.trackReplyCreated(topicMessage.itemId, topicId, commentJson, "child");
                        }
                        // The quote target is cleared only after a successful insert, so a failed
                        // reply keeps its quote for a retry.
                        if (sent) {
                            controller.quoteTargetId = null;
                        } else {
                            AppUtils.showToast(controller, "发送失败，请重试", 800L, errorType);
                        }
                    }
                }
                // A non-null exception here means the request itself failed, which gets the
                // network failure toast.
                if (d4.ResultShim.exceptionOrNull(outcome) != null) {
                    AppUtils.showToast(controller, "发送失败，请检查网络", 800L, errorType);
                }
            } finally {
                // Runs on every path, including thrown exceptions, with the final text and flag.
                // For example, alert 1 ends as ("", false), and a success with success_text "ok"
                // ends as ("ok", true).
                controller.showCommentResult(successText, sent);
            }
            return;
        }
        default: {
            int iconTintColor = LanvivikViewController.iconTintColor;
            LanvivikViewController controller = (LanvivikViewController) this.target;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            ArrayList beforeCuids = (ArrayList) this.extra;
            TopicNavigationState navigationState = controller.contentFilter;
            navigationState.getClass();
            String direction = this.key;
            // The exhausted flag for the requested direction is reset before the spec is checked,
            // so that direction can be expanded again; any key other than "prev" resets the next
            // flag.
            if (direction.equals("prev")) {
                navigationState.prevExhausted = false;
            } else {
                navigationState.nextExhausted = false;
            }
            FeedPlatformSpec platformSpec = (FeedPlatformSpec) this.source;
            // A null spec leaves the items unchanged and only writes a failure trace with the
            // before cuids and the feed state.
            if (platformSpec == null) {
                int seed = LogUtil.seed;
                LogUtil.traceStep("expand-fail", "dir=" + direction + " before=" + LogUtil.summarizeList(40, beforeCuids) + " " + controller.describeState(controller.currentCuid) + " " + LanvivikViewController.describeFeed(controller));
            } else {
                navigationState.windowSize = platformSpec.feedPrefetchThreshold;
                // The branch follows the spec's expandDirection, not the direction requested in
                // key; for example, key "prev" with a spec direction of "next" appends items.
                boolean prepend = Intrinsics.areEqual(platformSpec.expandDirection, "prev");
                ArrayList items = navigationState.items;
                int prepended;
                if (prepend) {
                    navigationState.hasPrev = platformSpec.hasMorePrev;
                    // Entries without a numeric cuid are ignored when collecting the known ids and
                    // dropped from the incoming batch. seenCuids.add also removes duplicates
                    // inside the batch. For example, known [5, 6] and itemsPrev [3, 4, 5, 3] give
                    // [3, 4], so prepended is 2.
                    ArrayList knownCuids = new ArrayList();
                    for (Map map : (ArrayList<Map>) items) {
                        Object cuid = map.get("cuid");
                        Number number = cuid instanceof Number ? (Number) cuid : null;
                        Integer cuidValue = number != null ? Integer.valueOf(number.intValue()) : null;
                        if (cuidValue != null) {
                            knownCuids.add(cuidValue);
                        }
                    }
                    Set seenCuids = ListUtils.toMutableSet(knownCuids);
                    ArrayList newItems = new ArrayList();
                    Iterator it = ((List) platformSpec.itemsPrev).iterator();
                    while (it.hasNext()) {
                        Map map = (Map) it.next();
                        Object cuid = map.get("cuid");
                        Number number = cuid instanceof Number ? (Number) cuid : null;
                        if (number != null && seenCuids.add(number.intValue())) {
                            newItems.add(map);
                        }
                    }
                    if (newItems.isEmpty()) {
                        prepended = 0;
                    } else {
                        // New items go in front in server order, and the index is rebuilt only
                        // when something was inserted.
                        items.addAll(0, newItems);
                        navigationState.rebuildIndex();
                        prepended = newItems.size();
                    }
                    navigationState.updateRecent();
                } else {
                    navigationState.hasNext = platformSpec.hasMoreNext;
                    ArrayList knownCuids = new ArrayList();
                    for (Map map : (ArrayList<Map>) items) {
                        Object cuid = map.get("cuid");
                        Number number = cuid instanceof Number ? (Number) cuid : null;
                        Integer cuidValue = number != null ? Integer.valueOf(number.intValue()) : null;
                        if (cuidValue != null) {
                            knownCuids.add(cuidValue);
                        }
                    }
                    Set seenCuids = ListUtils.toMutableSet(knownCuids);
                    // The next direction appends in server order with the same cuid filtering;
                    // prepended stays 0 because the positions of the existing pages do not change.
                    Iterator it = ((List) platformSpec.items).iterator();
                    while (it.hasNext()) {
                        Map map = (Map) it.next();
                        Object cuid = map.get("cuid");
                        Number number = cuid instanceof Number ? (Number) cuid : null;
                        if (number != null && seenCuids.add(number.intValue())) {
                            items.add(map);
                        }
                    }
                    navigationState.rebuildIndex();
                    navigationState.updateRecent();
                    prepended = 0;
                }
                // Keep the visible page in place after items were inserted in front
                if (prepended > 0) {
                    ViewPager2 pager = controller.viewPager;
                    if (pager != null) {
                        // For example, on page 0 with 2 items prepended, the pager jumps to page 2
                        // without animation, so the same item stays on screen.
                        pager.setCurrentItem(pager.getCurrentItem() + prepended, false);
                    }
                }
                Intrinsics.checkNotNullParameter("topicSwipe feedExpand dir=" + direction + " prepended=" + prepended, "message");
                JsonObject filter = (JsonObject) this.payload;
                if (filter != null) {
                    MessageHelpersKt.extractCuids(navigationState);
                }
                // Titles are synced for the current cuid after the index rebuild, so lookups see
                // the merged list.
                controller.syncTitles(controller.currentCuid, true);
                ArrayList afterCuids = MessageHelpersKt.extractCuids(navigationState);
                int seed = LogUtil.seed;
                String strSummarizeList = LogUtil.summarizeList(40, beforeCuids);
                String strSummarizeList2 = LogUtil.summarizeList(40, afterCuids);
                // Added cuids are all after cuids when the before list is empty, otherwise those
                // missing from before; for example, before [5, 6] and after [3, 4, 5, 6] give
                // added [3, 4].
                Collection beforeCollection = ListUtils.asCollection(beforeCuids);
                List addedCuids;
                if (beforeCollection.isEmpty()) {
                    addedCuids = ListUtils.toList(afterCuids);
                } else {
                    ArrayList notBefore = new ArrayList();
                    for (Object cuid : afterCuids) {
                        if (!beforeCollection.contains(cuid)) {
                            notBefore.add(cuid);
                        }
                    }
                    addedCuids = notBefore;
                }
                String str3 = "expand-done";
                LogUtil.traceStep(str3, "dir=" + direction + " prepended=" + prepended + " before=" + strSummarizeList + " after=" + strSummarizeList2 + " added=" + LogUtil.summarizeList(40, addedCuids) + " " + controller.describeState(controller.currentCuid) + " " + LanvivikViewController.describeFeed(controller));
            }
            return;
        }}
    }
}
