/*
 * Runnable that carries out one action on a BcpeditController when run, picked by the integer
 * fixed at construction: reconnect, hide the soft keyboard, finish the screen, scroll the recovery
 * list to its top, or force the keyboard open.
 */
package app.bcp

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.lordetor.qlb.pages.Bcp.BcpeditController

internal class ControllerAction(
    private val controller: BcpeditController,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                controller.reconnectIfStarted()
            }

            1 -> {
                // Focus is cleared first. The keyboard is then hidden through the decor view's
                // window token, which exists even when no view holds focus.
                controller.window.currentFocus?.clearFocus()
                val imm = controller.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(controller.window.decorView.windowToken, 0)
            }

            2 -> {
                controller.window.currentFocus?.clearFocus()
                val imm = controller.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(controller.window.decorView.windowToken, 0)
            }

            3 -> {
                controller.finish()
            }

            4 -> {
                controller.recoverRecyclerView.scrollToPosition(0)
            }

            5 -> {
                controller.finish()
            }

            else -> {
                // Any value outside 0 to 5 lands here and forces the keyboard open with
                // SHOW_FORCED.
                val imm = controller.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        }
    }
}
