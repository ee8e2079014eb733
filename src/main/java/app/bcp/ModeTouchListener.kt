/*
 * Routes touch events for many screens through one View.OnTouchListener, choosing behavior by the
 * integer mode and casting target to the type that mode expects. Each call runs one branch of the
 * when in onTouch. In every mode except 9, a target of the wrong type throws ClassCastException at
 * the first event. Several branches read or write state held on the target (down coordinates,
 * flags, velocity trackers, pending runnables), so the target carries gesture state from one event
 * to the next. The Boolean returned decides whether the touched view still handles the event: true
 * consumes it, false lets normal handling continue.
 */
package app.bcp

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.campus.GroupPagerDialog
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.lanvivik.PressGestureHandler
import app.lanvivik.ReferenceTextOverlay
import app.lanvivik.ReplyViewHolder2
import app.tap.TapTracker
import com.lordetor.qlb.pages.Bcp.BcpeditController
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController
import com.lordetor.qlb.pages.CysaLor.CysaLorTEditViewController
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController
import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiTEditViewController
import com.lordetor.qlb.pages.DongtaiTpublish.DongtaiTPublishViewcontroller
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController
import com.lordetor.qlb.pages.User.Setting.EditQianmingViewController
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController
import com.lordetor.qlb.utils.AppPhotoPickerActivity
import kotlin.math.abs

/**
 * mode and target are fixed at construction, so one instance serves a single screen element with a
 * single behavior.
 */
