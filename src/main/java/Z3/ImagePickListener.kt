/*
 * Lets a row be dragged up or down, but not swiped, to reorder the controller's messages list.
 * Each step of the drag swaps neighbouring entries in messages and checkedStates and tells the
 * adapter. The save and the undo step happen once, when the dragged row is released.
 */
package Z3

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.Bcp.BcpeditController
import java.util.Collections

/** Drag to reorder the messages of the Bcp edit page; the checked flags move with them. */
class ImagePickListener(private val controller: BcpeditController) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    /**
     * Returning false stops a long press from starting a drag, so a drag has to be started
     * explicitly through the ItemTouchHelper.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        val messages = controller.messages
        // A position is -1 (NO_POSITION) while the adapter has pending changes, and such a step is
        // refused by returning false.
        if (from < 0 || to < 0 || from >= messages.size || to >= messages.size) {
            return false
        }
        Collections.swap(messages, from, to)
        // When checkedStates is shorter than messages, the flags are left in place rather than
        // risk an IndexOutOfBoundsException.
        if (from < controller.checkedStates.size && to < controller.checkedStates.size) {
            Collections.swap(controller.checkedStates, from, to)
        }
        controller.adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Saving here rather than in onMove turns a drag across three rows into one save and one
        // history entry instead of three.
        controller.saveMessages()
        controller.saveCheckedStates()
        controller.pushHistory()
    }
}
