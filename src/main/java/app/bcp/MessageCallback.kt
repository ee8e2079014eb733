package app.bcp

import app.campus.AppUtils
import app.campus.MessageType

/**
 * Callbacks of the topic panel. Kind 0 listens to the topic list: a long press offers to recall
 * that topic. Kind 1 receives the /bcp/getusertopics answer ("list" of topics with id, title,
 * time and votenum, and the daily quota) and shows the topics.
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
            val list = json.optJSONArray("list")
            if (list != null) {
                panel.topics.clear()
                for (item in list.a) {
                    val topic = item as? app.json.JsonObject ?: continue
                    val id = topic.optString("id", "")
                    if (id.isEmpty()) continue
                    val time = topic.optLong("time", 0L)
                    panel.topics.add(
                        TalkMessage(
                            id,
                            topic.optString("title", topic.optString("msg", "")),
                            if (time > 0) java.util.Date(time * 1000) else null,
                            topic.optInt("votenum", 0)
                        )
                    )
                }
                panel.adapter.notifyDataSetChanged()
                panel.setEmptyState(panel.topics.isNotEmpty())
            }
            panel.bindTopicData(json, false)
            panel.showTopicArea()
        }
    }
}
