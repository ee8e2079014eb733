/*
 * Top-level helpers compiled into one JVM class named AppUtils, grouped loosely: analytics payload
 * builders, JSON parsers for topic pages and interest catalogs, byte and buffer XOR and
 * comparison, HTTP status-line and TLS-name parsing, temp-file and font-metadata I/O, view sizing
 * scaled against a 750-unit design width, and push-intent parsing and dispatch. Most functions
 * read only their arguments. isTraceEnabled is the exception: it caches a reflected method and tag
 * in two top-level vars. The topic parser builds on firstArrayByKeys, firstIntByKeys and
 * firstStringByKeys, which try alternative key names in order. dispatchIntentMessage runs in two
 * phases: it parses the intent into messages, then hands each message to the push manager's
 * processors.
 */
@file:JvmName("AppUtils")

package app.data

import androidx.core.view.ViewCompat
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.os.Trace
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.analytics.ReplyVisibleItem as VisibleItem
import app.bcp.ApiResultAdapter
import com.lordetor.qlb.pages.Bcp.BcpMessage
import app.bcp.LetterAvatarDrawable
import app.campus.ApiClient
import app.campus.AppUtils as CampusAppUtils
import app.interest.CatalogItem
import app.interest.InterestSelectionCatalog
import app.pushsdk.PushDispatchLambda
import app.push2.CallBackResult
import app.pushsdk.PushHolder
import app.pushsdk.PushManager
import app.pushsdk.PackageUtils
import app.settings.DispatchRunnable
import app.ui3.TopicInfo
import app.ui3.TopicPage
import app.util2.ThreadUtils
import com.heytap.msp.push.callback.IDataMessageCallBackService
import com.heytap.msp.push.mode.BaseMode
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.mode.MessageStat
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.ProtocolException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.GeneralSecurityException
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern
import okhttp3.MediaType.Companion.toMediaType
import kotlin.experimental.xor

/**
 * Sends a message_copy analytics event. It returns without tracking when topicId is zero or
 * negative, or when contentId is blank. topic_position is 1-based: a lookup index of 4 becomes 5.
 * When no lookup is registered, or the lookup gives a negative index, the key is still sent with a
 * null value.
 */
fun trackMessageCopy(topicId: Int, contentId: String, sourceAuthorId: String, contentKind: String?, surface: String?) {
    if (topicId <= 0 || contentId.isBlank()) return
    var topicPosition: Int? = null
    if (topicId > 0) {
        val provider = app.support.CommonUtils.topicPositionLookup
        if (provider != null) {
            // The lookup result is force-cast to Number, so a lookup that returns anything
            // non-numeric throws here instead of leaving the position empty.
            val index = (provider(topicId) as Number).toInt()
            if (index >= 0) {
                topicPosition = index + 1
            }
        }
    }
    AnalyticsTracker.track(
        "message_copy",
        mapOf(
            "topic_id" to topicId, "topic_position" to topicPosition, "content_id" to contentId,
            "source_author_id" to sourceAuthorId, "content_kind" to contentKind, "surface" to surface,
        ),
    )
}

/**
 * Sends reply_creation_submit, using the same guard and the same 1-based topic_position as
 * trackMessageCopy. Map plus gives the right-hand map precedence. A summary entry named topic_id,
 * topic_position, content_id or reply_kind is therefore overwritten by the values computed here,
 * while every other summary key passes through unchanged.
 */
fun trackReplySubmit(replyId: String, topicId: Int, summary: Map<String, Any?>, replyKind: String?) {
    if (topicId <= 0 || replyId.isBlank()) return
    var topicPosition: Int? = null
    if (topicId > 0) {
        val provider = app.support.CommonUtils.topicPositionLookup
        if (provider != null) {
            val index = (provider(topicId) as Number).toInt()
            if (index >= 0) {
                topicPosition = index + 1
            }
        }
    }
    AnalyticsTracker.track(
        "reply_creation_submit",
        summary + mapOf(
            "topic_id" to topicId, "topic_position" to topicPosition, "content_id" to replyId,
            "reply_kind" to replyKind,
        ),
    )
}

/**
 * Returns the id entry in string form. A numeric 42 becomes "42", and a missing key or a null
 * value gives an empty string.
 */
fun getStringId(map: Map<String, Any?>): String = map["id"]?.toString() ?: ""

/**
 * Copies the quoted message into map under two key families, ref_ and reference_, overwriting
 * same-named entries. ref_fakeid and ref_url are written only when non-null, so a map reused from
 * an earlier call can keep old values under those two keys. reference_url is always written, with
 * an empty string when there is no image. The content type comes from resolveContentType.
 */
fun putReferenceFields(message: BcpMessage, map: LinkedHashMap<String, Any?>) {
    val text = message.text
    map["refid"] = message.messageId
    map["ref_text"] = text
    val fakeId: String? = message.fakeid
    if (fakeId != null) map["ref_fakeid"] = fakeId
    val url = message.imageURL
    if (url != null) map["ref_url"] = url
    map["reference_id"] = message.messageId
    map["reference_text"] = text
    map["reference_url"] = url ?: ""
    map["reference_content_type"] = resolveContentType(message)
    map["reference_name"] = message.userName
}

/**
 * Builds a schema_version 2 snapshot of the reply items currently shown. Entries that are not
 * VisibleItem are dropped before numbering, so display_position counts only kept items: for
 * [header, itemA, itemB], itemA gets 0 and itemB gets 1. Null parent and root ids become empty
 * strings, but surface stays nullable. captured_at_ms is wall-clock time, not a monotonic clock.
 */
fun buildVisibleSnapshot(list: List<*>, surface: String?, explicitParentId: String?, activeRootId: String?): Map<String, Any?> {
    val visibleItems = list.asSequence()
        .filter { it is VisibleItem }
        .map { it as VisibleItem }
        .toList()
    return mapOf(
        "schema_version" to 2,
        "captured_at_ms" to System.currentTimeMillis(),
        "surface" to surface,
        "explicit_parent_id" to (explicitParentId ?: ""),
        "active_root_id" to (activeRootId ?: ""),
        "visible_items" to visibleItems.mapIndexed { index, item ->
            mapOf(
                "content_id" to item.contentId,
                "root_id" to (item.rootId ?: ""),
                "content_kind" to item.contentKind,
                "display_position" to index,
            )
        },
        "visible_content_ids" to visibleItems.map { it.contentId },
    )
}

/**
 * Keeps the range's bounds and direction but replaces the step size. For example, 1..10 with step
 * 3 yields 1, 4, 7, 10. A step of zero or less throws IllegalArgumentException before any
 * progression is built.
 */
fun withStep(range: IntRange, step: Int): IntProgression {
    require(step > 0) { "Step must be positive, was: $step." }
    return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) step else -step)
}

/**
 * Any input type other than TYPE_NULL counts, including pure number or password types.
 */
fun hasInputType(text: EditText): Boolean = text.inputType != InputType.TYPE_NULL

fun compareVersions(first: String, second: String): Int? {
    val parts1 = parseVersionParts(first) ?: return null
    val parts2 = parseVersionParts(second) ?: return null
    for (i in 0 until 4) {
        // The first differing part decides: 2 against 10 returns a negative value, regardless of
        // any later parts.
        if (parts1[i] != parts2[i]) return parts1[i] compareTo parts2[i]
    }
    return 0
}

/**
 * Accepts one to four dot-separated groups of one to five digits and nothing else, so "v1",
 * "1..2", "" and "1.2.3.4.5" all return null. Capping each group at five digits keeps toInt below
 * 100000, so it can't overflow. "1.2.3" becomes [1, 2, 3, 0].
 */
