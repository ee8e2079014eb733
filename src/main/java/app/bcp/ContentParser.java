/*
 * Turns message JSON into YanzhengMessage objects: parseMedia reads a message's author, text,
 * media URL, size, type and images, and fillReferences fills the quoted-reference fields on such a
 * message, either from its own ref keys or from the referenced message found by its refid. Both
 * rely on parseImages, which reads an image list from the first key that yields one, and on
 * parseRefImages, which pairs that list with a count. Relative paths are made absolute by adding
 * the file host prefix and turning escaped "\/" into "/", the same rewrite toAbsoluteUrl offers on
 * its own. isUnderReviewImage detects the review placeholder image by its path.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.YanzhengMessage;
import app.campus.Navigator;

import android.graphics.Color;

import com.lordetor.qlb.pages.Bcp.YanzhengImageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ContentParser {

    /**
     * Fourteen colors, parsed from hex strings once when the class loads, so valid indexes are 0
     * to 13.
     */
    public static final int[] palette = {
            Color.parseColor("#007AFF"), Color.parseColor("#34C759"), Color.parseColor("#FF9500"), Color.parseColor("#FF3B30"),
            Color.parseColor("#AF52DE"), Color.parseColor("#5AC8FA"), Color.parseColor("#00C7BE"), Color.parseColor("#FFCC00"),
            Color.parseColor("#5856D6"), Color.parseColor("#30D158"), Color.parseColor("#FF6482"), Color.parseColor("#64D2FF"),
            Color.parseColor("#BF5AF2"), Color.parseColor("#FF9F0A")};

    /**
     * Writes refText, refUrl, refAuthor, refImages and refImageCount on yanzhengMessage.
     * jsonObject is the message's own JSON. The referenced message is looked up in jsonArray, or
     * else in jsonObject2 under the ids held in list. Nothing is written unless refid is positive
     * or the message carries at least one of the five ref keys.
     */
    public static final void fillReferences(
            YanzhengMessage yanzhengMessage, app.json.JsonObject jsonObject,
            app.json.JsonArray jsonArray, List list, app.json.JsonObject jsonObject2) {
        HashMap hashMap = jsonObject.a;
        // Only the presence of a key counts here, so a key with an empty value still lets the
        // method proceed.
        boolean hasRefFields = hashMap.containsKey("refauthor") || hashMap.containsKey("reftext")
                || hashMap.containsKey("refurl")
                || hashMap.containsKey("ref_images")
                || hashMap.containsKey("reference_images");
        int refId = yanzhengMessage.refid;
        if (refId > 0 || hasRefFields) {
            Pair pair2ParseRefImages = parseRefImages(jsonObject);
            List list2 = (List) pair2ParseRefImages.getFirst();
            Integer num = (Integer) pair2ParseRefImages.getSecond();
            boolean zContainsKey = hashMap.containsKey("refauthor");
            String str = null;
            String strValueOf = null;
            // Own fields win: if refauthor, reftext or refurl is present, or the own ref image
            // list is non-empty, the referenced message is never consulted. An image key whose
            // list is empty does not count, so such a message falls through to the refid lookup.
            if (zContainsKey || hashMap.containsKey("reftext") || hashMap.containsKey("refurl")
                    || !((Collection) list2).isEmpty()) {
                // Coerces refauthor to an int. Numbers are truncated, numeric strings are parsed
                // ("12" gives 12, "abc" gives 0), true gives 1 and anything else gives 0. The next
                // step maps 0 or below to null.
                Object obj = jsonObject.n("refauthor");
                int refAuthor;
                if (obj instanceof Number) {
                    refAuthor = ((Number) obj).intValue();
                } else if (obj instanceof String) {
                    Integer parsed = StringsKt.toIntOrNull((String) obj);
                    refAuthor = parsed != null ? parsed : 0;
                } else if (obj instanceof Boolean && (Boolean) obj) {
                    refAuthor = 1;
                } else {
                    refAuthor = 0;
                }
                Integer num2 = refAuthor <= 0 ? null : Integer.valueOf(refAuthor);
                Object obj2 = jsonObject.n("reftext");
                // reftext is kept when it is a non-empty string other than "<null>", or an
                // Integer, which becomes its decimal string. Other types, such as Long or Double,
                // give null.
                String newString = obj2 instanceof String ? ((CharSequence) obj2).length() != 0 && !Intrinsics.areEqual(obj2, "<null>") ? (String) obj2 : null : obj2 instanceof Integer ? String.valueOf(((Number) obj2).intValue()) : null;
                String refUrl = jsonObject.w("refurl", "");
                Intrinsics.checkNotNull(refUrl);
                // An empty string, "null" and "<null>" all mean there is no URL.
                if (refUrl.length() > 0 && !refUrl.equals("null") && !refUrl.equals("<null>")) {
                    str = refUrl;
                }
                // Example: "img\/a.png" becomes the file host prefix followed by "img/a.png". A
                // value starting with "http", which includes "https", is kept as it is, escapes
                // included.
                if (str != null && str.length() != 0 && !StringsKt.startsWith(str, "http", false)) {
                    str = "https://files.campus.example/" + StringsKt.replace(str, "\\/", "/", false);
                }
                // An empty list becomes null so it does not overwrite images already on the
                // message.
                if (list2.isEmpty()) {
                    list2 = null;
                }
                // The three scalar fields are always overwritten, possibly with null, while images
                // and count are set only when present.
                yanzhengMessage.refText = newString;
                yanzhengMessage.refUrl = str;
                yanzhengMessage.refAuthor = num2;
                if (list2 != null) {
                    yanzhengMessage.refImages = list2;
                }
                if (num != null) {
                    yanzhengMessage.refImageCount = num;
                }
                return;
            }
            // Reached only when the message has no own reference data; without a positive refid
            // there is nothing to look up, so the message is left untouched.
            if (refId <= 0) {
                return;
            }
            // No reference fields of its own: take them from the referenced message
            int i2 = refId - 1;
            // refid is 1-based, so refid 3 reads index 2. The array is used only when jsonArray is
            // given, list is null and the index is in range. Otherwise the id at that index of
            // list is looked up in jsonObject2. When neither source fits, for example when refid
            // is past the end, referenced is null and nothing is written.
            app.json.JsonObject referenced = (jsonArray == null || list != null || i2 < 0 || i2 >= jsonArray.a.size()) ? (jsonObject2 == null || list == null || i2 < 0 || i2 >= list.size()) ? null : jsonObject2.s((String) list.get(i2)) : jsonArray.n(i2);
            if (referenced != null) {
                // Unlike reftext above, the referenced text is rejected only when empty, so
                // "<null>" is kept as text.
                Object obj3 = referenced.n("text");
                if (obj3 instanceof String) {
                    if (((CharSequence) obj3).length() != 0) {
                        strValueOf = (String) obj3;
                    }
                } else if (obj3 instanceof Integer) {
                    strValueOf = String.valueOf(((Number) obj3).intValue());
                }
                String url = referenced.w("url", "");
                Intrinsics.checkNotNull(url);
                // Here only an empty string and "null" are rejected; "<null>" passes and gets the
                // prefix.
                if (url.length() <= 0 || url.equals("null")) {
                    url = null;
                }
                if (url != null && url.length() != 0 && !StringsKt.startsWith(url, "http", false)) {
                    url = "https://files.campus.example/" + StringsKt.replace(url, "\\/", "/", false);
                }
                // Same coercion as for refauthor, applied to the referenced message's plain author
                // key.
                Object authorValue = referenced.n("author");
                int authorId;
                if (authorValue instanceof Number) {
                    authorId = ((Number) authorValue).intValue();
                } else if (authorValue instanceof String) {
                    Integer parsed = StringsKt.toIntOrNull((String) authorValue);
                    authorId = parsed != null ? parsed : 0;
                } else if (authorValue instanceof Boolean && (Boolean) authorValue) {
                    authorId = 1;
                } else {
                    authorId = 0;
                }
                Integer num3 = authorId <= 0 ? null : Integer.valueOf(authorId);
                // The referenced message's ref_images or reference_images, not its images key,
                // supply refImages.
                Pair pair2ParseRefImages2 = parseRefImages(referenced);
                List list3 = (List) pair2ParseRefImages2.getFirst();
                Integer num4 = (Integer) pair2ParseRefImages2.getSecond();
                if (list3.isEmpty()) {
                    list3 = null;
                }
                yanzhengMessage.refText = strValueOf;
                yanzhengMessage.refUrl = url;
                yanzhengMessage.refAuthor = num3;
                if (list3 != null) {
                    yanzhengMessage.refImages = list3;
                }
                if (num4 != null) {
                    yanzhengMessage.refImageCount = num4;
                }
            }
        }
    }

    /**
     * Returns null for null or blank input. Otherwise it returns the trimmed value, adding the
     * file host prefix and unescaping "\/" unless the value starts with "http". Example: "
     * a\/b.png " gives the prefix plus "a/b.png".
     */
    public static final String toAbsoluteUrl(String str) {
        String trimmed;
        if (str == null || (trimmed = StringsKt.trim(str).toString()) == null || trimmed.length() <= 0) {
            trimmed = null;
        }
        if (trimmed == null) {
            return null;
        }
        return StringsKt.startsWith(trimmed, "http", false) ? trimmed : "https://files.campus.example/" + StringsKt.replace(trimmed, "\\/", "/", false);
    }

    /**
     * Returns true when the path equals one of the two placeholder paths or ends with "/" followed
     * by one of them. The path is first trimmed, unescaped and stripped of any query and fragment.
     * Example: "x\/static\/images\/underreview.png?v=2" reduces to
     * "x/static/images/underreview.png" and matches. "mystatic/images/underreview.png" does not
     * match, because a slash must come before the suffix.
     */
    public static final boolean isUnderReviewImage(String str) {
        String trimmed;
        if (str == null || (trimmed = StringsKt.trim(str).toString()) == null || trimmed.length() <= 0) {
            trimmed = null;
        }
        if (trimmed == null) {
            return false;
        }
        String path = StringsKt.replace(trimmed, "\\/", "/", false);
        // Cutting at '?' first also drops any fragment that follows it; the '#' cut then handles a
        // fragment with no query.
        int queryIndex = StringsKt.indexOf(path, '?', 0, false);
        if (queryIndex >= 0) {
            path = path.substring(0, queryIndex);
            Intrinsics.checkNotNullExpressionValue(path, "substring(...)");
        }
        int fragmentIndex = StringsKt.indexOf(path, '#', 0, false);
        if (fragmentIndex >= 0) {
            path = path.substring(0, fragmentIndex);
            Intrinsics.checkNotNullExpressionValue(path, "substring(...)");
        }
        List suffixes = CollectionsKt.listOf(new String[]{"static/images/underreview.png", "static/images/undereview.png"});
        if ((suffixes instanceof Collection) && ((Collection) suffixes).isEmpty()) {
            return false;
        }
        Iterator it = suffixes.iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            if (path.equals(str2) || StringsKt.endsWith(path, "/" + str2, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a YanzhengMessage from one message object. Text follows the same rule as reftext: a
     * non-empty string other than "<null>", or an Integer. The URL is dropped when empty or
     * "<null>", and relative URLs get the file host prefix.
     */
    public static final YanzhengMessage parseMedia(app.json.JsonObject jsonObject) {
        String strValueOf;
        Object obj = jsonObject.n("author");
        int author = Navigator.asInt(0, obj);
        Object obj2 = jsonObject.n("text");
        if (obj2 instanceof String) {
            strValueOf = ((CharSequence) obj2).length() == 0 || Intrinsics.areEqual(obj2, "<null>") ? null : (String) obj2;
        } else {
            strValueOf = obj2 instanceof Integer ? String.valueOf(((Number) obj2).intValue()) : null;
        }
        String url = jsonObject.w("url", "");
        Intrinsics.checkNotNull(url);
        if (url.length() <= 0 || url.equals("<null>")) {
            url = null;
        }
        if (url != null && url.length() != 0 && !StringsKt.startsWith(url, "http", false)) {
            url = "https://files.campus.example/" + StringsKt.replace(url, "\\/", "/", false);
        }
        int width = Navigator.asInt(0, jsonObject.n("width"));
        int height = Navigator.asInt(0, jsonObject.n("height"));
        int refId = Navigator.asInt(0, jsonObject.n("refid"));
        String refType = jsonObject.w("reftype", "");
        Intrinsics.checkNotNull(refType);
        // An empty reftype becomes null, so an absent and an empty key look the same.
        if (refType.length() <= 0) {
            refType = null;
        }
        // images is tried before images_json, which may hold the list as a JSON string.
        List listParseImages = parseImages(jsonObject, CollectionsKt.listOf(new String[]{"images", "images_json"}));
        String typeRaw = jsonObject.w("type1", "");
        Intrinsics.checkNotNull(typeRaw);
        String str = typeRaw.length() <= 0 ? null : typeRaw;
        int imageCount = Navigator.asInt(0, jsonObject.n("image_count"));
        // The image count is a positive image_count if there is one, else the number of parsed
        // images, else null.
        Integer num = imageCount > 0 ? Integer.valueOf(imageCount) : listParseImages.isEmpty() ? null : Integer.valueOf(listParseImages.size());

        // The type is forced to multi_image when type1 already says so, or when two or more images
        // are parsed or counted. Example: type1 "image" with image_count 3 and no image list gives
        // a count of 3, and so multi_image, while the image list stays null.
        if (Intrinsics.areEqual(str, "multi_image") || ((listParseImages.size() >= 2 || (num != null ? num.intValue() : 0) >= 2))) {
            str = "multi_image";
        }
        return new YanzhengMessage(author, strValueOf, url, width, height, refId, refType, str, listParseImages.isEmpty() ? null : listParseImages, num, null, null, null, null, null);
    }

    /**
     * Tries each key of list in order and returns the first non-empty result, or an empty list
     * when no key yields one. A value may be a JsonArray or a non-empty string holding a JSON
     * array. A string that fails to parse is skipped like a missing key.
     */
    public static final List parseImages(app.json.JsonObject jsonObject, List list) {
        app.json.JsonArray jsonArray;
        List sorted;

        // The first key whose images yield a non-empty list wins
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                return kotlin.collections.EmptyList.INSTANCE;
            }
            Object obj = jsonObject.n((String) it.next());
            if (obj instanceof app.json.JsonArray) {
                jsonArray = (app.json.JsonArray) obj;
            } else if (obj instanceof String && ((CharSequence) obj).length() > 0) {
                try {
                    jsonArray = new app.json.JsonArray((String) obj);
                } catch (Exception e) {
                    jsonArray = null;
                }
            } else {
                jsonArray = null;
            }
            if (jsonArray != null) {
                ArrayList arrayList = new ArrayList();
                int size = jsonArray.a.size();
                // An object element needs a non-empty url and takes width and height clamped to at
                // least 0, plus a rank from "rank" with the index as asInt's first argument. A
                // string element gets a size of 0 by 0 and a rank equal to its index. Other
                // elements are dropped but still advance the index.
                for (int i = 0; i < size; i++) {
                    Object element = jsonArray.l(i);
                    if (element instanceof app.json.JsonObject) {
                        app.json.JsonObject jsonObject2 = (app.json.JsonObject) element;
                        String url = Navigator.asString(jsonObject2.n("url"), "");
                        if (url.length() != 0) {
                            if (!StringsKt.startsWith(url, "http", false)) {
                                url = "https://files.campus.example/" + StringsKt.replace(url, "\\/", "/", false);
                            }
                            arrayList.add(new YanzhengImageItem(url, Math.max(0, Navigator.asInt(0, jsonObject2.n("width"))), Math.max(0, Navigator.asInt(0, jsonObject2.n("height"))), Navigator.asInt(i, jsonObject2.n("rank"))));
                        }
                    } else if (element instanceof String && ((CharSequence) element).length() > 0) {
                        String str = (String) element;
                        if (!StringsKt.startsWith(str, "http", false)) {
                            str = "https://files.campus.example/" + StringsKt.replace(str, "\\/", "/", false);
                        }
                        arrayList.add(new YanzhengImageItem(str, 0, 0, i));
                    }
                }
                // Ascending and stable sort by rank, so items with equal rank keep their array
                // order.
                sorted = CollectionsKt.sortedWith(arrayList, java.util.Comparator.comparingInt(YanzhengImageItem::getRank));
            } else {
                sorted = null;
            }
            // An array whose elements all drop out counts as empty, and the next key is tried.
            if (sorted != null && !sorted.isEmpty()) {
                return sorted;
            }
        }
    }

    /**
     * Pairs the reference image list (from ref_images, else reference_images) with a count. The
     * count is a positive ref_image_count, else a positive reference_image_count, else the list
     * size if the list is non-empty, else null. Example: ref_image_count 0, reference_image_count
     * 4 and two parsed images give a count of 4.
     */
    public static final Pair parseRefImages(app.json.JsonObject jsonObject) {
        List listParseImages = parseImages(jsonObject, CollectionsKt.listOf(new String[]{"ref_images", "reference_images"}));
        int refCount = Navigator.asInt(0, jsonObject.n("ref_image_count"));
        int referenceCount = Navigator.asInt(0, jsonObject.n("reference_image_count"));
        return new Pair(listParseImages, refCount > 0 ? Integer.valueOf(refCount) : referenceCount > 0 ? Integer.valueOf(referenceCount) : listParseImages.isEmpty() ? null : Integer.valueOf(listParseImages.size()));
    }
}
