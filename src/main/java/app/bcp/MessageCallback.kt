package app.bcp

import app.pages.DispatchRunnable

/**
 * Callbacks of the topic panel. Kind 0 listens to the topic list: a long press offers to recall
 * that topic. Kind 1 receives the /bcp/getusertopics answer and hands it to DispatchRunnable kind 7
 * on the main thread, which shows the topics, the daily quota, the notice and the input's limit.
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
        panel.host.runOnUiThread(DispatchRunnable(result, 7, panel))
    }
}
