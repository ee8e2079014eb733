/*
 * Flattens a post and its comment thread into one RecyclerView list. Row 0 is the post, then each
 * top-level comment (parentId null or "0") is followed by its direct replies. When there are no
 * top-level comments, one empty-state row follows instead. getItemCount, getItemViewType and
 * onBindViewHolder each redo the same walk over the comment list to map a position to a row, so
 * all three must keep one ordering. updateData replaces both sources and rebinds everything.
 */
package app.comments

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.CommentDisplay.EmptyCommentTableViewCell
import com.lordetor.qlb.pages.CommentDisplay.MainCommentDisplayCell
import com.lordetor.qlb.pages.CommentDisplay.ReplyCommentDisplayCell
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.dongtai.detail.CellProfileOpener
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiTCell
import com.lordetor.qlb.pages.Models.Comment

class CommentAdapter(@JvmField val controller: DongtaiDetailHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var postDetail: Map<String, Any> = emptyMap()
    private var comments: List<Comment> = emptyList()
    /**
     * Stays null until set from outside; while null, tapping the empty-state row does nothing.
     */
    @JvmField var inputView: CommentInputView? = null

    /** The same input, for callers that read it through a getter. */
    fun getInputView(): CommentInputView? = inputView

    /**
     * View type codes are 0 for the post, 1 for the empty state, 2 for a top-level comment and 3
     * for a reply; any other code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = when (viewType) {
            0 -> DongtaiTCell(parent.context)
            1 -> EmptyCommentTableViewCell(parent.context)
            2 -> MainCommentDisplayCell(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            3 -> ReplyCommentDisplayCell(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
        return app.comment.actions.CommentViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val objectAdapter = holder.itemView

        when (objectAdapter) {
            is DongtaiTCell -> objectAdapter.configure(postDetail, "0")
            is EmptyCommentTableViewCell -> {
                // Focus is requested 100 ms after show() is called, not in the same step.
                objectAdapter.onTapLabel = {
                    inputView?.show()
                    inputView?.postDelayed({ inputView?.focusTextView() }, 100)
                }
            }

            is MainCommentDisplayCell -> {
                // Example: top-level A has two replies and top-level B has none. A sits at
                // position 1, its replies at 2–3, and B at 4. For position 4, the check on A
                // fails, realPosition steps to 2, then adds 2 to reach 4, so B matches.
                var realPosition = 1
                val parentComments =
                    comments.filter { it.parentId == null || it.parentId == "0" }

                for (comment in parentComments) {
                    if (position == realPosition) {
                        objectAdapter.configure(comment)

                        objectAdapter.onUserTapped = { CellProfileOpener(objectAdapter, 1).invoke(it) }
                        // Top-level rows pass codes 0–2 for tap, like and long press; reply rows
                        // pass 3–5.
                        objectAdapter.onCommentTapped = { CommentActionHandler(this, 0).invoke(it) }
                        objectAdapter.onLikeTapped = { CommentActionHandler(this, 1).invoke(it) }
                        objectAdapter.onLongPress = { CommentActionHandler(this, 2).invoke(it) }
                        break
                    }
                    realPosition++
                    val replies = comments.filter { it.parentId == comment.id }
                    realPosition += replies.size
                }
            }

            is ReplyCommentDisplayCell -> {
                // realPosition is moved past each parent row before that parent's replies are
                // compared.
                var realPosition = 1
                val parentComments =
                    comments.filter { it.parentId == null || it.parentId == "0" }


                for (comment in parentComments) {
                    realPosition++
                    val replies = comments.filter { it.parentId == comment.id }
                    for (reply in replies) {
                        if (position == realPosition) {
                            // The id map covers every comment; if ids repeat, associateBy keeps
                            // the last one.
                            objectAdapter.configure(reply, comments.associateBy { it.id })
                            objectAdapter.onUserTapped = { CellProfileOpener(objectAdapter, 1).invoke(it) }
                            objectAdapter.onCommentTapped = { CommentActionHandler(this, 3).invoke(it) }
                            objectAdapter.onLikeTapped = { CommentActionHandler(this, 4).invoke(it) }
                            objectAdapter.onLongPress = { CommentActionHandler(this, 5).invoke(it) }
                            // return rather than break, since break would leave only the inner
                            // loop.
                            return
                        }
                        realPosition++
                    }
                }
            }
        }
    }

    /**
     * Replies whose parent is itself a reply match no top-level comment, so they never get a
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return 0
        var realPosition = 1
        val parentComments = comments.filter { it.parentId == null || it.parentId == "0" }
        for (comment in parentComments) {
            if (position == realPosition) return 2
            realPosition++
            val replies = comments.filter { it.parentId == comment.id }
            for (reply in replies) {
                if (position == realPosition) return 3
                realPosition++
            }
        }
        // Reached with empty parentComments only for position 1, the empty-state row. Otherwise a
        // position past every comment row falls back to type 0.
        if (parentComments.isEmpty()) return 1
        return 0
    }

    override fun getItemCount(): Int {
        val parentComments = comments.filter { it.parentId == null || it.parentId == "0" }
        val replyCount = parentComments.sumOf { parent ->
            comments.count { it.parentId == parent.id }
        }
        // Example: 2 top-level comments and 3 direct replies give 6 rows. No top-level comments
        // gives 2 rows, the post and the empty state.
        return if (parentComments.isEmpty()) 2 else 1 + parentComments.size + replyCount
    }

    fun updateData(newPostDetail: Map<String, Any>, newComments: List<Comment>) {
        postDetail = newPostDetail
        comments = newComments
        // A full refresh, because any change can shift every derived position.
        notifyDataSetChanged()
    }
}
