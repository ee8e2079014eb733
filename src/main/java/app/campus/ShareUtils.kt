/*
 * Static helpers called from Java, grouped in a companion object beside an abstract item type
 * whose subclasses supply a title and message and may override shareId and clickId. The helpers
 * keep a share id in SharedPreferences and read it back in createShareLink, which sends it as
 * parent_share_id with every share-link request. They also reuse or renew a session id after time
 * in the background and convert lengths from a 750-wide design to pixels or sp. Other helpers
 * split "#tag" topics off post text, parse an upgrade notice and draw an icon for each
 * ShareTarget2 channel. share sends content to a channel and can fall back to copying title and
 * link to the clipboard. The session fields and currentDialog are @Volatile statics, shared by
 * every caller.
 */
package app.campus

import com.lordetor.qlb.R
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.util.Pair
import androidx.core.content.ContextCompat
import app.school.CallbackHandler
import java.util.UUID
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Only title and message are abstract; shareId and clickId return null unless a subclass overrides
 * them.
 */
abstract class ShareUtils {
    /**
     * Defaults to null, so a subclass without its own share id exposes none.
     */
    open val shareId: String? get() = null

    open val clickId: String? get() = null

    /** An update offer (Store or WebDownload): the version shown as title and its message. */
    abstract val title: String

    abstract val message: String

    companion object {
        /**
         * One preferences file holds two keys: the pending share id, and a last-saved copy under
         * share_id that stays when the pending one is cleared.
         */
        private const val SHARE_LINK_PREFS = "qlb_share_link_prefs"
        private const val SHARE_ID_KEY = "share_id"
        private const val PENDING_SHARE_ID_KEY = "pending_share_id"

        /**
         * Prefers the pending id and falls back to the share_id copy. Each stored value goes
         * through normalizeShareId again, so a malformed stored string reads as null.
         */
        @JvmStatic
        fun getPendingShareId(context: Context): String? {
            val prefs = context.applicationContext.getSharedPreferences(SHARE_LINK_PREFS, Context.MODE_PRIVATE)
            return normalizeShareId(prefs.getString(PENDING_SHARE_ID_KEY, null))
                ?: normalizeShareId(prefs.getString(SHARE_ID_KEY, null))
        }

        /**
         * Stores a valid id under both keys at once. An invalid or null id clears only the pending
         * key, so getPendingShareId still returns the last saved id through its share_id fallback.
         */
        @JvmStatic
        fun savePendingShareId(context: Context, shareId: String?) {
            val prefs = context.applicationContext.getSharedPreferences(SHARE_LINK_PREFS, Context.MODE_PRIVATE)
            val normalized = normalizeShareId(shareId)
            // Returning here keeps share_id untouched; nothing in this helper ever removes it.
            if (normalized == null) {
                prefs.edit().remove(PENDING_SHARE_ID_KEY).apply()
                return
            }
            prefs.edit()
                .putString(PENDING_SHARE_ID_KEY, normalized)
                .putString(SHARE_ID_KEY, normalized)
                .apply()
        }

        /** Returns the trimmed, lowercased id if it is 8 to 16 hex digits, else null. */
        @JvmStatic
        fun normalizeShareId(value: String?): String? {
            // Null becomes "" and fails the length check. Example: " ABCDEF12 " gives "abcdef12";
            // "abc" fails on length (3); "abcdefg1" fails on the character 'g'.
            val normalized = value?.trim()?.lowercase().orEmpty()
            if (normalized.length !in 8..16) return null
            normalized.forEach { char ->
                if (!(char in '0'..'9' || char in 'a'..'f')) return null
            }
            return normalized
        }

        @JvmField
        @Volatile
        var currentDialog: Dialog? = null

        /**
         * 30 minutes is 1,800,000 ms. refreshSessionId divides it by 1000 and compares against
         * timestamps in seconds.
         */
        private const val SESSION_TIMEOUT_MS = 30 * 60 * 1000L

        private const val SESSION_PREFS = "usage_session_prefs"

        private const val KEY_SESSION_ID = "session_id"

        private const val KEY_LAST_BACKGROUND_TS = "last_background_ts"

        /**
         * An empty string means no session yet; refreshSessionId then always creates one.
         */
        @JvmField
        @Volatile
        var sessionId = ""

        @JvmField
        @Volatile
        var sessionStartTime = 0L

        @JvmField
        @Volatile
        var sessionExpired = false

        @JvmField
        @Volatile
        var lastActiveTime = 0L

        /**
         * Returns true when a new id was generated. now is in seconds, and the stored background
         * timestamp is compared with it as seconds too. Example: background at 1000 s and now at
         * 2900 s gives 1900 > 1800, so a new lowercase UUID replaces sessionId and is saved under
         * session_id. A missing timestamp reads as 0, which also forces a new id.
         */
        @JvmStatic
        fun refreshSessionId(context: Context): Boolean {
            val prefs = context.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE)
            val now = System.currentTimeMillis() / 1000L
            val lastBackground = prefs.getLong(KEY_LAST_BACKGROUND_TS, 0L)
            // Exactly 1800 s since the background timestamp still keeps the old id, because the
            // test is strictly greater than.
            val shouldCreateNew = sessionId.isEmpty()
                || lastBackground <= 0L
                || now - lastBackground > SESSION_TIMEOUT_MS / 1000L
            if (shouldCreateNew) {
                sessionId = UUID.randomUUID().toString().lowercase()
                prefs.edit().putString(KEY_SESSION_ID, sessionId).apply()
            }
            return shouldCreateNew
        }

