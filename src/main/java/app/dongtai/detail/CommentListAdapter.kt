/*
 * Turns a post and its comments into RecyclerView rows. Row 0 shows the post. Each top-level
 * comment (parentId null or "0") follows, and after it come the comments whose parentId is its id.
 * getItemCount, getItemViewType and onBindViewHolder each rescan comments and walk that same
 * order, so a row's type and the comment bound to it match only while the three walks agree.
 * onCreateViewHolder maps types 0 to 3 to the post, prompt, top-level and reply views, and binding
 * attaches tap handlers that route back through this adapter.
 */
package app.dongtai.detail

import app.lifecycle.ActionDispatcher
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comment.CommentPromptView
import app.comment.CommentView
import app.comment.ReplyCommentView
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import com.lordetor.qlb.pages.Models.Comment
import app.post.detail.PostDetailView

class CommentListAdapter(
    @JvmField val callbacks: DongtaiDetailEventHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Post fields bound as a whole to the row-0 view; direct assignment has no setter and does not
     * notify the list, unlike updateData.
     */
    var postDetail: Map<String, Any> = emptyMap()
    /**
     * Flat list of top-level comments and replies together; rows come from filtering it, keeping
     * list order among top-level comments and among each one's replies.
     */
    var comments: List<Comment> = emptyList()
    /**
     * Set from outside and only read back through getCommentInput; the adapter itself never binds
     * it.
     */
    @JvmField var commentInput: CommentInputView? = null

    /**
     * One row for the post, then each top-level comment followed by its direct replies. Example: A
     * (top), B replying to A, C (top) gives 1 + 2 + 1 = 4 rows. With no top-level comments, the
     * post row is followed by the empty-comment row.
     */
    override fun getItemCount(): Int {
        var count = 1 // post detail
        // Add parent comments and their replies
        val parentComments = comments.filter { it.parentId == null || it.parentId == "0" }
        count += parentComments.size
        // Add replies for each parent comment
        parentComments.forEach { parent ->
            count += comments.count { it.parentId == parent.id }
        }
        // The empty case gives the post row plus the prompt row, even if comments holds replies
        // whose parents are absent.
        if (parentComments.isEmpty()) return 2
        return count
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return 0 // post detail
        
        // Walks rows in the order getItemCount counts them. Example: A, B replying to A, then C
        // gives types 2, 3, 2 for positions 1 to 3.
        var currentIndex = 1
        val parentComments = comments.filter { it.parentId == null || it.parentId == "0" }
        
        parentComments.forEach { parent ->
            if (position == currentIndex) return 2
            currentIndex++
            
            val replies = comments.filter { it.parentId == parent.id }
            replies.forEach { _ ->
                if (position == currentIndex) return 3
                currentIndex++
            }
        }
        // With no top-level comments, any position past 0 (in practice only 1) is the prompt row.
        if (parentComments.isEmpty()) return 1
        // Positions beyond the walk fall back to the post type.
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Top-level comments (type 2) get ReplyCommentView and replies (type 3) get CommentView.
        // Both get full-width, wrap-height layout params; the post and prompt views do not.
        val view = when (viewType) {
            0 -> PostDetailView(parent.context)
            1 -> CommentPromptView(parent.context)
            2 -> ReplyCommentView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
            3 -> CommentView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
        // A bare holder is enough because binding dispatches on the itemView's class rather than
        // on the holder type.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView

        // Each comment branch recomputes which comment sits at this position, using the same walk
        // as getItemViewType.
        when (view) {
            is PostDetailView -> {
                view.bindPostDetail(postDetail)
            }

            is CommentPromptView -> {
                // A new dispatcher is attached on every bind, replacing the one set on the
                // recycled view.
                view.onTapLabel = ActionDispatcher(16, this)
            }

            is ReplyCommentView -> {
                var currentIndex = 1
                val parentComments = comments.asSequence()
                    .filter { it.parentId == null || it.parentId == "0" }
                    .toList()
                for (parent in parentComments) {
                    if (position == currentIndex) {
                        view.bindComment(parent)
                        // Codes 0 to 2 mark top-level actions, apart from the reply codes 3 to 5
                        // used below, all routed through this adapter.
                        view.onCommentTapped = CommentActionHandler(this, 0)
                        view.onLikeTapped = CommentActionHandler(this, 1)
                        view.onLongPress = CommentActionHandler(this, 2)
                        view.onUserTapped = CellProfileOpener(view, 0)
                        return
                    }
                    currentIndex++

                    val replies = comments.asSequence()
                        .filter { it.parentId == parent.id }
                        .toList()
                    // Adding the reply count moves currentIndex to the next top-level row without
                    // visiting each reply.
                    currentIndex += replies.size
                }
            }

            is CommentView -> {
                var currentIndex = 1
                val parentComments = comments.asSequence()
                    .filter { it.parentId == null || it.parentId == "0" }
                    .toList()

                for (parent in parentComments) {
                    // Steps past the parent's own row so its first reply is one after it. Example:
                    // with A and B replying to A, A is row 1 and B matches at row 2.
                    currentIndex++
                    val replies = comments.asSequence()
                        .filter { it.parentId == parent.id }
                        .toList()
                    for (reply in replies) {
                        if (position == currentIndex) {
                            // Each bind builds a fresh id map over all comments; with duplicate
                            // ids, the last one in the list wins.
                            view.bind(reply, comments.associateBy { it.id })
                            view.onCommentTapped = CommentActionHandler(this, 3)
                            view.onLikeTapped = CommentActionHandler(this, 4)
                            view.onLongPress = CommentActionHandler(this, 5)
                            view.onUserTapped = CellProfileOpener(view, 1)
                            return
                        }
                        currentIndex++
                    }
                }
            }
        }
    }

    fun updateData(newPostDetail: Map<String, Any>, newComments: List<Comment>) {
        postDetail = newPostDetail
        comments = newComments
        // A full refresh, because any change can shift every row's position and type.
        notifyDataSetChanged()
    }

    /** The Java callers' names: c is getItemViewType, a is getItemCount, setData is updateData. */
    fun c(position: Int): Int = getItemViewType(position)

    fun a(): Int = itemCount

    /**
     * The casts are unchecked and the list is not inspected, so an element that is not a Comment
     * fails only when it is read.
     */
    @Suppress("UNCHECKED_CAST")
    fun setData(newPostDetail: Map<*, *>, newComments: ArrayList<*>) =
        updateData(newPostDetail as Map<String, Any>, newComments as List<Comment>)

    fun getCommentInput(): CommentInputView? = commentInput
}
