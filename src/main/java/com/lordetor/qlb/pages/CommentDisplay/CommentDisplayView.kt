/*
 * Hosts a vertical list of comments in which each main comment is followed by its replies.
 * loadComments replaces and reorders the data, and insertNewReply slots one reply under its
 * parent. Both change the list and map that the adapter holds by reference, then notify it, and
 * tap callbacks or the delegate may be set after construction.
 */
package com.lordetor.qlb.pages.CommentDisplay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.Models.Comment
import com.lordetor.qlb.pages.Models.User

// MARK: - Main Comment Display View
/// 评论展示视图
class CommentDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 代理
    var delegate: CommentDisplayViewDelegate? = null

    // 回调（Kotlin 闭包版）
    var onCommentTapped: ((Comment) -> Unit)? = null
    var onLikeTapped: ((Comment) -> Unit)? = null
    var onLongPress: ((Comment) -> Unit)? = null
    var onUserTapped: ((User) -> Unit)? = null

    // MARK: - Public Properties
    val currentComments: List<Comment>
        get() = comments

    // MARK: - Private Properties
    private val recyclerView: RecyclerView
    /**
     * This list is owned here and shared with the adapter, so changing it without a notify call
     * leaves the RecyclerView out of step.
     */
    private val comments = mutableListOf<Comment>()
    private val commentsDict = mutableMapOf<String, Comment>()
    private var adapter: CommentAdapter

    // MARK: - Initialization
    init {
        // 创建 RecyclerView
        recyclerView = RecyclerView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            layoutManager = LinearLayoutManager(context)
        }

        addView(recyclerView)

        // 初始化适配器
        adapter = CommentAdapter(
            comments = comments,
            commentsDict = commentsDict,
            onLikeTapped = { comment -> this.onLikeTapped?.invoke(comment) },
            onCommentTapped = { comment -> this.onCommentTapped?.invoke(comment) },
            onLongPress = { comment -> this.onLongPress?.invoke(comment) },
            onUserTapped = { user -> this.onUserTapped?.invoke(user) },
            // Forwards to the delegate set at tap time, as the closures above do; it is set after init.
            delegate = object : CommentDisplayViewDelegate {
                override fun commentDisplayViewDidTapEmptyCommentCell(commentDisplayView: CommentDisplayView) {
                    this@CommentDisplayView.delegate?.commentDisplayViewDidTapEmptyCommentCell(commentDisplayView)
                }
            }
        )

        recyclerView.adapter = adapter
    }

    // MARK: - Public Methods

    /// 加载评论列表（自动排序与索引）
    fun loadComments(comments: List<Comment>) {
        // The input is copied first because the caller may pass currentComments, which is this
        // same list and would be emptied by the clear below.
        val input = comments.toList()
        this.comments.clear()
        this.comments.addAll(orderComments(input))

        commentsDict.clear()
        // Indexes the unordered input, so replies that orderComments leaves out can still be found
        // by id.
        input.forEach { comment ->
            commentsDict[comment.id] = comment
        }

        adapter.notifyDataSetChanged()
    }

    // MARK: - Private Methods

    /// 评论重新排序（把子评论放到父评论下面）
    private fun orderComments(comments: List<Comment>): List<Comment> {
        // Empty input returns at once, and the adapter then shows its single placeholder row.
        if (comments.isEmpty()) return comments

        val mainComments = comments.filter { it.isMainComment }
        val repliesDict = comments
            .filterNot { it.isMainComment }
            .groupBy { it.parentId!! }

        val finalComments = mutableListOf<Comment>()
        // Keeps the input order of main comments and of replies within each parent; for example,
        // the input [reply r to A, A, B] becomes [A, r, B]. Replies whose parentId matches no main
        // comment are not added.
        for (mainComment in mainComments) {
            finalComments.add(mainComment)
            repliesDict[mainComment.id]?.let { replies ->
                finalComments.addAll(replies)
            }
        }

        // With no main comments at all, nothing is collected and the input order is kept.
        return if (finalComments.isNotEmpty()) finalComments else comments
    }

    /// 插入一个新回复（插到父评论下方）
    fun insertNewReply(newReply: Comment, parentId: String) {
        val parentIndex = comments.indexOfFirst { it.id == parentId }
        if (parentIndex != -1) {
            // The reply goes directly below its parent, ahead of that parent's earlier replies;
            // for example, a parent at index 2 puts the reply at 3 and shifts the rest down. An
            // unknown parentId changes nothing.
            comments.add(parentIndex + 1, newReply)
            commentsDict[newReply.id] = newReply

            adapter.notifyItemInserted(parentIndex + 1)
        }
    }
}
