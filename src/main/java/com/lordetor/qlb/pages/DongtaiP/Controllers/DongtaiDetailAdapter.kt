/*
 * Feeds a RecyclerView that shows one post followed by its comment thread, flattened into rows.
 * Row 0 is always the post. After it, each top-level comment (parentId null or "0") is followed by
 * the comments whose parentId equals its id. When there is no top-level comment, a single
 * empty-comment row follows the post instead. getItemCount, getItemViewType and onBindViewHolder
 * each redo this same walk over comments, so they must stay in step; taps on rows drive the shared
 * CommentInputView, and likes and long presses are passed outward.
 */
package com.lordetor.qlb.pages.DongtaiP.Controllers

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.CommentDisplay.EmptyCommentTableViewCell
import com.lordetor.qlb.pages.CommentDisplay.MainCommentDisplayCell
import com.lordetor.qlb.pages.CommentDisplay.ReplyCommentDisplayCell
import com.lordetor.qlb.pages.DongtaiP.Views.DongtaiCell
import com.lordetor.qlb.pages.Models.Comment
import com.lordetor.qlb.pages.User.ProfileViewController
import com.lordetor.qlb.pages.inputandsend.CommentInputView

/**
 * The optional longPressHandler receives the comment from a long press on any comment row; when it
 * is null, long presses do nothing.
 */
