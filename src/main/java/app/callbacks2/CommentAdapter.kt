/*
 * Feeds a RecyclerView with one post header followed by a flattened comment thread, in which each
 * top-level comment is directly followed by its direct replies. setData stores the post map and
 * the comment list. Item count, view type and binding each walk that list again in the same order
 * to map a position to a row. View types 0–3 choose the header, empty-prompt, parent and reply
 * cells, but binding dispatches on the class of the created cell. Cell taps are forwarded through
 * handler objects that receive this adapter.
 */
package app.callbacks2

import androidx.constraintlayout.widget.ConstraintLayout
import com.lordetor.qlb.pages.Models.Comment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.pages.CommentDisplay.EmptyCommentTableViewCell
import com.lordetor.qlb.pages.CommentDisplay.MainCommentDisplayCell
import com.lordetor.qlb.pages.CommentDisplay.ReplyCommentDisplayCell
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import com.lordetor.qlb.pages.Huati.HuatiCell

/**
 * host is exposed to Java as a plain field; the cell handlers below receive the adapter itself,
 * not host.
 */
class CommentAdapter(@JvmField val host: DetailCallbacks) : RecyclerView.Adapter<CommentViewHolder>() {

    private var postDetail: Map<String, Any?> = mapOf()
    private var comments: List<Comment> = emptyList()
    @JvmField var commentInputView: CommentInputView? = null  // 保持对输入框的引用

    /**
     * Replaces both sources at once and redraws everything, because every position is derived from
     * the whole list and cannot be updated piecemeal.
     */
    fun setData(newPostDetail: Map<String, Any?>, newComments: List<Comment>) {
        this.postDetail = newPostDetail
        this.comments = newComments
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A comment counts as top-level when parentId is null or "0"; only comments whose parentId
        // equals a top-level id get a reply row, so a reply to a reply gets no row.
        val parents = comments.filter { it.parentId == null || it.parentId == "0" }
        val replyCount = parents.sumOf { p -> comments.count { it.parentId == p.id } }
        // Example: parent A with one reply plus parent B gives 1 + 2 + 1 = 4 rows (0 header, 1 A,
        // 2 reply, 3 B); with no top-level comments there are exactly two rows, header and prompt.
        return if (parents.isEmpty()) 2 else 1 + parents.size + replyCount  // header + 父评论 + 回复
    }

