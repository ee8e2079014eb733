/*
 * Turns loosely typed JSON from the board API into topic cards, parsed topics and message items,
 * and starts topic page requests. buildTopicDict reshapes a raw response into the keys parseTopic
 * reads. parseTopic runs each entry through parseMessage, drops empty or hidden messages, and,
 * when any message points at a parent or reference, folds replies under their topmost ancestor.
 * Small helpers turn numbers, numeric strings and booleans into ints. requestTopicPage keeps a
 * per-cuid counter in the shared cuidCounts map and passes its value to MessageFetchCallback.
 */
package app.message;

import android.content.Context;


import app.campus.ApiClient;
import app.campus.FlagHolder;
import app.campus.Navigator;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import app.collections.MapUtils;
import app.cysalor.ViewActionFunction;
import app.data.AppUtils;
import kotlin.jvm.functions.Function1;
import app.json.JsonArray;
import app.json.JsonObject;
import app.lanvivik.ImageUrlUtils;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.LanvivikImageItem;
import app.lanvivik.LanvivikItem;
import kotlin.ranges.IntRange;
import app.text.match.IntParser;
import app.text.match.StringUtils;
import app.util.Intrinsics;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TopicParser {

    /**
     * Counter per cuid, boxed from the int cuid in requestTopicPage. It is static, so every caller
     * shares it. Only first-page requests change it, through ConcurrentHashMap.merge, which
     * updates one key atomically.
     */
    public static final ConcurrentHashMap cuidCounts = new ConcurrentHashMap();
    // Read by callers only to load the class; the same map.
    public static final ConcurrentHashMap cache = cuidCounts;

    /**
     * Returns null only when the "collects" key is absent; a present key always yields a number. A
     * Number is truncated by intValue, a numeric string is parsed, and true gives 1. A null value,
     * false, an unparseable string or any other type gives 0. Examples: 3.9 gives 3, "12" gives
     * 12, "abc" gives 0.
     */
    public static Integer parseCollects(JsonObject d) {
        if (!d.map.containsKey("collects")) return null;
        Object raw = d.get("collects");
        int i = 0;
        if (raw != null) {
            if (raw instanceof Number) {
                i = ((Number) raw).intValue();
            } else if (raw instanceof String) {
                Integer numVal = IntParser.parseIntOrNull((String) raw);
                i = numVal != null ? numVal.intValue() : 0;
            } else if (raw instanceof Boolean && ((Boolean) raw).booleanValue()) {
                i = 1;
            }
        }
        return Integer.valueOf(i);
    }

    /**
     * Uses the same conversion as parseCollects, but any result of 0 or below becomes null. So
     * width 0, "-5", false or a missing value all give null, and true gives 1. parseMessage uses
     * it for image and reference dimensions, which are null when unknown.
     */
    public static Integer parseOptionalInt(Object l) {
        int i = 0;
        if (l != null) {
            if (l instanceof Number) {
                i = ((Number) l).intValue();
            } else if (l instanceof String) {
                Integer numVal = IntParser.parseIntOrNull((String) l);
                i = numVal != null ? numVal.intValue() : 0;
            } else if (l instanceof Boolean && ((Boolean) l).booleanValue()) {
                i = 1;
            }
        }
        if (i > 0) {
            return Integer.valueOf(i);
        }
        return null;
    }

    /** The "reply_count" field, read as parseOptionalCount does. */
    static Integer replyCount(JsonObject m) {
        // A missing key, 0 or a non-numeric string all give null here, not 0.
        return parseOptionalCount(m.opt("reply_count"));
    }

    /**
     * Same rules as parseOptionalInt: only positive results survive, so "0" gives null and "7"
     * gives 7. It is used for the thenum, refthenum and reply_count counts.
     */
    public static Integer parseOptionalCount(Object l) {
        int i = 0;
        if (l != null) {
            if (l instanceof Number) {
                i = ((Number) l).intValue();
            } else if (l instanceof String) {
                Integer numVal = IntParser.parseIntOrNull((String) l);
                i = numVal != null ? numVal.intValue() : 0;
            } else if (l instanceof Boolean && ((Boolean) l).booleanValue()) {
                i = 1;
            }
        }
        if (i > 0) {
            return Integer.valueOf(i);
        }
        return null;
    }

    /**
     * Null or empty input gives null, which callers store as "no reference URL". Otherwise the
     * path is appended to the API host after one slash. It does not look at a leading slash or a
     * scheme, unlike the image URL logic in parseMessage.
     */
    public static String absoluteUrl(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return "https://api.board.example" + "/" + path;
    }

    /**
     * Same conversion as parseCollects, for "review". Null versus 0 matters: parseTopic keeps a
     * message whose review is null. A present value that converts to 0, such as "x" or false,
     * hides the message from everyone but its author.
     */
    public static Integer parseReview(JsonObject d) {
        if (!d.map.containsKey("review")) return null;
        Object raw = d.get("review");
        int i = 0;
        if (raw != null) {
            if (raw instanceof Number) {
                i = ((Number) raw).intValue();
            } else if (raw instanceof String) {
                Integer numVal = IntParser.parseIntOrNull((String) raw);
                i = numVal != null ? numVal.intValue() : 0;
            } else if (raw instanceof Boolean && ((Boolean) raw).booleanValue()) {
                i = 1;
            }
        }
        return Integer.valueOf(i);
    }

    /**
     * Same conversion as parseCollects, for "shares": absent gives null, present but unusable
     * gives 0.
     */
    public static Integer parseShares(JsonObject d) {
        if (!d.map.containsKey("shares")) return null;
        Object raw = d.get("shares");
        int i = 0;
        if (raw != null) {
            if (raw instanceof Number) {
                i = ((Number) raw).intValue();
            } else if (raw instanceof String) {
                Integer numVal = IntParser.parseIntOrNull((String) raw);
                i = numVal != null ? numVal.intValue() : 0;
            } else if (raw instanceof Boolean && ((Boolean) raw).booleanValue()) {
                i = 1;
            }
        }
        return Integer.valueOf(i);
    }

    public static String nullIfEmpty(String s) {
        // Only the length is checked, so a whitespace-only string is returned unchanged.
        if (s == null || s.length() <= 0) {
            return null;
        }
        return s;
    }

    /**
     * Only entries whose type converts to 5 become cards; all others give null. anchor_id falls
     * back to post_id, and an entry with neither is dropped. cover_aspect_ratio is read as text
     * and parsed as a float: "1.5" gives 1.5f, while a missing or non-numeric value gives 0f.
     */
    public static FeedItem parseTopicCard(JsonObject obj) {
        if (Navigator.toInt(0, obj.get("type")) != 5) {
            return null;
        }
        int cuid = Navigator.toInt(0, obj.get("cuid"));
        String anchorId = Navigator.toStringOrDefault(obj.get("anchor_id"), "");
        if (anchorId.length() == 0) {
            anchorId = Navigator.toStringOrDefault(obj.get("post_id"), "");
        }
        if (anchorId.length() == 0) {
            return null;
        }
        String content = Navigator.toStringOrDefault(obj.get("content"), "");
        String topicTitle = Navigator.toStringOrDefault(obj.get("topic_title"), "");
        String shortTitle = obj.optString("short_title", "");
        String topicShortTitle;
        // A short title is kept only when it is non-empty and differs from the full title, so the
        // two are never shown as the same text.
        if (shortTitle.length() <= 0 || shortTitle.equals(topicTitle)) {
            topicShortTitle = "";
        } else {
            topicShortTitle = shortTitle;
        }
        String coverUrl = Navigator.toStringOrDefault(obj.get("cover_url"), "");
        Float aspectRatioVal = kotlin.text.StringsKt.toFloatOrNull(Navigator.toStringOrDefault(obj.get("cover_aspect_ratio"), ""));
        return new FeedItem(cuid, anchorId, content, topicTitle, topicShortTitle, coverUrl, aspectRatioVal != null ? aspectRatioVal.floatValue() : 0.0f);
    }

    /**
     * Copies every key of dict into a new object, then adds or overrides the keys parseTopic
     * reads. The "list" array goes to "messages", and "title" wins over the topicTitle argument.
     * lastposition and anchor_id are forced to "". Null dict or topicTitle throws before any work
     * is done. replyAuthorFake is passed through unchanged to decide review-0 visibility.
     */
    public static ParsedTopic buildTopicDict(String topicTitle, int cuid, String replyAuthorFake, JsonObject dict) {
        Intrinsics.checkNotNullParameter(dict, "dict");
        Intrinsics.checkNotNullParameter(topicTitle, "topicTitle");
        JsonObject updated = new JsonObject();
        Iterator keys = dict.keys();
        Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // Values are put by reference from dict, so nested objects and arrays are shared
            // between the two objects.
            updated.put(key, dict.get(key));
        }
        updated.put("cuid", Integer.valueOf(cuid));
        Object msgTitle = dict.get("title");
        String msgTitleStr = msgTitle == null ? "" : msgTitle.toString();
        // An empty or missing "title" falls back to the caller's topicTitle; "abc" stays "abc".
        String topicTitleResolved = msgTitleStr.length() == 0 ? topicTitle : msgTitleStr;
        updated.put("topic_title", topicTitleResolved);
        Object msgShortTitleObj = dict.get("short_title");
        // The short title is trimmed before the comparison and stored only when it is non-empty
        // and differs from the resolved title.
        String msgShortTitle = StringUtils.trim(msgShortTitleObj == null ? "" : msgShortTitleObj.toString()).toString();
        if (msgShortTitle.length() > 0 && !msgShortTitle.equals(topicTitleResolved)) {
            updated.put("topic_short_title", msgShortTitle);
        }
        // parseTopic reads "messages" before "list", so the message array is put under the key it
        // checks first.
        updated.put("messages", dict.get("list"));
        updated.put("likeresult", dict.get("likeresult"));
        updated.put("expandresult", dict.get("expandresult"));
        updated.put("msgcollectresult", dict.get("msgcollectresult"));
        updated.put("msghateresult", dict.get("msghateresult"));
        // With both keys empty, parseTopic ends with an anchorPosition and an anchorReturnPosition
        // of "".
        updated.put("lastposition", "");
        updated.put("anchor_id", "");
        if (dict.map.containsKey("maxreplywords")) {
            updated.put("maxreplywords", dict.get("maxreplywords"));
        }
        if (dict.map.containsKey("is_collected")) {
            updated.put("is_collected", dict.get("is_collected"));
        }
        return parseTopic(updated, replyAuthorFake);
    }

    /**
     * Returns null when neither "messages" nor "list" converts through toDictList. It also returns
     * null when no message survives filtering and there is no browse_token. Otherwise it parses
     * each message, keeps the visible ones, reads the like, collect, share and hate maps,
     * optionally threads replies, and collects the topic-level fields into a ParsedTopic.
     */
    public static ParsedTopic parseTopic(JsonObject dict, String replyAuthorFake) {
        // toDictList gives null for a non-array or for an array that holds no objects. An empty
        // array gives an empty list, which does not trigger the fallback to "list".
        List messageList = toDictList(dict.get("messages"));
        if (messageList == null) {
            List fallbackMessageList = toDictList(dict.get("list"));
            if (fallbackMessageList == null) {
                return null;
            }
            messageList = fallbackMessageList;
        }
        int cuid = Navigator.toInt(0, dict.get("cuid"));
        String anchorPosition = Navigator.toStringOrDefault(dict.get("anchor_id"), "");
        String topicTitle = Navigator.toStringOrDefault(dict.get("topic_title"), "");
        String topicShortTitle = dict.optString("topic_short_title", "");
        if (topicShortTitle.length() == 0) {
            topicShortTitle = dict.optString("short_title", "");
        }
        // The same short-title rule as parseTopicCard: it is blanked when empty or equal to the
        // title.
        if (topicShortTitle.length() <= 0 || topicShortTitle.equals(topicTitle)) {
            topicShortTitle = "";
        }
        String headerSubtitle = Navigator.toStringOrDefault(dict.get("header_subtitle"), "");
        String affectedPosition = Navigator.toStringOrDefault(dict.get("lastposition"), "");
        int maxReplyWords = Navigator.toInt(0, dict.get("maxreplywords"));
        ArrayList parsedMessages = new ArrayList();
        Iterator messageIt = messageList.iterator();
        while (messageIt.hasNext()) {
            // The topic cuid is the fallback for messages without their own. Entries whose type
            // parseMessage rejects come back null and are skipped.
            LanvivikItem item = parseMessage((JsonObject) messageIt.next(), replyAuthorFake, cuid);
            if (item != null) {
                parsedMessages.add(item);
            }
        }
        // Keep messages that have text, a url or an image; ones with review 0 only for their own author.
        ArrayList validRoots = new ArrayList();
        Iterator parsedIt = parsedMessages.iterator();
        while (parsedIt.hasNext()) {
            Object rootCached = parsedIt.next();
            LanvivikItem rootMessage = (LanvivikItem) rootCached;
            String text = rootMessage.text;
            boolean textBlank = text == null || StringUtils.isBlank(text);
            String url = rootMessage.url;
            boolean urlBlank = url == null || StringUtils.isBlank(url);
            List images = rootMessage.images;
            if (images == null) {
                images = EmptyList.INSTANCE;
            }
            Iterable imageItems = images;
            boolean hasImage = false;
            // An empty collection skips the scan. Otherwise hasImage becomes true at the first
            // image whose url is not blank.
            if (!(imageItems instanceof Collection) || !((Collection) imageItems).isEmpty()) {
                Iterator imageIt = imageItems.iterator();
                while (true) {
                    if (imageIt.hasNext()) {
                        String imageUrl = ((LanvivikImageItem) imageIt.next()).url;
                        if (!StringUtils.isBlank(imageUrl)) {
                            hasImage = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (!textBlank || !urlBlank || hasImage) {
                Integer review = rootMessage.review;
                // A null review or any nonzero review keeps the message. Review 0 keeps it only
                // when replyAuthorFake is non-blank and equals its fakeId, so with no viewer id
                // every review-0 message is dropped.
                if (review == null || review.intValue() != 0 || (!StringUtils.isBlank(replyAuthorFake) && Intrinsics.areEqual(rootMessage.fakeId, replyAuthorFake))) {
                    validRoots.add(rootCached);
                }
            }
        }
        // An empty result still produces a topic when a browse_token is present; the topic then
        // has an empty message list.
        if (validRoots.isEmpty()) {
            String browseToken = dict.optString("browse_token", "");
            Intrinsics.checkNotNullExpressionValue(browseToken, "optString(...)");
            if (browseToken.length() == 0) {
                return null;
            }
        }
        // Maps each message id to its like status, using the same conversion as parseCollects and
        // in key order. Replies later count as liked only when the status is exactly 1.
        LinkedHashMap likeResults = new LinkedHashMap();
        JsonObject likeObj = dict.optJsonObject("likeresult");
        if (likeObj != null) {
            Iterator keys = likeObj.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object raw = likeObj.get(key);
                int status = 0;
                if (raw != null) {
                    if (raw instanceof Number) {
                        status = ((Number) raw).intValue();
                    } else if (raw instanceof String) {
                        Integer numVal = IntParser.parseIntOrNull((String) raw);
                        status = numVal != null ? numVal.intValue() : 0;
                    } else if (raw instanceof Boolean && ((Boolean) raw).booleanValue()) {
                        status = 1;
                    }
                }
                likeResults.put(key, Integer.valueOf(status));
            }
        }
        // Nothing fills this map before it is passed into ParsedTopic.
        LinkedHashMap expandResults = new LinkedHashMap();
        LinkedHashMap collectResults = MessageHelpersKt.parseFlagMap(dict, "msgcollectresult");
        LinkedHashMap shareResults = MessageHelpersKt.parseFlagMap(dict, "msgshareresult");
        LinkedHashMap hateResults = MessageHelpersKt.parseFlagMap(dict, "msghateresult");
        // Threading happens only when at least one kept message has a non-blank parentId or
        // referenceId. Otherwise the list stays flat in its original order.
        if (!validRoots.isEmpty()) {
            boolean hasNested = false;
            Iterator rootIt = validRoots.iterator();
            while (true) {
                if (!rootIt.hasNext()) {
                    break;
                }
                LanvivikItem candidate = (LanvivikItem) rootIt.next();
                String parentId = candidate.parentId;
                if (parentId != null && !StringUtils.isBlank(parentId)) {
                    hasNested = true;
                    break;
                }
                String referenceId = candidate.referenceId;
                if (referenceId != null && !StringUtils.isBlank(referenceId)) {
                    hasNested = true;
                    break;
                }
            }
            if (hasNested) {
                Iterable roots = validRoots;
                // The map gets at least 16 slots. If two messages share an itemId, the later one
                // wins in lookups.
                int mapCapacity = kotlin.collections.MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(roots, 10));
                int capacity = mapCapacity < 16 ? 16 : mapCapacity;
                LinkedHashMap byItemId = new LinkedHashMap(capacity);
                Iterator byIdIt = roots.iterator();
                while (byIdIt.hasNext()) {
                    Object element = byIdIt.next();
                    byItemId.put(((LanvivikItem) element).itemId, element);
                }
                ArrayList rootMessages = new ArrayList();
                LinkedHashMap repliesByRoot = new LinkedHashMap();
                Iterator groupIt = validRoots.iterator();
                while (groupIt.hasNext()) {
                    LanvivikItem message = (LanvivikItem) groupIt.next();
                    // Follow parent/reference ids up to the topmost known message, stopping on cycles.
                    Set visitedIds = new LinkedHashSet();
                    LanvivikItem current = message;
                    while (true) {
                        // A failed add means this id was already seen, so the walk stops where it
                        // is. Example: when A points to B and B points to A, the walk from A
                        // visits A and B, returns to A and stops with A as root. The walk from B
                        // likewise ends at B, so both become roots.
                        if (visitedIds.add(current.itemId)) {
                            String parentIdRaw = current.parentId;
                            String sCandidate = parentIdRaw != null ? StringUtils.trim(parentIdRaw).toString() : null;
                            if (sCandidate == null || sCandidate.length() == 0) {
                                sCandidate = null;
                            }
                            // parentId wins when it is non-blank after trimming; referenceId is
                            // used only otherwise. If both are missing, "" is looked up, so the
                            // walk stops unless some message has an empty id.
                            if (sCandidate == null) {
                                String referenceIdRaw = current.referenceId;
                                String trimmed = referenceIdRaw != null ? StringUtils.trim(referenceIdRaw).toString() : null;
                                sCandidate = trimmed == null ? "" : trimmed;
                            }
                            LanvivikItem nextItem = (LanvivikItem) byItemId.get(sCandidate);
                            // A parent that is not among the kept messages ends the walk. A reply
                            // whose parent was filtered out or is not in this response therefore
                            // becomes a root itself.
                            if (nextItem == null) {
                                break;
                            }
                            current = nextItem;
                        } else {
                            break;
                        }
                    }
                    LanvivikItem root = current;
                    // Deeper replies are flattened: if C answers B and B answers A, then both B
                    // and C land in A's list, in the order of validRoots.
                    if (Intrinsics.areEqual(root.itemId, message.itemId)) {
                        rootMessages.add(message);
                    } else {
                        List list = (List) repliesByRoot.get(root.itemId);
                        if (list == null) {
                            ArrayList newList = new ArrayList();
                            repliesByRoot.put(root.itemId, newList);
                            list = newList;
                        }
                        list.add(message);
                    }
                }
                ArrayList rebuiltRoots = new ArrayList(CollectionsKt.collectionSizeOrDefault(rootMessages, 10));
                Iterator rootMessageIt = rootMessages.iterator();
                while (rootMessageIt.hasNext()) {
                    LanvivikItem groupRoot = (LanvivikItem) rootMessageIt.next();
                    List replies = (List) repliesByRoot.get(groupRoot.itemId);
                    if (replies == null) {
                        replies = EmptyList.INSTANCE;
                    }
                    int totalReplies = replies.size();
                    // The shown count never falls below the number of loaded replies. Example:
                    // reply_count 10 with 3 loaded gives 10; reply_count 0 with 3 loaded gives 3.
                    int visibleReplyCount = Math.max(groupRoot.replyCount, totalReplies);
                    ArrayList replyChildren = new ArrayList(CollectionsKt.collectionSizeOrDefault(replies, 10));
                    Iterator replyIt = replies.iterator();
                    while (replyIt.hasNext()) {
                        LanvivikItem reply = (LanvivikItem) replyIt.next();
                        // The immediate parent is worked out again with the same trim rule, so
                        // each reply can name the message it answered, not just the group root.
                        String parentIdCandidate = reply.parentId;
                        String pIdCandidate = parentIdCandidate != null ? StringUtils.trim(parentIdCandidate).toString() : null;
                        if (pIdCandidate == null || pIdCandidate.length() == 0) {
                            pIdCandidate = null;
                        }
                        if (pIdCandidate == null) {
                            String referenceIdCandidate = reply.referenceId;
                            String referenceIdTrimmed = referenceIdCandidate != null ? StringUtils.trim(referenceIdCandidate).toString() : null;
                            pIdCandidate = referenceIdTrimmed == null ? "" : referenceIdTrimmed;
                        }
                        // Copies the reply and passes the group root's id, the immediate parent id
                        // and a zero count among the new values.
                        LanvivikItem flattenedReply = LanvivikItem.copy$default(reply, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, groupRoot.itemId, pIdCandidate, 0, null, null, null, -805306369, 7);
                        LanvivikItem parentCandidate = (LanvivikItem) byItemId.get(pIdCandidate);
                        // The parent's userName is used when the parent is in this response;
                        // otherwise the reply's own referenceName is used.
                        String parentName = parentCandidate != null ? parentCandidate.userName : null;
                        if (parentName == null) {
                            parentName = reply.referenceName;
                        }
                        // Flags are looked up by the reply's own itemId; a missing entry means not
                        // liked and not starred.
                        Integer likeStatus = (Integer) likeResults.get(reply.itemId);
                        boolean isLiked = likeStatus != null && likeStatus.intValue() == 1;
                        Integer collectStatus = (Integer) collectResults.get(reply.itemId);
                        boolean isStarred = collectStatus != null && collectStatus.intValue() == 1;
                        replyChildren.add(MessageHelpersKt.toMessageItem(flattenedReply, parentName, isLiked, isStarred));
                    }
                    // Each root is rebuilt with its replies nested and the combined reply count.
                    // Roots keep their original relative order, and replies no longer appear at
                    // the top level.
                    rebuiltRoots.add(LanvivikItem.copy$default(groupRoot, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, groupRoot.itemId, null, visibleReplyCount, replyChildren, null, null, 268435455, 7));
                }
                validRoots = rebuiltRoots;
            }
        }
        // This runs on the final list, whether threaded or flat.
        MessageHelpersKt.applyFlags(validRoots, collectResults, shareResults);
        if (anchorPosition.length() == 0) {
            anchorPosition = affectedPosition;
        }
        // An empty lastposition or "none" falls back to the anchor. Examples: anchor_id "" with
        // lastposition "42" gives "42" for both values. anchor_id "7" with lastposition "none"
        // gives "7" for both. anchor_id "" with "none" makes both "none".
        String anchorReturnPosition = (affectedPosition.length() <= 0 || affectedPosition.equals("none")) ? anchorPosition : affectedPosition;
        Boolean isCollected;
        // Three states: an absent key gives null. A present key converts like the counters, and
        // any nonzero result, including a negative one, means collected.
        if (dict.map.containsKey("is_collected")) {
            Object collectedRaw = dict.get("is_collected");
            int collectedStatus = 0;
            if (collectedRaw != null) {
                if (collectedRaw instanceof Number) {
                    collectedStatus = ((Number) collectedRaw).intValue();
                } else if (collectedRaw instanceof String) {
                    Integer numVal = IntParser.parseIntOrNull((String) collectedRaw);
                    collectedStatus = numVal != null ? numVal.intValue() : 0;
                } else if (collectedRaw instanceof Boolean && ((Boolean) collectedRaw).booleanValue()) {
                    collectedStatus = 1;
                }
            }
            isCollected = collectedStatus != 0;
        } else {
            isCollected = null;
        }
        Object coverUrlObj = dict.get("cover_url");
        String coverUrlRaw = coverUrlObj == null ? "" : coverUrlObj.toString();
        String coverUrl = MessageHelpersKt.sanitizeCoverUrl(coverUrlRaw);
        Object aspectRatioStrObj = dict.get("cover_aspect_ratio");
        String aspectRatioStr = aspectRatioStrObj == null ? "" : aspectRatioStrObj.toString();
        Float aspectRatioVal = kotlin.text.StringsKt.toFloatOrNull(aspectRatioStr);
        float coverAspectRatio = aspectRatioVal != null ? aspectRatioVal.floatValue() : 0.0f;
        // A missing, zero or negative maxreplywords falls back to 500.
        int parsedMaxReplyWords = maxReplyWords > 0 ? maxReplyWords : 500;
        // True whenever the cover_url key exists, even if its value is empty.
        boolean replyTitle = dict.map.containsKey("cover_url");
        String browseToken2 = dict.optString("browse_token", "");
        Intrinsics.checkNotNullExpressionValue(browseToken2, "optString(...)");
        String pageCursor = dict.optString("page_cursor", "");
        Intrinsics.checkNotNullExpressionValue(pageCursor, "optString(...)");
        long snapshotExpiresAt = dict.optLong(0L, "snapshot_expires_at");
        int mainContextRevision = dict.optInt(0, "_main_context_revision");
        return new ParsedTopic(cuid, anchorPosition, topicTitle, topicShortTitle, coverUrl, coverAspectRatio, headerSubtitle, validRoots, likeResults, expandResults, collectResults, hateResults, anchorReturnPosition, parsedMaxReplyWords, isCollected, replyTitle, browseToken2, pageCursor, snapshotExpiresAt, mainContextRevision);
    }

    /**
     * Builds one item from a message object, or returns null. type must be "message" or "guanli",
     * or "guanlirevoke" by the viewer. type1 must be text, image or multi_image, and an "image"
     * with two or more images is upgraded to multi_image. Each branch reads the same counts,
     * author and reference fields. The finished item goes through applyReferenceImages.
     */
    public static LanvivikItem parseMessage(JsonObject m, String replyAuthor, int cuid) {
        String type = Navigator.toStringOrDefault(m.get("type"), "");
        String type1 = Navigator.toStringOrDefault(m.get("type1"), "");
        List parsedImages = Intrinsics.areEqual(type1, "image") ? ImageUrlUtils.parseImageList(m, "images") : EmptyList.INSTANCE;
        Integer imageCount = Intrinsics.areEqual(type1, "image") ? ImageUrlUtils.countImages(m, parsedImages) : Integer.valueOf(0);
        // Uses the larger of countImages and the parsed list size, so either source reaching 2
        // upgrades the type.
        if (Intrinsics.areEqual(type1, "image") && Math.max(imageCount != null ? imageCount.intValue() : 0, parsedImages.size()) >= 2) {
            type1 = "multi_image";
        }
        String fakeId = Navigator.toStringOrDefault(m.get("fakeid"), "");
        if (!Intrinsics.areEqual(type, "message") && !Intrinsics.areEqual(type, "guanli")) {
            // A revoked message (guanlirevoke) survives only for its own author: replyAuthor must
            // be non-blank and equal to fakeid.
            if (!Intrinsics.areEqual(type, "guanlirevoke") || StringUtils.isBlank(replyAuthor) || !replyAuthor.equals(fakeId)) {
                return null;
            }
        }
        if (!ArraysKt.asList(new String[]{"text", "image", "multi_image"}).contains(type1)) {
            return null;
        }
        Object urlObj = m.get("url");
        // Only a String or an Integer url is used; any other type, such as Long or Double, becomes
        // "".
        String urlRaw = urlObj instanceof String ? (String) urlObj : urlObj instanceof Integer ? String.valueOf(((Number) urlObj).intValue()) : "";
        String text = m.optString("text", "");
        double time = m.optDouble("time", 0.0d);
        int cuid2 = Navigator.toInt(0, m.get("cuid"));
        // A message cuid of 0 or below takes the topic cuid passed in.
        if (cuid2 <= 0) {
            cuid2 = cuid;
        }
        LanvivikItem msg = null;
        // The hash comparisons only choose a branch; each branch checks the exact string with
        // equals before building anything.
        int hashCode = type1.hashCode();
        if (hashCode != 3556653) {
            if (hashCode != 73224917) {
                if (hashCode == 100313435 && type1.equals("image")) {
                    Integer imageWidth = parseOptionalInt(m.get("width"));
                    Integer imageHeight = parseOptionalInt(m.get("height"));
                    // An http or https URL is kept as is. A path starting with "/" is appended
                    // directly to the API host, a bare path gets a slash between, and an empty
                    // value stays "".
                    String url = (kotlin.text.StringsKt.startsWith(urlRaw, "http://", false) || kotlin.text.StringsKt.startsWith(urlRaw, "https://", false)) ? urlRaw : kotlin.text.StringsKt.startsWith(urlRaw, "/", false) ? "https://api.board.example" + urlRaw : urlRaw.length() > 0 ? "https://api.board.example" + "/" + urlRaw : "";
                    String id = Navigator.toStringOrDefault(m.get("id"), "");
                    int likes = m.optInt(0, "likes");
                    Integer collects = parseCollects(m);
                    Integer shares = parseShares(m);
                    Integer replies = parseOptionalCount(m.get("thenum"));
                    String name = m.optString("name", "");
                    Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                    Integer replyCountValue = replyCount(m);
                    String avatar = m.optString("avatar", "");
                    Intrinsics.checkNotNullExpressionValue(avatar, "optString(...)");
                    String rawText = m.optString("text", null);
                    String text2 = rawText == null ? null : !(rawText.length() > 0) ? null : rawText;
                    String referenceType = m.optString("reference_type", null);
                    // An empty reference_type is stored as null, the same as a missing one.
                    if (referenceType != null) {
                        if (referenceType.length() <= 0) {
                            referenceType = null;
                        }
                    } else {
                        referenceType = null;
                    }
                    String referenceId = m.optString("reference_id", null);
                    String referenceId2 = referenceId == null ? null : !(referenceId.length() > 0) ? null : referenceId;
                    String referenceName = m.optString("reference_name", null);
                    String referenceName2 = referenceName == null ? null : !(referenceName.length() > 0) ? null : referenceName;
                    Integer referenceReplies = parseOptionalCount(m.get("refthenum"));
                    String refText = m.optString("reference_text", null);
                    String refText2 = refText == null ? null : !(refText.length() > 0) ? null : refText;
                    String refUrl = absoluteUrl(m.optString("reference_url", null));
                    String refContentType = m.optString("reference_content_type", null);
                    String refContentType2 = refContentType == null ? null : !(refContentType.length() > 0) ? null : refContentType;
                    Integer refImgWidth = parseOptionalInt(m.get("reference_image_width"));
                    Integer refImgHeight = parseOptionalInt(m.get("reference_image_height"));
                    Integer replyReviewValue = parseReview(m);
                    msg = new LanvivikItem(id, cuid2, Integer.valueOf(likes), collects, shares, fakeId, replies, name, avatar, time, "image", text2, url, imageWidth, imageHeight, null, null, referenceType, referenceId2, referenceName2, referenceReplies, refText2, refUrl, refContentType2, refImgWidth, refImgHeight, null, null, null, null, replyReviewValue, replyCountValue, -67010560, 1);
                }
            } else if (type1.equals("multi_image")) {
                Integer maIntegerWidth = parseOptionalInt(m.get("width"));
                Integer maIntegerHeight = parseOptionalInt(m.get("height"));
                // A message that arrives already typed multi_image was never parsed as "image", so
                // its images are read here.
                List maImages = parsedImages.isEmpty() ? ImageUrlUtils.parseImageList(m, "images") : parsedImages;
                String finalUrl = ImageUrlUtils.resolveAvatarUrl(urlRaw, maImages);
                Integer imgCount = ImageUrlUtils.countImages(m, maImages);
                String id2 = Navigator.toStringOrDefault(m.get("id"), "");
                int likes2 = m.optInt(0, "likes");
                Integer collects2 = parseCollects(m);
                Integer shares2 = parseShares(m);
                Integer replies2 = parseOptionalCount(m.get("thenum"));
                String name = m.optString("name", "");
                Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                Integer replyCountValue2 = replyCount(m);
                String avatar = m.optString("avatar", "");
                Intrinsics.checkNotNullExpressionValue(avatar, "optString(...)");
                String rawText = m.optString("text", null);
                String text3 = rawText == null ? null : !(rawText.length() > 0) ? null : rawText;
                // An empty resolved URL is stored as null, as is an empty image list below.
                String finalUrl2 = finalUrl.length() == 0 ? null : finalUrl;
                List images = !maImages.isEmpty() ? maImages : null;
                String rawRefType = m.optString("reference_type", null);
                String referenceType3 = rawRefType == null ? null : !(rawRefType.length() > 0) ? null : rawRefType;
                String rawRefId = m.optString("reference_id", null);
                String referenceId3 = rawRefId == null ? null : !(rawRefId.length() > 0) ? null : rawRefId;
                String rawRefName = m.optString("reference_name", null);
                String referenceName3 = rawRefName == null ? null : !(rawRefName.length() > 0) ? null : rawRefName;
                Integer referenceReplies2 = parseOptionalCount(m.get("refthenum"));
                String refText3 = m.optString("reference_text", null);
                String refText4 = refText3 == null ? null : !(refText3.length() > 0) ? null : refText3;
                String refUrl2 = absoluteUrl(m.optString("reference_url", null));
                String refContentType3 = m.optString("reference_content_type", null);
                String refContentType4 = refContentType3 == null ? null : !(refContentType3.length() > 0) ? null : refContentType3;
                Integer refImgWidth2 = parseOptionalInt(m.get("reference_image_width"));
                Integer refImgHeight2 = parseOptionalInt(m.get("reference_image_height"));
                Integer replyReviewValue2 = parseReview(m);
                msg = new LanvivikItem(id2, cuid2, Integer.valueOf(likes2), collects2, shares2, fakeId, replies2, name, avatar, time, "multi_image", text3, finalUrl2, maIntegerWidth, maIntegerHeight, images, imgCount, referenceType3, referenceId3, referenceName3, referenceReplies2, refText4, refUrl2, refContentType4, refImgWidth2, refImgHeight2, null, null, null, null, replyReviewValue2, replyCountValue2, -67108864, 1);
            }
        } else if (type1.equals("text")) {
            // "message" and "guanlirevoke" are shown as "text", while "guanli" keeps its own type.
            String displayType = (Intrinsics.areEqual(type, "message") || Intrinsics.areEqual(type, "guanlirevoke")) ? "text" : type;
            String id3 = Navigator.toStringOrDefault(m.get("id"), "");
            int likes3 = m.optInt(0, "likes");
            Integer collects3 = parseCollects(m);
            Integer shares3 = parseShares(m);
            Integer replies3 = parseOptionalCount(m.get("thenum"));
            String name = m.optString("name", "");
            Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
            Integer replyCountValue3 = replyCount(m);
            String avatar = m.optString("avatar", "");
            Intrinsics.checkNotNullExpressionValue(avatar, "optString(...)");
            String referenceType4 = m.optString("reference_type", null);
            String referenceType5 = referenceType4 == null ? null : !(referenceType4.length() > 0) ? null : referenceType4;
            String referenceId4 = m.optString("reference_id", null);
            String referenceId5 = referenceId4 == null ? null : !(referenceId4.length() > 0) ? null : referenceId4;
            String referenceName4 = m.optString("reference_name", null);
            String referenceName5 = referenceName4 == null ? null : !(referenceName4.length() > 0) ? null : referenceName4;
            Integer referenceReplies3 = parseOptionalCount(m.get("refthenum"));
            String refText5 = m.optString("reference_text", null);
            String refText6 = refText5 == null ? null : !(refText5.length() > 0) ? null : refText5;
            String refUrl3 = absoluteUrl(m.optString("reference_url", null));
            String refContentType5 = m.optString("reference_content_type", null);
            String refContentType6 = refContentType5 == null ? null : !(refContentType5.length() > 0) ? null : refContentType5;
            Integer refImgWidth3 = parseOptionalInt(m.get("reference_image_width"));
            Integer refImgHeight3 = parseOptionalInt(m.get("reference_image_height"));
            Integer replyReviewValue3 = parseReview(m);
            msg = new LanvivikItem(id3, cuid2, Integer.valueOf(likes3), collects3, shares3, fakeId, replies3, name, avatar, time, displayType, text, null, null, null, null, null, referenceType5, referenceId5, referenceName5, referenceReplies3, refText6, refUrl3, refContentType6, refImgWidth3, refImgHeight3, null, null, null, null, replyReviewValue3, replyCountValue3, -66981888, 1);
        }
        // Reference images are added to every item built by any branch.
        if (msg != null) {
            return MessageHelpersKt.applyReferenceImages(msg, m);
        }
        return null;
    }

    /**
     * Returns null for anything that is not a JsonArray.
     */
    public static ArrayList toDictList(Object value) {
        if (value instanceof JsonArray) {
            JsonArray array = (JsonArray) value;
            IntRange indices = AppUtils.toExclusiveRange(0, array.values.size());
            ArrayList dicts = new ArrayList();
            IntIterator it = indices.iterator();
            while (it.hasNext()) {
                // Entries for which getObject gives null are skipped, so mixed arrays keep only
                // their objects.
                JsonObject m = array.getObject(it.nextInt());
                if (m != null) {
                    dicts.add(m);
                }
            }
            // Null when the array had entries but none of them was an object.
            ArrayList list = !dicts.isEmpty() || array.values.size() == 0 ? dicts : null;
            return list;
        }
        return null;
    }

    /**
     * Reads cuid from params as text; a missing or unparseable value gives 0. A first page updates
     * the shared counter for that cuid, while later pages only read it. The request always forces
     * the paging fields and removes browse_token and page_cursor. MessageFetchCallback receives
     * the caller's callback, the counter value and the cuid.
     */
    public static void requestTopicPage(String url, Map params, Context context, boolean isFirstPage, FlagHolder urlProvider, Function1 callback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(context, "context");
        Object cuidValue = params.get("cuid");
        int cuid = 0;
        if (cuidValue != null) {
            Integer cuidInt = IntParser.parseIntOrNull(cuidValue.toString());
            cuid = cuidInt != null ? cuidInt.intValue() : 0;
        }
        ConcurrentHashMap concurrentHashMap = cuidCounts;
        int currentCount;
        if (isFirstPage) {
            // merge stores 1 for a cuid not yet present; otherwise it combines the old value with
            // 1 using ViewActionFunction(1).
            Object merged = concurrentHashMap.merge(cuid, 1, (new ViewActionFunction(1))::invoke);
            currentCount = merged != null ? ((Integer) merged).intValue() : 1;
        } else {
            Object stored = concurrentHashMap.get(cuid);
            // Later pages leave the counter unchanged; a cuid that never had a first page reads as
            // 0.
            currentCount = stored != null ? ((Integer) stored).intValue() : 0;
        }
        Map requestParams = MapUtils.toMutableMap(params);
        requestParams.put("main_current", 1);
        requestParams.put("main_paging", "exclude_ids_v1");
        requestParams.put("root_limit", 50);
        // These are removed after the map is built, so this method never sends them, even when the
        // caller passed them.
        requestParams.remove("browse_token");
        requestParams.remove("page_cursor");
        ApiClient.requestDefaults(url, requestParams, null, context, urlProvider, new MessageFetchCallback(callback, currentCount, cuid, 1), 4);
    }
}
