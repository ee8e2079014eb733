/*
 * Builds a report dialog in code as a full-screen overlay: a dimmed FrameLayout that holds a
 * centered white card with a title, a multi-line reason field and a submit button. The companion
 * show() creates the overlay and attaches it to the activity's content view. Both the keyboard's
 * send action and the button run handleConfirmation, which checks the reason and only then passes
 * the trimmed text to onSubmit and detaches the overlay. Tapping the dimmed area outside the card
 * hides the keyboard and dismisses the dialog without submitting.
 */
package com.lordetor.qlb.pages.CommentBottomAction

import android.content.Context
import android.graphics.Color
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

/**
 * JvmOverloads generates the (Context, AttributeSet) constructor used by XML inflation. Because
 * jubaoremaining and rank come after defStyleAttr, those callers get 5 and 0. Any rank above 0
 * switches both the title and the hint text.
 */
class Reportnighttalk @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val jubaoremaining: Int = 5, // 剩余举报次数，默认值为 5
    private val rank: Int = 0 // 大于 0 时使用带惩罚说明的文案
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var containerView: View // 显式类型
    private lateinit var titleLabel: TextView // 显式类型
    private lateinit var textView: EditText // 显式类型
    private lateinit var confirmButton: Button // 显式类型

    /**
     * Receives the trimmed reason only after it passes validation. If it is null, a valid
     * submission just closes the overlay.
     */
    var onSubmit: ((String) -> Unit)? = null

    /**
     * Order matters here. The card is created and attached first because the three children are
     * added into it, and listeners are set last, once containerView is initialized. An alpha of
     * 102 out of 255 gives roughly 40% black.
     */
    init {
        setBackgroundColor(Color.argb(102, 0, 0, 0)) // 半透明背景
        containerView = createContainerView()
        addView(containerView)

        titleLabel = createTitleLabel()
        textView = createTextView()
        confirmButton = createConfirmButton()

        // The cast holds because createContainerView returns a vertical LinearLayout, so title,
        // field and button stack top to bottom in that order.
        val container = containerView as ViewGroup
        container.addView(titleLabel)
        container.addView(textView)
        container.addView(confirmButton)

        setupGestures()
    }

    private fun createContainerView(): View { // 返回类型为 View
        // These are FrameLayout params. The card spans the width minus 32 rpx on each side and is
        // centered vertically at its wrapped height.
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
            setMargins(
                ScreenUtils.rpxToPx(context, 32f).toInt(),
                0,
                ScreenUtils.rpxToPx(context, 32f).toInt(),
                0
            )
        }

        val containerView = LinearLayout(context).apply {
            layoutParams = lp
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt()
            )
            elevation = ScreenUtils.rpxToPx(context, 10f) // 阴影
            clipToOutline = true // 按轮廓裁剪
            outlineProvider = ViewOutlineProvider.BACKGROUND // 以背景作为裁剪轮廓
        }

        return containerView // 返回 View
    }

    private fun createTitleLabel(): TextView {
        val titleLabel = TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // With rank 0 and jubaoremaining 3, the title ends with the remaining count 3. Any
            // positive rank drops the count entirely.
            text = if (rank > 0)
                    "举报消息" else "举报消息(剩余${jubaoremaining}次)" // 根据 jubaoremaining 拼接文本
            textSize = ScreenUtils.rpxToSp(context, 36f)
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setPadding(
                0,
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                0,
                ScreenUtils.rpxToPx(context, 16f).toInt()
            )
        }

        return titleLabel
    }

    private fun createTextView(): EditText {
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.rpxToPx(context, 480f).toInt()
        ).apply {
            (this as? ViewGroup.MarginLayoutParams)?.topMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
            (this as? ViewGroup.MarginLayoutParams)?.bottomMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
        }

        val textView = EditText(context).apply {
            layoutParams = lp

            // 根据 rank 选择提示文本
            val hintText = if (rank > 0) {
                "请说明举报原因，你的身份将被严格保护。注意，你的举报将对对方造成惩罚，慎用（无惩罚的可以用撤回），另外，你的不当举报也会对你造成损害"
            } else {
                "请说明举报原因, 您的信息将被严格保护。平台采取自治原则，一条内容被多人举报将被强制删除。多条内容被删除的用户将被禁言。有效举报可能提升信誉权限，恶意或虚假举报将损失信誉和权限。"
            }

            hint = hintText // 设置提示文本

            textSize = ScreenUtils.rpxToSp(context, 28f)
            gravity = Gravity.TOP
            inputType = android.text.InputType.TYPE_CLASS_TEXT or
                    android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            imeOptions = EditorInfo.IME_ACTION_SEND
            isSingleLine = false // 允许多行
            maxLines = 10 // 最多显示 10 行
            // The send action runs the same validation as the button. Returning true marks it
            // handled, and other actions fall through to default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    handleConfirmation()
                    true
                } else {
                    false
                }
            }
            isVerticalScrollBarEnabled = true // 显示垂直滚动条
            scrollBarStyle = View.SCROLLBARS_INSIDE_INSET // 滚动条样式
            background = ContextCompat.getDrawable(context, R.drawable.rounded_edittext_border) // 背景样式
            setPadding(
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt()
            )
        }

        return textView
    }

    private fun createConfirmButton(): Button {
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.rpxToPx(context, 88f).toInt()
        ).apply {
            topMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
        }

        val confirmButton = Button(context).apply {
            layoutParams = lp
            text = "提交举报"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#007AFF"))
            setPadding(
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                0,
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                0
            )
            setOnClickListener {
                handleConfirmation()
            }
        }

        return confirmButton
    }

    private fun setupGestures() {
        // Tapping the dimmed backdrop dismisses the dialog without calling onSubmit.
        this.setOnClickListener {
            clearFocusAndHideKeyboard()
            (parent as? ViewGroup)?.removeView(this)
        }

        // Giving the card its own click listener makes it clickable. Taps inside the card are
        // consumed here and never reach the backdrop listener that would dismiss the overlay.
        containerView.setOnClickListener {
            clearFocusAndHideKeyboard()
        }
    }

    /**
     * Shared by both tap handlers. It drops focus from the reason field, then asks the input
     * method to hide the keyboard tied to that field's window.
     */
    private fun clearFocusAndHideKeyboard() {
        textView.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(textView.windowToken, 0)
    }

    /**
     * The checks run in order: equal to the hint, empty, under 5, over 400. Each failure shows a
     * 700 ms info toast and leaves the overlay open for editing. Length counts UTF-16 chars after
     * trimming, so "  abcd " counts as 4 and is rejected, while exactly 5 or 400 passes.
     */
    private fun handleConfirmation() {
        val reportContent = textView.text.toString().trim()
        val hintText = if (rank > 0) {
            "请说明举报原因，你的身份将被严格保护。注意，你的举报将对对方造成惩罚，慎用（无惩罚的可以用撤回），另外，你的不当举报也会对你造成损害"
        } else {
            "请说明举报原因, 您的信息将被严格保护。平台采取自治原则，一条内容被多人举报将被强制删除。多条内容被删除的用户将被禁言。有效举报可能提升信誉权限，恶意或虚假举报将损失信誉和权限。"
        }

        // This runs before the emptiness check, so only a typed or pasted copy of the current hint
        // reaches this branch.
        if (reportContent == hintText) {
            showCustomToasty(context, "请输入具体的举报原因", 700L, ToastType.INFO)
            return
        }

        if (reportContent.isEmpty()) {
            showCustomToasty(context, "请输入举报原因", 700L, ToastType.INFO)
        } else {
            val wordCount = reportContent.length
            if (wordCount < 5) {
                showCustomToasty(context, "举报原因至少需要5个字", 700L, ToastType.INFO)
            } else if (wordCount > 400) {
                showCustomToasty(context, "举报原因不能超过400个字", 700L, ToastType.INFO)
            } else {
                // The callback runs before removal, so the overlay is still attached while
                // onSubmit executes.
                onSubmit?.invoke(reportContent) // 使用安全调用操作符 ?.
                (parent as? ViewGroup)?.removeView(this)
            }
        }
    }

    companion object {
        /**
         * Nothing is attached, and the dialog never appears, when context is not an
         * AppCompatActivity or the content view is missing. onSubmit is assigned before the view
         * is added, so a submission always finds the caller's callback.
         */
        fun show(context: Context,jubaoremaining: Int = 5, rank: Int = 0, onSubmit: (String) -> Unit) {
            val pandaModal = Reportnighttalk(context = context,jubaoremaining=jubaoremaining, rank=rank)
            pandaModal.onSubmit = onSubmit// 使用公开属性
            (context as? AppCompatActivity)?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
                ?.addView(pandaModal)
        }
    }
}
