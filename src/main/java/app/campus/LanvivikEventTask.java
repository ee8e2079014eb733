/*
 * Reacts to a finished HTTP call. It may queue an action record with GrowthManager. When the JSON
 * result reports success, it matches the lowercased URL path against the lanvivik endpoints,
 * updates the caches and counters in ShareState, and notifies the registered listeners, observers
 * and callbacks. The request parameters map supplies the topic or message identifiers and the
 * collect state. The caller's callback is invoked at the end of run(), after any shared state has
 * changed, so it sees the updated caches.
 */
package app.campus;

import android.content.Context;
import android.os.SystemClock;

import kotlin.jvm.functions.Function1;
import okhttp3.Request;
import okhttp3.Response;
import app.json.JsonObject;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.text.StringsKt;
import app.message.KeyTarget;
import app.bcp.ActionTask;
import app.text.match.IntParser;
import app.text.match.StringUtils;
import app.ui3.LanviVikTabView;
import app.ui3.ProfileHolder;
import app.ui3.ViewControllerCallback;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CollectedTopicsViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.net.URI;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs after a request finishes. It posts the action record, updates the shared lanvivik state
 * when the response succeeds, and then passes the result to the callback.
 */
public final class LanvivikEventTask implements Runnable {
    public final boolean trace;
    public final Request request;
    public final Response httpResponse;
    public final String tag;
    public final Context context;
    public final String url;
    /**
     * Request parameters as sent. run() reads the keys cuid, state, id and message_id from it, and
     * any of them may be absent or of mixed type.
     */
    public final LinkedHashMap params;
    public final JsonObject result;
    /**
     * Receives the boxed result at the end of run(), whether or not the success branch ran.
     */
    public final Function1 callback;

