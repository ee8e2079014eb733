package app.bcp

import app.coroutine.asSuspendBlock
import androidx.lifecycle.Lifecycle
import com.lordetor.qlb.pages.Bcp.BcpMessage
import com.lordetor.qlb.pages.Bcp.BcptalkController
import kotlinx.coroutines.coroutineScope

/**
 * Runs the batch in a child scope, then refreshes the talk list while the screen is at least started.
 */
internal suspend fun refreshTalk(controller: BcptalkController, items: List<*>, extra: Any?) {
    // coroutineScope waits for the batch and all of its children. If the batch throws, the refresh
    // below is skipped.
    coroutineScope(UriBatchCoroutine(controller, null, items, extra as List<BcpMessage>).asSuspendBlock<Any?>())
    // A result of 0 or above means STARTED or RESUMED, so a stopped or destroyed screen is not
    // refreshed.
    if (controller.lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
        controller.refreshTalkList()
    }
}
