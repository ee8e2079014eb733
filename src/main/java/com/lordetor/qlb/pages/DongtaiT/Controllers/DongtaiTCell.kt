/*
 * Builds a white card that shows one post's detail as a vertical stack: title, content, a line of
 * tags, the edit time, a thin separator and a comment-count heading. The constructor creates and
 * chains every child view once through setupUI, and configure later fills them from a post map.
 * Any number of configure calls may follow, because each one overwrites the texts and rebuilds the
 * tag line from scratch. All sizes and margins are given in rpx and converted through ScreenUtils,
 * mostly with a 30 rpx side inset.
 */
package com.lordetor.qlb.pages.DongtaiT.Controllers

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.lordetor.qlb.utils.ConstraintUtils
import com.lordetor.qlb.utils.ScreenUtils
import org.json.JSONArray

/**
 * Child views are created once here and reused on every configure call, so the cell can be rebound
 * to another post without being rebuilt.
 */
class DongtaiTCell(context: Context) : ConstraintLayout(context) {

    // UI Components
    private lateinit var titleLabel: TextView
    private lateinit var contentLabel: TextView
    private lateinit var tagsContainer: ConstraintLayout
    private lateinit var timeLabel: TextView
    private lateinit var separatorLine: View
    private lateinit var commentTitleLabel: TextView

    // Properties
    private var postDetail: Map<String, Any> = emptyMap()
    /**
     * Stays "0" until configure stores the caller's value.
     */
    private var currentUserId: String = "0"

    init {
        setupUI()
    }

    // MARK: - UI Setup
    private fun setupUI() {
        // Set background color
        setBackgroundColor(Color.WHITE)

        // Setup title label
        titleLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 36f)
            setTextColor(Color.BLACK)
            // Long titles are cut to two lines.
            maxLines = 2
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = ScreenUtils.rpxToPx(context, 30f).toInt()
                marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
                marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
            }
        }
        addView(titleLabel)

        // Setup content label
        contentLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 32f)
            setTextColor(Color.BLACK)
        }
        addView(contentLabel)

        // Setup tags container
        tagsContainer = ConstraintLayout(context).apply {
            id = View.generateViewId()
        }
        addView(tagsContainer)

        // Setup time label
        timeLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.GRAY)
        }
        addView(timeLabel)

        // Setup separator line (2px high, below the time label)
        separatorLine = View(context).apply {
            id = View.generateViewId()
            setBackgroundColor(Color.parseColor("#E5E5E5"))
            // The height is 2 raw pixels, not an rpx value, so the line's thickness in dp shrinks
            // on denser screens.
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2
            ).apply {
                topToBottom = timeLabel.id
                topMargin = ScreenUtils.rpxToPx(context, 30f).toInt()
                marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
                marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
            }
        }
        addView(separatorLine)

        // Setup comment title label
        commentTitleLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 32f)
            setTextColor(Color.BLACK)
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToBottom = separatorLine.id
                topMargin = ScreenUtils.rpxToPx(context, 30f).toInt()
                marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
                // This bottom margin, together with the bottom-to-parent link made further down,
                // leaves 30 rpx of space under the last row of the card.
                bottomMargin = ScreenUtils.rpxToPx(context, 30f).toInt()
            }
        }
        addView(commentTitleLabel)

        // The cell fills the width and wraps its content
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Title label layout
        titleLabel.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }

        // Content label layout
        contentLabel.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = titleLabel.id
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }

        // Tags container layout
        tagsContainer.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = contentLabel.id
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }

        // Time label constraints
        ConstraintUtils.applyConstraints(this) {
            connect(
                timeLabel.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                ScreenUtils.rpxToPx(context, 30f).toInt()
            )
            connect(
                timeLabel.id,
                ConstraintSet.TOP,
                tagsContainer.id,
                ConstraintSet.BOTTOM,
                ScreenUtils.rpxToPx(context, 30f).toInt()
            )
        }

        // Comment title constraints
        ConstraintUtils.applyConstraints(this) {
            connect(
                commentTitleLabel.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                ScreenUtils.rpxToPx(context, 30f).toInt()
            )
            connect(
                commentTitleLabel.id,
                ConstraintSet.TOP,
                separatorLine.id,
                ConstraintSet.BOTTOM,
                ScreenUtils.rpxToPx(context, 30f).toInt()
            )
            // Tying the last row to the parent's bottom closes the vertical chain, which lets the
            // wrap-content cell measure its height from all of its rows.
            connect(
                commentTitleLabel.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                ScreenUtils.rpxToPx(context, 30f).toInt()
            )
        }
    }

    // MARK: - Configuration
    fun configure(postDetail: Map<String, Any>, currentUserId: String) {
        this.postDetail = postDetail
        this.currentUserId = currentUserId

        // Configure title
        titleLabel.text = postDetail["title"] as? String ?: ""

        // Configure comment title
        val commentCount = postDetail["comments"] as? Int ?: 0
        commentTitleLabel.text = "评论 $commentCount"

        // Configure content
        contentLabel.text = postDetail["content"] as? CharSequence ?: "无内容"

        // Configure time
        val time = postDetail["time"] as? String ?: ""
        timeLabel.text = "编辑于 $time"

        // Setup tags
        setupTags()
    }

    // MARK: - Tags Setup
    private fun setupTags() {
        // Remove existing tag views
        tagsContainer.removeAllViews()

        // Get tags (a JSON array string) from postDetail
        val tagsString = postDetail["tags"] as? String ?: "[]"
        val tags = JSONArray(tagsString)

        if (tags.length() > 0) {
            // Create a single TextView for all tags
            val tagText = StringBuilder()
            // Each tag gets a "#" prefix, with two spaces between tags; for example, ["a","b"]
            // becomes "#a  #b".
            for (i in 0 until tags.length()) {
                if (i > 0) {
                    tagText.append("  ")
                }
                tagText.append("#").append(tags.getString(i))
            }

            val tagLabel = TextView(context).apply {
                text = tagText.toString()
                textSize = ScreenUtils.rpxToSp(context, 28f)
                setTextColor(Color.parseColor("#1890FF"))
            }
            tagsContainer.addView(tagLabel)

            // Layout the tag label
            tagLabel.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }
}
