/*
 * Builds a white bottom panel of action buttons for one comment and passes taps on through
 * optional callbacks. show stores the comment, type and viewer id, clears any earlier children and
 * rebuilds the rows. A viewer who wrote the comment gets reply, edit and delete; anyone else gets
 * reply and report. Dividers separate the rows, and a spacer ends the stack. Clicks go to private
 * handlers that log and then call the matching callback, which takes no arguments; the comment
 * being acted on is read from the public currentComment. hide makes the view GONE and clears the
 * comment and type, so show has to run again before the panel is reused.
 */
package com.lordetor.qlb.pages.CommentBottomAction

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Models.Comment
import com.lordetor.qlb.utils.ScreenUtils

class BottomActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * show records the kind of content the comment belongs to, and hide sets it back to null.
     */
    enum class ContentType {
        CYSALOR,
        DONGTAI,
        HUATI
    }

    /**
     * show sets this and hide clears it to null; callbacks read it to find out which comment was
     * tapped.
     */
    var currentComment: Comment? = null
    private var contentType: ContentType? = null
    private var currentUserId: String? = null

    /**
     * Each callback is optional; when it is null, a tap only writes the log line.
     */
    var onReplyTapped: (() -> Unit)? = null
    var onEditTapped: (() -> Unit)? = null
    var onDeleteTapped: (() -> Unit)? = null
    var onReportTapped: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM
        }
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        clipToOutline = true
    }

    /**
     * Own comment: 114 * 3 button rpx + 2 divider rpx + 30 spacer rpx = 374 rpx. Others: 114 * 2 +
     * 1 + 30 = 259 rpx.
     */
    fun show(type: ContentType, currentComment: Comment, currentUserId: String) {
        this.contentType = type
        this.currentComment = currentComment
        this.currentUserId = currentUserId

        // Without this, each repeated show call would add a second set of rows under the first.
        removeAllViews()

        val replyButton = createButton("回复").apply {
            setOnClickListener { replyTapped() }
        }

        // The viewer's id is compared by value with the comment author's id; only the author gets
        // edit and delete.
        if (currentUserId == currentComment.user.id) {
            val editButton = createButton("修改").apply {
                setOnClickListener { editTapped() }
            }
            val deleteButton = createButton("删除", true).apply {
                setOnClickListener { deleteTapped() }
            }
            
            // Two separate divider instances are needed because a View can have only one parent,
            // and adding the same instance twice throws IllegalStateException.
            val divider1 = createDivider()
            val divider2 = createDivider()
            
            addView(replyButton)
            addView(divider1)
            addView(editButton)
            addView(divider2)
            addView(deleteButton)
        } else {
            val reportButton = createButton("举报", true).apply {
                setOnClickListener { reportTapped() }
            }
            
            addView(replyButton)
            addView(createDivider())
            addView(reportButton)
        }

        // 添加30rpx的空白区域
        val blankHeight = ScreenUtils.rpxToPx(context, 30f).toInt()
        // The spacer uses the same white as the panel, so it looks like empty padding below the
        // last button.
        val blankView = View(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                blankHeight
            )
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        }
        addView(blankView)

        visibility = VISIBLE
    }

    // 添加分割线的辅助方法
    private fun createDivider(): View {
        // toInt drops the fraction, so a 1 rpx divider that converts to 2.7 px is drawn 2 px high.
        return View(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 1f).toInt()
            )
            setBackgroundColor(ContextCompat.getColor(context, R.color.divider_gray))
        }
    }

    /**
     * Destructive actions (delete, report) get red text and the rest get blue; every button fills
     * the width and is 114 rpx high.
     */
    private fun createButton(title: String, isDestructive: Boolean = false): Button {
        return Button(context).apply {
            text = title
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isDestructive) R.color.destructive_red else R.color.system_blue
                )
            )
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            textSize = ScreenUtils.rpxToSp(context, 40f)

            // 设置按钮高度为114rpx
            val buttonHeightPx = ScreenUtils.rpxToPx(context, 114f).toInt()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                buttonHeightPx
            ).apply {
                gravity = Gravity.BOTTOM
            }
        }
    }

    /**
     * Each tap handler logs with println and then forwards to its callback, if one is set.
     */
    private fun replyTapped() {
        println("回复按钮被点击")
        onReplyTapped?.invoke()
    }

    private fun editTapped() {
        println("修改按钮被点击")
        onEditTapped?.invoke()
    }

    private fun deleteTapped() {
        println("删除按钮被点击")
        onDeleteTapped?.invoke()
    }

    private fun reportTapped() {
        println("举报按钮被点击")
        onReportTapped?.invoke()
    }

    /**
     * Hiding keeps the child views, which the next show removes before it rebuilds.
     */
    fun hide() {
        visibility = GONE
        currentComment = null
        contentType = null
    }
}