        /**
         * These strings are the channel values createShareLink sends; its when maps each
         * ShareTarget2 constant to one of them.
         */
        private const val SHARE_PLATFORM_FRIEND = "wechat_session"

        private const val SHARE_PLATFORM_TIMELINE = "wechat_timeline"

        private const val SHARE_PLATFORM_QQFRIEND = "qq_friend"

        private const val SHARE_PLATFORM_QZONE = "qq_qzone"

        private const val SHARE_PLATFORM_COPY = "copy_link"

        private const val VISITOR_ID_KEY = "visitor_id"

        /**
         * Returns a copy and leaves item unchanged. A match is found by comparing selector keys.
         * Example with keys [1,2,3]: a value with key 2 gives [2,1,3], moving the existing element
         * rather than inserting value. A value with key 4 gives [4,2,3], and an empty list gives
         * [value]. The size never grows.
         */
        @JvmStatic
        fun <T> moveToFront(item: ArrayList<T>, value: T, selector: (T) -> Int): List<T> {
            if (item.isEmpty()) return mutableListOf(value)

            // Only the first element with an equal key counts; later duplicates stay where they
            // are.
            val matchIndex = item.indexOfFirst { selector(it) == selector(value) }
            val result = ArrayList(item)
            // Without a match the first entry is replaced by the new value
            val newItem = if (matchIndex >= 0) {
                result.removeAt(matchIndex)
            } else {
                result.removeAt(0)
                value
            }
            result.add(0, newItem)
            return result
        }

        /** Converts a length from a 750-wide design to pixels. */
        @JvmStatic
        fun designToPx(context: Context, value: Float): Float {
            // Example: on a 1080-pixel-wide screen, 100 design units give 100 × 1080 / 750 = 144
            // px.
            return value * context.resources.displayMetrics.widthPixels / 750f
        }

        /** Density-independent pixels to pixels. */
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

        /** A font size from the 750-wide design in sp (designToSp). */
        @JvmStatic
        fun scaledTextSize(context: Context, value: Float): Float = designToSp(context, value)

        /** Converts a length from a 750-wide design to a font size in sp. */
        @JvmStatic
        fun designToSp(context: Context, value: Float): Float {
            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
            // Dividing by fontScale × densityDpi/160 undoes the sp conversion, so the final text
            // matches designToPx whatever the user's font scale. Example: 1080 wide, 480 dpi,
            // fontScale 1.3 gives 100 × 1.44 / (1.3 × 3) ≈ 36.9 sp, and 36.9 × 3 × 1.3 ≈ 144 px.
            return value * (displayMetrics.widthPixels / 750f) /
                (context.resources.configuration.fontScale * (context.resources.displayMetrics.densityDpi / 160f))
        }