fun parseVersionParts(version: String): List<Int>? {
    val pattern = Pattern.compile("[0-9]{1,5}(\\.[0-9]{1,5}){0,3}")
    if (!pattern.matcher(version).matches()) return null
    val parsedParts = version.split('.').map { it.toInt() }.toMutableList()
    val fillCount = 4 - parsedParts.size
    // Padding to exactly four entries lets compareVersions index 0 to 3 without bounds checks.
    parsedParts += MutableList(fillCount) { 0 }
    return parsedParts
}

/**
 * Merges a new emoji list into the previous one. It returns null if any new item's id belongs in
 * previous to a different token, or its token to a different id. Otherwise it returns all new
 * items followed by rebuilt copies of the previous items whose id disappeared, each with false as
 * the last constructor argument. Example: previous {a:t1, b:t2} and new {a:t1} give [a, b(false)],
 * while new {a:t3} gives null. Duplicate ids or tokens in previous resolve to the last one,
 * because associateBy keeps the last entry.
 */
fun diffAgainstPrevious(list: ArrayList<app.emoji.EmojiInfo>, previous: ArrayList<app.emoji.EmojiInfo>): List<app.emoji.EmojiInfo>? {
    val map = previous.associateBy { it.id }
    val map2 = previous.associateBy { it.token }
    // An id or key that now pairs with a different partner is a conflict
    for (item in list) {
        val appIdChecker = map[item.id]
        if (appIdChecker == null || appIdChecker.token == item.token) {
            val appIdChecker2 = map2[item.token]
            if (appIdChecker2 == null || appIdChecker2.id == item.id) continue
        }
        return null
    }
    // Only ids decide which previous items survive, since the conflict check above already ensured
    // ids and tokens pair the same way in both lists.
    val set = list.map { it.id }.toSet()
    val filteredList = previous.filter { it.id !in set }
    val listOf = filteredList.map {
        app.emoji.EmojiInfo(it.id, it.name, it.token, it.image, it.width, it.height, it.sha256, false)
    }
    return list + listOf
}

/**
 * True only for content-scheme URIs whose authority is exactly "media", the platform media store.
 * File URIs, other providers and null all give false.
 */
fun isMediaContentUri(uri: Uri?): Boolean {
    return uri != null && "content" == uri.scheme && "media" == uri.authority
}

fun isDebugEnabled(): Boolean = BuildConfigFlags.DEBUG

/**
 * Returns a new array in which byte j is x[xOffset + j] xor y[yOffset + j]. For example, offsets 1
 * and 0 with length 2 over [1, 2, 3] and [3, 3] give [1, 0].
 */
fun xorRange(xOffset: Int, yOffset: Int, length: Int, x: ByteArray, y: ByteArray): ByteArray {
    // The bounds are checked as size - length < offset rather than offset + length > size, so
    // large offsets can't overflow the sum. A failing check throws before any allocation.
    return if (length < 0 || x.size - length < xOffset || y.size - length < yOffset) {
        throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
    } else {
        val output = ByteArray(length)
        var j = 0
        while (j < length) {
            output[j] = (x[xOffset + j] xor y[yOffset + j])
            j++
        }
        return output
    }
}

/**
 * Maps JSSE protocol names to okhttp TlsVersion values. Matching is exact and case-sensitive:
 * "TLSv1" is 1.0, while "TLSv1.0" or "tlsv1.2" throw IllegalArgumentException.
 */
fun parseTlsVersion(javaName: String): okhttp3.TlsVersion {
    return when (javaName) {
        "TLSv1.3" -> okhttp3.TlsVersion.TLS_1_3
        "TLSv1.2" -> okhttp3.TlsVersion.TLS_1_2
        "TLSv1.1" -> okhttp3.TlsVersion.TLS_1_1
        "TLSv1" -> okhttp3.TlsVersion.TLS_1_0
        "SSLv3" -> okhttp3.TlsVersion.SSL_3_0
        else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
    }
}

/**
 * Parses "HTTP/1.x CODE message" or "ICY CODE message" into a StatusLine. The protocol defaults to
 * HTTP_1_0, which ICY lines keep. Example: "HTTP/1.1 200 OK" reads '1' at index 7 and so selects
 * HTTP_1_1, takes "200" from indices 9 to 11, checks the space at 12, and returns message "OK".
 * Every malformed shape throws ProtocolException with the whole line in the message.
 */
