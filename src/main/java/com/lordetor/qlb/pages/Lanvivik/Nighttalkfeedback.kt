/*
 * A dimmed full-screen overlay that collects a feedback text and hands it to a callback. The
 * companion `show` builds it and adds it to the activity's content view. `init` builds a white
 * vertical card holding a title, a multi-line input and a submit button. The submit button and the
 * keyboard's send action both go through `handleConfirmation`, which checks the trimmed text's
 * length and, if it passes, calls `onSubmit` and detaches the overlay. Tapping outside the card
 * hides the keyboard and closes the overlay, while tapping the card only hides the keyboard.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.showCustomToasty

class Nighttalkfeedback @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val containerView: View
    private val titleLabel: TextView
    private val textView: EditText
    private val confirmButton: Button
    /**
     * Receives only text that has passed the length checks in `handleConfirmation`; if it is null,
     * a valid submit still closes the overlay without delivering the text.
     */
    var onSubmit: ((String) -> Unit)? = null

    init {
        // 设置黑色半透明背景
        setBackgroundColor(0x66000000.toInt())

        // 创建容器视图
        containerView = createContainerView()
        // The container is attached to the overlay first and filled with its children afterwards,
        // so the children sit inside the card rather than on the dimmed backdrop.
        addView(containerView)

        // 创建标题标签
        titleLabel = createTitleLabel()

        // 创建文本视图
        textView = createTextView()

        // 创建确认按钮
        confirmButton = createConfirmButton()

        (containerView as ViewGroup).apply {
            // Add order is display order in the vertical LinearLayout: title on top, then the
            // input, then the button.
            addView(titleLabel)
            addView(textView)
            addView(confirmButton)
        }

        // 设置手势
        setupGestures()

        // 设置 placeholder
        val placeholder = "欢迎建议反馈。"
        // Sets the same hint that `createTextView` already set, so the visible hint is unchanged.
        textView.hint = placeholder
    }

    private fun createContainerView(): View {
        return LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The card's height wraps its content, so CENTER places it in the middle of the
                // screen vertically, with a 32 rpx gap on the left and right.
                gravity = Gravity.CENTER
                // 设置左右间距，各32rpx
                val margin = ScreenUtils.rpxToPx(context, 32f).toInt()
                setMargins(margin, 0, margin, 0)
            }
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())  // 白色背景
            val padding = ScreenUtils.rpxToPx(context, 16f).toInt()
            setPadding(padding, padding, padding, padding)
            elevation = ScreenUtils.rpxToPx(context, 10f)
            clipToOutline = true
            outlineProvider = ViewOutlineProvider.BACKGROUND
        }
    }

    private fun createTitleLabel(): TextView {
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = "建议反馈"
            textSize = ScreenUtils.rpxToSp(context, 36f)
            gravity = Gravity.CENTER
            setTextColor(0xFF000000.toInt())
            val padding = ScreenUtils.rpxToPx(context, 16f).toInt()
            setPadding(0, padding, 0, padding)
        }
    }

    private fun createTextView(): EditText {
        return EditText(context).apply {
            val height = ScreenUtils.rpxToPx(context, 480f).toInt()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            ).also { (it as? ViewGroup.MarginLayoutParams)?.apply {
                // 设置上下间距，各16rpx
                topMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
                bottomMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
            }}
            hint = "欢迎建议反馈。"
            textSize = ScreenUtils.rpxToSp(context, 28f)
            gravity = Gravity.TOP
            // The input accepts multi-line text, but the IME's action key is set to send, and
            // pressing it submits through `handleConfirmation`.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            imeOptions = EditorInfo.IME_ACTION_SEND
            setSingleLine(false)
            // The box has a fixed 480 rpx height, and text beyond what fits scrolls inside it
            // using the inset scrollbar below.
            maxLines = 10
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    handleConfirmation()
                    // Returning true consumes the send action; any other action returns false and
                    // is left to the default handling.
                    true
                } else {
                    false
                }
            }
            isVerticalScrollBarEnabled = true
            scrollBarStyle = View.SCROLLBARS_INSIDE_INSET

            background = ContextCompat.getDrawable(context, R.drawable.rounded_edittext_border)
            val padding = ScreenUtils.rpxToPx(context, 16f).toInt()
            setPadding(padding, padding, padding, padding)
        }
    }

    private fun createConfirmButton(): Button {
        return Button(context).apply {
            val height = ScreenUtils.rpxToPx(context, 88f).toInt()
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            ).apply {
                topMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
            }
            text = "提交"
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(Color.parseColor("#007AFF"))
            val padding = ScreenUtils.rpxToPx(context, 16f).toInt()
            setPadding(padding, 0, padding, 0)
            setOnClickListener { handleConfirmation() }
        }
    }

    private fun setupGestures() {
        // 点击整个视图区域都可以隐藏键盘和移除视图
        setOnClickListener {
            // The keyboard is hidden before removal, while the input still has its window token.
            // The safe cast makes removal do nothing if the overlay has no ViewGroup parent.
            clearFocusAndHideKeyboard()
            (parent as? ViewGroup)?.removeView(this)
        }

        // 防止点击容器时关闭浮层
        containerView.setOnClickListener {
            // 点击容器时隐藏键盘但不关闭浮层
            clearFocusAndHideKeyboard()
        }
    }

    private fun clearFocusAndHideKeyboard() {
        textView.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(textView.windowToken, 0)
    }

    /**
     * The checks run in order on the trimmed text: empty, then shorter than 5, then longer than
     * 400 UTF-16 chars, and the first one that fails shows a 700 ms toast. For example, "  hi  "
     * trims to "hi" with length 2 and gets the at-least-5 message. Text with exactly 5 or exactly
     * 400 chars passes.
     */
    fun handleConfirmation() {
        val feedbackContent = textView.text.toString().trim()
        if (feedbackContent.isEmpty()) {
            showCustomToasty(
                context,
                "请输入反馈内容",
                700L,
                ToastType.INFO
            )
            return
        }
        if (feedbackContent.length < 5) {
            showCustomToasty(
                context,
                "反馈内容至少需要5个字",
                700L,
                ToastType.INFO
            )
            return
        }
        if (feedbackContent.length > 400) {
            showCustomToasty(
                context,
                "反馈内容不能超过400个字",
                700L,
                ToastType.INFO
            )
            return
        }
        // The callback runs before the overlay detaches itself, so it fires while the view is
        // still attached.
        onSubmit?.invoke(feedbackContent)
        (parent as? ViewGroup)?.removeView(this)
    }

    companion object {
        fun show(context: Context, onSubmit: (String) -> Unit) {
            val feedbackView = Nighttalkfeedback(context).apply {
                this.onSubmit = onSubmit
            }
            // Only an AppCompatActivity context gets the overlay attached. With any other context
            // the view is built but never shown, so onSubmit can never fire.
            val activity = context as? AppCompatActivity
            activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.addView(feedbackView)
        }
    }
}