        // Other names the Java callers use for the members here: lengths and font sizes from the
        // 750-wide design, dp lengths, and the share entry points.
        @JvmStatic
        fun dp(context: Context, value: Float): Float = designToPx(context, value)

        /**
         * m, like dp, goes through designToPx and so scales by screen width; only dpToPx and
         * dpToPxSize use the display density.
         */
        @JvmStatic
        fun m(context: Context, value: Float): Float = designToPx(context, value)

        @JvmStatic
        fun sp(context: Context, value: Float): Float = designToSp(context, value)

        @JvmStatic
        fun n(context: Context, value: Float): Float = designToSp(context, value)

        @JvmStatic
        fun scaleTextSize(context: Context, value: Float): Float = designToSp(context, value)

        @JvmStatic
        fun dpToPxSize(context: Context, dp: Float): Float = dpToPx(context, dp)

        /**
         * Same arguments and result as share, which also reports the "share" action.
         */
        @JvmStatic
        fun launchShare(activity: Activity, target: ShareTarget2, content: TopicShareContent, forceFallback: Boolean): LaunchOutcome =
            share(activity, target, content, forceFallback)

        /** A share link for the topic cuid (and message), handed to callback as createShareLink gives it. */
        @JvmStatic
        fun shareToChannel(context: Context, messageId: String?, channel: ShareTarget2, cuid: String?, callback: app.functions.ActionCallback) =
            createShareLink(context, cuid?.toIntOrNull() ?: 0, channel, messageId) { a, b, c, d -> callback.invoke(a, b, c, d) }

        private const val USER_ID_KEY = "user_id"

        private const val TOKEN_KEY = "token"

        /**
         * createShareLink posts its parameter map here through ApiClient.postJson.
         */
        private const val SHARE_API_CREATE = "https://app.example/sharelink/create"

        /**
         * Every failure path calls the callback with four nulls and sends no request.
         * shareToChannel passes a cuid that is not a number as 0, so it lands on the first check.
         */
        @JvmStatic
        fun createShareLink(
            context: Context,
            contentId: Int,
            channel: ShareTarget2,
            messageId: String?,
            callback: (Any?, Any?, Any?, Any?) -> Unit
        ) {
            // Zero and negative content ids are both treated as missing.
            if (contentId <= 0) {
                callback(null, null, null, null)
                return
            }
            val userId = AppUtils.getUserId(context)
            val token = AppUtils.getToken(context)
            // Both a user id and a token are needed, because the request body carries them.
            if (userId.isNullOrEmpty() || token.isNullOrEmpty()) {
                callback(null, null, null, null)
                return
            }

            val normalizedMessageId = messageId?.trim().orEmpty()
            // A blank or whitespace-only messageId trims to "", so the link is for the topic and
            // no message_id is sent.
            val contentType = if (normalizedMessageId.isEmpty()) "topic" else "message"
            val platform = when (channel) {
                ShareTarget2.FRIEND -> SHARE_PLATFORM_FRIEND
                ShareTarget2.TIMELINE -> SHARE_PLATFORM_TIMELINE
                ShareTarget2.QQ -> SHARE_PLATFORM_QQFRIEND
                ShareTarget2.QZONE -> SHARE_PLATFORM_QZONE
                ShareTarget2.COPY_LINK -> SHARE_PLATFORM_COPY
            }

            // The map is mutable so that message_id and parent_share_id can be added only when
            // present.
            val params = mutableMapOf<String, Any>(
                "content_type" to contentType,
                "content_id" to contentId,
                "channel" to platform,
                VISITOR_ID_KEY to AppUtils.getOrCreateVisitorId(context),
                "platform" to "android",
                "app_version" to "2.7.2",
                USER_ID_KEY to userId,
                TOKEN_KEY to token,
            )
            if (normalizedMessageId.isNotEmpty()) {
                params["message_id"] = normalizedMessageId
            }
            // Chains shares: the share id that getPendingShareId returns is sent as the parent of
            // the new link.
            getPendingShareId(context)?.let {
                params["parent_share_id"] = it
            }

            ApiClient.postJson(
                SHARE_API_CREATE,
                params,
                CallbackHandler(8, callback)
            )
        }

