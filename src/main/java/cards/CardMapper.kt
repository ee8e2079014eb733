package cards

import bcp.BcpCard
import bcp.CandidateActions
import bcp.CardAction
import bcp.EnterAction
import bcp.JoinedActions
import bcp.NoAction
import bcp.StartedAction
import bcp.WaitingAction

/**
 * Builds a Bcp card from one task of the join list. Texts come from the task's card_display map
 * when the server sends them, else from the task's pubstat and joinstatus.
 */
object CardMapper {
    @JvmStatic
    fun fromTask(task: Map<String, Any?>): Pair<String, BcpCard> {
        val display = task["card_display"] as? Map<*, *>
        fun text(key: String): String? = (display?.get(key) as? String)?.takeIf { it.isNotEmpty() }
        val pubstat = task["pubstat"]?.toString() ?: ""
        val joined = task["joinstatus"]?.toString() == "joined"
        val members = (task["joinnum"] as? Number)?.toInt() ?: task["joinnum"]?.toString()?.toIntOrNull() ?: 0
        val capacity = (task["maximalusers"] as? Number)?.toInt() ?: task["maximalusers"]?.toString()?.toIntOrNull() ?: 0
        val secondary = text("secondary_text")
        val action: CardAction = when {
            pubstat == "talkstarted" && joined -> EnterAction(text("enter_text") ?: "进入讨论", secondary != null)
            pubstat == "underdistribution" && joined -> JoinedActions(text("enter_text") ?: "进入房间", text("quit_text") ?: "退出")
            (pubstat == "underdistribution" || pubstat == "talkstarted") && !joined -> CandidateActions(
                if (capacity > members) text("join_text") ?: "加入" else null,
                text("observe_text") ?: "围观",
                text("decline_text") ?: "不感兴趣"
            )
            (pubstat == "editstarted" || pubstat == "editjustbegin") && joined -> WaitingAction(text("edit_text") ?: "编辑总结")
            pubstat == "gxstarted" -> StartedAction(text("action_text") ?: "协作中")
            pubstat.isEmpty() -> NoAction
            else -> WaitingAction(text("action_text") ?: "等待开始")
        }
        val canObserve = when (val v = display?.get("can_observe") ?: task["can_observe"]) {
            null -> true
            is Boolean -> v
            is Number -> v.toInt() == 1
            else -> v.toString() == "1"
        }
        val card = BcpCard(
            title = text("title") ?: task["title"]?.toString() ?: "",
            subtitle = text("subtitle") ?: task["info"]?.toString() ?: "",
            badge = text("badge"),
            action = action,
            secondaryText = secondary,
            canObserve = canObserve,
            stateKey = "$members|$pubstat",
        )
        return pubstat to card
    }
}
