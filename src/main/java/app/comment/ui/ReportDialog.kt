/*
 * Builds a full-screen report overlay: a dimmed backdrop with a white card holding a title, four
 * exclusive reason buttons, a remark field, a gray error line and a confirm button. Checking a
 * button stores its label in reason. submit then checks reason and the remark, maps the label to a
 * type code from 1 to 4, and passes the code and remark to onSubmit before the overlay removes
 * itself from its parent. Taps on the backdrop and on most card parts only hide the keyboard.
 */
package app.comment.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.campus.AppUtils
import app.campus.MediaSaver
import app.campus.MessageType
import app.campus.ShareUtils
import app.emoji.SearchTextWatcher
import app.util.HashUtils

class ReportDialog(context: Context) : FrameLayout(context) {

    @JvmField val remarkInput: EditText
    val title: TextView
    /**
     * Holds the label of the last checked radio button, and stays null until one is checked.
     */
    @JvmField var reason: String? = null
    @JvmField val errorView: TextView
    /**
     * Receives the type code (1 to 4) and the remark; when it is null, submit still closes the
     * overlay.
     */
    var onSubmit: ((Int, String) -> Unit)? = null
    val container: LinearLayout

    init {
        val reasons = listOf("违法", "不文明", "无关内容", "其他情况")
        // Alpha 102 of 255 is about 40% opacity, which dims what lies behind the overlay.
        setBackgroundColor(Color.argb(102, 0, 0, 0))

        // Container
        container = LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).also { params ->
                params.gravity = Gravity.CENTER
                params.setMargins(HashUtils.dpf(this, "getContext(...)", 32.0f).toInt(), 0, HashUtils.dpf(this, "getContext(...)", 32.0f).toInt(), 0)
            }
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(
                ShareUtils.designToPx(context, 16.0f).toInt(),
                HashUtils.dpf(this, "getContext(...)", 16.0f).toInt(),
                HashUtils.dpf(this, "getContext(...)", 16.0f).toInt(),
                HashUtils.dpf(this, "getContext(...)", 16.0f).toInt()
            )
        }
        addView(container)

        // Title
        title = TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text = "举报"
            // Font size scaled to a 750px-wide design
            val displayMetrics = context.resources.displayMetrics
            // textSize is in sp, which the platform multiplies by densityDpi/160 times fontScale;
            // dividing by that same product leaves 36 design pixels scaled to the screen width,
            // e.g. 36 × 1080/750 ≈ 51.8 px on a 1080 px-wide screen, whatever the font scale.
            textSize = 36.0f * (displayMetrics.widthPixels / 750.0f) /
                (context.resources.configuration.fontScale * (context.resources.displayMetrics.densityDpi / 160.0f))
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
        }
        container.addView(title)

        // RadioGroup
        val radioGroup = RadioGroup(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        }
        reasons.forEach { item ->
            val radioButton = RadioButton(context).apply {
                text = item
                // Each button needs its own id so that RadioGroup can keep exactly one checked and
                // report it to the listener.
                id = View.generateViewId()
                val displayMetrics = context.resources.displayMetrics
                // Uses the same width-scaled sizing as the title: 28 × 1080/750 ≈ 40.3 px on a
                // 1080 px screen.
                textSize = 28.0f * (displayMetrics.widthPixels / 750.0f) /
                    (context.resources.configuration.fontScale * (context.resources.displayMetrics.densityDpi / 160.0f))
            }
            radioGroup.addView(radioButton)
        }
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val rb = group.findViewById<RadioButton>(checkedId)
            // checkedId is -1 when the group is cleared, and that case leaves reason at its
            // previous value.
            if (rb != null && checkedId != -1) {
                reason = rb.text.toString()
            }
        }
        container.addView(radioGroup)

        // Remark Input
        remarkInput = EditText(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (context.resources.displayMetrics.widthPixels * 160.0f / 750.0f).toInt()
            )
            hint = "补充说明放这里。您的信息将被严格保护。 "
            AppUtils.applyPlaceholderColors(this)
            gravity = Gravity.TOP
            visibility = View.VISIBLE
            maxLines = 5
            isVerticalScrollBarEnabled = true
            scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
            addTextChangedListener(SearchTextWatcher(this@ReportDialog, 2))
        }
        container.addView(remarkInput)

        errorView = TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text = ""
            setTextColor(Color.GRAY)
            val displayMetrics = context.resources.displayMetrics
            textSize = 28.0f * (displayMetrics.widthPixels / 750.0f) /
                (context.resources.configuration.fontScale * (context.resources.displayMetrics.densityDpi / 160.0f))
        }
        container.addView(errorView)

        // Submit Button
        val submitButton = Button(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (88.0f * context.resources.displayMetrics.widthPixels / 750.0f).toInt()
            )
            text = "确定"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#007AFF"))
            setOnClickListener {
                submit()
            }
        }
        container.addView(submitButton)

        // Gestures
        setOnClickListener { hideKeyboard() }
        container.setOnClickListener { hideKeyboard() }
        title.setOnClickListener { hideKeyboard() }
        radioGroup.setOnClickListener { hideKeyboard() }
        errorView.setOnClickListener { hideKeyboard() }
        submitButton.setOnClickListener { submit() }
    }

    fun hideKeyboard() {
        remarkInput.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(remarkInput.windowToken, 0)
    }

    fun submit() {
        val currentReason = reason
        val remark = HashUtils.textOf(remarkInput)
        // Checks run in order: a missing reason is reported first, then an empty remark, which is
        // required only for "其他情况". For example, "违法" with an empty remark passes as (1, "").
        if (currentReason.isNullOrEmpty()) {
            MediaSaver.showMessage(this, context, "请选择举报原因", 700L, MessageType.INFO)
            return
        }
        if (currentReason == "其他情况" && remark.isEmpty()) {
            MediaSaver.showMessage(this, context, "请输入补充说明", 700L, MessageType.INFO)
            return
        }
        // The else branch maps any other label to 4, such as one written into the public reason
        // field from outside.
        val type = when (currentReason) {
            "违法" -> 1
            "不文明" -> 2
            "无关内容" -> 3
            "其他情况" -> 4
            else -> 4
        }
        onSubmit?.invoke(type, remark)
        (parent as? ViewGroup)?.removeView(this)
    }
}
