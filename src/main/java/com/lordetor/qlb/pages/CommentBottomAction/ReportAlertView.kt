/*
 * Builds a report form as a dimmed full-screen FrameLayout holding a white card with a title, four
 * radio options, a free-text field, a placeholder label and a confirm button, and offers a
 * companion helper that hosts it in a bottom sheet. Every view is created and wired in init. The
 * radio and text listeners read the placeholder and text field, which are assigned before any user
 * input can fire them. A confirm tap checks the selected option and the trimmed text, maps the
 * option to a code from 1 to 4, passes code and text to onSubmit and then detaches the view. Taps
 * on the backdrop hide the keyboard and close the form, while taps inside the card only hide the
 * keyboard.
 */
package com.lordetor.qlb.pages.CommentBottomAction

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
import android.widget.RadioGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lordetor.qlb.utils.ScreenUtils
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.showCustomToasty

/**
 * JvmOverloads lets the view be built from code with only a context, as show does, and also from
 * XML inflation with attributes.
 */
class ReportAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The wrapped callback runs the caller's onSubmit first and then dismisses the sheet. The
         * sheet closes after a submission that passes validation, or on a tap on the backdrop.
         */
        fun show(context: Context, onSubmit: (Int, String) -> Unit) {
            val bottomSheetDialog = BottomSheetDialog(context)
            val reportAlertView = ReportAlertView(context)
            
            // Replaces any earlier onSubmit, so the dialog is dismissed right after the caller's
            // handler runs.
            reportAlertView.onSubmit = { reason, info ->
                onSubmit(reason, info)
                bottomSheetDialog.dismiss()
            }
            
            // This listener is set after construction, so it replaces the one that setupGestures
            // put on the root view. Inside the sheet, a backdrop tap therefore dismisses the
            // dialog instead of only detaching the view.
            reportAlertView.setOnClickListener {
                reportAlertView.clearFocusAndHideKeyboard()
                bottomSheetDialog.dismiss()
            }
            
            bottomSheetDialog.setContentView(reportAlertView)
            bottomSheetDialog.show()
        }
    }

    /**
     * Receives the reason code and the trimmed extra text, and is called only after validation
     * passes. When it is null, the call is skipped but the view is still detached.
     */
    var onSubmit: ((Int, String) -> Unit)? = null
    
    /**
     * Each entry becomes one radio button in this order. getReasonCode matches these exact strings
     * to 1 to 4, so the two lists must change together.
     */
    private val options = listOf("违法", "不文明", "无关内容", "其他情况")
    /**
     * Stays null until a radio button is checked, and confirming prompts for a reason while it is null.
     */
    private var selectedOption: String? = null

    // Views
    private val containerView: View
    private val titleLabel: TextView
    private val optionsRadioGroup: RadioGroup
    /**
     * Its trimmed content becomes the second argument of onSubmit, and it is required when the
     * fourth option is chosen.
     */
    private val textView: EditText
    /**
     * Shown while the text field is empty and hidden once it has text. Both the text watcher and
     * the radio listener update it.
     */
    private val placeholderLabel: TextView
    private val confirmButton: Button

    init {
        setBackgroundColor(Color.argb(102, 0, 0, 0)) // 40% opaque black
        
        // Initialize views
        containerView = createContainerView()
        addView(containerView)
        
        titleLabel = createTitleLabel()
        optionsRadioGroup = createOptionsRadioGroup()
        textView = createTextView()
        placeholderLabel = createPlaceholderLabel()
        confirmButton = createConfirmButton()
        
        // Add subviews
        (containerView as ViewGroup).apply {
            addView(titleLabel)
            addView(optionsRadioGroup)
            addView(textView)
            addView(placeholderLabel)
            addView(confirmButton)
        }
        
        // Must run after all views exist, because it replaces their click listeners, including the
        // one that createConfirmButton set on the confirm button.
        setupGestures()
    }

    private fun createContainerView(): View {
        return LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                setMargins(
                    ScreenUtils.rpxToPx(context, 32f).toInt(),
                    0,
                    ScreenUtils.rpxToPx(context, 32f).toInt(),
                    0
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
        }
    }

    private fun createTitleLabel(): TextView {
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = "举报"
            textSize = ScreenUtils.rpxToSp(context, 36f)
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
        }
    }

    private fun createOptionsRadioGroup(): RadioGroup {
        return RadioGroup(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            
            options.forEach { option ->
                addView(RadioButton(context).apply {
                    text = option
                    id = View.generateViewId()
                    textSize = ScreenUtils.rpxToSp(context, 28f)
                })
            }
            
            // Fires on each check change and stores the checked button's label in selectedOption,
            // which getReasonCode later matches on. For example, checking the third button stores
            // the third entry of options, and confirming then gives code 3.
            setOnCheckedChangeListener { group, checkedId ->
                val radioButton = group.findViewById<RadioButton>(checkedId)
                selectedOption = radioButton.text.toString()
                placeholderLabel.visibility =
                    if (textView.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun createTextView(): EditText {
        return EditText(context ).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 160f).toInt()
            )
            hint = "补充说明放这里。您的信息将被严格保护。 "
            gravity = Gravity.TOP
            visibility = View.VISIBLE
            maxLines = 5
            isVerticalScrollBarEnabled = true
            scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
            
            // Only onTextChanged does work: it shows the placeholder when the new text is empty
            // and hides it otherwise.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    placeholderLabel.visibility = if (s.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    private fun createPlaceholderLabel(): TextView {
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = ""
            setTextColor(Color.GRAY)
            textSize = ScreenUtils.rpxToSp(context, 28f)
        }
    }

    private fun createConfirmButton(): Button {
        return Button(context ).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 88f).toInt()
            )
            text = "确定"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#007AFF"))
            
            // setupGestures later replaces this listener with one that also hides the keyboard
            // before confirming.
            setOnClickListener {
                handleConfirmation()
            }
        }
    }

    private fun setupGestures() {
        // Outside the companion helper, a tap on the dimmed area hides the keyboard and removes
        // this view from its parent, if it has one.
        setOnClickListener {
            clearFocusAndHideKeyboard()
            (parent as? ViewGroup)?.removeView(this)
        }

        // Giving the card a listener makes it clickable, so taps inside the card stop here and
        // never reach the backdrop listener that would close the form.
        containerView.setOnClickListener { 
            clearFocusAndHideKeyboard()
        }
        
        titleLabel.setOnClickListener { 
            clearFocusAndHideKeyboard() 
        }
        
        // Only taps on the group itself reach this listener, not taps on its radio buttons.
        optionsRadioGroup.setOnClickListener { 
            clearFocusAndHideKeyboard() 
        }
        
        placeholderLabel.setOnClickListener { 
            clearFocusAndHideKeyboard() 
        }

        confirmButton.setOnClickListener {
            clearFocusAndHideKeyboard()
            handleConfirmation()
        }
    }

    /**
     * Clearing focus alone can leave the soft keyboard open, so it is also hidden through
     * InputMethodManager using the text field's window token.
     */
    private fun clearFocusAndHideKeyboard() {
        textView.clearFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(textView.windowToken, 0)
    }

    private fun handleConfirmation() {
        // With nothing selected, the option is empty and the reason prompt is shown.
        val option = selectedOption ?: ""
        // Trimmed so that text made only of spaces counts as empty. For the fourth option, an
        // input of three spaces becomes empty and the prompt for extra text is shown.
        val additionalInfo = textView.text.toString().trim()

        // Checks run in order and stop at the first failure, which shows an INFO toast and returns
        // without calling onSubmit or detaching.
        when {
            option.isEmpty() -> {
                showCustomToasty(context, "请选择举报原因", 700L,ToastType.INFO)
                return
            }
            option == "其他情况" && additionalInfo.isEmpty() -> {
                showCustomToasty(context, "请输入补充说明", 700L,ToastType.INFO)
                return
            }
        }

        val reason = getReasonCode(option)
        // onSubmit runs before the view is detached. In the companion helper, it has already
        // dismissed the dialog by the time removeView runs.
        onSubmit?.invoke(reason, additionalInfo)
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Maps each option label to its code from 1 to 4, and any other string also yields 4.
     */
    private fun getReasonCode(option: String): Int = when (option) {
        "违法" -> 1
        "不文明" -> 2
        "无关内容" -> 3
        "其他情况" -> 4
        else -> 4
    }
}
