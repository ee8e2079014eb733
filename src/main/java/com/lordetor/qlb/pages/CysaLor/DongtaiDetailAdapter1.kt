/*
 * Shows a post followed by its comments as one flat RecyclerView list: the post cell sits at
 * position 0, then each top-level comment (parentId null or "0") is followed by its direct
 * replies. When there are no top-level comments, a single empty-comment cell takes position 1
 * instead. getItemCount, getItemViewType and onBindViewHolder each rebuild this order from the
 * comments list on every call, so the three walks must stay identical. Taps in the cells go to the
 * shared commentInputView, the optional longPressHandler, the hosting CourseDetailPViewController
 * or ProfileViewController.
 */
package com.lordetor.qlb.pages.CysaLor

import android.content.Context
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
 * Invoked with the pressed comment from both main and reply cells; when null, long presses do
 * nothing.
 */
class DongtaiDetailAdapter1(
    private val longPressHandler: ((Comment) -> Unit)? = null
) : RecyclerView.Adapter<DongtaiDetailAdapter1.ViewHolder>() {
    
    /**
     * getItemViewType returns these values and onCreateViewHolder maps each one to a cell class;
     * any other value throws.
     */
    companion object {
        const val TYPE_CYSALOR = 0
        const val TYPE_EMPTY_COMMENT = 1
        const val TYPE_MAIN_COMMENT = 2
        const val TYPE_REPLY_COMMENT = 3
    }

    /**
     * Passed unchanged to DongtaiCell.configure together with the fixed second argument "0".
     */
    private var postDetail = mapOf<String, Any>()
    private var comments = listOf<Comment>()
    /**
     * Every handler reaches this through safe calls, so until setCommentInputView is called, taps
     * that open input or start activities do nothing.
     */
    private var commentInputView: CommentInputView? = null

    fun setCommentInputView(inputView: CommentInputView) {
        commentInputView = inputView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = when (viewType) {
            TYPE_CYSALOR -> DongtaiCell(parent.context)
            TYPE_EMPTY_COMMENT -> EmptyCommentTableViewCell(parent.context)
            // Only the two comment cell types get full-width, wrap-content layout params here; the
            // post and empty cells keep whatever they set themselves.
            TYPE_MAIN_COMMENT -> MainCommentDisplayCell(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
            TYPE_REPLY_COMMENT -> ReplyCommentDisplayCell(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Branches on the cell's class rather than on getItemViewType; position matters only for
        // the comment cells.
        when (holder.itemView) {
            is DongtaiCell -> {
                (holder.itemView as DongtaiCell).configure(postDetail,"0")
            }
            is EmptyCommentTableViewCell -> {
                (holder.itemView as EmptyCommentTableViewCell).onTapLabel = {
                    commentInputView?.show()
                    commentInputView?.postDelayed({
                        // Focus is posted 100 ms after show() rather than requested right away.
                        commentInputView?.focusTextView()
                    }, 100)
                }
            }
            is MainCommentDisplayCell -> {
                // Repeats the getItemViewType walk to find which top-level comment owns this
                // position. For the comments A (top), B (reply to A) and C (top), the positions
                // are 0 post, 1 A, 2 B, 3 C. Binding position 3 skips A at 1, adds one for A and
                // one for its reply, reaching 3 and matching C.
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
                var currentPosition = 1 // Start after the post cell
                for (mainComment in mainComments) {
                    if (position == currentPosition) {
                        (holder.itemView as MainCommentDisplayCell).apply {
                            configure(mainComment)
                            
                            // Configure comment interactions
                            onCommentTapped = { comment ->
                                commentInputView?.resetInputView()
                                commentInputView?.show()
                                commentInputView?.setReplyingComment(comment)
                                commentInputView?.setPlaceholder(comment.user.nickname)
                                commentInputView?.postDelayed({
                                    commentInputView?.focusTextView()
                                }, 100)
                            }
                            // Likes are forwarded only when the input view's context is a
                            // CourseDetailPViewController; in any other host the tap is dropped.
                            onLikeTapped = { comment ->
                                // Handle like action
                                (commentInputView?.context as? CourseDetailPViewController)?.likeComment(comment)
                            }
                            onLongPress = { comment ->
                                longPressHandler?.invoke(comment)
                            }
                            // A user id of "0" opens no profile.
                            onUserTapped = { user ->
                                if (user.id != "0") {
                                    val intent = Intent(commentInputView?.context, ProfileViewController::class.java)
                                    intent.putExtra("uid", user.id)
                                    commentInputView?.context?.startActivity(intent)
                                }
                            }
                        }
                        // Stops after the matching comment; if no comment matches, the cell keeps
                        // its previous configuration and handlers.
                        return
                    }
                    currentPosition++
                    val subComments = comments.filter { it.parentId == mainComment.id }
                    currentPosition += subComments.size
                }
            }
            is ReplyCommentDisplayCell -> {
                // Same walk, but it checks only reply slots. In the A, B, C example, position 2 is
                // reached after skipping A and matches B.
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
                var currentPosition = 1 // Start after the post cell
                for (mainComment in mainComments) {
                    currentPosition++ // Skip main comment
                    val subComments = comments.filter { it.parentId == mainComment.id }
                    for (subComment in subComments) {
                        if (position == currentPosition) {
                            // Lookup of every comment by id, built only when a reply is bound;
                            // with duplicate ids, the later comment wins.
                            val commentsDict = comments.associateBy { it.id }
                            (holder.itemView as ReplyCommentDisplayCell).apply {
                                configure(subComment, commentsDict)
                                
                                // Configure comment interactions
                                onCommentTapped = { comment ->
                                    commentInputView?.resetInputView()
                                    commentInputView?.show()
                                    commentInputView?.setReplyingComment(comment)
                                    commentInputView?.setPlaceholder(comment.user.nickname)
                                    commentInputView?.postDelayed({
                                        commentInputView?.focusTextView()
                                    }, 100)
                                }
                                onLikeTapped = { comment ->
                                    // Handle like action
                                    (commentInputView?.context as? CourseDetailPViewController)?.likeComment(comment)
                                }
                                onLongPress = { comment ->
                                    longPressHandler?.invoke(comment)
                                }
                                onUserTapped = { user ->
                                    if (user.id != "0") {
                                        val intent = Intent(commentInputView?.context, ProfileViewController::class.java)
                                        intent.putExtra("uid", user.id)
                                        commentInputView?.context?.startActivity(intent)
                                    }
                                }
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
     * Only direct replies to top-level comments are counted, so a reply whose parent is another
     * reply never gets a row. In the A, B, C example the count is 1 + 2 + 1 = 4.
     */
    override fun getItemCount(): Int {
        val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
        val totalReplies = mainComments.sumOf { mainComment ->
            comments.count { it.parentId == mainComment.id }
        }
        // With no top-level comments the count is always 2, even if reply comments exist.
        if (mainComments.isEmpty()) return 2 // post cell + empty-comment cell
        return 1 + // post cell
                mainComments.size + // main comments
                totalReplies // reply comments
    }

    /**
     * Must yield the same order that onBindViewHolder walks, or a cell would be created for one
     * comment and bound as another.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return TYPE_CYSALOR
        
        val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
        var currentPosition = 1 // Start after post cell
        
        for (mainComment in mainComments) {
            if (position == currentPosition) return TYPE_MAIN_COMMENT
            currentPosition++
            
            val subComments = comments.filter { it.parentId == mainComment.id }
            for (subComment in subComments) {
                if (position == currentPosition) return TYPE_REPLY_COMMENT
                currentPosition++
            }
        }
        // Reached for position 1 only when no top-level comments exist, matching the count of 2
        // from getItemCount.
        if (mainComments.isEmpty()) return TYPE_EMPTY_COMMENT
        // Fallback for any position past the walk.
        return TYPE_CYSALOR
    }

    /**
     * Replaces both post and comments at once, and notifyDataSetChanged rebinds every row, because
     * positions can shift anywhere in the list.
     */
    fun updateData(newPostDetail: Map<String, Any>, newComments: List<Comment>) {
        this.postDetail = newPostDetail
        this.comments = newComments
        notifyDataSetChanged()
    }

    /**
     * Holds no state of its own; each cell's configuration lives in itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
