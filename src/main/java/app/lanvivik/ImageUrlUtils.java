/*
 * Turns loosely typed JSON values and raw strings into image and avatar URLs. Every URL it returns
 * passes through normalizeUrl, which trims, resolves relative and protocol-relative input against
 * the static host, moves asset paths from the bare site host to the static host, and empties links
 * to the www host. parseImageList builds sorted LanvivikImageItem lists that countImages and
 * resolveAvatarUrl fall back on, and defaultAvatarUrl swaps a missing or placeholder avatar for
 * one of 46 numbered default images picked by hashing the user id. The class keeps no mutable
 * state.
 */
package app.lanvivik;

import app.campus.Navigator;

import java.net.URI;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ImageUrlUtils {
    /**
     * The pattern must match the whole file name and is case-sensitive: "default.png",
     * "default12.jpeg" and "avatar_default.webp" match, but "Default.png" and "default.gif" do
     * not.
     */
    public static final kotlin.text.Regex DEFAULT_AVATAR_PATTERN = new kotlin.text.Regex("(?:default[0-9]*|default_avatar|avatar_default)\\.(?:png|jpe?g|webp)");

    /**
     * A positive image_count wins, otherwise the list size is used, and null means neither gave a
     * count. For example, 5 gives 5, "3" gives 3 and true gives 1, while "0", "abc" or -2 fall
     * through to the list, giving 2 for a two-item list and null for an empty one.
     */
    public static Integer countImages(app.json.JsonObject jsonObject, List list) {
        Intrinsics.checkNotNullParameter(jsonObject, "json");
        Object imageCount = jsonObject.n("image_count");
        int parseJsonInt = 0;
        if (imageCount != null) {
            if (imageCount instanceof Number) {
                parseJsonInt = ((Number) imageCount).intValue();
            } else if (imageCount instanceof String) {
                Integer parsed = StringsKt.toIntOrNull((String) imageCount);
                if (parsed != null) {
                    parseJsonInt = parsed;
                }
            } else if (imageCount instanceof Boolean && (Boolean) imageCount) {
                parseJsonInt = 1;
            }
        }
        if (parseJsonInt > 0) {
            return Integer.valueOf(parseJsonInt);
        }
        if (((Collection) list).isEmpty()) {
            return null;
        }
        return Integer.valueOf(list.size());
    }

    /**
     * The match ignores case under the root locale, so "UnderReview" anywhere in the URL counts,
     * including in the query.
     */
    public static boolean isUnderReview(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String lowerCase = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return StringsKt.contains(lowerCase, "underreview", false);
    }

    /**
     * The array may be a JSON array value or a non-empty string of JSON array text; anything else,
     * or text that fails to parse, gives the empty list. Entries for which n gives no object, or
     * whose url is empty, are skipped. Width and height are clamped to zero or more, rank is kept
     * as is, and URLs are normalized before sorting with ValueComparator mode 1.
     */
    public static List parseImageList(app.json.JsonObject jsonObject, String arrayKey) {
        Intrinsics.checkNotNullParameter(jsonObject, "json");
        Intrinsics.checkNotNullParameter(arrayKey, "arrayKey");
        Object value = jsonObject.n(arrayKey);
        app.json.JsonArray jsonArray;
        if (value instanceof app.json.JsonArray) {
            jsonArray = (app.json.JsonArray) value;
        } else if (value instanceof String && ((CharSequence) value).length() != 0) {
            try {
                jsonArray = new app.json.JsonArray((String) value);
            } catch (Exception unused) {
                jsonArray = null;
            }
        } else {
            jsonArray = null;
        }
        if (jsonArray != null) {
            ArrayList values = jsonArray.a;
            // An empty array returns the shared EmptyList, but a non-empty array whose entries are
            // all skipped returns an empty sorted list instead.
            if (values.size() != 0) {
                ArrayList arrayList = new ArrayList<>();
                int size = values.size();
                for (int index = 0; index < size; index++) {
                    app.json.JsonObject item = jsonArray.n(index);
                    if (item != null) {
                        String stringOrDefault = Navigator.toStringOrDefault(item.n("url"), "");
                        if (stringOrDefault.length() != 0) {
                            arrayList.add(new LanvivikImageItem(normalizeUrl(stringOrDefault), Math.max(0, Navigator.toInt(0, item.n("width"))), Math.max(0, Navigator.toInt(0, item.n("height"))), Navigator.toInt(0, item.n("rank"))));
                        }
                    }
                }
                // sortedWith returns a new list and is stable, so items the comparator ranks equal
                // keep their array order.
                return CollectionsKt.sortedWith(arrayList, new ValueComparator(1));
            }
        }
        return kotlin.collections.EmptyList.INSTANCE;
    }

    /**
     * A real avatar is kept whatever userId is. A default is computed only when the avatar is
     * blank, "0", "null" in any case, or has a file name matching DEFAULT_AVATAR_PATTERN, and that
     * needs a userId that parses to a positive number; otherwise the result is "".
     */
    public static String defaultAvatarUrl(String avatar, String userId) {
        try {
            Intrinsics.checkNotNullParameter(avatar, "avatar");
            Intrinsics.checkNotNullParameter(userId, "userId");
            String trimmedAvatar = StringsKt.trim(avatar).toString();
            Object path;
            try {
                path = new URI(trimmedAvatar).getPath();
            } catch (Throwable th) {
                path = com.bumptech.glide.c_2.n(th);
            }
            // When the parse result is a Result.Failure, pathString falls back to empty. An empty
            // file name never matches the pattern, so such a non-blank avatar is kept rather than
            // replaced.
            boolean failed = path instanceof kotlin.Result.Failure;
            Long validUserId = null;
            String pathString = (String) (failed ? null : path);
            if (pathString == null) {
                pathString = "";
            }
            int length = trimmedAvatar.length();
            int padIndex = 1;
            boolean useDefault;
            if (length != 0 && !trimmedAvatar.equals("0") && !trimmedAvatar.equalsIgnoreCase("null")) {
                // A path without '/' is used whole; "/a/b/default3.png" gives "default3.png".
                String fileName = StringsKt.substringAfterLast(pathString, '/', pathString);
                useDefault = DEFAULT_AVATAR_PATTERN.matches(fileName);
            } else {
                useDefault = true;
            }
            Long parsedUserId = StringsKt.toLongOrNull(userId);
            long hash = 0L;
            if (parsedUserId != null && parsedUserId.longValue() > 0L) {
                validUserId = parsedUserId;
            }
            if (!useDefault) {
                return normalizeUrl(trimmedAvatar);
            }
            if (validUserId == null) {
                return "";
            }
            // Hashing "default-avatar|" plus the id makes the choice repeatable, so the same user
            // always gets the same default image.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = ("default-avatar|" + validUserId).getBytes(kotlin.text.Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            Intrinsics.checkNotNull(digest);
            // take the first four bytes of the digest
            Object firstBytes = kotlin.collections.EmptyList.INSTANCE;
            ArrayList list;
            // A SHA-256 digest is 32 bytes long, so this branch runs and keeps the first four
            // bytes.
            if (4 < digest.length) {
                list = new ArrayList<>(4);
                firstBytes = list;
                int count = 0;
                for (byte b : digest) {
                    list.add(Byte.valueOf(b));
                    if (++count == 4) {
                        break;
                    }
                }
            } else {
                int digestLength = digest.length;
                if (digestLength != 0) {
                    if (digestLength != 1) {
                        list = new ArrayList<>(digest.length);
                        firstBytes = list;
                        for (byte b : digest) {
                            list.add(Byte.valueOf(b));
                        }
                    } else {
                        firstBytes = M4.l_2.K(digest[0]);
                    }
                }
            }
            Iterator iterator = ((Iterable) firstBytes).iterator();
            while (iterator.hasNext()) {
                // Each byte is masked to 0..255 and shifted in big-endian, giving a non-negative
                // value below 2^32; the bytes 00 00 01 00 give 256.
                hash = hash << 8 | ((Number) iterator.next()).byteValue() & 0xffL;
            }
            // The remainder maps the hash into 1..46: 256 % 46 is 26, so the index is "27", and a
            // hash of 5 gives "6".
            String defaultIndex = String.valueOf(hash % 46 + 1L);
            Intrinsics.checkNotNullParameter(defaultIndex, "<this>");
            // left-pad the index with zeros to two digits
            CharSequence paddedIndex;
            // A two-digit index is kept as is, and a single digit such as "6" becomes "06", naming
            // 06.webp under the default-v2 portrait path.
            if (2 <= defaultIndex.length()) {
                paddedIndex = defaultIndex.subSequence(0, defaultIndex.length());
            } else {
                StringBuilder builder = new StringBuilder(2);
                int padCount = 2 - defaultIndex.length();
                if (1 <= padCount) {
                    while (true) {
                        builder.append('0');
                        if (padIndex == padCount) {
                            break;
                        }
                        padIndex++;
                    }
                }
                builder.append((CharSequence) defaultIndex);
                paddedIndex = builder;
            }
            return normalizeUrl("/upload/user/portrait/default-v2/" + paddedIndex.toString() + ".webp");
        } catch (Throwable thrown) {
            // rethrow lets the checked exception from MessageDigest.getInstance, or anything else
            // thrown above, leave unwrapped without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Only an empty content falls back to the first item's url, used as stored, or "" for an empty
     * list. Any other content, even whitespace, goes through normalizeUrl, so " " yields "".
     */
    public static String resolveAvatarUrl(String content, List list) {
        Intrinsics.checkNotNullParameter(content, "content");
        if (content.length() == 0) {
            LanvivikImageItem lanvivikImageItem = (LanvivikImageItem) CollectionsKt.firstOrNull(list);
            String url;
            if (lanvivikImageItem != null) {
                url = lanvivikImageItem.url;
            } else {
                url = null;
            }
            return url == null ? "" : url;
        }
        return normalizeUrl(content);
    }

    /** The avatar pattern under the name the chat sync reads. */
    public static final kotlin.text.Regex pattern = DEFAULT_AVATAR_PATTERN;

    /** normalizeUrl under the name the chat sync calls. */
    public static String buildUrl(String path) {
        return normalizeUrl(path);
    }

    /**
     * The trimmed input comes back unchanged when it is empty, when it is an absolute URL outside
     * the asset rewrite, or when URI cannot parse it as absolute.
     */
    public static String normalizeUrl(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        String trimmed = StringsKt.trim(path).toString();
        if (trimmed.length() == 0) {
            return trimmed;
        }
        if (!StringsKt.startsWith(trimmed, "/__test/", false) && StringsKt.startsWith(trimmed, "https://static.campus.example/__test/", false)) {
            StringsKt.removePrefix(trimmed, "https://static.campus.example");
        }
        String rawPath = null;
        Object host;
        try {
            // The host is lowercased here, so the www host in any letter case is emptied below,
            // while the later bare-host test is case-sensitive.
            String uriHost = new URI(trimmed).getHost();
            if (uriHost != null) {
                host = uriHost.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(host, "toLowerCase(...)");
            } else {
                host = null;
            }
        } catch (Throwable th) {
            host = com.bumptech.glide.c_2.n(th);
        }
        boolean blockedHost = Intrinsics.areEqual(host instanceof kotlin.Result.Failure ? null : host, "www.campus.example");
        if (blockedHost) {
            return "";
        }
        // Protocol-relative input such as "//x/a.png" gets https. This runs before the scheme test
        // because "//" carries no scheme.
        if (StringsKt.startsWith(trimmed, "//", false)) {
            return "https:".concat(trimmed);
        }
        if (!StringsKt.startsWith(trimmed, "http://", true) && !StringsKt.startsWith(trimmed, "https://", true)) {
            if (StringsKt.startsWith(trimmed, "/", false)) {
                // Relative input is resolved against the static base with its trailing slashes
                // trimmed; only input without a leading slash passes the extra "/" argument.
                return androidx.activity.result.d_2.m(StringsKt.trimEnd("https://static.campus.example", '/'), trimmed);
            }
            return androidx.activity.result.d_2.n(StringsKt.trimEnd("https://static.campus.example", '/'), "/", trimmed);
        }
        Object parsed;
        try {
            parsed = new URI(trimmed);
        } catch (Throwable th2) {
            parsed = com.bumptech.glide.c_2.n(th2);
        }
        URI uri = (URI) (parsed instanceof kotlin.Result.Failure ? null : parsed);
        boolean areEqual = Intrinsics.areEqual(uri != null ? uri.getHost() : null, "campus.example");
        String uriPath;
        boolean assetPath;
        // "/upload" and "/static" match exactly or as a prefix followed by a slash, so
        // "/uploads/x" does not qualify.
        if (uri != null && (uriPath = uri.getPath()) != null && (uriPath.equals("/upload")
                || StringsKt.startsWith(uriPath, "/upload/", false) || uriPath.equals("/static") || StringsKt.startsWith(uriPath, "/static/", false))) {
            assetPath = true;
        } else {
            assetPath = false;
        }
        if (areEqual && assetPath) {
            // The raw getters keep the original percent-encoding: "/upload/a%20b.png?w=2#t" on the
            // bare host becomes that same path, query and fragment on the static base.
            StringBuilder sb = new StringBuilder();
            if (uri != null) {
                rawPath = uri.getRawPath();
            }
            sb.append(rawPath != null ? rawPath : "");
            if (uri != null) {
                String rawQuery = uri.getRawQuery();
                if (rawQuery != null) {
                    sb.append('?');
                    sb.append(rawQuery);
                }
            }
            if (uri != null) {
                String rawFragment = uri.getRawFragment();
                if (rawFragment != null) {
                    sb.append('#');
                    sb.append(rawFragment);
                }
            }
            String relative = sb.toString();
            Intrinsics.checkNotNullExpressionValue(relative, "toString(...)");
            trimmed = androidx.activity.result.d_2.m(StringsKt.trimEnd("https://static.campus.example", '/'), relative);
        }
        return trimmed;
    }

    /**
     * The cast to T is erased at runtime, so the Throwable passed in is thrown as is. The
     * RuntimeException return type only lets callers write throw rethrow(...); the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