@Throws(ProtocolException::class)
fun parseStatusLine(statusLine: String): okhttp3.internal.http.StatusLine {
    var protocol = okhttp3.Protocol.HTTP_1_0
    val codeStart: Int
    if (statusLine.startsWith("HTTP/1.")) {
        // Index 8 must be the space after the eight-character "HTTP/1.x" prefix, so "HTTP/1.1"
        // alone, with nothing after it, fails here.
        if (statusLine.length < 9 || statusLine[8] != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        // Character arithmetic gives the minor version: '1' - '0' is 1. Any result other than 0 or
        // 1, including a non-digit, is rejected just below.
        val httpMinorVersion = statusLine[7] - '0'
        codeStart = 9
        if (httpMinorVersion != 0) {
            if (httpMinorVersion != 1) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            protocol = okhttp3.Protocol.HTTP_1_1
        }
    } else if (statusLine.startsWith("ICY ")) {
        // Shoutcast uses ICY instead of "HTTP/1.0".
        codeStart = 4
    } else {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    // At least three characters must follow the prefix to hold the status code.
    if (statusLine.length < codeStart + 3) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }
    // A NumberFormatException is turned into ProtocolException, so callers handle a single
    // exception type for every malformed line.
    val code = try {
        statusLine.substring(codeStart, codeStart + 3).toInt()
    } catch (e: NumberFormatException) {
        throw ProtocolException("Unexpected status line: $statusLine")
    }

    var message = ""
    // Text after the code must start with a space, so "HTTP/1.1 200OK" is rejected. A bare
    // "HTTP/1.1 404" gives an empty message, and so does "HTTP/1.1 200 " with its trailing space.
    if (statusLine.length > codeStart + 3) {
        if (statusLine[codeStart + 3] != ' ') {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        message = statusLine.substring(codeStart + 4)
    }
    return okhttp3.internal.http.StatusLine(protocol, code, message)
}

fun ensureMainThread() {
    // Compares the current thread's looper to the main looper. A worker thread with no looper
    // fails too, because myLooper is then null.
    check(Looper.getMainLooper() == Looper.myLooper()) { "Must be called from the main thread." }
}

/**
 * Builds one page of topics from a response. Each array element with a positive id (cuid, topic_id
 * or id, first non-zero wins) becomes a TopicInfo. Each TopicInfo gets at most three avatars and
 * three participant ids, and every field falls back through alternative key names. Topics without
 * a usable first content id are dropped. The page offset and hasMore flag are then derived from
 * the data object and from the kept count.
 */
fun parseTopicPage(offset: Int, response: app.json.JsonObject): TopicPage {
    // When the data lookup gives null, the response itself serves as the data object for the
    // fallback list keys, next_offset and the has-more flags.
    val data = response.s("data") ?: response

    // A top-level list takes precedence over any list inside data. When no key matches, an empty
    // array makes the page empty rather than throwing.
    val topicArray = firstArrayByKeys(response, "list") ?: firstArrayByKeys(data, "items", "list", "topics") ?: app.json.JsonArray()
    val listTopic = topicArray.a.size.let { size ->
        val items = mutableListOf<TopicInfo>()
        for (index in 0 until size) {
            val jObject = topicArray.n(index)
            val topic = if (jObject != null) {
                val cUid = firstIntByKeys(jObject, "cuid", "topic_id", "id")
                if (cUid > 0) {
                    // A blank title falls back to the fixed prefix followed by the id, so id 57
                    // gets that prefix plus "57".
                    val title = firstStringByKeys(jObject, "title", "topic_title", "name").ifBlank { "话题 $cUid" }
                    val shortTitle = firstStringByKeys(jObject, "short_title", "topic_short_title")
                    val participants = firstArrayByKeys(jObject, "participants", "participant_list")
                    // Avatars come from participant objects when a participants array exists,
                    // otherwise from a flat avatar array. Entries that can't be read become "", so
                    // the list length is always min(3, array size).
                    val avatars = if (participants != null) {
                        (0 until minOf(3, participants.a.size)).map {
                            participants.n(it)?.let { p -> firstStringByKeys(p, "avatar", "portrait", "user_portrait") } ?: ""
                        }
                    } else {
                        val avatarArray = firstArrayByKeys(jObject, "participant_avatars", "avatars")
                        (0 until minOf(3, avatarArray?.a?.size ?: 0)).map { avatarArray?.o(it) ?: "" }
                    }
                    // Built from the same source and bound as avatars, so ids and avatars line up
                    // by index. An id that can't be read becomes 0.
                    val participantUserIds = if (participants != null) {
                        (0 until minOf(3, participants.a.size)).map {
                            participants.n(it)?.let { p -> firstIntByKeys(p, "user_id", "uid", "id") } ?: 0
                        }
                    } else {
                        val participantArray = firstArrayByKeys(jObject, "participant_user_ids")
                        (0 until minOf(3, participantArray?.a?.size ?: 0)).map { participantArray?.m(it) ?: 0 }
                    }
                    val firstContentId = firstStringByKeys(jObject, "first_contentid", "first_content_id", "first_anchor_id", "anchor_id", "contentid")
                    val ratioString = firstStringByKeys(jObject, "cover_aspect_ratio", "cover_ratio")
                    // A missing or non-numeric ratio becomes 0f instead of failing the topic.
                    val coverRatio = ratioString.toFloatOrNull() ?: 0f
                    TopicInfo(
                        cUid,
                        title,
                        shortTitle,
                        firstStringByKeys(jObject, "cover_url", "cover", "cover_image"),
                        coverRatio,
                        firstIntByKeys(jObject, "participant_count", "participants_count", "user_count"),
                        avatars,
                        participantUserIds,
                        firstIntByKeys(jObject, "total_likes", "like_count", "likes"),
                        firstContentId,
                    )
                } else {
                    null
                }
            } else {
                null
            }
            if (topic != null) items.add(topic)
        }
        items
    }

    // Topics whose first content id is blank or "0" are removed before counting, so they neither
    // appear in the page nor advance the offset.
    val validTopics = listTopic.filter { it.firstContentId.isNotBlank() && it.firstContentId != "0" }
    // next_offset is used only when it moves forward. For a request at offset 20 with 15 kept
    // topics: next_offset 40 gives 40, while next_offset 10, 0 or absent gives 20 + 15 = 35.
    val nextOffset = firstIntByKeys(data, "next_offset").takeIf { it > offset }
    val resolvedOffset = nextOffset ?: (offset + validTopics.size)
    // has_more wins over hasMore when both are present. A value counts as true only when it
    // converts to exactly 1: 1, "1" and true do, but 2 and the string "true" do not. With neither
    // key, the page is assumed to continue when it kept 20 or more topics.
    val hasMore = when {
        data.a.containsKey("has_more") -> when (val value = data.n("has_more")) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: 0
            is Boolean -> if (value) 1 else 0
            else -> 0
        } == 1
        data.a.containsKey("hasMore") -> when (val value = data.n("hasMore")) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: 0
            is Boolean -> if (value) 1 else 0
            else -> 0
        } == 1
        else -> validTopics.size >= 20
    }

    return TopicPage(resolvedOffset, ArrayList(validTopics), hasMore)
}

/**
 * Validates an interest-selection catalog strictly. Any problem throws with the same fixed
 * message. The checks: a non-blank version string, a Boolean enabled, an Int max_selected in
 * 1..50, an items array of at most 200 entries, a copy object holding eleven non-blank strings,
 * and items with unique well-formed ids, non-blank titles, and both symbol and selectable present.
 * There is no partial result: one bad item rejects the whole catalog.
 */
fun parseInterestCatalog(json: app.json.JsonObject?): InterestSelectionCatalog {
    if (json == null) {
        throw IllegalArgumentException("\u5174\u8da3\u9009\u9879\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5")
    }
    val version = json.n("version") as? String
    val enabled = json.n("enabled") as? Boolean
    // The as? Int cast accepts only a value held as Int, so a number stored with any other numeric
    // type fails validation.
    val maxSelected = json.n("max_selected") as? Int
    val items = json.r("items")
    val copy = json.s("copy")
    if (version == null || version.isBlank() || enabled == null || maxSelected == null ||
        maxSelected !in 1..50 || items == null
    ) {
        throw IllegalArgumentException("\u5174\u8da3\u9009\u9879\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5")
    }
    val itemList = items.a
    if (itemList.size > 200 || copy == null) {
        throw IllegalArgumentException("\u5174\u8da3\u9009\u9879\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5")
    }
    // Copy texts keep the listed key order. A missing or blank text throws IllegalStateException,
    // not IllegalArgumentException like the other checks, so callers must catch both types.
    val copyTexts = listOf(
        "settings_entry", "title", "count", "limit", "continue", "skip", "saving",
        "retired_title", "retired_hint", "retired_item", "changed",
    ).associateWith { key ->
        (copy.n(key) as? String)?.takeIf { !it.isBlank() }
            ?: throw IllegalStateException("\u5174\u8da3\u9009\u9879\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5")
    }
    // LinkedHashSet.add returns false for an id already seen, and the condition below then rejects
    // the catalog.
    val seenIds = LinkedHashSet<String>()
    val catalogItems = (0 until itemList.size).map { index ->
        val item = items.i(index)
        val id = item.n("id") as? String
        val title = item.n("title") as? String
        val symbol = item.n("symbol") as? String
        val selectable = item.n("selectable") as? Boolean
        // An id must start with a lowercase ASCII letter, followed by up to 63 lowercase letters,
        // digits or underscores, for 1 to 64 characters in total. "Music" and "1a" fail. The
        // pattern is recompiled for every item.
        if (id != null && Pattern.compile("^[a-z][a-z0-9_]{0,63}$").matcher(id).matches() && seenIds.add(id) &&
            title != null && !title.isBlank() && symbol != null && selectable != null
        ) {
            CatalogItem(id, title, symbol, selectable)
        } else {
            throw IllegalArgumentException("\u5174\u8da3\u9009\u9879\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5")
        }
    }
    // An enabled catalog must offer at least one selectable item
    if (enabled && catalogItems.none { it.selectable }) {
        throw IllegalArgumentException("\u5174\u8da3\u9009\u9879\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u8bd5")
    }
    // Only a value equal to Boolean true counts, so the string "true" leaves the entry hidden; a
    // disabled catalog always hides it.
    val settingsEntryVisible = enabled && json.n("settings_entry_visible") == true
    return InterestSelectionCatalog(version, enabled, maxSelected, ArrayList(catalogItems), LinkedHashMap(copyTexts), settingsEntryVisible)
}