    public LanvivikEventTask(boolean trace, Request request, Response httpResponse, long startedAt, long sentAt, long receivedAt, long finishedAt, String tag, Context context, String url, LinkedHashMap params, JsonObject result, Function1 callback) {
        this.trace = trace;
        this.request = request;
        this.httpResponse = httpResponse;
        this.tag = tag;
        this.context = context;
        this.url = url;
        this.params = params;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = this.url;
        LinkedHashMap params = this.params;
        JsonObject result = this.result;
        Function1 callback = this.callback;
        // The url must be non-null, and this check throws before any side effect happens.
        Intrinsics.checkNotNullParameter(url, "$url");
        if (this.trace) {
            SystemClock.elapsedRealtime();
            this.request.url();
            this.tag.getClass();
            this.httpResponse.header("Content-Length");
            this.httpResponse.header("Content-Encoding");
        }
        Context context = this.context;
        // Action records are skipped when there is no context or when the url contains /growth/,
        // so calls to growth endpoints do not queue further growth tasks.
        if (context != null && !StringUtils.contains(url, "/growth/", false)) {
            GrowthManager.submitTask(context, new ActionTask(params, url, result, 14));
        }
        AtomicInteger atomicInteger = ShareState.nextId;
        // Shared state is touched only when the result's code reads 1 and its alert reads 0. Any
        // other result goes straight to the callback.
        if (result.getInt(1, "code") == 1 && result.getInt(0, "alert") == 0) {
            Object path = null;
            try {
                URI uri = new URI(url);
                path = uri.getPath();
            } catch (Throwable error) {
                path = com.bumptech.glide.c_2.n(error);
            }
            // If the parse error was turned into a Result Failure, it is dropped here, which
            // leaves null so that the full url is matched instead.
            if (path instanceof Failure) {
                path = null;
            }
            String pathOrUrl = (String) path;

            // URI.getPath() also returns null for opaque URIs, and those land in the same fallback
            // to the whole url.
            if (pathOrUrl == null) {
                pathOrUrl = url;
            }
            // Locale.ROOT keeps the lowercase mapping independent of the device locale, which
            // makes every endpoint match below case-insensitive.
            String lowerCase = pathOrUrl.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");


            // cuid becomes an int. A Number is truncated (12.9 gives 12), a String is parsed with
            // 0 when parsing yields null, true gives 1, and false, an absent key or any other type
            // gives 0.
            Object cuidValue = params.get("cuid");
            int cuid = 0;

            if (cuidValue != null) {

                if (cuidValue instanceof Number) {
                    cuid = ((Number) cuidValue).intValue();
                } else if (cuidValue instanceof String) {

                    Integer parsed = IntParser.toIntOrNull((String) cuidValue);

                    cuid = parsed != null ? parsed.intValue() : 0;
                } else if ((cuidValue instanceof Boolean) && ((Boolean) cuidValue).booleanValue()) {
                    cuid = 1;
                }
            }


            // state is trimmed and lowercased, so " QX " becomes "qx". An absent state stays null.
            Object stateValue = params.get("state");
            String state = null;

            if (stateValue != null) {
                String string = stateValue.toString();
                if (string != null && (state = StringUtils.trim(string).toString()) != null) {
                    state = state.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(state, "toLowerCase(...)");
                }
            }

            // Anything other than qx counts as collected, including a missing state, so only qx
            // marks an uncollect.
            boolean collected = !Intrinsics.areEqual(state, "qx");


            boolean isSendMsg = StringsKt.contains(lowerCase, "/lanvivik/sendmsg2", false);


            CopyOnWriteArraySet copyOnWriteArraySet = ShareState.callbacks;


            AtomicInteger atomicInteger2 = ShareState.nextSessionId;

            ConcurrentHashMap concurrentHashMap = ShareState.cacheByKey;
            // Sending a message, sending images and revoking a message all bump nextId. Each of
            // them also makes every profile screen that is resumed and already loaded refetch its
            // participated topics. A path matching none of the endpoints in this chain changes no
            // state.
            if (isSendMsg || StringsKt.contains(lowerCase, "/lanvivik/sendimg2", false) || StringsKt.contains(lowerCase, "/lanvivik/sendimgs", false) || StringsKt.contains(lowerCase, "/lanvivik/revokemsg", false)) {
                atomicInteger.incrementAndGet();
                for (ProfileHolder profileHolder : (CopyOnWriteArraySet<ProfileHolder>) ShareState.listeners) {
                    profileHolder.getClass();
                    int i = ProfileViewController.initialValue;

                    ProfileViewController profileViewController = profileHolder.controller;
                    Intrinsics.checkNotNullParameter(profileViewController, "this$0");
                    if (profileViewController.resumed && profileViewController.profileLoaded) {
                        profileViewController.fetchParticipatedTopics(true);
                    }
                }

                // A revoke also marks the message as not collected in cacheByKey and tells every
                // callback. The id defaults to the empty string when the key is absent.
                if (StringsKt.contains(lowerCase, "/lanvivik/revokemsg", false)) {


                    Object idValue = params.get("id");
                    String messageId = "";


                    if (idValue != null) {
                        String string2 = idValue.toString();

                        String trimmed = string2 != null ? StringUtils.trim(string2).toString() : null;
                        if (trimmed != null) {
                            messageId = trimmed;
                        }
                    }

                    // An empty id is not cached, but the change is still broadcast, carrying the
                    // empty id.
                    if (messageId.length() > 0) {
                        concurrentHashMap.put(messageId, Boolean.FALSE);
                    }
                    // Each broadcast takes a fresh value from nextSessionId, so successive changes
                    // carry increasing numbers.
                    CollectionChange collectionChange = new CollectionChange(cuid,
                            atomicInteger2.incrementAndGet(), messageId, false);
                    // Iterating a CopyOnWriteArraySet walks a snapshot, so callbacks added or
                    // removed during delivery do not disturb this loop.
                    Iterator it = copyOnWriteArraySet.iterator();
                    while (it.hasNext()) {
                        ((ViewControllerCallback) it.next()).handleResult(collectionChange);
                    }
                }
            } else if (StringsKt.contains(lowerCase, "/lanvivik/collecttopic", false)) {
                // A topic collect with no positive cuid (absent, unparseable, zero or negative)
                // updates nothing and notifies no one.
                if (cuid > 0) {
                    // pendingByKey records the latest collected flag for each topic, keyed by the
                    // boxed cuid, before any observer is told.
                    ShareState.pendingByKey.put(Integer.valueOf(cuid), Boolean.valueOf(collected));
                    // Each topic change takes a new value from nextRequestId.
                    TopicCollectionChange collectedTopicsViewController = new TopicCollectionChange(cuid, ShareState.nextRequestId.incrementAndGet(), collected);



                    for (KeyTarget keyTarget : (CopyOnWriteArraySet<KeyTarget>) ShareState.observers) {
                        boolean isCollected = collectedTopicsViewController.collected;
                        int changedCuid = collectedTopicsViewController.cuid;

                        // keyCode decides the concrete type behind callback. Codes 0, 1 and 2 have
                        // fixed types, and every other code is cast to LanviVikTabView. An
                        // observer registered with a mismatched code throws ClassCastException
                        // here.
                        switch (keyTarget.keyCode) {
                            case 0:
                                int i3 = MessageReplyPeekViewController.DEFAULT_ZERO;
                                MessageReplyPeekViewController messageReplyPeekViewController = (MessageReplyPeekViewController) keyTarget.callback;
                                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                                messageReplyPeekViewController.collectedStates.put(changedCuid, isCollected);
                                // The map always gets the new flag, but the button is redrawn only
                                // when the change concerns the topic on display and the button has
                                // been created.
                                if (changedCuid == messageReplyPeekViewController.currentTopicId && messageReplyPeekViewController.topicCollectButton != null) {

                                    messageReplyPeekViewController.updateCollectButton();
                                }
                                continue;
                            case 1:

                                int i4 = LanvivikViewController.DEFAULT_VALUE;
                                LanvivikViewController lanvivikViewController = (LanvivikViewController) keyTarget.callback;

                                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                                lanvivikViewController.collectedFlags.put(changedCuid, isCollected);
                                // Same pattern: the flag is stored for any topic, and the collect
                                // button refreshes only for the current cuid once avatarImage
                                // exists.
                                if (changedCuid == lanvivikViewController.currentCuid && lanvivikViewController.avatarImage != null) {
                                    lanvivikViewController.refreshCollectButton();
                                }
                                continue;
                            case 2:

                                int i5 = CollectedTopicsViewController.DEFAULT_INT;
                                CollectedTopicsViewController collectedTopicsViewController2 = (CollectedTopicsViewController) keyTarget.callback;
                                Intrinsics.checkNotNullParameter(collectedTopicsViewController2, "this$0");
                                // The collected-topics screen records the change's revision and
                                // sets a pending flag, then has loadPendingTopics run through
                                // runOnUiThread.
                                collectedTopicsViewController2.lastTopicVersion = collectedTopicsViewController.revision;

                                collectedTopicsViewController2.pendingTopicsLoad = true;
                                collectedTopicsViewController2.runOnUiThread(collectedTopicsViewController2::loadPendingTopics);
                                continue;

                            default:
                                LanviVikTabView lanviVikTabView = (LanviVikTabView) keyTarget.callback;
                                Intrinsics.checkNotNullParameter(lanviVikTabView, "this$0");
                                lanviVikTabView.refreshIfStale();
                                continue;

                        }
                    }
                }

            } else if (!StringsKt.contains(lowerCase, "/lanvivik/collectmessage", false)) {

            } else {


                // Reached only for collectmessage. message_id is trimmed, and when it is absent or
                // blank no cache entry is written and nothing is broadcast.
                Object messageIdValue = params.get("message_id");


                if (messageIdValue == null) {

                } else {
                    String string3 = messageIdValue.toString();

                    String messageId = string3 != null ? StringUtils.trim(string3).toString() : null;
                    if (messageId == null) {

                    } else if (messageId.length() == 0) {

                    } else {
                        // Unlike a revoke, the cached value follows the parsed state, so state qx
                        // stores false and anything else stores true.
                        concurrentHashMap.put(messageId, Boolean.valueOf(collected));
                        CollectionChange collectionChange2 = new CollectionChange(cuid, atomicInteger2.incrementAndGet(), messageId, collected);

                        Iterator it2 = copyOnWriteArraySet.iterator();
                        while (it2.hasNext()) {
                            ((ViewControllerCallback) it2.next()).handleResult(collectionChange2);
                        }
                    }
                }
            }


        }

        // The callback runs for every result, successful or not, after the state updates above,
        // with the result passed through ResultShim.box.
        callback.invoke(d4.ResultShim.box(result));
    }
}
