package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.graphics.Rect
import android.text.StaticLayout
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LanvivikAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 消息点击事件监听器接口
    interface OnMessageClickListener {
        fun onMessageClick(message: Lanvivik)
    }

    // 消息长按事件监听器接口
    interface OnMessageLongClickListener {
        /**
         * The long-press handler always passes null, since the touch point is not known there.
         */
        fun onMessageLongClick(message: Lanvivik, pressedArea: String? = null)
    }

    // 用户头像或名字点击事件监听器接口
    interface OnUserAvatarOrNameClickListener {
        fun onUserAvatarOrNameClick(message: Lanvivik)
    }

    // 事件监听器
    private var onMessageClickListener: OnMessageClickListener? = null
    private var onMessageLongClickListener: OnMessageLongClickListener? = null
    private var onUserAvatarOrNameClickListener: OnUserAvatarOrNameClickListener? = null

    // 基础消息视图持有者（提取公共的长按和点击事件处理逻辑）
    abstract class BaseMessageViewHolder(
        itemView: View,
        private val onMessageLongClickListener: OnMessageLongClickListener?,
        private val onMessageClickListener: OnMessageClickListener?,
        private val onUserAvatarOrNameClickListener: OnUserAvatarOrNameClickListener?
    ) : RecyclerView.ViewHolder(itemView) {
        
        // 子类必须实现的抽象方法，用于绑定视图数据
        abstract fun bind(message: Lanvivik)
        
        // 为头像和用户名设置点击事件
        protected fun setupAvatarAndNameClickListeners(avatarImageView: View, userNameLabel: View, message: Lanvivik) {
            // 设置头像点击事件
            avatarImageView.setOnClickListener {
                onUserAvatarOrNameClickListener?.onUserAvatarOrNameClick(message)
            }
            // 点击名字触发同样的回调
            userNameLabel.setOnClickListener {
                onUserAvatarOrNameClickListener?.onUserAvatarOrNameClick(message)
            }
        }
        
        /**
         * These locals are shared by the touch listener and outlive each event, so ACTION_UP
         * measures from the last ACTION_DOWN.
         */
        init {
            // 记录触摸开始的位置和时间
            var touchDownX = 0f
            var touchDownY = 0f
            var touchDownTime = 0L
            
            // 设置长按事件
            itemView.setOnLongClickListener {
                // The tag must be set on itemView for any callback to fire. Without it, the long
                // press is still consumed.
                val message = itemView.getTag(R.id.message_tag) as? Lanvivik
                message?.let { msg ->
                    val messageLabel = itemView.findViewById<TextView>(R.id.messageLabel)
                    val messageTextLabel = itemView.findViewById<TextView>(R.id.messageTextLabel)
                    
                    // 如果messageLabel或messageTextLabel可见，阻止长按事件
                    if ((messageLabel != null && messageLabel.visibility == View.VISIBLE) ||
                        (messageTextLabel != null && messageTextLabel.visibility == View.VISIBLE)) {
                        // 阻止长按事件
                        return@setOnLongClickListener false
                    }
                    
                    // 长按回调中无法获取触摸位置，按压区域传递null
                    onMessageLongClickListener?.onMessageLongClick(msg, null)
                }
                // Returning true consumes the long press. The early false return above lets it
                // pass on when a message label is showing.
                true
            }
            
            // 设置触摸监听器（用于判断点击位置）
            itemView.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownX = event.x
                        touchDownY = event.y
                        touchDownTime = System.currentTimeMillis()
                        // Every branch returns false, so the view's own click and long-press
                        // detection still see the full gesture.
                        false // 不消费事件，让其他监听器处理
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // 判断是否是滑动（移动距离超过阈值）
                        val moveX = Math.abs(event.x - touchDownX)
                        val moveY = Math.abs(event.y - touchDownY)
                        // The threshold is in raw pixels, not scaled by screen density.
                        val isSwipe = moveX > 10 || moveY > 10 // 移动超过10px视为滑动
                        
                        // A swipe cancels any pending long press, so scrolling the list cannot
                        // open the long-press menu.
                        if (isSwipe) {
                            // 是滑动，取消长按事件（长按需要保持静止）
                            // 这防止了快速滑动时触发长按
                            itemView.cancelLongPress()
                            // 不消费滑动事件，让RecyclerView处理滚动
                            false
                        } else {
                            false // 不消费事件，让长按事件处理
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        val touchUpTime = System.currentTimeMillis()
                        // Presses of 500ms or more never count as a tap here; they are left to the
                        // long-press path.
                        val duration = touchUpTime - touchDownTime
                        
                        // 按下时间少于500ms视为点击（不消费事件，长按由onLongClick处理）
                        if (duration < 500) {
                            // 快速点击
                            val message = itemView.getTag(R.id.message_tag) as? Lanvivik
                            if (message != null) {
                                // 判断点击位置是否应该触发评论弹窗
                                val shouldTrigger = shouldTriggerCommentDialog(touchDownX, touchDownY)
                                if (shouldTrigger) {
                                    // 触发评论弹窗
                                    onMessageClickListener?.onMessageClick(message)
                                }
                            }
                        }
                        false // 不消费事件，让其他监听器处理
                    }
                    else -> false
                }
            }
        }
        
        // 判断点击位置是否应该触发评论弹窗
        // 返回true表示应该触发，false表示不应该触发
        protected fun shouldTriggerCommentDialog(x: Float, y: Float): Boolean {
            // 获取需要检查的视图
            val avatarImageView = itemView.findViewById<View>(R.id.avatarImageView)
            val userNameLabel = itemView.findViewById<View>(R.id.userNameLabel)
            val timeLabel = itemView.findViewById<View>(R.id.timeLabel)
            val bubbleView = itemView.findViewById<View>(R.id.bubbleView)
            val likeButton = itemView.findViewById<View>(R.id.likeButton)
            val imageMessageView = itemView.findViewById<View>(R.id.imageMessageView)
            val messageImageView = itemView.findViewById<View>(R.id.messageImageView)
            val textBubbleView = itemView.findViewById<View>(R.id.textBubbleView)
            
            // 获取View的最大宽度（约2/3屏幕宽度）
            val displayMetrics = itemView.context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val maxBubbleWidth = (screenWidth * 0.67).toInt()
            
            // 计算点赞按钮的左边界位置
            val marginEnd = ScreenUtils.rpxToPx(itemView.context, 32f).toInt()
            val likeButtonSize = ScreenUtils.rpxToPx(itemView.context, 50f).toInt()
            val leftMargin = ScreenUtils.rpxToPx(itemView.context, 20f).toInt()
            // Example: a 1080px screen where 1rpx is 0.5px gives 1080 - 16 - 25 - 10 = 1029px.
            val likeButtonLeft = screenWidth - marginEnd - likeButtonSize - leftMargin
            
            // 获取itemView的位置
            val itemViewLocation = IntArray(2)
            itemView.getLocationOnScreen(itemViewLocation)
            // The touch coordinates are relative to itemView, so they are moved to screen space to
            // compare with likeButtonLeft and the rects below.
            val absoluteX = itemViewLocation[0] + x
            val absoluteY = itemViewLocation[1] + y
            
            // 如果点击在点赞按钮右边，不触发
            if (absoluteX > likeButtonLeft) {
                return false
            }
            
            // 如果点击在头像上，不触发
            if (avatarImageView != null && avatarImageView.visibility == View.VISIBLE) {
                val avatarLocation = IntArray(2)
                avatarImageView.getLocationOnScreen(avatarLocation)
                val avatarRect = Rect()
                avatarImageView.getHitRect(avatarRect)
                // getHitRect gives the view's rect in its parent's coordinates. It is shifted by
                // the view's on-screen origin before being tested against the absolute touch
                // point.
                avatarRect.offset(avatarLocation[0], avatarLocation[1])
                
                // 扩展头像区域，确保整个头像都不可点击
                val expandPadding = ScreenUtils.rpxToPx(itemView.context, 10f).toInt()
                val expandedAvatarRect = Rect(avatarRect)
                expandedAvatarRect.inset(-expandPadding, -expandPadding)
                
                if (expandedAvatarRect.contains(absoluteX.toInt(), absoluteY.toInt())) {
                    return false
                }
            }
            
            // 如果点击在用户名上，不触发
            if (userNameLabel != null && userNameLabel.visibility == View.VISIBLE) {
                val nameLocation = IntArray(2)
                userNameLabel.getLocationOnScreen(nameLocation)
                val nameRect = Rect()
                userNameLabel.getHitRect(nameRect)
                nameRect.offset(nameLocation[0], nameLocation[1])
                
                // 扩展用户名区域，确保整个用户名都不可点击
                val expandPaddingX = ScreenUtils.rpxToPx(itemView.context, 10f).toInt()
                val expandPaddingTop = ScreenUtils.rpxToPx(itemView.context, 15f).toInt()
                val expandPaddingBottom = ScreenUtils.rpxToPx(itemView.context, 5f).toInt()
                val expandedNameRect = Rect(nameRect)
                // Negative insets grow the rect. Horizontally it grows 10rpx on each side. Top
                // gains 5rpx here plus 15rpx below, 20rpx in all; bottom gains 5rpx here plus 5rpx
                // below, 10rpx in all.
                expandedNameRect.inset(-expandPaddingX, -expandPaddingBottom)
                expandedNameRect.top -= expandPaddingTop
                expandedNameRect.bottom += expandPaddingBottom
                
                if (expandedNameRect.contains(absoluteX.toInt(), absoluteY.toInt())) {
                    return false
                }
            }
            
            // 如果点击在图片上，不触发
            if (imageMessageView != null && imageMessageView.visibility == View.VISIBLE) {
                val imageLocation = IntArray(2)
                imageMessageView.getLocationOnScreen(imageLocation)
                val imageRect = Rect()
                imageMessageView.getHitRect(imageRect)
                imageRect.offset(imageLocation[0], imageLocation[1])
                
                if (imageRect.contains(absoluteX.toInt(), absoluteY.toInt())) {
                    return false
                }
            }
            
            if (messageImageView != null && messageImageView.visibility == View.VISIBLE) {
                val imageLocation = IntArray(2)
                messageImageView.getLocationOnScreen(imageLocation)
                val imageRect = Rect()
                messageImageView.getHitRect(imageRect)
                imageRect.offset(imageLocation[0], imageLocation[1])
                
                if (imageRect.contains(absoluteX.toInt(), absoluteY.toInt())) {
                    return false
                }
            }
            
            // 如果点击在消息内容上（bubbleView或textBubbleView），应该触发
            val contentView = bubbleView ?: textBubbleView
            if (contentView != null && contentView.visibility == View.VISIBLE) {
                val contentLocation = IntArray(2)
                contentView.getLocationOnScreen(contentLocation)
                
                // 计算消息内容的边界
                val contentLeft = contentLocation[0]
                // The right edge assumes the bubble's maximum width, 0.67 of the screen, not its
                // measured width.
                val contentRight = contentLocation[0] + maxBubbleWidth
                
                // 计算允许触发评论的区域
                // 右边界：内容最大右边界与点赞左边取较小值
                val commentZoneRight = if (textBubbleView != null && messageImageView != null && messageImageView.visibility == View.VISIBLE) {
                    // 如果有图片，考虑图片的右边界
                    val imageLocation = IntArray(2)
                    messageImageView.getLocationOnScreen(imageLocation)
                    val imageRect = Rect()
                    messageImageView.getHitRect(imageRect)
                    imageRect.offset(imageLocation[0], imageLocation[1])
                    val imageRight = imageRect.right
                    kotlin.math.max(contentRight, imageRight).coerceAtMost(likeButtonLeft)
                } else {
                    kotlin.math.min(contentRight, likeButtonLeft)
                }
                
                // 判断点击是否在消息内容左边界到可点击右边界之间
                val isInCommentZone = absoluteX >= contentLeft && absoluteX <= commentZoneRight
                
                // 如果在评论触发区域，应该触发
                if (isInCommentZone) {
                    return true
                }
                
                // 如果点击在消息内容左侧或右边界之外，不触发
                return false
            }
            
            // 如果没有找到消息内容视图，检查点击位置是否在合理范围内
            // 允许点击头像右边到点赞左边之间的区域
            val safeStartX = if (avatarImageView != null && avatarImageView.visibility == View.VISIBLE) {
                val avatarLocation = IntArray(2)
                avatarImageView.getLocationOnScreen(avatarLocation)
                val avatarRect = Rect()
                avatarImageView.getHitRect(avatarRect)
                avatarRect.offset(avatarLocation[0], avatarLocation[1])
                avatarRect.right
            } else {
                // 无头像时不限制左边界
                Int.MIN_VALUE
            }
            
            // 如果点击在头像右边到点赞左边之间，可以触发
            return absoluteX >= safeStartX && absoluteX <= likeButtonLeft
        }
    }
    
    companion object {
        // Function to format time string
        fun formatTimeString(timestamp: Double): String {
            val now = Date()
            val oldDate = Date((timestamp * 1000).toLong())
            // The timestamp is in seconds. A future timestamp gives a negative value and shows as
            // within one minute. Example: 7200s ago gives "2小时前".
            val sec = ((now.time - oldDate.time) / 1000).toInt()
            
            return when {
                sec < 60 -> "1分钟内"
                sec < 3600 -> "${sec / 60}分钟前"
                sec < 86400 -> "${sec / 3600}小时前"
                else -> {
                    val calendar = java.util.Calendar.getInstance()
                    calendar.time = oldDate
                    val oldYear = calendar.get(java.util.Calendar.YEAR)
                    calendar.time = now
                    val nowYear = calendar.get(java.util.Calendar.YEAR)
                    
                    // The year is dropped only when it matches the current year.
                    val dateFormatter = SimpleDateFormat(
                        if (oldYear == nowYear) "M-d" else "yy-M-d",
                        Locale.getDefault()
                    )
                    dateFormatter.format(oldDate)
                }
            }
        }
        
        // 点赞限流：60秒内最多点赞60次
        private val likeTimes = mutableListOf<Long>()
        
        @Synchronized
        fun canLike(): Boolean {
            val now = System.currentTimeMillis()
            // 移除60秒前的记录
            likeTimes.removeAll { now - it > 60000L }
            // 检查是否超过60次
            if (likeTimes.size >= 60) {
                return false
            }
            likeTimes.add(now)
            return true
        }
    }
    
    // 截断名字显示的辅助方法
    private fun truncateName(name: String?, maxLength: Int = 10): String {
        // Null and empty names both give an empty string.
        if (name.isNullOrEmpty()) return ""
        return if (name.length > maxLength) {
            // Length counts UTF-16 units. An 11-unit name becomes its first 10 units plus an
            // ellipsis.
            name.substring(0, maxLength) + "…"
        } else {
            name
        }
    }
    
    // 判断文字是否会超过3行显示的辅助方法
    // 模拟TextView的渲染逻辑，计算文字在固定宽度下是否会超过3行
    private fun isTextExceedingThreeLines(text: String, textView: TextView): Boolean {
        // Empty text never counts as exceeding three lines.
        if (text.isEmpty()) return false
        
        // 固定宽度取屏幕宽度的0.67倍
        val displayMetrics = textView.context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // This matches maxBubbleWidth in shouldTriggerCommentDialog. Example: 1080px wide gives
        // 723px.
        val fixedWidth = (screenWidth * 0.67).toInt()
        
        // 获取TextView的文字大小
        val textSizePx = textView.textSize
        
        // 创建TextPaint对象，用于文本测量
        val textPaint = TextPaint().apply {
            // Only the text size is taken from the TextView. The typeface and other paint settings
            // stay at their defaults.
            textSize = textSizePx
            isAntiAlias = true
        }
        
        // 行间距为10rpx
        val lineSpacingPx = ScreenUtils.rpxToPx(textView.context, 10f)
        
        // 计算单行高度
        val fontMetrics = textPaint.fontMetrics
        // ascent is negative, so this is the full glyph height from ascent to descent.
        val singleLineHeight = fontMetrics.descent - fontMetrics.ascent
        
        // 计算3行的总高度
        val threeLinesHeight = singleLineHeight * 3 + lineSpacingPx * 2
        
        // 创建StaticLayout来测量文字高度
        val staticLayout = StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            textPaint,
            fixedWidth
        )
            .setLineSpacing(lineSpacingPx, 1f)
            .build()
        
        // 如果文字高度超过了3行的高度，返回true
        return staticLayout.height > threeLinesHeight
    }
    
}