fun clampToZeroLong(value: Long): Long = if (value < 0) 0L else value

/**
 * Both arrays must have equal length. The whole arrays are then xored into a new array by
 * xorRange.
 */
fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
    return if (x.size != y.size) {
        throw IllegalArgumentException("The lengths of x and y should match.")
    } else {
        xorRange(0, 0, x.size, x, y)
    }
}

/**
 * Relative get and put calls advance the positions of all three buffers by length, so callers see
 * consumed input and filled output. The size check runs first, so a failing call moves no
 * position. Example: length 3 moves each position forward by 3.
 */
fun xorBuffers(output: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int) {
    if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
        throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
    }
    for (i in 0 until length) {
        output.put((x.get() xor y.get()))
    }
}

/**
 * multi_image is checked first, so a message that is flagged both multi-image and image reports
 * "multi_image". The string fields and the Boolean flags are alternatives: either one selects the
 * type.
 */
fun resolveContentType(message: BcpMessage): String {
    return when {
        message.type1 == "multi_image" || message.isMultiImage -> "multi_image"
        message.type1 == "image" || message.hasImage -> "image"
        else -> "text"
    }
}

/**
 * Picks image URLs in priority order: revealed image items, then message.images, then the single
 * imageURL when it is non-empty. The result can be empty. The relative-path mapping trims leading
 * slashes before joining, so "/a/b.jpg" and "a/b.jpg" map to the same URL. Strings already
 * starting with "http" are left untouched.
 */
fun resolveImageUrls(message: BcpMessage): List<String> {
    val attachments = message.revealedImageItems
    val images = if (attachments.isEmpty()) message.images ?: emptyList() else attachments
    val urls = if (images.isNotEmpty()) {
        images.map { it.url }
    } else {
        val url = message.imageURL
        listOfNotNull(if (url == null || url.length <= 0) null else url)
    }
    // Relative paths are resolved against the media host
    return urls.map { url ->
        if (!url.startsWith("http")) "https://static.service.example/" + url.trimStart('/') else url
    }
}

/**
 * Formats a nanosecond count as whole microseconds, milliseconds or seconds, rounded half away
 * from zero. The thresholds sit at 999.5 of the smaller unit, so 999_499 gives "999 µs" and
 * 999_500 gives "1 ms". Example: 1_500_000 becomes (1_500_000 + 500_000) / 1_000_000 = 2, which
 * prints "  2 ms".
 */
fun formatDuration(value: Long): String {
    val formatted = when {
        // Negative values subtract half a unit before dividing, because Long division truncates
        // toward zero. For example, -1_500 gives -2000 / 1000 = -2 µs. Seconds carry a trailing
        // space so they line up with the two-letter units.
        value <= -999_500_000L -> "${(value - 500_000_000L) / 1_000_000_000L} s "
        value <= -999_500L -> "${(value - 500_000L) / 1_000_000L} ms"
        value <= 0L -> "${(value - 500L) / 1_000L} µs"
        value < 999_500L -> "${(value + 500L) / 1_000L} µs"
        value < 999_500_000L -> "${(value + 500_000L) / 1_000_000L} ms"
        else -> "${(value + 500_000_000L) / 1_000_000_000L} s "
    }

    // %6s right-aligns to six characters; longer strings are not cut.
    return "%6s".format(formatted)
}

/**
 * Maps the whole file behind the URI read-only. A mapped buffer stays usable after its channel
 * closes, so closing the descriptor and the stream through use is fine. It returns null when the
 * resolver gives no descriptor or any IOException occurs. Other exceptions, such as
 * SecurityException, reach the caller.
 */
fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
    return try {
        (context.contentResolver.openFileDescriptor(uri, "r", null)
            ?: return null).use { parcelFileDescriptor ->
            FileInputStream(parcelFileDescriptor.fileDescriptor).use { stream ->
                val channel = stream.channel
                channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        }
    } catch (ignored: IOException) {
        null
    }
}

/**
 * Finds emoji metadata inside an OpenType font image. It skips the 4-byte version, reads the table
 * count and skips the 6-byte search fields. It then scans 16-byte table records for the tag above.
 * Inside that table it reads the data-map records and locates the matching one. Its payload is a
 * flatbuffer, handed to MetadataList. It throws IOException when there are over 100 tables, the
 * table is missing or no map matches.
 */
@Throws(IOException::class)
fun readMetadata(buffer: MappedByteBuffer): androidx.emoji2.text.flatbuffer.MetadataList {
    // duplicate shares the bytes but has its own position and order, so the caller's buffer is not
    // moved or reordered.
    val data = buffer.duplicate()
    data.order(ByteOrder.BIG_ENDIAN)
    data.position(data.position() + 4)
    // Masking with 0xffff reads the count as unsigned 16 bits.
    val tableCount = data.short.toInt() and 0xffff
    if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
    }
    data.position(data.position() + 6)
    var metaOffset = -1L
    for (i in 0 until tableCount) {
        val tag = data.int
        data.position(data.position() + 4)
        // The 32-bit offset is read as unsigned by widening to Long and masking.
        val offset = data.int.toLong() and 0xffffffffL
        data.position(data.position() + 4)
        // 'meta' table
        if (tag == 1835365473) {
            metaOffset = offset
            break
        }
    }
    if (metaOffset != -1L) {
        // Moves to the absolute start of the table; the 12 bytes skipped next are its header
        // fields before the map count.
        data.position(data.position() + (metaOffset - data.position()).toInt())
        data.position(data.position() + 12)
        val groupCount = data.int.toLong() and 0xffffffffL
        var index = 0
        while (index < groupCount) {
            val tag = data.int
            val offset = data.int.toLong() and 0xffffffffL
            // The map's length field is read only to step past it.
            data.int
            // 'Emji' or 'emji' group
            if (tag != 1164798569 && tag != 1701669481) {
                index++
                continue
            }
            // Data-map offsets are relative to the table start, so the table offset is added.
            data.position((offset + metaOffset).toInt())
            val metadata = androidx.emoji2.text.flatbuffer.MetadataList()
            // The table directory is big-endian but flatbuffers are little-endian, so only this
            // final read switches order.
            data.order(ByteOrder.LITTLE_ENDIAN)
            // The first four bytes of a flatbuffer hold the root table's offset relative to that
            // position.
            val root = data.position() + data.getInt(data.position())
            // __assign sets the buffer, the root and the vtable start and size from it.
            metadata.__assign(root, data)
            return metadata
        }
    }
    throw IOException("Cannot read metadata.")
}

/**
 * Opens the raw resource and copies it into file. The stream is closed in finally even when
 * copying fails. closeQuietly accepts the null left behind when openRawResource throws, and that
 * exception still reaches the caller.
 */
fun copyToFile(file: File, resources: Resources, id: Int): Boolean {
    var stream: InputStream? = null
    try {
        stream = resources.openRawResource(id)
        return copyToFile(file, stream)
    } finally {
        closeQuietly(stream)
    }
}

/**
 * Overwrites file (append is false) in 1 KiB chunks until read returns -1. An IOException is
 * logged and gives false, and a partially written file may remain. Disk writes are allowed for the
 * duration, so StrictMode does not flag a call on a policed thread.
 */
fun copyToFile(file: File, stream: InputStream): Boolean {
    val policy = StrictMode.allowThreadDiskWrites()
    var output: FileOutputStream? = null
    try {
        output = FileOutputStream(file, false)
        val bytes = ByteArray(1024)
        while (true) {
            val read = stream.read(bytes)
            if (read == -1) break
            output.write(bytes, 0, read)
        }
        return true
    } catch (e: IOException) {
        Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
        return false
    } finally {
        closeQuietly(output)
        // The old policy is restored only after close, because closing can still write to disk.
        StrictMode.setThreadPolicy(policy)
    }
}

