/*
 * Lays out one post and its comments as a single RecyclerView list: position 0 is the post cell,
 * then each top-level comment (parentId null or "0") followed by its direct replies, or one
 * empty-comment cell when there are no top-level comments. getItemCount, getItemViewType and
 * onBindViewHolder each rebuild this same order by walking the flat comment list, so all three
 * must stay in step. updateData is the only way post and comments are set. Taps open a profile
 * screen, fill the comment input, or forward likes and long presses outward, so
 * setCommentInputView must be called for the input-related handlers to act.
 */
package com.lordetor.qlb.pages.DongtaiT.Controllers

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lordetor.qlb.pages.CommentDisplay.EmptyCommentTableViewCell
import com.lordetor.qlb.pages.CommentDisplay.MainCommentDisplayCell
import com.lordetor.qlb.pages.CommentDisplay.ReplyCommentDisplayCell
import com.lordetor.qlb.pages.Models.Comment
import com.lordetor.qlb.pages.User.ProfileViewController
import com.lordetor.qlb.pages.inputandsend.CommentInputView

/**
 * When longPressHandler is null, long presses on comment cells do nothing.
 */
class DongtaiDetailAdapter(private val longPressHandler: ((Comment) -> Unit)? = null) :
    RecyclerView.Adapter<DongtaiDetailAdapter.ViewHolder>() {

    /**
     * This is the shared target of every tap handler. Its context is also cast to
     * DongtaiDetailTViewController to forward likes, so likes are dropped while it is unset or
     * hosted by another context.
     */
    private var commentInputView: CommentInputView? = null
    private var postDetail: Map<String, Any> = emptyMap()
    /**
     * This list is flat and the tree is rebuilt from parentId on each call. Only replies whose
     * parent is a top-level comment get a position.
     */
    private var comments: List<Comment> = emptyList()

    companion object {
        const val TYPE_DONGTAI = 0
        const val TYPE_EMPTY_COMMENT = 1
        const val TYPE_MAIN_COMMENT = 2
        const val TYPE_REPLY_COMMENT = 3
    }

    fun setCommentInputView(inputView: CommentInputView) {
        commentInputView = inputView
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Main and reply cells get full width and wrap-content height, while the post and empty cells
     * keep their own layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val view = when (viewType) {
            TYPE_DONGTAI -> DongtaiTCell(context)
            TYPE_EMPTY_COMMENT -> EmptyCommentTableViewCell(context)
            TYPE_MAIN_COMMENT -> MainCommentDisplayCell(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            TYPE_REPLY_COMMENT -> ReplyCommentDisplayCell(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val view = holder.itemView) {
            is DongtaiTCell -> {
                view.configure(postDetail, "0")
            }
            is EmptyCommentTableViewCell -> {
                // Focus is requested 100 ms after show(), and the field is read again at that
                // moment rather than captured.
                view.onTapLabel = {
                    commentInputView?.let { inputView ->
                        inputView.show()
                        inputView.postDelayed({ commentInputView?.focusTextView() }, 100)
                    }
                }
            }
            is MainCommentDisplayCell -> {
                // The position is found by skipping each main comment plus its replies. For
                // example, with main A having 2 replies and main B: A is at 1, its replies at 2
                // and 3, and B at 4. For position 4, A's pass moves currentPosition from 1 to 2,
                // then adds 2 to reach 4, so B matches.
                var currentPosition = 1
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }

                for (mainComment in mainComments) {
                    if (position == currentPosition) {
                        view.configure(mainComment)
                        view.onUserTapped = { user ->
                            val intent = Intent(view.context, ProfileViewController::class.java)
                            intent.putExtra("uid", user.id)
                            view.context.startActivity(intent)
                        }
                        // The input is reset before the new reply target and the nickname
                        // placeholder are set, so no earlier target or draft carries over.
                        view.onCommentTapped = { comment ->
                            commentInputView?.let { inputView ->
                                inputView.resetInputView()
                                inputView.show()
                                inputView.setReplyingComment(comment)
                                inputView.setPlaceholder(comment.user.nickname)
                                inputView.postDelayed({ commentInputView?.focusTextView() }, 100)
                            }
                        }
                        view.onLikeTapped = { comment ->
                            val activity = commentInputView?.context as? DongtaiDetailTViewController
                            activity?.onCommentLiked(comment)
                        }
                        view.onLongPress = { comment ->
                            longPressHandler?.invoke(comment)
                        }
                        break
                    }
                    currentPosition++
                    val subComments = comments.filter { it.parentId == mainComment.id }
                    currentPosition += subComments.size
                }
            }
            is ReplyCommentDisplayCell -> {
                var currentPosition = 1
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }

                for (mainComment in mainComments) {
                    // The main comment's own slot is skipped before each of its replies is tested.
                    // With main A at 1, its replies are tested at 2, 3 and so on.
                    currentPosition++
                    val subComments = comments.filter { it.parentId == mainComment.id }
                    for (subComment in subComments) {
                        if (position == currentPosition) {
                            // This map of every comment by id is handed to the reply cell, and it
                            // is built only for the matching reply.
                            val commentsDict = comments.associateBy { it.id }
                            view.configure(subComment, commentsDict)
                            view.onUserTapped = { user ->
                                val intent = Intent(view.context, ProfileViewController::class.java)
                                intent.putExtra("uid", user.id)
                                view.context.startActivity(intent)
                            }
                            view.onCommentTapped = { comment ->
                                commentInputView?.let { inputView ->
                                    inputView.resetInputView()
                                    inputView.show()
                                    inputView.setReplyingComment(comment)
                                    inputView.setPlaceholder(comment.user.nickname)
                                    inputView.postDelayed({ commentInputView?.focusTextView() }, 100)
                                }
                            }
                            view.onLikeTapped = { comment ->
                                val activity = commentInputView?.context as? DongtaiDetailTViewController
                                activity?.onCommentLiked(comment)
                            }
                            view.onLongPress = { comment ->
                                longPressHandler?.invoke(comment)
                            }
                            break
                        }
                        currentPosition++
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
        // Each top-level comment's reply count is added up. Replies to replies, or comments whose
        // parent is missing, add nothing.
        val totalReplies = mainComments.sumOf { mainComment ->
            comments.count { it.parentId == mainComment.id }
        }
        // With no top-level comments the count is 2 (post plus empty cell). With 2 top-level
        // comments and 3 replies it is 1 + 2 + 3 = 6.
        return if (mainComments.isEmpty()) 2 else 1 + mainComments.size + totalReplies
    }

    // Position 0 is the post; each main comment is followed by its replies.
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_DONGTAI
            else -> {
                var currentPosition = 1
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
                
                for (mainComment in mainComments) {
                    if (position == currentPosition) return TYPE_MAIN_COMMENT
                    currentPosition++
                    val subComments = comments.filter { it.parentId == mainComment.id }
                    for (subComment in subComments) {
                        if (position == currentPosition) return TYPE_REPLY_COMMENT
                        currentPosition++
                    }
                }
                // This is reached when no comment slot matched. With no top-level comments,
                // position 1 becomes the empty cell.
                if (mainComments.isEmpty()) return TYPE_EMPTY_COMMENT
                // Any position past the walked layout falls back to the post type.
                TYPE_DONGTAI
            }
        }
    }

    fun updateData(newPostDetail: Map<String, Any>, newComments: List<Comment>) {
        postDetail = newPostDetail
        comments = newComments
        // Every row is redrawn and the whole layout is recomputed, with no diffing.
        notifyDataSetChanged()
    }
}
