package bcp

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.bcp.BcpPhase
import app.bcp.LanvivikBcpSemiContent
import app.bcp.MessageClickListener3
import app.bcp.OneButtonDialogState
import app.bcp.OneCenteredEditStartItem
import app.data.AppUtils2
import app.campus.MessageType
import app.campus.AppUtils
import com.lordetor.qlb.pages.Bcp.Bcp0Controller
import com.lordetor.qlb.pages.Bcp.BcptalkController
import app.json.JsonObject

/*
 * The small actions of the Bcp tab (Bcp0Controller). Each class is built with the screen and an
 * id that picks what it does.
 */

/** Posted work of the Bcp tab: 0 deadline reached, 1 slate shown, 2 deferred refresh, 7 list changed. */
class ControllerRunnable(private val controller: Bcp0Controller, private val id: Int) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                controller.pruneExpired()
                controller.refreshList()
                controller.scheduleDeadlineTimer()
            }
            1 -> controller.trackCardVisibility()
            2 -> controller.flushDeferredRefresh()
            else -> controller.refreshList(true)
        }
    }
}

/** 4 shows the verify help, 7 reloads the page, 8 shows the "want to talk" introduction. */
class ControllerAction(private val controller: Bcp0Controller, private val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            7 -> controller.reload()
            else -> {
                val text = if (id == 4) controller.verifyInfo else controller.wantToTalkInfo
                if (!text.isNullOrEmpty()) {
                    AlertDialog.Builder(controller).setMessage(text).setPositiveButton("知道了", null).show()
                }
            }
        }
    }
}

/**
 * 0: the auto-refresh time of a task (epoch seconds) or null; 1-4: keep the title and subtitle
 * views of the two entry cards; 5: whether a task id left the join list.
 */
class ControllerFunction(private val controller: Bcp0Controller, private val id: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (id) {
            0 -> Bcp0Controller.parseEpochSeconds((arg as Map<*, *>)["refresh_at"])
            1 -> { controller.writeTopicTitleView = arg as TextView; Unit }
            2 -> { controller.writeTopicLimitView = arg as TextView; Unit }
            3 -> { controller.poolStatusView = arg as TextView; Unit }
            4 -> { controller.poolDetailView = arg as TextView; Unit }
            else -> !controller.joinList.containsKey(arg as Int)
        }
    }
}

/** 0 the creation flow header, 1 the verify card: both open their entry screen. */
class ControllerClickListener(private val controller: Bcp0Controller, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        controller.openEntry(if (id == 0) BcpPhase.WRITE_TOPIC else BcpPhase.VERIFY_SEMI_PRODUCT)
    }
}

/** 0 releases a finished entry request (arg is its id); 1 shows arg as a toast. */
class MessageRunnable(private val controller: Bcp0Controller, private val arg: String, private val id: Int) : Runnable {
    override fun run() {
        if (id == 0) {
            controller.clearQualifyRequest(arg)
        } else {
            AppUtils.showToast(controller, arg, 1500L, MessageType.INFO)
        }
    }
}

/** The candidate card's buttons: 0 join, 1 observe, 2 not interested. */
class CardButtonAction(private val controller: Bcp0Controller, private val taskId: Int, private val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> controller.joinTask(taskId)
            1 -> observeTask(controller, taskId)
            else -> controller.declineTask(taskId)
        }
    }
}

/** Opens the talk room of a task as an observer. */
fun observeTask(controller: Bcp0Controller, taskId: Int) {
    if (!controller.canInteract()) {
        return
    }
    val task = controller.joinList[taskId] ?: return
    controller.cancelPendingEntry()
    val intent = Intent(controller, BcptalkController::class.java)
    intent.putExtra("task_id", taskId)
    intent.putExtra("observer_mode", true)
    (task["session_id"] as? String)?.let { intent.putExtra("observer_session_id", it) }
    AppUtils.getUserId(controller)?.let { intent.putExtra("observer_account_id", it) }
    controller.startActivity(intent)
}

/** The joined card's buttons: 0 enter the room, 1 quit, 2 the secondary link (quit). */
class CardClickListener(private val controller: Bcp0Controller, private val taskId: Int, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> controller.requestEnterTalk(taskId, null, null, null)
            else -> controller.quitTask(taskId)
        }
    }
}