/**
 * Tries up to 100 names of the form ".font<pid>-<tid>-<i>" in the cache directory and returns the
 * first one created. createNewFile creates atomically only if absent, so a name already in use is
 * skipped. It returns null when there is no cache directory or all 100 attempts fail.
 */
fun getTempFile(context: Context): File? {
    val cacheDir = context.cacheDir ?: return null
    val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
    for (i in 0 until 100) {
        val file = File(cacheDir, prefix + i)
        try {
            if (file.createNewFile()) {
                return file
            }
        } catch (ignored: IOException) {
            // try the next name
        }
    }
    return null
}

/**
 * Null is ignored and IOException is swallowed; any other exception from close still propagates.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (ignored: IOException) {
        }
    }
}

/**
 * Concatenates the chunks in order. Zero chunks give an empty array. The total is checked before
 * each addition so it can't overflow Int. For example, two 2^30-byte chunks fail, because 2^30
 * exceeds Int.MAX_VALUE - 2^30.
 */
@Throws(GeneralSecurityException::class)
fun concatBytes(vararg chunks: ByteArray): ByteArray {
    var length = 0
    for (chunk in chunks) {
        if (length > Int.MAX_VALUE - chunk.size) {
            throw GeneralSecurityException("exceeded size limit")
        }
        length += chunk.size
    }

    val result = ByteArray(length)
    var pos = 0
    for (chunk in chunks) {
        System.arraycopy(chunk, 0, result, pos, chunk.size)
        pos += chunk.size
    }

    return result
}

/**
 * toIndex may equal size because it is exclusive; only a larger value throws.
 */
fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

/**
 * Picks one of two colour sets: a translucent grey palette when the tag is null, empty or exactly
 * "1", otherwise a white background with a darker border and text. Color.argb takes alpha first.
 * The scale is 2 * width / 750 with a floor of 1, so 1080 px gives 2.88 and 300 px gives 1. The
 * drawn label comes from normalizeTag.
 */
fun buildBubbleStyle(context: Context, size: Int, tag: String?): LetterAvatarDrawable {
    val effectiveTag = tag == null || tag.length == 0 || tag == "1"
    val formattedTag = normalizeTag(tag)
    val backgroundColor = Color.argb(
        if (effectiveTag) 224 else 209,
        if (effectiveTag) 235 else 255,
        if (effectiveTag) 235 else 255,
        if (effectiveTag) 235 else 255,
    )
    val borderColor = Color.argb(
        if (effectiveTag) 217 else 89,
        if (effectiveTag) 140 else 50,
        if (effectiveTag) 140 else 50,
        if (effectiveTag) 140 else 50,
    )
    val textColorValue = if (effectiveTag) "#595959" else "#262626"
    val textColor = Color.parseColor(textColorValue)
    val scaleFactor = maxFloat(2f * context.resources.displayMetrics.widthPixels / 750f, 1f)
    return LetterAvatarDrawable(backgroundColor, borderColor, scaleFactor, textColor, formattedTag, size)
}

/**
 * Moves spacing from padding to margins. It clears the padding on view and label and turns on
 * clipping for a ViewGroup. It then gives the label margins of 24/750 of the screen width on all
 * four sides, 34 px on a 1080 px screen. A label without margin params gets new wrap_content
 * params, and assigning them back triggers a relayout.
 */
fun resetPaddings(view: View, label: TextView) {
    val horizontalPaddingPx = (24f * view.context.resources.displayMetrics.widthPixels / 750f).toInt()
    val verticalPaddingPx = getHorizontalPaddingPx(view.context)
    view.setPadding(0, 0, 0, 0)
    if (view is ViewGroup) {
        view.clipToPadding = true
        view.clipChildren = true
    }
    label.setPadding(0, 0, 0, 0)
    (label.layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(-2, -2)).apply {
        this.width = -2
        this.height = -2
        setMargins(horizontalPaddingPx, verticalPaddingPx, horizontalPaddingPx, verticalPaddingPx)
        label.layoutParams = this
    }
}

/**
 * 24/750 of the screen width, truncated: 1080 px gives 34, 720 px gives 23.
 */
fun getHorizontalPaddingPx(context: Context): Int = (24f * context.resources.displayMetrics.widthPixels / 750f).toInt()

fun applyTopSpacing(view: View, enabled: Boolean) {
    // 8/750 of the width, 11 px at 1080 px, or 0 when disabled. Views whose params lack margins
    // are left unchanged.
    val topSpacing = if (enabled) (8f * view.context.resources.displayMetrics.widthPixels / 750f).toInt() else 0
    val marginLayoutParams: ViewGroup.MarginLayoutParams? = view.layoutParams as? ViewGroup.MarginLayoutParams
    if (marginLayoutParams != null) {
        marginLayoutParams.topMargin = topSpacing
        view.layoutParams = marginLayoutParams
    }
}

/**
 * Sizes a chat card inside a ConstraintLayout. The view uses match-constraint width in wrap mode
 * (value 1), capped at computeContentWidth. It is placed after a fixed sibling id, ends at the
 * parent (id 0) and is biased to the start. Margins are 16/750 at the start and 50/750 at the end.
 * Example at 1080 px: max width 864, label max width 864 - 2 * 34 = 796.
 */
fun layoutCardContent(view: View, bubble: View, label: TextView) {
    val context = view.context
    val maxTextWidth = computeContentWidth(context)
    val startMargin = (16f * context.resources.displayMetrics.widthPixels / 750f).toInt()
    val endMargin = (50f * context.resources.displayMetrics.widthPixels / 750f).toInt()
    val layoutParams = view.layoutParams as? ConstraintLayout.LayoutParams
    if (layoutParams != null) {
        layoutParams.width = 0
        layoutParams.matchConstraintDefaultWidth = 1
        layoutParams.matchConstraintMaxWidth = maxTextWidth
        layoutParams.constrainedWidth = true
        layoutParams.startToEnd = 2131296374
        layoutParams.endToEnd = 0
        layoutParams.horizontalBias = 0f
        layoutParams.setMarginStart(startMargin)
        // Setting leftMargin alongside the start margin keeps the spacing whether the params
        // resolve start margins or raw left margins.
        layoutParams.leftMargin = startMargin
        layoutParams.setMarginEnd(endMargin)
        view.layoutParams = layoutParams
    }
    resetPaddings(bubble, label)
    // The label width is floored at 100 px, so very narrow screens still leave room for text.
    label.maxWidth = (maxTextWidth - getHorizontalPaddingPx(context) * 2).coerceAtLeast(100)
    (label.layoutParams as? LinearLayout.LayoutParams)?.let {
        it.width = -2
    }
}

/**
 * The smaller of two widths: the screen width less 100/750 and 50/750 of it, or 85% of it, with a
 * floor of 100 px. At 1080 px: min(1080 - 144 - 72, 918) = 864.
 */
fun computeContentWidth(context: Context): Int {
    val widthPixels = context.resources.displayMetrics.widthPixels
    val avatarSize = (100f * context.resources.displayMetrics.widthPixels / 750f).toInt()
    val leftMargin = (50f * context.resources.displayMetrics.widthPixels / 750f).toInt()
    return minOf(widthPixels - avatarSize - leftMargin, (widthPixels * 0.85f).toInt()).coerceAtLeast(100)
}

