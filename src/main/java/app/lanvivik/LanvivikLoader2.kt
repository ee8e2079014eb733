package app.lanvivik

import app.bcp.ActionTask2
import app.campus.TimingTrace
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resets the controller's paging state, loads the data on the IO dispatcher and continues
 * on the main thread; any failure is reported through [ActionTask2] on the UI thread.
 */
suspend fun LanvivikLoader2(
    controller: LanvivikViewController,
    topicId: app.json.JsonObject,
    session: TimingTrace,
    scope: kotlin.jvm.functions.Function1<Any?, Any?>
) {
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
            LanvivikPrefetchCoroutine(jsonObject, controller)
        }

        // Step 2: continue on the main thread
        val jsonObject2 = app.json.JsonObject(topicId.toString())
        withContext(Dispatchers.Main) {
            LanvivikFetchCoroutine(pullResult, controller, jsonObject2, session, scope)
        }
    } catch (e: Exception) {
        // Exceptions from the reset and from both steps end up here.
        controller.runOnUiThread(ActionTask2(controller, session, e, scope, 9))
    }
}
