package com.lordetor.qlb.pages.Lanvivik

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ImageViewer
import com.lordetor.qlb.utils.ScreenUtils
import de.hdodenhof.circleimageview.CircleImageView

class LanvivikAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface LikeableViewHolder {
        fun setLikeStatus(liked: Boolean)
    }

    interface OnMessageExpandListener {
        fun onMessageExpand(message: Lanvivik)
    }

    private var onMessageClickListener: OnMessageClickListener? = null
    private var onMessageExpandListener: OnMessageExpandListener? = null
    private var onUserAvatarOrNameClickListener: OnUserAvatarOrNameClickListener? = null

    // 长按监听器接口
    interface OnMessageLongClickListener {
        /**
         * Here pressedArea is "text" or "image".
         */
        fun onMessageLongClick(message: Lanvivik, pressedArea: String? = null)
    }

    private var onMessageLongClickListener: OnMessageLongClickListener? = null

    // 定义接口
    interface OnLikeStatusChangeListener {
        fun onLikeStatusChanged(messageId: String, likeStatus: Int, newLikes: Int)
    }

    private var onLikeStatusChangeListener: OnLikeStatusChangeListener? = null

    private var currentUserFakeid: String = ""
    private var topicId: Int = 0
    /**
     * Message id to like state. This file writes 1 for liked and 0 for unliked.
     */
    private val likeresult: MutableMap<String, Int> = mutableMapOf()

    // 记录已展开全文的消息
    private val expandedMessages: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Being an inner class gives access to the adapter's topicId, expandedMessages and listeners.
     * The base class gets the listener values current when the holder is created. The likeresult
     * map is the instance passed in, so writes here change it.
     */
    inner class OtherMixedMessageViewHolder(itemView: View, private val currentUserFakeid: String, val likeresult: MutableMap<String, Int>) : BaseMessageViewHolder(itemView, onMessageLongClickListener, onMessageClickListener, onUserAvatarOrNameClickListener), LikeableViewHolder {
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val timeLabel: TextView = itemView.findViewById(R.id.timeLabel)
        private val messageTextLabel: TextView = itemView.findViewById(R.id.messageTextLabel)
        private val messageImageView: ImageView = itemView.findViewById(R.id.messageImageView)

        val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
        private val likeCountLabel: TextView = itemView.findViewById(R.id.likeCountLabel) // 新增点赞数显示
        private val textBubbleView: LinearLayout = itemView.findViewById(R.id.textBubbleView)

        // 使用 XML 中已经存在的引用消息相关部件
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)

        // Assigned first in bind. The touch runnable reads it.
        private lateinit var currentMessage: Lanvivik

        // The avatar is sized once per holder, at 68 rpx square.
        init {
            // 调整头像大小（只保留宽度和高度）
            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            val avatarLayoutParams = avatarImageView.layoutParams
            avatarLayoutParams.width = avatarSize
            avatarLayoutParams.height = avatarSize
            avatarImageView.layoutParams = avatarLayoutParams
        }

        override fun bind(message: Lanvivik) {
            currentMessage = message
            setBackgroundColor(message.dialogid)

            userNameLabel.text = truncateName(message.name)
            userNameLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.rpxToPx(itemView.context, 28f)
            )
            timeLabel.text = formatTimeString(message.time)
            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))

            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            if (message.type == "system" || message.type == "system1") {
                val bellDrawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize((avatarSize * 0.5).toInt())
                    .textColor(Color.WHITE)
                    .width(avatarSize)
                    .height(avatarSize)
                    .endConfig()
                    .buildRound("🔔", Color.GRAY)
                avatarImageView.setImageDrawable(bellDrawable)
            } else if (message.type == "guanli") {
                // 使用工具emoji或图像
                val toolDrawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize((avatarSize * 0.5).toInt())
                    .textColor(Color.WHITE)
                    .width(avatarSize)
                    .height(avatarSize)
                    .endConfig()
                    .buildRound("🔧", Color.DKGRAY)
                avatarImageView.setImageDrawable(toolDrawable)
            } else {
                // message.avatar is appended to a fixed host. The default avatar shows while
                // loading or on failure.
                val fullAvatarUrl = "https://app.example" + message.avatar
                Glide.with(avatarImageView.context)
                    .load(fullAvatarUrl)
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarImageView)
            }

            // 设置头像和用户名的点击事件
            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

            // Null or empty text hides both the label and its bubble, leaving an image-only row.
            if (message.text.isNullOrEmpty()) {
                messageTextLabel.visibility = View.GONE
                textBubbleView.visibility = View.GONE
            } else {
                // 显示文本消息内容
                messageTextLabel.visibility = View.VISIBLE
                textBubbleView.visibility = View.VISIBLE

                // 设置文本样式
                val displayMetrics = itemView.context.resources.displayMetrics
                // Text may take up to 67% of the screen width. For example, 1080 px gives 723 px.
                val maxWidthPx = (displayMetrics.widthPixels * 0.67).toInt()
                messageTextLabel.maxWidth = maxWidthPx
                messageTextLabel.textSize = 16f
                messageTextLabel.isClickable = true
                messageTextLabel.isFocusable = false
                messageTextLabel.isFocusableInTouchMode = false

                // 检查文本是否超过3行
                val isExceedingThreeLines = isTextExceedingThreeLines(message.text ?: "", messageTextLabel)
                // Ids never expanded count as collapsed.
                val isExpanded = expandedMessages[message.id] ?: false

                val lineSpacing = ScreenUtils.rpxToPx(itemView.context, 10f)
                messageTextLabel.setLineSpacing(lineSpacing, 1f)

                if (isExceedingThreeLines && !isExpanded) {
                    // 需要折叠显示
                    messageTextLabel.maxLines = 3
                    messageTextLabel.ellipsize = TextUtils.TruncateAt.END
                    messageTextLabel.text = message.text

                    // The tap expands in place and stores the id, so a later bind of a recycled
                    // row starts expanded. The listener removes itself, so expansion happens once.
                    messageTextLabel.setOnClickListener {
                        // 展开全文
                        expandedMessages[message.id] = true
                        messageTextLabel.maxLines = Int.MAX_VALUE
                        messageTextLabel.ellipsize = null
                        messageTextLabel.text = message.text
                        onMessageExpandListener?.onMessageExpand(message)
                        messageTextLabel.setOnClickListener(null)
                    }
                } else {
                    // 不需要折叠，直接显示全部文本
                    messageTextLabel.maxLines = Int.MAX_VALUE
                    messageTextLabel.ellipsize = null
                    messageTextLabel.text = message.text
                    messageTextLabel.setOnClickListener(null)
                }

                var longPressRunnable: Runnable? = null
                var touchDownTime = 0L
                var touchDownX = 0f
                var touchDownY = 0f
                val longPressDelay = 300L

                // Each bind installs a fresh listener with its own gesture state. DOWN is
                // consumed, so the label's own click and long-click handling never run. Clicks
                // come only from performClick on a short tap, and long presses only from the
                // posted runnable.
                messageTextLabel.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // 在处理长按之前，先阻止父视图拦截触摸事件
                            v.parent.requestDisallowInterceptTouchEvent(true)
                            touchDownTime = System.currentTimeMillis()
                            touchDownX = event.x
                            touchDownY = event.y

                            val runnable = Runnable {
                                // This reads currentMessage, the message bound last, not the
                                // message captured when the listener was built.
                                onMessageLongClickListener?.onMessageLongClick(currentMessage, "text")
                            }
                            longPressRunnable = runnable
                            v.postDelayed(runnable, longPressDelay)

                            true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Moving more than 10 px on either axis cancels the pending long
                            // press. The gesture is still consumed, and a quick lift can still
                            // count as a tap.
                            if (Math.abs(event.x - touchDownX) > 10 || Math.abs(event.y - touchDownY) > 10) {
                                // 如果移动太多，取消长按检测
                                longPressRunnable?.let { v.removeCallbacks(it) }
                                longPressRunnable = null
                            }
                            true
                        }
                        MotionEvent.ACTION_UP -> {
                            longPressRunnable?.let { v.removeCallbacks(it) }
                            longPressRunnable = null

                            // 按下时间短于长按阈值时按点击处理
                            if (System.currentTimeMillis() - touchDownTime < longPressDelay) {
                                // When the text is collapsed, this runs the expand listener set
                                // above. Otherwise the click listener is null and nothing happens.
                                v.performClick()
                            }

                            // 在处理完事件后，允许父视图再次拦截触摸事件
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            true // 返回 true 以防止父视图处理此事件
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            longPressRunnable?.let { v.removeCallbacks(it) }
                            longPressRunnable = null
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            true
                        }
                        else -> false
                    }
                }
            }

            if (!message.url.isNullOrEmpty()) {
                val maxWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
                val maxHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()

                // 计算适配尺寸
                var finalWidth = maxWidth
                var finalHeight = maxHeight

                // Only positive sizes are used. Otherwise the image fills the whole max box.
                if (message.imageWidth != null && message.imageHeight != null &&
                    message.imageWidth!! > 0 && message.imageHeight!! > 0) {

                    val originalWidth = message.imageWidth ?: 0
                    val originalHeight = message.imageHeight ?: 0

                    // 计算宽高比例
                    val widthRatio = if (originalWidth > maxWidth) maxWidth.toFloat() / originalWidth else 1f
                    val heightRatio = if (originalHeight > maxHeight) maxHeight.toFloat() / originalHeight else 1f

                    // 使用较小的缩放比例以确保图片完全适合容器
                    val ratio = Math.min(widthRatio, heightRatio)

                    finalWidth = (originalWidth * ratio).toInt()
                    finalHeight = (originalHeight * ratio).toInt()
                }

                // 设置图片尺寸
                val layoutParams = messageImageView.layoutParams
                layoutParams.width = finalWidth
                layoutParams.height = finalHeight
                messageImageView.layoutParams = layoutParams

                Glide.with(messageImageView.context)
                    .load(message.url)
                    .placeholder(R.drawable.image_placeholder)
                    .into(messageImageView)
                messageImageView.visibility = View.VISIBLE
                messageImageView.setOnClickListener {
                    message.url?.let { url ->
                        ImageViewer.show(itemView.context, url)
                    }
                }
                messageImageView.setOnLongClickListener {
                    // 通过 tag 获取当前绑定的消息
                    val currentMessage = itemView.getTag(R.id.message_tag) as? Lanvivik
                    if (currentMessage != null) {
                        onMessageLongClickListener?.onMessageLongClick(currentMessage, "image")
                    }
                    true
                }
            } else {
                messageImageView.visibility = View.GONE
            }
            handleReferenceMessage(message, referenceMessageContainer, referenceNameView, referenceContentView, referenceImageView, itemView, currentMessage)

            // 更新 likeButton 的缩放，使其与其他消息项的大小匹配
            val params = likeButton.layoutParams as ConstraintLayout.LayoutParams
            params.width = ScreenUtils.rpxToPx(itemView.context, 50f).toInt() // 按钮宽度
            params.height = ScreenUtils.rpxToPx(itemView.context, 45f).toInt() // 按钮高度

            // 设置约束，确保点赞按钮保持在与点赞数在同一个水平线
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID // 将点赞按钮右边与父布局右边对齐
            params.topToTop = R.id.userNameLabel // 将点赞按钮的顶部与 userNameLabel 顶部对齐

            // 添加边距，确保点赞按钮与其他元素保持适当的间隔
            params.rightMargin = ScreenUtils.rpxToPx(itemView.context, 32f).toInt() // 距离右边的边距
            params.topMargin = ScreenUtils.rpxToPx(itemView.context, 20f).toInt() // 可选：调整顶部间距

            // 应用布局参数到点赞按钮
            likeButton.layoutParams = params

            // 控制点赞按钮的显示
            if (message.type == "guanli" || message.type == "system" || message.type == "system1") {
                likeButton.visibility = View.GONE
                likeCountLabel.visibility = View.GONE
            } else {
                likeButton.visibility = View.VISIBLE
                likeCountLabel.visibility = View.VISIBLE
            }

            // 设置所有消息的初始点赞状态
            likeButton.isSelected = likeresult[message.id] == 1

            // 更新点赞数显示
            val likeCount = message.likes ?: 0
            // Null or zero likes hides the count.
            if (likeCount > 0) {
                likeCountLabel.text = likeCount.toString()
                likeCountLabel.visibility = View.VISIBLE
            } else {
                likeCountLabel.text = ""
                likeCountLabel.visibility = View.GONE
            }

            // The UI and the local count update before the request is sent. likeresult decides
            // like versus unlike, so it must change together with isSelected.
            likeButton.setOnClickListener {

                // 检查是否已经点赞
                val currentLikeStatus = likeresult[message.id]
                if (currentLikeStatus != 1) {
                        // 添加点击动画效果
                        likeButton.animate()
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .setDuration(100)
                            .withEndAction {
                                likeButton.animate()
                                    .scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .setDuration(100)
                                    .start()
                            }
                            .start()
                        // 立即更新UI
                        likeButton.isSelected = true
                        likeresult[message.id] = 1
                        // 更新点赞数显示
                        val currentLikes = message.likes ?: 0
                        message.likes = currentLikes + 1
                        likeCountLabel.text = (currentLikes + 1).toString()
                        likeCountLabel.visibility = View.VISIBLE

                        nighttalklike(message.id, itemView.context, topicId, likeButton) {}
                } else {
                    // 取消点赞
                        // 立即更新UI
                        likeButton.isSelected = false
                        likeresult[message.id] = 0

                        // 更新点赞数显示
                        val currentLikes = message.likes ?: 0
                        // The count is clamped so it never goes below zero.
                        val newLikes = if (currentLikes > 0) currentLikes - 1 else 0
                        message.likes = newLikes
                        // At zero only the label is hidden. It is shown again when the count is
                        // next set.
                        if (message.likes == 0) {
                            likeCountLabel.visibility = View.GONE
                        } else {
                            likeCountLabel.text = message.likes.toString()
                        }

                        // 通知状态变化，需要传递新的点赞数
                        onLikeStatusChangeListener?.onLikeStatusChanged(message.id, 0, newLikes)
                        nighttalkdislike(message.id, itemView.context, topicId, likeButton) {}
                }
            }
        }
        // This only flips the icon. The count and likeresult are left unchanged.
        override fun setLikeStatus(isLiked: Boolean) {
            likeButton.isSelected = isLiked
        }
    }
}
