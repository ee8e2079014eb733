/*
 * Builds a social-post list cell entirely in code. The cell stacks a rounded picture card, a
 * one-line title, an avatar row with name and school, right-aligned image-count and like-count
 * labels, and a thin divider. configure fills these views from a loosely typed post map and starts
 * Glide loads for the picture and the avatar. View IDs must exist before setupLayout runs, because
 * every constraint stores the sibling's id at the moment its LayoutParams are built.
 */
package com.lordetor.qlb.pages.Dongtailist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lordetor.qlb.utils.ScreenUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * All sizes and margins are passed through ScreenUtils and truncated to Int, so the cell's
 * geometry follows whatever scale those helpers return for the given context.
 */
class DongtaiPListCell(context: Context) : ConstraintLayout(context) {
    /**
     * The card's radius rounds the corners that the picture is drawn inside; it hosts picImageView
     * as its only child.
     */
    private val picContainer = CardView(context).apply {
        id = View.generateViewId()
        radius = ScreenUtils.rpxToPx(context, 16f)
        setClipToPadding(true)
        cardElevation = 0f  // 关闭阴影
    }

    /**
     * Both the view's CENTER_CROP and Glide's centerCrop crop the image to fill the fixed-height
     * card instead of letting it dictate the cell height.
     */
    private val picImageView = ImageView(context).apply {
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
        adjustViewBounds = true
    }

    private val titleLabel = TextView(context).apply {
        textSize = ScreenUtils.rpxToSp(context, 32f)
        setTextColor(Color.BLACK)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * The avatar is circular and sized 80 by 80 through ScreenUtils; the name, school and count
     * labels are positioned relative to its box.
     */
    private val avatarImageView = CircleImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val userNameLabel = TextView(context).apply {
        textSize = ScreenUtils.rpxToSp(context, 28f)
        setTextColor(Color.DKGRAY)
    }

    private val schoolLabel = TextView(context).apply {
        textSize = ScreenUtils.rpxToSp(context, 24f)
        setTextColor(Color.LTGRAY)
    }

    private val imageCountLabel = TextView(context).apply {
        textSize = ScreenUtils.rpxToSp(context, 24f)
        setTextColor(Color.DKGRAY)
    }

    private val likesLabel = TextView(context).apply {
        textSize = ScreenUtils.rpxToSp(context, 24f)
        setTextColor(Color.DKGRAY)
    }

    /**
     * A one-unit-high grey line that closes the cell; it is constrained under the avatar row, the
     * lowest point of the vertical stack.
     */
    private val bottomBorder = View(context).apply {
        id = View.generateViewId()
        setBackgroundColor(Color.LTGRAY)
    }

    /**
     * Holds the map most recently passed to configure, or null before the first call.
     */
    var currentPost: Map<String, Any>? = null

    /**
     * IDs for picContainer, picImageView and bottomBorder are set in their initialisers; the rest
     * are set here. Both must happen before setupLayout, which reads these ids into constraints.
     */
    init {
        // 设置 ID
        titleLabel.id = View.generateViewId()
        avatarImageView.id = View.generateViewId()
        userNameLabel.id = View.generateViewId()
        schoolLabel.id = View.generateViewId()
        imageCountLabel.id = View.generateViewId()
        likesLabel.id = View.generateViewId()

        // 设置布局
        setupLayout()

        // 设置内边距
        val topPaddingPx = ScreenUtils.rpxToPx(context, 20f).toInt()
        // This top padding adds to the card's own 20-unit top margin, so the gap above the picture
        // is the sum of both.
        setPadding(0, topPaddingPx, 0, 0)
    }

    /**
     * Adds all children, then gives each one ConstraintLayout params whose constraints point at
     * sibling ids. The cell's own MATCH_PARENT by WRAP_CONTENT params apply only until a parent
     * supplies its own.
     */
    private fun setupLayout() {
        // 设置布局参数
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 添加视图
        addView(picContainer)
        // The image goes inside the card rather than into the cell, so it takes FrameLayout params
        // (CardView is a FrameLayout) and is clipped by the card's rounded corners.
        picContainer.addView(picImageView)
        addView(titleLabel)
        addView(avatarImageView)
        addView(userNameLabel)
        addView(schoolLabel)
        addView(imageCountLabel)
        addView(likesLabel)
        addView(bottomBorder)

        // 设置图片容器约束
        val imageContainerHeightPx = ScreenUtils.rpxToPx(context, 400f).toInt()
        // A width of 0 with start and end tied to the parent means the width is the parent width
        // minus both margins. For example, if each margin converts to 40 px in a 1080 px cell, the
        // card is 1000 px wide, while its height stays fixed.
        val picContainerLayoutParams = LayoutParams(0, imageContainerHeightPx).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            width = LayoutParams.MATCH_CONSTRAINT
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
        }
        picContainer.layoutParams = picContainerLayoutParams

        // 设置图片约束
        val picImageLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        picImageView.layoutParams = picImageLayoutParams

        // 设置标题约束
        val titleLabelLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The title hangs below the card; only its top edge is constrained, and it keeps the
            // 30-unit side margins.
            topToBottom = picContainer.id
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
        titleLabel.layoutParams = titleLabelLayoutParams

        // 设置头像约束
        val avatarImageLayoutParams = ConstraintLayout.LayoutParams(
            ScreenUtils.rpxToPx(context, 80f).toInt(),
            ScreenUtils.rpxToPx(context, 80f).toInt()
        ).apply {
            // The avatar starts the row under the title; the name, school, counts and divider all
            // hang off its id.
            topToBottom = titleLabel.id
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
        avatarImageView.layoutParams = avatarImageLayoutParams

        // 设置用户名约束
        val userNameLabelLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The name's top aligns with the avatar's top plus a small margin, and the school
            // label stacks directly beneath it, both offset 20 units right of the avatar.
            topToTop = avatarImageView.id
            startToEnd = avatarImageView.id
            marginStart = ScreenUtils.rpxToPx(context, 20f).toInt()
            topMargin = ScreenUtils.rpxToPx(context, 4f).toInt()
        }
        userNameLabel.layoutParams = userNameLabelLayoutParams

        // 设置学校约束
        val schoolLabelLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = userNameLabel.id
            startToEnd = avatarImageView.id
            marginStart = ScreenUtils.rpxToPx(context, 20f).toInt()
            topMargin = ScreenUtils.rpxToPx(context, 4f).toInt()
        }
        schoolLabel.layoutParams = schoolLabelLayoutParams

