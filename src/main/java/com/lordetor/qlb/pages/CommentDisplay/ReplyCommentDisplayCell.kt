/*
 * Builds a comment-reply row entirely in code: an indented, round avatar on the left and a
 * vertical column holding the name, a school/time line, an optional image, the text and a
 * like/reply action row. configure binds one Comment together with a map of comments keyed by id,
 * which is used to prefix the text with "@nickname" of the comment being answered. Taps on the
 * row, name, avatar, image and like label route to the public callbacks through the stored
 * comment. Until configure has run the comment is null, so every tap handler does nothing.
 */
package com.lordetor.qlb.pages.CommentDisplay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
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

class ReplyCommentDisplayCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // UI组件
    private val avatarImageView = ImageView(context)
    private val contentContainer = LinearLayout(context)
    private val nameLabel = TextView(context)
    private val schoolLabel = TextView(context)
    private val timeLabel = TextView(context)
    private val contentLabel = TextView(context)
    private val commentImageView = ImageView(context)
    private val actionContainer = LinearLayout(context)
    private val likeLabel = TextView(context)
    private val likeCountLabel = TextView(context)
    private val replyLabel = TextView(context)

    // 数据
    private var comment: Comment? = null
    /**
     * Keyed by comment id; configure looks up comment.atid here to find the nickname of the
     * comment being replied to.
     */
    private var commentsDict: Map<String, Comment> = emptyMap()

    // 回调
    var onCommentTapped: ((Comment) -> Unit)? = null
    var onUserTapped: ((User) -> Unit)? = null
    var onLikeTapped: ((Comment) -> Unit)? = null
    var onLongPress: ((Comment) -> Unit)? = null
    var onImageTapped: ((Bitmap) -> Unit)? = null

    // 协议回调
    private var onCommentTappedListener: ((Comment) -> Unit)? = null

    /**
     * Property initializers run in declaration order before this block, so every view field above
     * already exists when setupUI and setupClickListeners touch them; this block must stay below
     * those declarations.
     */
    init {
        setupUI()
        setupClickListeners()
    }

    private fun setupUI() {
        orientation = HORIZONTAL
        // The 112 rpx left padding indents the whole row, so the avatar and text start away from
        // the left edge.
        setPadding(
            ScreenUtils.rpxToPx(context, 112f).toInt(),
            ScreenUtils.rpxToPx(context, 16f).toInt(),
            0,
            ScreenUtils.rpxToPx(context, 16f).toInt()
        )

        // 设置头像
        avatarImageView.apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                ScreenUtils.rpxToPx(context, 68f).toInt(),
                ScreenUtils.rpxToPx(context, 68f).toInt()
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(Color.LTGRAY)
            clipToOutline = true
            // 圆角头像
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius = ScreenUtils.rpxToPx(context, 34f)
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
        }

        // 设置右侧内容容器
        contentContainer.apply {
            id = View.generateViewId()
            orientation = VERTICAL
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // The 32 rpx right margin keeps the text column off the right edge, since
                // MATCH_PARENT would otherwise run to it.
                setMargins(
                    ScreenUtils.rpxToPx(context, 16f).toInt(),
                    0,
                    ScreenUtils.rpxToPx(context, 32f).toInt(),
                    0
                )
            }
        }

        // 名字标签
        nameLabel.apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 26f).toFloat()
            setTypeface(null, Typeface.BOLD)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }

        // 学校标签
        schoolLabel.apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 24f).toFloat()
            setTextColor(Color.GRAY)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, ScreenUtils.rpxToPx(context, 8f).toInt(), 0, 0)
            }
        }

        // 时间标签
        timeLabel.apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 24f).toFloat()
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

        // 内容标签
        contentLabel.apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 26f).toFloat()
            maxLines = Int.MAX_VALUE
            setTextColor(Color.BLACK)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0)
            }
        }

        // 评论图片
        commentImageView.apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(Color.WHITE)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0)
            }
        }

        // 动作容器
        actionContainer.apply {
            id = View.generateViewId()
            orientation = HORIZONTAL
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0)
            }
        }

        // 点赞标签
        likeLabel.apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 28f).toFloat()
            isClickable = true
            // The like label gets its listener here rather than in setupClickListeners; a tap on
            // it goes to handleLikeClick, not to the row's click listener.
            setOnClickListener { handleLikeClick() }
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }

        // 点赞数标签
        likeCountLabel.apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 28f).toFloat()
            setTextColor(Color.GRAY)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(ScreenUtils.rpxToPx(context, 8f).toInt(), 0, 0, 0)
            }
        }

        // 回复标签
        replyLabel.apply {
            id = View.generateViewId()
            text = "回复"
            textSize = ScreenUtils.rpxToSp(context, 28f).toFloat()
            isClickable = true
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0, 0)
            }
        }

        // 构建视图层次
        addView(avatarImageView)
        addView(contentContainer)

        contentContainer.addView(nameLabel)
        
        val schoolTimeContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }
        schoolTimeContainer.addView(schoolLabel)
        schoolTimeContainer.addView(timeLabel)
        contentContainer.addView(schoolTimeContainer)

        // Child order sets the visual order: the image sits above the text, and the action row
        // comes last.
        contentContainer.addView(commentImageView)
        contentContainer.addView(contentLabel)
        contentContainer.addView(actionContainer)

        actionContainer.addView(likeLabel)
        actionContainer.addView(likeCountLabel)
        actionContainer.addView(replyLabel)
    }

    private fun setupClickListeners() {
        // 整个Cell的点击（用于传递给父容器）
        setOnClickListener {
            comment?.let { comment ->
                Log.d("ReplyCommentDisplayCell", "Cell clicked: ${comment.id}")
                onCommentTapped?.invoke(comment)
            } ?: run {
                Log.e("ReplyCommentDisplayCell", "Comment is null when cell clicked")
            }
        }
        
        // 回复按钮点击
        replyLabel.setOnClickListener {
            comment?.let { comment ->
                Log.d("ReplyCommentDisplayCell", "Reply label clicked: ${comment.id}")
                onCommentTapped?.invoke(comment)
            } ?: run {
                Log.e("ReplyCommentDisplayCell", "Comment is null when reply label clicked")
            }
        }

        avatarImageView.setOnClickListener { handleUserClick() }
        nameLabel.setOnClickListener { handleUserClick() }
        commentImageView.setOnClickListener { handleImageClick() }
        // handleLongPress returns true, which consumes the long press so no ordinary click fires
        // after it.
        setOnLongClickListener { handleLongPress() }
    }

    /**
     * Call this before any tap can have effect; it replaces both the stored comment and the lookup
     * map and resets every child view's content and visibility, so a view bound earlier shows
     * nothing from its previous comment.
     */
    fun configure(comment: Comment, commentsDict: Map<String, Comment>) {
        this.comment = comment
        this.commentsDict = commentsDict

        // 处理图片
        handleImage(comment)

        // 设置名字（匿名用户显示"匿名用户"）
        nameLabel.text = if (comment.hide == 1) "匿名用户" else comment.user.nickname
        var s = "comment.hidexx: ${comment.hide}"
        println(s)

        // 设置学校和时间
        schoolLabel.text = comment.user.school
        timeLabel.text = comment.createdAt

        // 处理内容（如果包含@用户）
        if (comment.content.isNullOrEmpty()) {
            contentLabel.visibility = View.GONE
            // Height is zeroed together with GONE and set back to WRAP_CONTENT in the other
            // branch, because an earlier configure call on this view may have left it at 0.
            contentLabel.layoutParams.height = 0
        } else {
            contentLabel.visibility = View.VISIBLE
            // An atid of "0" means no target; otherwise the prefix is added only when the target
            // is present in commentsDict, e.g. atid "17" mapping to a comment by "Tom" gives "@Tom
            // hello", and a missing key falls back to the bare content.
            if (comment.atid != "0") {
                val repliedComment = commentsDict[comment.atid]
                if (repliedComment != null) {
                    val replyText = "@${repliedComment.user.nickname} ${comment.content}"
                    contentLabel.text = replyText
                } else {
                    contentLabel.text = comment.content
                }
            } else {
                contentLabel.text = comment.content
            }
            contentLabel.layoutParams.height = LayoutParams.WRAP_CONTENT
        }

        // 设置头像
        if (comment.hide == 1 || comment.user.avatar.isEmpty()) {
            // 匿名用户或无头像时显示抽象图标
            val abstractAvatar = ScreenUtils.generateAbstractAvatar(context, comment.id)
            // Clearing Glide first cancels any avatar load still pending on this view, so a late
            // network result cannot replace the generated avatar.
            Glide.with(context).clear(avatarImageView)
            avatarImageView.setImageDrawable(abstractAvatar)
        } else {
            // 加载实际头像
            Glide.with(context)
                .asDrawable()
                .load(comment.user.avatar)
                .placeholder(android.R.drawable.ic_menu_myplaces)
                .into(avatarImageView)
        }

        // 更新点赞状态
        updateLikeStatus(comment.isLiked, comment.likes)
    }

    private fun handleImage(comment: Comment) {
        // The image is fitted into a box 400 rpx wide and 300 rpx high, both converted to pixels
        // here.
        val maxImageHeight = ScreenUtils.rpxToPx(context, 300f).toInt()
        val maxImageWidth = ScreenUtils.rpxToPx(context, 400f).toInt()
        comment.image?.let { imageUrl ->
            if (imageUrl.isNotEmpty()) {
                // Set back to VISIBLE because a previous comment bound to this view may have
                // hidden it.
                commentImageView.visibility = View.VISIBLE
                val imageWidth = comment.imageWidth ?: 0
                val imageHeight = comment.imageHeight ?: 0
                var targetWidth = maxImageWidth
                var targetHeight = maxImageHeight
                // When either size is missing or not positive, the image gets the full box. With a
                // 400 x 300 px box: 800x400 is wider, giving 400x200; 500x1000 first gives
                // 400x800, which is too tall, so it becomes 300 high and 150 wide; 200x600 fits in
                // width but not height, giving 100x300; 100x100 is kept as is.
                if (imageWidth > 0 && imageHeight > 0) {
                    val aspectRatio = imageWidth.toFloat() / imageHeight.toFloat()
                    if (imageWidth > maxImageWidth) {
                        targetWidth = maxImageWidth
                        targetHeight = (targetWidth / aspectRatio).toInt()
                        if (targetHeight > maxImageHeight) {
                            targetHeight = maxImageHeight
                            targetWidth = (targetHeight * aspectRatio).toInt()
                        }
                    } else if (imageHeight > maxImageHeight) {
                        targetHeight = maxImageHeight
                        targetWidth = (targetHeight * aspectRatio).toInt()
                    } else {
                        targetWidth = imageWidth
                        targetHeight = imageHeight
                    }
                }
                // 设置图片大小并加载图片
                commentImageView.layoutParams = commentImageView.layoutParams.apply {
                    width = targetWidth
                    height = targetHeight
                }
                Glide.with(context)
                    .load(comment.image)
                    .override(targetWidth, targetHeight)
                    .into(commentImageView)
            } else {
                commentImageView.visibility = View.GONE
            }
        } ?: run {
            commentImageView.visibility = View.GONE
        }
    }

    private fun updateLikeStatus(isLiked: Int, count: Int) {
        // Any non-zero isLiked counts as liked and shows the red filled heart; zero shows the gray
        // outline.
        val drawable = if (isLiked != 0) {
            ContextCompat.getDrawable(context, R.drawable.ic_heart_filled)?.apply {
                setTint(Color.RED)
            }
        } else {
            ContextCompat.getDrawable(context, R.drawable.ic_heart_outline)?.apply {
                setTint(Color.GRAY)
            }
        }

        // The two leading spaces matter: the ImageSpan below replaces the first character with the
        // icon, leaving one space before the count, so 5 likes renders as icon, space, "5", and
        // zero or fewer shows the "点赞" prompt instead.
        val text = if (count > 0) {
            "  $count"
        } else {
            "  点赞"
        }

        val spannableString = android.text.SpannableString(text)
        // The icon gets square 40 rpx bounds, because an ImageSpan draws its drawable at the
        // drawable's own bounds.
        val iconSize = ScreenUtils.rpxToPx(context, 40f).toInt()

        drawable?.let {
            it.setBounds(0, 0, iconSize, iconSize)
        }

        val imageSpan = android.text.style.ImageSpan(drawable!!)
        // The span covers index 0 to 1, which is only the first of the two leading spaces.
        spannableString.setSpan(imageSpan, 0, 1, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        likeLabel.text = spannableString
    }

    private fun handleCellClick() {
        comment?.let { comment ->
            onCommentTapped?.invoke(comment)
        }
    }

    /**
     * A user id of "0" is not passed to onUserTapped, so tapping that user's avatar or name does
     * nothing beyond the log line.
     */
    private fun handleUserClick() {
        println("handleUserClick: ${comment?.user}")
        comment?.let { comment ->
            if (comment.user.id != "0") {
                onUserTapped?.invoke(comment.user)
            }
        }
    }

    /**
     * Opens ImageViewer with the comment's image URL itself, not with the loaded bitmap.
     */
    private fun handleImageClick() {
        comment?.image?.let { imageUrl ->
            ImageViewer.show(context, imageUrl)
        }
    }

    /**
     * This assumes isLiked is 0 or 1. 1 - isLiked flips it, and likes + 2*new - 1 adds 1 when
     * liking and subtracts 1 when unliking: isLiked 0 and likes 5 become 1 and 6, while 1 and 6
     * become 0 and 5.
     */
    private fun handleLikeClick() {
        comment?.let { comment ->
            val newIsLiked = 1 - comment.isLiked
            val newCount = comment.likes + (2 * newIsLiked) - 1

            // 更新本地状态
            comment.isLiked = newIsLiked
            comment.likes = newCount

            // 更新UI
            updateLikeStatus(newIsLiked, newCount)

            // 回调
            onLikeTapped?.invoke(comment)
        }
    }

    /**
     * Returns true even when no comment is bound, so the long press is consumed either way.
     */
    private fun handleLongPress(): Boolean {
        comment?.let { comment ->
            onLongPress?.invoke(comment)
        }
        return true
    }

    // 设置协议回调
    fun setOnCommentTappedListener(listener: (Comment) -> Unit) {
        this.onCommentTappedListener = listener
    }
}
