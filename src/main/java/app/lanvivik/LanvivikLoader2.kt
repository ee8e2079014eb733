package app.lanvivik

import app.bcp.ActionTask2
import app.campus.TimingTrace
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resets the controller's paging state, loads the data on the IO dispatcher and continues
 * on the main thread; any failure is reported through [ActionTask2] on the UI thread.
 */
class LanvivikLoader2(
    private val controller: LanvivikViewController,
    private val topicId: app.json.JsonObject,
    private val session: TimingTrace,
    private val scope: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(launchScope: CoroutineScope) {
    // Paging state is reset before any load starts, so a failure in either step still leaves it
    // cleared.
    try {
        controller.mentionMap.clear()
        controller.cachedCovers.clear()
        controller.cachedPageCount = 1001
        controller.commentTargetIndex = 0

        val jsonObject = app.json.JsonObject(topicId.toString())

        // Step 1: prefetch on IO thread
        val pullResult = withContext(Dispatchers.IO) {
            // The prefetch result is handed to the main-thread step only after this IO block
            // returns.
            LanvivikPageLoader(jsonObject, controller, null).invokeSuspend(Unit) as LanvivikPageState
        }

        // Step 2: continue on the main thread
        val jsonObject2 = app.json.JsonObject(topicId.toString())
        withContext(Dispatchers.Main) {
            LanvivikFetchCoroutine(pullResult, controller, jsonObject2, session, scope, null).invokeSuspend(Unit)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Other exceptions from the reset and from both steps end up here.
        controller.runOnUiThread(ActionTask2(controller, session, e, scope, 9))
    }
}
}
