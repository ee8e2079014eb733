/*
 * Builds and drives a panel that lists topics. inflateView inflates the layout, wires its views to
 * listener objects keyed by small integer codes, and requests the user's topics with
 * MessageCallback(this, 1) as the callback. bindTopicData reads the daily quota into dailyLimit,
 * todayPostCount and hasDailyLimit, and both the input hint and the gate in showCommentInput read
 * these fields. A topic is written in a full-screen overlay with id 1001, which showCommentInput
 * builds and hideCommentInput removes. inflateView must run before any method that touches the
 * lateinit views, and only bindTopicData checks for this.
 */
package app.bcp

import com.lordetor.qlb.R
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.campus.ApiClient
import app.campus.AppUtils
import app.campus.MessageType
import app.ui.dispatch.DispatchRunnable
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView

/**
 * host supplies the inflater, resources and window that overlays go into; schoolMode switches
 * every hint text and adds an audience filter to the topics request.
 */
class TopicPanel(
    val host: AppCompatActivity,
    val schoolMode: Boolean,
) {

    lateinit var root: View

    /**
     * dailyLimit changes only on load-more replies with a positive fqtotal, todayPostCount changes
     * whenever fqnum is present, and hasDailyLimit is recomputed from dailyLimit on every bind.
     */
    var dailyLimit = 0
    var todayPostCount = 0
    var hasDailyLimit = false
    var topicHint = ""
    var topicLoaded = false
    /**
     * This is read once, when inflateView creates commentInputView, so changing it later does not
     * reach that view.
     */
    var maxLength = 118
    /**
     * This holds the content that showRecallAction offers to recall; when it is null that call
     * does nothing, and hideActionView clears it.
     */
    var pendingContent: String? = null

    lateinit var recyclerView: RecyclerView
    lateinit var virtualInputField: TextView
    lateinit var topicHintLabel: TextView
    lateinit var emptyStateLabel: TextView
    lateinit var topicContentArea: View
    lateinit var inputContainer: View
    lateinit var adapter: MultiTypeAdapter2
    lateinit var commentInputView: CommentInputView
    lateinit var bottomLanvivikActionView: BottomLanvivikActionView

    /**
     * The same list instance goes to the adapter and to the scroll listener, so changes to it are
     * what the list shows and what scrollToLatestTopic aims at.
     */
    val topics = ArrayList<TalkMessage>()

    @SuppressLint("SetTextI18n")
    fun bindTopicData(response: app.json.JsonObject, isLoadMore: Boolean) {
        if (isLoadMore) {
            val total = response.readIntParam("fqtotal")
            // A zero, negative or missing fqtotal keeps the previous limit.
            if (total > 0) dailyLimit = total
        }
        if (response.containsKey("fqnum")) {
            todayPostCount = response.readIntParam("fqnum")
        }
        // With dailyLimit 3 and fqnum 3 the limit is reached, so the hint becomes the limit text
        // with "（3/3，每天刷新）" and the field dims to alpha 0.5; with fqnum 2 the normal hint gets the
        // same counter at full alpha.
        hasDailyLimit = dailyLimit > 0
        // The view may not have been inflated yet
        if (!this::virtualInputField.isInitialized) return
        if (!hasDailyLimit) {
            virtualInputField.hint = if (schoolMode) "写本校讨论的话题" else "写你感兴趣的话题"
            AppUtils.applyPlaceholderColors(virtualInputField)
            virtualInputField.alpha = 1f
        } else {
            val quotaText = "（$todayPostCount/$dailyLimit，每天刷新）"
            if (isDailyLimitReached()) {
                virtualInputField.hint = "今日已达上限$quotaText"
                AppUtils.applyPlaceholderColors(virtualInputField)
                virtualInputField.alpha = 0.5f
            } else {
                virtualInputField.hint = (if (schoolMode) "写本校讨论的话题" else "写你感兴趣的话题") + quotaText
                AppUtils.applyPlaceholderColors(virtualInputField)
                virtualInputField.alpha = 1f
            }
        }
    }

    /**
     * Coerces any JSON value to an Int: numbers are truncated (12.7 gives 12), numeric strings are
     * parsed and true gives 1. A missing key, null, a non-numeric string or any other type gives
     * 0.
     */
    fun app.json.JsonObject.readIntParam(key: String): Int = when (val value = this[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: 0
        is Boolean -> if (value) 1 else 0
        else -> 0
    }

    @SuppressLint("ClickableViewAccessibility")
    fun inflateView(attachedToParent: Boolean): View {
        root = host.layoutInflater.inflate(R.layout.fragment_topic, null)
        val divider = root.findViewById<View>(R.id.divider_top)
        // The top divider shows only when attachedToParent is false; the header's insets listener
        // gets the same flag.
        divider.visibility = if (attachedToParent) View.GONE else View.VISIBLE
        val headerArea = root.findViewById<ViewGroup>(R.id.header_area)
        ViewCompat.setOnApplyWindowInsetsListener(headerArea, InsetsPaddingListener2(attachedToParent))
        // Asks for insets to be dispatched again, so the new listener runs even if insets were
        // already applied.
        headerArea.requestApplyInsets()
        // The ButtonClickListener codes are 0 for back, 1 for the empty label, 2 for the virtual
        // input, 3 for the snack area and 4 for the overlay background.
        root.findViewById<ImageButton>(R.id.btn_back).setOnClickListener(ButtonClickListener(this, 0))
        this.recyclerView = root.findViewById<RecyclerView>(R.id.rv_topics)
        this.emptyStateLabel = root.findViewById<TextView>(R.id.tv_empty)
        this.virtualInputField = root.findViewById<TextView>(R.id.tv_virtual_input)
        this.topicHintLabel = root.findViewById<TextView>(R.id.topic_public_label1)
        this.topicContentArea = root.findViewById<View>(R.id.topic_content_area)
        this.inputContainer = root.findViewById<View>(R.id.input_container)
        virtualInputField.hint = if (schoolMode) "写本校讨论的话题" else "写你感兴趣的话题"
        emptyStateLabel.text =
            if (schoolMode) "点击写本校话题（公共话题请用创作页面）" else "点我写你感兴趣的话题"
        emptyStateLabel.setOnClickListener(ButtonClickListener(this, 1))
        topicHintLabel.apply {
            // topicLoaded stays false until showTopicArea runs, so the label starts hidden unless
            // that already ran on this panel.
            visibility = if (topicLoaded && topicHint.isNotEmpty()) View.VISIBLE else View.GONE
            text = topicHint
            setTextColor(Color.rgb(153, 153, 153))
            setClickable(false)
            setFocusable(false)
        }
        this.adapter = MultiTypeAdapter2(topics, MessageCallback(this, 0))
        this.recyclerView.layoutManager = LinearLayoutManager(host)
        this.recyclerView.adapter = this.adapter
        this.recyclerView.setOnTouchListener(GestureTouchListener(this))
        virtualInputField.setOnClickListener(ButtonClickListener(this, 2))
        bottomLanvivikActionView = root.findViewById<BottomLanvivikActionView>(R.id.bottom_action_view)
        // Recall taps from the action view go to RevokeTopicAction(this, 1).
        bottomLanvivikActionView.onRecallTapped = RevokeTopicAction(this, 1)
        this.commentInputView = CommentInputView(
            activity = host,
            maxChars = maxLength,
        ).also { commentInput ->
            commentInput.setHint(if (schoolMode) "写本校讨论的话题" else "写你感兴趣的话题")
            commentInput.setSendButtonClickListener(ActionHandler(1, this))
        }
        // In school mode the request is restricted with audience_type=school; otherwise no
        // parameters are sent.
        val getusertopics = if (schoolMode) {
            mapOf("audience_type" to "school")
        } else {
            emptyMap()
        }
        ApiClient.requestDefaults("https://api.example/bcp/getusertopics", getusertopics, null, host, null, MessageCallback(this, 1), 20)
        return root
    }

    fun showTopicArea() {
        // The body runs once, and the topicLoaded flag it sets keeps the hint label visible
        // whenever topicHint is non-empty.
        if (topicLoaded) return
        this.topicLoaded = true
        // This is the same view as topicHintLabel, found again by its id.
        val hintLabel = root.findViewById<TextView>(R.id.topic_public_label1)
        hintLabel.visibility = if (topicLoaded && topicHint.isNotEmpty()) View.VISIBLE else View.GONE
        hintLabel.text = topicHint
        topicContentArea.visibility = View.VISIBLE
        inputContainer.visibility = View.VISIBLE
        scrollToLatestTopic()
    }

    fun hideActionView() {
        bottomLanvivikActionView.reset()
        root.findViewById<View?>(R.id.snack_area)?.visibility = View.GONE
        // Clearing this makes a later showRecallAction return without showing anything.
        pendingContent = null
    }

    fun scrollToLatestTopic() {
        // An empty list returns early, because lastIndex would be -1.
        if (topics.isEmpty()) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Stopping any fling keeps it from moving the list after the jump.
        recyclerView.stopScroll()
        // The listener is added before the jump so that it sees the layout the jump triggers.
        recyclerView.addOnLayoutChangeListener(ScrollOnLayoutChangeListener(layoutManager, 1, topics))
        // An offset of 0 puts the last topic's top at the list's top edge.
        layoutManager.scrollToPositionWithOffset(topics.lastIndex, 0)
    }

    fun showCommentInput() {
        // While the input is locked, taps do nothing; when the limit is reached, a toast with the
        // limit appears instead of the editor.
        if (commentInputView.isLocked) return
        if (isDailyLimitReached()) {
            AppUtils.showToast(
                host,
                "每天最多发${dailyLimit}个",
                700L,
                MessageType.INFO
            )
            return
        }
        // Falls back to the decor view when the content frame is not a ViewGroup.
        val contentRoot = (host.findViewById<View>(android.R.id.content) as? ViewGroup)
            ?: (host.window.decorView as ViewGroup)
        // A send's unlock only hides the last overlay; it goes, so lock and hideCommentInput find the new one by its id.
        host.findViewById<View>(1001)?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // The overlay is a half-transparent black layer filling its parent, and a tap outside the
        // input goes to code 4.
        val overlay = FrameLayout(host).apply {
            id = 1001
            setBackgroundColor(Color.argb(128, 0, 0, 0))
            setOnClickListener(ButtonClickListener(this@TopicPanel, 4))
            layoutParams = FrameLayout.LayoutParams(-1, -1)
        }
        // The text is cleared and the mode hint set again each time the editor opens.
        commentInputView.reset(false, null)
        commentInputView.setHint(if (schoolMode) "写本校讨论的话题" else "写你感兴趣的话题")
        (commentInputView.parent as? ViewGroup)?.removeView(commentInputView)
        // The bottom padding scales with screen width: 1080 px gives 1080 × 48 / 750 = 69.12,
        // truncated to 69.
        val bottomPadding = (host.resources.displayMetrics.widthPixels * 48f / 750f).toInt()
        val inputWrapper = FrameLayout(host).apply {
            setPadding(0, 0, 0, bottomPadding)
            // -1 is opaque white; in the layout params, -1 and -2 are MATCH_PARENT and
            // WRAP_CONTENT.
            setBackgroundColor(-1)
            addView(commentInputView, FrameLayout.LayoutParams(-1, -2))
        }
        val wrapperParams = FrameLayout.LayoutParams(-1, -2).apply { gravity = Gravity.BOTTOM; overlay.addView(inputWrapper, this) }
        // The insets listener gets the wrapper and its base padding, and requestApplyInsets after
        // addView makes it run for the new overlay.
        InsetsPaddingListener3(inputWrapper, bottomPadding, 0).apply {
            ViewCompat.setOnApplyWindowInsetsListener(overlay, this)
            commentInputView.visibility = View.VISIBLE
            contentRoot.addView(overlay)
            overlay.requestApplyInsets()
            // Posting queues DispatchRunnable(9) behind the current work, after the overlay has
            // been added.
            commentInputView.post(DispatchRunnable(9, this@TopicPanel))
        }
    }

    fun isDailyLimitReached(): Boolean {
        // A limit of 5 with 5 posts today counts as reached; a limit of 0 never does, whatever the
        // count.
        return hasDailyLimit && dailyLimit > 0 && todayPostCount >= dailyLimit
    }

    fun showRecallAction() {
        val content = pendingContent ?: return
        // The user's own topic can be recalled (canRecall, the call's isComment); mask 0x7c0 gives
        // every later argument its default.
        BottomLanvivikActionView.`populate$default`(bottomLanvivikActionView, content, "", "", 0, 0, true, false, null, true, false, null, 0x7c0)
        // Bringing it in front of its siblings keeps the recall action from being covered.
        bottomLanvivikActionView.bringToFront()
        root.findViewById<View?>(R.id.snack_area)?.let { snackArea ->
            snackArea.visibility = View.VISIBLE
            snackArea.setOnClickListener(ButtonClickListener(this, 3))
        }
    }

    fun hideCommentInput() {
        // The keyboard is hidden first, while the input is still attached.
        commentInputView.hideKeyboard()
        // Only the view with id 1001 is removed; if none exists, the tree is left unchanged.
        host.findViewById<View>(1001)?.let { overlay ->
            (overlay.parent as? ViewGroup)?.removeView(overlay)
        }
        commentInputView.visibility = View.GONE
    }

    fun setEmptyState(isEmpty: Boolean) {
        emptyStateLabel.visibility = if (isEmpty) View.GONE else View.VISIBLE
        recyclerView.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }
}
