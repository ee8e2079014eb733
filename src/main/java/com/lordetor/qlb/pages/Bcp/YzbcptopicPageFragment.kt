/*
 * Builds a single survey page entirely in code, with a bold topic title, three rating buttons of
 * which at most one is highlighted, and an optional comment box capped at 120 characters.
 * onCreateView creates the views and places them in a ConstraintLayout: the comment box sits at
 * the bottom, the buttons sit directly above it, and the title fills the remaining space above the
 * buttons. onViewCreated then asks onRestoreSelection for saved state and reapplies it only when
 * its topicTitle matches this page; otherwise it resets the UI. Button taps, text edits and
 * onPause all report a TopicSelectionInfo built by getSelectionInfo through onSelectionChanged,
 * while isRestoringSelection suppresses taps and text-change reports during restoration. The host
 * should set pageIndex, pageTitle and showTitle before the view is created, because both creation
 * callbacks read them.
 */
package com.lordetor.qlb.pages.Bcp

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.lordetor.qlb.utils.ScreenUtils

class YzbcptopicPageFragment : Fragment() {
    
    // 页面属性
    var pageIndex: Int = 0
    /**
     * Read when the view is created and again when restoring. An empty title is reported by
     * getSelectionInfo as "话题" plus pageIndex + 1, so pageIndex 0 gives "话题1".
     */
    var pageTitle: String = ""
    /**
     * Applied in onViewCreated. A false value hides the title with GONE, although its wrapper
     * keeps its constrained space above the buttons.
     */
    var showTitle: Boolean = true
    var titleTopSpacing: Int = 0
    
    // 回调函数
    var onSelectionChanged: ((TopicSelectionInfo) -> Unit)? = null
    /**
     * Called once in onViewCreated. Returning null, or info whose topicTitle does not match this
     * page, leaves the page cleared.
     */
    var onRestoreSelection: (() -> TopicSelectionInfo?)? = null
    
    private lateinit var topicTitleLabel: TextView
    private lateinit var emptyStateLabel: TextView
    private lateinit var optionsContainerView: LinearLayout
    private lateinit var commentInputView: LinearLayout
    private lateinit var commentTextView: EditText
    private lateinit var characterCountLabel: TextView
    
    // 三个选项按钮
    private lateinit var optionButton1: Button
    private lateinit var optionButton2: Button
    private lateinit var optionButton3: Button
    
    /**
     * A value of 0 means no option is chosen. Values 1 to 3 match the tags that createOptionButton
     * stores on the three buttons.
     */
    private var selectedOptionIndex: Int = 0
    /**
     * Set to true only while onViewCreated restores or clears state. While true, it blocks the
     * text watcher's callback and ignores taps.
     */
    private var isRestoringSelection = false

    /**
     * Limit enforced by truncation in the text watcher and in restoreSelection, and shown in the
     * counter as "n/120".
     */
    private val maxCommentLength = 120
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is given a generated id so that ConstraintSet can address it. Every child added
        // to it gets one too, for the same reason.
        val contentView = ConstraintLayout(requireContext()).apply {
            id = View.generateViewId()
            setBackgroundColor(Color.WHITE)
        }
        
        // 1. 题目标签（放在最上面）：粗体，纯黑色，padding + lineSpacing
        topicTitleLabel = TextView(requireContext()).apply {
            id = View.generateViewId()
            text = pageTitle
            textSize = ScreenUtils.rpxToSp(requireContext(), 36f) // 使用rpx单位
            setTypeface(null, Typeface.BOLD) // 设置为粗体
            setTextColor(Color.BLACK) // 纯黑色
            // The title may wrap, and updateTopicTitleGravity changes its alignment once it spans
            // more than one line.
            maxLines = 15 // 允许最多15行
            setLineSpacing(ScreenUtils.rpxToPx(requireContext(), 12f), 1.0f) // 行间距
            setPadding(
                ScreenUtils.rpxToPx(requireContext(), 128f).toInt(),
                ScreenUtils.rpxToPx(requireContext(), 16f).toInt(),
                ScreenUtils.rpxToPx(requireContext(), 128f).toInt(),
                ScreenUtils.rpxToPx(requireContext(), 20f).toInt()
            )
        }
        
        // 2. 空状态标签
        emptyStateLabel = TextView(requireContext()).apply {
            id = View.generateViewId()
            text = "暂无验证内容"
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            textSize = 20f
            setTextColor(Color.rgb(153, 153, 153)) // #999999 浅灰色
            visibility = View.GONE
        }
        
