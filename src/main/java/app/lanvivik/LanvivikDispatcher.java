/*
 * Dispatches one-argument callbacks for the topic feed screen. The kind chosen at construction
 * picks one branch of invoke, and each branch casts its argument to the type it expects and then
 * reads or changes state on the shared controller. Most branches forward to a single controller
 * method. A few carry their own logic: gating and starting a paged comment load for the current
 * topic, deciding whether a topic's cover is hidden, switching the feed to latest mode around a
 * chosen topic, opening the participated-topic reader, and merging a server title list into the
 * controller's title entries. Load-more attempts report their outcome as text through
 * traceLoadMore, which keeps a skip reason in a shared static field.
 */
package app.lanvivik;

import androidx.lifecycle.LifecycleOwnerKt;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks2.ActionRunnable;
import app.campus.AppUtils;
import app.campus.LogUtil;
import app.campus.MessageType;
import app.campus.RecommendEventTracker;
import app.campus.ScrollTrace;
import app.data.AppUtils2;
import app.data.RangeUtils;
import app.message.FeedItem;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import com.lordetor.qlb.utils.TopNavBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Implements Function1 so one instance can be passed wherever a single-argument Kotlin function is
 * expected. invoke returns Unit for actions, and for queries it returns a value from the
 * controller or a boolean computed here.
 */
