package S2

import com.lordetor.qlb.pages.Bcp.BcpeditController

/**
 * Callbacks of the Bcp edit page. 0 and 2 are the check boxes of the recover list and of the
 * message list (position, checked); 1 is the send button of the edit overlay (text, image key),
 * which writes the text and reference into the messages being edited.
 */
class ControllerClickListener(private val controller: BcpeditController, private val id: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (id) {
            0 -> {
                val position = first as Int
                if (position in controller.recoverCheckedStates.indices) {
                    controller.recoverCheckedStates[position] = second as Boolean
                    controller.recoverAdapter.notifyItemChanged(position)
                }
            }
            2 -> {
                val position = first as Int
                if (position in controller.checkedStates.indices) {
                    controller.checkedStates[position] = second as Boolean
                    controller.adapter.notifyItemChanged(position)
                    controller.saveCheckedStates()
                    controller.pushHistory()
                }
            }
            else -> {
                val text = (first as? String)?.trim() ?: ""
                for (messageId in controller.editingMessageIds) {
                    val message = controller.findMessage(messageId) ?: continue
                    message.text = text
                    BcpeditController.applyReference(message, controller.pendingReference)
                }
                controller.originalReference = controller.pendingReference
                controller.saveMessages()
                controller.pushHistory()
                controller.adapter.notifyDataSetChanged()
                controller.closeEditOverlay()
            }
        }
    }
}