        /** Takes up to ten "#topic" tags off the end of the text and returns them with the remaining text. */
        @JvmStatic
        fun extractTopics(content: String): kotlin.Pair<List<String>, String> {
            // Any "#" run anywhere in the text is matched, and the last tags are taken first.
            // Example: "hello #ab #cde" gives ["cde", "ab"] and "hello".
            if (content.isEmpty()) {
                return emptyList<String>() to ""
            }

            // One or more '#' then characters that are neither '#' nor whitespace, ending at
            // whitespace, '#' or the end. The lookahead leaves that boundary character in the
            // text.
            val pattern = Pattern.compile("#+([^#\\s]+)(?=\\s|#|$)")
            val matcher = pattern.matcher(content)
            var remaining = content
            val topics = LinkedHashSet<String>()
            val matches = mutableListOf<Pair<Int, Int>>()
            // All positions are collected first, against the unmodified content.
            while (matcher.find()) {
                matches.add(Pair(matcher.start(), matcher.end()))
            }

            // Working from the last match back means each removal cuts text after the earlier
            // matches, so their stored start and end indices stay valid in remaining. For "hello
            // #ab #cde", removing 10..14 leaves "hello #ab ", and 6..9 then still marks "#ab".
            for (index in matches.indices.reversed()) {
                if (topics.size >= 10) break
                val match = matches[index]
                val start = match.first
                val end = match.second
                val raw = content.substring(start, end).trimStart('#')
                if (raw.isEmpty() || " " in raw) continue
                // Tags longer than 15 characters are cut to their first 15 for the list, but the
                // whole tag is still removed from the text.
                val topic = if (raw.length > 15) raw.substring(0, 15) else raw
                // A one-character tag is neither kept nor removed, so it stays in the text.
                if (topic.length < 2) continue
                topics.add(topic)
                // A repeated tag is removed from the text each time but appears once in the set.
                // The set also keeps the reversed order, last tag first.
                remaining = remaining.substring(0, start) + remaining.substring(end)
            }

            val cleaned = remaining.trim()
            // trim removes the spaces left at the edges after the cuts; spaces left inside the
            // text stay.
            return topics.take(10).toList() to cleaned
        }

        /**
         * Null when the object has no "upgrade_notice" child, or when any required field is
         * missing or blank. The defaults of 0 and "" fail these checks, so an absent field counts
         * as invalid.
         */
        @JvmStatic
        fun parseUpgradeNotice(json: app.json.JsonObject): UpgradeNotice? {
            val node = json.optObject("upgrade_notice") ?: return null

            val id = node.optLong(0L, "id")
            val level = node.optInt(0, "level")
            val title = node.optString("title", "")
            val message = node.optString("message", "")
            val button = node.optString("button", "")
            if (id <= 0 || level <= 0 || title!!.isBlank() || message!!.isBlank() || button!!.isBlank()) {
                return null
            }

            // preview_key is the only optional field; a blank or absent key becomes null.
            val previewKey = node.optString("preview_key", "")!!.takeUnless { it.isBlank() }
            return UpgradeNotice(level, id, title, message, button, previewKey)
        }

