/*
 * Builds an Android view for campus invite activities inside a host activity and fills it from
 * CampusActivityStore. buildContentView creates the layout once. refreshContent then asks the
 * store for data and calls populateActivities to render it. populateActivities copies share
 * settings from the store into fields that buildInviteCard reads later. It then clears and
 * rebuilds the content in a layout chosen by isNotInvite, entryType and entryKey. Retry buttons,
 * launched shares, card actions and the window regaining focus all lead back into refreshContent,
 * and sessionKey ties each render to the user who was signed in when it started.
 */
package invite.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import com.lordetor.qlb.R
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController

import java.lang.ref.WeakReference

import app.json.JsonArray
import app.json.JsonObject

import app.lanvivik.CenteredImageSpan

import app.bcp.TopicPanel

import app.campus.ActionItem
import app.campus.AppUtils
import app.campus.CampusActivityCard
import app.campus.CampusActivityStore
import app.campus.LaunchOutcome
import app.campus.Money
import app.campus.Navigator
import app.campus.RedPacketDialogs
import app.campus.ShareTarget2
import app.campus.ShareUtils
import app.campus.TopicShareContent
import app.campus.UrlUtils

/**
 * Owns the views of one screen. When entryKey is set, only the card with that id is shown;
 * otherwise entryType limits cards by action category. isStandalone switches to a layout that is
 * rounded at the top and only as tall as its content.
 */
