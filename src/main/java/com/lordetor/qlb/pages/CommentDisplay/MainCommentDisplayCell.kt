/*
 * A custom comment row that lays out an avatar beside a column holding the name, a school and time
 * row, an optional picture, the text and a like and reply bar, all built in code. Nothing shows
 * until configure is handed a Comment; it fills every view and keeps that Comment as the state all
 * click handlers read. Taps on the row, the avatar or name, the picture, the heart and the long
 * press are passed to the public callback properties, which the host assigns. Liking changes the
 * Comment's isLiked and likes in place before the callback runs.
 */
package com.lordetor.qlb.pages.CommentDisplay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Models.Comment
import com.lordetor.qlb.pages.Models.User
import com.lordetor.qlb.utils.ImageViewer
import com.lordetor.qlb.utils.ScreenUtils

/**
 * A horizontal LinearLayout whose two direct children are the avatar and contentContainer; every
 * other view sits inside contentContainer.
 */
class MainCommentDisplayCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Subviews
    private val avatarImageView: ImageView
    /**
     * The vertical column to the right of the avatar; setupUI fills it with the name, the school
     * and time row, the picture, the text and actionContainer, in that order.
     */
    private val contentContainer: LinearLayout
    private val nameLabel: TextView
    private val schoolLabel: TextView
    private val timeLabel: TextView
    private val contentLabel: TextView
    private val commentImageView: ImageView
    private val actionContainer: LinearLayout
    private val likeLabel: TextView
    private val likeCountLabel: TextView
    private val replyLabel: TextView

    // Properties
    private var comment: Comment? = null

    // Callbacks
    var onCommentTapped: ((Comment) -> Unit)? = null
    var onUserTapped: ((User) -> Unit)? = null
    var onImageTapped: ((Bitmap) -> Unit)? = null
    var onLikeTapped: ((Comment) -> Unit)? = null
    var onLongPress: ((Comment) -> Unit)? = null
    /**
     * A second comment-tap slot, set only through setOnCommentTappedListener; the row click and
     * the reply click both invoke it after onCommentTapped.
     */
    private var onCommentTappedListener: ((Comment) -> Unit)? = null

    /**
     * Each child must exist before setupUI adds it and before setupClickListeners attaches
     * handlers, so the views are built first and the two setup calls come last.
     */
    init {
        // Initialize avatarImageView
        avatarImageView = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.rpxToPx(context, 80f).toInt(),
                ScreenUtils.rpxToPx(context, 80f).toInt()
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            // 设置占位背景色
            setBackgroundColor(Color.LTGRAY)
            // Clipping follows the outline provider below, so the picture and the grey background
            // are both cut to the rounded shape.
            clipToOutline = true
            // 设置圆角
            outlineProvider = object : android.view.ViewOutlineProvider() {
                override fun getOutline(view: View, outline: android.graphics.Outline) {
                    // The radius of 40 rpx is half the 80 rpx avatar size, so the rounded
                    // rectangle becomes a circle; it is read from the view's current width and
                    // height at each outline request.
                    val cornerRadius = ScreenUtils.rpxToPx(context, 40f)
                    outline.setRoundRect(
                        0, 0,
                        view.width, view.height,
                        cornerRadius
                    )
                }
            }
        }

        // Initialize contentContainer
        contentContainer = LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = VERTICAL
            // Width fills whatever the row leaves after the avatar and the row's 30 rpx left
            // padding, less 16 rpx on each side.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    ScreenUtils.rpxToPx(context, 16f).toInt(),
                    0,
                    ScreenUtils.rpxToPx(context, 16f).toInt(),
                    0
                )
            }
        }

        // Initialize nameLabel
        nameLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 28f)
            setTypeface(null, android.graphics.Typeface.BOLD)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }

        // Initialize schoolLabel
        schoolLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.GRAY)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = ScreenUtils.rpxToPx(context, 8f).toInt()
            }
        }

        // Initialize timeLabel
        timeLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.LTGRAY)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    ScreenUtils.rpxToPx(context, 16f).toInt(),
                    ScreenUtils.rpxToPx(context, 9f).toInt(),
                    0,
                    0
                )
            }
        }

        // Initialize contentLabel
        contentLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 28f)
            // Comment text is never cut off; the label grows to as many lines as the content
            // needs.
            maxLines = Int.MAX_VALUE
            setTextColor(Color.BLACK)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
            }
        }

        // Initialize commentImageView
        commentImageView = ImageView(context).apply {
            id = View.generateViewId()
            // scaleType 设置为 FIT_CENTER
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(Color.WHITE) // 设置占位背景色
            // These wrap-content params are only a starting point; handleImage replaces width and
            // height with the computed box on every configure that has a picture.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
            }
        }

        // Initialize actionContainer
        actionContainer = LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = HORIZONTAL
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
            }
        }

        // Initialize likeLabel
        likeLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 28f)
            // The heart label handles its own taps, so a tap here toggles the like and does not
            // reach the row's click handler.
            setOnClickListener {
                handleLikeClick()
            }
            // 确保视图可点击
            isClickable = true
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }

        // Initialize likeCountLabel
        likeCountLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 28f)
            setTextColor(Color.GRAY)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(ScreenUtils.rpxToPx(context, 8f).toInt(), 0, 0, 0)
            }
        }

        // Initialize replyLabel
        replyLabel = TextView(context).apply {
            id = View.generateViewId()
            text = "回复"
            textSize = ScreenUtils.rpxToSp(context, 28f)
            // 确保视图可点击
            isClickable = true
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0, 0)
            }
        }

        // Initialize self properties
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // 设置左侧内边距为 30rpx
        setPadding(
            ScreenUtils.rpxToPx(context, 30f).toInt(),
            0,
            0,
            0
        )

        // Setup UI
        setupUI()

        // Setup click listeners
        setupClickListeners()
    }

    /**
     * Builds the hierarchy once: school and time share an inner horizontal row, and the picture is
     * placed above the comment text, not below it.
     */
    private fun setupUI() {
        // Add subviews
        addView(avatarImageView) // avatarImageView 是第一个子视图
        addView(contentContainer)

        // Add subviews to contentContainer
        contentContainer.addView(nameLabel)

        // 使用一个新 LinearLayout 将 schoolLabel 和 timeLabel 放在水平方向
        val schoolTimeHorizontalContainer = LinearLayout(context).apply {
            // This inner row has no field, so it is reachable only through contentContainer.
            orientation = HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        schoolTimeHorizontalContainer.addView(schoolLabel)
        schoolTimeHorizontalContainer.addView(timeLabel)
        contentContainer.addView(schoolTimeHorizontalContainer)

        contentContainer.addView(commentImageView)
        contentContainer.addView(contentLabel)
        contentContainer.addView(actionContainer)

        // Add subviews to actionContainer
        actionContainer.addView(likeLabel)
        actionContainer.addView(likeCountLabel)
        actionContainer.addView(replyLabel)
    }

    /**
     * Every handler works from the stored comment, so taps before configure do nothing except the
     * picture handler's null check.
     */
    private fun setupClickListeners() {
        // Cell Click
        setOnClickListener {
            // A row tap fires both comment-tap slots in turn; with no comment stored, neither
            // runs.
            comment?.let {
                onCommentTapped?.invoke(it)
                onCommentTappedListener?.invoke(it)
            }
        }

        // Avatar Click
        avatarImageView.setOnClickListener {
            handleUserClick()
        }

        // Name Label Click
        nameLabel.setOnClickListener {
            handleUserClick()
        }

        // Image Click
        commentImageView.setOnClickListener {
            handleImageClick()
        }

        // Long Press on Cell
        setOnLongClickListener {
            // Returning true consumes the long press, so the row's ordinary click does not also
            // fire when the finger lifts.
            handleLongPress()
            true
        }

        // Reply Click
        replyLabel.setOnClickListener {
            // Reply does the same as a row tap: it hands the comment to both comment-tap slots.
            comment?.let {
                onCommentTapped?.invoke(it)
                onCommentTappedListener?.invoke(it)
            }
        }
    }

    /**
     * Can be called again on the same row with a new Comment; every view is reset in each call, so
     * no state from the previous comment stays shown.
     */
    fun configure(comment: Comment) {
        this.comment = comment
        handleImage(comment)
        // Update UI with comment data
        nameLabel.text = if (comment.hide == 1) "匿名用户" else comment.user.nickname
        println("comment.hide: ${comment.hide}")

        schoolLabel.text = comment.user.school
        timeLabel.text = comment.createdAt

        // contentLabel 只有 content 不为空时才显示
        if (comment.content.isNullOrEmpty()) {
            // GONE alone already takes the label out of layout; the height is also set to 0 here,
            // and the else branch must put WRAP_CONTENT back or reused rows would keep a
            // zero-height label.
            contentLabel.visibility = View.GONE
            contentLabel.layoutParams.height = 0 // 避免占高
        } else {
            contentLabel.visibility = View.VISIBLE
            contentLabel.text = comment.content
            contentLabel.layoutParams.height = LayoutParams.WRAP_CONTENT
        }

        // Hidden comments and users with an empty avatar string both get a drawable from
        // ScreenUtils.generateAbstractAvatar built from comment.id, so the same comment gets it
        // from the same id each time.
        if (comment.hide == 1 || comment.user.avatar.isEmpty()) {
            // Clearing first cancels any Glide load still running for this view from an earlier
            // configure, which could otherwise finish later and replace the generated avatar.
            Glide.with(context).clear(avatarImageView)
            val anonymousAvatar = ScreenUtils.generateAbstractAvatar(context, comment.id)
            avatarImageView.setImageDrawable(anonymousAvatar)
        } else {
            // While the avatar URL loads, a system icon is shown in its place.
            Glide.with(context)
                .asDrawable()
                .load(comment.user.avatar)
                .placeholder(android.R.drawable.ic_menu_myplaces) // 默认占位图
                .into(avatarImageView)
        }

        // Update Like Status
        updateLikeStatus(comment.isLiked, comment.likes)

        // 在View布置完成后打印宽度
        post {
            // Posted to the view's message queue so the widths are read after the current layout
            // pass rather than during configure.
            Log.d("MainCommentDisplayCell", "Cell Width: ${width}")
            Log.d("MainCommentDisplayCell", "Cell Measured Width: ${measuredWidth}")

            contentLabel?.let {
                Log.d("MainCommentDisplayCell", "Content Label Width: ${it.width}")
                Log.d("MainCommentDisplayCell", "Content Label Measured Width: ${it.measuredWidth}")
            }
        }
    }

    /**
     * Sizes the picture to fit a fixed box of 400 by 300 rpx while keeping its aspect ratio, then
     * loads it at that size; with no image URL the view is hidden.
     */
    private fun handleImage(comment: Comment) {
        // Despite the names, these are the box limits from fixed rpx sizes, not the device screen.
        val screenWidth = ScreenUtils.rpxToPx(context, 400f).toInt()
        val screenHeight = ScreenUtils.rpxToPx(context, 300f).toInt()
        val imageUrl = comment.image
        if (imageUrl.isNullOrEmpty()) {
            // 隐藏 commentImageView
            commentImageView.visibility = View.GONE
        } else {
            commentImageView.visibility = View.VISIBLE

            // 获取图片的宽高，假设 comment 包含 imageWidth 和 imageHeight
            val imageWidth = comment.imageWidth ?: 0
            val imageHeight = comment.imageHeight ?: 0

            // If either stored dimension is missing or zero, the picture gets the full box and
            // FIT_CENTER shapes it inside.
            var targetWidth = screenWidth
            var targetHeight = screenHeight

            // 计算比例并按比例缩放
            if (imageWidth > 0 && imageHeight > 0) {
                // Ratio as width over height, e.g. 800 by 400 gives 2.0.
                val aspectRatio = imageWidth.toFloat() / imageHeight

                // 根据约束进行调整
                if (imageWidth > screenWidth) {
                    targetWidth = screenWidth
                    // Too wide: width is clamped first. With a 400 by 300 box, 800 by 400 (ratio
                    // 2) gives 400 by 200; 600 by 1200 (ratio 0.5) gives height 800, too tall, so
                    // the next step gives 300 by 150.
                    targetHeight = (targetWidth / aspectRatio).toInt()
                    if (targetHeight > screenHeight) {
                        targetHeight = screenHeight
                        targetWidth = (targetHeight * aspectRatio).toInt()
                    }
                } else if (imageHeight > screenHeight) {
                    // Fits in width but too tall: 200 by 600 (ratio 1/3) in a 400 by 300 box gives
                    // 100 by 300.
                    targetHeight = screenHeight
                    targetWidth = (targetHeight * aspectRatio).toInt()
                } else {
                    // Pictures within both limits keep their own size and are never enlarged.
                    targetWidth = imageWidth
                    targetHeight = imageHeight
                }
            }

            // 更新 ImageView 的 LayoutParams
            commentImageView.layoutParams =
                commentImageView.layoutParams.apply {
                    // Writing into the existing params keeps the top margin set in init; the
                    // override in the load below asks Glide to decode at this same box size.
                    width = targetWidth
                    height = targetHeight
                }

            // 使用 Glide 加载图片
            Glide.with(context)
                .load(comment.image)
                .override(targetWidth, targetHeight) // 缩略图
                .into(commentImageView)
        }
    }

    /**
     * Builds the like label as a heart icon followed by text; a non-zero isLiked gives the red
     * filled heart, zero the grey outline.
     */
    private fun updateLikeStatus(isLiked: Int, likeCount: Int) {
        val heartDrawable = if (isLiked != 0) {
            ContextCompat.getDrawable(context, R.drawable.ic_heart_filled)?.apply {
                setTint(Color.RED)
            }
        } else {
            ContextCompat.getDrawable(context, R.drawable.ic_heart_outline)?.apply {
                setTint(Color.GRAY)
            }
        }

        // Zero or negative counts show the fixed like label instead of a number.
        val likeText = if (likeCount > 0) likeCount else "点赞" // 根据是否有点赞数更新文本
        // Two leading spaces: the first is replaced by the icon, the second keeps a gap between
        // icon and text.
        val spannableString = SpannableString("  $likeText") // 使用空格作为占位符
        val heartSize = ScreenUtils.rpxToPx(context, 40f).toInt() // 将 rpx 转换为 px
        heartDrawable?.setBounds(0, 0, heartSize, heartSize) // 设置图标的边界
        val imageSpan = ImageSpan(heartDrawable!!)
        // The span covers only index 0, the first space, so the text after it stays plain.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 将图标插入到文本前

        likeLabel.text = spannableString // 设置文本
    }

    private fun handleCellClick() {
        comment?.let {
            onCommentTapped?.invoke(it)
        }
    }

    private fun handleUserClick() {
        println("handleUserClick: ${comment?.user}")
        comment?.let {
            onUserTapped?.invoke(it.user)
        }
    }

    private fun handleImageClick() {
        comment?.image?.let {
            // Show the image viewer
            ImageViewer.show(context, it)
        }
    }

    /**
     * Toggles the like locally, then redraws and reports; the Comment object is changed in place,
     * so the host sees the new values.
     */
    private fun handleLikeClick() {
        comment?.let {
            // Update isLiked and likes
            val newIsLiked = 1 - it.isLiked
            // Toggling works only while isLiked holds 0 or 1. Liking 5 gives 1 and 5 + 2 - 1 = 6;
            // unliking 6 gives 0 and 6 + 0 - 1 = 5.
            val newLikes = it.likes + newIsLiked * 2 - 1
            it.isLiked = newIsLiked
            it.likes = newLikes

            // Update UI
            updateLikeStatus(it.isLiked,  it.likes)

            // The callback runs after the model and label already show the new state.
            onLikeTapped?.invoke(it)
        }
    }

    /**
     * Handles long press event on the cell
     *
     * @return Boolean - Always returns true
     */
    private fun handleLongPress(): Boolean {
        // Runs only after configure; the caller supplies the true that consumes the event.
        comment?.let {
            onLongPress?.invoke(it)
        }
        return true
    }

    // Setter for onCommentTapped Listener
    fun setOnCommentTappedListener(listener: (Comment) -> Unit) {
        // Stores the second slot; a later call replaces the earlier listener.
        onCommentTappedListener = listener
    }

    /**
     * Whatever mode the parent sends, the size in the width spec becomes an exact width, so the
     * row takes the full offered width even when its content is narrower.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 强制使用EXACTLY模式
        val exactWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.EXACTLY
        )
        
        // The forced spec goes to LinearLayout; the log below prints the original spec, not the
        // forced one.
        super.onMeasure(exactWidthMeasureSpec, heightMeasureSpec)
        
        Log.d("MainCommentDisplayCell", "onMeasure - Width Spec: ${MeasureSpec.toString(widthMeasureSpec)}")
        Log.d("MainCommentDisplayCell", "Measured Width: ${measuredWidth}")
    }

    // 辅助函数获取测量模式名称
    private fun modeName(mode: Int): String {
        return when(mode) {
            MeasureSpec.EXACTLY -> "EXACTLY"
            MeasureSpec.AT_MOST -> "AT_MOST"
            MeasureSpec.UNSPECIFIED -> "UNSPECIFIED"
            else -> "UNKNOWN"
        }
    }
}
