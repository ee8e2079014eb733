/*
 * A white, raised ConstraintLayout that builds its own text box, placeholder label, send button
 * and anonymous switch in code and places them with constraints. Typing shows or hides the
 * placeholder. Tapping the button trims the text and rejects blanks with a toast. Otherwise the
 * text goes to onEdit (when in edit mode with a stored Liuyan) or to the OnSendListener, and then
 * everything is reset. Edit mode, reply target and anonymity live in fields, so setEditContent,
 * setReplyingLiuyan or show must run before the tap for their state to apply; both hide and a
 * successful send clear all of it.
 */
package com.lordetor.qlb.pages.inputandsend

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Models.Liuyan
import com.lordetor.qlb.utils.ConstraintUtils
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.showCustomToasty

class LiuyanInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 用于编辑模式
    private var isEditMode = false
    /**
     * Set only by setEditContent; sendMessage passes it to onEdit only while isEditMode is also
     * true, and resetInputView clears both together.
     */
    private var editingLiuyan: Liuyan? = null

    /**
     * Receives new posts, not edits; it is registered through setSendListener.
     */
    interface OnSendListener {
        fun onSend(text: String, isAnonymous: Boolean)
    }

    /**
     * This class only writes this field (through setReplyingLiuyan, or clearing it on reset); it
     * is exposed for callers to read.
     */
    var replyingToLiuyan: Liuyan? = null
    var onSend: ((text: String, isAnonymous: Boolean) -> Unit)? = null
    /**
     * Called with the trimmed text and the Liuyan from setEditContent, instead of the send
     * listener, when editing.
     */
    var onEdit: ((text: String, liuyanToEdit: Liuyan) -> Unit)? = null
    private var sendListener: OnSendListener? = null

    fun setSendListener(listener: OnSendListener) {
        this.sendListener = listener
    }

    // Create all views dynamically
    val textView: EditText = EditText(context).apply {
        // Each child needs a generated id so the connections in setupUI can refer to it; a view
        // without an id cannot be constrained.
        id = View.generateViewId()
        setBackgroundResource(R.drawable.rounded_edittext_background)
        setPadding(
            ScreenUtils.rpxToPx(context, 16f).toInt(),
            ScreenUtils.rpxToPx(context, 16f).toInt(),
            ScreenUtils.rpxToPx(context, 16f).toInt(),
            ScreenUtils.rpxToPx(context, 16f).toInt()
        )
        textSize = 14f
        gravity = android.view.Gravity.START or android.view.Gravity.TOP
        isSingleLine = false
        // Together with isSingleLine = false, this lets Enter insert line breaks; with the fixed
        // height set in setupUI, longer text scrolls vertically.
        inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
        isVerticalScrollBarEnabled = true
        isScrollContainer = true
        setHorizontallyScrolling(false)
    }

    /**
     * A separate TextView laid over the text box, not the EditText hint, so its text can change
     * for replies and its visibility is driven by updatePlaceholderVisibility.
     */
    private val placeholderTextView: TextView = TextView(context).apply {
        id = View.generateViewId()
        text = "请文明留言，不要泄漏对方隐私哦～"
        setTextColor(Color.LTGRAY)
        textSize = 14f
    }

    private val sendButton: Button = Button(context).apply {
        id = View.generateViewId()
        text = "发送"
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(Color.parseColor("#007AFF"))  // 浅蓝色
        background = null  // 移除背景
    }

    // 匿名发布的 TextView
    val anonymousLabel: TextView = TextView(context).apply {
        id = View.generateViewId()
        text = "匿名发布"
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(Color.DKGRAY)
    }

    // 匿名发布的 Switch
    val anonymousSwitch: SwitchMaterial = SwitchMaterial(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        isChecked = false

        // 设置 SwitchMaterial 的颜色状态列表
        val trackColorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(
                ContextCompat.getColor(context, R.color.anonymous_switch_track_color_checked),
                ContextCompat.getColor(context, R.color.anonymous_switch_track_color_unchecked)
            )
        )

        // Both states use the same thumb colour, so only the track shows whether the switch is
        // checked.
        val thumbColorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(
                ContextCompat.getColor(context, R.color.anonymous_switch_thumb_color),
                ContextCompat.getColor(context, R.color.anonymous_switch_thumb_color)
            )
        )

        // In each list the checked entry comes first, because a ColorStateList uses the first
        // state set that matches.
        trackTintList = trackColorStateList
        thumbTintList = thumbColorStateList
    }

    init {
        // 设置整个组件的背景颜色
        setBackgroundColor(Color.WHITE)
        // 添加阴影效果
        elevation = ScreenUtils.rpxToPx(context, 10f)
        //把背景图片应用到 textView
        textView.setBackgroundResource(R.drawable.rounded_edittext_background)
        setupUI()
        setupListeners()
    }


    private fun setupUI() {
        // The placeholder is added after textView, so it draws on top of the text box.
        addView(textView)
        addView(sendButton)
        addView(placeholderTextView)
        addView(anonymousLabel)
        addView(anonymousSwitch)

        ConstraintUtils.applyConstraints(this) {
            connect(textView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ScreenUtils.rpxToPx(context, 32f).toInt())
            connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, ScreenUtils.rpxToPx(context, 16f).toInt())
            connect(textView.id, ConstraintSet.RIGHT, sendButton.id, ConstraintSet.LEFT, ScreenUtils.rpxToPx(context, 16f).toInt())
            // The width and height are fixed at 500 and 140 rpx. Because the left and right sides
            // are both connected, the box is centred between the 32 rpx parent margin and the send
            // button.
            constrainWidth(textView.id, ScreenUtils.rpxToPx(context, 500f).toInt())
            constrainHeight(textView.id, ScreenUtils.rpxToPx(context, 140f).toInt())

            connect(sendButton.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, ScreenUtils.rpxToPx(context, 32f).toInt())
            // Tying both the top and the bottom to the text box centres the button vertically on
            // it.
            connect(sendButton.id, ConstraintSet.BOTTOM, textView.id, ConstraintSet.BOTTOM)
            connect(sendButton.id, ConstraintSet.TOP, textView.id, ConstraintSet.TOP)

            connect(placeholderTextView.id, ConstraintSet.LEFT, textView.id, ConstraintSet.LEFT, ScreenUtils.rpxToPx(context, 16f).toInt())
            connect(placeholderTextView.id, ConstraintSet.TOP, textView.id, ConstraintSet.TOP, ScreenUtils.rpxToPx(context, 16f).toInt())

            // 约束 anonymousLabel 和 anonymousSwitch
            connect(anonymousLabel.id, ConstraintSet.RIGHT, textView.id, ConstraintSet.RIGHT, ScreenUtils.rpxToPx(context, 120f).toInt())
            connect(anonymousLabel.id, ConstraintSet.TOP, textView.id, ConstraintSet.BOTTOM, ScreenUtils.rpxToPx(context, 16f).toInt())
            connect(anonymousLabel.id, ConstraintSet.BOTTOM, anonymousSwitch.id, ConstraintSet.BOTTOM)

            connect(anonymousSwitch.id, ConstraintSet.LEFT, anonymousLabel.id, ConstraintSet.RIGHT, ScreenUtils.rpxToPx(context, 16f).toInt())
            connect(anonymousSwitch.id, ConstraintSet.TOP, anonymousLabel.id, ConstraintSet.TOP)
            connect(anonymousSwitch.id, ConstraintSet.BOTTOM, anonymousLabel.id, ConstraintSet.BOTTOM)
            // This connect on the same BOTTOM anchor replaces the one above, so the switch is held
            // 32 rpx above the parent's bottom, and that sets the bottom edge of the whole view.
            connect(anonymousSwitch.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ScreenUtils.rpxToPx(context, 32f).toInt())

        }
    }


    private fun setupListeners() {
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This fires for setText and clear() as well as for typing, so the placeholder
                // also follows changes made in code.
                updatePlaceholderVisibility()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        sendButton.setOnClickListener {
            sendMessage()
        }
    }

    private fun sendMessage() {
        // Example: "  hi \n" becomes "hi". Text made only of whitespace becomes empty, shows the
        // toast and returns, leaving the text, switch and edit state untouched.
        val text = textView.text.toString().trim()
        if (text.isEmpty()) {
            // 显示一个错误提示
            showCustomToasty(context, "请输入留言", 700, ToastType.INFO)
            return
        }

        // A disabled switch counts as not anonymous even when checked, the same rule isAnonymous()
        // uses.
        val isAnonymous = anonymousSwitch.isChecked && anonymousSwitch.isEnabled

        val liuyanToEdit = editingLiuyan
        // The field is copied to a local first so the null check smart-casts. If edit mode is on
        // but no Liuyan is stored, the text is sent as a new post; the switch is ignored on the
        // edit path.
        if (isEditMode && liuyanToEdit != null) {
            onEdit?.invoke(text, liuyanToEdit)
        } else {
            sendListener?.onSend(text, isAnonymous)
        }

        // 重置输入框和相关状态
        resetInputView()
    }

    fun resetInputView() {
        // Clearing the text fires the TextWatcher, which updates the placeholder for the empty
        // text.
        textView.text.clear()
        // 重置回复状态，清除 placeholder 和 replyingToLiuyan
        clearReplyingLiuyan()
        // clearReplyingLiuyan only nulls the field, so the default placeholder text is restored
        // here.
        placeholderTextView.text = "请文明留言，不要泄漏对方隐私哦～"
        // 重置 anonymousSwitch
        anonymousSwitch.isChecked = false
        // 退出编辑模式
        isEditMode = false
        editingLiuyan = null
        sendButton.text = "发送"
        // Makes sure the placeholder is visible once the reset leaves the text empty.
        updatePlaceholderVisibility()
    }

    private fun updatePlaceholderVisibility() {
        placeholderTextView.visibility = if (textView.text.isEmpty()) VISIBLE else GONE
    }

    // 设置编辑内容的方法暴露在类外部
    fun setEditContent(text: String, liuyan: Liuyan) {
        // This leaves the placeholder text and the reply target as they were; only the text, the
        // mode and the button label change.
        isEditMode = true
        editingLiuyan = liuyan
        textView.setText(text)
        updatePlaceholderVisibility()
        // 更新发送按钮的文字
        sendButton.text = "更新"
    }


    // Public methods that external classes can call
    fun show(replyTo: String? = null) {
        // When replyTo is null the default placeholder comes back. Focus is requested before
        // showKeyboard so the soft input attaches to the text box.
        setPlaceholder(replyTo)
        visibility = VISIBLE
        textView.requestFocus()
        showKeyboard()
    }

    fun hide() {
        visibility = GONE
        // Hide keyboard
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses this view's window token. The reset afterwards discards any text that was not sent.
        imm.hideSoftInputFromWindow(windowToken, 0)
        resetInputView()
    }

    private fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT)
    }

    fun setPlaceholder(replyTo: String? = null) {
        // Example: replyTo "A" gives "回复 A".
        placeholderTextView.text = if (replyTo != null) "回复 $replyTo" else "请文明留言，不要泄漏对方隐私哦～"
    }

    /**
     * Works like show, but keeps the current placeholder text.
     */
    fun focusTextView() {
        visibility = VISIBLE
        textView.requestFocus()
        showKeyboard()
    }

    // Method to check anonymous state
    fun isAnonymous(): Boolean {
        return anonymousSwitch.isChecked && anonymousSwitch.isEnabled
    }

    fun clearReplyingLiuyan() {
        replyingToLiuyan = null
    }

    fun setReplyingLiuyan(liuyan: Liuyan?) {
        // The placeholder falls back to "用户" when the user or its nickname is null; passing null
        // restores the default text.
        this.replyingToLiuyan = liuyan
        // Update UI to show which comment is being replied to
        placeholderTextView.text = if (liuyan != null) {
            "回复 ${liuyan.user?.nickname ?: "用户"}"
        } else {
            "请文明留言，不要泄漏对方隐私哦～"
        }
    }

}
