/*
 * Shows a post's detail and its comment thread as one flat RecyclerView list. Row 0 is always the
 * post cell. If no comment is top-level (parentId null or "0"), row 1 is an empty-comment
 * placeholder; otherwise each top-level comment is followed by the comments whose parentId equals
 * its id, in list order. getItemCount, getItemViewType and onBindViewHolder each redo this same
 * walk over the comments, so they must stay in step. Tap handlers route through the view set by
 * setCommentInputView, and updateData swaps in new data and redraws every row.
 */
package com.lordetor.qlb.pages.Huati

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lordetor.qlb.pages.CommentDisplay.EmptyCommentTableViewCell
import com.lordetor.qlb.pages.CommentDisplay.MainCommentDisplayCell
import com.lordetor.qlb.pages.CommentDisplay.ReplyCommentDisplayCell
import com.lordetor.qlb.pages.Models.Comment
import com.lordetor.qlb.pages.Models.User
import com.lordetor.qlb.pages.User.ProfileViewController
import com.lordetor.qlb.pages.inputandsend.CommentInputView

/**
 * longPressHandler gets the comment that was long-pressed in either a main or a reply cell; when
 * it is null, long presses do nothing.
 */
class DongtaiDetailAdapter3(
    private val longPressHandler: ((Comment) -> Unit)? = null
) : RecyclerView.Adapter<DongtaiDetailAdapter3.ViewHolder>() {

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them; any other
     * value makes onCreateViewHolder throw.
     */
    companion object {
        const val TYPE_DONGTAI = 0
        const val TYPE_EMPTY_COMMENT = 1
        const val TYPE_MAIN_COMMENT = 2
        const val TYPE_REPLY_COMMENT = 3
    }

    /**
     * Raw post fields handed unchanged to HuatiCell.configure; empty until updateData runs.
     */
    private var postDetail: Map<String, Any> = emptyMap()
    /**
     * Flat list of every comment; the thread structure is rebuilt from parentId on each count,
     * type or bind call.
     */
    private var comments: List<Comment> = emptyList()
    /**
     * Null until setCommentInputView is called; every handler uses safe calls, so taps do nothing
     * while it is null.
     */
    private var commentInputView: CommentInputView? = null

    var onUserTapped: ((User) -> Unit)? = null

    /**
     * Bare holder; onBindViewHolder picks the binding by the runtime class of itemView, not by the
     * view type.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setCommentInputView(inputView: CommentInputView) {
        this.commentInputView = inputView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = when (viewType) {
            TYPE_DONGTAI -> HuatiCell(parent.context)
            TYPE_EMPTY_COMMENT -> EmptyCommentTableViewCell(parent.context)
            // Comment cells get full-width, content-height params so each row spans the list and
            // grows with its text; the post and empty cells get none here.
            TYPE_MAIN_COMMENT -> MainCommentDisplayCell(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            TYPE_REPLY_COMMENT -> ReplyCommentDisplayCell(parent.context).apply {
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
        when (holder.itemView) {
            is HuatiCell -> (holder.itemView as HuatiCell).configure(postDetail)
            is EmptyCommentTableViewCell -> {
                (holder.itemView as EmptyCommentTableViewCell).onTapLabel = {
                    commentInputView?.show()
                    commentInputView?.postDelayed({
                        // Focus is posted 100 ms later on the input view's queue instead of
                        // running right after show().
                        commentInputView?.focusTextView()
                    }, 100)
                }
            }

            is MainCommentDisplayCell -> {
                // 获取主评论并绑定数据
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
                // Walk example with comments A (top), B (reply to A), C (top): rows are 0 post, 1
                // A, 2 B, 3 C; for position 3, A fails at 1, the counter moves to 2, adds A's one
                // reply to reach 3, and C matches.
                var currentPosition = 1 // 跳过 HuatiCell
                mainComments.forEach { mainComment ->
                    if (position == currentPosition) {
                        (holder.itemView as MainCommentDisplayCell).apply {
                            configure(mainComment) // 绑定主评论数据
                            // A tap clears the input, targets the reply at this comment, and shows
                            // the author's nickname as placeholder before focusing.
                            onCommentTapped = { comment ->
                                commentInputView?.resetInputView()
                                commentInputView?.show()
                                commentInputView?.setReplyingComment(comment)
                                commentInputView?.setPlaceholder(comment.user.nickname)
                                commentInputView?.postDelayed({
                                    commentInputView?.focusTextView()
                                }, 100)
                            }
                            // The like is forwarded only when the input view's context is a
                            // HuatiDetailTViewController; otherwise the tap is dropped.
                            onLikeTapped = { comment ->
                                (commentInputView?.context as? HuatiDetailTViewController)?.likeComment(comment)
                            }
                            onLongPress = { comment ->
                                longPressHandler?.invoke(comment)
                            }
                            // Opens ProfileViewController with the user's id under the "uid"
                            // extra, started from the input view's context.
                            onUserTapped = { user ->
                                println("onUserTappedxx: ${user}")
                                val intent = Intent(commentInputView?.context, ProfileViewController::class.java).apply {
                                    putExtra("uid", user.id)
                                }
                                commentInputView?.context?.startActivity(intent)

                            }
                        }
                        // Returns from onBindViewHolder, not only the lambda, so binding stops at
                        // the first match.
                        return
                    }
                    currentPosition++
                    val subComments = comments.filter { it.parentId == mainComment.id }
                    // Skips over this comment's replies so the counter lands on the next top-level
                    // comment.
                    currentPosition += subComments.size // 跳过子评论
                }
            }

            is ReplyCommentDisplayCell -> {
                // 获取子评论并绑定数据
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
                // Each top-level comment advances the counter by one, then its replies are checked
                // against position one by one.
                var currentPosition = 1 // 跳过 HuatiCell
                mainComments.forEach { mainComment ->
                    currentPosition++ // 跳过主评论
                    val subComments = comments.filter { it.parentId == mainComment.id }
                    subComments.forEach { subComment ->
                        if (position == currentPosition) {
                            // Lookup of every comment by id passed to the reply cell; with
                            // duplicate ids, the last one in the list wins.
                            val commentsDict = comments.associateBy { it.id }
                            (holder.itemView as ReplyCommentDisplayCell).apply {
                                configure(subComment, commentsDict) // 绑定子评论数据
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
                                    (commentInputView?.context as? HuatiDetailTViewController)?.likeComment(comment)
                                }
                                onLongPress = { comment ->
                                    longPressHandler?.invoke(comment)
                                }
                                onUserTapped = { user ->
                                    val intent = Intent(commentInputView?.context, ProfileViewController::class.java).apply {
                                        putExtra("uid", user.id)
                                    }
                                    commentInputView?.context?.startActivity(intent)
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
     * Example: two top-level comments and one reply give 2 + 1 + 1 = 4 rows; no top-level comments
     * give 2 rows, even if replies exist.
     */
    override fun getItemCount(): Int {
        val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }
        val totalSubComments = mainComments.sumOf { mainComment ->
            comments.count { it.parentId == mainComment.id }
        }
        return if (mainComments.isEmpty()) 2 else mainComments.size + 1 + totalSubComments
    }

    override fun getItemViewType(position: Int): Int {
        // This checks top-level comments only. Row 1 is the empty-comment cell whenever there are
        // no top-level comments.
        if (comments.none { it.parentId == null || it.parentId == "0" }) {
            // getItemCount returns 2 in this case, so only rows 0 and 1 are requested.
            return when (position) {
                0 -> TYPE_DONGTAI
                1 -> TYPE_EMPTY_COMMENT
                else -> TYPE_DONGTAI
            }
        }

        // 第一行固定是 HuatiCell
        if (position == 0) return TYPE_DONGTAI

        // 获取主评论
        val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }

        // Mirrors the walk in onBindViewHolder; a position past the last reply falls through to
        // TYPE_DONGTAI.
        var currentPosition = 1 // 跳过第一个 HuatiCell

        // 遍历所有主评论及其子评论
        mainComments.forEach { mainComment ->
            // 检查当前位置是否是主评论
            if (position == currentPosition) {
                return TYPE_MAIN_COMMENT
            }
            currentPosition++

            // 获取这个主评论的所有子评论
            val subComments = comments.filter { it.parentId == mainComment.id }
            subComments.forEach { subComment ->
                // 检查当前位置是否是子评论
                if (position == currentPosition) {
                    return TYPE_REPLY_COMMENT
                }
                currentPosition++
            }
        }

        // 如果没有找到对应类型，返回默认类型
        return TYPE_DONGTAI
    }

    /**
     * Replaces both post and comments, then notifyDataSetChanged rebinds every row with no
     * per-item diffing.
     */
    fun updateData(newPostDetail: Map<String, Any>, newComments: List<Comment>) {
        postDetail = newPostDetail
        comments = newComments
        notifyDataSetChanged()
    }
}
