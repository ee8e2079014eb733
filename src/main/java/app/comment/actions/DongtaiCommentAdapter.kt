/*
 * Feeds a RecyclerView with one post-detail row followed by a two-level comment thread built from
 * a flat comment list. A comment is a root when its parentId is null or "0", and each root is
 * followed, in list order, by the comments whose parentId equals that root's id. getItemCount,
 * getItemViewType and onBindViewHolder each rebuild this layout by scanning comments, so they
 * agree only while the list is unchanged between calls. setData swaps the list and triggers a full
 * rebind, and row gestures go to CommentEventHandler objects that hold this adapter and an index
 * for the row kind and gesture.
 */
package app.comment.actions

import app.lifecycle.ActionDispatcher
import android.view.ViewGroup
import app.comment.CommentPromptView
import app.comment.CommentView
import app.comment.ReplyCommentView
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import com.lordetor.qlb.pages.Models.Comment
import app.post.detail.PostDetailView
import androidx.recyclerview.widget.RecyclerView
class DongtaiCommentAdapter(
    @JvmField val controller: CourseDetailActionHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed whole to the detail row at position 0; no other row is built from it.
     */
    var postDetail: Map<String, Comment> = emptyMap()
    var comments: List<Comment> = emptyList()
    @JvmField var commentInputView: CommentInputView? = null


    /**
     * Counts one detail row, plus the roots, plus each root's direct replies. Example: root A, B
     * and C replying to A, and root D give 1 + 2 + 2 = 5. A comment replying to a reply, or to an
     * id that is not in the list, adds nothing. If two roots share an id, their replies are
     * counted once under each root.
     */
    override fun getItemCount(): Int {
        // +1 是为了 PostDetail
        return +1 +
                comments.filter { it.parentId == null || it.parentId == "0" }.size +
                comments.filter { it.parentId == null || it.parentId == "0" }.sumOf { parent ->
                    comments.count { it.parentId == parent.id }
                }
    }


    /**
     * Walks the same layout as getItemCount. For the A, B, C, D list, position 0 is type 0,
     * positions 1 and 4 give 2 (A and D), and positions 2 and 3 give 3 (B and C).
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            else -> {
                var currentPosition = 1
                for (parentComment in comments.filter { it.parentId == null || it.parentId == "0" }) {
                    if (position == currentPosition) return 2
                    currentPosition++

                    val replies = comments.filter { it.parentId == parentComment.id }
                    for (reply in replies) {
                        if (position == currentPosition) return 3
                        currentPosition++
                    }
                }
                // Reached only for a position past the last reply.
                0
            }
        }
    }


    /**
     * Root rows get a ReplyCommentView and reply rows get a CommentView, each full width with
     * wrap-content height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            0 -> PostDetailView(parent.context)
            1 -> CommentPromptView(parent.context)
            2 -> ReplyCommentView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            3 -> CommentView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
        return PostViewHolder(view)

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the created view's class, so the view type chosen for the position decides
        // which branch runs.
        when (val view = (holder as PostViewHolder).itemView) {
            is PostDetailView -> {
                view.bindPostDetail(postDetail)
            }

            is CommentPromptView -> {
                view.onTapLabel = ActionDispatcher(10, this)
            }

            is ReplyCommentView -> {
                val parentComments = comments.filter { x -> (x.parentId == null || x.parentId == "0") }
                var currentPosition = 1

                // Each root that does not match advances currentPosition by its own row plus its
                // reply count. In the example, D is matched at 1 + 3 = 4.
                for (parentComment in parentComments) {
                    if (position == currentPosition) {
                        view.bindComment(parentComment)
                        // Indices 0 to 3 tag gestures on root rows, while reply rows use 4 to 7,
                        // so the handler can tell the two row kinds apart.
                        view.onCommentTapped = CommentEventHandler(this, 0)
                        view.onLikeTapped = CommentEventHandler(this, 1)
                        view.onLongPress = CommentEventHandler(this, 2)
                        view.onUserTapped = CommentEventHandler(this, 3)
                        return
                    }
                    currentPosition++
                    currentPosition += comments.filter { x -> x.parentId == parentComment.id }.size
                }
            }
            is CommentView -> {
                val parentComments = comments.filter { x -> (x.parentId == null || x.parentId == "0") }
                var currentPosition = 1

                for (parentComment in parentComments) {
                    // Steps over the root's own row, so its first reply is matched at the root's
                    // position plus one.
                    currentPosition++

                    val replies = comments.filter { x -> x.parentId == parentComment.id }
                    for (reply in replies) {
                        if (position == currentPosition) {
                            // The id-to-comment map is built from the whole list, so the view can
                            // look up any comment by id. When ids repeat, associateBy keeps the
                            // last entry.
                            view.bind(reply, comments.associateBy { it.id })
                            view.onCommentTapped = CommentEventHandler(this, 4)
                            view.onLikeTapped = CommentEventHandler(this, 5)
                            view.onLongPress = CommentEventHandler(this, 6)
                            view.onUserTapped = CommentEventHandler(this, 7)
                            return
                        }
                        currentPosition++
                    }
                }
            }
        }
    }


    /**
     * Both fields are replaced before notifyDataSetChanged(). The list is neither copied nor sorted, so its order is
     * the display order.
     */
    fun setData(newPostDetail: Map<String, Comment>, newComments: List<Comment>) {
        this.postDetail = newPostDetail
        this.comments = newComments
        // Uses a full refresh because every row position is derived from the whole list.
        notifyDataSetChanged()
    }
}
