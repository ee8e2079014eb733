/*
 * Builds a white input bar for composing private messages: a multi-line EditText, a hint label
 * laid over it, and a send button, all created in code and positioned with
 * ConstraintUtils.applyConstraints. Typing drives a TextWatcher that hides the hint once the field
 * has text. Tapping send trims and length-checks the text, hands it to onSend, then resets the
 * bar. Reply state lives in replyingToSixin and the hint text; setReplyingSixin sets it, and
 * clearReplyingSixin or any reset clears it. show and focusTextView reveal the bar and raise the
 * keyboard, while hide lowers it and also resets the field and the reply state.
 */
package com.lordetor.qlb.pages.inputandsend

import android.content.Context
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
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Message.MessageSixin
import com.lordetor.qlb.utils.ConstraintUtils
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.showCustomToasty

class SixinInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can read or prefill the field. The generated id is required because the
     * constraints below refer to views by id. Multi-line input with horizontal scrolling off makes
     * long text wrap and scroll vertically inside the fixed-height box.
     */
    val textView: EditText = EditText(context).apply {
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
        inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
        isVerticalScrollBarEnabled = true
        isScrollContainer = true
        setHorizontallyScrolling(false)
    }

    /**
     * Acts as the hint. It is a separate view placed over the EditText rather than the EditText's
     * own hint, so its text can switch between the default prompt and a reply target.
     */
    private val placeholderTextView: TextView = TextView(context).apply {
        id = View.generateViewId()
        text = "请文明私信"
        setTextColor(Color.LTGRAY)
        textSize = 14f
    }

    /**
     * The background is removed so the button renders as plain coloured text.
     */
    private val sendButton: Button = Button(context).apply {
        id = View.generateViewId()
        text = "发送"
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(Color.parseColor("#007AFF"))
        background = null
    }

    /**
     * Receives the trimmed, validated text. When it is null, sends are dropped but the field is
     * still reset.
     */
    var onSend: ((String) -> Unit)? = null
    /**
     * Set by setReplyingSixin and cleared on every reset, so an onSend handler must read it during
     * its own call, before sendMessage resets the view.
     */
    var replyingToSixin: MessageSixin? = null

    init {
        // Set default properties
        setBackgroundColor(Color.WHITE)
        elevation = ScreenUtils.rpxToPx(context, 10f)

        setupUI()
        setupListeners()
    }

    private fun setupUI() {
        addView(textView)
        addView(sendButton)
        // Added last so it draws above the EditText it overlaps.
        addView(placeholderTextView)

        ConstraintUtils.applyConstraints(this) {
            connect(textView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ScreenUtils.rpxToPx(context, 32f).toInt())
            connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, ScreenUtils.rpxToPx(context, 16f).toInt())
            connect(textView.id, ConstraintSet.RIGHT, sendButton.id, ConstraintSet.LEFT, ScreenUtils.rpxToPx(context, 16f).toInt())
            // The text box has a fixed width and height. Because both its left and right edges are
            // connected, ConstraintLayout positions the fixed-width box between those anchors
            // rather than stretching it.
            constrainWidth(textView.id, ScreenUtils.rpxToPx(context, 500f).toInt())
            constrainHeight(textView.id, ScreenUtils.rpxToPx(context, 140f).toInt())

            connect(sendButton.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, ScreenUtils.rpxToPx(context, 32f).toInt())
            // Tying the button's top and bottom to the field's edges centres it vertically against
            // the text box.
            connect(sendButton.id, ConstraintSet.BOTTOM, textView.id, ConstraintSet.BOTTOM)
            connect(sendButton.id, ConstraintSet.TOP, textView.id, ConstraintSet.TOP)

            // These offsets match the EditText's 16 padding, so the hint lines up with where typed
            // text starts.
            connect(placeholderTextView.id, ConstraintSet.LEFT, textView.id, ConstraintSet.LEFT, ScreenUtils.rpxToPx(context, 16f).toInt())
            connect(placeholderTextView.id, ConstraintSet.TOP, textView.id, ConstraintSet.TOP, ScreenUtils.rpxToPx(context, 16f).toInt())

            connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ScreenUtils.rpxToPx(context, 40f).toInt())
        }
    }

    private fun setupListeners() {
        // TextWatcher to handle interactions with the EditText
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Fires for every edit, including the clear in resetInputView, so the hint reappears
            // as soon as the field becomes empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updatePlaceholderVisibility()
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // OnClickListener for the send button
        sendButton.setOnClickListener {
            sendMessage()
        }
    }

    private fun sendMessage() {
        // The text is trimmed first, so whitespace-only input counts as empty and the length limit
        // applies to the trimmed text; for example "  hi  " is sent as "hi".
        val text = textView.text.toString().trim()
        if (text.isEmpty()) {
            showCustomToasty(context, "请输入私信", 700, ToastType.INFO)
            return
        }

        // The limit is on Kotlin string length, which counts UTF-16 units. So 1000 passes, while
        // 1001 shows a toast and leaves the text in the field.
        if (text.length > 1000) {
            showCustomToasty(context, "私信不能超过1000字", 700, ToastType.INFO)
            return
        }

        // Notify the onSend listener
        onSend?.invoke(text)

        // Reset input view after sending
        resetInputView()
    }

    private fun updatePlaceholderVisibility() {
        // Checks the raw, untrimmed text, so a field holding only spaces still hides the hint.
        placeholderTextView.visibility = if (textView.text.isEmpty()) View.VISIBLE else View.GONE
    }

    fun resetInputView() {
        textView.text.clear()
        // Also drops the reply state, so each send or hide returns the hint to the default prompt.
        clearReplyingSixin()
        updatePlaceholderVisibility()
    }

    /**
     * Set the MessageSixin being replied to
     */
    fun setReplyingSixin(sixin: MessageSixin) {
        replyingToSixin = sixin
        // Falls back to a generic label when either the user or the nickname is null.
        val nickname = sixin.user?.nickname ?: "用户"
        placeholderTextView.text = "回复 $nickname"
    }

    /**
     * Clear the replying sixin
     */
    fun clearReplyingSixin() {
        replyingToSixin = null
        placeholderTextView.text = "请文明私信"
    }

    /**
     * Show the input view and show keyboard
     */
    fun show(replyTo: String? = null) {
        // Only the hint text changes here; replyingToSixin keeps its current value.
        if (replyTo != null) {
            placeholderTextView.text = "回复 $replyTo"
        }
        visibility = View.VISIBLE
        // Focus is requested before showKeyboard because showSoftInput targets the EditText, which
        // must hold focus for the input method to attach.
        textView.requestFocus()
        showKeyboard()
    }

    /**
     * Hide the input view and hide keyboard
     */
    fun hide() {
        visibility = View.GONE
        hideKeyboard()
        // Resetting here discards any unsent text and reply target whenever the bar is hidden.
        resetInputView()
    }

    /**
     * Show keyboard
     */
    private fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Hide keyboard
     */
    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the EditText's window token, and flags 0 places no condition on how the keyboard
        // was originally shown.
        imm.hideSoftInputFromWindow(textView.windowToken, 0)
    }

    /**
     * Focus on text view and show keyboard
     */
    fun focusTextView() {
        // Does the same as show without a reply name, leaving the hint text unchanged.
        visibility = View.VISIBLE
        textView.requestFocus()
        showKeyboard()
    }
}
