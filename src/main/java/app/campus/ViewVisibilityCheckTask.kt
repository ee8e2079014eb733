package app.campus

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// After a short delay, marks the tracked view as reported, or retries the pre-draw check later.
suspend fun checkViewVisibility(tracker: VisibilityTracker) {
    delay(200L)
    tracker.pendingJob = null
    val view = tracker.viewRef.get() as? android.view.View ?: return
    // A view that is no longer visible ends the check. Nothing is reported and nothing is retried.
    if (!VisibilityTracker.isViewVisible(view)) return
    val app = view.context.applicationContext
    val shouldStart = LivePhotoManager.startFetch(app, tracker.trackingId)
    if (shouldStart) {
        tracker.reported = true
        tracker.removeObserver()
    } else {
        // Retries after 500ms by repeating the pre-draw check.
        tracker.pendingJob = ViewAttachHelper.scope.launch {
            delay(500L)
            tracker.pendingJob = null
            tracker.onPreDraw()
        }
    }
}

/** [checkViewVisibility] as the block a coroutine launch takes, for VisibilityTracker. */
fun checkViewVisibilityBlock(tracker: VisibilityTracker): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { checkViewVisibility(tracker) }