    override fun getItemViewType(position: Int): Int {
        // Without top-level comments, position 1 is the empty prompt and every other position gets
        // the header type.
        if (comments.none { it.parentId == null || it.parentId == "0" }) {
            return if (position == 1) 1 else 0  // prompt
        }

        // header
        if (position == 0) return 0

        // Walks the rows in display order, advancing the counter once per parent and once per
        // reply; a position past the end falls back to the header type.
        var current = 1
        for (parent in comments.filter { it.parentId == null || it.parentId == "0" }) {
            if (position == current) return 2  // parent
            current++
            for (reply in comments.filter { it.parentId == parent.id }) {
                if (position == current) return 3  // reply
                current++
            }
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view: View = when (viewType) {
            // Header and prompt cells keep their own layout params, while parent and reply rows
            // are forced to full width and content height.
            0 -> HuatiCell(parent.context)
            1 -> EmptyCommentTableViewCell(parent.context)
            2 -> MainCommentDisplayCell(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            3 -> ReplyCommentDisplayCell(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
        return CommentViewHolder(view)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val view = holder.itemView
        // Dispatches on the cell's class rather than on getItemViewType, so binding follows
        // whichever view the holder was created with.
        when (view) {
            is HuatiCell -> {
                val header = view as HuatiCell
                header.attributes = postDetail
                println(header.attributes.toString())
                // Missing or wrongly typed values fall back: no title gives empty text, a count
                // that is not an Int shows 0, and content that is not text shows the placeholder.
                header.titleView.text = header.attributes["title"] as? String ?: ""
                header.footerView.text = "评论 ${header.attributes["comments"] as? Int ?: 0}"
                header.contentView.text = header.attributes["content"] as? CharSequence ?: "无内容"
                header.contentView.visibility = View.VISIBLE
                header.statusView.text = "编辑于 ${header.attributes["time"] as? String ?: ""}"

                // 清除旧标签
                header.containerLayout.removeAllViews()

                // 重建标签
                //将json字符串转为JArray
                try {
                    // A missing tags value parses as an empty array, so no tag view is added; any
                    // parse or build exception is only printed, leaving the container empty
                    // because it was already cleared.
                    val tagsString = header.attributes["tags"] as? String ?: "[]"
                    val tagsArray = app.json.JsonArray(tagsString)
                    if (tagsArray.a.size > 0) {
                        // All tags share one TextView: each value from k is prefixed with "#" and
                        // joined to the previous one by two spaces.
                        val allTagsString = buildString {
                            // 添加每个标签，用两个空格分隔
                            for (i in 0 until tagsArray.a.size) {
                                if (i > 0) {
                                    append("  ")
                                }
                                append("#")
                                append(tagsArray.k(i))
                            }
                        }
                        TextView(header.context).apply {
                            //拼成彩色文本
                            text=allTagsString
                            //字体大小按屏幕宽度适配
                            textSize = 28f * (header.context.resources.displayMetrics.widthPixels / 750f) / (header.context.resources.configuration.fontScale * (header.context.resources.displayMetrics.densityDpi / 160f))
                            setTextColor(android.graphics.Color.parseColor("#1890FF"))
                            header.containerLayout.addView(this)
                            // The child is added first, then its params are replaced with
                            // ConstraintLayout ones; 0 is the parent id, which pins it to the
                            // container's top and start.
                            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                topToTop = 0
                                startToStart = 0
                            }
                        }
                    }
                } catch (e: Exception) {
                    println(e.message)
                }
            }

            is EmptyCommentTableViewCell -> {
                val prompt = view as EmptyCommentTableViewCell
                // Each cell type has its own handler kinds: prompt ActionDispatcher 21, top-level
                // CommentCallbacks 0–3, replies 4–7.
                prompt.onTapLabel = { app.lifecycle.ActionDispatcher(21, this).invoke() }
            }
            is MainCommentDisplayCell -> {
                // Recomputes which parent sits at this position: each parent takes one slot plus
                // one per direct reply, so the next parent's slot skips over them; if nothing
                // matches, the cell keeps its previous content and handlers.
                var current = 1
                var comment: Comment? = null
                for (parent in comments.filter { it.parentId == null || it.parentId == "0" }) {
                    if (position == current) {
                        comment = parent
                        break
                    }
                    current++
                    current += comments.filter { it.parentId == parent.id }.size
                }
                if (comment != null) {
                    val cv = view as MainCommentDisplayCell
                    cv.configure(comment)
                    // Handler kinds 0–3 cover comment tap, like, long press and user tap for
                    // top-level comments.
                    cv.onCommentTapped = { CommentCallbacks(this, 0).invoke(it) }
                    cv.onLikeTapped = { CommentCallbacks(this, 1).invoke(it) }
                    cv.onLongPress = { CommentCallbacks(this, 2).invoke(it) }
                    cv.onUserTapped = { CommentCallbacks(this, 3).invoke(it) }
                }
            }
            is ReplyCommentDisplayCell -> {
                // The counter steps past each parent's own slot before scanning its replies,
                // matching the layout in getItemViewType.
                var current = 1
                for (parent in comments.filter { it.parentId == null || it.parentId == "0" }) {
                    current++
                    for (reply in comments.filter { it.parentId == parent.id }) {
                        if (position == current) {
                            val cv = view as ReplyCommentDisplayCell
                            // Rebuilt from every comment on each bind and keyed by id; if two
                            // comments share an id, the later one wins.
                            val commentMap = comments.associateBy { it.id }
                            cv.configure(reply, commentMap)
                            cv.onCommentTapped = { CommentCallbacks(this, 4).invoke(it) }
                            cv.onLikeTapped = { CommentCallbacks(this, 5).invoke(it) }
                            cv.onLongPress = { CommentCallbacks(this, 6).invoke(it) }
                            cv.onUserTapped = { CommentCallbacks(this, 7).invoke(it) }
                            // Returns at the first match, so the remaining parents are not
                            // scanned.
                            return
                        }
                        current++
                    }
                }
            }
        }
    }
}
