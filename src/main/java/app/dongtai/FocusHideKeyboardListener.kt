/*
 * When a watched view loses focus, clears the focus of whatever view the controller currently
 * reports as focused and hides the soft keyboard for that view's window. Both type branches run
 * identical steps, so type does not change the behavior. Gaining focus does nothing.
 */
package app.dongtai

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiTEditViewController

class FocusHideKeyboardListener(
    private val controller: DongtaiTEditViewController,
    private val type: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (type) {
            0 -> {
                if (!hasFocus) {
                    val imm = controller.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // currentFocus is read when the callback runs and may differ from v. If it is
                    // null, the keyboard is left as it is.
                    val focusedView = controller.currentFocus
                    if (focusedView != null) {
                        focusedView.clearFocus()
                        // HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it open.
                        imm.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }
            else -> {
                if (!hasFocus) {
                    val imm = controller.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val focusedView = controller.currentFocus
                    if (focusedView != null) {
                        focusedView.clearFocus()
                        imm.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }
        }
    }
}
