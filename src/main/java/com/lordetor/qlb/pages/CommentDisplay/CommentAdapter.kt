/*
 * Feeds a RecyclerView from a flat, already ordered comment list that it shares by reference with
 * its owning view, and picks a main-comment, reply or empty-placeholder row for each position. The
 * owner changes that list and then calls the matching notify method, while this adapter only reads
 * it. Reply rows also receive the shared map from comment id to comment.
 */
package com.lordetor.qlb.pages.CommentDisplay

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.Models.Comment
import com.lordetor.qlb.pages.Models.User

// MARK: - Comment Adapter
class CommentAdapter(
    private val comments: MutableList<Comment>,
    private val commentsDict: MutableMap<String, Comment>,
    private val onLikeTapped: ((Comment) -> Unit)? = null,
    private val onCommentTapped: ((Comment) -> Unit)? = null,
    private val onLongPress: ((Comment) -> Unit)? = null,
    private val onUserTapped: ((User) -> Unit)? = null,
    private val delegate: CommentDisplayViewDelegate? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the row kinds that getItemViewType returns and onCreateViewHolder switches on, and
     * they only need to be distinct.
     */
    companion object {
        private const val VIEW_TYPE_MAIN_COMMENT = 1
        private const val VIEW_TYPE_REPLY_COMMENT = 2
        private const val VIEW_TYPE_EMPTY_COMMENT = 3
    }

    /**
     * An empty list still yields one row, the placeholder, so the list never renders blank; for
     * example, 0 comments gives a count of 1 and 5 comments gives 5.
     */
    override fun getItemCount(): Int = if (comments.isEmpty()) 1 else comments.size

    override fun getItemViewType(position: Int): Int {
        // This is checked before indexing, because position 0 of an empty list is the placeholder
        // row and comments[0] would throw.
        if (comments.isEmpty()) return VIEW_TYPE_EMPTY_COMMENT
        val comment = comments[position]
        return if (comment.isMainComment) VIEW_TYPE_MAIN_COMMENT else VIEW_TYPE_REPLY_COMMENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_MAIN_COMMENT -> {
                val cell = MainCommentDisplayCell(parent.context)
                MainCommentViewHolder(cell)
            }
            VIEW_TYPE_REPLY_COMMENT -> {
                val cell = ReplyCommentDisplayCell(parent.context)
                ReplyCommentViewHolder(cell)
            }
            VIEW_TYPE_EMPTY_COMMENT -> {
                val cell = EmptyCommentTableViewCell(parent.context)
                EmptyCommentViewHolder(cell)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder class built in onCreateViewHolder, which matches the view type
        // for this position.
        when (holder) {
            is MainCommentViewHolder -> holder.bind(comments[position])
            is ReplyCommentViewHolder -> holder.bind(comments[position])
            is EmptyCommentViewHolder -> holder.bind(delegate)
        }
    }

    inner class MainCommentViewHolder(private val cell: MainCommentDisplayCell) : RecyclerView.ViewHolder(cell) {
        fun bind(comment: Comment) {
            cell.configure(comment)
        }
    }

    inner class ReplyCommentViewHolder(private val cell: ReplyCommentDisplayCell) : RecyclerView.ViewHolder(cell) {
        fun bind(comment: Comment) {
            cell.configure(comment, commentsDict)
        }
    }

    inner class EmptyCommentViewHolder(private val cell: EmptyCommentTableViewCell) : RecyclerView.ViewHolder(cell) {
        fun bind(delegate: CommentDisplayViewDelegate?) {
            // The tap handler is reassigned on every bind, so a recycled placeholder cell always
            // calls the delegate passed to its latest bind.
            cell.onTapLabel = {
                delegate?.commentDisplayViewDidTapEmptyCommentCell(CommentDisplayView(cell.context))
            }
        }
    }
}
