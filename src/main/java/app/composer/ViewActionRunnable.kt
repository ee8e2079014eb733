/*
 * Runs one of six actions on a CommentInputView when posted as a Runnable, chosen by kind:
 * relayout text (0), focus the input (1), show (2), rewrite the text and refocus (3), hide (4), or
 * relayout the hint for any other value.
 */
package app.composer

import com.lordetor.qlb.pages.inputandsend.CommentInputView

import android.view.View
import android.view.inputmethod.InputMethodManager

class ViewActionRunnable(private val kind: Int, private val view: CommentInputView) : Runnable {
    override fun run() {
        when (kind) {
            0 -> CommentInputView.relayoutInputText(view)
            1 -> {
                // Focus is taken only when the view is neither locked nor sending and is visible;
                // setSelection then puts the cursor after the last character, or at 0 when the
                // text is null.
                if (!view.isLocked && !view.isSending && view.visibility == View.VISIBLE) {
                    val field = view.inputField
                    field.requestFocus()
                    field.setSelection(field.text?.length ?: 0)
                    val manager =
                        view.context.getSystemService("input_method") as InputMethodManager
                    manager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
                }
            }

            2 -> {
                view.showDelayed()
            }

            3 -> {
                val field = view.inputField
                if (!field.isAttachedToWindow || view.isLocked || view.isSending || view.visibility != View.VISIBLE) {
                    return
                }

                val text = field.text
                // The flag is true only while setText runs and is reset in finally even if setText
                // throws, so code reading it sees true only during this rewrite.
                view.isSuppressingTextChange = true
                try {
                    field.setText(text)
                } finally {
                    view.isSuppressingTextChange = false
                }

                field.requestFocus()
                field.setSelection(field.text?.length ?: 0)
                val manager =
                    view.context.getSystemService("input_method") as InputMethodManager
                manager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
            }

            4 -> {
                view.visibility = View.GONE
            }

            else -> {
                CommentInputView.relayoutInputHint(view)
            }
        }
    }
}