        // 3. 三个选项按钮容器
        optionsContainerView = LinearLayout(requireContext()).apply {
            id = View.generateViewId()
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.TRANSPARENT)
            val horizontalMargin = ScreenUtils.rpxToPx(requireContext(), 16f).toInt()
            setPadding(horizontalMargin, 0, horizontalMargin, 0)
        }

        // 创建三个选项按钮：纯黑色字体，13f字号，白色背景灰色边框
        val buttonHeight = ScreenUtils.rpxToPx(requireContext(), 100f).toInt() // 按钮高度
        val buttonSpacing = ScreenUtils.rpxToPx(requireContext(), 8f).toInt() // 按钮间距
        val buttonHorizontalPadding = ScreenUtils.rpxToPx(requireContext(), 12f).toInt() // 按钮内部左右padding
        
        // 创建按钮
        optionButton1 = createOptionButton("想看（话题值得展开）", tag = 1, height = buttonHeight, horizontalPadding = buttonHorizontalPadding)
        optionButton2 = createOptionButton("不太感兴趣 (但话题OK)", tag = 2, height = buttonHeight, horizontalPadding = buttonHorizontalPadding)
        optionButton3 = createOptionButton("不建议（太空/太泛/易跑偏）", tag = 3, height = buttonHeight, horizontalPadding = buttonHorizontalPadding)
        
        // 使用LinearLayout.LayoutParams设置平均分配宽度和间距
        val buttonParams1 = LinearLayout.LayoutParams(0, buttonHeight, 1f).apply {
            setMarginEnd(buttonSpacing / 2)
        }
        optionsContainerView.addView(optionButton1, buttonParams1)
        
        // 第二个按钮使用独立的布局参数对象
        val buttonParams2 = LinearLayout.LayoutParams(0, buttonHeight, 1f).apply {
            setMarginStart(buttonSpacing / 2)
            setMarginEnd(buttonSpacing / 2)
        }
        optionsContainerView.addView(optionButton2, buttonParams2)
        
        val buttonParams3 = LinearLayout.LayoutParams(0, buttonHeight, 1f).apply {
            setMarginStart(buttonSpacing / 2)
        }
        optionsContainerView.addView(optionButton3, buttonParams3)

        // 4. 评论输入视图
        commentInputView = LinearLayout(requireContext()).apply {
            id = View.generateViewId()
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.TRANSPARENT)
            val padding = ScreenUtils.rpxToPx(requireContext(), 16f).toInt()
            setPadding(padding, ScreenUtils.rpxToPx(requireContext(), 16f).toInt(), padding, padding)
        }

        // 创建评论输入框容器，包含EditText和字数标签
        val editTextContainer = FrameLayout(requireContext()).apply {
            id = View.generateViewId()
        }

        // The comment field. It fills its FrameLayout, which shares space with the character
        // counter laid over its bottom-right corner.
        commentTextView = EditText(requireContext()).apply {
            id = View.generateViewId()
            hint = "(可选) 一句话说说你对话题的感受。"
            setHintTextColor(Color.parseColor("#999999"))
            setTextColor(Color.BLACK)
            textSize = ScreenUtils.rpxToSp(requireContext(), 28f)
            setBackgroundColor(Color.WHITE)
            minLines = 3
            maxLines = 6

            // 设置圆角背景和边框
            val cornerRadius = ScreenUtils.rpxToPx(requireContext(), 16f)
            val strokeWidth = ScreenUtils.rpxToPx(requireContext(), 2f).toInt()

            val background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setCornerRadius(cornerRadius)
                setStroke(strokeWidth, Color.parseColor("#E5E5EA"))
            }
            setBackground(background)

            // 添加内边距，但为右下角的字数标签留出空间
            val padding = ScreenUtils.rpxToPx(requireContext(), 16f).toInt()
            // The taller bottom padding keeps typed text from running under the counter label,
            // which is drawn on top of the field inside the same FrameLayout.
            val bottomPadding = ScreenUtils.rpxToPx(requireContext(), 40f).toInt() // 底部留更多空间给字数标签
            setPadding(padding, padding, padding, bottomPadding)
            includeFontPadding = false
            gravity = Gravity.TOP or Gravity.START
            
            // 添加文本变化监听
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // For example, pasting text that makes the content 130 characters long gives
                // currentLength 120 and truncates it to 120 characters. The setText call runs this
                // watcher again with 120 characters, so the counter ends at "120/120". The orange
                // threshold is 120 * 9 / 10 = 108 in integer math, so any length from 109 to 120
                // turns the counter orange.
                override fun afterTextChanged(s: Editable?) {
                    // 实时更新字数显示
                    val currentLength = (s?.length ?: 0).coerceAtMost(maxCommentLength)
                    if (s?.length ?: 0 > maxCommentLength) {
                        // 如果超过限制，截断文本
                        val truncated = s?.toString()?.take(maxCommentLength) ?: ""
                        // setText re-enters afterTextChanged with the shortened text, and
                        // setSelection moves the cursor to its end. The outer call then continues,
                        // so onSelectionChanged can run once for each pass.
                        setText(truncated)
                        setSelection(maxCommentLength)
                    }
                    
                    characterCountLabel.text = "${currentLength}/${maxCommentLength}"
                    characterCountLabel.setTextColor(
                        when {
                            currentLength > maxCommentLength -> Color.parseColor("#FF3B30") // 红色
                            currentLength > maxCommentLength * 9 / 10 -> Color.parseColor("#FF9500") // 橙色
                            else -> Color.parseColor("#999999") // 灰色
                        }
                    )
                    
                    // 触发回调通知选择状态改变（只有在非恢复状态下才触发）
                    if (!isRestoringSelection) {
                        onSelectionChanged?.invoke(getSelectionInfo())
                    }
                }
            })
            
            // 设置填充父容器
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // 字数标签
        characterCountLabel = TextView(requireContext()).apply {
            id = View.generateViewId()
            text = "0/$maxCommentLength"
            textSize = ScreenUtils.rpxToSp(requireContext(), 24f)
            setTextColor(Color.parseColor("#999999"))
            textAlignment = View.TEXT_ALIGNMENT_VIEW_END // 右对齐
            
            // 设置布局参数到右下角
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                setMargins(0, 0, ScreenUtils.rpxToPx(requireContext(), 12f).toInt(), ScreenUtils.rpxToPx(requireContext(), 12f).toInt())
            }
            this.layoutParams = layoutParams
        }

        // 将EditText和字数标签添加到容器中
        editTextContainer.addView(commentTextView)
        editTextContainer.addView(characterCountLabel)

        // 将容器添加到主布局中 - 使用固定高度确保一致性
        val editTextFixedHeight = ScreenUtils.rpxToPx(requireContext(), 200f).toInt() // 固定高度
        commentInputView.addView(editTextContainer, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, // 占满父容器宽度
            editTextFixedHeight
        ))

        // 题目标题容器，用于居中显示
        val topicContentWrapper = FrameLayout(requireContext()).apply {
            id = View.generateViewId()
            val titleParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            addView(topicTitleLabel, titleParams)
        }
        contentView.addView(topicContentWrapper)
        // Called after the title is attached, so that the posted lineCount check runs once the
        // label has been laid out.
        updateTopicTitleGravity()
        contentView.addView(emptyStateLabel)
        
        // 使用ConstraintLayout布局参数
        val optionsLayoutParams = ConstraintLayout.LayoutParams(
            0, // 宽度由约束决定
            buttonHeight
        ).apply {
            setMargins(0, 0, 0, 0) // 不额外添加边距，使用padding
        }
        
        contentView.addView(optionsContainerView, optionsLayoutParams)

        // 设置评论输入视图的约束
        val commentInputLayoutParams = ConstraintLayout.LayoutParams(
            0, // 宽度由约束决定
            ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应
        ).apply {
            setMargins(0, 0, 0, 0)
        }
        
        contentView.addView(commentInputView, commentInputLayoutParams)

        // 设置约束布局
        val constraintSet = ConstraintSet()
        constraintSet.clone(contentView)

        // 题目标题包装容器的边界约束，确保文本整体居中
        constraintSet.connect(topicContentWrapper.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraintSet.connect(topicContentWrapper.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(topicContentWrapper.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraintSet.connect(
            topicContentWrapper.id,
            ConstraintSet.BOTTOM,
            optionsContainerView.id,
            ConstraintSet.TOP,
            ScreenUtils.rpxToPx(requireContext(), 16f).toInt()
        )
        constraintSet.constrainHeight(topicContentWrapper.id, ConstraintSet.MATCH_CONSTRAINT)

        // 空状态标签（隐藏）
        constraintSet.connect(emptyStateLabel.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraintSet.connect(emptyStateLabel.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraintSet.connect(emptyStateLabel.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(emptyStateLabel.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)

        // 选项容器（带水平padding）
        constraintSet.connect(optionsContainerView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(optionsContainerView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        // 选项按钮距离评论输入框的距离
        val optionsToCommentMargin = ScreenUtils.rpxToPx(requireContext(), 0f).toInt()
        constraintSet.connect(optionsContainerView.id, ConstraintSet.BOTTOM, commentInputView.id, ConstraintSet.TOP, optionsToCommentMargin)
        constraintSet.constrainHeight(optionsContainerView.id, buttonHeight)

        // 评论输入视图（左右margin为0）
        constraintSet.connect(commentInputView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(commentInputView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraintSet.connect(commentInputView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraintSet.constrainWidth(commentInputView.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(commentInputView.id, ConstraintSet.WRAP_CONTENT)

        constraintSet.applyTo(contentView)

        return contentView
    }

    /**
     * Applies title visibility and text first, then restores or clears state. Both of those steps
     * use the views created in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 确保UI组件已初始化
        setupTopicTitleAndTableView(titleTopSpacing, showTitle)
        setTopicTitle(pageTitle)

        // 恢复状态时，阻止状态保持监听器的调用
        isRestoringSelection = true

        // 重要：恢复选项状态（但要验证话题标题匹配）
        val savedSelection = onRestoreSelection?.invoke()
        if (savedSelection != null) {
            // 严格验证：话题标题必须完全匹配
            val titleMatches = when {
                // 都有值且相等
                savedSelection.topicTitle == pageTitle -> true
                // 当前标题为空，且保存的是默认标题
                pageTitle.isEmpty() && savedSelection.topicTitle == "话题${pageIndex + 1}" -> true
                // 其他情况都不匹配
                else -> false
            }

            if (titleMatches) {
                restoreSelection(savedSelection)
            } else {
                clearUIState() // 完全清空UI状态，不恢复任何旧数据
            }
        } else {
            clearUIState() // 完全清空UI状态
        }

        // 恢复完成，重新启用状态监听
        isRestoringSelection = false
    }

    /**
     * 创建选项按钮
     * @param title 按钮标题
     * @param tag 按钮标签（选项索引）
     * @param height 按钮高度
     * @param horizontalPadding 左右内边距
     */
    private fun createOptionButton(title: String, tag: Int, height: Int, horizontalPadding: Int): Button {
        val cornerRadius = ScreenUtils.rpxToPx(requireContext(), 8f) // 圆角
        val borderWidth = ScreenUtils.rpxToPx(requireContext(), 2f).toInt() // 边框宽度
        val borderColor = Color.parseColor("#E5E5EA") // 默认边框颜色
        
        // 创建未选中状态的背景：白色 + 灰色边框
        val unselectedBackground = GradientDrawable().apply {
            setColor(Color.WHITE) // 白色
            setCornerRadius(cornerRadius)
            setStroke(borderWidth, borderColor)
        }
        
        // Every call builds its own unselected drawable, so each button starts with a separate
        // background instance.
        return Button(requireContext()).apply {
            text = title
            this.tag = tag
            setTypeface(null, Typeface.NORMAL)
            background = unselectedBackground
            setTextColor(Color.BLACK)
            textSize = 13f
            
            // 左右padding，上下0
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
            
            // 设置提升效果为0（阴影完全去掉）
            elevation = 0f
            // Clearing the state list animator removes the elevation change the default button
            // applies when pressed, and elevation 0 removes the resting shadow.
            stateListAnimator = null
            
            // 设置点击监听器
            setOnClickListener { optionButtonTapped(this) }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Reports the current state on every pause, even with no change, so the host gets the latest
     * comment text typed since the last report.
     */
    override fun onPause() {
        super.onPause()
        // 页面暂停时通知当前选择状态
        onSelectionChanged?.invoke(getSelectionInfo())
    }

    /**
     * Resets the buttons, index and counter. The setText("") call runs the text watcher, whose
     * callback is suppressed only because onViewCreated calls this while isRestoringSelection is
     * true.
     */
    private fun clearUIState() {
        // 清空UI到初始状态，不恢复任何数据
        resetAllOptionButtons()
        selectedOptionIndex = 0
        commentTextView.setText("")
        characterCountLabel.text = "0/$maxCommentLength"
        characterCountLabel.setTextColor(Color.rgb(153, 153, 153))
    }

    /**
     * Tapping the already selected button repaints it as selected again rather than deselecting
     * it, so after the first tap the index always stays in 1 to 3.
     */
    private fun optionButtonTapped(button: Button) {
        // 如果正在恢复状态，不触发回调避免循环
        if (isRestoringSelection) return
        
        // 重置所有按钮到未选中状态（白色背景灰色边框）
        resetAllOptionButtons()
        
        // 设置选中按钮样式（蓝色背景白色文字）
        selectedOptionIndex = button.tag as Int
        
        val cornerRadius = ScreenUtils.rpxToPx(requireContext(), 8f) // 圆角
        val selectedBackground = GradientDrawable().apply {
            setColor(Color.parseColor("#007AFF")) // 蓝色
            setCornerRadius(cornerRadius)
            setStroke(ScreenUtils.rpxToPx(requireContext(), 2f).toInt(), Color.parseColor("#007AFF"))
        }
        
        button.background = selectedBackground
        button.setTextColor(Color.WHITE)
        
        // 触发回调通知选择状态改变
        onSelectionChanged?.invoke(getSelectionInfo())
    }

    /**
     * A single unselected drawable instance is built here and assigned to all three buttons.
     */
    private fun resetAllOptionButtons() {
        val cornerRadius = ScreenUtils.rpxToPx(requireContext(), 8f) // 圆角
        val borderWidth = ScreenUtils.rpxToPx(requireContext(), 2f).toInt() // 边框宽度
        val borderColor = Color.parseColor("#E5E5EA") // 默认边框颜色
        
        // 未选中状态背景：白色 + 灰色边框
        val unselectedBackground = GradientDrawable().apply {
            setColor(Color.WHITE) // 白色
            setCornerRadius(cornerRadius)
            setStroke(borderWidth, borderColor)
        }
        
        optionButton1.apply {
            background = unselectedBackground
            setTextColor(Color.BLACK) // 纯黑色
        }
        optionButton2.apply {
            background = unselectedBackground
            setTextColor(Color.BLACK)
        }
        optionButton3.apply {
            background = unselectedBackground
            setTextColor(Color.BLACK)
        }
    }
    
    // 获取当前选择的信息
    fun getSelectionInfo(): TopicSelectionInfo {
        val commentText = commentTextView.text?.toString() ?: ""
        val hasComment = commentText.trim().isNotEmpty()

        return TopicSelectionInfo(
            topicTitle = if (pageTitle.isEmpty()) "话题${pageIndex + 1}" else pageTitle,
            optionIndex = selectedOptionIndex,
            hasComment = hasComment,
            commentText = commentText
        )
    }

    // 恢复选择状态
    fun restoreSelection(selectionInfo: TopicSelectionInfo) {
        // 恢复选项选择
        selectedOptionIndex = selectionInfo.optionIndex
        if (selectedOptionIndex in 1..3) {
            val buttons = listOf(optionButton1, optionButton2, optionButton3)
            
            // 设置选中按钮样式（蓝色背景白色文字）
            val cornerRadius = ScreenUtils.rpxToPx(requireContext(), 8f) // 圆角
            val selectedBackground = GradientDrawable().apply {
                setColor(Color.parseColor("#007AFF")) // 蓝色
                setCornerRadius(cornerRadius)
                setStroke(ScreenUtils.rpxToPx(requireContext(), 2f).toInt(), Color.parseColor("#007AFF"))
            }
            
            // The button index is the option minus one, so option 2 highlights optionButton2.
            buttons.getOrNull(selectedOptionIndex - 1)?.apply {
                background = selectedBackground
                setTextColor(Color.WHITE)
            }
        }

        // setText below runs the text watcher, which recolors the counter. The next line then
        // writes the same count again.
        val text = selectionInfo.commentText.take(maxCommentLength)

        commentTextView.setText(text)
        characterCountLabel.text = "${text.length}/$maxCommentLength"
    }

    // 设置题目标题和表格视图的方法
    fun setupTopicTitleAndTableView(titleTopSpacing: Int, showTitle: Boolean) {
        topicTitleLabel.visibility = if (showTitle) View.VISIBLE else View.GONE
    }

    /**
     * Sets the text, then recomputes alignment after the next layout, since the new text may
     * change the line count.
     */
    fun setTopicTitle(text: String) {
        topicTitleLabel.text = text
        updateTopicTitleGravity()
    }

    // 单行标题居中，多行标题左对齐并垂直居中
    private fun updateTopicTitleGravity() {
        topicTitleLabel.post {
            topicTitleLabel.gravity = if (topicTitleLabel.lineCount <= 1) {
                Gravity.CENTER
            } else {
                Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
    }

    // 更新UI状态
    fun updateUIState() {
        optionsContainerView.visibility = View.VISIBLE
        commentInputView.visibility = View.VISIBLE
        emptyStateLabel.visibility = View.GONE
    }

    // 设置空状态文本
    fun setEmptyStateText(text: String) {
        emptyStateLabel.text = text
    }
}
