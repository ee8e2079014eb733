/*
 * Builds the emoji catalog from a bundled asset manifest or a cached catalog file, validates it,
 * and exposes the list, bitmap lookup and text span substitution. getEmojis is the entry point:
 * under the object's lock it checks the bundled manifest, fills emojiById, may adopt the cached
 * catalog, stores the result in shared fields, then calls syncAssets, which starts one
 * BackgroundTask thread at most once. Bitmaps come from hash-named cache files checked against
 * each entry's SHA-256 and size, or else from bundled drawables, and are kept in a byte-bounded
 * LRU cache. findTokenRanges drives both span application and deletion ranges that never cut a
 * token.
 */
package app.emoji

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.SpannableStringBuilder
import app.json.JsonObject
import app.data.compareVersions
import app.data.diffAgainstPrevious
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import android.util.LruCache

object EmojiManager {
    /**
     * Set together with emojis at the end of getEmojis; a non-null emojis means loading has
     * finished.
     */
    private var manifest: JsonObject? = null
    private var emojis: ArrayList<EmojiInfo>? = null
    /**
     * Holds only bundled entries, whatever catalog is selected; isBundledFile compares against it.
     */
    private var emojiById: Map<String, EmojiInfo> = emptyMap()
    /**
     * Guards syncAssets so only one background thread is ever started.
     */
    private var syncStarted = false
    // Sized in bytes: the cache holds at most 16 MiB of bitmaps.
    private val bitmapCache = object : LruCache<String, Bitmap>(16 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    // Bundled emoji id -> drawable resource id.
    @Suppress("UNCHECKED_CAST")
    private val bundledEmojiDrawables: Map<String, Int>
        get() = EmojiList.emojis as Map<String, Int>

    @Synchronized
    fun getEmojis(context: Context): List<EmojiInfo> {
        // Memoized; @Synchronized makes concurrent first callers wait for one load.
        emojis?.let { return it }
        val bundledManifest = JsonObject(
            context.assets.open("qing_emoji_manifest.json").bufferedReader().use { it.readText() }
        )
        val bundledEmojis = parseManifest(bundledManifest)
        // Sits outside the try, so a bad bundled manifest throws to the caller instead of falling
        // back.
        check(isValid(bundledManifest, bundledEmojis, 200)) { "Invalid bundled emoji manifest" }
        // Must be filled before the cached check, because isBundledFile at the completeness test
        // reads it.
        emojiById = bundledEmojis.associateBy(EmojiInfo::id)
        var selectedManifest = bundledManifest
        var selectedEmojis = bundledEmojis
        // Any exception while reading, parsing or validating the cached file leaves the bundled
        // selection in place.
        try {
            val file = File(File(context.cacheDir, "qing-emoji-v3"), "catalog.json")
            // Files that are empty or over 1 MiB are ignored.
            if (file.isFile && file.length() in 1L..1024L * 1024L) {
                val cachedManifest = JsonObject(file.readText())
                val cachedEmojis = parseManifest(cachedManifest)
                // A cached catalog may hold up to 2000 entries, against 200 for the bundled one.
                if (isValid(cachedManifest, cachedEmojis, 2000)) {
                    val comparison = compareVersions(
                        cachedManifest.getString("version"),
                        bundledManifest.getString("version")
                    )
                    // The cached catalog wins only if it is not older and every enabled image is available
                    val complete = comparison != null && comparison >= 0 &&
                        cachedEmojis.filter(EmojiInfo::enabled)
                            .all { it.isBundledFile() || decodeFile(cacheFile(context, it), it) != null }
                    // When complete, the cached list goes first and the bundled list second;
                    // otherwise the order swaps. A null result keeps the bundled list, and the
                    // manifest switches only when complete.
                    val merged = diffAgainstPrevious(
                        if (complete) cachedEmojis else bundledEmojis,
                        if (complete) bundledEmojis else cachedEmojis
                    )
                    if (merged != null) {
                        if (complete) {
                            selectedManifest = cachedManifest
                        }
                        selectedEmojis = ArrayList(merged)
                    }
                }
            }
        } catch (_: Exception) {
        }
        manifest = selectedManifest
        emojis = selectedEmojis
        // Runs inside the lock with emojis already set, so syncAssets cannot call back into
        // loading.
        syncAssets(context)
        return selectedEmojis
    }

    /**
     * Returns a new list on each call.
     */
    fun getEnabledEmojis(context: Context): ArrayList<EmojiInfo> =
        getEmojis(context).filterTo(ArrayList(), EmojiInfo::enabled)

    fun getTokens(context: Context): Set<String> = getEmojis(context).map(EmojiInfo::token).toSet()

    fun getBitmap(context: Context, emoji: EmojiInfo): Bitmap? {
        // Keyed by hash, so entries sharing an image share one bitmap.
        bitmapCache.get(emoji.sha256)?.let { return it }
        val bitmap = decodeFile(cacheFile(context, emoji), emoji)
            ?: if (emoji.isBundledFile()) {
                // inScaled = false keeps the drawable's pixel size rather than scaling it for
                // screen density.
                val decodeOptions = BitmapFactory.Options().apply { inScaled = false }
                BitmapFactory.decodeResource(context.resources, bundledEmojiDrawables.getValue(emoji.id), decodeOptions)
            } else {
                null
            }
        // Failed loads are not cached, so every later call tries to decode again.
        bitmap?.let { bitmapCache.put(emoji.sha256, it) }
        return bitmap
    }

    fun applyEmojiSpans(context: Context, source: CharSequence): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(source)
        // Drops EmojiSpans copied from source so tokens are not spanned twice.
        spannable.getSpans(0, spannable.length, EmojiSpan::class.java).forEach(spannable::removeSpan)
        val emojiByToken = getEmojis(context).associateBy(EmojiInfo::token)
        findTokenRanges(source.toString(), emojiByToken.keys).forEach { range ->
            val emoji = emojiByToken[source.subSequence(range.first, range.last + 1).toString()] ?: return@forEach
            // Tokens whose image cannot be loaded stay as plain text.
            val bitmap = getBitmap(context, emoji) ?: return@forEach
            spannable.setSpan(EmojiSpan(emoji, bitmap), range.first, range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * Ranges of the known tokens in text, left to right and not overlapping; where several tokens
     * start at one place the longest wins.
     */
    fun findTokenRanges(text: String, tokens: Set<String>): List<IntRange> {
        val ranges = ArrayList<IntRange>()
        var index = 0
        while (index < text.length) {
            // Example: text "xAB" with tokens {"A", "AB"}. Index 0 matches nothing and moves to 1,
            // where both match and "AB" wins, giving 1..2, and index jumps to 3. Empty tokens are
            // skipped so the loop always advances.
            val token = tokens.filter { text.startsWith(it, index) && it.isNotEmpty() }.maxByOrNull { it.length }
            if (token == null) {
                index++
            } else {
                ranges.add(index until index + token.length)
                index += token.length
            }
        }
        return ranges
    }

    /**
     * The span to delete so that no emoji token is cut: for a caret (start == end) the token just
     * before it, or just after it when [forward]; for a selection [start, end) the selection widened
     * over every token it touches. Null when no token is involved.
     */
    fun findTokenRange(text: String, start: Int, end: Int, tokens: Set<String>, forward: Boolean): IntRange? {
        val ranges = findTokenRanges(text, tokens)
        if (start == end) {
            // Example: text "[x]y" with token "[x]" at 0..2. A caret at 3 going backward finds the
            // range whose last is 2; a caret at 0 going forward finds the range whose first is 0.
            return if (forward) ranges.firstOrNull { it.first == start } else ranges.firstOrNull { it.last == start - 1 }
        }
        // Ranges come out in order, so the first and last touched ones give the outer bounds.
        // Example: "a[x]b" with the token at 1..3 and a selection of 2 to 5 gives 1..4.
        val touched = ranges.filter { it.first < end && it.last >= start }
        if (touched.isEmpty()) return null
        return minOf(start, touched.first().first)..maxOf(end - 1, touched.last().last)
    }

    @Synchronized
    fun syncAssets(context: Context) {
        if (syncStarted) return
        // If nothing is loaded yet, getEmojis loads and calls back here itself; the let discards
        // its list.
        val current = emojis ?: return getEmojis(context).let {}
        syncStarted = true
        // The application context is used so the thread does not hold on to a shorter-lived
        // context.
        val appContext = context.applicationContext
        val requiredVersion = manifest?.getString("version") ?: return
        Thread(BackgroundTask(appContext, requiredVersion, current, 0), "qing-emoji-assets").start()
    }

    /**
     * Named by hash in the same directory as catalog.json, so a changed image gets a new file.
     */
    fun cacheFile(context: Context, emoji: EmojiInfo): File =
        File(File(context.cacheDir, "qing-emoji-v3"), emoji.sha256 + ".png")

    fun decodeFile(file: File, emoji: EmojiInfo): Bitmap? = try {
        // Files outside 8 bytes to MAX_ASSET_BYTES, and any read or decode exception, yield null.
        if (!file.isFile || file.length() !in 8L..MAX_ASSET_BYTES) null else decodeVerified(file.readBytes(), emoji)
    } catch (_: Exception) {
        null
    }

    // Only plain HTTPS requests to the catalog or to emoji images on the asset host are allowed
    fun downloadBytes(url: URL, maxBytes: Int): ByteArray? {
        // A port of -1 means the URL names no explicit port.
        if (url.protocol != "https" || url.userInfo != null || url.port != -1 || url.query != null || url.ref != null) {
            return null
        }
        // The exact catalog URL skips the host and path rule below.
        if (url.toExternalForm() != CATALOG_URL) {
            if (url.host != "abc.emojihost.example" ||
                !Regex("""^/static/images/emoji/qing/v[0-9]+/images/qlb_[a-z0-9_]+\.png$""").matches(url.path)
            ) {
                return null
            }
        }
        // The request goes to the address returned by UrlUtils.toBackend, not to url itself.
        val connection = URL(app.campus.UrlUtils.toBackend(url.toExternalForm())).openConnection() as HttpURLConnection
        return try {
            // Redirects are not followed, so a 3xx response fails the 200 check below.
            connection.instanceFollowRedirects = false
            connection.useCaches = false
            connection.connectTimeout = 8_000
            connection.readTimeout = 8_000
            // An unknown length (-1) passes here; the read loop still enforces the cap.
            if (connection.responseCode != 200 || connection.contentLength > maxBytes) return null
                val bytes = connection.inputStream.use { input ->
                    val expectedSize = maxBytes + 1
                    val output = ByteArrayOutputStream()
                    val chunk = ByteArray(4096)
                    while (output.size() < expectedSize) {
                        val read = input.read(chunk, 0, minOf(chunk.size, expectedSize - output.size()))
                        if (read < 0) break
                        output.write(chunk, 0, read)
                    }
                    output.toByteArray()
                }
            // An empty body also yields null.
            bytes.takeIf { it.isNotEmpty() && it.size <= maxBytes }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Counts as bundled only when hash and dimensions equal the bundled entry and a drawable
     * exists, so a cached entry with a new hash needs its downloaded file.
     */
    fun EmojiInfo.isBundledFile(): Boolean {
        val bundled = emojiById[id]
        return bundled != null && bundled.sha256 == sha256 && bundled.width == width && bundled.height == height &&
            bundledEmojiDrawables.containsKey(id)
    }

    fun parseManifest(root: JsonObject): ArrayList<EmojiInfo> {
        // Failed require calls throw IllegalArgumentException, which getEmojis catches only for
        // the cached catalog.
        require(root.opt("schemaVersion") is Int && root.opt("packId") is String && root.opt("version") is String)
        val emojiArray = root.getJsonArray("emojis")
        return (0 until emojiArray.values.size).mapTo(ArrayList(emojiArray.values.size)) { index ->
            val element = emojiArray.getJsonObject(index)
            require(listOf("id", "name", "token", "image", "sha256").all { key -> element.opt(key) is String })
            require(element.opt("width") is Int && element.opt("height") is Int)
            // A present enabled key must be null or boolean; optBoolean is given true as its
            // default.
            if (element.map.containsKey("enabled")) {
                require(element.isNull("enabled") || element.opt("enabled") is Boolean)
            }
            EmojiInfo(
                id = element.getString("id"),
                name = element.getString("name"),
                token = element.getString("token"),
                    image = element.getString("image"),
                width = element.getInt("width"),
                height = element.getInt("height"),
                sha256 = element.getString("sha256"),
                    enabled = element.optBoolean("enabled", true)
                )
        }
    }

    /**
     * matches needs the whole string to fit each pattern.
     */
    fun isValid(root: JsonObject, items: ArrayList<EmojiInfo>, maxItems: Int) =
        root.optInt(0, "schemaVersion") == 1 && root.optString("packId", "") == "qlb_qing" &&
            compareVersions(root.optString("version", ""), "0") != null &&
            items.isNotEmpty() && items.size <= maxItems && items.any(EmojiInfo::enabled) &&
            items.map(EmojiInfo::id).toSet().size == items.size &&
            items.map(EmojiInfo::token).toSet().size == items.size &&
            items.all {
            it.id.matches(Regex("""qlb_[a-z0-9_]{1,64}""")) &&
                it.name.isNotEmpty() && it.name.length <= 40 &&
                it.token.matches(Regex("""\[青乐伴_[^\[\]\r\n]{1,20}\]""")) &&
                it.image.matches(Regex("""v[0-9]+/images/qlb_[a-z0-9_]+\.png""")) &&
                it.sha256.matches(Regex("""[0-9a-f]{64}""")) &&
                it.width in 16..512 && it.height in 16..512
        }

    fun decodeVerified(bytes: ByteArray, emoji: EmojiInfo): Bitmap? {
        // The first 8 bytes must be the standard PNG signature.
        if (bytes.size !in 8..MAX_ASSET_BYTES ||
            !bytes.copyOfRange(0, 8).contentEquals(
                byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)
            )
        ) {
            return null
        }
        // Lowercase hex, matching the lowercase pattern isValid demands of sha256.
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        if (digest != emoji.sha256) return null
        // inJustDecodeBounds reads only the header dimensions, without allocating pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        if (bounds.outWidth != emoji.width || bounds.outHeight != emoji.height) return null
        val options = BitmapFactory.Options().apply { inSampleSize = 1 }
        // Halves until both fit. Example: 512x512 needs 2 for width (256), then 4 for height,
        // decoding to 128x128.
        while (bounds.outWidth / options.inSampleSize > MAX_DISPLAY_WIDTH ||
            bounds.outHeight / options.inSampleSize > MAX_DISPLAY_HEIGHT
        ) {
            options.inSampleSize *= 2
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    private const val CATALOG_URL = "https://emojihost.example/emoji/catalog"
    /**
     * Shared limit for cached files and verified byte arrays.
     */
    private const val MAX_ASSET_BYTES = 128 * 1024
    private const val MAX_DISPLAY_WIDTH = 256
    private const val MAX_DISPLAY_HEIGHT = 128
}
