/*
 * Builds a full-screen report dialog in code: a translucent backdrop holds a white vertical card
 * with a title, one radio button per reason in options, a multi-line note input, a gray label and
 * a confirm button. init creates the children and adds them to the card in that order, then
 * setupGestures installs the click listeners that run on a tap. Tapping a reason stores its text
 * in selectedOption. Confirm checks that text and the note, maps the text to a code through
 * getReasonCode, passes the code and trimmed note to onSubmit, and detaches the view from its
 * parent. A backdrop tap detaches it without calling onSubmit.
 */
package com.lordetor.qlb.pages.bottomaction

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.showCustomToasty

/**
 * 留言举报视图
 * 
 * 提供举报原因选择、补充说明输入功能
 * 
 * @param context 上下文对象
 * @param attrs 属性集
 * @param defStyleAttr 默认样式属性
 */
class LiuyanReportAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 举报原因列表
    private val options = listOf("违法", "不文明", "恶意骚扰", "其他情况")
    
    // 当前选中的选项
    private var selectedOption: String? = null

    // 回调函数
    var onSubmit: ((Int, String?) -> Unit)? = null

    // 内部容器
    private val containerView: View

    private val titleLabel: TextView

    private val optionsContainer: LinearLayout

    /**
     * Filled by createOptionsContainer in the order of options, so index i matches options[i]; the
     * buttons are not in a RadioGroup, so the click handlers walk this list to uncheck every
     * button themselves.
     */
    private val radioButtons = mutableListOf<RadioButton>()

    /**
     * The note input; handleConfirmation reads it trimmed, and whether it is empty decides
     * placeholderLabel's visibility.
     */
    private val textView: EditText

    /**
     * Shown while the note is empty and hidden once it has text; toggled by the input's
     * TextWatcher and by each reason tap.
     */
    private val placeholderLabel: TextView

    private val confirmButton: Button

    /**
     * Order matters here: every create call must run before setupGestures, which reads
     * radioButtons, containerView, titleLabel, placeholderLabel and confirmButton. Alpha 102 of
     * 255 gives the 0.4 backdrop opacity.
     */
    init {
        // 设置背景色为半透明黑色 (rgba(0,0,0,0.4))
        setBackgroundColor(Color.argb(102, 0, 0, 0))

        // 创建主容器
        containerView = createContainerView()
        addView(containerView)

        // 创建子组件
        titleLabel = createTitleLabel()
        // Also fills radioButtons as a side effect, before setupGestures walks that list.
        optionsContainer = createOptionsContainer()
        // Its watcher reads placeholderLabel, which is assigned on the next line; this works
        // because the watcher fires only on a text change, after init has finished.
        textView = createTextView()
        placeholderLabel = createPlaceholderLabel()
        confirmButton = createConfirmButton()

        // 组装界面
        val container = containerView as ViewGroup
        // The card is a vertical LinearLayout, so the children stack in this add order and the
        // placeholder label sits below the input, not over it.
        container.addView(titleLabel)
        container.addView(optionsContainer)
        container.addView(textView)
        container.addView(placeholderLabel)
        container.addView(confirmButton)

        // 设置手势监听
        setupGestures()
    }

    /**
     * 创建主容器
     */
    private fun createContainerView(): View {
        // The card fills the backdrop's width minus the two side margins, wraps its children's
        // height, and is centered by the FrameLayout gravity.
        val view = LinearLayout(context).apply {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                leftMargin = ScreenUtils.rpxToPx(context, 32f).toInt()
                rightMargin = ScreenUtils.rpxToPx(context, 32f).toInt()
            }
            layoutParams = params
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt()
            )
        }
        return view
    }

    /**
     * 创建标题标签
     */
    private fun createTitleLabel(): TextView {
        val textView = TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = "举报"
            textSize = ScreenUtils.rpxToSp(context, 32f)
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
        }
        return textView
    }

    /**
     * 创建选项容器
     */
    private fun createOptionsContainer(): LinearLayout {
        val view = LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }

        // 创建选项
        options.forEach { option ->
            val radioButton = createRadioButton(option)
            // Each button goes into both the layout and radioButtons, so later handlers can reach
            // every one of them.
            view.addView(radioButton)
            radioButtons.add(radioButton)
        }

        return view
    }

    /**
     * 创建单选按钮
     */
    private fun createRadioButton(title: String): RadioButton {
        val radioButton = RadioButton(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 56f).toInt()
            )
            text = title
            setOnClickListener {
                // 清除其他选项
                radioButtons.forEach { it.isChecked = false }
                // 设置当前选项
                isChecked = true
                selectedOption = title
                // 清除焦点
                clearFocus()
                // 更新占位符文字
                placeholderLabel.visibility = if (textView.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
        return radioButton
    }

    /**
     * 创建文本输入框
     */
    private fun createTextView(): EditText {
        val editText = EditText(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 160f).toInt()
            )
            setHint("其他情况请具体说明")
            gravity = Gravity.TOP
            // The input has a fixed height, so text past the visible lines is reached by scrolling
            // inside it.
            maxLines = 5
            isVerticalScrollBarEnabled = true
            // 添加文本监听器
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs on every edit, so deleting the last character brings the label back at
                    // once.
                    placeholderLabel.visibility = if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                
                override fun afterTextChanged(s: Editable?) {}
            })
        }
        return editText
    }

    /**
     * 创建占位符标签
     */
    private fun createPlaceholderLabel(): TextView {
        val textView = TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = ""
            setTextColor(Color.GRAY)
            textSize = ScreenUtils.rpxToSp(context, 28f)
        }
        return textView
    }

    /**
     * 创建确认按钮
     */
    private fun createConfirmButton(): Button {
        val button = Button(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 88f).toInt()
            )
            text = "确定"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#007AFF"))
            // setupGestures later sets a new listener on this button, and a view keeps only one
            // click listener, so that later one is what runs.
            setOnClickListener {
                handleConfirmation()
            }
        }
        return button
    }

    /**
     * 设置手势监听
     */
    private fun setupGestures() {
        // 点击背景空白处关闭弹窗
        setOnClickListener {
            // Only taps on the backdrop itself, outside any clickable child, reach here; the
            // chosen reason and the note are discarded along with the view.
            clearFocusAndHideKeyboard()
            (parent as? ViewGroup)?.removeView(this)
        }

        // 阻止容器内点击事件传播到背景
        containerView.setOnClickListener {
            // Giving the card a listener makes it consume taps on its own area, so those taps
            // never reach the backdrop handler and close the dialog.
            clearFocusAndHideKeyboard()
        }

        // 阻止标题点击事件传播到背景
        titleLabel.setOnClickListener {
            clearFocusAndHideKeyboard()
        }

        // 阻止占位符点击事件传播到背景
        placeholderLabel.setOnClickListener {
            clearFocusAndHideKeyboard()
        }

        // 设置单选按钮的点击监听器
        radioButtons.forEach { button ->
            button.setOnClickListener {
                // This listener replaces the one set in createRadioButton and also hides the
                // keyboard before it marks the choice.
                clearFocusAndHideKeyboard()
                // 清除其他选项
                radioButtons.forEach { it.isChecked = false }
                // 设置当前选项
                button.isChecked = true
                // Stores the button's text, which equals its options entry, so getReasonCode can
                // map it; for example, tapping 恶意骚扰 and confirming yields code 3.
                selectedOption = button.text.toString()
                // 更新占位符文字
                placeholderLabel.visibility = if (textView.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }

        // 设置确认按钮的点击监听器
        confirmButton.setOnClickListener {
            clearFocusAndHideKeyboard()
            // The keyboard is hidden and focus cleared before the note is read and the dialog may
            // close.
            handleConfirmation()
        }
    }

    /**
     * 清除焦点并隐藏键盘
     */
    private fun clearFocusAndHideKeyboard() {
        textView.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides whichever keyboard is tied to the input's window, no matter which child was
        // tapped.
        imm.hideSoftInputFromWindow(textView.windowToken, 0)
    }

    /**
     * 处理确认操作
     */
    private fun handleConfirmation() {
        // Checks run in order: a reason must be chosen before the note is checked, and each failed
        // check shows a toast and returns with the dialog still open.
        if (selectedOption.isNullOrEmpty()) {
            showCustomToasty(context, "请选择举报原因", 700L, ToastType.INFO)
            return
        }

        // Trimmed, so a note of only spaces counts as empty: 其他情况 with "   " fails the next check,
        // while 违法 with "   " submits code 1 and a null note.
        val additionalInfo = textView.text.toString().trim()
        
        // 检查选择"其他情况"时是否填写了补充说明
        if (selectedOption == "其他情况" && additionalInfo.isEmpty()) {
            showCustomToasty(context, "请输入补充说明", 700L, ToastType.INFO)
            return
        }

        // The !! holds because the first check returns when selectedOption is null.
        val reasonCode = getReasonCode(selectedOption!!)
        // An empty note is passed as null, never as an empty string; if onSubmit is unset, no
        // callback runs but the view is still removed.
        onSubmit?.invoke(reasonCode, if (additionalInfo.isEmpty()) null else additionalInfo)
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * 获取举报原因代码
     */
    private fun getReasonCode(option: String): Int {
        // Maps each options entry to 1 through 4 by its position; any other text also becomes 4,
        // the same code as 其他情况.
        return when (option) {
            "违法" -> 1
            "不文明" -> 2
            "恶意骚扰" -> 3
            "其他情况" -> 4
            else -> 4
        }
    }
}
