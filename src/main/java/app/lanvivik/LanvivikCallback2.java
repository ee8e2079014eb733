/*
 * Runs one of many callback behaviours against a single LanvivikViewController, chosen by the
 * integer case fixed at construction. Each invoke casts its argument to the type that case expects
 * and reads or changes fields on the shared controller: anchor and paging state, expanded
 * messages, the active content id, cover-tap timing and recommend events. Several cases only move
 * a network Result onto the UI thread through ResultTask. Some cases depend on each other: case 2
 * sends a request whose response goes to a new case-9 instance. Case 23 stores a TimingTrace in
 * anchorStates, cases 18 and 19 read it, and case 20 removes and marks it.
 */
package app.lanvivik;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.viewpager2.widget.ViewPager2;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.RecommendEventTracker;
import app.campus.TimingTrace;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationStatus;

import app.json.JsonArray;
import app.json.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/** Callbacks handed out by LanvivikViewController; {@code $case} selects which one this instance runs. */
public final class LanvivikCallback2 implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction and picks the switch branch in invoke; any value without its own case,
     * such as 29 or -1, runs the default branch, which expects an Integer argument.
     */
    public final int $case;
    /**
     * The one controller every branch reads and changes; no branch checks it for null, so a null
     * controller fails at the first field access.
     */
    public final LanvivikViewController viewController;

    public LanvivikCallback2(int i, LanvivikViewController controller) {
        this.$case = i;
        this.viewController = controller;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.$case) {
            case 0:
                {
                    kotlin.Result result = (kotlin.Result) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Case 0 handles an anchor response; a failed Result leaves anchorPosition as
                    // it was.
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject json = (JsonObject) value;
                        String lastAnchorId = controller.lastAnchorId;
                        // A stored anchor id clears anchorPosition; without one the position falls
                        // back to the current content, e.g. lastAnchorId "" with currentCuid 7
                        // gives anchorPosition 7.
                        if (lastAnchorId != null && lastAnchorId.length() != 0) {
                            controller.anchorPosition = null;
                        } else {
                            controller.anchorPosition = controller.currentCuid;
                        }
                    }
                    // kotlin.Result.a runs on every value, whatever branch was taken above.
                    d4.ResultShim.exceptionOrNull(value);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    int intValue = (Integer) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    TopicAdapter recommendGridAdapter = controller.recommendGridAdapter;
                    // Plain lookup by adapter position with no range check here, so what an
                    // out-of-range index does is up to getItemAt.
                    return recommendGridAdapter.getItemAt(intValue);
                }
            case 2:
                {
                    kotlin.Pair[] pairs = new kotlin.Pair[3];
                    String guanlinighttalkContent = (String) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // The request body carries the text, the topic id as an Integer and the active
                    // content id turned into a String.
                    pairs[0] = new kotlin.Pair("content", guanlinighttalkContent);
                    Integer topicId = controller.topicId;
                    pairs[1] = new kotlin.Pair("topic_id", topicId);
                    String cuid = String.valueOf(controller.getActiveCuid());
                    pairs[2] = new kotlin.Pair("cuid", cuid);
                    // The response goes to a fresh case-9 callback on the same controller, which
                    // passes it to ResultTask mode 2 on the UI thread.
                    ApiClient.requestDefaults("https://api.example/lanvivik/guanlinighttalk",
                            MapsKt.mapOf(pairs), null, controller, null, new LanvivikCallback2(9, controller), 20);
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    CampusVerificationStatus status = (CampusVerificationStatus) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Any verification status leads to the same step: LanvivikTask case 10 is run
                    // on the UI thread.
                    controller.runOnUiThread(new LanvivikTask(10, controller));
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    boolean booleanValue = (Boolean) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Success schedules LanvivikTask case 11 after 200 ms on the controller's
                    // handler; failure ends the first load with reason "pullmsgFailed" only while
                    // firstLoad is still false, and is ignored once it is true.
                    if (booleanValue) {
                        controller.mHandler.postDelayed(new LanvivikTask(11, controller), 200L);
                    } else if (!controller.firstLoad) {
                        controller.finishFirstLoad("pullmsgFailed", false);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    Integer cuid = (Integer) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    Integer position = (Integer) controller.positionById.get(cuid);
                    // Unknown ids give -1 instead of null, e.g. a cuid missing from positionById
                    // returns -1.
                    return position != null ? position.intValue() : -1;
                }
            case 6:
                {
                    kotlin.Result result = (kotlin.Result) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Cleared before the Result is unboxed, so a failed request also ends the
                    // loading state.
                    controller.schoolSearchLoading = false;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject json = (JsonObject) value;
                        controller.schoolSearchLoaded = true;
                        // Only a value of exactly 1 turns the feature on; a missing key reads as 0
                        // and turns it off. A failure changes neither schoolSearchLoaded nor the
                        // availability.
                        controller.setSchoolSearchAvailable(json.optInt(0, "school_search_available") == 1);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 7:
                {
                    Integer cuid = (Integer) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Returns the boolean from add, so callers learn whether this call changed the
                    // collection.
                    return controller.expandedCuids.add(cuid);
                }
            case 8:
                {
                    kotlin.Result result = (kotlin.Result) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // The Result is not inspected here; ResultTask mode 1 deals with both success
                    // and failure on the UI thread.
                    controller.runOnUiThread(new ResultTask(result, controller, 1));
                    return kotlin.Unit.INSTANCE;
                }
            case 9:
                {
                    kotlin.Result result = (kotlin.Result) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Completion of the case-2 request; it is handed on unchanged for ResultTask
                    // mode 2 to handle on the UI thread.
                    controller.runOnUiThread(new ResultTask(result, controller, 2));
                    return kotlin.Unit.INSTANCE;
                }
            case 10:
                {
                    kotlin.Result result = (kotlin.Result) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Reset before unboxing so both success and failure clear isFollowing.
                    controller.isFollowing = false;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject json = (JsonObject) value;
                        // Nothing is parsed unless the controller can still load more
                        // recommendations and the response code is exactly 1.
                        if (controller.canLoadRecommendMore()) {
                            if (json.optInt(0, "code") != 1) {
                                json.optInt(0, "code");
                            } else {
                                JsonObject data = json.optJsonObject("data");
                                if (data != null) {
                                    String coverUrl = "";
                                    // A missing cursor becomes "", which with has_more 0 leaves
                                    // filterActive false.
                                    controller.currentKey = data.optString("next_cursor", "");
                                    // More pages are assumed if either signal says so, e.g.
                                    // has_more 0 with next_cursor "abc" still sets filterActive to
                                    // true.
                                    controller.filterActive = data.optInt(0, "has_more") == 1
                                            || controller.currentKey.length() > 0;
                                    JsonObject item = data.optJsonObject("item");
                                    if (item != null) {
                                        int cuid = item.optInt(0, "cuid");
                                        // While a recommend load is running and the item's id is
                                        // not in dismissedCuids, the item is dropped and paging
                                        // stops: the cursor is emptied and filterActive is set to
                                        // false.
                                        if (controller.isRecommendLoading && !controller.dismissedCuids.contains(cuid)) {
                                            controller.filterActive = false;
                                            controller.currentKey = "";
                                        } else {
                                            Map positionById = controller.positionById;
                                            // Only a positive id not already placed in
                                            // positionById is taken; an item without cuid reads as
                                            // 0 and is skipped.
                                            if (cuid > 0 && !positionById.containsKey(cuid)) {
                                                // The fixed fields go first into a LinkedHashMap, so
                                                // they keep their order and their defaults, and the
                                                // copy loop below does not overwrite them.
                                                kotlin.Pair[] pairs = new kotlin.Pair[5];
                                                Integer boxedCuid = cuid;
                                                pairs[0] = new kotlin.Pair("cuid", boxedCuid);
                                                String title = item.optString("title", "");
                                                pairs[1] = new kotlin.Pair("title", title);
                                                String shortTitle = item.optString("short_title", "");
                                                pairs[2] = new kotlin.Pair("short_title", shortTitle);
                                                String itemCoverUrl = item.optString("cover_url", "");
                                                pairs[3] = new kotlin.Pair("cover_url", itemCoverUrl);
                                                // A missing ratio becomes 0.0, which the 0.4–2.5
                                                // check further down rejects.
                                                Float coverAspectRatio = (float) item.optDouble("cover_aspect_ratio", 0.0);
                                                pairs[4] = new kotlin.Pair("cover_aspect_ratio", coverAspectRatio);
                                                LinkedHashMap map = MapsKt.linkedMapOf(pairs);
                                                Iterator iterator = item.keys();
                                                // copy the remaining item fields, skipping JSON nulls
                                                while (iterator.hasNext()) {
                                                    String key = (String) iterator.next();
                                                    // Keys already present keep their value; a JSON null
                                                    // is turned into Java null and the key is left out.
                                                    if (!map.containsKey(key)) {
                                                        Object fieldValue = item.opt(key);
                                                        if (fieldValue != null) {
                                                            if (fieldValue.equals(JsonObject.NULL)) {
                                                                fieldValue = null;
                                                            }
                                                            if (fieldValue != null) {
                                                                map.put(key, fieldValue);
                                                            }
                                                        }
                                                    }
                                                }
                                                kotlin.collections.builders.ListBuilder avatars = M4.l_2.o();
                                                JsonArray avatarArray = item.optJsonArray("participant_avatars");
                                                if (avatarArray != null) {
                                                    // Each entry is read with optString, so the avatar
                                                    // list has exactly as many entries as the array.
                                                    int size = avatarArray.values.size();
                                                    for (int index = 0; index < size; index++) {
                                                        String avatar = avatarArray.optString(index);
                                                        avatars.add(avatar);
                                                    }
                                                }
                                                // Replaces any raw participant_avatars value the
                                                // copy loop put in, so the map always holds the
                                                // built list under this key.
                                                map.put("participant_avatars", M4.l_2.j(avatars));
                                                // The built map becomes the anchor entry, and
                                                // pendingCuid takes the current raw item count, e.g.
                                                // 12 items already loaded gives 12.
                                                controller.anchorCache = map;
                                                ArrayList rawItems = controller.rawItems;
                                                controller.pendingCuid = rawItems.size();
                                                SystemClock.elapsedRealtime();
                                                rawItems.size();
                                                controller.scheduleScrollRestore();
                                                // A missing or null cover_url leaves coverUrl as "",
                                                // which the blank check below skips.
                                                Object coverValue = map.get("cover_url");
                                                String coverText;
                                                if (coverValue != null) {
                                                    coverText = coverValue.toString();
                                                } else {
                                                    coverText = null;
                                                }
                                                if (coverText != null) {
                                                    coverUrl = coverText;
                                                }
                                                // preload the cover once, sized to the screen width
                                                if (!StringsKt.isBlank(coverUrl) && controller.visibleCuids.add(coverUrl)) {
                                                    int widthPixels = controller.getResources().getDisplayMetrics().widthPixels;
                                                    // Clamped to at least 1 so the requested size is
                                                    // never zero or negative.
                                                    if (widthPixels < 1) {
                                                        widthPixels = 1;
                                                    }
                                                    Object ratioValue = map.get("cover_aspect_ratio");
                                                    Number number;
                                                    if (ratioValue instanceof Number) {
                                                        number = (Number) ratioValue;
                                                    } else {
                                                        number = null;
                                                    }
                                                    Float aspectRatio = null;
                                                    if (number != null) {
                                                        float ratio = number.floatValue();
                                                        // Ratios outside 0.4–2.5, or a non-numeric value,
                                                        // fall back to 4:3.
                                                        if (0.4F <= ratio && ratio <= 2.5F) {
                                                            aspectRatio = ratio;
                                                        }
                                                    }
                                                    float floatValue = aspectRatio != null ? aspectRatio : 1.3333334F;
                                                    // Height is width times ratio, e.g. 1080 px with no
                                                    // usable ratio gives 1080 × 1.3333334 = 1440 px, and
                                                    // ratio 0.5 gives 540 px.
                                                    int height = (int) (widthPixels * floatValue);
                                                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(controller)
                                                            .load(coverUrl).dontTransform()).submit(widthPixels, height);
                                                }
                                            } else {
                                                positionById.containsKey(cuid);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Unboxing again gives the error only for a failed Result; on success this is
                    // null and the block is skipped.
                    Throwable error = d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result));
                    if (error != null) {
                        // A failed page leaves filterActive set to true, whatever earlier branches
                        // did.
                        controller.filterActive = true;
                        error.getMessage();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 11:
                {
                    kotlin.Result result = (kotlin.Result) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    controller.runOnUiThread(new ResultTask(result, controller, 0));
                    return kotlin.Unit.INSTANCE;
                }
            case 12:
                {
                    LanvivikItem reply = (LanvivikItem) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Same action as case 25, reached with a reply instead of a message.
                    controller.openUserProfile(reply);
                    return kotlin.Unit.INSTANCE;
                }
            case 13:
                {
                    kotlin.jvm.functions.Function1 removeReply = (kotlin.jvm.functions.Function1) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Replaces any listener set before; only the latest function is kept.
                    controller.listener = removeReply;
                    return kotlin.Unit.INSTANCE;
                }
            case 14:
                {
                    kotlin.jvm.functions.Function2 contextProvider = (kotlin.jvm.functions.Function2) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Replaces any provider set before.
                    controller.contextProvider = contextProvider;
                    return kotlin.Unit.INSTANCE;
                }
            case 15:
                {
                    LanvivikItem reply = (LanvivikItem) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Same action as case 24.
                    controller.recordShare(reply);
                    return kotlin.Unit.INSTANCE;
                }
            case 16:
                {
                    Integer cuid = (Integer) o;
                    int intValue = cuid;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Data cached for the current channel wins; the general topicCache is the
                    // fallback, and null is returned when neither holds the id.
                    TopicData topicData = controller.getCachedData(intValue, controller.channel);
                    return topicData == null ? (TopicData) controller.topicCache.get(cuid) : topicData;
                }
            case 17:
                {
                    Integer cuid = (Integer) o;
                    int intValue = cuid;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Cancels a pending delayed mark task so it cannot run after this explicit
                    // mark.
                    Runnable activeMarkTask = controller.activeMarkTask;
                    if (activeMarkTask != null) {
                        controller.mHandler.removeCallbacks(activeMarkTask);
                    }
                    controller.activeMarkTask = null;
                    // Cleared only when the pending id is the one being marked now; a different
                    // pending id stays.
                    if (controller.pendingActiveCuid == cuid.intValue()) {
                        controller.pendingActiveCuid = 0;
                    }
                    controller.setActiveCuid(intValue);
                    // The visit is stored only when the controller is not busy, the id is positive
                    // and the topic id is not 0. Keys carry the topic id, e.g. topic 42 writes
                    // "lanvivik_recommend_last_active_cuid_42". apply writes in the background.
                    if (!controller.isBusy() && intValue > 0 && controller.topicId != 0) {
                        controller.getSharedPreferences("AppPrefs", 0).edit()
                                .putLong("lanvivik_recommend_last_active_at_" + controller.topicId,
                                System.currentTimeMillis())
                                .putInt("lanvivik_recommend_last_active_cuid_" + controller.topicId, intValue)
                                .putBoolean("lanvivik_recommend_was_in_content_" + controller.topicId, true).apply();
                        controller.traceRecommend(intValue, "mark-content-active", "topicId=" + controller.topicId);
                    }
                    controller.refreshRecommendState();
                    controller.refreshInputBar();
                    ViewPager2 viewPager2 = controller.viewPager2;
                    // The title changes only when the page now shown by the pager holds this id,
                    // so marks for off-screen pages leave the title alone.
                    if (controller.getCuidAt(viewPager2.getCurrentItem()) == intValue) {
                        TopicData topicData = controller.getCachedData(intValue, controller.channel);
                        if (topicData == null) {
                            topicData = (TopicData) controller.topicCache.get(cuid);
                        }
                        String title = topicData != null ? topicData.title : null;
                        // With no cached data or no title the bar shows "" instead of a stale
                        // title.
                        if (title == null) {
                            title = "";
                        }
                        controller.updateTitle(title);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 18:
                {
                    Integer cuid = (Integer) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    TimingTrace trace = (TimingTrace) controller.anchorStates.get(cuid);
                    return kotlin.Unit.INSTANCE;
                }
            case 19:
                {
                    Integer cuid = (Integer) o;
                    int intValue = cuid;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    TimingTrace trace = (TimingTrace) controller.anchorStates.get(cuid);
                    // Logs only during the first load, while content is awaited and only for the
                    // current id; other ids are ignored.
                    if (!controller.firstLoad && controller.awaitingContent && intValue == controller.currentCuid) {
                        controller.logEvent("scrollDone");
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 20:
                {
                    Integer cuid = (Integer) o;
                    int intValue = cuid;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Removing the trace means a second call for the same id finds nothing to
                    // mark.
                    TimingTrace trace = (TimingTrace) controller.anchorStates.remove(cuid);
                    if (trace != null) {
                        trace.mark("contentReady");
                    }
                    if (!controller.firstLoad && controller.awaitingContent && intValue == controller.currentCuid) {
                        controller.logEvent("contentReady");
                        // Stays 0 when the topic is not cached or has no message list.
                        int messageCount = 0;
                        TopicData topicData = (TopicData) controller.topicCache.get(cuid);
                        if (topicData != null) {
                            List messages = topicData.messages;
                            if (messages != null) {
                                messageCount = messages.size();
                            }
                        }
                        // The reason string records the id and message count, e.g. "cuid=7
                        // path=content msgs=15", and the second argument is true here.
                        controller.finishFirstLoad("cuid=" + intValue + " path=content msgs=" + messageCount, true);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 21:
                {
                    LanvivikItem message = (LanvivikItem) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // A message without threadNum targets index 0, and any earlier comment author
                    // is cleared.
                    controller.commentTargetIndex = message.threadNum != null ? message.threadNum : 0;
                    controller.commentAuthor = null;
                    return kotlin.Unit.INSTANCE;
                }
            case 22:
                {
                    LanvivikItem message = (LanvivikItem) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Opens comment input for the message with both optional arguments null.
                    controller.openCommentInput(message, null, null);
                    return kotlin.Unit.INSTANCE;
                }
            case 23:
                {
                    LanvivikViewController controller = this.viewController;
                    Integer cuid = (Integer) o;
                    int intValue = cuid;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    Context appContext = RecommendEventTracker.appContext;
                    // Event tracking runs only when the tracker has an app context and the id is
                    // positive; the navigation below runs either way.
                    if (appContext != null && intValue > 0) {
                        int trackedTopicId = RecommendEventTracker.topicId;
                        if (intValue == trackedTopicId) {
                            // Marked as opened even when no event ends up queued.
                            RecommendEventTracker.coverOpened = true;
                        }
                        // The tracked topic reports the tracker's feed type; any other topic
                        // reports "recommend".
                        String source = intValue == trackedTopicId ? RecommendEventTracker.feedType : "recommend";
                        // For the tracked topic, cover_open is queued once per post session,
                        // because viewEventSent is set after the first queue. Other topics are
                        // queued on every tap. A null or empty user id queues nothing.
                        if (intValue > 0 && (intValue != trackedTopicId || !RecommendEventTracker.viewEventSent)) {
                            String userId = AppUtils.getUserId(appContext);
                            if (userId != null && userId.length() != 0) {
                                JsonObject event = RecommendEventTracker.buildEvent(intValue, "cover_open", source);
                                ArrayList eventQueue = RecommendEventTracker.pendingEvents;
                                // Adding, trimming, persisting and scheduling the flush all happen
                                // under the queue's own lock, so another thread using the same
                                // lock does not see a half-updated queue.
                                synchronized (eventQueue) {
                                    eventQueue.add(event);
                                    if (intValue == RecommendEventTracker.topicId) {
                                        RecommendEventTracker.viewEventSent = true;
                                        RecommendEventTracker.coverOpened = true;
                                    }
                                    RecommendEventTracker.trimAndPersist();
                                    RecommendEventTracker.scheduleFlush();
                                }
                            }
                        }
                    }
                    if (intValue > 0) {
                        // Positive ids are added to blockedIds whether or not an event was queued.
                        controller.blockedIds.add(cuid);
                    }
                    TopicData topicData = controller.getCachedData(intValue, controller.channel);
                    if (topicData == null) {
                        topicData = (TopicData) controller.topicCache.get(cuid);
                    }
                    int size;
                    List messages;
                    // Cached message count with the same channel-then-general lookup as case 16; 0
                    // when nothing is cached.
                    if (topicData != null && (messages = topicData.messages) != null) {
                        size = messages.size();
                    } else {
                        size = 0;
                    }
                    String anchor = (String) controller.anchorMap.get(cuid);
                    // A whitespace-only anchor trims to "" and counts as no anchor.
                    String trimmedAnchor = anchor != null ? StringsKt.trim(anchor).toString() : "";
                    boolean shareAnchor = trimmedAnchor.length() > 0 && controller.listData(intValue);
                    String path;
                    // The path is chosen in order: share anchor, then cache, then network. For
                    // example, no anchor and 5 cached messages gives "cache"; an anchor that
                    // listData accepts gives "network-shareAnchor" even with cached messages.
                    if (shareAnchor) {
                        path = "network-shareAnchor";
                    } else if (size > 0) {
                        path = "cache";
                    } else {
                        path = "network";
                    }
                    TimingTrace previousTrace = (TimingTrace) controller.anchorStates.get(cuid);
                    Map anchorStates = controller.anchorStates;
                    TopicTab2 channel = controller.channel;
                    String detail = "cuid=" + intValue + " path=" + path + " msgs=" + size + " channel=" + channel;
                    // A new trace replaces any earlier one for this id, so a repeated tap restarts
                    // the timing; the detail reads e.g. "cuid=7 path=cache msgs=5 channel="
                    // followed by the channel.
                    anchorStates.put(cuid, new TimingTrace("coverTap", detail));
                    // Only the cache path opens the cover at once; both network paths request data
                    // and pass the chosen path to LanvivikActionCallback2.
                    if (size > 0 && !shareAnchor) {
                        TimingTrace trace = (TimingTrace) controller.anchorStates.get(cuid);
                        controller.openCover(intValue);
                    } else {
                        TimingTrace trace = (TimingTrace) controller.anchorStates.get(cuid);
                        LanvivikViewController.requestPullBottom$default(controller, intValue, "coverTap", shareAnchor,
                                false, null, new LanvivikActionCallback2(intValue, controller, path), 24);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 24:
                {
                    LanvivikItem message = (LanvivikItem) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Same action as case 15.
                    controller.recordShare(message);
                    return kotlin.Unit.INSTANCE;
                }
            case 25:
                {
                    LanvivikItem message = (LanvivikItem) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Same action as case 12.
                    controller.openUserProfile(message);
                    return kotlin.Unit.INSTANCE;
                }
            case 26:
                {
                    LanvivikItem message = (LanvivikItem) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Keyed by the message's itemId; a stored value of 1 means the message is
                    // expanded.
                    LinkedHashMap cuidToScrollPos = controller.cuidToScrollPos;
                    String sid = message.itemId;
                    Integer state = (Integer) cuidToScrollPos.get(sid);
                    Set prefetchedCuids = controller.prefetchedCuids;
                    LinkedHashMap topicCache = controller.topicCache;
                    // toggle the expanded state of this message
                    if (state == null || state.intValue() != 1) {
                        // Expanding updates three places together: this map, prefetchedCuids and
                        // the expandresult map of the current topic.
                        cuidToScrollPos.put(sid, 1);
                        prefetchedCuids.add(sid);
                        TopicData topicData = (TopicData) topicCache.get(controller.currentCuid);
                        if (topicData != null) {
                            Map expandResult = topicData.expandresult;
                            if (expandResult != null) {
                                expandResult.put(sid, 1);
                            }
                        }
                        controller.getCurrentRecyclerView();
                        LanvivikMessageAdapter currentModel = controller.getCurrentModel();
                        if (currentModel != null) {
                            TopicData currentData = (TopicData) topicCache.get(controller.currentCuid);
                            Map expandResult;
                            // The adapter gets an empty map when the current topic has no expand
                            // data, so it never receives null from here.
                            if (currentData == null || (expandResult = currentData.expandresult) == null) {
                                expandResult = new LinkedHashMap<>();
                            }
                            currentModel.setExpandResults(expandResult);
                        }
                        // Only expanding sends a request with the message id; DispatchLambda(2)
                        // receives the response.
                        ApiClient.requestDefaults("https://api.example/lanvivik/userexpand",
                                MapsKt.mapOf(new kotlin.Pair[] {new kotlin.Pair("msgid", sid)}), null, controller, null,
                                new DispatchLambda(2), 20);
                    } else {
                        // Collapsing undoes the three updates of the expand branch and sends no
                        // request.
                        cuidToScrollPos.remove(sid);
                        prefetchedCuids.remove(sid);
                        TopicData topicData = (TopicData) topicCache.get(controller.currentCuid);
                        if (topicData != null) {
                            Map expandResult = topicData.expandresult;
                            if (expandResult != null) {
                                expandResult.remove(sid);
                            }
                        }
                        LanvivikMessageAdapter currentModel = controller.getCurrentModel();
                        if (currentModel != null) {
                            TopicData currentData = (TopicData) topicCache.get(controller.currentCuid);
                            Map expandResult;
                            if (currentData == null || (expandResult = currentData.expandresult) == null) {
                                expandResult = new LinkedHashMap<>();
                            }
                            currentModel.setExpandResults(expandResult);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 27:
                {
                    ((Integer) o).intValue();
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    ViewPager2 viewPager2 = controller.viewPager2;
                    if (viewPager2 != null) {
                        viewPager2.getScrollState();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 28:
                {
                    int intValue = (Integer) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    // Tried for every id before the refetch check below.
                    controller.tryAutoOpenPending(intValue);
                    // A refetch runs only for the current id on the recommend tab, when not busy,
                    // at loadStep 1 and before isAttached is set; needsRefresh is raised first so
                    // fetchData sees it.
                    if (intValue == controller.currentCuid && controller.isRecommendTab() && !controller.isBusy()
                            && controller.loadStep == 1 && !controller.isAttached) {
                        if (controller.isRecommendTab()) {
                            controller.needsRefresh = true;
                        }
                        controller.fetchData();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int intValue = (Integer) o;
                    int pageSize = LanvivikViewController.PAGE_SIZE;
                    LanvivikViewController controller = this.viewController;
                    Handler handler = controller.mHandler;
                    // Drops any pending image loader run and marks the controller attached, which
                    // makes the case-28 refetch check fail from now on.
                    handler.removeCallbacks(controller.imageLoader);
                    controller.isAttached = true;
                    long currentTimeMillis = System.currentTimeMillis();
                    Math.max(0L, 3000 - (currentTimeMillis - controller.createdAt));
                    long elapsed = currentTimeMillis - controller.createdAt;
                    Runnable navigator = controller.navigator;
                    // restart the 3 s timeout from now
                    if (elapsed < 3000L) {
                        handler.removeCallbacks(navigator);
                    }
                    // Resets loadStep and restarts the timing base so the next timeout is measured
                    // from this call.
                    controller.loadStep = 0;
                    controller.createdAt = currentTimeMillis;
                    handler.postDelayed(navigator, 3000L);
                    TopicTab2 tab = TopicTab2.RECOMMEND;
                    ChannelTopicPresentation topicStates = controller.findTopicStates(intValue, tab);
                    String lastPosition;
                    if (topicStates == null || (lastPosition = topicStates.lastPosition) == null
                            || lastPosition.length() <= 0 || lastPosition.equals("none")) {
                        TopicData topicData = controller.getCachedData(intValue, tab);
                        if (topicData != null) {
                            String cachedPosition = topicData.lastposition;
                            if (cachedPosition != null && cachedPosition.length() > 0) {
                                cachedPosition.equals("none");
                            }
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
