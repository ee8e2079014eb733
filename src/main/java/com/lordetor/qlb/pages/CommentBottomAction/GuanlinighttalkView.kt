/*
 * Shows a full-screen dimmed overlay holding a white card with a title, a multi-line input and a
 * submit button for posting an admin message. The companion show() builds the view, stores the
 * callback and attaches it to the activity's content root. Both the button and the keyboard's send
 * action go through handleConfirmation, which checks the trimmed text length, passes the text to
 * onSubmit and then closes the overlay. Tapping the backdrop or the card closes it without
 * submitting, always hiding the keyboard before the view is removed.
 */
package com.lordetor.qlb.pages.CommentBottomAction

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

class GuanlinighttalkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These lateinit views are assigned in setupViews during init, so every later method can use
     * them without null checks.
     */
    private lateinit var containerView: View
    private lateinit var titleLabel: TextView
    private lateinit var textView: EditText
    private lateinit var confirmButton: Button

    /**
     * Receives the trimmed text only after it passes validation; if it is null, a valid submit
     * just closes the overlay.
     */
    var onSubmit: ((String) -> Unit)? = null

    init {
        setBackgroundColor(Color.argb(102, 0, 0, 0)) // 半透明遮罩背景
        // setupViews must run first because setupGestures attaches a listener to containerView,
        // which would otherwise be uninitialized.
        setupViews()
        setupGestures()
    }

    private fun setupViews() {
        containerView = createContainerView()
        addView(containerView)

        titleLabel = createTitleLabel()
        textView = createTextView()
        confirmButton = createConfirmButton()

        // containerView is typed as View, hence the casts; the order of addView calls sets the
        // top-to-bottom order in the vertical card.
        containerView.apply {
            (this as ViewGroup).addView(titleLabel)
            (this as ViewGroup).addView(textView)
            (this as ViewGroup).addView(confirmButton)
        }

        // 设置整体布局参数
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    private fun createContainerView(): View {
        return LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                topMargin = 0
                bottomMargin = 0
                // setMargins overwrites all four margins, giving 32 rpx left and right and zero
                // top and bottom.
                setMargins(
                    ScreenUtils.rpxToPx(context, 32f).toInt(), 0,
                    ScreenUtils.rpxToPx(context, 32f).toInt(), 0
                )
            }
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt()
            )
            // Elevation draws a shadow from the outline, and the outline comes from the background
            // set above.
            elevation = ScreenUtils.rpxToPx(context, 10f)
            clipToOutline = true
            setOutlineProvider(ViewOutlineProvider.BACKGROUND)
        }
    }

    private fun createTitleLabel(): TextView {
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = "发布管理员消息"
            textSize = ScreenUtils.rpxToSp(context, 36f)
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setPadding(0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0, ScreenUtils.rpxToPx(context, 16f).toInt())
        }
    }

    private fun createTextView(): EditText {
        return EditText(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 480f).toInt()
            ).apply {
                (this as? ViewGroup.MarginLayoutParams)?.topMargin =
                    ScreenUtils.rpxToPx(context, 16f).toInt()
                (this as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                    ScreenUtils.rpxToPx(context, 16f).toInt()
            }
            hint = "发布管理员消息（你的身份保密）"
            textSize = ScreenUtils.rpxToSp(context, 28f)
            gravity = Gravity.TOP
            // The multi-line flag allows line breaks, while imeOptions still asks the keyboard to
            // show a send action.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            imeOptions = EditorInfo.IME_ACTION_SEND
            setSingleLine(false)
            // The box has a fixed height of 480 rpx, so text beyond ten lines scrolls inside it.
            maxLines = 10
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    handleConfirmation()
                    // Returning true consumes the send action; any other action is left to the
                    // default handling.
                    true
                } else {
                    false
                }
            }
            // 可滚动设置
            setVerticalScrollBarEnabled(true)
            scrollBarStyle = SCROLLBARS_INSIDE_INSET
            background = ContextCompat.getDrawable(context, R.drawable.rounded_edittext_border)
            setPadding(
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt()
            )
        }
    }

    private fun createConfirmButton(): Button {
        return Button(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 88f).toInt()
            ).apply {
                topMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
            }
            text = "发布"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#007AFF"))
            setPadding(ScreenUtils.rpxToPx(context, 16f).toInt(), 0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0)
            // Uses the same validation path as the keyboard's send action.
            setOnClickListener { handleConfirmation() }
        }
    }

    private fun setupGestures() {
        // 点击背景关闭
        setOnClickListener {
            // Runs before removeView so the input still has a window token when the keyboard is
            // hidden.
            clearFocusAndHideKeyboard()
            (parent as? ViewGroup)?.removeView(this)
        }

        // 点击内容区域同样关闭
        containerView.setOnClickListener {
            clearFocusAndHideKeyboard()
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    private fun clearFocusAndHideKeyboard() {
        textView.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If the view is already detached, windowToken is null and there is nothing to hide.
        imm.hideSoftInputFromWindow(textView.windowToken, 0)
    }

    private fun handleConfirmation() {
        // Surrounding whitespace is trimmed before counting, so "  abcd  " has length 4 and fails
        // the minimum.
        val text = textView.text.toString().trim()
        when {
            text.isEmpty() -> showCustomToasty(context, "请输入管理员消息", 700L, ToastType.INFO)

            // Length counts UTF-16 chars, so a 5-character Chinese message passes and a
            // 4-character one is rejected.
            text.length < 5 -> showCustomToasty(context, "管理员消息至少需要5个字", 700L, ToastType.INFO)

            text.length > 400 -> showCustomToasty(context, "管理员消息不能超过400个字", 700L, ToastType.INFO)

            else -> {
                // The callback runs before the overlay is removed, while the view is still
                // attached.
                onSubmit?.invoke(text)
                clearFocusAndHideKeyboard()
                (parent as? ViewGroup)?.removeView(this)
            }
        }
    }

    companion object {
        fun show(context: Context, onSubmit: (String) -> Unit) {
            GuanlinighttalkView(context).apply {
                this.onSubmit = onSubmit
            }.also { view ->
                if(context is AppCompatActivity) {
                    context.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.addView(view)
                }
            }
        }
    }
}
