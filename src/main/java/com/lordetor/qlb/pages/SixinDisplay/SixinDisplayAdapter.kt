/*
 * Adapts a list of MessageSixin items into SixinDisplayCell rows for a RecyclerView. Each cell
 * gets its callbacks once, when its holder is created. The callbacks forward the item the cell
 * reports to the optional lambdas. A row tap first hides the bottom action bar through a
 * MessageController taken from the context. updateData replaces the whole list.
 */
package com.lordetor.qlb.pages.SixinDisplay

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.Message.MessageController
import com.lordetor.qlb.pages.Message.MessageSixin
import com.lordetor.qlb.pages.Models.User

/**
 * 私信列表适配器
 */
class SixinDisplayAdapter(
    private var sixins: List<MessageSixin>,
    private val context: Context,
    private val onSixinTapped: ((MessageSixin) -> Unit)? = null,
    private val onUserProfileTapped: ((User) -> Unit)? = null,
    private val onCellLongPressed: ((MessageSixin) -> Unit)? = null
) : RecyclerView.Adapter<SixinDisplayAdapter.SixinViewHolder>() {
    
    /**
     * 更新数据
     */
    fun updateData(newSixins: List<MessageSixin>) {
        sixins = newSixins
        // Every row is rebound, with no diffing, so a large list pays a full refresh on each
        // update.
        notifyDataSetChanged()
    }
    
    /**
     * Either the adapter's context or the parent's context must implement MessageController;
     * otherwise creating the first row throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SixinViewHolder {
        // 尝试从多个来源获取 MessageController
        val messageController = context as? MessageController
            ?: (parent.context as? MessageController)
            ?: throw IllegalArgumentException("Context must be MessageController")
        
        // The cell is built with the adapter's context, even when the controller came from the
        // parent's context.
        val cell = SixinDisplayCell(context)
        val holder = SixinViewHolder(cell)
        
        // 设置回调，点击时隐藏底部操作栏
        cell.onSixinTapped = { sixin ->
            Log.d("SixinDisplayAdapter", "onSixinTapped 被调用, context: $context")
            messageController.hideBottomAction()
            onSixinTapped?.invoke(sixin)
        }
        // The item reaches these lambdas from the cell when it is tapped, rather than being
        // captured here, so recycled holders need no rewiring.
        cell.onUserProfileTapped = { peer ->
            onUserProfileTapped?.invoke(peer)
        }
        cell.onCellLongPressed = { sixin ->
            onCellLongPressed?.invoke(sixin)
        }
        
        return holder
    }
    
    override fun onBindViewHolder(holder: SixinViewHolder, position: Int) {
        // position comes from RecyclerView and stays below getItemCount, the current list size.
        val sixin = sixins[position]
        holder.bind(sixin)
    }
    
    override fun getItemCount(): Int = sixins.size
    
    class SixinViewHolder(private val cell: SixinDisplayCell) : RecyclerView.ViewHolder(cell) {
        fun bind(sixin: MessageSixin) {
            cell.configure(sixin)
        }
    }
}
