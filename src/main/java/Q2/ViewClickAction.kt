package Q2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** A tap on the dialog outside the field hands the focus and the keyboard back to the field. */
class ViewClickAction(@Suppress("UNUSED_PARAMETER") id: Int, private val input: EditText) : View.OnClickListener {
    override fun onClick(v: View?) {
        input.requestFocus()
        val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
