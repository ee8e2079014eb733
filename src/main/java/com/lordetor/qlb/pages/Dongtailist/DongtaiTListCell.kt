/*
 * Builds one list row for a post, with a title, a short text preview, an author avatar with name
 * and school, and like and comment counts, all placed in code on a ConstraintLayout. The
 * constructor creates the child views, gives each an ID, then links them through constraints in
 * setupLayout. Once built, the row is filled by configure, which reads a post map and turns
 * block-structured JSON content into plain text. onMeasure keeps the normal measuring and prints
 * sizes and positions to standard output.
 */
package com.lordetor.qlb.pages.Dongtailist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordetor.qlb.utils.ScreenUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject

/**
 * A row view built entirely in code; configure may be called again with another post, and each
 * call overwrites every label and the avatar.
 */
class DongtaiTListCell(context: Context) : ConstraintLayout(context) {
    private val titleLabel: TextView
    private val contentLabel: TextView
    private val avatarImageView: CircleImageView
    private val userNameLabel: TextView
    private val schoolLabel: TextView
    private val likesLabel: TextView
    private val commentLabel: TextView
    private val bottomBorder: View

    /**
     * The map passed to the latest configure call, or null before the first one.
     */
    var currentPost: Map<String, Any>? = null

    init {
        // Initialize views
        titleLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 32f)
            setTextColor(Color.BLACK)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }

        contentLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 28f)
            setTextColor(Color.DKGRAY)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }

        avatarImageView = CircleImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        userNameLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 28f)
            setTextColor(Color.DKGRAY)
        }

        schoolLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.LTGRAY)
        }

        likesLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.DKGRAY)
        }

        bottomBorder = View(context).apply {
            id = generateViewId()
            setBackgroundColor(Color.LTGRAY)
        }

        commentLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.DKGRAY)
        }

        // Set IDs for constraints
        titleLabel.id = generateViewId()
        // IDs must be set before setupLayout, because the constraints point at these IDs; a view
        // left without one would keep View.NO_ID and could not be referenced.
        contentLabel.id = generateViewId()
        avatarImageView.id = generateViewId()
        userNameLabel.id = generateViewId()
        schoolLabel.id = generateViewId()
        likesLabel.id = generateViewId()
        commentLabel.id = generateViewId()

        // Padding is set after layout so the row gains 20rpx of top space on top of the title's
        // own 20rpx margin.
        setupLayout()
        setPadding(
            0,
            ScreenUtils.rpxToPx(context, 20f).toInt(),
            0,
            0
        )
    }

    private fun setupLayout() {
        // Asks the parent for full width and content height; a list adapter or parent may still
        // replace these params.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        addView(titleLabel)
        addView(contentLabel)
        addView(avatarImageView)
        addView(userNameLabel)
        addView(schoolLabel)
        addView(likesLabel)
        addView(commentLabel)
        addView(bottomBorder)

        // Apply constraints
        titleLabel.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = LayoutParams.PARENT_ID
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            startToStart = LayoutParams.PARENT_ID
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }

        contentLabel.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = titleLabel.id
            topMargin = ScreenUtils.rpxToPx(context, 10f).toInt()
            startToStart = LayoutParams.PARENT_ID
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }

        avatarImageView.layoutParams = LayoutParams(
            ScreenUtils.rpxToPx(context, 80f).toInt(),
            ScreenUtils.rpxToPx(context, 80f).toInt()
        ).apply {
            // Each block is chained to the bottom of the one above, so the row's height follows
            // title, then content, then the avatar, then the border.
            topToBottom = contentLabel.id
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            startToStart = LayoutParams.PARENT_ID
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
        }

        userNameLabel.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = avatarImageView.id
            startToEnd = avatarImageView.id
            marginStart = ScreenUtils.rpxToPx(context, 20f).toInt()
            topMargin = ScreenUtils.rpxToPx(context, 15f).toInt()
        }

        schoolLabel.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = userNameLabel.id
            startToEnd = avatarImageView.id
            marginStart = ScreenUtils.rpxToPx(context, 20f).toInt()
            topMargin = ScreenUtils.rpxToPx(context, 4f).toInt()
        }

        likesLabel.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Constraining top and bottom to the avatar centres the label vertically on the
            // avatar's 80rpx height.
            endToEnd = LayoutParams.PARENT_ID
            bottomToBottom = avatarImageView.id
            topToTop = avatarImageView.id
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }

        commentLabel.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Anchoring the comment label's end to the likes label's start keeps the two counts
            // side by side, 40rpx apart, whatever width the likes text takes.
            endToStart = likesLabel.id
            bottomToBottom = avatarImageView.id
            topToTop = avatarImageView.id
            marginEnd = ScreenUtils.rpxToPx(context, 40f).toInt()
        }

        bottomBorder.layoutParams = LayoutParams(
            0,
            ScreenUtils.rpxToPx(context, 1f).toInt()
        ).apply {
            // A width of 0 means match-constraint, so the 1rpx line stretches between the parent's
            // start and end minus the 30rpx margins on each side.
            topToBottom = avatarImageView.id
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            width = 0
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
    }

    /**
     * Fills every child view from a post map; missing or wrongly typed values become empty text or
     * a count of 0 rather than throwing.
     */
    fun configure(post: Map<String, Any>) {
        currentPost = post

        // Set title
        titleLabel.text = post["title"] as? String ?: ""

        // Handle content
        val contentStr = post["content"] as? String ?: ""
        // Content may be plain text or a JSON object; JSONObject throws on plain text, and the
        // catch below then shows the raw string unchanged.
        try {
            val contentJson = JSONObject(contentStr)
            val blocks = contentJson.optJSONArray("blocks")
            if (blocks != null) {
                // Joins the content of text blocks only, with no separator; for example blocks
                // [text "Hi ", image, text "there"] give "Hi there". getJSONObject throws on an
                // element that isn't an object, which sends the whole preview to the raw-string
                // fallback.
                val textContent = buildString {
                    for (i in 0 until blocks.length()) {
                        val block = blocks.getJSONObject(i)
                        if (block.optString("type") == "text") {
                            append(block.optString("content", ""))
                        }
                    }
                }
                contentLabel.text = textContent
            } else {
                // Valid JSON without a blocks array is shown as its raw string.
                contentLabel.text = contentStr
            }
        } catch (e: Exception) {
            contentLabel.text = contentStr
            println("Content parse error: ${e.message}")
        }

        // Handle user info
        val user = post["user"] as? Map<*, *>
        // The user entry is read as an untyped map, so name and school fall back to empty text
        // when absent or not strings.
        userNameLabel.text = user?.get("name") as? String ?: ""
        schoolLabel.text = user?.get("school") as? String ?: ""

        // Load avatar
        user?.get("avatar")?.let { avatar ->
            val requestOptions = RequestOptions()
                .placeholder(ColorDrawable(Color.LTGRAY))
                .error(ColorDrawable(Color.GRAY))
            // Any non-null avatar value is loaded through its toString form; the grey placeholder
            // shows while loading and a darker grey shows if the load fails.
            Glide.with(context)
                .load(avatar.toString())
                .apply(requestOptions)
                .into(avatarImageView)
        } ?: run {
            // Clearing cancels any earlier Glide request on this view, so a late result from a
            // previous post cannot replace the grey fill.
            Glide.with(context).clear(avatarImageView)
            avatarImageView.setImageDrawable(ColorDrawable(Color.LTGRAY))
        }

        // Set likes and comments
        likesLabel.text = "❤️ ${post["likes"] ?: 0}"
        // A missing count shows 0; any other value is printed through its string form.
        commentLabel.text = "💬 ${post["comments"] ?: 0}"
    }

    /**
     * Measuring is left to ConstraintLayout; only logging is added afterwards.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        println("Cell size: ${measuredWidth}x${measuredHeight}")
        // x and y come from the most recent layout pass, which runs after measuring, so these
        // values describe the previous layout and are 0 before the first one.
        println("Likes position: x=${likesLabel.x}, y=${likesLabel.y}")
        println("Likes margins: end=${(likesLabel.layoutParams as LayoutParams).marginEnd}")
        println("Likes measured size: ${likesLabel.measuredWidth}x${likesLabel.measuredHeight}")
        println("Comment position: x=${commentLabel.x}, y=${commentLabel.y}")
        println("Comment margins: end=${(commentLabel.layoutParams as LayoutParams).marginEnd}")
        println("Comment measured size: ${commentLabel.measuredWidth}x${commentLabel.measuredHeight}")
        println("Avatar position: x=${avatarImageView.x}, y=${avatarImageView.y}")
        println("Avatar size: ${avatarImageView.measuredWidth}x${avatarImageView.measuredHeight}")
    }
}
