/*
 * Handles clicks for an AdminMessageView. Modes 0 and 1 both clear focus from owner.input, hide
 * the keyboard and detach the view, while any other mode calls owner.submit().
 */
package app.comment.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

internal class ReportDismissListener(
    val owner: AdminMessageView,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                owner.input.clearFocus()
                val imm = owner.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(owner.input.windowToken, 0)
                (owner.parent as? ViewGroup)?.removeView(owner)
            }

            1 -> {
                owner.input.clearFocus()
                val imm = owner.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(owner.input.windowToken, 0)
                (owner.parent as? ViewGroup)?.removeView(owner)
            }

            else -> {
                // Nothing is detached in this branch; closing is left to owner.submit.
                owner.submit()
            }
        }
    }
}