/**
 * Hides and clears the label, zeroes the top margin, and re-anchors the view's top to the top of a
 * fixed sibling. -1 unsets the topToBottom constraint. The params are changed in place rather than
 * reassigned, so requestLayout is what applies them.
 */
fun resetHeaderView(view: View, label: TextView) {
    label.text = null
    label.visibility = View.GONE
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = 0
    }
    (view.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        topToBottom = -1
        topToTop = 2131296374
    }
    view.requestLayout()
}

/**
 * Stores owner as a view tag under a fixed id; passing null clears it.
 */
fun View.setViewTreeOwner(owner: androidx.lifecycle.LifecycleOwner?) {
    setTag(2131297128, owner)
}

/**
 * Sets 17 sp text and passes 25 sp converted to pixels, truncated, to the helper. At a scaled
 * density of 3 that is 75 px.
 */
fun applyTitleStyle(view: TextView) {
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
    com.bumptech.glide.c_2.L(
        view,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25f, view.resources.displayMetrics).toInt(),
    )
}

/**
 * Starts at 0 and is filled from Trace's field the first time the reflection path runs.
 */
var traceTagApp = 0L // Trace.TRACE_TAG_APP
/**
 * Once set, isTraceEnabled stops calling Trace.isEnabled and always goes through reflection.
 */
var isTagEnabledMethod: Method? = null

/**
 * While no method is cached, uses the public Trace.isEnabled. A platform without it throws
 * NoSuchMethodError or NoClassDefFoundError, which moves the call to the reflective path below.
 * There, lookup failures return false. An exception thrown by isTagEnabled itself is rethrown:
 * unwrapped when it is a RuntimeException, wrapped otherwise.
 */
fun isTraceEnabled(): Boolean {
    try {
        if (isTagEnabledMethod == null) {
            return Trace.isEnabled()
        }
    } catch (ignored: NoSuchMethodError) {
    } catch (ignored: NoClassDefFoundError) {
    }
    // Fall back to the hidden isTagEnabled API through reflection
    return try {
        if (isTagEnabledMethod == null) {
            val traceTagAppField = Trace::class.java.getField("TRACE_TAG_APP")
            traceTagApp = traceTagAppField.getLong(null)
            isTagEnabledMethod =
                Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
        }
        // invoke returns a boxed Boolean, cast back here. The receiver is null because
        // isTagEnabled is static.
        isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
    } catch (e: Exception) {
        when (e) {
            is InvocationTargetException -> {
                when (val targetException = e.cause) {
                    is RuntimeException -> throw targetException
                    else -> throw RuntimeException(targetException)
                }
            }
            else -> false
        }
    }
}

/**
 * Compares array[offset until offset + length] element by element with list using equals. A length
 * mismatch returns false at once. The caller must keep offset + length inside the array.
 */
fun rangeEquals(array: Array<Any?>, offset: Int, length: Int, list: List<Any?>): Boolean {
    if (length != list.size) return false
    for (index in 0 until length) {
        if (array[offset + index] != list[index]) return false
    }
    return true
}

/**
 * Formats the slice as "[a, b, c]". An element that is the collection itself prints as a
 * placeholder, which stops infinite recursion in toString. The capacity of length * 3 + 2 is only
 * a starting estimate.
 */
fun arrayToString(array: Array<Any?>, offset: Int, length: Int, self: Collection<*>): String {
    val builder = StringBuilder(length * 3 + 2)
    builder.append("[")
    for (index in 0 until length) {
        if (index > 0) {
            builder.append(", ")
        }
        val element = array[offset + index]
        builder.append(if (element === self) "(this Collection)" else element)
    }
    builder.append("]")
    return builder.toString()
}

fun fillNulls(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
    // Clears fromIndex inclusive to toIndex exclusive, releasing references held by unused slots.
    for (index in fromIndex until toIndex) {
        array[index] = null
    }
}

/**
 * Converts a half-open range to a closed IntRange. When endExclusive is Int.MIN_VALUE, subtracting
 * 1 would wrap to Int.MAX_VALUE, so EMPTY is returned instead. Equal bounds give an empty range,
 * for example 5..4.
 */
fun toExclusiveRange(start: Int, endExclusive: Int): IntRange {
    return if (endExclusive > Int.MIN_VALUE) IntRange(
        start,
        endExclusive - 1
    ) else IntRange.EMPTY
}

/**
 * Null on either side, even both, gives false, and so does a length mismatch; those return early.
 * For equal lengths, every byte pair is xored and ORed into one accumulator, so the loop runs the
 * full length no matter where the first difference lies.
 */
fun constantTimeEquals(first: ByteArray?, second: ByteArray?): Boolean {
    if (first == null || second == null) {
        return false
    }
    if (first.size != second.size) {
        return false
    }
    var result = 0
    for (i in first.indices) {
        result = result or (first[i] xor second[i]).toInt()
    }
    return result == 0
}

/**
 * okhttp's toMediaType throws IllegalArgumentException for a malformed media type.
 */
fun parseMediaType(value: String): okhttp3.MediaType = value.toMediaType()

/**
 * Returns the array for the first key that yields one. The sequence is lazy, so later keys are not
 * looked up once one matches.
 */
fun firstArrayByKeys(json: app.json.JsonObject, vararg keys: String): app.json.JsonArray? = keys.asSequence().mapNotNull { json.r(it) }.firstOrNull()

/**
 * Zero counts as missing. A key holding 0, false, or a string that isn't a number falls through to
 * the next key, and 0 is returned when all fail. {"cuid":0,"id":7} gives 7. Non-integer numbers
 * truncate, so 3.9 gives 3.
 */
fun firstIntByKeys(json: app.json.JsonObject, vararg keys: String) = keys.firstNotNullOfOrNull { key ->
    when (val value = json.n(key)) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: 0
        is Boolean -> if (value) 1 else 0
        else -> 0
    }.takeIf { it != 0 }
} ?: 0

/**
 * Empty results fall through to the next key; when every key gives an empty string, the result is
 * "".
 */
fun firstStringByKeys(json: app.json.JsonObject, vararg keys: String) = keys.firstNotNullOfOrNull { key ->
    json.w(key, "").takeIf { it.isNotEmpty() }
}.orEmpty()

fun createStrategy(family: Int): com.google.android.material.shape.CornerTreatment {
    // Only 1 selects cut corners; 0 and every other value give rounded corners.
    return when (family) {
        0 -> com.google.android.material.shape.RoundedCornerTreatment()
        1 -> com.google.android.material.shape.CutCornerTreatment()
        else -> com.google.android.material.shape.RoundedCornerTreatment()
    }
}

/**
 * Adds up the elevation of every ancestor that is a View, in pixels. The walk stops at the view
 * root, which is not a View. Nothing happens unless the drawable's elevation overlay is enabled.
 * Example: parents at 4 px and 6 px give 10 px.
 */
fun updateOffsetFromParents(view: View, drawable: com.google.android.material.shape.MaterialShapeDrawable) {
    if (drawable.isElevationOverlayEnabled) {
        var offset = 0f
        var parent = view.parent
        while (parent is View) {
            offset += ViewCompat.getElevation(parent)
            parent = parent.parent
        }
        // The drawable is updated only when the summed ancestor offset changes.
        if (drawable.parentAbsoluteElevation != offset) {
            drawable.parentAbsoluteElevation = offset
        }
    }
}

/**
 * Registers the device id under four request keys, tagged with a fixed push channel name. It does
 * so only when both the app id and the key are non-empty. A null deviceId is sent as null values.
 * The empty callback means the result is never checked.
 */