public final class LanvivikDispatcher implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch of invoke. Values 0 to 28 each have their own case, and any other value
     * runs the default branch.
     */
    public final int kind;
    /**
     * Screen that every branch reads or changes. It also serves as the Context for toasts and
     * intents, the Activity for runOnUiThread, and the lifecycle owner whose scope runs the
     * coroutines launched below.
     */
    public final LanvivikViewController controller;

    public LanvivikDispatcher(int kind, LanvivikViewController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    /** Remembers why loading more stopped for the traced topic (cuid 804). */
    private static void traceLoadMore(String message) {
        // Only messages that start with the exact skip or start prefix for cuid 804 are handled,
        // and every other message is ignored. The trailing space in each prefix keeps cuid 8040
        // from matching.
        if (StringsKt.startsWith(message, "loadMore skip cuid=804 ", false)) {
            // Takes the text after "reason=" up to the next space. When "reason=" is absent,
            // substringAfter returns the whole message, and that same text is the fallback when no
            // space follows. Example: "... reason=inflight" yields "inflight", and "...
            // reason=loadingMore msgs=3" yields "loadingMore".
            String reason = StringsKt.substringBefore(StringsKt.substringAfter(message, "reason=", message), " ", StringsKt.substringAfter(message, "reason=", message));
            // Writes only when the reason differs, so a repeat of the same skip leaves the field
            // untouched.
            if (!reason.equals(MessageHelpersKt.lastSkipReason)) {
                MessageHelpersKt.lastSkipReason = reason;
            }
        } else if (StringsKt.startsWith(message, "loadMore start cuid=804 ", false)) {
            // A started load resets the stored reason to empty, so a non-empty value always
            // describes a skip made since the last start.
            MessageHelpersKt.lastSkipReason = "";
        }
    }

    /**
     * Opens the reply reader on the tapped participated topic and gives it the whole participated
     * list as a feed that starts at that topic. It always returns Unit, and the only visible
     * results are a toast, an activity start, or nothing.
     */
    private Object openParticipatedTopic(Object o) {
        LanvivikTopicListItem item = (LanvivikTopicListItem) o;
        LanvivikViewController controller = this.controller;
        // The same list is used for the lookup and for building the feed. The tapped item is
        // matched by its myLastContentId, not by reference or cuid.
        ArrayList items = controller.participatedItems;
        String anchorId = item.myLastContentId;
        Iterator iterator = items.iterator();
        int index = 0;
        // Linear search for the first entry whose myLastContentId equals the tapped item's.
        // Objects.equals treats two nulls as equal, and the index ends at -1 when nothing matches.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (Objects.equals(((LanvivikTopicListItem) iterator.next()).myLastContentId, anchorId)) {
                break;
            }
            index++;
        }
        // getOrNull turns an index of -1 into null instead of throwing, so a missing entry simply
        // yields no listed item.
        LanvivikTopicListItem listed = (LanvivikTopicListItem) CollectionsKt.getOrNull(items, index);
        String listAnchor;
        if (listed != null) {
            listAnchor = listed.myLastContentId;
        } else {
            listAnchor = null;
        }
        if (listAnchor == null) {
            listAnchor = "";
        }
        int traceLevel = ScrollTrace.level;
        if (listAnchor.length() == 0) {
            listAnchor = "none";
        }
        String listTitle;
        if (listed != null && listed.title != null) {
            listTitle = StringsKt.take(listed.title, 20);
        } else {
            listTitle = null;
        }
        String titlePart = listTitle != null ? listTitle : "";
        int cuid = item.cuid;
        String detail = "cuid=" + cuid + " idx=" + index + " listAnchor=" + listAnchor + " title=" + titlePart;
        // The drawer reference is cleared before any check, so it is dropped even when nothing
        // opens.
        controller.topicDrawer = null;
        // Items with cuid 0 or below stop here, after the drawer is cleared.
        if (cuid > 0) {
            MessageType info = MessageType.INFO;
            // An empty participated list shows a short info toast instead of opening anything.
            if (!items.isEmpty()) {
                ArrayList feed = new ArrayList<>();
                for (LanvivikTopicListItem entry : (ArrayList<LanvivikTopicListItem>) items) {
                    // The anchor is trimmed before it is tested and stored. An entry joins the
                    // feed only with a cuid above 0 and an anchor that is not blank after
                    // trimming.
                    String entryAnchor = StringsKt.trim(entry.myLastContentId).toString();
                    FeedItem feedItem;
                    // Dropped entries mean a feed position can differ from its list position.
                    // Example: list [A with cuid 0, B, C] with C tapped gives list index 2 but
                    // feed index 1.
                    if (entry.cuid > 0 && entryAnchor.length() != 0) {
                        // A blank shortTitle falls back to the full title for display. The full
                        // title is still passed separately as the next argument.
                        String displayTitle = entry.shortTitle;
                        if (displayTitle.length() == 0) {
                            displayTitle = entry.title;
                        }
                        feedItem = new FeedItem(entry.cuid, entryAnchor, displayTitle, entry.title, entry.myLastPreview,
                                entry.coverUrl, entry.totalLikes);
                    } else {
                        feedItem = null;
                    }
                    if (feedItem != null) {
                        feed.add(feedItem);
                    }
                }
                // Finds the tapped item's position within the filtered feed by comparing the
                // stored trimmed anchors with the tapped item's anchorId. The result is -1 when
                // the item was filtered out or no anchor equals it.
                Iterator feedIterator = feed.iterator();
                int feedIndex = 0;
                while (true) {
                    if (!feedIterator.hasNext()) {
                        feedIndex = -1;
                        break;
                    }
                    if (Objects.equals(((FeedItem) feedIterator.next()).anchorId, anchorId)) {
                        break;
                    }
                    feedIndex++;
                }
                // When the tapped item is not in the feed, a short info toast is shown and no
                // screen opens.
                if (feedIndex < 0) {
                    AppUtils.showToast(controller, "\u8fd9\u6761\u53d1\u8a00\u6682\u65f6\u65e0\u6cd5\u6253\u5f00", 700L, info);
                } else {
                    // The controller is told about the opened topic before the reader activity
                    // starts.
                    controller.onTopicOpened(cuid);
                    if (!feed.isEmpty()) {
                        // Keeps the start index within 0 to size-1. In a 3-item feed, index 1
                        // stays 1.
                        int startIndex = RangeUtils.clamp(feedIndex, 0, feed.size() - 1);
                        FeedItem first = (FeedItem) feed.get(startIndex);
                        // The whole feed is serialised into JSON so the reader can move through
                        // every participated topic, not just the tapped one.
                        app.json.JsonArray collected = AppUtils2.buildCollectedFeedJson(feed, true);
                        // The reader gets the mode, the start item's cuid and anchor, the feed
                        // JSON as a string and the start index. The cuid and anchor come from the
                        // feed item at startIndex, not from the tapped list item.
                        Intent intent = new Intent(controller, MessageReplyPeekViewController.class);
                        intent.putExtra("mode", "PARTICIPATED");
                        intent.putExtra("cuid", first.cuid);
                        intent.putExtra("anchor_id", first.anchorId);
                        intent.putExtra("collected_feed", collected.toString());
                        intent.putExtra("collected_start_index", startIndex);
                        controller.startActivity(intent);
                        // Passing 0 for both animations suppresses the transition for this launch.
                        controller.overridePendingTransition(0, 0);
                    }
                }
            } else {
                AppUtils.showToast(controller, "\u8bdd\u9898\u5217\u8868\u4e3a\u7a7a", 700L, info);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Handles a title-list result from the server. It works only when the response flags an update
     * and the screen is in the foreground and not in latest mode. It then parses the titles JSON,
     * refreshes titles of topics already listed, inserts unknown topics near the current one,
     * rebuilds positionById and pushes the titles to the adapter. An exception anywhere after
     * unquoting falls into the outer catch and stops the update silently, possibly after some
     * titles were already changed.
     */
    private Object applyTitleUpdate(Object o) {
        kotlin.Result result = (kotlin.Result) o;
        LanvivikViewController controller = this.controller;
        // unbox yields either the JSON response or a Result.Failure. A failure skips all
        // processing.
        Object value = d4.ResultShim.unbox(result);
        if (!(value instanceof kotlin.Result.Failure)) {
            app.json.JsonObject response = (app.json.JsonObject) value;
            // Continues only when the response's update value equals 1, latest mode is off and the
            // screen is in the foreground.
            if (response.q(0, "update") == 1 && !controller.isLatestMode() && controller.isForeground()) {
                // An empty titlejson ends the update without changing anything.
                String titleJson = response.w("titlejson", "");
                if (titleJson.length() != 0) {
                    // The titles may come wrapped in a JSON string literal
                    if (StringsKt.startsWith(titleJson, "\"", false) && StringsKt.endsWith(titleJson, "\"", false)) {
                        // Unquotes the literal by parsing it as the single element of a JSON
                        // array. If that throws, it retries as the value of a one-key object, and
                        // if both fail the quoted text is kept as it is. Example: a quoted string
                        // that holds escaped object text becomes that object text.
                        try {
                            String unquoted = new app.json.JsonArray("[" + titleJson + "]").k(0);
                            // An empty unquoted result keeps the original text, so the root parse
                            // below still gets something to work on.
                            if (unquoted.length() > 0) {
                                titleJson = unquoted;
                            }
                        } catch (Exception e) {
                            try {
                                String unquoted = new app.json.JsonObject("{\"value\":" + titleJson + "}").j("value");
                                if (unquoted.length() > 0) {
                                    titleJson = unquoted;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    try {
                        // A root that fails to parse lands in the outer catch and drops the whole
                        // update.
                        app.json.JsonObject root = new app.json.JsonObject(titleJson);
                        // version defaults to the controller's current cuidVersion when the root
                        // has no version key.
                        int version = controller.cuidVersion;
                        Object versionValue = root.n("version");
                        if (versionValue != null) {
                            // Coerces version as follows: numbers are truncated to int, numeric
                            // strings are parsed, other strings give 0, true gives 1, and false or
                            // any other type gives 0. Examples: "7" gives 7, "7a" gives 0 and 3.9
                            // gives 3.
                            if (versionValue instanceof Number) {
                                version = ((Number) versionValue).intValue();
                            } else if (versionValue instanceof String) {
                                Integer parsed = StringsKt.toIntOrNull((String) versionValue);
                                if (parsed != null) {
                                    version = parsed;
                                } else {
                                    version = 0;
                                }
                            } else if (versionValue instanceof Boolean && (Boolean) versionValue) {
                                version = 1;
                            } else {
                                version = 0;
                            }
                        }
                        // parsedTitles holds one map per usable element, in array order, with
                        // optional cuid, title and short_title keys.
                        ArrayList parsedTitles = new ArrayList<>();
                        Map indexByCuid = new LinkedHashMap<>();
                        app.json.JsonArray titles = root.r("titles");
                        // Without a titles array nothing changes, not even the stored version.
                        if (titles != null) {
                            int size = titles.a.size();
                            for (int i = 0; i < size; i++) {
                                Object rawTitle = titles.get(i);
                                app.json.JsonObject titleObject;
                                // An element may be JSON object text or an object. Text that fails
                                // to parse and values of other types are skipped.
                                if (rawTitle instanceof String) {
                                    try {
                                        titleObject = new app.json.JsonObject((String) rawTitle);
                                    } catch (Exception e) {
                                        titleObject = null;
                                    }
                                } else if (rawTitle instanceof app.json.JsonObject) {
                                    titleObject = (app.json.JsonObject) rawTitle;
                                } else {
                                    titleObject = null;
                                }
                                if (titleObject != null) {
                                    Map entry = new LinkedHashMap<>();
                                    // cuid uses the same coercion as version. An element without a
                                    // cuid still enters parsedTitles, but every later step needs
                                    // an Integer cuid, so it has no effect there.
                                    Object cuidValue = titleObject.n("cuid");
                                    if (cuidValue != null) {
                                        int cuid;
                                        if (cuidValue instanceof Number) {
                                            cuid = ((Number) cuidValue).intValue();
                                        } else if (cuidValue instanceof String) {
                                            Integer parsed = StringsKt.toIntOrNull((String) cuidValue);
                                            if (parsed != null) {
                                                cuid = parsed;
                                            } else {
                                                cuid = 0;
                                            }
                                        } else if (cuidValue instanceof Boolean && (Boolean) cuidValue) {
                                            cuid = 1;
                                        } else {
                                            cuid = 0;
                                        }
                                        entry.put("cuid", cuid);
                                        indexByCuid.put(cuid, i);
                                    }
                                    Object title = titleObject.n("title");
                                    if (title != null) {
                                        // title and short_title are stored through toString, so a
                                        // number or other non-string value becomes text.
                                        entry.put("title", title.toString());
                                    }
                                    Object shortTitle = titleObject.n("short_title");
                                    if (shortTitle != null) {
                                        entry.put("short_title", shortTitle.toString());
                                    }
                                    parsedTitles.add(entry);
                                }
                            }
                            // positionById maps a cuid to its index in titleEntries and must agree
                            // with that list. It is rebuilt below whenever entries are inserted.
                            LinkedHashMap positionById = controller.positionById;
                            ArrayList titleEntries = controller.titleEntries;
                            // Refresh the titles of topics that are already listed
                            for (Map entry : (ArrayList<Map>) parsedTitles) {
                                Object cuidValue = entry.get("cuid");
                                Integer cuid;
                                if (cuidValue instanceof Integer) {
                                    cuid = (Integer) cuidValue;
                                } else {
                                    cuid = null;
                                }
                                if (cuid != null) {
                                    // An entry is found through positionById. A cuid with no
                                    // mapping, or a mapping outside titleEntries, is skipped and
                                    // left for the missing-topic check.
                                    Integer position = (Integer) positionById.get(cuid);
                                    if (position != null) {
                                        int index = position;
                                        if (index >= 0 && index < titleEntries.size()) {
                                            Object shortValue = entry.get("short_title");
                                            String shortTitle;
                                            if (shortValue instanceof String) {
                                                shortTitle = (String) shortValue;
                                            } else {
                                                shortTitle = null;
                                            }
                                            String trimmedShort;
                                            if (shortTitle != null) {
                                                trimmedShort = StringsKt.trim(shortTitle).toString();
                                            } else {
                                                trimmedShort = null;
                                            }
                                            if (trimmedShort == null) {
                                                trimmedShort = "";
                                            }
                                            // Only values that are non-empty after trim replace the
                                            // stored ones, so a blank title never clears an
                                            // existing one.
                                            if (trimmedShort.length() > 0) {
                                                ((Map) titleEntries.get(index)).put("short_title", trimmedShort);
                                            }
                                            // The full title follows the same trim-and-skip-blank
                                            // rule as the short title above.
                                            Object titleValue = entry.get("title");
                                            String title;
                                            if (titleValue instanceof String) {
                                                title = (String) titleValue;
                                            } else {
                                                title = null;
                                            }
                                            String trimmedTitle;
                                            if (title != null) {
                                                trimmedTitle = StringsKt.trim(title).toString();
                                            } else {
                                                trimmedTitle = null;
                                            }
                                            if (trimmedTitle == null) {
                                                trimmedTitle = "";
                                            }
                                            if (trimmedTitle.length() > 0) {
                                                ((Map) titleEntries.get(index)).put("title", trimmedTitle);
                                            }
                                        }
                                    }
                                }
                            }
                            // Collects parsed titles whose cuid appears in no entry of
                            // titleEntries. The check reads the entries themselves, not
                            // positionById.
                            ArrayList missing = new ArrayList<>();
                            ArrayList knownCuids = new ArrayList<>();
                            for (Map entry : (ArrayList<Map>) titleEntries) {
                                Object cuidValue = entry.get("cuid");
                                Integer cuid;
                                if (cuidValue instanceof Integer) {
                                    cuid = (Integer) cuidValue;
                                } else {
                                    cuid = null;
                                }
                                if (cuid != null) {
                                    knownCuids.add(cuid);
                                }
                            }
                            // The known cuids go into a set so each parsed title is checked
                            // against it directly.
                            Set known = CollectionsKt.toSet(knownCuids);
                            for (Map entry : (ArrayList<Map>) parsedTitles) {
                                Object cuidValue = entry.get("cuid");
                                Integer cuid;
                                if (cuidValue instanceof Integer) {
                                    cuid = (Integer) cuidValue;
                                } else {
                                    cuid = null;
                                }
                                // If the same unknown cuid appears twice in the parsed titles,
                                // both entries are collected and inserted.
                                if (cuid != null && !known.contains(cuid)) {
                                    missing.add(entry);
                                }
                            }
                            // With nothing new, only the version is stored, and neither the
                            // adapter nor the title bar is refreshed.
                            if (!missing.isEmpty()) {
                                // Insertion needs the current topic's position. If currentCuid has
                                // no mapping, the new titles are dropped and the version is left
                                // unchanged.
                                Integer current = (Integer) positionById.get(controller.currentCuid);
                                if (current != null) {
                                    // New topics go two slots after the current one, wrapping
                                    // around the end. Example with 10 entries: current 3 gives
                                    // next 4 and insertAt 5, while current 9 gives next 0 and
                                    // insertAt 1.
                                    int next = (current.intValue() + 1) % titleEntries.size();
                                    // Records the change by raising the insert counter and setting
                                    // titlesDirty to 1.
                                    controller.titleInsertCount++;
                                    controller.titlesDirty = 1;
                                    int insertAt = next + 1;
                                    // insertAt is at most the list size, so the append branch
                                    // covers only the case where insertAt equals the size.
                                    if (insertAt < titleEntries.size()) {
                                        titleEntries.addAll(insertAt, missing);
                                    } else {
                                        titleEntries.addAll(missing);
                                    }
                                    // The map is rebuilt from scratch because every entry after
                                    // insertAt has shifted. Entries without an Integer cuid keep
                                    // their slot but get no key, and when two entries share a cuid
                                    // the later index wins.
                                    positionById.clear();
                                    Iterator entryIterator = titleEntries.iterator();
                                    int position = 0;
                                    while (entryIterator.hasNext()) {
                                        int nextPosition = position + 1;
                                        Object cuidValue = ((Map) entryIterator.next()).get("cuid");
                                        Integer cuid;
                                        if (cuidValue instanceof Integer) {
                                            cuid = (Integer) cuidValue;
                                        } else {
                                            cuid = null;
                                        }
                                        if (cuid != null) {
                                            positionById.put(cuid, position);
                                        }
                                        position = nextPosition;
                                    }
                                    // The version is stored only after the entries and the map
                                    // agree again.
                                    controller.cuidVersion = version;
                                    // The adapter is updated only when a pager adapter exists.
                                    // syncTitles and refreshTitleBar run in either case.
                                    if (controller.pagerAdapter != null) {
                                        controller.getMessageAdapter().updateTitles(titleEntries, positionById, false);
                                    }
                                    controller.syncTitles("titlejsonInsert");
                                    controller.refreshTitleBar();
                                }
                            } else {
                                controller.cuidVersion = version;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        d4.ResultShim.exceptionOrNull(value);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Runs the branch chosen by kind. Each case casts and unboxes the argument to its own expected
     * type, so a null or wrongly typed argument throws before the branch does anything.
     */
    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                {
                    LanvivikViewController controller = this.controller;
                    Handler handler = controller.mainHandler;
                    Runnable refresh = controller.messageRepo;
                    // Debounces refreshes: any queued post of the same runnable is removed before
                    // it is posted again, so a burst of calls runs it once, 200 ms after the last
                    // call.
                    handler.removeCallbacks(refresh);
                    handler.postDelayed(refresh, 200L);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    int cuid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    // A cuid of 0 or below does nothing. For a logged-in user the view event is
                    // recorded and the pager advances one page. Without a login token, a short
                    // info toast is shown instead.
                    if (cuid > 0) {
                        String token = AppUtils.getLoginToken(controller);
                        if (token != null && token.length() != 0) {
                            // The view event is tagged "latest" or "recommend" according to the
                            // current mode.
                            RecommendEventTracker.startView(cuid, controller.isLatestMode() ? "latest" : "recommend");
                            ViewPager2 viewPager = controller.viewPager;
                            if (viewPager != null) {
                                int nextItem = viewPager.getCurrentItem() + 1;
                                RecyclerView.Adapter adapter = controller.viewPager.getAdapter();
                                // Advances only when a next page exists. A missing adapter counts
                                // as zero items, so the pager does not move.
                                if (nextItem < (adapter != null ? adapter.getItemCount() : 0)) {
                                    // replyMode is set before the animated page change starts.
                                    controller.replyMode = true;
                                    try {
                                        controller.viewPager.setCurrentItem(nextItem, true);
                                    } finally {
                                        controller.viewPager.post(new LanvivikTask2(controller, 19, (byte) 0));
                                    }
                                }
                            }
                        } else {
                            AppUtils.showToast(controller, "\u8bf7\u5148\u767b\u5f55", 700L, MessageType.INFO);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    // Load-more gate for a topic's comments. Each failed check reports its reason
                    // through traceLoadMore and stops, and the next page is requested only when
                    // every check passes.
                    Integer boxedCuid = (Integer) o;
                    int cuid = boxedCuid;
                    LanvivikViewController controller = this.controller;
                    // Only the currently shown topic with a positive cuid may load more. Any other
                    // cuid is reported as wrong-cuid together with the current cuid.
                    if (cuid > 0 && cuid == controller.currentCuid) {
                        // When shouldLoadTopic returns false, the skip is reported as
                        // cover-visible, along with the channel and whether the topic is directly
                        // visible.
                        if (!controller.shouldLoadTopic(cuid)) {
                            TopicTab2 channel = controller.channel;
                            boolean directOpen = controller.isCuidVisible(cuid);
                            traceLoadMore("loadMore skip cuid=" + cuid + " channel=" + channel
                                    + " reason=cover-visible directOpen=" + directOpen);
                        } else {
                            // Looks in the channel-specific cache first, then falls back to the
                            // per-cuid topicCache.
                            TopicData data = controller.getCachedData(cuid, controller.channel);
                            if (data == null) {
                                data = (TopicData) controller.topicCache.get(boxedCuid);
                            }
                            if (data == null) {
                                traceLoadMore("loadMore skip cuid=" + cuid + " channel=" + controller.channel
                                        + " reason=no-topic-data");
                            } else {
                                List messages = data.messages;
                                if (messages.isEmpty()) {
                                    traceLoadMore("loadMore skip cuid=" + cuid + " channel=" + controller.channel
                                            + " reason=empty-messages");
                                } else if (controller.inFlightCuids2.contains(boxedCuid)) {
                                    traceLoadMore("loadMore skip cuid=" + cuid + " channel=" + controller.channel
                                            + " reason=initial-pull-inflight");
                                } else {
                                    RecyclerView recyclerView = controller.getCurrentRecyclerView2();
                                    if (recyclerView == null) {
                                        traceLoadMore("loadMore skip cuid=" + cuid + " channel=" + controller.channel
                                                + " reason=no-recyclerView");
                                    } else if (!CommentListUtils.isNearBottom(recyclerView)) {
                                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                        LinearLayoutManager linearLayoutManager;
                                        if (layoutManager instanceof LinearLayoutManager) {
                                            linearLayoutManager = (LinearLayoutManager) layoutManager;
                                        } else {
                                            linearLayoutManager = null;
                                        }
                                        int total = linearLayoutManager != null ? linearLayoutManager.getItemCount() : -1;
                                        int lastVisible = linearLayoutManager != null
                                                ? linearLayoutManager.findLastVisibleItemPosition() : -1;
                                        TopicTab2 channel = controller.channel;
                                        int size = messages.size();
                                        StringBuilder builder = new StringBuilder("loadMore skip cuid=");
                                        builder.append(cuid);
                                        builder.append(" channel=");
                                        builder.append(channel);
                                        builder.append(" reason=not-near-bottom total=");
                                        builder.append(total).append(" lastVisible=").append(lastVisible).append(" msgs=");
                                        traceLoadMore(builder.append(size).toString());
                                    } else {
                                        PaginationState state = controller.getLoadMoreState(cuid);
                                        // The per-topic loadingMore flag blocks a second load of
                                        // the same topic while one is running.
                                        if (state.loadingMore) {
                                            traceLoadMore("loadMore skip cuid=" + cuid + " channel=" + controller.channel
                                                    + " reason=loadingMore msgs=" + messages.size());
                                        } else {
                                            long now = System.currentTimeMillis();
                                            boolean alreadyBottom = state.alreadyBottom;
                                            long cachedAt = state.alreadyBottomCachedAt;
                                            // A recent bottom hit keeps the cache valid for 90 seconds
                                            boolean cacheValid = alreadyBottom && cachedAt > 0L && now - cachedAt < 90000L;
                                            // Example: with cachedAt at 100000 and now at 150000
                                            // the gap is 50000 ms, under 90000, so the load is
                                            // skipped. At 200000 the gap is 100000 ms and the
                                            // checks continue. A cachedAt of 0 never counts as
                                            // valid.
                                            if (cacheValid) {
                                                traceLoadMore("loadMore skip cuid=" + cuid + " channel=" + controller.channel
                                                        + " reason=bottom-cache-valid alreadyBottom=" + alreadyBottom
                                                        + " cachedAt=" + cachedAt + " msgs=" + messages.size());
                                            } else {
                                                // The joined ids of the messages already held are
                                                // passed to loadCommentPage. A null result from
                                                // joinRootIds stops the load.
                                                String haveIds = CommentListUtils.joinRootIds(messages);
                                                if (haveIds == null) {
                                                    traceLoadMore("loadMore skip cuid=" + cuid + " channel="
                                                            + controller.channel + " reason=no-haveIds msgs="
                                                            + messages.size());
                                                } else {
                                                    // A fresh clock reading enforces at least 800 ms
                                                    // between requests. lastLoadMoreAt is one field on
                                                    // the controller, so the limit applies across all
                                                    // topics. Example: last request at 10000, then 10500
                                                    // is skipped and 10800 proceeds.
                                                    long requestedAt = System.currentTimeMillis();
                                                    if (requestedAt - controller.lastLoadMoreAt < 800L) {
                                                        traceLoadMore("loadMore skip cuid=" + cuid + " channel="
                                                                + controller.channel + " reason=debounce");
                                                    } else {
                                                        Set inFlight = controller.loadMoreInFlight;
                                                        // loadMoreInFlight is a second guard on top of
                                                        // loadingMore. Case 11 also refuses a manual refresh
                                                        // while a cuid is in this set.
                                                        if (inFlight.contains(boxedCuid)) {
                                                            traceLoadMore("loadMore skip cuid=" + cuid + " channel="
                                                                    + controller.channel + " reason=inflight");
                                                        } else {
                                                            // The debounce time, the in-flight entry and
                                                            // loadingMore are all set before the request, so a
                                                            // call arriving while it runs is rejected by one of
                                                            // the checks above.
                                                            controller.lastLoadMoreAt = requestedAt;
                                                            inFlight.add(boxedCuid);
                                                            state.loadingMore = true;
                                                            // The same state object is stored under the cuid in
                                                            // loadRequestTimestamps.
                                                            controller.loadRequestTimestamps.put(boxedCuid, state);
                                                            // A loading footer is shown only when the pager
                                                            // adapter exists and an anchor entry is found for
                                                            // this topic.
                                                            if (controller.pagerAdapter != null && cuid > 0) {
                                                                ReplyViewHolder2 anchor = controller.getAnchorEntry(cuid);
                                                                if (anchor != null) {
                                                                    controller.getMessageAdapter().showLoadingFooter(cuid, anchor);
                                                                }
                                                            }
                                                            // A monotonic start time, the message count taken
                                                            // before the request, the list view and fresh Ref
                                                            // holders are all handed to the callback. The
                                                            // holders are mutable slots shared with it.
                                                            long startedAt = SystemClock.elapsedRealtime();
                                                            kotlin.jvm.internal.Ref.IntRef countRef = new kotlin.jvm.internal.Ref.IntRef();
                                                            kotlin.jvm.internal.Ref.IntRef positionRef = new kotlin.jvm.internal.Ref.IntRef();
                                                            kotlin.jvm.internal.Ref.IntRef offsetRef = new kotlin.jvm.internal.Ref.IntRef();
                                                            kotlin.jvm.internal.Ref.FloatRef elapsedRef = new kotlin.jvm.internal.Ref.FloatRef();
                                                            kotlin.jvm.internal.Ref.BooleanRef doneRef = new kotlin.jvm.internal.Ref.BooleanRef();
                                                            traceLoadMore("loadMore start cuid=" + cuid + " channel="
                                                                    + controller.channel + " haveIdsLen=" + haveIds.length()
                                                                    + " msgs=" + messages.size());
                                                            int messageCount = messages.size();
                                                            // Requests a page for this cuid with the held ids,
                                                            // tagged "scrollMore", and LanvivikCallback3
                                                            // receives the outcome.
                                                            LanvivikViewController.loadCommentPage(controller, cuid, haveIds,
                                                                    true, "scrollMore", null,
                                                                    new LanvivikCallback3(controller, cuid, messageCount,
                                                                            recyclerView, doneRef, startedAt, countRef,
                                                                            positionRef, offsetRef, elapsedRef), 34);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        traceLoadMore("loadMore skip cuid=" + cuid + " current=" + controller.currentCuid
                                + " reason=wrong-cuid");
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    int cuid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    // Boolean query forwarded to the controller, reused below by the cover rules
                    // in case 4.
                    return controller.isRecentlySkipped(cuid);
                }
            case 4:
                {
                    // Decides whether a topic page's cover should be hidden. The first rule in the
                    // chain below that matches decides, so the order of the rules sets their
                    // priority.
                    Integer boxedCuid = (Integer) o;
                    int cuid = boxedCuid;
                    LanvivikViewController controller = this.controller;
                    TopicData data = controller.getCachedData(cuid, controller.channel);
                    if (data == null) {
                        data = (TopicData) controller.topicCache.get(boxedCuid);
                    }
                    boolean hasData;
                    // hasData is true only for a non-null, non-empty message list. Without cached
                    // data, size is 0 and cuClick is -1.
                    if (data != null && data.messages != null) {
                        hasData = !((Collection) data.messages).isEmpty();
                    } else {
                        hasData = false;
                    }
                    int size;
                    if (data != null && data.messages != null) {
                        size = data.messages.size();
                    } else {
                        size = 0;
                    }
                    int cuClick;
                    if (data != null) {
                        cuClick = data.cuclick;
                    } else {
                        cuClick = -1;
                    }
                    boolean directOpen = controller.isCuidVisible(cuid);
                    boolean canRefresh = controller.canRefresh(cuid);
                    ViewPager2 viewPager = controller.viewPager;
                    // isCurrent compares the topic at the pager's current item with the argument.
                    // The pager is dereferenced here without a null check.
                    boolean isCurrent = controller.getCuidAtPosition(viewPager.getCurrentItem()) == cuid;
                    boolean hideCover;
                    // On the first page of the recommend channel, a directly visible topic hides
                    // its cover before any keep-cover rule is consulted.
                    if (controller.isFirstPage && controller.channel == TopicTab2.RECOMMEND && directOpen) {
                        int logLevel = LogUtil.seed;
                        hideCover = true;
                    } else if (controller.shouldKeepCover(cuid)) {
                        int logLevel = LogUtil.seed;
                        hideCover = false;
                    } else if (canRefresh && cuid == controller.currentCuid) {
                        int logLevel = LogUtil.seed;
                        hideCover = true;
                    } else if (controller.isCoverPending(cuid) && !directOpen) {
                        int logLevel = LogUtil.seed;
                        hideCover = false;
                    } else if (isCurrent && controller.hasFreshContent(cuid, data)) {
                        int logLevel = LogUtil.seed;
                        hideCover = true;
                    } else if (directOpen && cuid == controller.currentCuid) {
                        int logLevel = LogUtil.seed;
                        hideCover = true;
                    } else if (isCurrent) {
                        boolean recentSkip = controller.isRecentlySkipped(cuid);
                        hideCover = directOpen && cuid == controller.currentCuid || directOpen || recentSkip
                                || hasData && cuClick == 1;
                        if (hideCover || recentSkip) {
                            int logLevel = LogUtil.seed;
                        }
                        // The decision is logged when a skip or a cuclick of 1 played a part, or
                        // when the cover stays up.
                        if (recentSkip || cuClick == 1 || !hideCover) {
                            controller.logCoverDecision(cuid, "shouldHideCover",
                                    "hide=" + hideCover + " recentSkip=" + recentSkip + " cuclick=" + cuClick
                                            + " msgs=" + size);
                        }
                        Integer pending = controller.pendingCuid;
                        if (controller.anchorMap.containsKey(boxedCuid) || pending != null && pending.intValue() == cuid) {
                            int traceLevel = ScrollTrace.level;
                            String detail = "cuid=" + cuid + " hideCover=" + hideCover + " isCurrent=true directOpen="
                                    + directOpen + " forceSwipe=false hasData=" + hasData + " cuclick=" + cuClick
                                    + " msgs=" + size;
                        }
                    } else {
                        // Pages that are not current keep their cover.
                        hideCover = false;
                    }
                    return hideCover;
                }
            case 5:
                {
                    int cuid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    controller.onCuidChanged(cuid);
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                {
                    int cuid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    return controller.getAnchorEntry(cuid);
                }
            case 7:
                {
                    int cuid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    return controller.resolveTopic(cuid);
                }
            case 8:
                {
                    int cuid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    return controller.isCuidVisible(cuid);
                }
            case 9:
                {
                    int cuid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    // True for positive cuids when the screen is on the first page or in latest
                    // mode.
                    return cuid > 0 && (controller.isFirstPage || controller.isLatestMode());
                }
            case 10:
                {
                    int cuid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    // True for positive cuids only in latest mode.
                    return cuid > 0 && controller.isLatestMode();
                }
            case 11:
                {
                    Integer boxedCuid = (Integer) o;
                    int cuid = boxedCuid;
                    LanvivikViewController controller = this.controller;
                    // Manual refresh of the current topic's first page. It is skipped unless the
                    // cuid is the current one, shouldLoadTopic allows it, and no load-more is in
                    // flight for it.
                    if (cuid == controller.currentCuid && controller.shouldLoadTopic(cuid)
                            && !controller.loadMoreInFlight.contains(boxedCuid)) {
                        Set initialPulls = controller.inFlightCuids2;
                        // A cuid already being pulled is not fetched twice, and checkRateLimit
                        // must pass. The cuid is added before the request so the load-more gate in
                        // case 2 sees the pull as in flight.
                        if (!initialPulls.contains(boxedCuid) && controller.checkRateLimit()) {
                            initialPulls.add(boxedCuid);
                            LanvivikViewController.loadCommentPage(controller, cuid, null, false, "manualRefresh", null,
                                    new LanvivikActionCallback2(controller, cuid, 2), 46);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 12:
                {
                    int uid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    // Opens the profile screen for positive uids only. The uid is passed as a
                    // string, the screen is flagged as pushed from content, and a slide transition
                    // is used.
                    if (uid > 0) {
                        Intent intent = new Intent(controller, ProfileViewController.class);
                        intent.putExtra("uid", String.valueOf(uid));
                        intent.putExtra("pushed_from_content", true);
                        controller.startActivity(intent);
                        controller.overridePendingTransition(com.lordetor.qlb.R.anim.a1_in_from_right, com.lordetor.qlb.R.anim.a1_out_to_left);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 13:
                {
                    boolean booleanValue = (Boolean) o;
                    LanvivikViewController controller = this.controller;
                    // Reloads only when the argument is true and the screen is in the foreground.
                    if (booleanValue && controller.isForeground()) {
                        controller.reloadCurrentTopic();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 14:
                {
                    LanvivikViewController controller = this.controller;
                    // Clears the pending action. The argument is not read.
                    controller.pendingAction = null;
                    return kotlin.Unit.INSTANCE;
                }
            case 15:
                {
                    LanvivikViewController controller = this.controller;
                    // Query whose argument is not read.
                    return controller.canShowFilterPanel();
                }
            case 16:
                {
                    int cuid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    TopNavBar topNavBar = controller.topNavBar;
                    topNavBar.getFilterBar().setSelectedCuid(cuid);
                    return kotlin.Unit.INSTANCE;
                }
            case 17:
                {
                    // Selecting a topic from the drawer switches the feed to latest mode, centred
                    // on that topic.
                    Integer boxedCuid = (Integer) o;
                    int cuid = boxedCuid;
                    LanvivikViewController controller = this.controller;
                    ArrayList feedItems = controller.feedItems;
                    Iterator iterator = feedItems.iterator();
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (((LanvivikTopicListItem) iterator.next()).cuid == cuid) {
                            break;
                        }
                        index++;
                    }
                    LanvivikTopicListItem selected = (LanvivikTopicListItem) CollectionsKt.getOrNull(feedItems, index);
                    if (selected != null) {
                        String title = selected.title;
                        if (title != null) {
                            StringsKt.take(title, 40);
                        }
                    }
                    // The drawer closes before any check, so even a non-positive or unknown cuid
                    // closes it.
                    controller.topicDrawer = null;
                    LanvivikViewController.hideTopicDrawer(12, controller, "selectTopic", false);
                    if (cuid > 0) {
                        boolean empty = feedItems.isEmpty();
                        MessageType info = MessageType.INFO;
                        // An empty feed list shows a short info toast and changes nothing else.
                        if (empty) {
                            AppUtils.showToast(controller, "\u8bdd\u9898\u5217\u8868\u4e3a\u7a7a", 700L, info);
                        } else if (!feedItems.isEmpty() && cuid > 0) {
                            // Takes a copy first because feedItems is cleared and refilled from it
                            // below. Without the copy, the clear would also empty the source.
                            List list = CollectionsKt.toList(feedItems);
                            Iterator listIterator = list.iterator();
                            int position = 0;
                            while (true) {
                                if (!listIterator.hasNext()) {
                                    position = -1;
                                    break;
                                }
                                if (((LanvivikTopicListItem) listIterator.next()).cuid == cuid) {
                                    break;
                                }
                                position++;
                            }
                            int traceLevel = ScrollTrace.level;
                            ScrollTrace.trace(cuid, (String) controller.anchorMap.get(boxedCuid),
                                    "enterLatestFeedMode index=" + position + " topicCount=" + list.size());
                            // A cuid not found in the list shows a toast and leaves the feed as it
                            // was.
                            if (position >= 0) {
                                // Order matters here: the feed is reset and the filter and channel
                                // are switched to latest before feedItems is refilled from the
                                // copy. Only then is the cuid selected and the page derived from
                                // its list position.
                                controller.resetFeed();
                                TopicFilter filter = TopicFilter.LATEST;
                                controller.setFilter(filter);
                                controller.pendingItems.clear();
                                controller.setChannel(TopicTab2.LATEST);
                                feedItems.clear();
                                feedItems.addAll((Collection) list);
                                controller.selectCuid(cuid);
                                controller.currentPage = controller.pageForIndex(position);
                                int size = list.size();
                                TopicData cached = (TopicData) controller.topicCache.get(boxedCuid);
                                int cachedMessages;
                                if (cached != null && cached.messages != null) {
                                    cachedMessages = cached.messages.size();
                                } else {
                                    cachedMessages = 0;
                                }
                                String message = new StringBuilder("enterLatestFeed cuid=").append(cuid)
                                        .append(" index=").append(position).append(" topicCount=").append(size)
                                        .append(" cachedMsgs=").append(cachedMessages).toString();
                                traceLoadMore(message);
                                // Prefetching starts before the feed is shown with the latest
                                // filter and the chosen cuid.
                                controller.prefetchTopic(cuid);
                                LanvivikViewController.showFeed(controller, list, filter, cuid, false, 8);
                                controller.feedState = TopicTab.LATEST;
                                // The filter bar loses its selection and shows a back indicator,
                                // and the page state is reapplied.
                                controller.topNavBar.getFilterBar().clearSelection();
                                controller.topNavBar.getFilterBar().setBackIndicatorVisible(true);
                                controller.applyPageState(controller.getPageState());
                                // Work that needs the topic's page to be ready is deferred through
                                // runWhenReady with a callable bound to this cuid.
                                controller.runWhenReady(cuid, "enterLatestFeedMode",
                                        new LanvivikActionCallable(controller, cuid, 0));
                            } else {
                                AppUtils.showToast(controller, "\u8bdd\u9898\u4e0d\u5728\u5217\u8868\u4e2d", 700L, info);
                            }
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 18:
                {
                    Integer boxedCuid = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    // Wraps the single cuid in a one-element list so it goes through the same
                    // reloadCuids path as case 23.
                    controller.reloadCuids((Collection) AppUtils2.singletonList2(boxedCuid));
                    return kotlin.Unit.INSTANCE;
                }
            case 19:
                {
                    LanvivikViewController controller = this.controller;
                    List uris = (List) o;
                    // Continues only with a non-empty uri list and only while columnCount equals
                    // loadGeneration.
                    if (!uris.isEmpty() && controller.columnCount == controller.loadGeneration) {
                        boolean wasHidden = controller.coverHidden;
                        controller.coverHidden = false;
                        // A cover that was hidden is marked visible and reset through updateCover
                        // with null arguments.
                        if (wasHidden) {
                            controller.updateCover(null, null);
                        }
                        if (!uris.isEmpty()) {
                            // The upload runs on the IO dispatcher in the screen's lifecycle
                            // scope, so it is cancelled when that lifecycle ends. The
                            // loadGeneration read here is passed along with the uris.
                            int generation = controller.loadGeneration;
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                    new LanvivikImageUploader(uris, generation, controller, null));
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 20:
                {
                    kotlin.Result result = (kotlin.Result) o;
                    LanvivikViewController controller = this.controller;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        app.json.JsonObject response = (app.json.JsonObject) value;
                        // A code other than 1 leaves every cover setting unchanged.
                        if (response.q(0, "code") != 1) {
                            int logLevel = LogUtil.seed;
                        } else {
                            int coverPickHint = response.q(0, "cover_pick_hint");
                            String titleColor = response.w("titlecolor", controller.titleColor);
                            // An empty title color becomes white.
                            if (titleColor.length() == 0) {
                                titleColor = "#FFFFFF";
                            }
                            String backgroundUrl = response.w("bgurl", "");
                            // Relative background paths get a fixed CDN prefix. Absolute http or
                            // https URLs and empty values are kept as they are. Example:
                            // "img/a.jpg" becomes the prefix followed by "img/a.jpg".
                            if (backgroundUrl.length() != 0 && !StringsKt.startsWith(backgroundUrl, "http://", false)
                                    && !StringsKt.startsWith(backgroundUrl, "https://", false)) {
                                backgroundUrl = "https://cdn.example/".concat(backgroundUrl);
                            }
                            // Nothing is stored or reloaded unless the pick hint, the title color
                            // or the background URL differs from what the controller already
                            // holds.
                            boolean changed = !(coverPickHint == controller.coverPickHint
                                    && titleColor.equals(controller.titleColor)
                                    && Objects.equals(backgroundUrl, controller.backgroundUrl));
                            int logLevel = LogUtil.seed;
                            if (changed) {
                                controller.coverPickHint = coverPickHint;
                                controller.titleColor = titleColor;
                                controller.backgroundUrl = backgroundUrl;
                                // A non-empty URL starts a download on the IO dispatcher in the
                                // lifecycle scope. An empty URL is only stored.
                                if (backgroundUrl.length() > 0) {
                                    String url = controller.backgroundUrl;
                                    if (url.length() != 0) {
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                                new CoverImageDownloader(controller, url, null));
                                    }
                                }
                                // The pager refresh is posted to the UI thread, and only when the
                                // pager adapter exists.
                                if (controller.pagerAdapter != null) {
                                    controller.runOnUiThread(new LanvivikTask2(controller, 2, (byte) 0));
                                }
                            }
                        }
                    }
                    if (d4.ResultShim.exceptionOrNull(value) != null) {
                        int logLevel = LogUtil.seed;
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 21:
                {
                    kotlin.Result result = (kotlin.Result) o;
                    Activity activity = this.controller;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        app.json.JsonObject response = (app.json.JsonObject) value;
                        // When update equals 1, action 19 receives the whole response on the UI
                        // thread. Failures and any other value do nothing.
                        if (response.q(0, "update") == 1) {
                            activity.runOnUiThread(new ActionRunnable(activity, 19, response));
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 22:
                {
                    int offset = (Integer) o;
                    LanvivikViewController controller = this.controller;
                    // The offset goes in as the second argument, with 0 for the first.
                    controller.updateCoverOffset(0.0F, offset);
                    return kotlin.Unit.INSTANCE;
                }
            case 23:
                {
                    List cuids = (List) o;
                    LanvivikViewController controller = this.controller;
                    // Reloads every cuid in the given list. Case 18 reuses this path for a single
                    // cuid.
                    controller.reloadCuids((Collection) cuids);
                    return kotlin.Unit.INSTANCE;
                }
            case 24:
                {
                    String keyword = (String) o;
                    LanvivikViewController controller = this.controller;
                    // Runs the topic search for the given keyword.
                    controller.searchTopics(keyword);
                    return kotlin.Unit.INSTANCE;
                }
            case 25:
                {
                    boolean booleanValue = (Boolean) o;
                    LanvivikViewController controller = this.controller;
                    // Stores the flag, then reruns the topic search for a non-empty keyword unless
                    // the overlay is searching users.
                    controller.hasMore2 = booleanValue;
                    LanvivikSearchOverlayView searchTopicsOverlay = controller.searchTopicsOverlay;
                    String searchKeyword = searchTopicsOverlay.getSearchKeyword();
                    if (searchKeyword.length() > 0) {
                        if (!controller.searchTopicsOverlay.getSearchingUsers()) {
                            controller.searchTopics(searchKeyword);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 26:
                // Delegates to openParticipatedTopic.
                return openParticipatedTopic(o);
            case 27:
                {
                    LanvivikTopicListItem item = (LanvivikTopicListItem) o;
                    LanvivikViewController controller = this.controller;
                    // Dismisses one topic through the collection-based dismissTopics.
                    controller.dismissTopics((Collection) AppUtils2.singletonList2(item));
                    return kotlin.Unit.INSTANCE;
                }
            case 28:
                // Delegates to applyTitleUpdate.
                return applyTitleUpdate(o);
            default:
                {
                    // Handles any kind outside 0 to 28. It always marks the feed as no longer
                    // loading, but only a true argument clears feedStale, and false leaves it as
                    // it was.
                    boolean booleanValue = (Boolean) o;
                    LanvivikViewController controller = this.controller;
                    controller.loadingFeed = false;
                    if (booleanValue) {
                        controller.feedStale = false;
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
