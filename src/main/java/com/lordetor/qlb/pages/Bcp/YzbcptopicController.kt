/*
 * Shows a set of topics for the user to answer. With more than one page they appear in a looping
 * swipeable pager; otherwise they appear in a single fragment, with a submit button below either
 * way. onCreate builds the fixed screen parts and requests the topic list, handing the response to
 * a TopicSelectHandler. setupViews then relies on pageCount, topics and optionIds already being
 * filled: it restores saved answers into the answers map and builds the page layout. Answers
 * persist in private shared preferences, and loadAnswer and saveAnswer must derive the same key
 * for a page to find its own answer again.
 */
package com.lordetor.qlb.pages.Bcp

import app.bcp.ViewRunnable
import app.lifecycle.ActionDispatcher
import app.bcp.PageSwipeListener
import app.bcp.TopicPagerAdapter2
import app.bcp.TopicSelectHandler
import app.bcp.TopicSelectionInfo
import app.bcp.TopicSubmitClickListener
import app.bcp.TopicFeedbackFragment as ValidationFragment
import app.campus.ApiClient
import com.lordetor.qlb.R

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

class YzbcptopicController : AppCompatActivity() {
    companion object {
        // Read by helper classes only so this class is loaded first; the value means nothing.
        const val PREFS_MODE = 0
        const val STABLE = 0
    }
    
    // UI Components
    var viewPager: ViewPager2? = null
    var titleView: TextView? = null
    var buttonContainer: FrameLayout? = null
    var submitButton: Button? = null
    var overlayView: View? = null
    var pageFragment: ValidationFragment? = null
    
    // State
    @JvmField
    var pageCount: Int = 2
    /**
     * Zero-based index of the visible topic; updateProgressText shows it plus one, so index 0
     * reads as page 1.
     */
    var currentIndex: Int = 0
    var busy = false
    var submitting = false
    var topics = ArrayList<String>()
    var optionIds = ArrayList<Int>()
    /**
     * Keyed by option id, not by page index; a LinkedHashMap keeps entries in the order they were
     * put, and a repeated option id overwrites the earlier entry in place.
     */
    val answers = LinkedHashMap<Int, TopicSelectionInfo>()
    
    // Constants
    private val prefsName = "YzbcptopicPrefs"
    /**
     * With option id 42 the keys become this prefix plus "42_option", "42_comment" and "42_title";
     * without an id, page 1 uses the prefix plus "index_1" in place of "42".
     */
    val keyPrefix = "yanzheng_selection1_"
    // Virtual page multiplier for the looping pager
    @JvmField
    val scrollUnit: Int = 100
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Setup system UI
        window.statusBarColor = Color.TRANSPARENT
        window.setBackgroundDrawableResource(android.R.color.white)
        
        // Set content view
        setContentView(R.layout.activity_yzbcptopic)
        
        // Setup back button
        findViewById<ImageButton>(R.id.backButton)?.setOnClickListener(TopicSubmitClickListener(this, 0))
        
        // Setup title view
        titleView = findViewById(R.id.title)
        
        // Setup button container
        buttonContainer = findViewById(R.id.buttonContainer)
        
        // Tab bar
        val tabBar = findViewById<View>(R.id.ybtabBar)
        // post queues the runnable on the view's message queue, so it runs after the current
        // layout work rather than during onCreate.
        tabBar?.post(ViewRunnable(3, tabBar))
        
        // Setup overlay
        overlayView = findViewById<View>(R.id.overlayView)
        overlayView?.visibility = View.VISIBLE
        // bringToFront moves the overlay to the end of its parent's child list, so it draws above
        // its siblings; this class never hides it again.
        overlayView?.bringToFront()
        