class ModeTouchListener(
    val mode: Int, val target: Any
) : View.OnTouchListener {

    // Reply holders always use mode 9; the given mode is ignored.
    constructor(mode: Int, holder: ReplyViewHolder2) : this(9, holder as Any)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val controller = this.target as BcpeditController
                val recyclerLoc = IntArray(2)
                val childLoc = IntArray(2)
                controller.recyclerView.getLocationOnScreen(recyclerLoc)
                v.getLocationOnScreen(childLoc)
                // Works on a copy so the original event keeps its own coordinates for the view
                // that dispatched it; the copy is recycled once dispatch returns.
                val mapped = MotionEvent.obtain(event)
                // Shifts the copy from v's coordinates into the recycler's: with v at screen (40,
                // 300) and the recycler at (0, 100), a touch at (10, 10) in v becomes (50, 210).
                mapped.offsetLocation(
                    (childLoc[0] - recyclerLoc[0]).toFloat(),
                    (childLoc[1] - recyclerLoc[1]).toFloat()
                )
                controller.recyclerView.dispatchTouchEvent(mapped)
                mapped.recycle()
                // Always consumes, so the recycler handles the touch in place of v.
                return true
            }

            1 -> {
                val controller = this.target as CysaLorPEditViewController
                // Action 0 is ACTION_DOWN: a tap on v drops focus from whatever view holds it,
                // hides the soft keyboard and reports a click; modes 2, 3, 5, 6 and 13 repeat this
                // unchanged.
                if (event.action == 0) {
                    val imm = controller.getSystemService("input_method") as InputMethodManager
                    val focus = controller.currentFocus
                    if (focus != null) {
                        focus.clearFocus()
                        imm.hideSoftInputFromWindow(
                            focus.windowToken,
                            0
                        )
                    }
                    v.performClick()
                }
                // Consumes every event, moves and ups included, so v's own touch handling never
                // runs for this gesture.
                return true
            }

            2 -> {
                val controller = this.target as CysaLorTEditViewController
                if (event.action == 0) {
                    val imm = controller.getSystemService("input_method") as InputMethodManager
                    val focus = controller.currentFocus
                    if (focus != null) {
                        focus.clearFocus()
                        imm.hideSoftInputFromWindow(
                            focus.windowToken,
                            0
                        )
                    }
                    v.performClick()
                }
                return true
            }

            3 -> {
                val controller = this.target as CourseppublishViewController
                if (event.action == 0) {
                    val imm = controller.getSystemService("input_method") as InputMethodManager
                    val focus = controller.currentFocus
                    if (focus != null) {
                        focus.clearFocus()
                        imm.hideSoftInputFromWindow(
                            focus.windowToken,
                            0
                        )
                    }
                    v.performClick()
                }
                return true
            }

            4 -> {
                val controller = this.target as CourseTPublishViewcontroller
                // Unlike the modes above, focus is cleared only when it sits in an EditText, and
                // the keyboard is hidden before focus is dropped; mode 7 does the same.
                if (event.action == 0) {
                    val focus = controller.currentFocus
                    if (focus is EditText) {
                        val imm =
                            controller.getSystemService("input_method") as InputMethodManager
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0)
                        focus.clearFocus()
                    }
                    v.performClick()
                }
                // Returning false leaves the rest of the gesture to v's normal handling.
                return false
            }

            5 -> {
                val controller = this.target as DongtaiPEditViewController
                if (event.action == 0) {
                    val imm = controller.getSystemService("input_method") as InputMethodManager
                    val focus = controller.currentFocus
                    if (focus != null) {
                        focus.clearFocus()
                        imm.hideSoftInputFromWindow(
                            focus.windowToken,
                            0
                        )
                    }
                    v.performClick()
                }
                return true
            }

            6 -> {
                val controller = this.target as DongtaiTEditViewController
                if (event.action == 0) {
                    val imm = controller.getSystemService("input_method") as InputMethodManager
                    val focus = controller.currentFocus
                    if (focus != null) {
                        focus.clearFocus()
                        imm.hideSoftInputFromWindow(
                            focus.windowToken,
                            0
                        )
                    }
                    v.performClick()
                }
                return true
            }

            7 -> {
                val controller = this.target as DongtaiTPublishViewcontroller
                if (event.action == 0) {
                    val focus = controller.currentFocus
                    if (focus is EditText) {
                        val imm =
                            controller.getSystemService("input_method") as InputMethodManager
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0)
                        focus.clearFocus()
                    }
                    v.performClick()
                }
                return false
            }

            8 -> {
                val controller = this.target as MessageReplyPeekViewController
                // Every event reaches the detector before the up check, so it sees the whole
                // sequence from down to up.
                val swipeDetector = controller.pageBackLazy.a() as GestureDetector
                swipeDetector.onTouchEvent(event)
                // On lift, the swipe decision uses the down point stored on the controller rather
                // than one tracked here, and its result becomes this listener's return value.
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    return controller.handleSwipe(
                        controller.touchDownX,
                        controller.touchDownY,
                        event.x,
                        event.y,
                        0f
                    )
                }
                return false
            }

            9 -> {
                event.action
                // Returns false for every event, so reply holders keep their default touch
                // handling.
                return false
            }

            10 -> {
                val gesture = this.target as PressGestureHandler
                val action = event.actionMasked
                val view = gesture.view
                val runnable = gesture.longPressRunnable

                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Clears earlier press state before a new gesture; returning false lets
                        // the view still see the down so its own press handling starts.
                        gesture.cancelPress()
                        gesture.downX = event.x
                        gesture.downY = event.y
                        // The long press fires 300 ms after down unless a move past the slop, a
                        // lift or a second finger removes the runnable first.
                        view.postDelayed(runnable, 300L)
                        return false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = abs(event.x - gesture.downX)
                        val dy = abs(event.y - gesture.downY)
                        // Moving past touchSlop on either axis cancels the long press: with a
                        // touchSlop of 8, a drift of dx 10 cancels it while dx 5, dy 5 does not.
                        // longPressTriggered is then set so the rest of the gesture is consumed.
                        if (dx > gesture.touchSlop || dy > gesture.touchSlop) {
                            view.removeCallbacks(runnable)
                            view.cancelLongPress()
                            view.isPressed = false
                            gesture.longPressTriggered = true
                        }
                        return gesture.pressing || gesture.longPressTriggered
                    }
                    MotionEvent.ACTION_UP -> {
                        // Computed before the flags are reset, since resetting first would always
                        // yield false.
                        val handled = gesture.pressing || gesture.longPressTriggered
                        view.removeCallbacks(runnable)
                        // Both flags are cleared here so the next gesture starts from a clean
                        // state.
                        gesture.pressing = false
                        gesture.longPressTriggered = false
                        if (handled) {
                            view.cancelLongPress()
                            view.isPressed = false
                        }
                        return handled
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        val handled = gesture.pressing || gesture.longPressTriggered
                        // handled is captured before cancelPress runs, so the result reflects the
                        // state the gesture had reached.
                        gesture.cancelPress()
                        if (handled) {
                            view.isPressed = false
                        }
                        return handled
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        // A second finger cancels the pending long press.
                        view.removeCallbacks(runnable)
                        view.cancelLongPress()
                        view.isPressed = false
                        gesture.longPressTriggered = true
                        // Marked as triggered so later moves and the final up are consumed instead
                        // of reaching the view.
                        return true
                    }
                }
                return false
            }

            11 -> {
                (this.target as ReferenceTextOverlay).gestureDetector.onTouchEvent(event)
                // The overlay's detector sees every event, but returning false keeps the view's
                // own handling in place.
                return false
            }

            12 -> {
                val controller = this.target as EditQianmingViewController
                // Hides the keyboard through v's window token and drops focus from
                // signatureEditText only; just the down is consumed.
                if (event.action == 0) {
                    val imm = controller.getSystemService("input_method") as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    controller.signatureEditText.clearFocus()
                    return true
                }
                return false
            }

            13 -> {
                val controller = this.target as DongtaippublishViewController
                if (event.action == 0) {
                    val imm = controller.getSystemService("input_method") as InputMethodManager
                    val focus = controller.currentFocus
                    if (focus != null) {
                        focus.clearFocus()
                        imm.hideSoftInputFromWindow(
                            focus.windowToken,
                            0
                        )
                    }
                    v.performClick()
                }
                return true
            }

            14 -> {
                val target = this.target as CommentInputView
                val mappedEvent = MotionEvent.obtain(event)
                val targetLoc = IntArray(2)
                val counterLoc = IntArray(2)
                target.inputField.getLocationOnScreen(targetLoc)
                target.counterView.getLocationOnScreen(counterLoc)
                mappedEvent.offsetLocation(
                    (counterLoc[0] - targetLoc[0]).toFloat(),
                    (counterLoc[1] - targetLoc[1]).toFloat()
                )
                val handled = target.inputField.dispatchTouchEvent(mappedEvent)
                mappedEvent.recycle()
                return handled
            }

            15 -> {
                val target = this.target as TapTracker
                // Action 1 is ACTION_UP. armed stays true only when this lift comes within 300 ms
                // of the previous one, so handleTap sees it set on a quick second tap: lifts at
                // 1000 and 1200 ms give delta 200 and keep it, while a 500 ms gap or a negative
                // delta clears it.
                if (event.action == 1) {
                    val now = System.currentTimeMillis()
                    val delta = now - target.lastTapTime
                    if (!(delta >= 0 && delta <= 300)) {
                        target.armed = false
                    }
                    target.handleTap()
                    // Re-armed after each tap along with the new timestamp, so the next lift is
                    // measured from this one.
                    target.armed = true
                    target.lastTapTime = System.currentTimeMillis()
                }
                // Never consumes, so taps still reach the view.
                return false
            }

            16 -> {
                val controller = this.target as AppPhotoPickerActivity
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Marks fast scrolling and removes a pending hideScrollTask so the
                        // scrollbar stays shown while the finger is down.
                        controller.fastScrolling = true
                        controller.hideScrollTask?.let {
                            controller.handler.removeCallbacks(
                                it
                            )
                        }
                        controller.setFastScrollVisible(true, true, true, true)
                        val fraction =
                            controller.fractionFromTouchY(event.y)
                        // Jumps to the position under the finger on the down itself, before any
                        // move arrives.
                        controller.scrollToFraction(fraction)
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val fraction =
                            controller.fractionFromTouchY(event.y)
                        controller.scrollToFraction(fraction)
                        return true
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        controller.fastScrolling = false
                        // Lifting or cancelling ends fast scrolling and asks the controller to
                        // hide the scrollbar later; a following down removes hideScrollTask from
                        // the handler.
                        controller.scheduleHideFastScroll()
                        return true
                    }
                }
                // Other actions, such as a second finger, are not consumed.
                return false
            }
            else -> {
                val target = this.target as GroupPagerDialog
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // downX stores the down y, downY then holds the vertical distance from it,
                        // and lastX stays 0 until a lift fills it.
                        target.downX = event.y
                        target.downY = 0f
                        target.lastX = 0f
                        target.velocityTracker?.recycle()
                        // A tracker left from an earlier gesture is recycled before a new one is
                        // obtained, so at most one is held at a time.
                        target.velocityTracker = VelocityTracker.obtain()
                        target.velocityTracker?.addMovement(event)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // A down at y 400 followed by a move to y 520 leaves downY at 120.
                        target.downY = event.y - target.downX
                        target.velocityTracker?.addMovement(event)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        target.velocityTracker?.addMovement(event)
                        // A unit of 1000 gives velocity in pixels per second; lastX takes the y
                        // velocity, or 0 when no tracker exists, and the tracker is then released
                        // and set to null.
                        target.velocityTracker?.computeCurrentVelocity(1000)
                        target.lastX = target.velocityTracker?.yVelocity ?: 0f
                        target.velocityTracker?.recycle()
                        target.velocityTracker = null
                    }
                }
                // Always returns false so the view keeps handling the touch while it is being
                // measured.
                return false
            }
        }
    }
}