        /**
         * The same seed always gives the same colour, because String.hashCode is deterministic.
         */
        @JvmStatic
        fun buildSeedDrawable(context: Context, seed: String): GradientDrawable {
            // abs(Int.MIN_VALUE) stays negative, so its remainder is -2 and the else branch gives
            // colour 5. The result is always one of the six.
            val colorRes = when (abs(seed.hashCode()) % 6) {
                0 -> R.color.avatar_seed_0
                1 -> R.color.avatar_seed_1
                2 -> R.color.avatar_seed_2
                3 -> R.color.avatar_seed_3
                4 -> R.color.avatar_seed_4
                else -> R.color.avatar_seed_5
            }
            return GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, colorRes))
            }
        }

        /**
         * Every channel gets a bitmap renderSize high. QQ's width follows its logo's aspect ratio;
         * the others are square. QZONE is drawn in code; the others are decoded from drawables and
         * scaled into the bitmap.
         */
        @JvmStatic
        fun drawChannelBitmap(context: Context, channel: ShareTarget2, size: Int): BitmapDrawable {
            // A size of zero or less becomes 1, because createBitmap cannot make an empty bitmap.
            val boundedSize = maxOf(size, 1)
            val renderSize = maxOf(boundedSize, 1)
            // The QQ logo keeps its own aspect ratio
            val bitmapWidth = if (channel == ShareTarget2.QQ) {
                // With inJustDecodeBounds set, only the width and height are read into options,
                // and no pixels are loaded. Example: an 84×100 logo at size 120 gives width 100.
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.share_qq_logo,
                    options
                )
                // If the bounds cannot be read, the width falls back to 84% of the height.
                if (options.outHeight > 0) {
                    max(1, (renderSize.toFloat() * options.outWidth / options.outHeight).toInt())
                } else {
                    max(1, (renderSize * 0.84f).toInt())
                }
            } else {
                renderSize
            }
            val bitmap = Bitmap.createBitmap(bitmapWidth, renderSize, Bitmap.Config.ARGB_8888)
            val output = bitmap
            val canvas = Canvas(output)

            when (channel) {
                ShareTarget2.QZONE -> {
                    val size = renderSize.toFloat()
                    val rect = RectF(0f, 0f, size, size)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        style = Paint.Style.FILL
                        color = Color.rgb(255, 198, 0)
                    }
                    // The corner radius is 22.3% of the side. The star fits a square inset by 18%
                    // on each side, and its inner points sit at 45% of its outer radius.
                    canvas.drawRoundRect(rect, size * 0.223f, size * 0.223f, paint)

                    val starArea = rect.let {
                        val padding = size * 0.18f
                        RectF(padding, padding, size - padding, size - padding)
                    }
                    // Five-pointed star: ten vertices alternating outer and inner radius, starting at the top
                    val centerX = starArea.centerX()
                    val centerY = starArea.centerY()
                    val outerRadius = min(starArea.width(), starArea.height()) / 2f
                    val innerRadius = 0.45f * outerRadius
                    val star = Path()
                    for (index in 0 until 10) {
                        // Steps of 36° from -90° put point 0 straight up. Even indices are outer
                        // tips and odd ones inner notches, and y grows downward on a Canvas.
                        val angle = index * Math.PI / 5.0 - Math.PI / 2
                        val radius = if (index % 2 == 0) outerRadius else innerRadius
                        val x = (cos(angle) * radius).toFloat() + centerX
                        val y = (radius * sin(angle)).toFloat() + centerY
                        if (index == 0) {
                            star.moveTo(x, y)
                        } else {
                            star.lineTo(x, y)
                        }
                    }
                    star.close()
                    paint.color = Color.WHITE
                    canvas.drawPath(star, paint)
                }
                ShareTarget2.FRIEND, ShareTarget2.TIMELINE, ShareTarget2.QQ, ShareTarget2.COPY_LINK -> {
                    // The QZONE branch only makes this inner when exhaustive; the outer when has
                    // already excluded QZONE.
                    val resId = when (channel) {
                        ShareTarget2.FRIEND -> 2131165584
                        ShareTarget2.TIMELINE -> 2131165585
                        ShareTarget2.QQ -> R.drawable.share_qq_logo
                        ShareTarget2.QZONE -> error("QZone is drawn in code")
                        ShareTarget2.COPY_LINK -> R.drawable.ic_pyq
                    }
                    val decoded = BitmapFactory.decodeResource(context.resources, resId)
                    // If decoding fails, the drawable holds a transparent bitmap and its bounds
                    // are left unset.
                    if (decoded == null) {
                        return BitmapDrawable(context.resources, bitmap)
                    }
                    val targetRect = RectF(0f, 0f, bitmapWidth.toFloat(), renderSize.toFloat())
                    val sourceRect = RectF(0f, 0f, decoded.width.toFloat(), decoded.height.toFloat())
                    // COPY_LINK fits inside the target with the smaller scale and leaves empty
                    // margins. The others fill the target with the larger scale, and the bitmap's
                    // edges crop the overflow. Example: a 200×100 source in 120×120 gives 120×60
                    // centred here, or 240×120 in the other branch.
                    val destination = when (channel) {
                        ShareTarget2.COPY_LINK -> {
                            if (sourceRect.width() <= 0f || sourceRect.height() <= 0f) {
                                targetRect
                            } else {
                                val scale = min(
                                    targetRect.width() / sourceRect.width(),
                                    targetRect.height() / sourceRect.height()
                                )
                                val width = sourceRect.width() * scale
                                val height = sourceRect.height() * scale
                                RectF(
                                    targetRect.centerX() - width / 2f,
                                    targetRect.centerY() - height / 2f,
                                    targetRect.centerX() + width / 2f,
                                    targetRect.centerY() + height / 2f,
                                )
                            }
                        }
                        else -> {
                            if (sourceRect.width() <= 0f || sourceRect.height() <= 0f) {
                                targetRect
                            } else {
                                val scale = max(
                                    targetRect.width() / sourceRect.width(),
                                    targetRect.height() / sourceRect.height()
                                )
                                val width = sourceRect.width() * scale
                                val height = sourceRect.height() * scale
                                RectF(
                                    targetRect.centerX() - width / 2f,
                                    targetRect.centerY() - height / 2f,
                                    targetRect.centerX() + width / 2f,
                                    targetRect.centerY() + height / 2f,
                                )
                            }
                        }
                    }
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    // After fitting, each image is enlarged or shrunk about its centre: FRIEND by
                    // 1.20, TIMELINE by 1.24, QQ by 0.96. Parts pushed past the bitmap edge are
                    // cropped.
                    val scaleFactor = when (channel) {
                        ShareTarget2.FRIEND -> 1.20f
                        ShareTarget2.TIMELINE -> 1.24f
                        ShareTarget2.QQ -> 0.96f
                        else -> 1f
                    }
                    val scaledDestination = if (scaleFactor == 1f) {
                        destination
                    } else {
                        val width = destination.width() * scaleFactor
                        val height = destination.height() * scaleFactor
                        RectF(
                            destination.centerX() - width / 2f,
                            destination.centerY() - height / 2f,
                            destination.centerX() + width / 2f,
                            destination.centerY() + height / 2f,
                        )
                    }
                    canvas.drawBitmap(decoded, null, scaledDestination, paint)
                    // The decoded source is recycled only after drawBitmap has copied its pixels
                    // into the output bitmap.
                    decoded.recycle()
                }
            }

            // Bounds match the bitmap, so the drawable can be used without calling setBounds
            // again.
            return BitmapDrawable(context.resources, bitmap).apply {
                setBounds(0, 0, bitmapWidth, renderSize)
            }
        }

        /**
         * Draws a flat icon: a circle in the channel's colour with a white glyph built from paths.
         * COPY_LINK has no glyph here and uses the image from drawChannelBitmap.
         */
        @JvmStatic
        fun createChannelIcon(context: Context, channel: ShareTarget2, size: Int): BitmapDrawable {
            if (channel == ShareTarget2.COPY_LINK) {
                return drawChannelBitmap(context, channel, size)
            }
            val boundedSize = maxOf(size, 1)
            val background = when (channel) {
                ShareTarget2.FRIEND -> Color.rgb(87, 181, 59)
                ShareTarget2.TIMELINE -> Color.rgb(94, 189, 165)
                ShareTarget2.QQ -> Color.rgb(82, 163, 221)
                ShareTarget2.QZONE -> Color.rgb(244, 193, 64)
                // Only keeps the when exhaustive, since COPY_LINK has already returned above.
                ShareTarget2.COPY_LINK -> return drawChannelBitmap(context, channel, boundedSize)
            }

            val bitmap = Bitmap.createBitmap(boundedSize, boundedSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Shapes below are laid out on a 100x100 grid
            val scale = boundedSize / 100f
            // Scaling the canvas lets every coordinate below stay in 0..100. Example: size 48 maps
            // the point (50, 50) to (24, 24).
            canvas.apply {
                scale(scale, scale)
            }

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = background
            canvas.drawCircle(50f, 50f, 50f, paint)
            paint.color = Color.WHITE

            when (channel) {
                ShareTarget2.FRIEND -> {
                    val left = Path()
                    left.moveTo(40f, 26f)
                    left.cubicTo(27f, 26f, 18f, 34f, 18f, 44f)
                    left.cubicTo(18f, 50f, 21f, 55f, 27f, 58f)
                    left.lineTo(24f, 66f)
                    left.lineTo(35f, 61f)
                    left.cubicTo(37f, 62f, 39f, 62f, 41f, 62f)
                    left.cubicTo(54f, 62f, 64f, 54f, 64f, 44f)
                    left.cubicTo(64f, 34f, 54f, 26f, 40f, 26f)
                    left.close()
                    canvas.drawPath(left, paint)

                    val right = Path()
                    right.moveTo(64f, 42f)
                    right.cubicTo(52f, 42f, 43f, 49f, 43f, 58f)
                    right.cubicTo(43f, 67f, 52f, 74f, 64f, 74f)
                    right.cubicTo(66f, 74f, 68f, 74f, 70f, 73f)
                    right.lineTo(80f, 78f)
                    right.lineTo(77f, 70f)
                    right.cubicTo(82f, 67f, 85f, 63f, 85f, 58f)
                    right.cubicTo(85f, 49f, 76f, 42f, 64f, 42f)
                    right.close()
                    // Stroking the right bubble in the background colour before filling it white
                    // leaves an outline that separates it from the left bubble where they overlap.
                    paint.color = background
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = 2f
                    canvas.drawPath(right, paint)
                    paint.style = Paint.Style.FILL
                    paint.color = Color.WHITE
                    canvas.drawPath(right, paint)
                    paint.color = background
                    // Four small dots in the background colour, two on each bubble.
                    listOf(33f to 39f, 49f to 39f, 57f to 54f, 71f to 54f).forEach { (cx, cy) ->
                        canvas.drawCircle(cx, cy, 2.7f, paint)
                    }
                }
                ShareTarget2.TIMELINE -> {
                    // White disc of radius 28. The lines and shape drawn on it below use the
                    // background colour.
                    canvas.drawCircle(50f, 50f, 28f, paint)
                    paint.color = background
                    paint.strokeWidth = 1.8f
                    val path = Path()
                    val center = 50f
                    val r1 = 28f
                    val r2 = 12f
                    // At each of eight points 45° apart on radius 12, a line runs out to radius 28
                    // at the angle 45° back. The octagon through the eight inner points is then
                    // filled in the background colour.
                    for (index in 0 until 8) {
                        val angle = index * Math.PI / 4 - Math.PI / 2
                        val x2 = center + (r2 * cos(angle)).toFloat()
                        val y2 = center + (r2 * sin(angle)).toFloat()
                        if (index == 0) {
                            path.moveTo(x2, y2)
                        } else {
                            path.lineTo(x2, y2)
                        }
                        val x3 = center + (r1 * cos(angle - Math.PI / 4)).toFloat()
                        val y3 = center + (r1 * sin(angle - Math.PI / 4)).toFloat()
                        canvas.drawLine(x2, y2, x3, y3, paint)
                    }
                    path.close()
                    canvas.drawPath(path, paint)
                }
                ShareTarget2.QQ -> {
                    val penguinPath = Path().apply {
                        moveTo(34f, 45f)
                        cubicTo(32f, 40f, 33f, 32f, 37f, 28f)
                        cubicTo(43f, 20f, 57f, 20f, 63f, 28f)
                        cubicTo(67f, 33f, 68f, 40f, 66f, 45f)
                        cubicTo(68f, 49f, 69f, 52f, 70f, 57f)
                        cubicTo(74f, 63f, 75f, 69f, 72f, 72f)
                        lineTo(67f, 68f)
                        cubicTo(66f, 72f, 64f, 75f, 62f, 77f)
                        lineTo(67f, 80f)
                        cubicTo(62f, 82f, 56f, 81f, 50f, 81f)
                        cubicTo(44f, 81f, 38f, 82f, 33f, 80f)
                        lineTo(38f, 77f)
                        cubicTo(36f, 75f, 34f, 72f, 33f, 68f)
                        lineTo(28f, 72f)
                        cubicTo(25f, 69f, 26f, 63f, 30f, 57f)
                        cubicTo(31f, 52f, 32f, 49f, 34f, 45f)
                        close()
                    }
                    canvas.drawPath(penguinPath, paint)
                }
                ShareTarget2.QZONE -> {
                    val star = Path().apply {
                        moveTo(50f, 20f)
                        lineTo(59f, 40f)
                        lineTo(81f, 42f)
                        lineTo(65f, 57f)
                        lineTo(69f, 79f)
                        lineTo(50f, 68f)
                        lineTo(31f, 79f)
                        lineTo(35f, 57f)
                        lineTo(19f, 42f)
                        lineTo(41f, 40f)
                        close()
                    }
                    // The star is drawn white first; the Z-shaped path is then filled over it in
                    // the background colour.
                    canvas.drawPath(star, paint)
                    paint.color = background
                    val cut = Path().apply {
                        moveTo(34f, 44f)
                        lineTo(66f, 44f)
                        lineTo(46f, 58f)
                        lineTo(64f, 58f)
                        lineTo(60f, 62f)
                        lineTo(34f, 62f)
                        lineTo(54f, 48f)
                        lineTo(38f, 48f)
                        close()
                    }
                    canvas.drawPath(cut, paint)
                }
                // Unreachable, because COPY_LINK returned at the top, but it keeps the when
                // exhaustive.
                ShareTarget2.COPY_LINK -> Unit
            }

            return BitmapDrawable(context.resources, bitmap).apply {
                setBounds(0, 0, boundedSize, boundedSize)
            }
        }

        @JvmStatic
        fun share(activity: Activity, target: ShareTarget2, content: TopicShareContent, forceFallback: Boolean): LaunchOutcome {
            // The action is reported before anything else, for every target, including ones that
            // later fail or fall back.
            GrowthManager.reportAction(activity, "share")
            val actual = when (target) {
                ShareTarget2.FRIEND -> WeChatShare.shareWebpage(activity, content, 0)
                ShareTarget2.TIMELINE -> WeChatShare.shareWebpage(activity, content, 1)
                ShareTarget2.QQ -> AppUtils.shareToQq(activity, content, ShareTarget.FRIEND)
                ShareTarget2.QZONE -> AppUtils.shareToQq(activity, content, ShareTarget.QZONE)
                // The copy-link target always copies and returns here, so forceFallback has no
                // effect on it.
                ShareTarget2.COPY_LINK -> {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val text = "${content.title.trim()}\n${content.getShareUrl()}"
                    clipboard.setPrimaryClip(ClipData.newPlainText("share", text))
                    return LaunchOutcome.COPIED_FALLBACK
                }
            }

            // Without forceFallback, the channel's own result is returned, even if the share did
            // not start.
            return if (!forceFallback) {
                actual
            } else {
                // These outcomes fall back to copying the text to the clipboard
                when (actual.ordinal) {
                    // The choice goes by ordinal, so reordering the LaunchOutcome entries changes
                    // which results are turned into a clipboard copy.
                    2, 3, 4 -> {
                        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val text = "${content.title.trim()}\n${content.getShareUrl()}"
                        clipboard.setPrimaryClip(ClipData.newPlainText("share", text))
                        LaunchOutcome.COPIED_FALLBACK
                    }
                    else -> actual
                }
            }
        }

        /** Upgrades an http:// URL to https:// unless it points at the loopback address. */
        @JvmStatic
        fun normalizeUrl(url: String): String {
            if (url.length < 7 || !url.regionMatches(0, "http://", 0, 7, true)) {
                return url
            }
            val host = url.substring(7)
                .substringBefore('/')
                .substringBefore('?')
                .substringBefore('#')
                .substringBefore(':')
                .lowercase()
            val local = "https://abc.app.example"
                .substringAfter("://", "")
                .substringBefore('/')
                .substringBefore(':')
                .lowercase()
            return if (host == LOCAL_HOST) url else "https://" + url.substring(7)
        }

        private const val LOCAL_HOST = "127.0.0.1"
    }
}
