/*
 * Turns one topic-page JSON response into a LanvivikPageState, running as the body of a Kotlin
 * suspend lambda that finishes without suspending. invokeSuspend first reads the page's scalar
 * fields, then the optional title list, which may arrive double-encoded. It then fills the
 * prev/next navigation either from server fields or by handing the response to the controller,
 * converts each accepted list entry into a LanvivikItem, and trims the per-message result maps to
 * the ids actually loaded. The controller supplies the user's fake id, cuid parsing, thenum
 * resolution, the pending restore position and the display-list builder. Messages must be built
 * before the maps are filtered, because the filter set comes from their ids.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


// ─── 解析主topic返回的JSON ───
public final class LanvivikPageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The response being parsed; create hands the same object to every new instance, so repeated
     * runs read the same input.
     */
    public final app.json.JsonObject json;
    /**
     * Source of the current fake id, the recommendation mode flag, the pending restore position
     * and the parsing helpers used per message.
     */
    public final LanvivikViewController controller;

    /**
     * The arity 2 passed to the superclass matches the two-argument Function2 this lambda
     * implements.
     */
    public LanvivikPageLoader(app.json.JsonObject json, LanvivikViewController controller, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.json = json;
        this.controller = controller;
    }

    /**
     * The value argument is ignored; only the continuation differs between instances, and json and
     * controller are carried over unchanged.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new LanvivikPageLoader(json, controller, continuation);
    }

    /**
     * The scope is cast but never used beyond being passed to create, which ignores it.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // Builds a new instance for the given continuation and runs invokeSuspend on it, so each call starts
        // from the stored json rather than from any state left by an earlier run.
        return ((LanvivikPageLoader) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /**
     * The incoming result is passed to c_2.Q before any parsing, and the method returns the
     * finished LanvivikPageState directly rather than a suspension marker.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        app.json.JsonObject json = this.json;
        String identity = json.w("identity", "normal");
        int staticCounter = LanvivikViewController.staticCounter;
        LanvivikViewController controller = this.controller;
        // Used twice below: to admit "guanlirevoke" entries written by this user, and as the
        // viewer id for the per-message visibility check.
        String myFakeId = controller.currentFakeId();
        int newLikes = json.q(0, "newlikes");
        int cuClick = json.q(0, "cuclick");
        int newReplies = json.q(0, "newreplies");
        Object titleValue = json.n("title");
        String title;
        // An absent title becomes an empty string, which later both disables the short-title
        // comparison and prevents writing the title back into the title list.
        if (titleValue != null) {
            title = titleValue.toString();
        } else {
            title = "";
        }
        Object shortTitleValue = json.n("short_title");
        // The short title is trimmed before the comparison, but the full title is trimmed only for
        // comparing and is stored untrimmed. For example, short_title " Foo " with title "Foo"
        // trims to "Foo", matches, and becomes "".
        String trimmedShortTitle = StringsKt.trim(JsonValues.stringOrDefault(shortTitleValue == null ? "" : shortTitleValue, "")).toString();
        // a short title equal to the full title is dropped
        String shortTitle = trimmedShortTitle.length() > 0 && trimmedShortTitle.equals(StringsKt.trim(title).toString()) ? "" : trimmedShortTitle;
        int rank = json.q(0, "rank");
        int navigateNew = JsonValues.intOrDefault(0, json.n("navigatenew"));
        int topicId = json.q(0, "topicid");
        int cuid = json.q(0, "cuid");
        Object titleColorValue = json.n("titlecolor");
        // Without a titlecolor value the page falls back to white.
        String titleColor = titleColorValue != null ? titleColorValue.toString() : "#FFFFFF";
        Object bgUrlValue = json.n("bgurl");
        String bgUrl;
        if (bgUrlValue != null) {
            String path = bgUrlValue.toString();
            // A non-empty relative path is appended directly to the static host prefix with no
            // separator added, so a path starting with a slash yields a double slash. An empty
            // path stays empty.
            bgUrl = path.length() > 0 ? "https://static.example/".concat(path) : path;
        } else {
            bgUrl = "";
        }
        int firstShow = json.q(0, "firstshow");
        int msgAnchorCuid = json.q(0, "msganchorcuid");
        int coverPickHint = json.q(0, "cover_pick_hint");
        // The initial position is taken only when a positive message anchor exists; with
        // msgAnchorCuid of 0 it is forced to 0 even if initiallp is present.
        int initialLp = msgAnchorCuid > 0 ? json.q(0, "initiallp") : 0;
        int theNum = json.q(0, "thenum");
        boolean firstVisit = json.o("firstvisit", true);
        String lastPosition = json.w("ntlastposition", "");
        Intrinsics.checkNotNull(lastPosition);
        // An empty value or the literal "none" both mean no saved position and become null; the
        // restore step further down turns null back into "".
        if (lastPosition.length() <= 0 || lastPosition.equals("none")) {
            lastPosition = null;
        }
        // Only a value of exactly 1 counts as true, so 2 or -1 both give false.
        boolean alreadyTop = json.q(0, "alreadytop") == 1;
        boolean alreadyBottom = json.q(0, "alreadybottom") == 1;
        int jubaoRemaining = json.q(5, "jubaoremaining");
        int maxReplyPerDay = json.q(0, "maxreplyperday");
        int replyRemaining = json.q(-1, "replyremaining");
        int maxReplyWordsValue = json.q(500, "maxreplywords");
        // A zero or negative word limit is replaced, so -1 becomes 500 and 0 becomes 500, while
        // 300 is kept.
        int maxReplyWords = maxReplyWordsValue > 0 ? maxReplyWordsValue : 500;
        Object bcpYzValue = json.n("bcpyz");
        // An absent bcpyz value yields 0 without calling the converter.
        int bcpYz = bcpYzValue != null ? JsonValues.intOrDefault(0, bcpYzValue) : 0;
        HashMap fields = json.a;
        String privacyVersion;
        // The version is read only when the key exists in the raw field map and l reports false
        // for it; otherwise it is "". Strings pass through, and numbers use their own toString, so
        // 3.0 becomes "3.0" rather than "3".
        if (fields.containsKey("privacyversion") && !json.l("privacyversion")) {
            Object versionValue = json.a("privacyversion");
            if (versionValue instanceof String) {
                privacyVersion = (String) versionValue;
            } else if (versionValue instanceof Number) {
                privacyVersion = ((Number) versionValue).toString();
            } else {
                privacyVersion = versionValue.toString();
                if (privacyVersion == null) {
                    privacyVersion = "";
                }
            }
        } else {
            privacyVersion = "";
        }
        // Collects only the ids whose like value is 1, keeping response order. For
        // {"a":1,"b":"1","c":"x","d":0} the map holds a and b. A Long or Double value is not
        // matched by the Integer test and counts as 0.
        LinkedHashMap likeMap = new LinkedHashMap<>();
        app.json.JsonObject likeResult = json.s("likeresult");
        if (likeResult != null) {
            Iterator keys = likeResult.m();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object likeValue = likeResult.n(key);
                int liked;
                if (likeValue instanceof Integer) {
                    liked = ((Number) likeValue).intValue();
                } else if (likeValue instanceof String) {
                    Integer parsedLike = StringsKt.toIntOrNull((String) likeValue);
                    if (parsedLike != null) {
                        liked = parsedLike;
                    } else {
                        liked = 0;
                    }
                } else {
                    liked = 0;
                }
                if (liked == 1) {
                    likeMap.put(key, new Integer(liked));
                }
            }
        }
        // Filled by nothing in this method before it is filtered alongside the other result maps.
        LinkedHashMap otherResultMap = new LinkedHashMap<>();
        LinkedHashMap collectMap = LanvivikParsing.readResultMap(json, "msgcollectresult");
        LinkedHashMap shareMap = LanvivikParsing.readResultMap(json, "msgshareresult");
        LinkedHashMap hateMap = LanvivikParsing.readResultMap(json, "msghateresult");
        // Each title entry is a map with optional cuid, title, short_title and titlecolor keys.
        // titleIndex maps a cuid to that entry's position in titles.
        ArrayList titles = new ArrayList<>();
        LinkedHashMap titleIndex = new LinkedHashMap<>();
        String titleJson = json.w("titlejson", "");
        Intrinsics.checkNotNull(titleJson);
        // Stays 0 when titlejson is empty or fails to parse, and then serves only as the fallback
        // for cuidVersion.
        int titleVersion = 0;
        if (titleJson.length() > 0) {
            app.json.JsonObject titleObject;
            try {
                // the title list may arrive wrapped in a JSON string literal
                if (StringsKt.startsWith(titleJson, "\"", false) && StringsKt.endsWith(titleJson, "\"", false)) {
                    try {
                        // Wrapping the quoted text in brackets makes it a one-element JSON array,
                        // so parsing it undoes the string escaping. An empty result keeps the
                        // original text, and a parse failure tries the object wrapper next.
                        String unwrapped = new app.json.JsonArray("[" + titleJson + "]").k(0);
                        if (unwrapped.length() > 0) {
                            titleJson = unwrapped;
                        }
                    } catch (Exception ex) {
                        try {
                            // Second attempt: the quoted text becomes the value of a one-key
                            // object. If this also fails, titleJson is left as it was and parsed
                            // directly below.
                            String unwrapped = new app.json.JsonObject("{\"value\":" + titleJson + "}").j("value");
                            if (unwrapped.length() > 0) {
                                titleJson = unwrapped;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                // A parse failure here jumps to the catch, leaving titleObject null and
                // titleVersion at 0, so no titles are read.
                app.json.JsonObject parsedTitles = new app.json.JsonObject(titleJson);
                Object versionValue = parsedTitles.n("version");
                int version;
                // Coerces the version: a number is truncated (2.9 gives 2), a numeric string is
                // parsed ("3" gives 3), a non-numeric string gives 0, true gives 1, and false or
                // any other type gives 0.
                if (versionValue != null) {
                    if (versionValue instanceof Number) {
                        version = ((Number) versionValue).intValue();
                    } else if (versionValue instanceof String) {
                        Integer parsedVersion = StringsKt.toIntOrNull((String) versionValue);
                        if (parsedVersion != null) {
                            version = parsedVersion;
                        } else {
                            version = 0;
                        }
                    } else if (versionValue instanceof Boolean && (Boolean) versionValue) {
                        version = 1;
                    } else {
                        version = 0;
                    }
                } else {
                    version = 0;
                }
                titleVersion = version;
                titleObject = parsedTitles;
            } catch (Exception ex) {
                titleObject = null;
            }
            if (titleObject != null) {
                try {
                    app.json.JsonArray titleArray = titleObject.r("titles");
                    if (titleArray != null) {
                        titles.clear();
                        titleIndex.clear();
                        // Iterates by index over the array's backing list; any exception inside,
                        // including from an entry, lands in the outer catch and stops the loop.
                        int size = titleArray.a.size();
                        for (int index = 0; index < size; index++) {
                            Object item = titleArray.get(index);
                            app.json.JsonObject titleItem;
                            // An entry may be a JSON object or a string holding one. A string that
                            // fails to parse is skipped silently, as is any other type.
                            if (item instanceof String) {
                                try {
                                    titleItem = new app.json.JsonObject((String) item);
                                } catch (Exception ex) {
                                    titleItem = null;
                                }
                            } else if (item instanceof app.json.JsonObject) {
                                titleItem = (app.json.JsonObject) item;
                            } else {
                                titleItem = null;
                            }
                            if (titleItem != null) {
                                Map titleEntry = new LinkedHashMap<>();
                                Object cuidValue = titleItem.n("cuid");
                                // The cuid is coerced with the same rules as the version above:
                                // numbers truncated, numeric strings parsed, true to 1, anything
                                // else 0.
                                if (cuidValue != null) {
                                    int entryCuid;
                                    if (cuidValue instanceof Number) {
                                        entryCuid = ((Number) cuidValue).intValue();
                                    } else if (cuidValue instanceof String) {
                                        Integer parsedCuid = StringsKt.toIntOrNull((String) cuidValue);
                                        if (parsedCuid != null) {
                                            entryCuid = parsedCuid;
                                        } else {
                                            entryCuid = 0;
                                        }
                                    } else if (cuidValue instanceof Boolean && (Boolean) cuidValue) {
                                        entryCuid = 1;
                                    } else {
                                        entryCuid = 0;
                                    }
                                    titleEntry.put("cuid", new Integer(entryCuid));
                                    // The index is the entry's position in titles, so skipped
                                    // items are not counted. A repeated cuid keeps the last
                                    // index, and an entry without a cuid is listed but not
                                    // indexed.
                                    titleIndex.put(new Integer(entryCuid), new Integer(titles.size()));
                                }
                                // The title fields are copied as strings only when present, so an
                                // entry can lack any of these keys and readers of titles must
                                // allow for that.
                                Object entryTitle = titleItem.n("title");
                                if (entryTitle != null) {
                                    titleEntry.put("title", entryTitle.toString());
                                }
                                Object entryShortTitle = titleItem.n("short_title");
                                if (entryShortTitle != null) {
                                    titleEntry.put("short_title", entryShortTitle.toString());
                                }
                                Object entryTitleColor = titleItem.n("titlecolor");
                                if (entryTitleColor != null) {
                                    titleEntry.put("titlecolor", entryTitleColor.toString());
                                }
                                // Added even without a cuid, which is why titles can be longer
                                // than titleIndex.
                                titles.add(titleEntry);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // a failing entry ends the title list; entries read so far are kept
                }
            }
        }
        // A non-positive cuidversion falls back to the version from the title list, so 0 with a
        // title list at version 4 gives 4.
        int cuidVersion = json.q(0, "cuidversion");
        if (cuidVersion <= 0) {
            cuidVersion = titleVersion;
        }
        boolean hasRecommend;
        // Presence of either key is enough, whatever its value, and it selects one of the two ways
        // of filling navigation below.
        if (!fields.containsKey("recommend_items") && !fields.containsKey("recommend_items_prev")) {
            hasRecommend = false;
        } else {
            hasRecommend = true;
        }
        int hasMorePrev;
        int hasMore;
        int prevTopicId;
        int nextTopicId;
        if (hasRecommend) {
            // In server mode the navigation fields are read directly from the response and the
            // title list parsed above is kept.
            if (controller.recommendFromServer) {
                int currentTopicId = json.q(json.q(0, "cuid"), "current_topic_id");
                if (currentTopicId > 0) {
                    // cuid is replaced only by a positive current topic id, so the value read
                    // earlier stands otherwise.
                    cuid = currentTopicId;
                }
                hasMorePrev = json.q(0, "has_more_prev");
                hasMore = json.q(0, "has_more");
                prevTopicId = json.q(0, "prev_topic_id");
                nextTopicId = json.q(0, "next_topic_id");
            } else {
                // In local mode the controller derives the navigation, and its titles and index
                // replace the ones parsed from titlejson entirely.
                RecommendTopics recommendTopics = LanvivikViewController.parseRecommendTopics(controller, json, title);
                titles.clear();
                titles.addAll(recommendTopics.titles);
                titleIndex.clear();
                titleIndex.putAll(recommendTopics.titleIndex);
                int currentTopicId = recommendTopics.currentTopicId;
                if (currentTopicId > 0) {
                    cuid = currentTopicId;
                }
                hasMorePrev = recommendTopics.hasMorePrev;
                hasMore = recommendTopics.hasMore;
                prevTopicId = recommendTopics.prevTopicId;
                nextTopicId = recommendTopics.nextTopicId;
            }
        } else {
            // Without recommendation keys every navigation field is 0, meaning no previous or next
            // topic.
            hasMorePrev = 0;
            hasMore = 0;
            prevTopicId = 0;
            nextTopicId = 0;
        }
        Object totalLikesValue = json.n("totallikes");
        int totalLikes;
        // Only an Integer or a numeric string is accepted; a Long, a Double or an unparsable
        // string gives 0.
        if (totalLikesValue instanceof Integer) {
            totalLikes = ((Number) totalLikesValue).intValue();
        } else if (totalLikesValue instanceof String) {
            Integer parsedTotal = StringsKt.toIntOrNull((String) totalLikesValue);
            if (parsedTotal != null) {
                totalLikes = parsedTotal;
            } else {
                totalLikes = 0;
            }
        } else {
            totalLikes = 0;
        }
        ArrayList messages = new ArrayList<>();
        app.json.JsonArray listArray = json.r("list");
        if (listArray != null) {
            int size = listArray.a.size();
            for (int index = 0; index < size; index++) {
                Object item = listArray.get(index);
                app.json.JsonObject message;
                if (item instanceof String) {
                    // Unlike title entries, a string entry that is not valid JSON is not caught
                    // here, so the exception leaves invokeSuspend and no state is returned.
                    message = new app.json.JsonObject((String) item);
                } else if (item instanceof app.json.JsonObject) {
                    message = (app.json.JsonObject) item;
                } else {
                    message = null;
                }
                if (message != null) {
                    String type = message.w("type", "");
                    String contentType = message.w("type1", "");
                    Object urlValue = message.n("url");
                    String url;
                    // A url or text given as an Integer is turned into its decimal text; any other
                    // non-string type, including Long, becomes "".
                    if (urlValue instanceof String) {
                        url = (String) urlValue;
                    } else if (urlValue instanceof Integer) {
                        url = String.valueOf(((Number) urlValue).intValue());
                    } else {
                        url = "";
                    }
                    Object textValue = message.n("text");
                    String text;
                    if (textValue instanceof String) {
                        text = (String) textValue;
                    } else if (textValue instanceof Integer) {
                        text = String.valueOf(((Number) textValue).intValue());
                    } else {
                        text = "";
                    }
                    boolean isMessage = Intrinsics.areEqual(type, "message");
                    // "message" and "guanli" entries pass; "guanlirevoke" only for this user's own text or images
                    if (!isMessage && !Intrinsics.areEqual(type, "guanli") && (!Intrinsics.areEqual(type, "guanlirevoke") || StringsKt.isBlank(myFakeId)
                            || (!Intrinsics.areEqual(message.w("fakeid", ""), myFakeId)
                            || !CollectionsKt.listOf(new String[]{"text", "image", "multi_image"}).contains(contentType)))) {
                        continue;
                    }
                    // Every built item carries this time, and the oldest one among kept messages
                    // becomes oldestTime.
                    double time = message.p("time", 0.0);
                    LanvivikItem messageItem;
                    // The content type picks the builder: "image", "multi_image" and "text"
                    // produce items, and any other value leaves messageItem null so the entry is
                    // dropped.
                    if (contentType != null) {
                        if (contentType.equals("image")) {
                            Integer width = new Integer(message.q(0, "width"));
                            // A width or height that is 0 or negative is passed as null rather
                            // than as a size.
                            Integer imageWidth = width.intValue() > 0 ? width : null;
                            Integer height = new Integer(message.q(0, "height"));
                            Integer imageHeight = height.intValue() > 0 ? height : null;
                            String id = message.w("id", "");
                            Intrinsics.checkNotNullExpressionValue(id, "optString(...)");
                            String cuidText = message.w("cuid", "");
                            Intrinsics.checkNotNullExpressionValue(cuidText, "optString(...)");
                            int senderCuid = controller.parseCuid(cuidText);
                            String fakeId = message.w("fakeid", "");
                            Intrinsics.checkNotNullExpressionValue(fakeId, "optString(...)");
                            int messageLikes = message.q(0, "likes");
                            Integer messageThenum = new Integer(message.q(0, "thenum"));
                            if (messageThenum.intValue() <= 0) {
                                messageThenum = null;
                            }
                            // A thenum of 0 or less is passed to the controller as null, and the
                            // controller's result is what the item stores.
                            Integer resolvedThenum = controller.resolveThenum(messageThenum);
                            String name = message.w("name", "");
                            Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                            Integer extraFlag = com.bumptech.glide.c_2.T(message);
                            String avatar = message.w("avatar", "");
                            Intrinsics.checkNotNullExpressionValue(avatar, "optString(...)");
                            String caption = message.w("text", "");
                            Intrinsics.checkNotNull(caption);
                            // An empty caption is stored as null, so an image with no text has no
                            // text field.
                            String imageText = caption.length() > 0 ? caption : null;
                            kotlin.text.Regex pattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                            String imageUrl = ImageUrlUtils.normalizeUrl(url);
                            String referenceType = message.w("reference_type", null);
                            String referenceId = message.w("reference_id", null);
                            String referenceName = message.w("reference_name", null);
                            Integer referenceThenumValue = new Integer(message.q(0, "refthenum"));
                            if (referenceThenumValue.intValue() <= 0) {
                                referenceThenumValue = null;
                            }
                            Integer referenceThenum = controller.resolveThenum(referenceThenumValue);
                            String referenceContentType = message.w("reference_content_type", null);
                            String referenceTextValue = message.w("reference_text", "");
                            Intrinsics.checkNotNull(referenceTextValue);
                            String referenceText = !StringsKt.isBlank(referenceTextValue) ? referenceTextValue : null;
                            String referenceUrlValue = message.w("reference_url", "");
                            Intrinsics.checkNotNull(referenceUrlValue);
                            // A blank reference url or the literal string "null" means no
                            // reference image, and only a real value is normalized.
                            if (StringsKt.isBlank(referenceUrlValue) || referenceUrlValue.equals("null")) {
                                referenceUrlValue = null;
                            }
                            String referenceUrl = referenceUrlValue != null ? ImageUrlUtils.normalizeUrl(referenceUrlValue) : null;
                            Integer referenceWidthValue = new Integer(message.q(0, "reference_image_width"));
                            Integer referenceWidth = referenceWidthValue.intValue() > 0 ? referenceWidthValue : null;
                            Integer referenceHeightValue = new Integer(message.q(0, "reference_image_height"));
                            Integer referenceHeight = referenceHeightValue.intValue() > 0 ? referenceHeightValue : null;
                            Integer level = LanvivikViewController.readMessageLevel(message);
                            Integer likesValue = new Integer(messageLikes);
                            // Positional constructor: the order here must match LanvivikItem's
                            // parameters exactly, and the item type is fixed to "image" whatever
                            // type the entry had.
                            messageItem = new LanvivikItem(id, senderCuid, likesValue, null, null, fakeId, resolvedThenum, name, avatar,
                                    time, "image", imageText, imageUrl, imageWidth, imageHeight, null, null, referenceType,
                                    referenceId, referenceName, referenceThenum, referenceText, referenceUrl,
                                    referenceContentType, referenceWidth, referenceHeight, null, null, null, null, level,
                                    extraFlag, -67010536, 1);
                        } else if (contentType.equals("multi_image")) {
                            String cuidText = message.w("cuid", "");
                            Intrinsics.checkNotNullExpressionValue(cuidText, "optString(...)");
                            // Multi-image entries are built entirely by the controller from the
                            // raw message, its time, the parsed sender cuid and the url.
                            messageItem = controller.parseMultiImageMessage(message, time, controller.parseCuid(cuidText), url);
                        } else if (contentType.equals("text")) {
                            // Only "guanli" reaches this branch, given the filter above. Its item
                            // keeps its original type and carries no reference fields, while
                            // "message" and "guanlirevoke" text items below are typed "text" and
                            // include the reference data.
                            if (!Intrinsics.areEqual(type, "message") && !Intrinsics.areEqual(type, "guanlirevoke")) {
                                String id = message.w("id", "");
                                Intrinsics.checkNotNullExpressionValue(id, "optString(...)");
                                String cuidText = message.w("cuid", "");
                                Intrinsics.checkNotNullExpressionValue(cuidText, "optString(...)");
                                int senderCuid = controller.parseCuid(cuidText);
                                String fakeId = message.w("fakeid", "");
                                Intrinsics.checkNotNullExpressionValue(fakeId, "optString(...)");
                                int messageLikes = message.q(0, "likes");
                                Integer messageThenum = new Integer(message.q(0, "thenum"));
                                if (messageThenum.intValue() <= 0) {
                                    messageThenum = null;
                                }
                                Integer resolvedThenum = controller.resolveThenum(messageThenum);
                                String name = message.w("name", "");
                                Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                                Integer extraFlag = com.bumptech.glide.c_2.T(message);
                                String avatar = message.w("avatar", "");
                                Intrinsics.checkNotNullExpressionValue(avatar, "optString(...)");
                                Integer level = LanvivikViewController.readMessageLevel(message);
                                Integer likesValue = new Integer(messageLikes);
                                // Uses the same trailing constants as the "text" build below but
                                // differs from the image build; keep them consistent if the
                                // constructor changes.
                                messageItem = new LanvivikItem(id, senderCuid, likesValue, null, null, fakeId, resolvedThenum, name,
                                        avatar, time, type, text, null, null, null, null, null, null, null, null, null, null,
                                        null, null, null, null, null, null, null, null, level, extraFlag, -67006440, 1);
                            } else {
                                // Handles "message" and "guanlirevoke" text entries, reading the
                                // same reference fields as the image branch so a reply can show
                                // what it quotes.
                                String id = message.w("id", "");
                                Intrinsics.checkNotNullExpressionValue(id, "optString(...)");
                                String cuidText = message.w("cuid", "");
                                Intrinsics.checkNotNullExpressionValue(cuidText, "optString(...)");
                                int senderCuid = controller.parseCuid(cuidText);
                                int messageLikes = message.q(0, "likes");
                                String fakeId = message.w("fakeid", "");
                                Intrinsics.checkNotNullExpressionValue(fakeId, "optString(...)");
                                Integer messageThenum = new Integer(message.q(0, "thenum"));
                                if (messageThenum.intValue() <= 0) {
                                    messageThenum = null;
                                }
                                Integer resolvedThenum = controller.resolveThenum(messageThenum);
                                String name = message.w("name", "");
                                Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                                Integer extraFlag = com.bumptech.glide.c_2.T(message);
                                String avatar = message.w("avatar", "");
                                Intrinsics.checkNotNullExpressionValue(avatar, "optString(...)");
                                String referenceType = message.w("reference_type", null);
                                String referenceId = message.w("reference_id", null);
                                String referenceName = message.w("reference_name", null);
                                Integer referenceThenumValue = new Integer(message.q(0, "refthenum"));
                                if (referenceThenumValue.intValue() <= 0) {
                                    referenceThenumValue = null;
                                }
                                Integer referenceThenum = controller.resolveThenum(referenceThenumValue);
                                String referenceContentType = message.w("reference_content_type", null);
                                String referenceTextValue = message.w("reference_text", "");
                                Intrinsics.checkNotNull(referenceTextValue);
                                // A blank reference text becomes null, so whitespace-only quotes
                                // are not shown.
                                String referenceText = !StringsKt.isBlank(referenceTextValue) ? referenceTextValue : null;
                                String referenceUrlValue = message.w("reference_url", "");
                                Intrinsics.checkNotNull(referenceUrlValue);
                                if (StringsKt.isBlank(referenceUrlValue) || referenceUrlValue.equals("null")) {
                                    referenceUrlValue = null;
                                }
                                String referenceUrl;
                                if (referenceUrlValue != null) {
                                    kotlin.text.Regex pattern = ImageUrlUtils.DEFAULT_AVATAR_PATTERN;
                                    referenceUrl = ImageUrlUtils.normalizeUrl(referenceUrlValue);
                                } else {
                                    referenceUrl = null;
                                }
                                Integer referenceWidthValue = new Integer(message.q(0, "reference_image_width"));
                                Integer referenceWidth = referenceWidthValue.intValue() > 0 ? referenceWidthValue : null;
                                Integer referenceHeightValue = new Integer(message.q(0, "reference_image_height"));
                                Integer referenceHeight = referenceHeightValue.intValue() > 0 ? referenceHeightValue : null;
                                Integer level = LanvivikViewController.readMessageLevel(message);
                                Integer likesValue = new Integer(messageLikes);
                                // The item type is fixed to "text" here, so a "guanlirevoke" entry
                                // is stored as an ordinary text item.
                                messageItem = new LanvivikItem(id, senderCuid, likesValue, null, null, fakeId, resolvedThenum, name,
                                        avatar, time, "text", text, null, null, null, null, null, referenceType, referenceId,
                                        referenceName, referenceThenum, referenceText, referenceUrl, referenceContentType,
                                        referenceWidth, referenceHeight, null, null, null, null, level, extraFlag, -67006440, 1);
                            }
                        } else {
                            messageItem = null;
                        }
                    } else {
                        messageItem = null;
                    }
                    // Only visible items are kept. The raw JSON is merged into the item first, and
                    // the extras are applied to that merged result, in that order.
                    if (messageItem != null && LanvivikViewController.isMessageVisible(message, messageItem.fakeId, myFakeId)) {
                        messages.add(LanvivikViewController.applyMessageExtras(LanvivikParsing.mergeMessageJson(messageItem, message), message));
                    }
                }
            }
        }
        Double oldestTime = null;
        // Sizes the id list from the message count, so it needs no regrowth while the ids are
        // copied.
        int capacity = CollectionsKt.collectionSizeOrDefault(messages, 10);
        ArrayList ids = new ArrayList<>(capacity);
        for (LanvivikItem messageItem : (ArrayList<LanvivikItem>) messages) {
            ids.add(messageItem.itemId);
        }
        // Ids of the kept messages; every result map below is cut down to these keys, so a like or
        // collect for a hidden or dropped message is discarded.
        Set idSet = CollectionsKt.toSet(ids);
        // keep only the result entries that belong to loaded messages
        Map likeFiltered = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) likeMap.entrySet()) {
            if (idSet.contains(entry.getKey())) {
                likeFiltered.put(entry.getKey(), entry.getValue());
            }
        }
        // Each filtered map is copied into a new mutable LinkedHashMap that keeps the response
        // order of its keys.
        LinkedHashMap likes = (LinkedHashMap) MapsKt.toMutableMap(likeFiltered);
        Map otherFiltered = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) otherResultMap.entrySet()) {
            if (idSet.contains(entry.getKey())) {
                otherFiltered.put(entry.getKey(), entry.getValue());
            }
        }
        LinkedHashMap others = (LinkedHashMap) MapsKt.toMutableMap(otherFiltered);
        Map collectFiltered = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) collectMap.entrySet()) {
            if (idSet.contains(entry.getKey())) {
                collectFiltered.put(entry.getKey(), entry.getValue());
            }
        }
        LinkedHashMap collects = (LinkedHashMap) MapsKt.toMutableMap(collectFiltered);
        Map shareFiltered = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) shareMap.entrySet()) {
            if (idSet.contains(entry.getKey())) {
                shareFiltered.put(entry.getKey(), entry.getValue());
            }
        }
        LinkedHashMap shares = (LinkedHashMap) MapsKt.toMutableMap(shareFiltered);
        Map hateFiltered = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) hateMap.entrySet()) {
            if (idSet.contains(entry.getKey())) {
                hateFiltered.put(entry.getKey(), entry.getValue());
            }
        }
        LinkedHashMap hates = (LinkedHashMap) MapsKt.toMutableMap(hateFiltered);
        // Runs on the filtered collect and share maps, so counts apply only to messages in this
        // page.
        LanvivikParsing.applyCollectShareCounts(messages, collects, shares);
        // The display list is built from the kept messages plus the filtered likes and collects;
        // the share and hate maps go only into the returned state.
        List displayList = LanvivikViewController.buildDisplayList(messages, likes, collects);
        Iterator timeIterator = messages.iterator();
        if (timeIterator.hasNext()) {
            // Finds the smallest time among kept messages, so times 30, 10 and 20 give 10. With no
            // messages oldestTime stays null.
            double minTime = ((LanvivikItem) timeIterator.next()).time;
            while (timeIterator.hasNext()) {
                minTime = Math.min(minTime, ((LanvivikItem) timeIterator.next()).time);
            }
            oldestTime = new Double(minTime);
        }
        // Counted on the raw list before filtering, so hidden or unknown entries do not lower the
        // count. For example, 20 raw items with one hidden still report more.
        boolean mayHaveMore = listArray != null && listArray.a.size() >= 20;
        String savedPosition = controller.pendingLastPosition;
        String restorePosition;
        // A non-empty position pending on the controller takes priority over the response.
        // Otherwise the response's position is used, or "" when it was empty or "none".
        if (savedPosition != null && savedPosition.length() != 0) {
            restorePosition = controller.pendingLastPosition;
            Intrinsics.checkNotNull(restorePosition);
        } else {
            restorePosition = lastPosition == null ? "" : lastPosition;
        }
        int latestTopicNum = json.q(0, "latesttopicnum");
        // write the current topic's titles into its entry of the title list
        if (cuid > 0 && (title.length() > 0 || shortTitle.length() > 0)) {
            StringsKt.take(title, 40);
            StringsKt.take(shortTitle, 40);
            title.equals(shortTitle);
            // The cached position is trusted only if it is a valid index into titles. After a
            // local recommend replacement, index and list come from the same source.
            Integer position = (Integer) titleIndex.get(new Integer(cuid));
            if (position == null || !CollectionsKt.getIndices(titles).contains(position)) {
                Iterator titleIterator = titles.iterator();
                int found = 0;
                // Linear fallback search: found counts entries until one whose cuid is a Number
                // equal to cuid, and becomes -1 when none matches.
                while (true) {
                    if (!titleIterator.hasNext()) {
                        found = -1;
                        break;
                    }
                    Object entryCuid = ((Map) titleIterator.next()).get("cuid");
                    Number number;
                    if (entryCuid instanceof Number) {
                        number = (Number) entryCuid;
                    } else {
                        number = null;
                    }
                    if (number != null && number.intValue() == cuid) {
                        break;
                    }
                    found++;
                }
                // When no entry has this cuid, the titles are not added as a new entry.
                if (found >= 0) {
                    // Only non-empty values overwrite, so an empty short title never erases the
                    // entry's existing one.
                    if (title.length() > 0) {
                        ((Map) titles.get(found)).put("title", title);
                    }
                    if (shortTitle.length() > 0) {
                        ((Map) titles.get(found)).put("short_title", shortTitle);
                    }
                }
            } else {
                // The cached index was in range, so the entry is updated in place with the same
                // non-empty rule.
                if (title.length() > 0) {
                    ((Map) titles.get(position)).put("title", title);
                }
                if (shortTitle.length() > 0) {
                    ((Map) titles.get(position)).put("short_title", shortTitle);
                }
            }
        }
        Intrinsics.checkNotNull(identity);
        // Positional constructor again; both the raw lastPosition, which may be null, and the
        // resolved restorePosition are passed, and the order must match LanvivikPageState.
        return new LanvivikPageState(displayList, likes, others, collects, shares, hates, newLikes, newReplies, cuClick, title,
                shortTitle, titleColor, bgUrl, firstShow, coverPickHint, rank, navigateNew, topicId, cuid, msgAnchorCuid,
                initialLp, theNum, firstVisit, lastPosition, alreadyTop, alreadyBottom, jubaoRemaining, maxReplyWords,
                maxReplyPerDay, replyRemaining, totalLikes, identity, oldestTime, mayHaveMore, restorePosition, titles,
                titleIndex, cuidVersion, bcpYz, privacyVersion, latestTopicNum, hasRecommend, hasMorePrev, hasMore,
                prevTopicId, nextTopicId);
    }
}
