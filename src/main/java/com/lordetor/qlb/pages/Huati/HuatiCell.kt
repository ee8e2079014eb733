/*
 * Lays out a white vertical column of labels in the order `init` creates them: title, content, a
 * ConstraintLayout for the tag line, then the edit time and the comment count. `configure` fills
 * each label from a post map and rebuilds the tag line, so the same cell can be configured again.
 */
package com.lordetor.qlb.pages.Huati

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordetor.qlb.utils.ScreenUtils
import org.json.JSONArray

/**
 * Header row of a topic post's detail: title, content, tags, the edit time and the comment count.
 * [attributes] holds the post (title, content, tags as a JSON array string, time, comments).
 */
class HuatiCell(context: Context) : LinearLayout(context) {
    var attributes: Map<String, Any?> = emptyMap()
    val titleView: TextView
    val contentView: TextView
    val containerLayout: ConstraintLayout
    val statusView: TextView
    val footerView: TextView

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val side = ScreenUtils.rpxToPx(context, 30f).toInt()
        setPadding(side, ScreenUtils.rpxToPx(context, 30f).toInt(), side, ScreenUtils.rpxToPx(context, 20f).toInt())
        titleView = label(36f, Color.BLACK).apply { typeface = Typeface.DEFAULT_BOLD }
        contentView = label(32f, Color.BLACK)
        containerLayout = ConstraintLayout(context)
        addView(containerLayout)
        statusView = label(24f, Color.GRAY)
        footerView = label(28f, Color.DKGRAY)
    }

    /**
     * Each label adds itself to this layout when it is created, so the order of the `label` calls
     * in `init` sets the order on screen.
     */
    private fun label(size: Float, color: Int): TextView = TextView(context).apply {
        textSize = ScreenUtils.rpxToSp(context, size)
        setTextColor(color)
        setPadding(0, 0, 0, ScreenUtils.rpxToPx(context, 16f).toInt())
        this@HuatiCell.addView(this)
    }

    fun configure(postDetail: Map<String, Any?>) {
        attributes = postDetail
        titleView.text = postDetail["title"] as? String ?: ""
        // Any CharSequence is accepted here, so styled text keeps its spans; a missing value or
        // one of another type shows the fallback text.
        contentView.text = postDetail["content"] as? CharSequence ?: "无内容"
        statusView.text = "编辑于 ${postDetail["time"] as? String ?: ""}"
        // Only an Int counts, so a Long or String count shows 0.
        footerView.text = "评论 ${postDetail["comments"] as? Int ?: 0}"
        // Clearing first stops a repeat call to `configure` from stacking a second tag line.
        containerLayout.removeAllViews()
        // Tags come as a JSON array string and show on one line, e.g. "#a  #b".
        val tags = try {
            // A missing tags value is read as "[]", and a malformed one lands in the catch as an
            // empty array, so no tag line is added.
            JSONArray(postDetail["tags"] as? String ?: "[]")
        } catch (e: Exception) {
            JSONArray()
        }
        if (tags.length() > 0) {
            containerLayout.addView(TextView(context).apply {
                // `optString` turns non-string elements into text, so [5, "x"] becomes "#5  #x".
                text = (0 until tags.length()).joinToString("  ") { "#" + tags.optString(it) }
                textSize = ScreenUtils.rpxToSp(context, 28f)
                setTextColor(Color.parseColor("#1890FF"))
            }, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            })
        }
    }
}
