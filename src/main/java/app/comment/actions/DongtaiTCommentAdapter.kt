/*
 * Lays out a post's detail row and its comment thread in a RecyclerView from one flat list of
 * Comment objects. Roots are the comments whose parentId is null or "0", and after each root come,
 * in list order, the comments whose parentId equals that root's id. The row count, the view type
 * for each position and the binding are each recomputed by rescanning comments. All three stay
 * consistent only while setData does not replace the list between those calls. Gestures on comment
 * rows go to CommentActionHandler2 objects that hold this adapter and an index for the row kind
 * and gesture.
 */
package app.comment.actions

import app.lifecycle.ActionDispatcher
import android.view.ViewGroup
import app.comment.CommentPromptView
import app.comment.CommentView
import app.comment.ReplyCommentView
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.push.ReplyClickListener
import app.comments.PostDetailView
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.Models.Comment
class DongtaiTCommentAdapter(
    @JvmField val controller: CourseDetailEventHandler,
    @JvmField val delegate: ReplyClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Handed unchanged to the PostDetailView at position 0, and its values may be null.
     */
    var postDetail: Map<String, Any?> = emptyMap()
    var comments: List<Comment> = emptyList()
    @JvmField var commentInputView: CommentInputView? = null


    /**
     * Adds one detail row, the roots and each root's direct replies. With roots P and Q and
     * replies R1 and R2 to P, the count is 1 + 2 + 2 = 5. A reply to a reply, or to an id that is
     * not present, gets no row.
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
     * Mirrors the walk in getItemCount. In that example, position 1 is P (type 2), positions 2 and
     * 3 are R1 and R2 (type 3), and position 4 is Q (type 2).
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
                // Only positions beyond the last row reach this fallback.
                0
            }
        }
    }


    /**
     * Type 2 builds the root-row view and type 3 the reply-row view, and both are given
     * full-width, wrap-content layout params so they size inside the list.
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
        return ContentViewHolder(view)

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder is a ContentViewHolder, so the cast succeeds for them.
        when (val view = (holder as ContentViewHolder).itemView) {
            is PostDetailView -> {
                view.bindPostDetail(postDetail)
            }

            is CommentPromptView -> {
                view.onTapLabel = ActionDispatcher(11, this)
            }

            is ReplyCommentView -> {
                // Uses the same root test as getItemCount, so positions line up with the rows
                // counted there.
                val parentComments =
                    comments.filter { x -> (x.parentId == null || x.parentId == "0") }
                var currentPosition = 1

                // currentPosition holds the row of the root being checked. Passing P adds 1 + 2,
                // which lands Q on position 4.
                for (parentComment in parentComments) {
                    if (position == currentPosition) {
                        view.bindComment(parentComment)
                        // Indices 0 to 3 tag gestures on root rows, and 4 to 7 tag the same
                        // gestures on reply rows in the same order.
                        view.onCommentTapped = CommentActionHandler2(this, 0)
                        view.onLikeTapped = CommentActionHandler2(this, 1)
                        view.onUserTapped = CommentActionHandler2(this, 2)
                        view.onLongPress = CommentActionHandler2(this, 3)
                        return
                    }
                    currentPosition++
                    currentPosition += comments.filter { x -> x.parentId == parentComment.id }.size
                }
            }
            is CommentView -> {
                val parentComments =
                    comments.filter { x -> (x.parentId == null || x.parentId == "0") }
                var currentPosition = 1

                for (parentComment in parentComments) {
                    // Skips the root's own row before its replies are compared with position.
                    currentPosition++

                    val replies = comments.filter { x -> x.parentId == parentComment.id }
                    for (reply in replies) {
                        if (position == currentPosition) {
                            // Passes an id-to-comment map of the full list. If ids repeat,
                            // associateBy keeps the last comment with that id.
                            view.bind(reply, comments.associateBy { it.id })
                            view.onCommentTapped =
                                CommentActionHandler2(this, 4)
                            view.onLikeTapped = CommentActionHandler2(this, 5)
                            view.onUserTapped = CommentActionHandler2(this, 6)
                            view.onLongPress = CommentActionHandler2(this, 7)
                            return
                        }
                        currentPosition++
                    }
                }
            }
        }
    }

    /**
     * Assigns both fields before calling notifyDataSetChanged(). The given list is kept as-is, so its order decides
     * row order.
     */
    fun setData(newPostDetail: Map<String, Any?>, newComments: List<Comment>) {
        this.postDetail = newPostDetail
        this.comments = newComments
        // Rebinds every row, because adding or removing one comment can shift every later
        // position.
        notifyDataSetChanged()
    }
}
