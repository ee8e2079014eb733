/*
 * Focus listener that hides the soft keyboard when its view loses focus. It asks the owner's
 * InputMethodManager to close input for that view's window, and gaining focus does nothing.
 */
package app.input.focus

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.lordetor.qlb.pages.DongtaiTpublish.DongtaiTPublishViewcontroller

class KeyboardHideFocusListener(
    val owner: DongtaiTPublishViewcontroller,
    val mode: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Every mode hides the soft keyboard once the view loses focus
        when (mode) {
            0 -> {
                if (!hasFocus) {
                    // The view's windowToken names the window whose input should close, and flag 0
                    // asks for no special hide behaviour.
                    val imm = owner.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            else -> {
                if (!hasFocus) {
                    val imm = owner.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }
}
