package app.lanvivik

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Horizontal flings on the topic screen switch home tabs: a fling to the left runs onSwipeLeft,
 * one to the right onSwipeRight, each only while canStart() allows it.
 */
class HomeTabSwipeHandler(
    context: Context,
    private val canStart: () -> Boolean,
    private val onSwipeLeft: () -> Any?,
    private val onSwipeRight: () -> Any?,
) : View.OnTouchListener {
    private val minDistance = 80f * context.resources.displayMetrics.density

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 == null || !canStart()) return false
            val dx = e2.x - e1.x
            if (abs(dx) < minDistance || abs(dx) < 2 * abs(e2.y - e1.y)) return false
            if (dx < 0) onSwipeLeft() else onSwipeRight()
            return true
        }
    })

    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
