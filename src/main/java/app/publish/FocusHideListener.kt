/*
 * Hides the soft keyboard when a watched field loses focus. It takes the activity's currently
 * focused view, clears its focus and hides the input method using that view's window token.
 */
package app.publish

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController

/**
 * 焦点变化监听器
 * 失去焦点时隐藏软键盘
 */
class FocusHideListener(
    val controller: DongtaippublishViewController,
    val action: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (action) {
            0 -> { // 失去焦点时隐藏键盘
                if (!hasFocus) {
                    val inputMethodManager = controller.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // This acts on the activity's current focus, which may differ from v. If
                    // nothing has focus, the keyboard is left as it is.
                    controller.currentFocus?.let { focusedView ->
                        focusedView.clearFocus()
                        inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }
            else -> {
                // This branch repeats action 0, so every action code behaves the same.
                if (!hasFocus) {
                    val inputMethodManager = controller.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    controller.currentFocus?.let { focusedView ->
                        focusedView.clearFocus()
                        inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }
        }
    }
}