fun registerXiaomiDevice(context: Context, deviceId: String?) {
    val xiaomiAppId = CampusAppUtils.getXiaomiAppId(context)
    val xiaomiAppKey = CampusAppUtils.getXiaomiAppKey(context)
    if (xiaomiAppId.isNullOrEmpty() || xiaomiAppKey.isNullOrEmpty()) return
    ApiClient.request(
        "https://service.example/app1/registerandroiddevice",
        mapOf(
            "cid" to deviceId, "device_token" to deviceId,
            "xiaomi_regid" to deviceId, "push_channel" to "xiaomi",
        ),
        "POST",
        context,
        null,
        { },
    )
}

/**
 * min is tested first, so if min exceeds max, a value below min still returns min.
 */
fun clampInt(value: Int, min: Int, max: Int): Int = when {
    value < min -> min
    value > max -> max
    else -> value
}

/**
 * Used as a floor, for example for the bubble scale factor.
 */
fun maxFloat(value: Float, minimum: Float): Float = if (value < minimum) minimum else value
fun coerceInt(value: Int, minimum: Int, maximum: Int): Int {
    // A reversed range throws IllegalArgumentException before any comparison.
    require(minimum <= maximum) { "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum." }
    if (value < minimum) return minimum
    if (value > maximum) return maximum
    return value
}
/**
 * NaN fails both comparisons, so a NaN value is returned unchanged.
 */
fun coerceFloat(value: Float, minimum: Float, maximum: Float): Float {
    require(minimum <= maximum) { "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum." }
    if (value < minimum) return minimum
    if (value > maximum) return maximum
    return value
}
fun coerceLong(value: Long, maximum: Long): Long {
    // The lower bound is fixed at 0, so only a negative maximum throws.
    require(0 <= maximum) { "Cannot coerce value to an empty range: maximum $maximum is less than minimum 0." }
    if (value < 0) return 0
    if (value > maximum) return maximum
    return value
}

/**
 * Turns a raw tag into a short label. The input is trimmed first. "1" maps to a fixed single
 * character. One to four ASCII letters are upper-cased, so " ab " gives "AB", except the exact
 * lowercase words msg, msgy and null; "Msg" still gives "MSG". A single CJK ideograph in
 * U+4E00..U+9FA5 is kept as it is. Everything else, including empty input or "hello", gives "?".
 */
fun normalizeTag(tag: String?): String {
    val trimmed = tag?.trim().orEmpty()
    val value = trimmed.ifEmpty { null }
    if (value == "1") {
        return "系"
    }
    val looksLikeEnglishTag = value != null && value.length in 1..4 && value.all { char ->
        char in 'A'..'Z' || char in 'a'..'z'
    }
    if (looksLikeEnglishTag && value != "msg" && value != "msgy" && value != "null") {
        // looksLikeEnglishTag can only be true when value is non-null, so the non-null assertion
        // holds here.
        return value!!.uppercase(Locale.ROOT)
    }
    if (value != null) {
        if (value.length == 1 && value[0].code in 0x4E00..0x9FA5) {
            return value
        }
    }
    return "?"
}

fun logTask(task: okhttp3.internal.concurrent.Task, queue: okhttp3.internal.concurrent.TaskQueue, message: String) {
    // Formats queue, message padded to 22 characters, and task name. The string is built even when
    // FINE logging is off.
    val printString = buildString {
        append(queue.toString())
        append(" ")
        append(String.format("%-22s", message))
        append(": ")
        append(task.name)
    }
    okhttp3.internal.concurrent.TaskRunner.logger.fine(printString)
}

// Masks every readable segment of the cursor's buffer with the repeating key
fun toggleMask(cursor: okio.Buffer.UnsafeCursor, key: ByteArray) {
    // keyIndex carries across segments, so the key keeps repeating over the whole buffer. With a
    // 4-byte key, a 6-byte first segment ends at keyIndex 2, and the next segment starts with
    // key[2]. Xoring twice with the same key restores the data. An empty key throws
    // ArithmeticException on the first byte.
    val keyLength = key.size
    var keyIndex = 0
    var offset: Long
    do {
        val data = cursor.data
        var start = cursor.start
        val end = cursor.end
        if (data != null) {
            while (start < end) {
                val index = keyIndex % keyLength
                data[start] = data[start] xor key[index]
                start++
                keyIndex = index + 1
            }
        }
        val buffer = cursor.buffer!!
        // Throws IllegalStateException when the cursor already sits at the end of the buffer.
        if (cursor.offset == buffer.size) {
            throw IllegalStateException("no more bytes")
        }
        // An offset of -1 means the cursor is not yet positioned, so the first seek goes to 0.
        // Each later seek goes to the byte after the current segment. The loop ends when seek
        // returns -1.
        offset = cursor.offset
    } while (cursor.seek(if (offset == -1L) 0L else offset + (cursor.end - cursor.start)) != -1)
}

fun notifyError(adapter: ApiResultAdapter, message: String) {
    // The failure is delivered synchronously on the calling thread, wrapped as
    // IllegalStateException.
    adapter.callback.invoke(Result.failure<Any?>(IllegalStateException(message)))
}

/**
 * Returns null when json.a has no review key, or when json.l is true for it. Otherwise the value
 * is converted like firstIntByKeys, but 0 is kept: 1 gives 1, "2" gives 2, true gives 1, and
 * anything else gives 0.
 */
fun parseReviewFlag(json: app.json.JsonObject): Int? = when {
    json.a.containsKey("review") && !json.l("review") -> when (val value = json.n("review")) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: 0
        is Boolean -> if (value) 1 else 0
        else -> 0
    }
    else -> null
}

/**
 * Handles a push intent in two passes. A missing argument, or no push support, ends the call after
 * reporting through d_2.u. Parsing: each parser of type 0 turns type 4105 into a CallBackResult,
 * and every other parser turns 4103, 4098 or 4108 into a DataMessage. Dispatch: type-0 processors
 * get 4105 on the background executor, and others get 4103 posted to the main handler. 4098 and
 * 4108 are parsed but never dispatched.
 */
