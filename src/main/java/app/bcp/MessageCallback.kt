package app.bcp

import app.campus.AppUtils
import app.campus.MessageType

/**
 * Callbacks of the topic panel. Kind 0 listens to the topic list: a long press offers to recall
 * that topic. Kind 1 receives the /bcp/getusertopics answer and shows the topics.
 */
class MessageCallback(private val panel: TopicPanel, private val kind: Int) : (Result<Any?>) -> Unit {

    fun onItemLongClick(message: TalkMessage) {
        panel.pendingContent = message.messageId
        panel.showRecallAction()
    }

    override fun invoke(result: Result<Any?>) {
        if (kind != 1) {
            return
        }
        panel.host.runOnUiThread {
            val json = result.getOrNull() as? app.json.JsonObject
            if (json == null) {
                AppUtils.showToast(panel.host, "话题加载失败，请稍后重试", 1500L, MessageType.INFO)
                return@runOnUiThread
            }
            panel.bindTopicData(json, false)
            panel.showTopicArea()
        }
    }
}
