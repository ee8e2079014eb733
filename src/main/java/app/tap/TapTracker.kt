package app.tap

/**
 * Tap state for ModeTouchListener mode 15: a tap that comes while [armed] (within 300 ms of the
 * last one) is a double tap.
 */
class TapTracker(private val onDoubleTap: () -> Unit, private val onTap: () -> Unit = {}) {
    @JvmField
    var lastTapTime: Long = 0L

    @JvmField
    var armed: Boolean = false

    fun handleTap() {
        if (armed) onDoubleTap() else onTap()
    }
}