internal class CampusInviteController(
    host: AppCompatActivity,
    private val entryType: String?,
    private val entryKey: String?,
    private val isStandalone: Boolean
) {
    /**
     * Every view here is created with this activity, and the embedded title row's back action
     * finishes it.
     */
    @JvmField
    val activity: AppCompatActivity = host
    /**
     * Set by buildContentView to the inverse of embeddedInfoFlow. While true, refreshContent never
     * renders from cache first, and the section card layout and postUpdate's analytics become
     * reachable.
     */
    @JvmField
    var isNotInvite = false
    /**
     * Holds the section cards or the plain activity list, and is emptied on every
     * populateActivities.
     */
    private lateinit var activityContent: LinearLayout
    /**
     * Share cards for invite actions gather here, below activityContent and the spacer, and the
     * area stays hidden while it is empty.
     */
    private lateinit var campusShareContent: LinearLayout
    /**
     * Shown only together with campusShareContent.
     */
    private lateinit var campusShareSpacer: View
    /**
     * Holds the single invite card that belongs to no section, used when no section cards are
     * shown.
     */
    private lateinit var standaloneCard: LinearLayout
    /**
     * contentScroll, loadingIndicator and loadError share one FrameLayout, and every code path
     * that changes them leaves at most one of the three visible.
     */
    lateinit var contentScroll: ScrollView
    lateinit var loadingIndicator: ProgressBar
    lateinit var loadError: TextView
    @JvmField
    var sessionKey: String? = null
    /**
     * Cards rendered by the last populateActivities in the card layouts, and empty otherwise;
     * postUpdate reports them.
     */
    private var sections = emptyList<CampusActivityCard>()
    private var selectedKey: String? = null
    /**
     * coverUrl, defaultShareText, shareTitle and shareUrl are copied from the store by
     * populateActivities. While any of them or inviteNo is blank, buildInviteCard shows a retry
     * button instead of share targets.
     */
    @JvmField
    var coverUrl = ""
    /**
     * The config's invite_no, or the store's language tag when that is blank.
     */
    private var inviteNo = ""
    @JvmField
    var defaultShareText = ""
    @JvmField
    var shareTitle = ""
    @JvmField
    var shareUrl = ""
    @JvmField
    var pendingRefresh = false

    /**
     * Creates the view tree, hooks focus refreshes to it and starts the first load.
     */
    fun buildContentView(topicExpansion: Boolean, embeddedInfoFlow: Boolean): View {
        isNotInvite = !embeddedInfoFlow
        // Returns the TopicPanel view before any lateinit view below is assigned, so the methods
        // that read those views must not run for a controller built this way.
        if (topicExpansion) return TopicPanel(activity, true).inflateView(isNotInvite)
        val scale = activity.resources.displayMetrics.density
        // Padding is converted from dp with rounding: at density 2.0 the standalone side padding
        // is 24 * 2 + 0.5 = 48.5, stored as 48.
        val sidePadding =
            ((if (isStandalone) 24 else if (embeddedInfoFlow) 20 else 12) * scale + 0.5f).toInt()

        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            if (isStandalone) {
                val radius = dpToPixels(24f).toFloat()
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    // The radii come in x/y pairs for the top-left, top-right, bottom-right and
                    // bottom-left corners, so only the top corners are rounded.
                    cornerRadii = floatArrayOf(
                        radius, radius,
                        radius, radius,
                        0f, 0f,
                        0f, 0f
                    )
                }
                // Clips the children to the rounded background so that content does not draw over
                // the corners.
                clipToOutline = true
            }
            if (embeddedInfoFlow) {
                // The title depends only on whether entryType is interaction, and the back action
                // finishes the host activity.
                addView(
                    Navigator.createTitleRow(
                        activity,
                        if (entryType == "interaction") "互动奖励" else "邀请同学",
                        { activity.finish() },
                        0
                    )
                )
            }
        }

        activityContent = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

        campusShareContent = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
        }
        campusShareSpacer = View(activity).apply {
            visibility = View.GONE
        }
        standaloneCard = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

        val scrollBody = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                sidePadding,
                ((if (isStandalone || embeddedInfoFlow) 24 else 28) * scale + 0.5f).toInt(),
                sidePadding,
                if (embeddedInfoFlow) scaleByScreenWidth(32f) else (20 * scale + 0.5f).toInt()
            )
            addView(activityContent)
            // With a height of 0 and a weight of 1, the spacer takes whatever height scrollBody
            // has left over. When the scroll view fills the viewport, this pushes the share cards
            // to the bottom.
            addView(campusShareSpacer, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(
                campusShareContent,
                LinearLayout.LayoutParams(-1, -2).apply {
                    // Leaves a 48 dp gap between the section cards and the share cards.
                    topMargin = (48 * scale + 0.5f).toInt()
                }
            )
            addView(standaloneCard, LinearLayout.LayoutParams(-1, -2))
        }
        // Only the screen that is neither standalone nor embedded fills the viewport, and that
        // stretch is what gives the spacer room to grow.
        contentScroll = (if (isStandalone) MaxHeightScrollView(activity) else ScrollView(activity)).apply {
            isFillViewport = isNotInvite && !isStandalone
            addView(scrollBody)
            // Stays INVISIBLE until populateActivities has filled it, so partly built content is
            // never seen; an INVISIBLE view still takes part in layout.
            visibility = View.INVISIBLE
        }

        loadingIndicator = ProgressBar(activity).apply {
            contentDescription = if (isStandalone) "正在加载内容" else "正在加载邀请页面"
        }

        loadError = TextView(activity).apply {
            text = "加载失败，点击重试"
            gravity = Gravity.CENTER
            setTextColor(Color.GRAY)
            textSize = 14f
            visibility = View.GONE
            // Retry passes true, as the other retry buttons do, while focus and share refreshes
            // pass false.
            setOnClickListener { refreshContent(true) }
        }

        val scrollHost = FrameLayout(activity).apply {
            // A standalone page wraps the height of its content; otherwise the scroll view fills
            // the frame.
            addView(
                contentScroll,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    if (isStandalone) FrameLayout.LayoutParams.WRAP_CONTENT else FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            // The size is 48 units of a 750-wide design: on a 1080-pixel-wide screen, 48 * 1080 /
            // 750 = 69.12, truncated to 69 pixels.
            addView(
                loadingIndicator,
                FrameLayout.LayoutParams(
                    scaleByScreenWidth(48f),
                    scaleByScreenWidth(48f),
                    Gravity.CENTER
                )
            )
            addView(
                loadError,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    scaleByScreenWidth(96f),
                    Gravity.CENTER
                )
            )
        }
        // Outside standalone mode, weight 1 gives the frame all the height left under the title
        // row; in standalone mode it wraps its content.
        content.addView(
            scrollHost,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                if (isStandalone) LinearLayout.LayoutParams.WRAP_CONTENT else 0,
                if (isStandalone) 0f else 1f
            )
        )
        // Each time the window regains focus, such as on return from a share app or the wallet
        // screen, the content is refreshed without a forced user check.
        val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { if (it) refreshContent(false) }
        // The listener reaches the root view only through this weak reference and does nothing
        // once the view has been collected.
        val listenerRef = WeakReference(content)
        // The focus listener is added on attach and removed on detach, so it is only registered
        // while the view is attached to a window.
        val observerListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                listenerRef.get()?.viewTreeObserver?.addOnWindowFocusChangeListener(windowFocusListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                listenerRef.get()?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)
            }
        }
        content.addOnAttachStateChangeListener(observerListener)
        // The first load starts as soon as the views exist, before the view is attached, and the
        // loader stays up until the load finishes.
        if (!topicExpansion) refreshContent(false)
        return content
    }

    /**
     * Shows cached content at once when it can and the loader otherwise. It then asks the store to
     * refresh and, when the store answers, either renders or shows the error.
     */
    fun refreshContent(forceUserCheck: Boolean) {
        // The user id is captured before loading so that the callback can tell whether the user
        // changed in the meantime.
        val userKey = AppUtils.getUserId(activity)
        sessionKey = userKey
        // Rendering from cache needs the embedded flow, fetched activities, and non-blank page
        // copy, share URL and invite number. The invite number check falls back to the language
        // tag, just as populateActivities does.
        val canFastRender = !isNotInvite && CampusActivityStore.activitiesFetched &&
                CampusActivityStore.configString("page_copy").isNotBlank() &&
                CampusActivityStore.configString("share_url").isNotBlank() &&
                CampusActivityStore.configString("invite_no").ifBlank { CampusActivityStore.getLanguageTag() }.isNotBlank()
        if (canFastRender) {
            populateActivities()
        } else {
            // Without cached content, the loader covers the screen until the store answers.
            contentScroll.visibility = View.INVISIBLE
            loadError.visibility = View.GONE
            loadingIndicator.visibility = View.VISIBLE
        }
        // True only in the non-embedded flow, and only when the store already has data for this
        // activity or has an entry point.
        val shouldRevalidate =
            isNotInvite && (CampusActivityStore.isLoadedFor(activity) || CampusActivityStore.getEntryPoint(activity) != null)
        // The store's second argument is true when the caller forces a check or when
        // shouldRevalidate is false, so the embedded flow always passes true.
        CampusActivityStore.refresh(activity, forceUserCheck || !shouldRevalidate) {
            // Results for a user who is no longer signed in are dropped.
            if (userKey != AppUtils.getUserId(activity)) return@refresh Unit
            // A successful load renders again even after a cache render, replacing that version.
            val loaded = CampusActivityStore.isLoadedFor(activity)
            if (loaded) {
                populateActivities()
            } else if (!canFastRender) {
                contentScroll.visibility = View.INVISIBLE
                loadingIndicator.visibility = View.GONE
                loadError.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reports the rendered cards to analytics only for the non-embedded flow or a filtered entry,
     * and only once a refresh has set sessionKey.
     */
    fun postUpdate() {
        if (isNotInvite || entryType != null || entryKey != null) {
            val uid = sessionKey ?: return
            // The sections and the selection are copied now, so a later populateActivities cannot
            // change what this post reports.
            val currentSections = sections
            val currentSelectedKey = selectedKey
            // Posting to the scroll view's queue runs the report later on the main thread, after
            // populateActivities has returned.
            contentScroll.post {
                CampusActivityAnalytics.sectionsShown(uid, currentSections, currentSelectedKey)
            }
        }
    }

    /**
     * Runs a card action only while the user is unchanged and the current entry state still offers
     * that action for the card. Otherwise it reloads the page, so an outdated button just
     * refreshes.
     */
    fun handleAction(action: ActionItem, section: CampusActivityCard) {
        val uid = sessionKey
        if (uid == null || uid != AppUtils.getUserId(activity) ||
            !CampusActivityStore.getEntryState(activity).hasCardAction(action, section.cardId)
        ) {
            refreshContent(false)
            return
        }
        // Action types other than detail, wallet and web fall through with no effect.
        when (action.type) {
            "detail" -> {
                // Without detail blocks, the dialog shows the subtitle followed by the card's
                // blocks. Blank entries are dropped and the rest are joined by empty lines, so a
                // blank subtitle with blocks A and B shows A, an empty line, then B.
                val blockLines = if (section.detailBlocks.isEmpty()) {
                    listOf(section.subtitle) + section.blocks.map { it.describe() }
                } else {
                    section.detailBlocks.map { it.describe() }
                }
                RedPacketDialogs.showInfoDialog(activity, blockLines.filter { it.isNotBlank() }.joinToString("\n\n"))
            }
            "wallet" -> activity.startActivity(Intent(activity, WeChatRewardBindViewController::class.java))
            "web" -> {
                // A web action with no URL does nothing.
                val actionUrl = action.url ?: return
                // startActivity throws when no app can open the URI, and runCatching turns that
                // into a toast.
                runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl))) }
                    .onFailure { Toast.makeText(activity, "暂时无法打开，请稍后重试", Toast.LENGTH_SHORT).show() }
            }
        }
    }

    // Shares the invite page to one target. A launched share is recorded for the activity and the
    // user captured with the card (InvitationLaunchFunction), and onShareFinished learns whether
    // the target app was launched. The card view is not needed for the share itself.
    private fun shareInvite(
        activity: AppCompatActivity,
        target: ShareTarget2,
        title: String,
        text: String,
        url: String,
        coverUrl: String,
        inviteNo: String,
        card: View,
        activityId: Int?,
        uid: String?,
        onShareFinished: (Boolean) -> Unit
    ) {
        // A null activity id becomes 0 in the share content.
        val content = TopicShareContent(activityId ?: 0, title, inviteNo, null, url, text, coverUrl, 0)
        // Only a LAUNCHED outcome counts; any other outcome skips the record and reports false.
        val launched = ShareUtils.share(activity, target, content, false) == LaunchOutcome.LAUNCHED
        // The channel is the lowercased enum name, so FRIEND is recorded as friend.
        if (launched) InvitationLaunchFunction(activityId, uid, this).invoke(target.name.lowercase())
        onShareFinished(launched)
    }

    /**
     * Converts units of a 750-pixel-wide design to pixels, truncating: 32 on a 720-pixel screen is
     * 30.72, so 30.
     */
    private fun scaleByScreenWidth(value: Float) = (value * activity.resources.displayMetrics.widthPixels / 750f).toInt()
    /**
     * Rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, plus 0.5 gives 39.
     */
    private fun dpToPixels(value: Float) = (value * activity.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Adds a view to the share area with a 12 dp gap above every child except the first.
     */
    private fun addCampusShareView(view: View) {
        campusShareContent.addView(
            view,
            LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = if (campusShareContent.childCount > 0) dpToPixels(12f) else 0
            }
        )
    }

    /**
     * Uses the same spacing rule as addCampusShareView, but works on any column and takes the
     * density as a parameter.
     */
    private fun addSpacedView(target: LinearLayout, scale: Float, view: View) {
        target.addView(
            view,
            LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = if (target.childCount > 0) scaledPixels(scale, 12f) else 0
            }
        )
    }

    /**
     * Appends the new row to activityContent itself, so the returned view is already attached.
     */
    private fun addTextRow(text: String, size: Float, bold: Boolean, highlight: Boolean): TextView {
        val displayText = text
        return TextView(activity).apply {
            textSize = size
            setTextWithRedPacketIcon(displayText)
            // Highlighted rows are red and all others near black.
            setTextColor(Color.parseColor(if (highlight) "#F44F33" else "#202124"))
            if (bold) setTypeface(null, Typeface.BOLD)
            setLineSpacing(4f * activity.resources.displayMetrics.density, 1f)
            activityContent.addView(this, LinearLayout.LayoutParams(-1, -2).apply {
                // This margin truncates instead of rounding: 12 dp at density 2.625 gives 31.5,
                // stored as 31.
                topMargin = (12f * activity.resources.displayMetrics.density).toInt()
            })
        }
    }

    // Replaces each red packet emoji with the icon, scaled to the text's line height.
    private fun TextView.setTextWithRedPacketIcon(value: String) {
        text = value
        // Text without the emoji keeps the plain string.
        if (!value.contains("🧧")) return
        // If the drawable cannot be loaded, the plain text stays.
        val icon = ContextCompat.getDrawable(activity, R.drawable.ic_red_envelope) ?: return
        // Ascent is negative, so descent minus ascent gives the full line height.
        val lineHeight = paint.fontMetricsInt.let { it.descent - it.ascent }
        // The icon is exactly one line tall and keeps a 39:59 width-to-height ratio: a 59-pixel
        // line gives a 39-pixel-wide icon, and a 40-pixel line gives 26.
        icon.setBounds(0, 0, (lineHeight * 39f / 59f + 0.5f).toInt(), lineHeight)
        val spanned = SpannableString(value)
        // The emoji is one code point stored as two UTF-16 chars, so each span covers two chars,
        // or three when the variation selector U+FE0F follows.
        value.indexOfAll("🧧").forEach { start ->
            val end = if (start + 2 < value.length && value[start + 2] == '\uFE0F') start + 3 else start + 2
            spanned.setSpan(
                CenteredImageSpan(icon, 1, 1),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        text = spanned
        // Screen readers hear the word 红包 in place of each emoji. The form with the selector is
        // replaced first, so no stray selector is left behind.
        contentDescription = value.replace("🧧\uFE0F", "红包").replace("🧧", "红包")
    }

    /**
     * Returns the start index of every non-overlapping match, searching again just past each one,
     * so "🧧🧧" gives 0 and 2.
     */
    private fun String.indexOfAll(search: String): List<Int> {
        val result = mutableListOf<Int>()
        var start = indexOf(search)
        while (start >= 0) {
            result.add(start)
            start = indexOf(search, start + search.length)
        }
        return result
    }

    private fun addDescriptionText(target: LinearLayout, text: String, size: Float, bold: Boolean) {
        // Removes a tap-the-icon-below hint in full-width or ASCII brackets, with or without the
        // optional share and invite words.
        val withoutHint = Regex("[（(]\\s*点击下方(?:分享)?图标(?:邀请(?:同学)?)?\\s*[）)]").replace(text, "")
        // Then removes the same hint without brackets, along with at most one trailing punctuation
        // mark.
        val withoutTrailingHint = Regex("点击下方(?:分享)?图标(?:邀请(?:同学)?)?[。.!！]?").replace(withoutHint, "")
        // A period right after a red packet emoji at the end is dropped and the emoji kept, so
        // "领取🧧。" becomes "领取🧧".
        val trimmed = Regex("(🧧\\uFE0F?)\\s*[。.]\\s*$")
            .replace(withoutTrailingHint) { it.groupValues[1] }
            .trim()
        // Text made only of whitespace and punctuation is not shown.
        val cleaned = trimmed.takeIf { value ->
            value.any { !it.isWhitespace() && it !in "。.,，！!？?；;：:" }
        } ?: ""
        // An empty result adds no view.
        if (cleaned.isBlank()) return
        TextView(activity).apply {
            textSize = size
            setTextColor(Color.parseColor("#292929"))
            setTextWithRedPacketIcon(cleaned)
            if (bold) setTypeface(null, Typeface.BOLD)
            setLineSpacing(4f * activity.resources.displayMetrics.density, 1f)
            target.addView(this, LinearLayout.LayoutParams(-1, -2).apply {
                // Spacing goes below each description, unlike addTextRow, which sets top margins.
                bottomMargin = dpToPixels(14f)
            })
        }
    }

    // The cached campus activities (JSON objects) the invite cards and the plain list read.
    private val cachedCampusActivities: List<JsonObject>
        get() = CampusActivityStore.getVisibleActivities().filterIsInstance<JsonObject>()

    /**
     * Builds a row of four share targets for an invite action. When action is null and sourceKey
     * is empty, the card shares the page itself.
     */
    private fun buildInviteCard(action: ActionItem?, sourceKey: String): LinearLayout {
        val card = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            tag = "campus.invite.card"
        }
        // Any blank share field, including a cover URL left blank because no cover option matched,
        // replaces the targets with a retry button that forces a user check.
        if (inviteNo.isBlank() || defaultShareText.isBlank() || shareTitle.isBlank() || shareUrl.isBlank() || coverUrl.isBlank()) {
            card.addView(Button(activity).apply {
                text = "邀请信息加载失败，点击重试"
                setOnClickListener { refreshContent(true) }
            })
            return card
        }
        // Only a launched share from a card that has an action refreshes the page; the page-level
        // card never does.
        val onShareFinished: (Boolean) -> Unit = { shared ->
            if (shared && action != null) refreshContent(false)
        }
        // Without a source key, the id comes from the first cached invite_cash activity with a
        // positive id. With a key, only a campus- key with a positive number counts: campus-42
        // gives 42, while campus-0 and growth-participation give null.
        val activityId = if (sourceKey.isEmpty()) {
            cachedCampusActivities
                .firstOrNull { it.optString("kind", "") == "invite_cash" && it.optInt(0, "id") > 0 }
                ?.optInt(0, "id")
        } else {
            sourceKey.takeIf { it.startsWith("campus-") }
                ?.let { it.removePrefix("campus-").toIntOrNull() }
                ?.takeIf { it > 0 }
        }
        // The user id is captured when the card is built, not when a target is tapped.
        val uid = sessionKey
        val shareRow = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL }
        // The four targets appear in this fixed order, each taking an equal share of the row
        // width.
        listOf(
            ShareTarget2.FRIEND to "微信",
            ShareTarget2.TIMELINE to "朋友圈",
            ShareTarget2.QQ to "QQ",
            ShareTarget2.QZONE to "QQ空间"
        ).forEach { (target, label) ->
            val item = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                contentDescription = label
                isFocusable = true
                setOnClickListener {
                    shareInvite(
                        activity,
                        target,
                        shareTitle,
                        defaultShareText,
                        shareUrl,
                        coverUrl,
                        inviteNo,
                        card,
                        activityId,
                        uid,
                        onShareFinished
                    )
                }
                // A disabled action disables every target and dims it to 45% opacity, and a
                // disabled view ignores clicks even though a listener is set. Without an action,
                // the targets stay enabled.
                isEnabled = action?.enabled ?: true
                alpha = if (isEnabled) 1f else 0.45f
            }
            // The icon is 72 design units wide, for example 72 * 1080 / 750 = 103 pixels after
            // truncation.
            val iconSize = scaleByScreenWidth(72f)
            item.addView(ImageView(activity).apply {
                setImageDrawable(ShareUtils.createChannelIcon(activity, target, iconSize))
                scaleType = ImageView.ScaleType.FIT_CENTER
            }, LinearLayout.LayoutParams(iconSize, iconSize))
            item.addView(createScaledText(label, 24f).apply {
                gravity = Gravity.CENTER
                setTextColor(Color.GRAY)
                // The label is hidden from accessibility because the item already carries it as
                // its content description.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            })
            shareRow.addView(item, LinearLayout.LayoutParams(0, -2, 1f))
        }
        card.addView(shareRow)
        return card
    }

    /**
     * Copies the share settings, empties every container and rebuilds the content for the current
     * mode. It can run twice in one refresh, once from cache and once after the load, and emptying
     * the containers first keeps the views from being duplicated.
     */
    fun populateActivities() {
        val configuredInviteNo = CampusActivityStore.configString("invite_no")
        // Uses the same fallback as the cache check in refreshContent.
        inviteNo = if (configuredInviteNo.isBlank()) CampusActivityStore.getLanguageTag() else configuredInviteNo
        defaultShareText = CampusActivityStore.configString("default_share_text")
        // A missing cover_options array is treated as empty.
        val coverOptions = CampusActivityStore.campusConfig.optArray("cover_options") ?: JsonArray()
        // Entries that are not objects are skipped, and the first object whose key field exists
        // and equals optString's default supplies the cover; if none matches, coverUrl is blank.
        val coverOption = (0 until coverOptions.values.size)
            .mapNotNull { coverOptions.optObject(it) }
            .firstOrNull { it.values.containsKey("key") && it.optString("key", "") == "" }
        coverUrl = coverOption?.optString("url", "") ?: ""
        shareTitle = CampusActivityStore.configString("share_title")
        shareUrl = CampusActivityStore.configString("share_url")
        sections = emptyList()
        // A stored selection counts only for the current session user. It is kept as "scope:key".
        // The entry state holds no stored selection, so none is preselected.
        selectedKey = null

        // Every container is emptied and the share area hidden before the branches below fill them
        // again.
        activityContent.removeAllViews()
        campusShareContent.removeAllViews()
        campusShareContent.visibility = View.GONE
        campusShareSpacer.visibility = View.GONE
        standaloneCard.removeAllViews()
        standaloneCard.visibility = View.VISIBLE
        // Cards come from the entry state, not from the cached activity list that the plain layout
        // reads.
        val entries = CampusActivityStore.getEntryState(activity).cards

        // Four layouts are possible. With no filter, the non-embedded flow shows section cards and
        // every other case shows a plain list plus a page invite card. A set filter shows the
        // matching cards, or a retry prompt or page invite card when nothing matches.
        if (entryType == null && entryKey == null) {
            if (isNotInvite && entries.isNotEmpty()) {
                sections = entries
                activityContent.visibility = View.VISIBLE
                standaloneCard.visibility = View.GONE
                val scale = activity.resources.displayMetrics.density
                entries.forEachIndexed { index, section ->
                    val cardView = LinearLayout(activity).apply {
                        orientation = LinearLayout.VERTICAL
                        tag = "campus.activity.section.${section.cardId}"
                    }
                    // The growth card keeps its full title and, for invite actions, gets an extra
                    // title above its share card.
                    val isGrowth = section.cardId == "growth-participation"
                    val compactOperation = section.kind in setOf(
                        "interaction",
                        "contribution",
                        "invite_cash"
                    )
                    // Compact kinds pull the status and subtitle up by 4 dp and lift the title by
                    // 6 dp; other kinds leave a 6 dp gap.
                    val stackGap = if (compactOperation) -scaledPixels(scale, 4f) else scaledPixels(scale, 6f)
                    val titleAction = LinearLayout(activity).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    val titleView = createBodyText(section.title, 18f, true).apply {
                        if (!isGrowth) maxLines = 2
                        if (compactOperation) translationY = -scaledPixels(scale, 6f).toFloat()
                    }
                    titleAction.addView(titleView, LinearLayout.LayoutParams(0, -2, 1f))
                    val detailAction = section.actions.firstOrNull { it.type == "detail" }
                    // The help icon shows only when showsHelp is set and gives a 48 dp tap target.
                    // A tap opens the card's detail action through handleAction, and does nothing
                    // when the card has no detail action.
                    titleAction.addView(ImageView(activity).apply {
                        setImageBitmap(AppUtils.createDefaultAvatar(activity, scaledPixels(scale, 18f)))
                        scaleType = ImageView.ScaleType.CENTER
                        if (compactOperation) setPadding(0, 0, 0, scaledPixels(scale, 12f))
                        visibility = if (section.showsHelp) View.VISIBLE else View.GONE
                        contentDescription = detailAction?.title ?: "活动说明"
                        isEnabled = detailAction?.enabled ?: true
                        setOnClickListener { detailAction?.let { handleAction(it, section) } }
                    }, LinearLayout.LayoutParams(scaledPixels(scale, 48f), scaledPixels(scale, 48f)))
                    val textColumn = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
                    textColumn.addView(titleAction, LinearLayout.LayoutParams(-1, -2))
                    if (section.status.isNotBlank()) {
                        textColumn.addView(
                            createBodyText(section.status, 13f, false).apply { setTextColor(Color.GRAY) },
                            LinearLayout.LayoutParams(-1, -2).apply { topMargin = stackGap }
                        )
                    }
                    if (section.subtitle.isNotBlank()) {
                        textColumn.addView(
                            createBodyText(section.subtitle, 14f, false).apply { setTextColor(Color.GRAY) },
                            LinearLayout.LayoutParams(-1, -2).apply {
                                // The subtitle sits 6 dp below a status, or at stackGap when there
                                // is no status.
                                topMargin = if (section.status.isNotBlank()) scaledPixels(scale, 6f) else stackGap
                            }
                        )
                    }
                    val header = LinearLayout(activity).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.TOP
                    }
                    val coverSize = scaledPixels(scale, 104f)
                    // The red fallback is used for invite_cash cards and for any card with an
                    // invite action, and the blue one otherwise.
                    val fallbackCover = if (section.kind == "invite_cash") {
                        R.drawable.campus_activity_entry_invite_red
                    } else if (section.actions.any { it.type == "invite" }) {
                        R.drawable.campus_activity_entry_invite_red
                    } else {
                        R.drawable.campus_activity_entry_invite_blue
                    }
                    val coverView = ImageView(activity).apply {
                        setImageResource(fallbackCover)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        background = GradientDrawable().apply {
                            setColor(Color.WHITE)
                            cornerRadius = 10f * activity.resources.displayMetrics.density
                        }
                        clipToOutline = true
                        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        if (section.coverUrl.isNotEmpty()) {
                            // A URL that makes normalizeUrl throw leaves the fallback image in
                            // place, and Glide also shows the fallback while loading and on error.
                            val safeUrl = runCatching { UrlUtils.normalizeUrl(section.coverUrl) }.getOrNull()
                            if (safeUrl != null) {
                                Glide.with(activity)
                                    .load(safeUrl)
                                    .placeholder(fallbackCover)
                                    .error(fallbackCover)
                                    .centerCrop()
                                    .into(this)
                            }
                        }
                    }
                    header.addView(coverView, LinearLayout.LayoutParams(coverSize, coverSize))
                    header.addView(textColumn, LinearLayout.LayoutParams(0, -2, 1f).apply {
                        marginStart = scaledPixels(scale, 12f)
                    })
                    addSpacedView(cardView, scale, header)
                    section.blocks.forEach { block ->
                        addSpacedView(cardView, scale, createBodyText(block.describe(), 15f, false))
                        // Remaining money blocks get a note that the amount is not yet earned and
                        // is not part of the withdrawable balance.
                        if (block is Money && block.kind == "remaining") {
                            addSpacedView(cardView, scale, createBodyText("尚未获得，需满足活动条件；不属于可提现余额。", 12f, false))
                        }
                    }
                    // Only invite and web actions render here. Invite share cards go to the shared
                    // area at the bottom, while web buttons stay inside their card.
                    section.actions.filter { it.type == "invite" || it.type == "web" }.forEach { action ->
                        if (action.type == "invite") {
                            if (isGrowth) {
                                addCampusShareView(createBodyText(action.title, 18f, true))
                            }
                            addCampusShareView(buildInviteCard(action, section.cardId))
                        } else {
                            addSpacedView(cardView, scale, Button(activity).apply {
                                text = action.title
                                textSize = 17f
                                isAllCaps = false
                                isEnabled = action.enabled
                                setOnClickListener { handleAction(action, section) }
                            })
                        }
                        // A disabled action's reason goes into the same area as the action itself.
                        if (!action.enabled && action.reason.isNotBlank()) {
                            if (action.type == "invite") {
                                addCampusShareView(createBodyText(action.reason, 13f, false))
                            } else addSpacedView(cardView, scale, createBodyText(action.reason, 13f, false))
                        }
                    }
                    activityContent.addView(
                        cardView,
                        LinearLayout.LayoutParams(-1, -2).apply {
                            // Cards are 40 dp apart, with no margin above the first.
                            topMargin = if (index > 0) scaledPixels(scale, 40f) else 0
                        }
                    )
                }
                // The spacer follows the share area, so it only takes space when share cards
                // exist.
                campusShareContent.visibility =
                    if (campusShareContent.childCount > 0) View.VISIBLE else View.GONE
                campusShareSpacer.visibility = campusShareContent.visibility
            } else {
                // Every cached activity with visible equal to 1 and a non-blank title adds a
                // header, a heading and its text to activityContent.
                val campusActivities = cachedCampusActivities
                campusActivities.forEach { campusActivity ->
                    if (campusActivity.optInt(0, "visible") != 1) return@forEach
                    val activityTitle = campusActivity.optString("title", "")
                    if (activityTitle.isBlank()) return@forEach
                    val activityBody = campusActivity.optString("description", "")

                    val campusHeader = LinearLayout(activity).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    campusHeader.addView(
                        TextView(activity).apply {
                            text = "本校邀请活动"
                            setTextColor(Color.parseColor("#F44F33"))
                            textSize = 16f
                            setTypeface(null, Typeface.BOLD)
                        },
                        LinearLayout.LayoutParams(0, -2, 1f)
                    )
                    // The help icon appears only when there is a description to show in the
                    // dialog.
                    if (activityBody.isNotBlank()) {
                        val helpTapTarget = scaleByScreenWidth(88f)
                        campusHeader.addView(
                            ImageView(activity).apply {
                                setImageBitmap(
                                    AppUtils.createDefaultAvatar(
                                        activity,
                                        scaleByScreenWidth(44f)
                                    )
                                )
                                scaleType = ImageView.ScaleType.CENTER
                                contentDescription = "活动说明"
                                setOnClickListener {
                                    RedPacketDialogs.showInfoDialog(activity, activityBody)
                                }
                            },
                            LinearLayout.LayoutParams(helpTapTarget, helpTapTarget)
                        )
                    }
                    activityContent.addView(campusHeader)

                    // invite_cash activities take their heading from the store's text.
                    val heading = if (campusActivity.optString("kind", "") == "invite_cash") {
                        CampusActivityStore.getText("page.campus.entry_invite", emptyMap<String, String>())
                    } else {
                        "本校活动"
                    }
                    addTextRow(heading, 24f, true, false)
                    // The title's 本校当前活动 prefix is removed whether it ends in a full-width or an
                    // ASCII colon.
                    var activityText = campusActivity.optString("title", "").trim()
                        .removePrefix("本校当前活动：")
                        .removePrefix("本校当前活动:")
                    // A trailing reward phrase is shown highlighted on its own row.
                    val reward = Regex("每次必得[，,、·\\s]*最高[0-9.]+元[！!。.]?$").find(activityText)
                    // For 邀请同学，每次必得，最高8.8元！ the match is 每次必得，最高8.8元！, which is shown as 每次必得 ·
                    // 最高8.8元！, and the remaining row is 邀请同学 once the trailing comma is trimmed.
                    if (reward != null) {
                        addTextRow(reward.value.replace("，", " · "), 20f, true, true)
                        activityText = activityText.substring(0, reward.range.first).trimEnd('，', ',', ' ')
                    }
                    addTextRow(activityText, 17f, false, false)
                }
                // activityContent is hidden when no activity qualified, and the invite card then
                // loses its top margin. The cast holds because standaloneCard was added with
                // LinearLayout params in buildContentView.
                activityContent.visibility = if (activityContent.childCount > 0) View.VISIBLE else View.GONE
                (standaloneCard.layoutParams as LinearLayout.LayoutParams).topMargin =
                    if (activityContent.childCount > 0) scaleByScreenWidth(32f) else 0
                // This page-level card takes its activity id from the first cached invite_cash
                // activity.
                standaloneCard.addView(buildInviteCard(null, ""))
            }
        } else {
            // entryKey takes precedence over entryType: with a key, only the card with that id is
            // kept; otherwise, the cards whose action category equals entryType are kept.
            val filtered = entries.filter { section ->
                if (entryKey != null) section.cardId == entryKey else section.actionCategory() == entryType
            }
            sections = filtered
            selectedKey = selectedKey?.takeIf { key -> filtered.any { it.readKey == key } }
            if (filtered.isNotEmpty()) {
                activityContent.visibility = View.VISIBLE
                standaloneCard.visibility = View.GONE
                filtered.forEachIndexed { index, section ->
                    val cardView = LinearLayout(activity).apply {
                        orientation = LinearLayout.VERTICAL
                        tag = "campus.activity.section.${section.cardId}"
                    }
                    // The first card shows no title, and each later card starts with its title in
                    // bold.
                    if (index > 0) addDescriptionText(cardView, section.title, 18f, true)

                    // When an extra reward is available and there is no status, the experience
                    // points half of a red packet pairing is cut from the subtitle in either
                    // order, so 🧧与经验值 becomes 🧧 and 经验值和红包 becomes 红包.
                    val extraRedPacketDetail = section.extraRewardAvailable && section.status.isBlank()
                    var subtitle = section.subtitle
                    if (extraRedPacketDetail) {
                        // Drops the experience points part of a "red packet and experience" pair.
                        val withoutTrailingExperience =
                            Regex("(🧧\\uFE0F?|(?:现金)?红包)\\s*(?:与|和|及|以及|、|[+＋])\\s*经验值")
                                .replace(subtitle) { it.groupValues[1] }
                        subtitle = Regex("经验值\\s*(?:与|和|及|以及|、|[+＋])\\s*(🧧\\uFE0F?|(?:现金)?红包)")
                            .replace(withoutTrailingExperience) { it.groupValues[1] }
                    }
                    // distinct keeps a status equal to the subtitle from showing twice, and blank
                    // entries are skipped.
                    val details = listOf(section.status, subtitle).distinct()
                    details.filter { it.isNotBlank() }.forEach {
                        addDescriptionText(cardView, it, 15f, false)
                    }

                    // Detail actions get no button here. Invite actions become share cards inside
                    // the card itself, and all other actions become plain buttons.
                    section.actions.filter { it.type != "detail" }.forEach { action ->
                        val isInvite = action.type == "invite"
                        val actionView = if (isInvite) {
                            buildInviteCard(action, section.cardId)
                        } else {
                            Button(activity).apply {
                                text = action.title
                                isAllCaps = false
                                isEnabled = action.enabled
                                setOnClickListener { handleAction(action, section) }
                            }
                        }
                        cardView.addView(
                            actionView,
                            LinearLayout.LayoutParams(-1, -2).apply {
                                bottomMargin = dpToPixels(14f)
                            }
                        )
                        if (!action.enabled && action.reason.isNotBlank()) {
                            addDescriptionText(cardView, action.reason, 13f, false)
                        }
                    }
                    activityContent.addView(
                        cardView,
                        LinearLayout.LayoutParams(-1, -2).apply {
                            // Filtered cards are 24 dp apart.
                            topMargin = if (index > 0) dpToPixels(24f) else 0
                        }
                    )
                }
            } else if (entryType == "interaction" || entryKey != null) {
                // A filtered interaction entry, or a card key with no match, shows a retry prompt
                // that forces a user check; any other entry type with no match falls back to the
                // page invite card.
                activityContent.visibility = View.VISIBLE
                standaloneCard.visibility = View.GONE
                activityContent.addView(createScaledText("内容暂未加载，请稍后重试", 16f))
                activityContent.addView(Button(activity).apply {
                    text = "重试"
                    setOnClickListener { refreshContent(true) }
                })
            } else {
                activityContent.visibility = View.GONE
                standaloneCard.addView(buildInviteCard(null, ""))
            }
        }
        // Whichever branch ran, the loader and error are hidden and the content shown, and then
        // the analytics report is posted.
        loadError.visibility = View.GONE
        loadingIndicator.visibility = View.GONE
        contentScroll.visibility = View.VISIBLE
        postUpdate()
    }

    // Sizes text in units of a 750-wide design, independent of the system font scale.
    private fun createScaledText(value: String, size: Float): TextView = TextView(activity).apply {
        text = value
        val displayMetrics = activity.resources.displayMetrics
        // textSize is in sp, which Android multiplies by fontScale and density, so dividing by
        // both leaves size * width / 750 pixels: 24 on a 1080-pixel screen is 34.56 pixels at any
        // font scale.
        textSize = size * (displayMetrics.widthPixels / 750f) /
                (activity.resources.configuration.fontScale * (activity.resources.displayMetrics.densityDpi / 160f))
    }

    /**
     * Styled like addTextRow's rows, but left unattached and with 3 dp of extra line spacing; the
     * caller adds it to a layout.
     */
    private fun createBodyText(value: String, size: Float, bold: Boolean): TextView = TextView(activity).apply {
        textSize = size
        setTextColor(Color.parseColor("#292929"))
        setTextWithRedPacketIcon(value)
        if (bold) setTypeface(null, Typeface.BOLD)
        setLineSpacing(3f * activity.resources.displayMetrics.density, 1f)
    }

    /**
     * Rounds dp to pixels using the density passed in, rather than reading it again.
     */
    private fun scaledPixels(scale: Float, dp: Float) = (dp * scale + 0.5f).toInt()
}