        // Load topics
        ApiClient.requestDefaults(
            "https://bangxuecheng.com/bcp/getyztopic",
            emptyMap<String, Any>(),
            null, this, null,
            TopicSelectHandler(this, 0), 20
        )
    }
    
    /**
     * Setup views after loading topics
     */
    fun setupViews() {
        // Load saved answers
        var index = 0
        // The loop bound is read once, so the loop covers exactly pageCount indices even if
        // pageCount changes meanwhile; an answer is kept only when both a saved answer and an
        // option id exist for that index.
        val count = pageCount
        index = 0
        while (index < count) {
            val answer = loadAnswer(index)
            if (answer != null) {
                val topicId = getOptionId(index)
                if (topicId != null) {
                    answers[topicId] = answer
                }
            }
            index++
        }
        
        // Setup layout
        if (pageCount > 1) {
            // Several topics: swipeable pages
            val container = findViewById<FrameLayout>(R.id.resultContainer)
            
            // Setup title with page indicator
            titleView?.text = "左右滑动（1/$pageCount）"
            titleView?.visibility = View.VISIBLE
            
            // Submit button
            if (topics.isNotEmpty()) {
                submitButton = createSubmitButton("提交全部")
                buttonContainer?.removeAllViews()
                submitButton?.let {
                    val buttonHeight = (30 * resources.displayMetrics.density).toInt()
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        buttonHeight
                    ).apply {
                        gravity = android.view.Gravity.CENTER
                    }
                    buttonContainer?.addView(it, params)
                }
            } else {
                buttonContainer?.removeAllViews()
            }
            
            // Setup ViewPager2
            val pager = ViewPager2(this).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // ViewPager2 rejects an offscreen limit of 0, so the value is clamped to at least
                // 1; with 4 pages the limit is 3, keeping every other page alive.
                offscreenPageLimit = if ((pageCount - 1) < 1) 1 else (pageCount - 1)
            }
            
            viewPager = pager
            container.addView(pager)
            
            // Update page indicator
            updateProgressText()
            
            // Attach the looping adapter and start in the middle
            val adapter = TopicPagerAdapter2(this, this)
            viewPager?.adapter = adapter
            // With scrollUnit 100 and 3 pages this gives 50 * 3 = 150, a multiple of pageCount in
            // the middle of the virtual range, so the user can swipe far in both directions before
            // reaching an end.
            val startPosition = scrollUnit / 2 * pageCount
            viewPager?.setCurrentItem(startPosition, false)
            // The listener is registered after the initial setCurrentItem, so that jump to the
            // start position does not go through it.
            viewPager?.registerOnPageChangeCallback(PageSwipeListener(1, this))
            
        } else {
            // Single topic
            val container = findViewById<FrameLayout>(R.id.resultContainer)
            
            // Setup title
            titleView?.text = "验证话题"
            // When topics is empty, the title is hidden and the empty-state text below takes its
            // place.
            titleView?.visibility = if (topics.isNotEmpty()) View.VISIBLE else View.GONE
            
            // Setup topic fragment
            if (topics.isNotEmpty()) {
                val topic = topics.getOrNull(0) ?: ""
                pageFragment = ValidationFragment().apply {
                    this.topic = topic
                    this.topicIndex = 0
                    this.callback = TopicSelectHandler(this@YzbcptopicController, 1)
                    this.dataSource = ActionDispatcher(6, this@YzbcptopicController)
                }
                
                // Add fragment
                supportFragmentManager.beginTransaction().apply {
                    // replace removes any fragment already in resultContainer, so a repeated
                    // setupViews call leaves only one topic fragment there.
                    replace(R.id.resultContainer, pageFragment!!)
                    commit()
                }
                
            } else {
                // Empty state
                val textView = TextView(this).apply {
                    text = "谢谢，现在没有验证内容"
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    setTextColor(Color.rgb(153, 153, 153))
                }
                // The empty-state text is added directly to the container; no fragment or submit
                // button is created in this case.
                container.addView(textView)
            }
            
            // Submit button
            if (topics.isNotEmpty()) {
                submitButton = createSubmitButton("提交")
                buttonContainer?.removeAllViews()
                submitButton?.let {
                    val buttonHeight = (30 * resources.displayMetrics.density).toInt()
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        buttonHeight
                    ).apply {
                        gravity = android.view.Gravity.CENTER
                    }
                    buttonContainer?.addView(it, params)
                }
            } else {
                buttonContainer?.removeAllViews()
            }
        }
    }
    
    /**
     * Create submit button
     */
    fun createSubmitButton(title: String): Button {
        val density = resources.displayMetrics.density
        val buttonFontSize = 14f
        
        val button = Button(this).apply {
            text = title
            setTextColor(Color.WHITE)
            textSize = buttonFontSize
            // Sizes are given in dp and scaled by density; at density 3 the minimum width is 240
            // px, the padding 36 px sideways and 12 px vertically, and the corner radius 18 px.
            minWidth = (80 * density).toInt()
            minHeight = 0
            elevation = 0f
            // Clearing minHeight, elevation and the state animator removes the default raised
            // button look, so the button fits the 30 dp height that setupViews gives it.
            stateListAnimator = null
            setIncludeFontPadding(false)
            
            val horizontalPadding = (12 * density).toInt()
            val verticalPadding = (4 * density).toInt()
            
            setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            
            // Button background
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FF3B30"))
                cornerRadius = 6 * density
            }
            
            // The same listener class serves the back button with argument 0 and the submit button
            // with argument 1.
            setOnClickListener(TopicSubmitClickListener(this@YzbcptopicController, 1))
        }
        
        return button
    }
    
    /**
     * Update page indicator (left right swipe (current/total))
     */
    fun updateProgressText() {
        // Uses the full-width parentheses of the title set in setupViews so both texts match.
        val progress = currentIndex + 1
        titleView?.text = "左右滑动（${progress}/${pageCount}）"
    }
    
    /**
     * Reset
     */
    fun reset() {
        // Only the page data is cleared; answers and saved preferences stay, and a later
        // setupViews with pageCount 0 takes the single-topic branch.
        pageCount = 0
        topics.clear()
        optionIds.clear()
    }
    
    /**
     * Dispatch touch events to handle keyboard hiding
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Touching outside a focused EditText hides the keyboard
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // getGlobalVisibleRect gives screen coordinates, matching rawX and rawY, so the
                // test stays correct inside scrolled or offset layouts.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev)
    }
    
    /**
     * Get topic option id
     */
    fun getOptionId(at: Int): Int? {
        // Returns null for any index outside optionIds, including negative ones and every index
        // while the list is empty.
        return if (at in optionIds.indices) optionIds[at] else null
    }
    
    /**
     * Load the saved answer for a topic from preferences
     */
    fun loadAnswer(at: Int): TopicSelectionInfo? {
        val prefs = getSharedPreferences(prefsName, MODE_PRIVATE)
        val optionId = getOptionId(at)
        
        // Key by option id when known, otherwise by position
        val key = if (optionId != null) {
            "$keyPrefix$optionId"
        } else {
            "${keyPrefix}index_$at"
        }
        
        // A missing key yields the default -1, so a page with no saved option returns null; a
        // negative saved option reads the same as no answer.
        val option = prefs.getInt("${key}_option", -1)
        if (option < 0) {
            return null
        }
        
        val comment = prefs.getString("${key}_comment", "") ?: ""
        val title = prefs.getString("${key}_title", "") ?: ""
        
        // The second argument is true only when the comment holds non-whitespace text; an empty
        // saved title falls back to a numbered label, so page 0 gets number 1.
        return TopicSelectionInfo(
            option,
            comment.trim().isNotEmpty(),
            if (title.isEmpty()) "话题${at + 1}" else title,
            comment
        )
    }
    
    /**
     * Save topic answer to preferences
     */
    fun saveAnswer(at: Int, answer: TopicSelectionInfo) {
        val prefs = getSharedPreferences(prefsName, MODE_PRIVATE)
        val optionId = getOptionId(at)
        
        // This must build the same key as loadAnswer; if optionIds change between a save and a
        // load, the page looks under a different key and finds no answer.
        val key = if (optionId != null) {
            "$keyPrefix$optionId"
        } else {
            "${keyPrefix}index_$at"
        }
        
        prefs.edit().apply {
            putInt("${key}_option", answer.optionIndex)
            putString("${key}_comment", answer.commentText)
            putString("${key}_title", answer.topicTitle)
            // commit writes synchronously on the calling thread and returns success, which is
            // ignored here; apply would write in the background instead.
            commit()
        }
    }
}
