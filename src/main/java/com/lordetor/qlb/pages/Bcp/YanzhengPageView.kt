/*
 * Builds one vertical page with a bold title, a message list that takes the leftover height, a row
 * of four equal-width choice cards and a multi-line comment box. The host binds a topic id through
 * setBoundTopicId or setOptionButtonListeners and then registers callbacks. A card tap always
 * updates the highlight, but it reports (topic id, choice) to optionListener only while a topic id
 * is bound. Comment edits report (topic id, text) using the id captured when setCommentWatcher was
 * called, not the id bound later. Reference-text taps inside the message list are forwarded as
 * plain strings.
 */
package com.lordetor.qlb.pages.Bcp

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordetor.qlb.pages.Lanvivik.OnReferenceTextClickListener

/**
 * One page of the paged verification screen (YanzhengPageAdapter): the topic title, its messages,
 * the four choice cards (codes 1 to 4, as in YzbcpController) and the comment field. The page
 * remembers the topic id it is bound to; listeners are handed that id with each change.
 */
class YanzhengPageView(context: Context) : LinearLayout(context) {

    private val titleView = TextView(context)
    private val messageList = RecyclerView(context)
    private val choiceViews = ArrayList<TextView>()
    private val commentEditText = EditText(context)

    private var pageIndex = 0
    /**
     * Null means no topic is bound; taps then change only the highlight and send nothing.
     */
    private var boundTopicId: Long? = null
    private var optionListener: ((Long, Int) -> Unit)? = null
    private var commentWatcher: TextWatcher? = null
    private var onReferenceTextClick: ((String) -> Unit)? = null
    /**
     * Holds the code of the highlighted card, or 0 for none. A tap compares against it to decide
     * whether to toggle off.
     */
    private var selectedOption = 0

    init {
        orientation = VERTICAL
        // Sizes scale from a design 750 units wide to the real screen width. On a 1080 px screen,
        // unit is 1.44, so pad is 34 px.
        val unit = resources.displayMetrics.widthPixels / 750f
        val pad = (24 * unit).toInt()
        setPadding(pad, pad, pad, pad)

        titleView.textSize = 18f
        titleView.setTypeface(null, Typeface.BOLD)
        titleView.setTextColor(Color.BLACK)
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        messageList.layoutManager = LinearLayoutManager(context)
        // A zero height with weight 1 lets the list fill whatever space the title, cards and
        // comment box leave.
        addView(messageList, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))

        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val labels = listOf("有兴趣，想回复", "有兴趣，但没什么想说的", "还可以，但对内容没兴趣", "质量有点糟糕")
        labels.forEachIndexed { i, label ->
            val type = i + 1
            val card = TextView(context)
            card.text = label
            card.tag = type
            card.gravity = Gravity.CENTER
            card.textSize = 12f
            card.setTextColor(Color.BLACK)
            val height = (100 * unit).toInt()
            // Only cards after the first get a start margin, so the gaps fall between cards and
            // not before the first.
            card.layoutParams = LayoutParams(0, height, 1f).apply { if (type > 1) marginStart = (8 * unit).toInt() }
            // Tapping the selected card again clears the choice back to 0.
            card.setOnClickListener {
                // With card 2 selected, tapping card 2 gives 0 and tapping card 3 gives 3.
                val choice = if (selectedOption == type) 0 else type
                setOptionButtonState(choice)
                // The highlight is already applied here, so an unbound page still shows the choice
                // even though no listener is called.
                val topicId = boundTopicId ?: return@setOnClickListener
                optionListener?.invoke(topicId, choice)
            }
            choiceViews.add(card)
            row.addView(card)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        commentEditText.hint = "(可选) 一句话说说你对标题/内容的感受。"
        commentEditText.setTextColor(Color.BLACK)
        commentEditText.gravity = Gravity.TOP or Gravity.START
        commentEditText.minLines = 3
        commentEditText.maxLines = 5
        addView(commentEditText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Starts with every card white, because no tag equals 0.
        setOptionButtonState(0)
    }

    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    fun getPageIndex(): Int = pageIndex

    fun setPageData(messages: List<YanzhengMessage>, title: String, topicId: Int) {
        titleView.text = title
        // A fresh adapter is built on each call. The listener reads the onReferenceTextClick field
        // when clicked, so a later setOnReferenceTextClick also takes effect.
        val adapter = YanzhengMessageAdapter(messages, context)
        adapter.setOnReferenceTextClickListener(object : OnReferenceTextClickListener {
            override fun onReferenceTextClick(referenceText: String?) {
                if (referenceText != null) onReferenceTextClick?.invoke(referenceText)
            }
        })
        messageList.adapter = adapter
    }

    fun setBoundTopicId(topicId: Long?) {
        boundTopicId = topicId
    }

    fun getBoundTopicId(): Long? = boundTopicId

    /** Marks the card with this code as chosen (blue); 0 clears every card. */
    fun setOptionButtonState(option: Int) {
        selectedOption = option
        val unit = resources.displayMetrics.widthPixels / 750f
        for (card in choiceViews) {
            // The tag holds a boxed Int, and Kotlin's == compares it by value. Tags run from 1 to
            // 4, so option 0 or any other value selects no card.
            val selected = card.tag == option
            // Each card gets its own new drawable, so changing one card's colour cannot affect
            // another.
            card.background = GradientDrawable().apply {
                setColor(if (selected) Color.parseColor("#007AFF") else Color.WHITE)
                cornerRadius = 16 * unit
                setStroke((2 * unit).toInt(), Color.parseColor("#E5E5EA"))
            }
            card.setTextColor(if (selected) Color.WHITE else Color.BLACK)
        }
    }

    fun setOptionButtonListeners(topicId: Long, listener: (Long, Int) -> Unit) {
        boundTopicId = topicId
        optionListener = listener
    }

    fun removeAllOptionButtonListeners() {
        // Only the listener is dropped; boundTopicId is kept, so later taps still update the
        // highlight.
        optionListener = null
    }

    fun setCommentText(text: String) {
        // EditText.setText fires attached TextWatchers, so text set while a comment watcher is
        // attached is reported as an edit.
        commentEditText.setText(text)
    }

    fun getCommentEditText(): EditText? = commentEditText

    fun setCommentWatcher(topicId: Long, watcher: (Long, String) -> Unit) {
        // Removing the old watcher first keeps at most one watcher attached, so a single edit
        // never reports to two topics.
        removeCommentWatcher()
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string.
                watcher(topicId, s?.toString() ?: "")
            }
        }
        commentWatcher = textWatcher
        commentEditText.addTextChangedListener(textWatcher)
    }

    fun removeCommentWatcher() {
        commentWatcher?.let { commentEditText.removeTextChangedListener(it) }
        commentWatcher = null
    }

    fun setOnReferenceTextClick(listener: (String) -> Unit) {
        onReferenceTextClick = listener
    }
}
