/*
 * A ConstraintLayout row that shows one MessageSixin: a round avatar, nickname, school, time, a
 * direction arrow, up to two lines of content and a bottom divider. The init block creates the
 * child views, then setupLayout attaches them and replaces their layout params with
 * constraint-based ones, so the sizes set in init are overwritten. configure fills the views and
 * stores the item in `sixin`. The click, long-press and avatar handlers read `sixin` when the
 * event fires, so before configure they only log. The owner supplies the public callback
 * properties, and a null callback is skipped.
 */
package com.lordetor.qlb.pages.SixinDisplay

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Message.MessageController
import com.lordetor.qlb.pages.Message.MessageSixin
import com.lordetor.qlb.pages.Models.User
import com.lordetor.qlb.utils.ScreenUtils

class SixinDisplayCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val avatarImageView: ImageView
    private val nameLabel: TextView
    private val schoolLabel: TextView
    private val contentLabel: TextView
    private val directionImageView: ImageView
    private val timeLabel: TextView
    private val divider: View

    /**
     * Set by configure and read by every touch handler at event time; while null, tap and
     * long-press callbacks are not invoked.
     */
    var sixin: MessageSixin? = null
    var onSixinTapped: ((MessageSixin) -> Unit)? = null
    var onCellLongPressed: ((MessageSixin) -> Unit)? = null
    var onUserProfileTapped: ((User) -> Unit)? = null

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // Avatar
        avatarImageView = ImageView(context).apply {
            layoutParams = LayoutParams(
                ScreenUtils.rpxToPx(context, 80f).toInt(),
                ScreenUtils.rpxToPx(context, 80f).toInt()
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Clipping to an oval outline of the view's own width and height turns the square 80
            // rpx avatar into a circle; the grey background shows until Glide delivers an image.
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setOval(0, 0, view.width, view.height)
                }
            }
            setBackgroundColor(Color.LTGRAY)
        }

        // Name Label
        nameLabel = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            textSize = ScreenUtils.rpxToSp(context, 28f)
            setTypeface(null, Typeface.BOLD)
        }

        // School Label
        schoolLabel = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.GRAY)
        }

        // Content Label
        contentLabel = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            textSize = ScreenUtils.rpxToSp(context, 28f)
            // setupLayout later sets maxLines to 2, so this value does not last past init.
            maxLines = 0
        }

        // Direction Image
        directionImageView = ImageView(context).apply {
            id = ViewGroup.generateViewId()
            layoutParams = LayoutParams(
                ScreenUtils.rpxToPx(context, 32f).toInt(),
                ScreenUtils.rpxToPx(context, 32f).toInt()
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        // Time Label
        timeLabel = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.GRAY)
        }

        // Divider
        divider = View(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 1f).toInt()
            ).apply {
                leftMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
                rightMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            }
            setBackgroundColor(Color.parseColor("#D0D0D0"))
        }

        // Must run after every child view above exists, because it reads their ids and contexts to
        // build constraints.
        setupLayout()

        // Set up interactions
        setOnClickListener {
            Log.d("SixinDisplayCell", "Cell 被点击, sixin: $sixin")
            if (onSixinTapped != null) {
                Log.d("SixinDisplayCell", "调用 onSixinTapped")
                // The callback is invoked only when both the callback and `sixin` are non-null; a
                // tap on an unconfigured cell only logs.
                sixin?.let { onSixinTapped?.invoke(it) }
            } else {
                Log.d("SixinDisplayCell", "onSixinTapped 为 null")
            }
        }

        avatarImageView.setOnClickListener {
            Log.d("SixinDisplayCell", "头像被点击")
            (context as? MessageController)?.hideBottomAction()
            sixin?.user?.let { user ->
                onUserProfileTapped?.invoke(user)
            }
        }

        setOnLongClickListener {
            Log.d("SixinDisplayCell", "Cell 长按")
            sixin?.let { onCellLongPressed?.invoke(it) }
            // Returning true consumes the long press, so no click is delivered for the same
            // gesture.
            true
        }
    }

    private fun setupLayout() {
        // Clearing children first keeps addView from being called on views that already have this
        // parent if setupLayout runs again.
        removeAllViews()
        
        // 添加所有子视图
        addView(avatarImageView)
        addView(nameLabel)
        addView(schoolLabel)
        addView(contentLabel)
        addView(directionImageView)
        addView(timeLabel)
        addView(divider)

        // 设置约束
        avatarImageView.id = ViewGroup.generateViewId()
        LayoutParams(
            ScreenUtils.rpxToPx(avatarImageView.context, 80f).toInt(),
            ScreenUtils.rpxToPx(avatarImageView.context, 80f).toInt()
        ).also { params ->
            params.leftToLeft = LayoutParams.PARENT_ID
            params.topToTop = LayoutParams.PARENT_ID
            // Avatar sits 32 rpx from the left and 24 rpx from the top; rpx values go through
            // ScreenUtils for pixel conversion.
            params.leftMargin = ScreenUtils.rpxToPx(avatarImageView.context, 32f).toInt()
            params.topMargin = ScreenUtils.rpxToPx(avatarImageView.context, 24f).toInt()
            avatarImageView.layoutParams = params
        }

        nameLabel.id = ViewGroup.generateViewId()
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also { params ->
            params.leftToRight = avatarImageView.id
            // Name's top lines up with the avatar's top, and its left edge starts 24 rpx right of
            // the avatar.
            params.topToTop = avatarImageView.id
            params.leftMargin = ScreenUtils.rpxToPx(nameLabel.context, 24f).toInt()
            params.rightToLeft = directionImageView.id
            params.rightMargin = ScreenUtils.rpxToPx(nameLabel.context, 8f).toInt()
            nameLabel.layoutParams = params
        }

        directionImageView.id = ViewGroup.generateViewId()
        LayoutParams(
            ScreenUtils.rpxToPx(directionImageView.context, 32f).toInt(),
            ScreenUtils.rpxToPx(directionImageView.context, 32f).toInt()
        ).also { params ->
            params.rightToRight = LayoutParams.PARENT_ID
            // The arrow is pinned to the parent's right edge and aligned with the avatar's top, so
            // it shares a row with the name.
            params.topToTop = avatarImageView.id
            params.rightMargin = ScreenUtils.rpxToPx(directionImageView.context, 32f).toInt()
            directionImageView.layoutParams = params
        }

        schoolLabel.id = ViewGroup.generateViewId()
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also { params ->
            params.leftToRight = avatarImageView.id
            // School sits 14 rpx below the name, sharing the name's left anchor on the avatar.
            params.topToBottom = nameLabel.id
            params.leftMargin = ScreenUtils.rpxToPx(schoolLabel.context, 24f).toInt()
            params.topMargin = ScreenUtils.rpxToPx(schoolLabel.context, 14f).toInt()
            schoolLabel.layoutParams = params
        }

        timeLabel.id = ViewGroup.generateViewId()
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also { params ->
            params.rightToRight = LayoutParams.PARENT_ID
            // With both a top and a bottom constraint the time label is centred vertically between
            // the arrow's bottom and the school label's bottom, pinned 32 rpx from the right.
            params.topToBottom = directionImageView.id
            params.bottomToBottom = schoolLabel.id
            params.rightMargin = ScreenUtils.rpxToPx(timeLabel.context, 32f).toInt()
            timeLabel.layoutParams = params
        }

        contentLabel.id = ViewGroup.generateViewId()
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).also { params ->
            params.leftToRight = avatarImageView.id
            params.rightToRight = LayoutParams.PARENT_ID
            params.topToBottom = schoolLabel.id
            params.topMargin = ScreenUtils.rpxToPx(contentLabel.context, 14f).toInt()
            // The 140 rpx margin is measured from the avatar's right edge: 32 + 80 + 140 puts the
            // content 252 rpx from the left, while name and school start at 32 + 80 + 24 = 136.
            params.leftMargin = ScreenUtils.rpxToPx(contentLabel.context, 140f).toInt()
            params.rightMargin = ScreenUtils.rpxToPx(contentLabel.context, 32f).toInt()
            contentLabel.layoutParams = params
        }
        
        // 内容标签样式：最多两行，超出省略
        contentLabel.setTextColor(Color.BLACK)
        contentLabel.textSize = ScreenUtils.rpxToSp(contentLabel.context, 28f)
        // Content is cut to two lines, and the end of the second line is replaced by an ellipsis.
        contentLabel.maxLines = 2
        contentLabel.ellipsize = TextUtils.TruncateAt.END
        // This runs from init, before configure, so it logs the text the label holds at that
        // moment.
        Log.d("SixinDisplayCell", "Content text: ${contentLabel.text}")

        divider.id = ViewGroup.generateViewId()
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            ScreenUtils.rpxToPx(divider.context, 1f).toInt()
        ).also { params ->
            params.leftToLeft = LayoutParams.PARENT_ID
            params.rightToRight = LayoutParams.PARENT_ID
            // The divider hangs 14 rpx under the content with 20 rpx side insets; with the cell's
            // WRAP_CONTENT height, the content and divider set how tall the row is.
            params.topToBottom = contentLabel.id
            params.topMargin = ScreenUtils.rpxToPx(divider.context, 14f).toInt()
            params.leftMargin = ScreenUtils.rpxToPx(divider.context, 20f).toInt()
            params.rightMargin = ScreenUtils.rpxToPx(divider.context, 20f).toInt()
            divider.layoutParams = params
        }
    }

    /**
     * Called by the owner, typically on each bind, to store the item and fill every view; earlier
     * values are overwritten, so a reused cell shows only the latest item.
     */
    fun configure(sixin: MessageSixin) {
        this.sixin = sixin
        val displayUser = sixin.user
        
        // 配置UI显示
        nameLabel.text = displayUser.nickname
        schoolLabel.text = displayUser.school
        // createdAt is shown as given, without any formatting.
        timeLabel.text = sixin.createdAt
        contentLabel.text = sixin.content

        // 配置方向箭头图标
        val arrow = if (sixin.type == 2) R.drawable.ic_arrow_right else R.drawable.ic_arrow_left
        directionImageView.setImageResource(arrow)
        directionImageView.visibility = View.VISIBLE
        // The grey tint is applied whichever arrow drawable is chosen.
        directionImageView.setColorFilter(Color.GRAY)

        // 配置头像图片
        Glide.with(context).load(displayUser.avatar)
            .placeholder(R.drawable.ic_default_avatar)
            .into(avatarImageView)
    }
}
