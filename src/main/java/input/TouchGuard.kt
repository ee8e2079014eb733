package input

import android.view.KeyEvent
import app.state.BackHandlingState

/**
 * Blocks input while a screen hands over to the next one: while transitioning, keys and back are
 * swallowed; awaitingDown then drops the rest of a gesture begun before the switch.
 */
class TouchGuard(@Suppress("UNUSED_PARAMETER") id: Int) : BackHandlingState() {
    var transitioning: Boolean = false
        set(value) {
            field = value
            enabled = value
        }

    @JvmField
    var awaitingDown: Boolean = false

    fun blocksKey(action: Int, keyCode: Int, repeatCount: Int): Boolean {
        return transitioning && (keyCode != KeyEvent.KEYCODE_BACK || action == KeyEvent.ACTION_DOWN || repeatCount > 0)
    }
}
