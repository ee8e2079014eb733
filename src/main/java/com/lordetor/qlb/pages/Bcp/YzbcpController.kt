/*
 * Builds a screen entirely in code for judging one or more topics, asks the server for topics on
 * create and posts the collected votes back, both through ApiClient with a YzbcpRequestCallback.
 * renderContent expects topicCount, topicOptions, topicTitles and topicIds to hold lists already.
 * It then builds either a single-topic layout (title, option list, four choice cards, comment box)
 * or a ViewPager2 with one page per topic. Each topic's state is a (choice, comment) pair kept in
 * voteCache and mirrored to TopicStateStore by saveVote. buildTopicItem reads that pair, or falls
 * back to the store, and turns it into a TopicChoice. A submit tap builds a summary with
 * buildConfirmMessage, shows it in showConfirmDialog, and on confirm calls submitVotes, which sets
 * the submitting flag that onPause checks before saving.
 */
package com.lordetor.qlb.pages.Bcp

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import bcp.OptionListAdapter
import bcp.TopicChoice
import app.bcp.TopicPagerAdapter
import bcp.YzbcpRequestCallback
import com.lordetor.qlb.pages.Bcp.TopicStateStore
import app.campus.ApiClient
import util.DesignScale
import util.InputStyle
import app.lanvivik.ReferenceTextOverlay as ReferencePopupView

/**
 * One activity holds both the layout code and the vote state, and it passes itself to the request
 * callbacks, the option and pager adapters and the state store.
 */
class YzbcpController : AppCompatActivity() {

    companion object {
        // Read by helper classes only so this class is loaded first; the value means nothing.
        const val DEFAULT_MODE = 0
        const val DEFAULT_PRICE = 0
        const val INIT_MARKER = 0
        /**
         * The choice code for no choice made: buildTopicItem falls back to it, a second tap on a
         * selected card toggles back to it, and buildConfirmMessage treats it as an abstention.
         */
        const val defaultMode = 0

        @JvmStatic
        fun measureView(view: View?) {
            if (view == null) return
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0]
            val right = left + view.width
            val contentWidth = view.width - view.paddingLeft - view.paddingRight
        }

