/*
 * Converts one topic-page JSON response into a MappedPage for a cuid and hands it, with the stored
 * EventLogger and Function1, to the owner's activity on its UI thread. Parsing runs on whatever
 * thread calls run. It builds an id-to-like-state map from likeresult, turns each usable list
 * entry into a LanvivikItem of type text, image or multi_image, groups these with the like map
 * into a TopicData, and derives the paging flags. The owner's pageByCuid is only read, to collect
 * the ids already stored for the cuid.
 */
package app.lanvivik;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import app.campus.EventLogger;
import app.campus.Navigator;
import kotlin.collections.EmptyList;
import app.collections.ListUtils;
import app.util.HashUtils;
import app.emoji.BackgroundTask;
import app.json.JsonArray;
import app.json.JsonObject;
import app.text.match.IntParser;
import app.text.match.StringUtils;
import app.util.Intrinsics;

public final class TopicLoadTask implements Runnable{
    /**
     * When true, the ids of newly parsed messages that are missing from the existing topic are
     * added to the list built from that topic's ids.
     */
    public final boolean filterExisting;
    public final JsonObject response;
    public final int cuid;
    public final GuestFeedController owner;
    /**
     * A millisecond clock value; run subtracts it from the current time to get the elapsed netMs.
     */
    public final long startTime;
    public final EventLogger resultCallback;
    public final String reason;
    public final Function1 tracker;


