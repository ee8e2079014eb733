/*
 * A RecyclerView adapter serving four kinds of list, chosen by type. Every override switches on
 * type and casts source to match, so a type and source that disagree throw ClassCastException.
 * Types 0 and 1 read item maps whose "type" key picks the row view. Type 2 builds reply rows wired
 * to MessageActionHandler and fills them from SystemMessage. Any other type hands out prebuilt
 * FrameLayouts and binds nothing.
 */
package app.comment.actions

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController
import com.lordetor.qlb.pages.Message.MessageController
import app.dongtai2.PostCardView
import app.dongtai2.DongtaiPostItemView
import app.message.ReplyItemView
import app.message.MessageActionHandler
import app.message.SystemMessage

/**
 * type picks the source: 0 is CysaLorListViewController, 1 is DongtaiListViewController, 2 is
 * MessageController, and any other value is a List of FrameLayout.
 */
class ListPageAdapter(
    private val type: Int,
    private val source: Any,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return when (type) {
            // Counts read the live lists, so the adapter must be notified after those lists
            // change.
            0 -> (source as CysaLorListViewController).items.size
            1 -> (source as DongtaiListViewController).dongtaiList.size
            2 -> (source as MessageController).messages.size
            else -> (source as List<*>).size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (type) {
            0 -> {
                val controller = source as CysaLorListViewController
                (controller.items[position] as Map<*, *>)["type"] as? Int ?: 2
            }
            1 -> {
                val controller = source as DongtaiListViewController
                controller.dongtaiList[position]["type"] as? Int ?: 2
            }
            // Message rows all share the single default view type 0.
            2 -> super.getItemViewType(position)
            // Each frame in the list is its own view type
            else -> position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            // Here any view type other than 1 or 2 gets a bare View, which onBindViewHolder leaves
            // unbound.
            0 -> CommentViewHolder(
                when (viewType) {
                    1 -> PostCardView(parent.context)
                    2 -> DongtaiPostItemView(parent.context)
                    else -> View(parent.context)
                }
            )
            // Unlike type 0, every view type except 1 falls through to DongtaiPostItemView.
            1 -> CommentViewHolder(
                when (viewType) {
                    1 -> PostCardView(parent.context)
                    else -> DongtaiPostItemView(parent.context)
                }
            )
            2 -> {
                val controller = source as MessageController
                val view = ReplyItemView(parent.context)
                // Listeners are attached once at creation, and the per-row message reaches the
                // view later through setHolder in onBindViewHolder.
                view.setOnLongPress(MessageActionHandler(controller, 4))
                view.setOnTap(MessageActionHandler(controller, 5))
                CommentViewHolder(view)
            }
            else -> CommentViewHolder((source as List<FrameLayout>)[viewType])
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val controller = source as CysaLorListViewController
                @Suppress("UNCHECKED_CAST")
                val data = controller.items[position] as Map<String, Any>
                val view = holder.itemView
                when (view) {
                    is PostCardView -> view.bind(data)
                    is DongtaiPostItemView -> view.bindPost(data)
                }
            }
            1 -> {
                val controller = source as DongtaiListViewController
                @Suppress("UNCHECKED_CAST")
                val data = controller.dongtaiList[position] as Map<String, Any>
                val view = holder.itemView
                when (view) {
                    is PostCardView -> view.bind(data)
                    is DongtaiPostItemView -> view.bindPost(data)
                }
            }
            2 -> {
                // The row is filled only when the holder really holds a ReplyItemView.
                if (holder.itemView is ReplyItemView) {
                    val controller = source as MessageController
                    val data = controller.messages[position] as SystemMessage
                    val view = holder.itemView as ReplyItemView
                    view.setHolder(data)
                    view.contentView.text = data.content
                    // Rows with empty content collapse the content view instead of leaving a blank
                    // line.
                    view.contentView.setVisibility(
                        if (data.content.isEmpty()) View.GONE else View.VISIBLE
                    )
                    view.metaView.text = data.time
                    // Every row but the last shows a divider; with 3 messages, rows 0 and 1 show
                    // it and row 2 hides it.
                    view.setDividerVisible(position < controller.messages.size - 1)
                }
            }
        }
    }

    private fun bindPlaceholder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
