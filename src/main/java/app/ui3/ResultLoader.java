/*
 * Applies a finished collection request to a LanviVikTabView, either as collected replies (inline)
 * or as collected topics. It first clears the host's loading flags, then checks that the request's
 * generation still matches the current counter in ShareState; a stale result only triggers a
 * reload of the tab. A response with code 1 and alert 0 has its "list" array parsed into the
 * host's lists with duplicates dropped, its paging fields stored, and the list marked loaded, then
 * redrawn if its tab is still shown. On an error, an append redraws the replies, and a first load
 * of the current tab shows a failure message.
 */
package app.ui3;

import android.view.ViewGroup;

import app.campus.Navigator;
import app.campus.ShareState;
import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import app.data.AppUtils;
import app.json.JsonArray;
import app.json.JsonObject;
import app.message.FeedItem;
import app.lanvivik.TopicItem;
import kotlin.ranges.IntProgressionIterator;
import app.text.match.IntParser;
import app.text.match.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ResultLoader implements Runnable {
    /**
     * True for the collected replies list, false for collected topics; it picks every branch
     * below.
     */
    public final boolean inline;
    public final LanviVikTabView host;
    /**
     * Counter value captured when the request started, compared in run against the matching
     * ShareState counter.
     */
    public final int generation;
    public final ListTab tab;
    public final kotlin.Result result;
    /**
     * True when the page should be added after the items already held, false when it replaces
     * them.
     */
    public final boolean append;
    /**
     * Compared with next_offset to decide topicsForceReload.
     */
    public final int limit;

    public ResultLoader(boolean inline, LanviVikTabView host, int generation, ListTab tab, kotlin.Result result, boolean append, int limit) {
        this.inline = inline;
        this.host = host;
        this.generation = generation;
        this.tab = tab;
        this.result = result;
        this.append = append;
        this.limit = limit;
    }

    @Override
    public final void run() {
        int sessionId;
        final LanviVikTabView host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        final ListTab tab = this.tab;
        Intrinsics.checkNotNullParameter(tab, "$tab");
        // Flags are reset before the staleness check, so a stale result still clears them.
        if (this.inline) {
            host.repliesRequested = false;
            host.repliesLoadingMore = false;
        } else {
            host.topicsLoading = false;
        }
        // Replies compare against nextSessionId and topics against nextRequestId, so a newer reply
        // request does not make a topic result stale, or the other way round.
        if (this.inline) {
            sessionId = ShareState.nextSessionId.get();
        } else {
            sessionId = ShareState.nextRequestId.get();
        }
        boolean inline = this.inline;
        final int generation = this.generation;
        // A newer request has started since this one: reload the tab instead
        if (generation != sessionId) {
            LanviVikTabView.loadTab(host, tab, false, true, 2);
            return;
        }
        kotlin.Result result = this.result;
        boolean append = this.append;
        Object obj = d4.ResultShim.unbox(result);
        Throwable e = d4.ResultShim.exceptionOrNull(obj);
        // Any result that is not a kotlin.Result.Failure is read as a JSON root. A null root becomes an empty
        // object, so every field falls back to its default.
        if (!(obj instanceof kotlin.Result.Failure)) {
            JsonObject root = (JsonObject) (obj instanceof kotlin.Result.Failure ? null : obj);
            if (root == null) {
                root = new JsonObject();
            }
            // Only code 1 with alert 0 is applied. For example code 1 with alert 1 changes
            // nothing, and with no error the method then returns.
            if (root.optInt(1, "code") == 1 && root.optInt(0, "alert") == 0) {
                JsonArray items = root.optArray("list");
                if (items == null) {
                    items = new JsonArray();
                }
                if (inline) {
                    List<CollectedReply> replies = host.collectedReplies;
                    // Without append the list is emptied, so this page replaces what was shown.
                    if (!append) {
                        replies.clear();
                    }
                    // Seeding the set from the replies still held skips replies already shown from
                    // an earlier page; add returns false on a repeat, which also drops duplicates
                    // within this page. Example: held ids {a, b}, page a, c, c adds c once.
                    Set<String> existingReplyIds = new LinkedHashSet<String>();
                    for (CollectedReply it : replies) {
                        existingReplyIds.add(it.feed.messageId);
                    }
                    int size = items.values.size();
                    for (int index = 0; index < size; index++) {
                        final JsonObject node = items.optObject(index);
                        if (node != null) {
                            final int cuid = Navigator.toInt(0, node.opt("cuid"));
                            // Entries whose cuid is missing, zero or negative are dropped.
                            if (cuid > 0) {
                                final String messageId = Navigator.toStringOrDefault(node.opt("message_id"), "");
                                // A blank message id is rejected before add runs, so it never
                                // enters the set.
                                if (!StringUtils.isBlank(messageId) && existingReplyIds.add(messageId)) {
                                    final String imageUrl = Navigator.toStringOrDefault(node.opt("preview_image_url"), "");
                                    String preview = androidx.activity.result.d_2.j(node, "preview", "");
                                    // Drop placeholder previews when the reply has an image
                                    if (!StringUtils.isBlank(imageUrl) && ArraysKt.asList(
                                        new String[]{"[图片]", "[消息]", "[内容]"}
                                    ).contains(preview)) {
                                        preview = "";
                                    }
                                    String topicTitle = Navigator.toStringOrDefault(node.opt("topic_title"), "");
                                    String shortTitle = Navigator.toStringOrDefault(node.opt("short_title"), "");
                                    float aspectRatio = 0.0F;
                                    // Replies carry no aspect ratio, and the sixth FeedItem field
                                    // is left empty.
                                    FeedItem feed = new FeedItem(cuid, messageId, preview, topicTitle, shortTitle, "", aspectRatio);
                                    replies.add(new CollectedReply(feed, imageUrl, Navigator.toInt(0, node.opt("preview_image_count"))));
                                }
                            }
                        }
                    }
                    // has_more must read exactly 1; next_offset, 0 if missing, becomes the offset
                    // for the next reply page.
                    host.hasMoreReplies = Navigator.toInt(0, root.opt("has_more")) == 1;
                    host.replyOffset = Navigator.toInt(0, root.opt("next_offset"));
                    host.repliesLoadingMore = false;
                } else {
                    List<TopicItem> topics = host.collectedTopics;
                    if (!append) {
                        topics.clear();
                    }
                    // Topics are deduplicated the same way, keyed by cuid instead of message id.
                    Set<Integer> existingTopicIds = new LinkedHashSet<Integer>();
                    for (TopicItem topic : topics) {
                        existingTopicIds.add(topic.cuid);
                    }
                    int size = items.values.size();
                    for (int index = 0; index < size; index++) {
                        final JsonObject node = items.optObject(index);
                        if (node != null) {
                            final int cuid = Navigator.toInt(0, node.opt("cuid"));
                            // The cuid > 0 test runs first, so a non-positive cuid is never added
                            // to the set.
                            if (cuid > 0 && existingTopicIds.add(cuid)) {
                                // Missing participant arrays become empty ones, giving empty
                                // avatar and user id lists.
                                JsonArray avatarsArr = node.optArray("participant_avatars");
                                if (avatarsArr == null) {
                                    avatarsArr = new JsonArray();
                                }
                                JsonArray userIdsArr = node.optArray("participant_user_ids");
                                if (userIdsArr == null) {
                                    userIdsArr = new JsonArray();
                                }
                                String title = Navigator.toStringOrDefault(node.opt("title"), "");
                                if (StringUtils.isBlank(title)) {
                                    // A blank title is replaced with a value built from the cuid
                                    // and a fixed label.
                                    title = androidx.activity.result.d_2.h(cuid, "话题 ");
                                }
                                final String coverUrl = Navigator.toStringOrDefault(node.opt("cover_url"), "");
                                // A missing cover_aspect_ratio reads as 0.0.
                                float aspectRatio = (float) node.optDouble("cover_aspect_ratio", 0.0);
                                int participantCount = Navigator.toInt(0, node.opt("participant_count"));
                                // Avatars are copied by index over the range built from the array
                                // size; the list capacity is only a starting hint.
                                kotlin.ranges.IntProgression range1 = AppUtils.toExclusiveRange(0, avatarsArr.values.size());
                                ArrayList<String> avatarList = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(range1, 10));
                                Iterator<Integer> iter1 = range1.iterator();
                                while (((IntProgressionIterator) iter1).hasNext()) {
                                    avatarList.add(avatarsArr.optString(((IntIterator) iter1).nextInt()));
                                }
                                kotlin.ranges.IntProgression range2 = AppUtils.toExclusiveRange(0, userIdsArr.values.size());
                                ArrayList<Integer> userIdList = new ArrayList<Integer>(CollectionsKt.collectionSizeOrDefault(range2, 10));
                                Iterator<Integer> iter2 = range2.iterator();
                                while (((IntProgressionIterator) iter2).hasNext()) {
                                    userIdList.add(userIdsArr.optInt(((IntIterator) iter2).nextInt()));
                                }
                                Object likesObj = node.opt("total_likes");
                                // total_likes is coerced to an int. Null gives 0, a Number is
                                // truncated (12.7 gives 12), a String is parsed ("42" gives 42,
                                // "abc" gives 0), true gives 1, and anything else gives 0.
                                int totalLikes = (likesObj == null) ? 0 : (likesObj instanceof Number) ? ((Number) likesObj).intValue() : (likesObj instanceof String) ? (IntParser.parseIntOrNull((String) likesObj) != null ? IntParser.parseIntOrNull((String) likesObj) : 0) : (likesObj instanceof Boolean) && ((Boolean) likesObj) ? 1 : 0;
                                topics.add(new TopicItem(cuid, title, coverUrl, participantCount, avatarList, userIdList, totalLikes, null, aspectRatio, false, null, false, false, null, 32128));
                            }
                        }
                    }
                }
                // topicsForceReload is set only when has_more is 1 and next_offset passes the
                // limit. For example, with limit 20, next_offset 40 sets it and next_offset 20
                // clears it.
                if (!inline) {
                    int nextOffset = Navigator.toInt(0, root.opt("next_offset"));
                    host.topicsForceReload = Navigator.toInt(0, root.opt("has_more")) == 1 && nextOffset > this.limit;
                    host.topicOffset = nextOffset;
                }
                // The version records the generation the current data came from.
                if (inline) {
                    host.repliesLoaded = true;
                    host.repliesVersion = generation;
                } else {
                    host.topicsLoaded = true;
                    host.topicsVersion = generation;
                }
                // The lists are updated in the host even when another tab is showing; only the
                // redraw waits for this tab to be current.
                if (host.currentTab == tab) {
                    if (inline) {
                        host.renderCollectedReplies();
                    } else {
                        host.renderCollectedTopics(append);
                    }
                }
            }
        }
        // Success and ignored responses (code not 1 or alert not 0) end here; only an error goes
        // on.
        if (e == null) {
            return;
        }
        // Cleared on every error path, topics included.
        host.repliesLoadingMore = false;
        // A failed append keeps the items already shown; replies are redrawn so their loading
        // state can update.
        if (append) {
            if (inline && host.currentTab == tab) {
                host.renderCollectedReplies();
            }
            return;
        }
        if (host.currentTab == tab) {
            boolean alreadyLoaded = inline ? host.repliesLoaded : host.topicsLoaded;
            // The failure text replaces the container only if this list never loaded, so content
            // from an earlier load stays visible.
            if (!alreadyLoaded) {
                ViewGroup container = host.collectedContainer;
                container.removeAllViews();
                container.addView(host.createEmptyText("加载失败，请稍后重试"));
            }
        }
    }
}
