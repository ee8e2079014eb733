/*
 * Lays out one post and its comments as rows of a RecyclerView. Row 0 shows the post, then each
 * top-level comment (parentId null or "0") is followed by its direct replies; when there are no
 * top-level comments, a single empty-comment row follows the post instead. getItemCount,
 * getItemViewType and onBindViewHolder each rebuild this order by filtering the comment list, so
 * they must walk it the same way for a position to map to the same comment. Data arrives through
 * updateData, and taps on rows go to the shared CommentInputView, the long-press handler and the
 * user listener.
 */
package com.lordetor.qlb.pages.CysaLor

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.CommentDisplay.EmptyCommentTableViewCell
import com.lordetor.qlb.pages.CommentDisplay.MainCommentDisplayCell
import com.lordetor.qlb.pages.CommentDisplay.ReplyCommentDisplayCell
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiTCell
import com.lordetor.qlb.pages.Models.Comment
import com.lordetor.qlb.pages.inputandsend.CommentInputView

/**
 * Both callbacks are optional; while either is null, the long presses or user taps it would
 * receive are dropped.
 */
class DongtaiDetailAdapter2(
    private val longPressHandler: ((Comment) -> Unit)? = null,
    private val onUserTappedListener: OnUserTappedListener? = null
) : RecyclerView.Adapter<DongtaiDetailAdapter2.ViewHolder>() {

    /**
     * View type ids that getItemViewType returns and onCreateViewHolder turns into cell classes.
     */
    companion object {
        const val TYPE_DONGTAI = 0
        const val TYPE_EMPTY_COMMENT = 1
        const val TYPE_MAIN_COMMENT = 2
        const val TYPE_REPLY_COMMENT = 3
    }

    private var postDetail: Map<String, Any> = mapOf()
    private var comments: List<Comment> = listOf()
    /**
     * Set through setCommentInputView; while null, tapping the empty row or a comment does
     * nothing, and liking does nothing either, because the host controller is found through this
     * view's context.
     */
    private var commentInputView: CommentInputView? = null

    fun setCommentInputView(inputView: CommentInputView) {
        commentInputView = inputView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only the two comment cells get full-width, wrap-content layout params here; the post and
        // empty cells get none from this method.
        val view: ViewGroup = when (viewType) {
            TYPE_DONGTAI -> DongtaiTCell(parent.context)
            TYPE_EMPTY_COMMENT -> EmptyCommentTableViewCell(parent.context)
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
        val view = holder.itemView

        // The branch is picked by the cell's class rather than by viewType, which works because
        // onCreateViewHolder maps each type to exactly one class.
        when {
            view is DongtaiTCell -> {
                // 配置动态详情单元格
                view.configure(postDetail, "0")
            }

            view is EmptyCommentTableViewCell -> {
                // 设置空评论单元格的点击监听器
                view.onTapLabel = {
                    commentInputView?.let { inputView ->
                        inputView.show()
                        // 短暂延迟后聚焦输入框
                        inputView.postDelayed({
                            // The field is read again when the 100 ms delay ends, so whichever
                            // input view is set at that moment gets focus.
                            commentInputView?.focusTextView()
                        }, 100)
                    }
                }
            }

            view is MainCommentDisplayCell -> {
                // Repeats the walk in getItemViewType to find the top-level comment at this
                // position; e.g. with A (replies r1, r2) and then B, A sits at 1 and B at 1 + 1 +
                // 2 = 4.
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }

                var currentPosition = 1 // 从1开始，跳过Dongtai单元格
                for (comment in mainComments) {
                    if (position == currentPosition) {
                        view.configure(comment)

                        // 设置主评论点击监听器
                        view.onCommentTapped = { tappedComment ->
                            commentInputView?.let { inputView ->
                                inputView.resetInputView()
                                // The input is cleared first, then the tapped comment becomes the
                                // reply target and its author's nickname is shown as the
                                // placeholder; focus follows after 100 ms.
                                inputView.show()
                                inputView.setReplyingComment(tappedComment)
                                inputView.setPlaceholder(tappedComment.user.nickname)

                                // 短暂延迟后聚焦输入框
                                inputView.postDelayed({
                                    commentInputView?.focusTextView()
                                }, 100)
                            }
                        }

                        // 设置点赞监听器
                        view.onLikeTapped = { tappedComment ->
                            (commentInputView?.context as? CourseDetailTViewController)?.let { vc ->
                                vc.likeComment(tappedComment)
                            }
                        }

                        // 设置用户点击监听器
                        view.onUserTapped = { user ->
                            if (user.id != "0" && user.id.isNotEmpty()) {
                                // Ids that are empty or "0" never reach the listener.
                                onUserTappedListener?.onUserTapped(user.id)
                            }
                        }

                        // 设置长按监听器 - 仅传递评论，不包含弹窗逻辑
                        view.onLongPress = { tappedComment ->
                            longPressHandler?.invoke(tappedComment)
                        }

                        // Stops once the matching comment is configured, so later comments are not
                        // examined.
                        break
                    }
                    currentPosition++ // 为主评论增加位置

                    // 为此主评论的回复增加位置
                    val subComments = comments.filter { it.parentId == comment.id }
                    // Skips this comment's reply rows; only comments whose parentId equals a
                    // top-level id get rows, so replies nested deeper do not appear.
                    currentPosition += subComments.size
                }
            }

            view is ReplyCommentDisplayCell -> {
                val mainComments = comments.filter { it.parentId == null || it.parentId == "0" }

                var currentPosition = 1 // 从1开始，跳过Dongtai单元格
                for (mainComment in mainComments) {
                    // Each top-level comment takes the row just before its first reply, so
                    // counting moves past it first.
                    currentPosition++ // 跳过主评论位置

                    val subComments = comments.filter { it.parentId == mainComment.id }
                    for (comment in subComments) {
                        if (position == currentPosition) {
                            // Map of every comment keyed by id, rebuilt on each bind and passed to
                            // the reply cell along with the reply.
                            val commentsDict = comments.associateBy { it.id }
                            view.configure(comment, commentsDict)

                            // 设置回复评论点击监听器
                            view.onCommentTapped = { tappedComment ->
                                commentInputView?.let { inputView ->
                                    inputView.resetInputView()
                                    inputView.show()
                                    inputView.setReplyingComment(tappedComment)
                                    inputView.setPlaceholder(tappedComment.user.nickname)

                                    // 短暂延迟后聚焦输入框
                                    inputView.postDelayed({
                                        commentInputView?.focusTextView()
                                    }, 100)
                                }
                            }

                            // 设置点赞监听器
                            view.onLikeTapped = { tappedComment ->
                                (commentInputView?.context as? CourseDetailTViewController)?.let { vc ->
                                    vc.likeComment(tappedComment)
                                }
                            }

                            // 设置用户点击监听器
                            view.onUserTapped = { user ->
                                if (user.id != "0" && user.id.isNotEmpty()) {
                                    onUserTappedListener?.onUserTapped(user.id)
                                }
                            }

                            // 设置长按监听器 - 仅传递评论，不包含弹窗逻辑
                            view.onLongPress = { tappedComment ->
                                longPressHandler?.invoke(tappedComment)
                            }

                            break // 找到后立即跳出循环
                        }
                        currentPosition++
                    }
                }
            }
        }
    }

    /**
     * Example: two top-level comments with 2 and 0 replies give 1 + 2 + 2 = 5. With no top-level
     * comments, the post row is followed by the empty-comment row.
     */
    override fun getItemCount(): Int {
        // 总项目数：1（动态） + 所有类型的评论项目
        val mainCommentDisplayNodes = comments.filter { it.parentId == null || it.parentId == "0" }
        // The second row is the empty-comment row that getItemViewType reports at position 1.
        if (mainCommentDisplayNodes.isEmpty()) return 2
        return 1 + mainCommentDisplayNodes.size + mainCommentDisplayNodes.sumOf { mainComment ->
            comments.count { it.parentId == mainComment.id }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // 动态单元格开始（位置0）
        return when {
            position == 0 -> TYPE_DONGTAI
            // 主评论和回复项
            else -> {
                var currentPosition = 1 // 从1开始，跳过Dongtai单元格
                val mainCommentDisplayNodes = comments.filter { it.parentId == null || it.parentId == "0" }

                for (mainComment in mainCommentDisplayNodes) {
                    if (position == currentPosition) {
                        // 确定要返回的单元格类型
                        return TYPE_MAIN_COMMENT // 主评论
                    }
                    currentPosition++

                    val subComments = comments.filter { it.parentId == mainComment.id }
                    for (subComment in subComments) {
                        if (position == currentPosition) {
                            return TYPE_REPLY_COMMENT // 回复
                        }
                        currentPosition++
                    }
                }
                // Reached only when there is no top-level comment, so position 1 becomes the
                // empty-comment row.
                if (mainCommentDisplayNodes.isEmpty()) return TYPE_EMPTY_COMMENT
                // 默认返回（不应该到达这里，但为了安全起见）
                TYPE_DONGTAI
            }
        }
    }

    /**
     * Replaces the post and the comments together and redraws every row, since each row's position
     * depends on the whole list.
     */
    fun updateData(newPostDetail: Map<String, Any>, newComments: List<Comment>) {
        this.postDetail = newPostDetail
        this.comments = newComments
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
