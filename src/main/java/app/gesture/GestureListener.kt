package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import app.lanvivik.ReferenceTextOverlay
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController

/**
 * Gesture callbacks chosen by id. 2: a fling on the reply peek's list is handed to its handleSwipe
 * (a fling to the right closes the peek). 4: a tap on the full-screen reference text overlay
 * dismisses it.
 */
class GestureListener(private val id: Int, private val target: Any) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (id != 2 || e1 == null) return false
        val controller = target as MessageReplyPeekViewController
        return controller.handleSwipe(e1.x, e1.y, e2.x, e2.y, velocityX)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (id != 4) return false
        (target as ReferenceTextOverlay).dismiss()
        return true
    }
}