        @JvmStatic
        fun buildConfirmMessage(topicChoices: List<TopicChoice>): String {
            if (topicChoices.size >= 3) {
                // In the summary form only topics whose choice equals defaultMode are counted;
                // choices of [0, 2, 0] give a count of 2, and a count of 0 drops the first clause.
                val unjudged = topicChoices.count { it.choice == defaultMode }
                return if (unjudged > 0) "有${unjudged}个话题没有评判。你确定要提交吗？" else "你确定要提交吗？"
            }

            val sb = StringBuilder()
            topicChoices.forEachIndexed { i, choice ->
                var part = if (topicChoices.size > 1) "话题${i + 1}" else ""
                val mode = choice.choice
                val hasComment = choice.hasComment
                // Choice 4 counts as an abstention unless it carries a comment; a missing choice
                // always does.
                if (mode == defaultMode || (mode == 4 && !hasComment)) {
                    if (mode == defaultMode) {
                        part += if (part.isEmpty()) "未选，算弃权" else "，未选，算弃权"
                    } else if (mode == 4 && !hasComment) {
                        val chosenLabel = choice.choiceLabel()
                        part += if (part.isEmpty()) "你选了\"${chosenLabel}\"，但没有评论，算弃权" else "，你选了\"${chosenLabel}\"，但没有评论，算弃权"
                    }
                } else {
                    val chosenLabel = choice.choiceLabel()
                    part += if (part.isEmpty()) "你选了\"${chosenLabel}\"" else "，你选了\"${chosenLabel}\""
                    // A comment is mentioned only for a counted choice, and hasComment is true
                    // only for a comment that is not blank after trimming.
                    if (hasComment) part += "，也有评论"
                }
                // The separator goes before every part except the first, so two topics come out as
                // "话题1…。\n\n话题2…".
                if (i > 0) sb.append("。\n\n")
                sb.append(part)
            }
            sb.append("。\n\n你确定要提交吗？")
            return sb.toString()
        }

    }

    /**
     * On every ACTION_DOWN, if the comment field in use has focus and the touch lands outside it,
     * the focus is cleared and the soft keyboard is hidden.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // commentInput is created only by the single-topic layout, so in the pager layout the
            // field is found on the current page through the adapter.
            val target = commentInput ?: if (topicCount > 1) {
                val current = topicPager?.currentItem
                val topicId = if (current != null) {
                    // The pager item is reduced modulo pageCount to a topic index; with pageCount
                    // 3 and currentItem 7 it gives 1. With no adapter yet it falls back to
                    // currentIndex.
                    val pos = pagerAdapter?.let { current % it.pageCount }
                    if (pos != null) topicIdAt(pos) else topicIdAt(currentIndex)
                } else topicIdAt(currentIndex)
                pagerAdapter?.findCommentEditText(topicId, topicPager)
            } else null

            if (target != null && target.hasFocus()) {
                val outLoc = IntArray(2)
                target.getLocationOnScreen(outLoc)
                val left = outLoc[0]
                val top = outLoc[1]
                val bounds = Rect(left, top, left + target.width, top + target.height)

                // rawX and rawY are screen coordinates, which matches the bounds built from
                // getLocationOnScreen above.
                if (!bounds.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    target.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(target.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the tapped view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Limit used by the character counter's colours and by the cut applied when a saved comment is
     * shown again.
     */
    val maxCommentLength = 120
    /**
     * Set first thing in onCreate; any vote read or write before that throws because the property
     * is lateinit.
     */
    lateinit var topicStateStore: TopicStateStore

    // Cache for topic votes
    val voteCache = LinkedHashMap<Long, Pair<Int, String>>()

    // UI
    lateinit var rootLayout: ConstraintLayout
    var headerLayout: FrameLayout? = null
    var titleView: TextView? = null
    /**
     * Sits inside the header at its end edge and holds the submit button that renderContent
     * creates.
     */
    var footerLayout: FrameLayout? = null
    lateinit var emptyStateLabel: TextView
    var topicTitleView: TextView? = null
    var optionsList: RecyclerView? = null

    // Options row
    var optionRow: LinearLayout? = null
    var choiceReplyView: TextView? = null
    var choiceNoIdeaView: TextView? = null
    var choiceNotInterestedView: TextView? = null
    var choiceLowQualityView: TextView? = null

    // Comment
    var commentSection: LinearLayout? = null
    var commentBox: FrameLayout? = null
    /**
     * Exists only after a single-topic render; dispatchTouchEvent, onPause, the choice cards and
     * the single submit button read its text.
     */
    var commentInput: EditText? = null
    var charCounter: TextView? = null

    // Submit
    var submitButton: Button? = null

    // Pager for multi-topic
    var topicPager: ViewPager2? = null
    var pagerAdapter: TopicPagerAdapter? = null
    /**
     * Index of the visible topic in the pager layout, kept in 0 until pageCount by onPageSelected;
     * the single-topic code always uses index 0 instead.
     */
    var currentIndex = 0

    // Popup
    var tipPopup: ReferencePopupView? = null

    // Topic data
    var topicCount = 2
    var topicOptions: Any = emptyList<Any>()
    var topicTitles: Any = emptyList<Any>()
    var topicIds: Any = emptyList<Any>()
    var loadingDialog: AlertDialog? = null
    private var confirmDialog: AlertDialog? = null
    /**
     * Blocks a second submitVotes and stops onPause from saving while a submission is in flight;
     * within this class only onDestroy sets it back to false.
     */
    var submitting = false

    /**
     * Builds only the header and the hidden empty-state label, then starts the topic request with
     * mode 0; the topic views are added later by renderContent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SharedPreferences-backed store to persist votes across restarts
        topicStateStore = TopicStateStore(this)

        val root = ConstraintLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.WHITE)
        }
        rootLayout = root

        val displayMetrics = resources.displayMetrics
        // A 44 dp bar; the back button uses the same size so it fills the header height.
        val headerHeight = (displayMetrics.density * 44).toInt()

        // --- Header container ---
        val header = FrameLayout(this).apply {
            id = View.generateViewId()
            setBackgroundColor(Color.WHITE)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                headerHeight
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            val pad = (8 * displayMetrics.density).toInt()
            setPadding(pad, 0, pad, 0)
        }
        headerLayout = header

        // Back button
        val backBtn = ImageButton(this).apply {
            setImageResource(2131165404)
            scaleType = ImageView.ScaleType.CENTER
            setPadding(0, 0, 0, 0)
            setColorFilter(Color.BLACK)
            // The theme's borderless selectable background gives the back button a touch ripple;
            // the TypedArray has to be recycled once the drawable is read.
            val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackgroundBorderless))
            val bg = typedArray.getDrawable(0)
            if (bg != null) background = bg
            typedArray.recycle()
            contentDescription = "返回"
            val btnSize = (44 * displayMetrics.density).toInt()
            layoutParams = FrameLayout.LayoutParams(btnSize, btnSize).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
        backBtn.setOnClickListener { finish() }
        headerLayout?.addView(backBtn)

        // Title
        val title = TextView(this).apply {
            id = View.generateViewId()
            text = "验证半成品"
            setTextColor(Color.BLACK)
            textSize = 18f
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        titleView = title
        headerLayout?.addView(title)

        // Right slot in the header for the submit button
        val footer = FrameLayout(this).apply {
            id = View.generateViewId()
            val footerWidth = (88 * resources.displayMetrics.density).toInt()
            layoutParams = FrameLayout.LayoutParams(footerWidth, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
        }
        footerLayout = footer
        headerLayout?.addView(footer)

        rootLayout.addView(headerLayout)

        // Empty state label — hidden by default
        val emptyLabel = TextView(this).apply {
            text = "暂无验证内容"
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            // Turns a size in units of a 750-wide design into sp and cancels the user's font
            // scale. For example, at 1080 px wide, fontScale 1 and 480 dpi it is 32 × 1.44 / 3 =
            // 15.36 sp.
            textSize = 32f * (resources.displayMetrics.widthPixels / 750f) / (resources.configuration.fontScale * (resources.displayMetrics.densityDpi / 160f))
            setTextColor(Color.rgb(153, 153, 153))
            visibility = View.GONE
            id = View.generateViewId()
        }
        emptyStateLabel = emptyLabel
        val emptyLp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        rootLayout.addView(emptyStateLabel, emptyLp)

        setContentView(rootLayout)

        // Load the topics to verify
        ApiClient.requestDefaults(
            "https://api.example/bcp/getyz",
            emptyMap<String, Any>(),
            null, this, null,
            YzbcpRequestCallback(this, 0), 20
        )
    }

    /**
     * Dismisses both dialogs so they do not outlive the activity window, and clears the submit
     * guard.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        loadingDialog = null
        confirmDialog?.dismiss()
        confirmDialog = null
        submitting = false
    }

    /**
     * Saves only the topic on screen, and skips the save while a submission is in progress or when
     * there are no topic ids.
     */
    override fun onPause() {
        super.onPause()
        // Persist the current topic's state
        if (topicCount > 0 && (topicIds as List<*>).isNotEmpty() && !submitting) {
            // A single topic is always index 0, whatever currentIndex holds.
            val currentPos = if (topicCount == 1) 0 else currentIndex
            val topicId = topicIdAt(currentPos)
            val delta = voteCache[topicId]
            // With no cached entry the choice saved is defaultMode, so pausing on an untouched
            // topic writes (0, "") and creates a cache entry.
            val mode = delta?.first ?: defaultMode
            val comment = if (topicCount == 1) {
                commentInput?.text?.toString()
            } else {
                val etComment = pagerAdapter?.findCommentEditText(topicId, topicPager)
                val pagerText = etComment?.text?.toString()
                // In the pager layout the visible page's field text wins; the cached comment is
                // used only when no field is found.
                pagerText ?: voteCache[topicId]?.second
            }
            saveVote(mode, comment ?: "", topicId)
        }
    }

    /**
     * Must run after the topic fields are filled. It first warms voteCache from the store, then
     * builds the single-topic or pager layout, or shows the empty label when there are no options.
     */
    fun renderContent() {
        // Load saved votes into the cache
        for (index in 0 until topicCount) {
            val topicId = topicIdAt(index)
            if (!voteCache.containsKey(topicId)) {
                val savedChoice = topicStateStore.loadVote(topicId)
                val savedComment = topicStateStore.loadComment(topicId)
                // An all-empty stored state is not cached, so buildTopicItem still asks the store
                // for it later.
                if (savedChoice != 0 || savedComment.isNotEmpty()) {
                    voteCache[topicId] = Pair(savedChoice, savedComment)
                }
            }
        }

        if (topicCount == 1) {
            // Content exists only if the first topic has at least one option.
            val hasContent = (topicOptions as List<*>).isNotEmpty() &&
                    ((topicOptions as List<*>)[0] as List<*>).isNotEmpty()

            if (hasContent) {
            emptyStateLabel.visibility = View.GONE

            titleView?.text = "验证半成品"
            titleView?.visibility = View.VISIBLE

            // Topic title
            val topicTitle = TextView(this).apply {
                id = View.generateViewId()
                text = if ((topicTitles as List<*>).isNotEmpty()) (topicTitles as List<String>)[0] else ""
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                textSize = 36f * (resources.displayMetrics.widthPixels / 750f) / (resources.configuration.fontScale * (resources.displayMetrics.densityDpi / 160f))
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.BLACK)
            }
            topicTitleView = topicTitle
            rootLayout.addView(topicTitle)

            // Submit button in the header's right slot
            footerLayout?.removeAllViews()
            val singleBtn = createSubmitButton("提交") {
                // The field's text is saved with the picked choice first, as onPause and the choice tap do.
                saveVote(buildTopicItem(0).choice, commentInput?.text?.toString() ?: "", topicIdAt(0))
                val items = listOf(buildTopicItem(0))
                showConfirmDialog(buildConfirmMessage(items)) { submitVotes(items) }
            }
            submitButton = singleBtn
            val btnHeight = (30 * resources.displayMetrics.density).toInt()
            footerLayout?.addView(singleBtn, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, btnHeight).apply {
                gravity = Gravity.CENTER
            })

            // Multi-options list
            val list = RecyclerView(this).apply {
                id = View.generateViewId()
                layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
                isVerticalScrollBarEnabled = false
                // 16 design units scaled to the screen; 1080 px wide gives 23 px.
                val pad16 = (resources.displayMetrics.widthPixels * 16f / 750f).toInt()
                setPadding(0, pad16, 0, 0)
                clipToPadding = false
            }
            optionsList = list
            rootLayout.addView(list)

            val options = (topicOptions as List<*>)[0] as List<*>
            val optionAdapter = OptionListAdapter(this, options)
            // Tapping an option passes its reference text to showTipPopup, which opens the popup
            // or, if one is already open, closes it.
            optionAdapter.onItemClick = { showTipPopup(it) }
            optionsList?.adapter = optionAdapter
            // Posted so that the list has been laid out before it is measured.
            optionsList?.post { measureView(optionsList) }

            // Options row
            optionRow = LinearLayout(this).apply {
                id = View.generateViewId()
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundColor(Color.TRANSPARENT)
                val pad12 = (resources.displayMetrics.widthPixels * 12f / 750f).toInt()
                setPadding(pad12, 0, pad12, 0)
            }

            // The type passed in becomes the card's tag and its choice code, and it must match the
            // 1..4 mapping used when the saved choice is restored below.
            choiceReplyView = createChoiceView(1, "有兴趣，想回复")
            choiceNoIdeaView = createChoiceView(2, "有兴趣，但没什么想说的")
            choiceNotInterestedView = createChoiceView(3, "还可以，但对内容没兴趣")
            choiceLowQualityView = createChoiceView(4, "质量有点糟糕")

            // Default style: white bg + light border + black text
            listOfNotNull(choiceReplyView, choiceNoIdeaView, choiceNotInterestedView, choiceLowQualityView).forEach {
                styleChoiceView(it, Color.WHITE, Color.BLACK)
            }

            optionRow?.addView(choiceReplyView)
            optionRow?.addView(choiceNoIdeaView)
            optionRow?.addView(choiceNotInterestedView)
            optionRow?.addView(choiceLowQualityView)
            rootLayout.addView(optionRow)

            // Comment section with inline char counter
            val sectionPadTB = DesignScale.px(this, 16f).toInt()
            val sectionPadBottom = DesignScale.px(this, 16f).toInt()
            val sectionPadH = DesignScale.px(this, 12f).toInt()

            commentSection = LinearLayout(this).apply {
                id = View.generateViewId()
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.TRANSPARENT)
                setPadding(sectionPadH, sectionPadTB, sectionPadH, sectionPadBottom)
            }

            // Comment box container (FrameLayout)
            commentBox = FrameLayout(this).apply {
                id = View.generateViewId()
            }

            // EditText
            commentInput = EditText(this).apply {
                id = View.generateViewId()
                hint = "(可选) 一句话说说你对标题/内容的感受。"
                InputStyle.configure(this)
                setHintTextColor(Color.parseColor("#999999"))
                setTextColor(Color.BLACK)
                textSize = DesignScale.textSize(this@YzbcpController, 28f)
                setBackgroundColor(Color.WHITE)
                val inputRadius = DesignScale.px(this@YzbcpController, 16f)
                val inputBorder = DesignScale.px(this@YzbcpController, 2f).toInt()
                val bg = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = inputRadius
                    setStroke(inputBorder, Color.parseColor("#E5E5EA"))
                }
                background = bg
                val pad = DesignScale.px(this@YzbcpController, 16f).toInt()
                val padBottom = DesignScale.px(this@YzbcpController, 40f).toInt() // room for the char counter
                setPadding(pad, pad, pad, padBottom)
                includeFontPadding = false
                gravity = Gravity.TOP or Gravity.START
                minLines = 3
                maxLines = 5
                isVerticalScrollBarEnabled = true
                // Each text change removes the counter update still pending and posts a new one,
                // so several changes in one pass of the main loop give a single counter refresh.
                var pendingUpdate: Runnable? = null
                val mainHandler = Handler(Looper.getMainLooper())
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        pendingUpdate?.let { mainHandler.removeCallbacks(it) }
                        val r = Runnable { updateCommentCounter() }
                        pendingUpdate = r
                        mainHandler.post(r)
                    }
                    override fun afterTextChanged(s: Editable?) {}
                })
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }

            // Char counter — positioned at bottom-right inside the comment input
            charCounter = TextView(this).apply {
                id = View.generateViewId()
                text = "0/$maxCommentLength"
                textSize = DesignScale.textSize(this@YzbcpController, 24f)
                setTextColor(Color.parseColor("#999999"))
                textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.END
                    val margin = DesignScale.px(this@YzbcpController, 12f).toInt()
                    setMargins(0, 0, margin, margin)
                }
            }

            commentBox?.let { box ->
                commentInput?.let { box.addView(it) }
                charCounter?.let { box.addView(it) }
                commentSection?.addView(box)
            }
            rootLayout.addView(commentSection)

            // ---- Constraints for the single-topic layout ----
            val rootSet = ConstraintSet()
            rootSet.clone(rootLayout)

            // Looks up the system status bar height; it is used only as the list's top margin when
            // there is no title view.
            val statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))

            // topicTitleView: below header
            topicTitleView?.let {
                rootSet.connect(it.id, ConstraintSet.TOP, headerLayout?.id ?: ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, (resources.displayMetrics.widthPixels * 16f / 750f).toInt())
                rootSet.connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, (resources.displayMetrics.widthPixels * 12f / 750f).toInt())
                rootSet.connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, (resources.displayMetrics.widthPixels * 12f / 750f).toInt())
                // A width of 0 means match-constraint, so the title spans between its start and
                // end margins.
                rootSet.constrainWidth(it.id, 0)
            }

            // optionsList: below title, above options row
            optionsList?.let {
                // Drops the constraints copied by clone before the list is anchored again.
                rootSet.clear(it.id)
                val bufferTop = topicTitleView?.id ?: ConstraintSet.PARENT_ID
                val bufferAnchor = if (topicTitleView != null) ConstraintSet.BOTTOM else ConstraintSet.TOP
                val bufferMargin = if (topicTitleView != null) (resources.displayMetrics.widthPixels * 16f / 750f).toInt() else statusBarHeight
                rootSet.connect(it.id, ConstraintSet.TOP, bufferTop, bufferAnchor, bufferMargin)
                rootSet.connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                rootSet.connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                // The list's bottom sits 40 design units above the choice row, so the list takes
                // whatever height remains between the title and the row.
                rootSet.connect(it.id, ConstraintSet.BOTTOM, optionRow?.id ?: ConstraintSet.PARENT_ID, ConstraintSet.TOP, (40f * resources.displayMetrics.widthPixels / 750f).toInt())
                rootSet.constrainWidth(it.id, 0)
            }

            // optionRow: above comment section, with side margins
            val optionRowPadH = DesignScale.px(this, 12f).toInt()
            optionRow?.let {
                rootSet.connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, optionRowPadH)
                rootSet.connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, optionRowPadH)
                // The layout is stacked upward from the bottom: the comment section is pinned to
                // the parent bottom, the row sits on top of it, and the list fills the space
                // above.
                rootSet.connect(it.id, ConstraintSet.BOTTOM, commentSection?.id ?: ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                rootSet.constrainWidth(it.id, 0)
            }

            // commentSection: margin 0, height from content
            commentSection?.let {
                // The section is aligned to the row's edges, so it gets the same 12-unit side
                // margins.
                rootSet.connect(it.id, ConstraintSet.START, optionRow?.id ?: ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                rootSet.connect(it.id, ConstraintSet.END, optionRow?.id ?: ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                rootSet.connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                rootSet.constrainWidth(it.id, 0)
                rootSet.constrainHeight(it.id, ConstraintSet.WRAP_CONTENT)
            }

            // commentBox: fixed height, with vertical margins
            commentBox?.let {
                // The box is a child of the vertical LinearLayout section, so these LinearLayout
                // params set its 200-unit height and its 16-unit top and bottom margins.
                it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DesignScale.px(this, 200f).toInt()).apply {
                    topMargin = DesignScale.px(this@YzbcpController, 16f).toInt()
                    bottomMargin = DesignScale.px(this@YzbcpController, 16f).toInt()
                }
                rootSet.connect(it.id, ConstraintSet.TOP, commentSection?.id ?: ConstraintSet.PARENT_ID, ConstraintSet.TOP, DesignScale.px(this, 16f).toInt())
                rootSet.connect(it.id, ConstraintSet.START, commentSection?.id ?: ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                rootSet.connect(it.id, ConstraintSet.END, commentSection?.id ?: ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                rootSet.connect(it.id, ConstraintSet.BOTTOM, commentSection?.id ?: ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DesignScale.px(this, 16f).toInt())
                rootSet.constrainHeight(it.id, DesignScale.px(this, 200f).toInt())
            }

            rootSet.applyTo(rootLayout)

            // Post-layout: now buttons have measured width
            rootLayout.post { measureView(submitButton) }

            // Restore the saved choice for the topic
            topicIdAt(0)
            // Reads the stored state through the cache, falling back to the store, so the cards
            // and the field show what was saved earlier.
            val initItem = buildTopicItem(0)
            resetChoiceStyles()
            val initChoice = initItem.choice
            // Only codes 1 to 4 highlight a card, in blue with white text; defaultMode leaves
            // every card plain.
            if (initChoice in 1..4) {
                val selected = when (initChoice) {
                    1 -> choiceReplyView
                    2 -> choiceNoIdeaView
                    3 -> choiceNotInterestedView
                    4 -> choiceLowQualityView
                    else -> null
                }
                selected?.let { styleChoiceView(it, Color.parseColor("#007AFF"), Color.WHITE) }
            }

            // Restore saved comment (truncate if needed)
            val initComment = initItem.comment
            // A saved comment longer than the limit is shown cut to its first 120 characters; the
            // stored copy keeps its full length until the next save.
            val displayComment = if (initComment.length > maxCommentLength) initComment.substring(0, maxCommentLength) else initComment
            // setText also fires the watcher, but that update is only posted, so the counter is
            // refreshed directly here as well.
            commentInput?.setText(displayComment)
            updateCommentCounter()

                commentSection?.visibility = View.VISIBLE
            } else {
                emptyStateLabel.visibility = View.VISIBLE
            }
        } else {

        // The pager layout needs only one topic with options; topics with empty lists still get
        // pages.
        val contentReady = (topicOptions as List<*>).isNotEmpty() &&
                (topicOptions as List<*>).any { topic -> (topic as List<*>).isNotEmpty() }
        if (!contentReady) {
            emptyStateLabel.visibility = View.VISIBLE
            return
        }

        emptyStateLabel.visibility = View.GONE
        // Shows "1/N" at first; updateTitle at the end and every page change replace it using
        // currentIndex.
        titleView?.text = "左右滑动（1/$topicCount）"
        titleView?.visibility = View.VISIBLE

        // Header slot: single "提交全部" button
        footerLayout?.removeAllViews()
        val multiBtn = createSubmitButton("提交全部") {
            // Builds the items in topic order 0 until topicCount, which submitVotes relies on when
            // it pairs each item with topicIdAt of its position.
            val items = (0 until topicCount).map { buildTopicItem(it) }
            showConfirmDialog(buildConfirmMessage(items)) { submitVotes(items) }
        }
        submitButton = multiBtn
        val btnHeight = (30 * resources.displayMetrics.density).toInt()
        footerLayout?.addView(multiBtn, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, btnHeight).apply {
            gravity = Gravity.CENTER
        })

        // ViewPager2 for multi-topic
        val pager = ViewPager2(this).apply {
            id = View.generateViewId()
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }
        // The adapter gets the same lists and the store, so each page can read and save its own
        // topic's state.
        val adapter = TopicPagerAdapter(
            topicOptions as List<List<*>>,
            topicTitles as List<String>,
            topicIds as List<Int>,
            this,
            topicStateStore
        )
        pagerAdapter = adapter
        pager.adapter = adapter

        // Track the current page
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The position is folded modulo pageCount; with pageCount 3, position 4 gives
                // index 1 and the title "左右滑动（2/N）".
                currentIndex = position % adapter.pageCount
                updateTitle()
            }
        })

        // Posted so the jump happens after the pager is attached; without animation it reopens the
        // page at currentIndex.
        pager.post { pager.setCurrentItem(currentIndex, false) }
        topicPager = pager

        rootLayout.addView(pager)

        // Layout constraints
        val rootSet = ConstraintSet()
        rootSet.clone(rootLayout)

        topicPager?.let {
            rootSet.connect(it.id, ConstraintSet.TOP, headerLayout?.id ?: ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            rootSet.connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            rootSet.connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            rootSet.connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            // Zero sizes are match-constraint, so the pager fills the space from the header's
            // bottom to the parent's bottom.
            rootSet.constrainHeight(it.id, 0)
            rootSet.constrainWidth(it.id, 0)
        }

        rootSet.applyTo(rootLayout)

        updateTitle()
        }
    }

    /**
     * Builds one choice card. A weight of 1 on zero width makes the four cards equal in width, the
     * min and max height fix the height, and every card after the first gets a start gap.
     */
    fun createChoiceView(type: Int, text: String): TextView {
        return TextView(this).apply {
            this.text = text
            tag = type
            textSize = DesignScale.textSize(this@YzbcpController, 20f)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            val padH = DesignScale.px(this@YzbcpController, 8f).toInt()
            setPadding(padH, 0, padH, 0)
            includeFontPadding = false  // 消除字体行距，让文字视觉居中
            isClickable = true
            isFocusable = true

            // Equal-width cards with a fixed height
            val expectedHeight = DesignScale.px(this@YzbcpController, 100f).toInt()
            val gap = DesignScale.px(this@YzbcpController, 8f).toInt()
            minHeight = expectedHeight
            maxHeight = expectedHeight

            layoutParams = LinearLayout.LayoutParams(
                0,
                expectedHeight,
                1f
            ).apply {
                if (type > 1) {
                    marginStart = gap
                }
            }
            // Tapping a card saves the new choice together with the field's current text, then
            // restyles so that at most one card is highlighted.
            setOnClickListener {
                val item = buildTopicItem(0)
                // Toggles the choice: with choice 2 saved, tapping card 2 gives defaultMode and
                // tapping card 3 gives 3.
                val choice = if (item.choice == type) defaultMode else type
                saveVote(choice, commentInput?.text?.toString() ?: item.comment, topicIdAt(0))
                resetChoiceStyles()
                if (choice != defaultMode) styleChoiceView(this, Color.parseColor("#007AFF"), Color.WHITE)
            }
        }
    }

    /**
     * Acts as a toggle: any call while a popup is shown only removes it, whatever text is passed.
     * A null or empty text shows nothing.
     */
    fun showTipPopup(refText: String?) {
        // Toggle: if popup visible, remove from parent
        val current = tipPopup
        if (current != null) {
            val parentView = current.parent as? ViewGroup
            parentView?.removeView(current)
            tipPopup = null
            return
        }

        // No reference text, no popup
        if (refText == null || refText.isEmpty()) return

        val popup = ReferencePopupView(this).apply {
            setReferenceText(refText)
            // Clearing the field on dismiss means the next call opens a new popup instead of
            // trying to remove one that is already gone.
            setOnDismissListener { tipPopup = null }
        }
        popup.show(rootLayout)
        tipPopup = popup
    }

    /**
     * Builds the TopicChoice for a position. The title falls back to "话题N" past the end of
     * topicTitles, and the state comes from voteCache, or else from the store.
     */
    fun buildTopicItem(index: Int): TopicChoice {
        val topicId = topicIdAt(index)
        val title = if (index < (topicTitles as List<*>).size) {
            (topicTitles as List<String>)[index]
        } else "话题${index + 1}"

        val delta = voteCache.getOrElse(topicId) {
            val mode = topicStateStore.loadVote(topicId)
            val comment = topicStateStore.loadComment(topicId)
            // A stored non-empty state is cached on read; an empty one gives (defaultMode, "") and
            // stays uncached.
            if (mode != 0 || comment.isNotEmpty()) {
                Pair(mode, comment).also { voteCache[topicId] = it }
            } else Pair(defaultMode, "")
        }
        val mode = delta.first
        val comment = delta.second

        // hasComment ignores whitespace, so a comment of "  " counts as no comment while the raw
        // text is still kept in the item.
        return TopicChoice(mode, comment.trim().isNotEmpty(), title, comment)
    }

    /**
     * Converts the Int id at a position to Long. Any position out of range gives 0L, so all such
     * positions share the cache and store key 0.
     */
    fun topicIdAt(index: Int): Long {
        return if (index >= 0 && index < (topicIds as List<*>).size) {
            (topicIds as List<Int>)[index].toLong()
        } else 0L
    }

    fun updateTitle() {
        titleView?.text = "左右滑动（${currentIndex + 1}/$topicCount）"
    }

    /**
     * Colours by length: above 120 it turns red, above 108 (120 × 9 / 10 in integer math) orange,
     * else grey; 110 characters shows orange.
     */
    fun updateCommentCounter() {
        val len = commentInput?.text?.length ?: 0
        charCounter?.text = "$len/$maxCommentLength"

        when {
            len > maxCommentLength -> charCounter?.setTextColor(Color.parseColor("#FF3B30"))
            len > maxCommentLength * 9 / 10 -> charCounter?.setTextColor(Color.parseColor("#FF9500"))
            else -> charCounter?.setTextColor(Color.parseColor("#999999"))
        }
    }

    fun resetChoiceStyles() {
        listOfNotNull(choiceReplyView, choiceNoIdeaView, choiceNotInterestedView, choiceLowQualityView).forEach {
            styleChoiceView(it, Color.WHITE, Color.BLACK)
        }
    }

    /**
     * Builds a new rounded drawable on each call, scaled from the 750-unit design; at 1080 px wide
     * the radius is 23.04 px and the stroke is 2 px after truncation.
     */
    fun styleChoiceView(view: TextView, bgColor: Int, textColor: Int) {
        val radius = (16 * resources.displayMetrics.widthPixels / 750f)
        val strokeWidth = (2 * resources.displayMetrics.widthPixels / 750f).toInt()
        val drawable = GradientDrawable().apply {
            setColor(bgColor)
            cornerRadius = radius
            setStroke(strokeWidth, Color.parseColor("#E5E5EA"))
        }
        view.background = drawable
        view.setTextColor(textColor)
    }

    /**
     * Updates the cache first, then writes both the choice and the comment to the store, including
     * an empty comment or defaultMode.
     */
    fun saveVote(choice: Int, comment: String, topicId: Long) {
        voteCache[topicId] = Pair(choice, comment)
        topicStateStore.saveVote(topicId, choice)
        topicStateStore.saveComment(topicId, comment)
    }

    /**
     * Removing the elevation and the state-list animator drops the default button shadow, and a
     * min height of 0 lets the 30 dp slot height apply.
     */
    fun createSubmitButton(text: String, onClick: () -> Unit): Button {
        val displayMetrics = resources.displayMetrics
        val submitHPad = (12 * displayMetrics.density).toInt()
        val submitVPad = (4 * displayMetrics.density).toInt()
        val submitRadius = 6 * displayMetrics.density
        val submitMinW = (80 * displayMetrics.density).toInt()

        return Button(this).apply {
            this.text = text
            setTextColor(Color.WHITE)
            textSize = 14f
            minWidth = submitMinW
            minHeight = 0
            elevation = 0f
            stateListAnimator = null
            includeFontPadding = false
            setPadding(submitHPad, submitVPad, submitHPad, submitVPad)
            val bg = GradientDrawable().apply {
                setColor(Color.parseColor("#FF3B30"))
                cornerRadius = submitRadius
            }
            background = bg
            setOnClickListener { onClick() }
        }
    }

    /**
     * Paints every occurrence of the abstain phrase red and shows the message in a scrolling
     * dialog. Only the positive button runs onConfirm.
     */
    fun showConfirmDialog(message: String, onConfirm: () -> Unit) {
        val spannable = SpannableString(message)
        val color = Color.parseColor("#FF3B30")
        val keyword = "算弃权"
        var searchFrom = 0
        while (true) {
            val idx = message.indexOf(keyword, searchFrom)
            if (idx == -1) break
            // Moving searchFrom past each match keeps the spans from overlapping and ends the loop
            // once no match is left.
            searchFrom = idx + keyword.length
            spannable.setSpan(
                ForegroundColorSpan(color), idx, searchFrom,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val scrollView = ScrollView(this).apply {
            isVerticalScrollBarEnabled = true
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val padding = DesignScale.px(this, 40f).toInt()
        val textView = TextView(this).apply {
            text = spannable
            textSize = DesignScale.textSize(this@YzbcpController, 32f)
            setTextColor(Color.BLACK)
            setPadding(padding, padding, padding, padding)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        scrollView.addView(textView)

        val alertDialog = AlertDialog.Builder(this).apply {
            setView(scrollView)
            setPositiveButton("确定") { _, _ -> onConfirm() }
            setNegativeButton("取消") { _, _ -> }
            setCancelable(true)
        }
        val dialog = alertDialog.create()
        confirmDialog = dialog
        dialog.show()

        // getButton returns a button only after show has created the dialog's views, so the
        // colours are set after the dialog is shown.
        val positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveBtn?.setTextColor(color)

        val negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeBtn?.setTextColor(Color.BLACK)
    }

    /**
     * Sends the given items once. Later calls return at once while submitting is set, and a
     * non-cancellable spinner dialog stays up during the request.
     */
    fun submitVotes(topicChoices: List<TopicChoice>) {
        if (submitting) return
        submitting = true
        loadingDialog?.dismiss()
        loadingDialog = null

        // Blocking progress dialog while the votes are sent
        val progressSize = (resources.displayMetrics.widthPixels * 80f / 750f).toInt()
        val spinner = ProgressBar(this).apply {
            layoutParams = LinearLayout.LayoutParams(progressSize, progressSize)
        }
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val base = (40f * resources.displayMetrics.widthPixels / 750f).toInt()
            setPadding(base, base, base, base)
            addView(spinner)
        }
        loadingDialog = AlertDialog.Builder(this)
            .setView(container)
            .setCancelable(false)
            .create()
        loadingDialog?.show()

        val dataItems = ArrayList<Map<String, Any>>()
        // task_id comes from the item's position in the list, not from the item itself, so the
        // list must follow topic order from index 0.
        topicChoices.forEachIndexed { i, t ->
            val item = mutableMapOf<String, Any>(
                "task_id" to topicIdAt(i).toInt(),
                "choice" to t.choice
            )
            // The comment key is sent only for a non-blank comment and is trimmed; choice 3 with "
            // nice " becomes task_id, choice 3 and comment "nice".
            if (t.hasComment) {
                val comment = t.comment
                if (comment.trim().isNotEmpty()) {
                    item["comment"] = comment.trim()
                }
            }
            dataItems.add(item)
        }

        // The reply goes to the same callback class with mode 1.
        ApiClient.requestDefaults(
            "https://api.example/bcp/submityznew",
            mapOf("data" to dataItems),
            null, this, null,
            YzbcpRequestCallback(this, 1), 20
        )
    }

}