class DongtaiDetailAdapter(
    private val longPressHandler: ((Comment) -> Unit)? = null
) : RecyclerView.Adapter<DongtaiDetailAdapter.ViewHolder>() {

    /**
     * Set through setCommentInputView; until then every tap callback below does nothing, because
     * each call on it is null-safe.
     */
    private var commentInputView: CommentInputView? = null
    private var postDetail: Map<String, Any> = emptyMap()
    /**
     * Flat list of all comments; its order sets the order of top-level comments and of the replies
     * within each group.
     */
    private var comments: List<Comment> = emptyList()

    companion object {
        const val TYPE_DONGTAI = 0
        const val TYPE_EMPTY_COMMENT = 1
        const val TYPE_MAIN_COMMENT = 2
        const val TYPE_REPLY_COMMENT = 3
    }

    fun setCommentInputView(inputView: CommentInputView) {
        this.commentInputView = inputView
    }

    /**
     * Only the two comment cells get match-width, wrap-height layout params here; the post and
     * empty cells get none.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = when (viewType) {
            TYPE_DONGTAI -> {
                DongtaiCell(parent.context)
            }
            TYPE_EMPTY_COMMENT -> {
                EmptyCommentTableViewCell(parent.context)
            }
            TYPE_MAIN_COMMENT -> {
                MainCommentDisplayCell(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            TYPE_REPLY_COMMENT -> {
                ReplyCommentDisplayCell(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
        return ViewHolder(view as View)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val itemView = holder.itemView) {
            is DongtaiCell -> {
                // The post cell is refilled from postDetail on every bind, always with "0" as the
                // second argument.
                itemView.configure(postDetail, "0")
            }
            is EmptyCommentTableViewCell -> {
                // Tapping the empty-comment prompt opens the input, and focus is requested 100 ms
                // later via postDelayed, after show() has run.
                itemView.onTapLabel = {
                    commentInputView?.show()
                    commentInputView?.postDelayed({
                        commentInputView?.focusTextView()
                    }, 100)
                }
            }
            is MainCommentDisplayCell -> {
                // Redoes the row layout: starting at row 1, each top-level comment takes one row
                // plus one per direct reply, so the loop skips ahead until currentPosition
                // matches.
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
                var currentPosition = 1
                
                for (mainComment in mainComments) {
                    if (position == currentPosition) {
                        itemView.configure(mainComment)
                        // Clears the input, shows it, marks this comment as the reply target and
                        // uses its author's nickname as placeholder, then focuses after 100 ms.
                        itemView.onCommentTapped = { comment ->
                            commentInputView?.resetInputView()
                            commentInputView?.show()
                            commentInputView?.replyingComment = comment
                            commentInputView?.placeholder = comment.user.nickname
                            commentInputView?.postDelayed({
                                commentInputView?.focusTextView()
                            }, 100)
                        }
                        // A like reaches the controller only when the input view's context is a
                        // DongtaiDetailPViewController; otherwise the tap is dropped.
                        itemView.onLikeTapped = { comment ->
                            (commentInputView?.context as? DongtaiDetailPViewController)?.onCommentLiked(comment)
                        }
                        itemView.onLongPress = { comment ->
                            longPressHandler?.invoke(comment)
                        }
                        itemView.onUserTapped = { user ->
                            val intent = Intent(itemView.context, ProfileViewController::class.java)
                            intent.putExtra("uid", user.id)
                            itemView.context.startActivity(intent)
                        }
                        break
                    }
                    currentPosition++
                    
                    val subComments = comments.filter { it.parentId == mainComment.id }
                    // Skips the rows of this comment's direct replies; with A, reply B to A, then
                    // C, A is row 1, B is row 2 and C is row 3.
                    currentPosition += subComments.size
                }
            }
            is ReplyCommentDisplayCell -> {
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
                var currentPosition = 1
                
                for (mainComment in mainComments) {
                    // The main comment's own row is consumed before its replies are checked, since
                    // reply rows come right after it.
                    currentPosition++
                    
                    val subComments = comments.filter { it.parentId == mainComment.id }
                    for (subComment in subComments) {
                        if (position == currentPosition) {
                            // All comments keyed by id, so the reply cell can resolve other
                            // comments by id; this map is rebuilt on each reply bind.
                            val commentsDict = comments.associateBy { it.id }
                            itemView.configure(subComment, commentsDict)
                            itemView.onCommentTapped = { comment ->
                                commentInputView?.resetInputView()
                                commentInputView?.show()
                                commentInputView?.replyingComment = comment
                                commentInputView?.placeholder = comment.user.nickname
                                commentInputView?.postDelayed({
                                    commentInputView?.focusTextView()
                                }, 100)
                            }
                            itemView.onLikeTapped = { comment ->
                                (commentInputView?.context as? DongtaiDetailPViewController)?.onCommentLiked(comment)
                            }
                            itemView.onLongPress = { comment ->
                                longPressHandler?.invoke(comment)
                            }
                            itemView.onUserTapped = { user ->
                                val intent = Intent(itemView.context, ProfileViewController::class.java)
                                intent.putExtra("uid", user.id)
                                itemView.context.startActivity(intent)
                            }
                            return
                        }
                        currentPosition++
                    }
                }
            }
        }
    }

    /**
     * Only replies whose parent is a top-level comment get a row, and with no top-level comments
     * the count is 2: the post plus the empty-comment row.
     */
    override fun getItemCount(): Int {
        val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
        val totalSubComments = mainComments.sumOf { mainComment ->
            comments.count { it.parentId == mainComment.id }
        }
        // For example, A with replies B and D, plus C with no replies, gives 1 + 2 + 2 = 5.
        return if (mainComments.isEmpty()) 2 else 1 + mainComments.size + totalSubComments
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_DONGTAI
            else -> {
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
                var currentPosition = 1
                
                for (mainComment in mainComments) {
                    if (position == currentPosition) {
                        return TYPE_MAIN_COMMENT
                    }
                    currentPosition++
                    
                    val subComments = comments.filter { it.parentId == mainComment.id }
                    
                    for (subComment in subComments) {
                        if (position == currentPosition) {
                            return TYPE_REPLY_COMMENT
                        }
                        currentPosition++
                    }
                }
                // Reached only when no comment row matched; with no top-level comments that is row
                // 1, the empty prompt.
                if (mainComments.isEmpty()) return TYPE_EMPTY_COMMENT
                // Any other unmatched position falls back to the post type.
                TYPE_DONGTAI
            }
        }
    }

    /**
     * Replaces both the post and the comments and redraws every row, since every row position
     * depends on the whole comments list.
     */
    fun updateData(newPostDetail: Map<String, Any>, newComments: List<Comment>) {
        postDetail = newPostDetail
        comments = newComments
        notifyDataSetChanged()
    }

    /**
     * Plain holder; onBindViewHolder tells rows apart by the concrete type of itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
