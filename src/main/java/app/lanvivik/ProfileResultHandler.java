/*
 * One Function1 class serves three result callbacks, chosen by the stage that the constructor
 * sets: stage 0 handles a guest-feed page fetch, and stages 1 and 2 handle profile responses.
 * owner and extra are typed Object and cast inside each stage, so the stage must match the
 * constructor that built the handler. Stage 0 clears the in-flight mark for the cuid, stores the
 * page, updates its title in the page list or feed, then opens the page if it is the pager's
 * current item or refreshes its adapter item, and finally notifies waiters. Stages 1 and 2 unwrap
 * a kotlin.Result, parse the JSON profile response, and report completion on the UI thread.
 */
package app.lanvivik;

import android.os.SystemClock;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import app.bcp.CompletionCallback;
import app.campus.AppUtils;
import app.campus.EventLogger;
import app.comment.actions.CommentResultTask;

import com.lordetor.qlb.pages.User.ProfileViewController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProfileResultHandler implements Function1 {
    public final Object owner;
    public final int cuid;
    /**
     * Set to 0, 1 or 2 by the constructor; any value other than 0 and 1 takes the stage-2 path in
     * invoke.
     */
    public final int stage;
    /**
     * A String reason for stage 0, a Function1 callback for stage 1, and a Function0 for stage 2.
     */
    public final Object extra;
    public final int position;

    public ProfileResultHandler(int cuid, int position, GuestFeedController guestFeedController, String reason) {
        this.stage = 0; // case 0
        this.owner = guestFeedController;
        this.cuid = cuid;
        this.extra = reason;
        this.position = position;
    }

    public ProfileResultHandler(ProfileViewController profileViewController, long stamp, int cuid, int position, Function1 callback) {
        this.stage = 1; // case 1
        this.owner = profileViewController;
        this.cuid = cuid;
        this.position = position;
        this.extra = callback;
    }

    public ProfileResultHandler(ProfileViewController profileViewController, int cuid, int position, Function0 supplier) {
        this.stage = 2; // case 2
        this.owner = profileViewController;
        this.cuid = cuid;
        this.position = position;
        this.extra = supplier;
    }

    @Override
    public final Object invoke(Object obj) {
        int cuid = this.cuid;
        int position = this.position;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (stage) {
            case 0: {
                MappedPage result = (MappedPage) obj;
                GuestFeedController host = (GuestFeedController) owner;
                Intrinsics.checkNotNullParameter(host, "this$0");
                String reason = (String) extra;
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // Removed first, so the cuid stops counting as fetching whether or not a result
                // arrived.
                host.fetchingCuids.remove(Integer.valueOf(cuid));
                Map map = host.pageLog;
                // A null result drops the cuid's page logger and notifies waiters with null,
                // releasing them without data.
                if (result == null) {
                    Intrinsics.checkNotNullParameter("cuid=" + cuid + " reason=" + reason, "detail");
                    EventLogger eventLoggerR = (EventLogger) map.remove(Integer.valueOf(cuid));
                    host.notifyWaiters(cuid, null);
                } else {
                    TopicData serverData = result.topicData;
                    host.storePage(cuid, result);
                    List serverMessages = serverData.messages;
                    Intrinsics.checkNotNullParameter(androidx.activity.result.d_2.r(cuid, serverMessages.size(), "countCheck cuid=", " api=", " mapped=")
                            .append(serverMessages.size()).append(" prev=").append(result.hasMorePrev ? 1 : 0).append(" next=")
                            .append(result.hasMoreNext ? 1 : 0).append(" limit=15").toString(), "message");
                    String title = serverData.title;
                    // Titles are applied only when non-empty; an empty server title leaves the
                    // page list and feed alone.
                    if (title.length() > 0) {
                        ArrayList pages = host.pageList;
                        LinkedHashMap linkedHashMap = host.pageCache;
                        // While a cover is pending, the title goes to the snapshot and, if the
                        // cuid has a valid index in pageList, straight into that page map;
                        // otherwise the whole item list is rebuilt.
                        if (host.coverPending) {
                            host.snapshot.updateTitle(cuid, title);
                            Integer optional = (Integer) linkedHashMap.get(Integer.valueOf(cuid));
                            if (optional == null || !CollectionsKt.getIndices(pages).contains(optional)) {
                                host.rebuildItems();
                            } else {
                                ((Map) pages.get(optional.intValue())).put("title", title);
                            }
                        } else {
                            // The feed is replaced by a copy whose title map gains the trimmed
                            // title; a title made only of whitespace keeps the old feed object.
                            TopicShareGuestFeed feed = host.feedState;
                            feed.getClass();
                            String candidate = title;
                            String clean = StringsKt.trim(candidate).toString();
                            if (clean.length() != 0) {
                                Pair pair = new Pair(Integer.valueOf(cuid), clean);
                                Map map2 = feed.titleByCuid;
                                Map map1 = MapsKt.plus(map2, pair);
                                List cuids = feed.cuids;
                                Intrinsics.checkNotNullParameter(cuids, "cuids");
                                feed = new TopicShareGuestFeed(cuids, feed.anchorCuid, map1);
                            }
                            host.feedState = feed;
                            Integer optional2 = (Integer) linkedHashMap.get(Integer.valueOf(cuid));
                            // With no valid index for the cuid, pageList and the index map are
                            // rebuilt in feed order; otherwise only that entry gets the untrimmed
                            // title.
                            if (optional2 == null || !CollectionsKt.getIndices(pages).contains(optional2)) {
                                // Rebuild the page list from the feed's cuids and titles.
                                pages.clear();
                                linkedHashMap.clear();
                                int index = 0;
                                for (Object nextItem : host.feedState.cuids) {
                                    int nextIndex = index + 1;
                                    // The index turns negative only after passing the int maximum,
                                    // which throws.
                                    if (index < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    int cid = ((Number) nextItem).intValue();
                                    Pair pair1 = new Pair("cuid", Integer.valueOf(cid));
                                    String str3 = (String) host.feedState.titleByCuid.get(Integer.valueOf(cid));
                                    // A missing or blank title becomes the empty string and a
                                    // present one is trimmed. Example: "  News " gives "News", and
                                    // "   " gives "".
                                    String cleanTitle = "";
                                    if (str3 != null) {
                                        cleanTitle = StringsKt.trim(str3).toString();
                                        if (cleanTitle != null) {
                                            if (!(cleanTitle.length() > 0)) {
                                                cleanTitle = null;
                                            }
                                            if (cleanTitle == null) {
                                                cleanTitle = "";
                                            }
                                        } else {
                                            cleanTitle = "";
                                        }
                                    }
                                    pages.add(MapsKt.linkedMapOf(pair1, new Pair("title", cleanTitle)));
                                    // The index map ties each cuid to its slot in pageList, which
                                    // the in-place title updates above rely on.
                                    linkedHashMap.put(Integer.valueOf(cid), Integer.valueOf(index));
                                    index = nextIndex;
                                }
                            } else {
                                ((Map) pages.get(optional2.intValue())).put("title", title);
                            }
                        }
                    }
                    Intrinsics.checkNotNullParameter(androidx.activity.result.d_2.t("cuid=", cuid, " reason=", reason, " msgs=")
                            .append(serverMessages.size()).toString(), "detail");
                    androidx.activity.result.d_2.C(androidx.activity.result.d_2.t("pageFetch done cuid=", cuid,
                            " reason=", reason, " msgs="), serverMessages.size(), "message");
                    // Only a position of 0 or more is kept for the adapter refresh; a negative one
                    // becomes null.
                    Integer num = position >= 0 ? Integer.valueOf(position) : null;
                    ViewPager2 pager = host.pagerView;
                    int pagerPos = pager.getCurrentItem();
                    // The page counts as active when the adapter resolves the pager's current item
                    // to this cuid.
                    boolean active = host.getTopicAdapter().cuidAt(pagerPos, host.currentCuid, host.readPosition) == cuid;
                    TopicData data = (TopicData) host.pageByCuid.get(Integer.valueOf(cuid));
                    List dataMessages;
                    int msgCount;
                    if (data != null && (dataMessages = data.messages) != null) {
                        msgCount = dataMessages.size();
                    } else {
                        msgCount = 0;
                    }
                    // The page logger entry is removed whether active or not and, when present,
                    // records the stored message count.
                    EventLogger pageLogLogger2 = (EventLogger) map.remove(Integer.valueOf(cuid));
                    if (pageLogLogger2 != null) {
                        pageLogLogger2.logEvent("msgs=" + msgCount);
                    }
                    if (active) {
                        String detail3 = androidx.activity.result.d_2.h(msgCount, "network msgs=");
                        int pos = pager.getCurrentItem();
                        // The fetch logger for the cuid is removed and given the count only when
                        // the current item maps to this cuid.
                        if (host.getTopicAdapter().cuidAt(pos, host.currentCuid, host.readPosition) == cuid) {
                            EventLogger fetchLogLogger = (EventLogger) host.fetchLog.remove(Integer.valueOf(cuid));
                            if (fetchLogLogger != null) {
                                fetchLogLogger.logEvent(detail3);
                            }
                        }
                        boolean opened = false;
                        // Previously opened cuids try the visible holder at the pager position,
                        // others the cached path; if neither opens, a DeferredUiTask is posted to
                        // run on the next animation frame.
                        if (host.openedCuids.contains(Integer.valueOf(cuid))) {
                            opened = host.tryOpenVisible(cuid, pagerPos, "guest-page-ready");
                        } else {
                            opened = host.tryOpenCached(cuid, "guest-page-ready");
                        }
                        if (!opened) {
                            pager.postOnAnimation(new DeferredUiTask(host, pagerPos, cuid, 3, 1));
                        }
                    } else if (num != null && num.intValue() >= 0) {
                        host.getTopicAdapter().e(num.intValue());
                    }
                    // Waiters are notified last, with the server data, after all list and feed
                    // updates.
                    host.notifyWaiters(cuid, serverData);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                kotlin.Result result = (kotlin.Result) obj;
                ProfileViewController profileViewController = (ProfileViewController) owner;
                Intrinsics.checkNotNullParameter(profileViewController, "this$0");
                Function1 loadComplete = (Function1) extra;
                SystemClock.elapsedRealtime();
                Object value = d4.ResultShim.unbox(result);
                // A failed Result skips parsing; the exception check at the end then posts false
                // to loadComplete.
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject root = (app.json.JsonObject) value;
                    app.json.JsonObject param = root.s("param");
                    // Without "param", alert and msg are logged, and loadComplete is posted
                    // with false on the UI thread. No parsing happens.
                    if (param == null) {
                        Object alert = root.n("alert");
                        String msg = root.w("msg", "");
                        Log.e("ProfileVC", "newaboutta missing param alert=" + alert + " msg=" + msg);
                        profileViewController.runOnUiThread(() -> loadComplete.invoke(Boolean.FALSE));
                    } else {
                        LinkedHashMap map = AppUtils.jsonObjectToMap(root);
                        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                        for (Object item : map.entrySet()) {
                            if (((Map.Entry) item).getValue() != null) {
                                linkedHashMap2.put(((Map.Entry) item).getKey(), ((Map.Entry) item).getValue());
                            }
                        }
                        LinkedHashMap linkedHashMap3 = new LinkedHashMap(MapsKt.mapCapacity(linkedHashMap2.size()));
                        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
                            Object key = entry.getKey();
                            Object value2 = entry.getValue();
                            Intrinsics.checkNotNull(value2);
                            linkedHashMap3.put(key, value2);
                        }
                        linkedHashMap3.get("nightschedule");
                        boolean hasScheduleAlert = linkedHashMap3.get("schedulealert") instanceof String;
                        // The UI task with action 6 is queued with the own-profile flag, param and
                        // root, then parsing reports completion through a CompletionCallback with
                        // action 18 that wraps loadComplete.
                        profileViewController.runOnUiThread(new CommentResultTask(profileViewController, profileViewController.isOwnProfile(), param, root, 6));
                        profileViewController.parseProfileResponse(root, cuid, position, new CompletionCallback(profileViewController, 18, loadComplete));
                    }
                }
                // Only a failure posts false here; on success completion is left to the parse
                // callback, so loadComplete is not called twice.
                if (d4.ResultShim.exceptionOrNull(value) != null) profileViewController.runOnUiThread(() -> loadComplete.invoke(Boolean.FALSE));
                return Unit.INSTANCE;
            }
            // Stage 2 has no "param" check. Any value that is not a kotlin.Result.Failure is parsed directly, and
            // completion goes through action 19.
            default: {
                kotlin.Result result2 = (kotlin.Result) obj;
                ProfileViewController profileViewController2 = (ProfileViewController) owner;
                Intrinsics.checkNotNullParameter(profileViewController2, "this$0");
                Function0 loadComplete2 = (Function0) extra;
                Object value3 = d4.ResultShim.unbox(result2);
                int cuidForCall = cuid;
                int pageForCall = position;
                if (!(value3 instanceof kotlin.Result.Failure)) {
                    profileViewController2.parseProfileResponse((app.json.JsonObject) value3, cuidForCall, pageForCall, new CompletionCallback(profileViewController2, 19, loadComplete2));
                }
                // On failure loadComplete2 is wrapped in a CallbackRunnable with action 4 and
                // posted to the UI thread.
                if (d4.ResultShim.exceptionOrNull(value3) != null) profileViewController2.runOnUiThread(new CallbackRunnable(4, loadComplete2));
                return Unit.INSTANCE;
            }
        }
    }
}