    /**
     * The EventLogger is stored in the field resultCallback and the Function1 in tracker.
     * Both are handed on together at delivery.
     */
    public TopicLoadTask(JsonObject jsonObject, int i, GuestFeedController guestFeedController, boolean z, long j, EventLogger eventLogger, String str, Function1 resultCallback) {
        this.response = jsonObject;
        this.cuid = i;
        this.owner = guestFeedController;
        this.filterExisting = z;
        this.startTime = j;
        this.resultCallback = eventLogger;
        this.reason = str;
        this.tracker = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GuestFeedController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String reason = this.reason;
        Intrinsics.checkNotNullParameter(reason, "$reason");
        JsonObject response = this.response;
        // Each likeresult value becomes an int. Numbers are truncated, strings go through
        // IntParser.toIntOrNull with 0 when it returns null, true gives 1, and null, false or any
        // other type gives 0. For example, {a: 2.7, c: true, e: false} maps to a=2, c=1, e=0.
        JsonObject likeResultJson = response.optJsonObject("likeresult");
        // The map keeps insertion order, so keys appear first in likeresult's order and then in
        // the order the liked messages below add them.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (likeResultJson != null) {
            Iterator keyIterator = likeResultJson.keys();
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                Object value = likeResultJson.opt(key);
                int likeState;
                if (value == null) {
                    likeState = 0;
                } else if (value instanceof Number) {
                    likeState = ((Number) value).intValue();
                } else if (value instanceof String) {
                    Integer parsed = IntParser.toIntOrNull((String) value);
                    likeState = parsed != null ? parsed : 0;
                } else if (value instanceof Boolean && (Boolean) value) {
                    likeState = 1;
                } else {
                    likeState = 0;
                }
                linkedHashMap.put(key, likeState);
            }
        }
        ArrayList arrayList = new ArrayList();
        // A missing list yields no items, but a page is still built with the flags and title
        // below.
        JsonArray messageArray = response.optJsonArray("list");
        int i = this.cuid;
        if (messageArray != null) {
            int length = messageArray.values.size();
            int i2 = 0;
            while (i2 < length) {
                Object element = messageArray.opt(i2);
                JsonObject jsonObject = null;
                // A list entry may be JSON text or an already parsed object. Any other element, or
                // text that fails to parse, yields no item.
                if (element instanceof String) {
                    try {
                        jsonObject = new JsonObject((String) element);
                    } catch (Exception e) {
                        // Entries that fail to parse are skipped.
                    }
                } else if (element instanceof JsonObject) {
                    jsonObject = (JsonObject) element;
                }
                if (jsonObject != null) {
                    LanvivikItem item = null;
                    // An entry without a type counts as a message, and entries of any other type
                    // are skipped.
                    if (Intrinsics.areEqual(jsonObject.optString("type", "message"), "message")) {
                        String type1 = HashUtils.optStringChecked(jsonObject, "type1", "", "optString(...)");
                        // With no type1, the kind is inferred: a non-empty url makes it image,
                        // otherwise text. An entry whose type1 is video is dropped by the check
                        // below.
                        if (type1.length() == 0) {
                            String url = jsonObject.optString("url", "");
                            Intrinsics.checkNotNullExpressionValue(url, "optString(...)");
                            type1 = url.length() > 0 ? "image" : "text";
                        }
                        if (ArraysKt.asList(new String[]{"text", "image", "multi_image"}).contains(type1)) {
                            String id = HashUtils.optStringChecked(jsonObject, "id", "", "optString(...)");
                            // Entries without an id are dropped, so every built item has a
                            // non-empty id.
                            if (id.length() != 0) {
                                String name = HashUtils.optStringChecked(jsonObject, "name", "", "optString(...)");
                                if (name.length() == 0) {
                                    name = "?";
                                }
                                String avatar = jsonObject.optString("avatar", "");
                                int likes = Navigator.toInt(0, jsonObject.opt("likes"));
                                // A message with likes but no likeresult entry gets state 0, so
                                // every message with positive likes has a key in the map. An
                                // existing entry is left as it is.
                                if (likes > 0 && !linkedHashMap.containsKey(id)) {
                                    linkedHashMap.put(id, 0);
                                }
                                double time = jsonObject.optDouble("time", 0.0d);
                                // Review defaults to 1 only when the key is absent. A present key
                                // goes through Navigator.toInt with 0 as its first argument.
                                int review = jsonObject.map.containsKey("review") ? Navigator.toInt(0, jsonObject.opt("review")) : 1;
                                String referenceType = jsonObject.optString("reference_type", null);
                                String referenceId = jsonObject.optString("reference_id", null);
                                // Blank reference ids and names become null, so later code sees
                                // either null or a string with at least one non-blank character.
                                if (referenceId != null && StringUtils.isBlank(referenceId)) {
                                    referenceId = null;
                                }
                                String referenceName = jsonObject.optString("reference_name", null);
                                if (referenceName != null && StringUtils.isBlank(referenceName)) {
                                    referenceName = null;
                                }
                                String rawReferenceText = HashUtils.optStringChecked(jsonObject, "reference_text", "", "optString(...)");
                                // Empty reference text becomes null before cleanText is applied.
                                if (rawReferenceText.length() <= 0) {
                                    rawReferenceText = null;
                                }
                                String refText = MessageHelpersKt.cleanText(rawReferenceText);
                                String refUrl = jsonObject.optString("reference_url", "");
                                Intrinsics.checkNotNull(refUrl);
                                // A blank url or the literal text null counts as no reference url;
                                // any other value is normalized.
                                if (StringUtils.isBlank(refUrl)) {
                                    refUrl = null;
                                } else if (refUrl.equals("null")) {
                                    refUrl = null;
                                }
                                String finalRefUrl = refUrl != null ? ImageUrlUtils.normalizeUrl(refUrl) : null;
                                int refThenum = jsonObject.optInt(0, "refthenum");
                                // Thread numbers and reference image sizes of 0 or less become
                                // null. For example, refthenum 0 gives no reference thread number,
                                // while 7 gives 7.
                                Integer refThreadNum = refThenum > 0 ? Integer.valueOf(refThenum) : null;
                                String referenceContentType = jsonObject.optString("reference_content_type", null);
                                int refWidth = jsonObject.optInt(0, "reference_image_width");
                                Integer refImageWidth = refWidth > 0 ? Integer.valueOf(refWidth) : null;
                                int refHeight = jsonObject.optInt(0, "reference_image_height");
                                Integer refImageHeight = refHeight > 0 ? Integer.valueOf(refHeight) : null;
                                String messageText = HashUtils.optStringChecked(jsonObject, "text", "", "optString(...)");
                                if (messageText.length() <= 0) {
                                    messageText = null;
                                }
                                int thenum = jsonObject.optInt(0, "thenum");
                                Integer threadNum = thenum > 0 ? Integer.valueOf(thenum) : null;
                                if (type1.equals("text")) {
                                    // A text message needs non-empty text; without it, no item is
                                    // added.
                                    if (messageText != null) {
                                        Integer likeCount = likes > 0 ? Integer.valueOf(likes) : null;
                                        Integer userLevel = com.bumptech.glide.c_2.T(jsonObject);
                                        Intrinsics.checkNotNull(avatar);
                                        // Reference content type falls back to text when reference
                                        // text exists and to null otherwise, and likes of 0 or
                                        // less give a null like count.
                                        LanvivikItem lanvivikItem = new LanvivikItem(id, i, likeCount, null, null, "", threadNum, name, avatar, time, "text", messageText, null, null, null, null, null, referenceType, referenceId, referenceName, refThreadNum, refText, finalRefUrl, referenceContentType != null ? referenceContentType : refText != null ? "text" : null, refImageWidth, refImageHeight, null, null, null, null, Integer.valueOf(review), userLevel, -66981864, 1);
                                        item = MessageHelpersKt.applyReferenceImages(lanvivikItem, jsonObject);
                                    }
                                } else if (type1.equals("multi_image")) {
                                    List<LanvivikImageItem> listParseImageList = ImageUrlUtils.parseImageList(jsonObject, "images");
                                    String rawImageUrl = HashUtils.optStringChecked(jsonObject, "url", "", "optString(...)");
                                    String imageUrl;
                                    if (rawImageUrl.length() > 0) {
                                        imageUrl = ImageUrlUtils.normalizeUrl(rawImageUrl);
                                    } else {
                                        // Without a top-level url, the first parsed image's url is
                                        // used instead. The item is built if either an image url
                                        // or text exists; with neither, the entry is dropped.
                                        LanvivikImageItem item1 = (LanvivikImageItem) ListUtils.firstOrNull(listParseImageList);
                                        imageUrl = item1 != null ? item1.url : null;
                                    }
                                    if (imageUrl != null || messageText != null) {
                                        Integer likeCount2 = likes > 0 ? Integer.valueOf(likes) : null;
                                        Integer userLevel2 = com.bumptech.glide.c_2.T(jsonObject);
                                        Intrinsics.checkNotNull(avatar);
                                        Integer widthObj = MessageHelpersKt.toPositiveInteger(jsonObject.opt("width"));
                                        // Width and height fall back to 800 whenever
                                        // toPositiveInteger returns null for the raw value.
                                        int imageWidth = widthObj != null ? widthObj.intValue() : 800;
                                        Integer heightObj = MessageHelpersKt.toPositiveInteger(jsonObject.opt("height"));
                                        int imageHeight = heightObj != null ? heightObj.intValue() : 800;
                                        // An empty parsed image list is passed as null rather than
                                        // as an empty list.
                                        List<LanvivikImageItem> list = !listParseImageList.isEmpty() ? listParseImageList : null;
                                        Integer cntObj = ImageUrlUtils.countImages(jsonObject, listParseImageList);
                                        LanvivikItem lanvivikItem2 = new LanvivikItem(id, i, likeCount2, null, null, "", threadNum, name, avatar, time, "multi_image", messageText, imageUrl, Integer.valueOf(imageWidth), Integer.valueOf(imageHeight), list, cntObj, referenceType, referenceId, referenceName, refThreadNum, refText, finalRefUrl, referenceContentType != null ? referenceContentType : refText != null ? "text" : null, refImageWidth, refImageHeight, null, null, null, null, Integer.valueOf(review), userLevel2, -67108840, 1);
                                        item = MessageHelpersKt.applyReferenceImages(lanvivikItem2, jsonObject);
                                    }
                                } else {
                                    String rawUrl = HashUtils.optStringChecked(jsonObject, "url", "", "optString(...)");
                                    // A plain image needs a non-empty url; text alone does not
                                    // make an image item.
                                    if (rawUrl.length() != 0) {
                                        Integer likeCount3 = likes > 0 ? Integer.valueOf(likes) : null;
                                        Integer userLevel3 = com.bumptech.glide.c_2.T(jsonObject);
                                        Intrinsics.checkNotNull(avatar);
                                        String finalUrl = ImageUrlUtils.normalizeUrl(rawUrl);
                                        Integer widthObj2 = MessageHelpersKt.toPositiveInteger(jsonObject.opt("width"));
                                        int imageWidth2 = widthObj2 != null ? widthObj2.intValue() : 800;
                                        Integer heightObj2 = MessageHelpersKt.toPositiveInteger(jsonObject.opt("height"));
                                        int imageHeight2 = heightObj2 != null ? heightObj2.intValue() : 800;
                                        // Here the fallback is written back into
                                        // referenceContentType, giving the same value that the
                                        // other two branches compute inline.
                                        if (referenceContentType == null) {
                                            referenceContentType = refText != null ? "text" : null;
                                        }
                                        LanvivikItem lanvivikItem3 = new LanvivikItem(id, i, likeCount3, null, null, "", threadNum, name, avatar, time, "image", messageText, finalUrl, Integer.valueOf(imageWidth2), Integer.valueOf(imageHeight2), null, null, referenceType, referenceId, referenceName, refThreadNum, refText, finalRefUrl, referenceContentType, refImageWidth, refImageHeight, null, null, null, null, Integer.valueOf(review), userLevel3, -67010536, 1);
                                        item = MessageHelpersKt.applyReferenceImages(lanvivikItem3, jsonObject);
                                    }
                                }
                                // Only built items are kept, so the list holds the entries in
                                // response order minus every skipped one.
                                if (item != null) {
                                    arrayList.add(item);
                                }
                            }
                        }
                    }
                }
                i2++;
            }
        }
        // Each flag is true only for the value 1; any other value reads as false.
        boolean hasMorePrev = response.optInt(0, "has_more_prev") == 1;
        boolean hasMoreNext = response.optInt(0, "has_more_next") == 1;
        boolean alreadyBottom = response.optInt(0, "alreadybottom") == 1;
        response.optInt(arrayList.size(), "topic_msg_count");
        // A mid-sized page that is not at the bottom is treated as having more.
        boolean hasMore = true;
        // For example, 20 items with has_more_next 0 and alreadybottom 0 give hasMore true. Ten or
        // 45 items under the same flags give false, and has_more_next 1 gives true at any size.
        if (hasMoreNext || alreadyBottom || arrayList.size() < 15 || arrayList.size() >= 40) {
            hasMore = hasMoreNext;
        }
        String title = HashUtils.optStringChecked(response, "title", "", "optString(...)");
        if (title.length() == 0) {
            title = "";
        }
        String textColor = HashUtils.optStringChecked(response, "topic_title_color", "", "optString(...)");
        if (textColor.length() == 0) {
            // A missing or empty title colour becomes white, #FFFFFF.
            textColor = "#FFFFFF";
        }
        String coverUrl = response.optString("topic_cover_bg_url", "");
        Intrinsics.checkNotNullExpressionValue(coverUrl, "optString(...)");
        String coverUrlSanitized = MessageHelpersKt.sanitizeCoverUrl(coverUrl);
        // The cover url is sanitized first and normalized only if something remains; an empty
        // result stays an empty string.
        String coverImageUrl = coverUrlSanitized.length() == 0 ? "" : ImageUrlUtils.normalizeUrl(coverUrlSanitized);
        String lastPosition = HashUtils.optStringChecked(response, "lastposition", "", "optString(...)");
        // An empty lastposition and the value none both end up as an empty position string in
        // TopicData.
        if (lastPosition.length() <= 0 || lastPosition.equals("none")) {
            lastPosition = null;
        }
        String position = lastPosition == null ? "" : lastPosition;
        // Replies are grouped with the like map before the list is made mutable. The second
        // argument is 0, and the last map starts empty.
        TopicData topicData = new TopicData(i, 0, title, textColor, coverImageUrl, ListUtils.toMutableList(MessageHelpersKt.groupReplies(arrayList, linkedHashMap)), linkedHashMap, new LinkedHashMap(), position);
        // The page carries the derived hasMore rather than the raw has_more_next flag, alongside
        // hasMorePrev and alreadyBottom.
        MappedPage mappedPage = new MappedPage(topicData, hasMorePrev, hasMore, alreadyBottom);
        TopicData existingTopic = (TopicData) owner.pageByCuid.get(i);
        List existingMessages;
        Object existingIds;
        // If the owner has no page for this cuid, or that page's messages list is null, the
        // existing id list starts empty. Messages with a null id are left out.
        if (existingTopic != null && (existingMessages = existingTopic.messages) != null) {
            ArrayList arrayList2 = new ArrayList();
            existingIds = arrayList2;
            for (LanvivikItem lanvivikItem4 : (Iterable<LanvivikItem>) existingMessages) {
                String str = lanvivikItem4.id;
                if (str != null) {
                    arrayList2.add(str);
                }
            }
        } else {
            existingIds = null;
        }
        if (existingIds == null) {
            existingIds = new ArrayList();
        }
        // These ids come from the grouped messages in the new TopicData, not directly from the
        // parsed list.
        List messages = mappedPage.topicData.messages;
        ArrayList newMessageIds = new ArrayList();
        for (LanvivikItem lanvivikItem5 : (Iterable<LanvivikItem>) messages) {
            String str2 = lanvivikItem5.id;
            if (str2 != null) {
                newMessageIds.add(str2);
            }
        }
        if (this.filterExisting) {
            Collection existingCollection = (Collection) existingIds;
            ArrayList addedIds = new ArrayList();
            for (Object newId : newMessageIds) {
                // Ids already present are skipped, and the added ones keep newMessageIds' order. A
                // new id repeated in the response is added once for each occurrence.
                if (!ListUtils.toSet((Iterable) existingIds).contains((String) newId)) {
                    addedIds.add(newId);
                }
            }
            ListUtils.addAll(existingCollection, addedIds);
        }
        // Elapsed milliseconds from startTime to the end of parsing; a start 350 ms earlier gives
        // a netMs of 350.
        long netMs = System.currentTimeMillis() - this.startTime;
        int messageCount = messages.size();
        // Builds the debug detail line; nothing is written out here.
        Intrinsics.checkNotNullParameter(androidx.activity.result.d_2.t("cuid=", i, " reason=", reason, " netMs=").append(netMs).append(" msgs=").append(messageCount).toString(), "detail");
        // Only this delivery moves to the UI thread, handing over the page together with
        // resultCallback and tracker.
        this.owner.activity.runOnUiThread(new BackgroundTask(this.resultCallback, mappedPage, this.tracker, 25));
    }
}