fun dispatchIntentMessage(context: Context?, intent: Intent?, service: IDataMessageCallBackService?) {
    if (context == null) {
        com.bumptech.glide.d_2.u("context is null , please check param of parseIntent()")
        return
    }
    if (intent == null) {
        com.bumptech.glide.d_2.u("intent is null , please check param of parseIntent()")
        return
    }
    if (service == null) {
        com.bumptech.glide.d_2.u("callback is null , please check param of parseIntent()")
        return
    }
    if (!PushHolder.manager.isSupportPush(context)) {
        com.bumptech.glide.d_2.u("push is null ,please check system has push")
        return
    }

    val messageType = try {
        // A missing or non-numeric type falls back to 4096, which matches no branch, so nothing is
        // parsed or dispatched.
        com.bumptech.glide.b_2.l(intent.getStringExtra("type")).toInt()
    } catch (e: Exception) {
        com.bumptech.glide.d_2.u("MessageParser--getMessageByIntent--Exception:${e.message}")
        4096
    }

    val parsedMessages = mutableListOf<BaseMode>()

    // 解析消息，保存到parsedMessages列表
    PushHolder.manager.parsers.filterNotNull().forEach { parser ->
        when (parser.type) {
            // One message is added per matching parser, so two parsers of the same kind cause each
            // processor to receive the message twice.
            0 -> {
                if (messageType == 4105) {
                    val message = parseCallBackResult(intent)
                    if (message != null) parsedMessages.add(message)
                }
            }

            else -> {
                if (messageType == 4103 || messageType == 4098 || messageType == 4108) {
                    val message = try {
                        parseDataMessage(intent, messageType)
                    } catch (e: Exception) {
                        e.message
                        null
                    }
                    // The message is passed to b_2.b even when parsing failed and it is null.
                    com.bumptech.glide.b_2.b(context, "push_transmit", message)
                    if (message != null) parsedMessages.add(message)
                }
            }
        }
    }

    // 消息分发
    for (mode in parsedMessages) {
        PushHolder.manager.processors.filterNotNull().forEach { processor ->
            when (processor.type) {
                0 -> {
                    if (mode.type == 4105) {
                        val result = mode as CallBackResult
                        result.toString()
                        val dispatcher = DispatchRunnable(1, processor, result, false)
                        ThreadUtils.backgroundExecutor.execute(dispatcher)
                    }
                }

                else -> {
                    if (mode.type == 4103) {
                        val message = mode as DataMessage
                        service?.let {
                            val dispatcherNew = PushDispatchLambda(processor, message, context, it)
                            ThreadUtils.mainHandler.post(dispatcherNew)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds a CallBackResult from intent extras. responseCode is preset to -2, so a failure before
 * the code is read leaves -2, and fields after the failure keep their defaults. Exceptions are
 * swallowed, and the result is created before anything can throw, so the caller's null check never
 * triggers. miniProgramPkg is read in finally from the raw extra, so it is set even after a
 * failure.
 */
private fun parseCallBackResult(intent: Intent): CallBackResult? {
    var result: CallBackResult? = null
    try {
        result = CallBackResult()
        result.responseCode = -2
        result.command = com.bumptech.glide.b_2.l(intent.getStringExtra("command")).toInt()
        result.responseCode = com.bumptech.glide.b_2.l(intent.getStringExtra("code")).toInt()
        result.content = com.bumptech.glide.b_2.l(intent.getStringExtra("content"))
        // The appKey and appSecret extras are read and discarded; they are never stored in the
        // result.
        com.bumptech.glide.b_2.l(intent.getStringExtra("appKey"))
        com.bumptech.glide.b_2.l(intent.getStringExtra("appSecret"))
        result.appPackage = com.bumptech.glide.b_2.l(intent.getStringExtra("appPackage"))
    } catch (e: Exception) {
        e.message
    } finally {
        if (result != null) {
            try {
                result.miniProgramPkg = intent.getStringExtra("miniProgramPkg")
                result.toString()
            } catch (e: Exception) {
                e.message
            }
        }
    }
    return result
}

/**
 * Copies intent extras into a DataMessage tagged with the given type. Empty notifyID or
 * msg_command become 0. A non-numeric value throws NumberFormatException, which
 * dispatchIntentMessage catches, and then no message is produced.
 */
private fun parseDataMessage(intent: Intent, messageType: Int): DataMessage {
    val message = DataMessage()
    message.messageID = com.bumptech.glide.b_2.l(intent.getStringExtra("messageID"))
    message.taskID = com.bumptech.glide.b_2.l(intent.getStringExtra("taskID"))
    message.globalId = com.bumptech.glide.b_2.l(intent.getStringExtra("globalID"))
    message.appPackage = com.bumptech.glide.b_2.l(intent.getStringExtra("appPackage"))
    message.title = com.bumptech.glide.b_2.l(intent.getStringExtra("title"))
    message.content = com.bumptech.glide.b_2.l(intent.getStringExtra("content"))
    message.description = com.bumptech.glide.b_2.l(intent.getStringExtra("description"))
    val notifyIdString = com.bumptech.glide.b_2.l(intent.getStringExtra("notifyID"))
    message.notifyID = if (TextUtils.isEmpty(notifyIdString)) 0 else notifyIdString.toInt()
    message.miniProgramPkg = com.bumptech.glide.b_2.l(intent.getStringExtra("miniProgramPkg"))
    message.messageType = messageType
    message.eventId = com.bumptech.glide.b_2.l(intent.getStringExtra("eventId"))
    message.statisticsExtra = com.bumptech.glide.b_2.l(intent.getStringExtra("statistics_extra"))
    val dataExtra = com.bumptech.glide.b_2.l(intent.getStringExtra("data_extra"))
    message.dataExtra = dataExtra
    // msg_command sits inside the data_extra JSON. Malformed JSON falls back to "" and so to 0,
    // instead of failing the message.
    val rawMsgCommand = if (TextUtils.isEmpty(dataExtra)) {
        ""
    } else {
        try {
            app.json.JsonObject(dataExtra).w("msg_command", "")
        } catch (e: app.json.JsonException) {
            e.message
            ""
        }
    }
    message.msgCommand = if (TextUtils.isEmpty(rawMsgCommand)) 0 else rawMsgCommand.toInt()
    message.balanceTime = com.bumptech.glide.b_2.l(intent.getStringExtra("balanceTime"))
    message.startDate = com.bumptech.glide.b_2.l(intent.getStringExtra("startDate"))
    message.endDate = com.bumptech.glide.b_2.l(intent.getStringExtra("endDate"))
    message.timeRanges = com.bumptech.glide.b_2.l(intent.getStringExtra("timeRanges"))
    message.rule = com.bumptech.glide.b_2.l(intent.getStringExtra("rule"))
    message.forcedDelivery = com.bumptech.glide.b_2.l(intent.getStringExtra("forcedDelivery"))
    message.distinctContent = com.bumptech.glide.b_2.l(intent.getStringExtra("distinctBycontent"))
    message.appId = com.bumptech.glide.b_2.l(intent.getStringExtra("appID"))
    return message
}

/**
 * Sends message statistics to the push service in one intent. It returns false for an empty list,
 * or when the push package is missing or below the required version. Otherwise it serialises every
 * entry into the intent and starts the service. It returns true only when building the intent and
 * calling startService throw nothing; any exception is reported and yields false.
 */
fun reportMessageStats(context: Context, list: List<MessageStat?>): Boolean {
    var flag = false
    val statistics = LinkedList<MessageStat>().apply {
        // The unchecked cast lets null entries through. Their toJsonObject call then throws inside
        // the try, and the result is false.
        addAll(list as Collection<MessageStat>)
    }
    val pushPackage = PushManager.getPushPackage(context)
    if (PackageUtils.isInstalled(context, pushPackage)) {
        PackageUtils.getVersionCode(context, pushPackage)
    }
    if (statistics.size <= 0) {
        return false
    }
    val targetPackage = PushManager.getPushPackage(context)
    // The push service accepts statistics from version 1017 on
    if (!PackageUtils.isInstalled(context, targetPackage) ||
        PackageUtils.getVersionCode(context, targetPackage) < 1017
    ) {
        return false
    }

    try {
        val intent = Intent().apply {
            action = PushManager.getReceiveAction(context)
            setPackage(PushManager.getPushPackage(context))
            putExtra("appPackage", context.packageName)
            putExtra("type", 12291)
            putExtra("count", statistics.size)
            val jsonList = ArrayList<String>()
            for (messageStat in statistics) {
                jsonList.add(messageStat.toJsonObject())
            }
            putStringArrayListExtra("list", jsonList)
        }
        context.startService(intent)
        flag = true
    } catch (e: Exception) {
        com.bumptech.glide.d_2.u("statisticMessage--Exception" + e.message)
    }

    return flag
}

// Glide's module hooks (prepare, registerComponents, release) that were merged in here are left to
// Glide's own AppGlideModule, which EndpointGlideModule extends: a class named AppUtils here would
// clash with this file's JVM name.