/** The single button of a started or waiting card. */
class CardActionClickListener(
    private val controller: Bcp0Controller,
    private val action: CardAction,
    private val card: BcpCard,
    private val taskId: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            is EnterAction -> controller.requestEnterTalk(taskId, null, null, null)
            is WaitingAction, is StartedAction -> {
                // A joined task in the edit or gx stage asks for the editor (edit or select button).
                val sheet = AppUtils2.resolveSheetPresentation(controller.joinList[taskId] ?: emptyMap<String, Any?>()).second as LanvivikBcpSemiContent
                if (sheet.buttonLayout is OneCenteredEditStartItem || sheet.buttonLayout is OneButtonDialogState) {
                    MessageClickListener3(controller, sheet.buttonLayout, sheet, controller.pendingTaskIds().indexOf(taskId)).onClick(v)
                } else {
                    AppUtils.showToast(controller, card.subtitle.ifEmpty { if (action is WaitingAction) action.text else (action as StartedAction).text }, 1500L, MessageType.INFO)
                }
            }
            else -> Unit
        }
    }
}

/** Answer to a join request (kind 1: can_enter may take the user straight into the talk). */
class JoinResultCallback(
    private val controller: Bcp0Controller,
    private val taskId: Int,
    private val talkStarted: Boolean,
) : (Result<JsonObject>) -> Unit {
    override fun invoke(result: Result<JsonObject>) {
        controller.runOnUiThread { controller.onMembershipResult(result, taskId, 1, talkStarted) }
    }
}

/**
 * Answer to a quit (kind 0: its message is shown and the page reloads) or a decline (kind 2) of a
 * task; both end the membership change that the request started.
 */
class MembershipResultCallback(
    private val controller: Bcp0Controller,
    private val taskId: Int,
    private val kind: Int,
) : (Result<JsonObject>) -> Unit {
    override fun invoke(result: Result<JsonObject>) {
        controller.runOnUiThread { controller.onMembershipResult(result, taskId, kind, false) }
    }
}

/**
 * Answer to the pool status request of one load: entry_copy's "available" and "empty" texts are
 * kept for the user and the pending count picks which one the card shows. The answer of an older
 * load is dropped.
 */
class PoolStatusCallback(private val controller: Bcp0Controller, private val generation: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        val json = (result as? Result<*>)?.getOrNull() as? JsonObject ?: return Unit
        controller.runOnUiThread {
            if (generation != controller.loadGeneration) return@runOnUiThread
            val copy = json.optJsonObject("entry_copy")
            val userId = AppUtils.getUserId(controller)
            if (copy != null && userId != null) {
                synchronized(PoolStatusStore) {
                    PoolStatusStore.cache[userId] = PoolStatusStore.PoolStatus(
                        copy.optString("available", "").trim(), copy.optString("empty", "").trim()
                    )
                }
            }
            controller.poolStatusMode = json.optInt(0, "count").coerceAtLeast(0)
            controller.bindPoolStatus()
        }
        return Unit
    }
}

/** Answer to a counts refresh; replies of an older generation are dropped. */
class RefreshCountsCallback(
    private val controller: Bcp0Controller,
    private val generation: Int,
    private val actionable: Boolean,
    private val forceRebuild: Boolean,
    private val previous: List<Int>,
    private val invite: JsonObject?,
    private val candidate: app.bcp.WaitingDiscussionStart?,
) : (Result<JsonObject>) -> Unit {
    override fun invoke(result: Result<JsonObject>) {
        controller.runOnUiThread {
            val json = result.getOrNull()
            if (json != null && generation == controller.requestGeneration) {
                controller.applyListResponse(json)
                if (forceRebuild || actionable != controller.hasActionableCard()) {
                    controller.rebuildCards()
                } else {
                    controller.refreshCards(previous)
                }
                controller.updateCreationHeader()
                controller.updateVerifyCard()
                controller.confirmInvite(invite, null)
                controller.autoEnterIfReady(candidate)
            }
            controller.onRefreshFinished()
        }
    }
}

/** Socket state: a reconnect while the page is shown refreshes the counts. */
class BcpStateListener(private val controller: Bcp0Controller, @Suppress("UNUSED_PARAMETER") id: Int) : (Boolean) -> Unit {
    override fun invoke(connected: Boolean) {
        if (connected && controller.pageActive) {
            controller.refreshCounts(false)
        }
    }
}

/** Auto-refresh times (epoch seconds) already acted on; a time is pending until it has fired. */
class BcpListAutoRefreshTimerStore {
    private val fired = HashSet<Double>()

    fun isPending(deadline: Double): Boolean = !fired.contains(deadline)

    fun markFired(deadline: Double) {
        fired.add(deadline)
    }
}

/** Topic pool status texts per user, shown on the pool entry card. */
object PoolStatusStore {
    class PoolStatus(val activeText: String, val idleText: String)

    @JvmField
    val cache = HashMap<String, PoolStatus>()

    /** Asks for the pool status; the answer goes to callback (an ApiClient callback). */
    @JvmStatic
    fun load(context: android.content.Context, callback: (Any?) -> Any?) {
        app.campus.ApiClient.requestDefaults(
            "https://app-server.example/topicpool/pendingcount",
            mapOf("selection_mode" to "interest_only"), null, context, null, callback, 20
        )
    }
}