        // 设置图片数量约束
        val imageCountLabelLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // With both top and bottom tied to the avatar, the label is vertically centred on it;
            // endToStart keeps it 40 units left of the likes label however wide the likes text
            // grows.
            endToStart = likesLabel.id
            bottomToBottom = avatarImageView.id
            topToTop = avatarImageView.id
            marginEnd = ScreenUtils.rpxToPx(context, 40f).toInt()
        }
        imageCountLabel.layoutParams = imageCountLabelLayoutParams

        // 设置点赞数约束
        val likesLabelLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The likes label pins to the parent's end and, like the image count, is centred
            // vertically on the avatar.
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = avatarImageView.id
            topToTop = avatarImageView.id
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
        likesLabel.layoutParams = likesLabelLayoutParams

        // 设置底部边框约束
        val borderHeightPx = ScreenUtils.rpxToPx(context, 1f).toInt()
        // The divider uses the same zero-width, start-to-end pattern as the card, so it spans the
        // cell minus the 30-unit side margins.
        val bottomBorderLayoutParams = ConstraintLayout.LayoutParams(
            0,
            borderHeightPx
        ).apply {
            topToBottom = avatarImageView.id
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            width = LayoutParams.MATCH_CONSTRAINT
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
        bottomBorder.layoutParams = bottomBorderLayoutParams

        // 设置垂直居中
        (imageCountLabel.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = avatarImageView.id
            imageCountLabel.layoutParams = this
        }
        (likesLabel.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = avatarImageView.id
            likesLabel.layoutParams = this
        }
    }

    /**
     * super.onMeasure must run first so the measured sizes printed below are the ones just
     * computed for this pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 输出测量后的大小
        println("Cell measured size: ${measuredWidth}x${measuredHeight}")
        println("Container measured size: ${picContainer.measuredWidth}x${picContainer.measuredHeight}")
        println("ImageView measured size: ${picImageView.measuredWidth}x${picImageView.measuredHeight}")
        // x and y are set during layout, which follows measuring, so these values describe the
        // previous layout pass (zero on the first).
        println("Avatar position: x=${avatarImageView.x}, y=${avatarImageView.y}")
        val params = avatarImageView.layoutParams as ConstraintLayout.LayoutParams
        println("Avatar margins: start=${params.marginStart}")
        println("Avatar measured size: ${avatarImageView.measuredWidth}x${avatarImageView.measuredHeight}")
    }

    /**
     * Every branch writes a value to each view, so a recycled cell shows no leftovers from its
     * previous post. Values of the wrong type fall back to empty text; for example, a "title" of
     * 42 fails the String cast and shows "".
     */
    fun configure(post: Map<String, Any>) {
        currentPost = post

        // 配置标题
        titleLabel.text = post["title"] as? String ?: ""

        // 配置用户信息
        val user = post["user"] as? Map<String, Any>
        // If "user" is absent or not a Map, user becomes null and both the name and school become
        // empty. Any Map passes this unchecked cast, whatever its key types.
        userNameLabel.text = user?.get("name") as? String ?: ""
        schoolLabel.text = user?.get("school") as? String ?: ""

        // 加载图片
        println("Loading image URL: ${post["images"]}")
        println("Loading avatar URL: ${user?.get("avatar")}")

        // 加载图片
        post["images"]?.let { imageUrl ->
            println("Loading image - Container size: ${picContainer.width}x${picContainer.height}")
            println("Loading image - ImageView size: ${picImageView.width}x${picImageView.height}")
            println("Loading image URL: $imageUrl")
            // The "images" value is loaded through toString() whatever its type. Calling into() on
            // the same view replaces any earlier request, so a fast rebind doesn't show the old
            // post's picture.
            Glide.with(context)
                .load(imageUrl.toString())
                .apply(RequestOptions()
                    .placeholder(ColorDrawable(Color.LTGRAY))
                    .error(ColorDrawable(Color.GRAY))
                    .centerCrop())
                .listener(object : RequestListener<Drawable> {
                    // Returning false here and in onResourceReady leaves Glide to set the error
                    // drawable or the loaded image itself; the listener only logs.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        println("Image load failed: ${e?.message}")
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        println("Image loaded successfully - Size: ${resource.intrinsicWidth}x${resource.intrinsicHeight}")
                        return false
                    }
                })
                .into(picImageView)
        } ?: run {
            // Without an "images" entry, the card shows a plain light-grey fill instead of a
            // picture.
            println("No image URL found")
            picImageView.setImageDrawable(ColorDrawable(Color.LTGRAY))
        }

        // 加载头像
        user?.get("avatar")?.let { avatarUrl ->
            Glide.with(context)
                .load(avatarUrl.toString())
                .apply(RequestOptions()
                    .placeholder(ColorDrawable(Color.LTGRAY))
                    .error(ColorDrawable(Color.GRAY))
                    .centerCrop())
                .into(avatarImageView)
        } ?: run {
            // Clearing first cancels any pending avatar load from an earlier post, so it can't
            // later overwrite the grey placeholder set next.
            Glide.with(context).clear(avatarImageView)
            avatarImageView.setImageDrawable(ColorDrawable(Color.LTGRAY))
        }

        // 配置统计信息
        imageCountLabel.text = "📷 ${post["imageCount"]}"
        // A missing "imageCount" key is written by the template as the text "null", for example
        // "📷 null"; a missing "likes" shows 0.
        likesLabel.text = "❤️ ${post["likes"] ?: 0}"
    }
}
