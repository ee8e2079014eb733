package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.abs
import kotlin.math.min

/**
 * Adapter for night-talk messages. Per-message expand state lives here rather than in the holders,
 * so it survives view recycling.
 */
class LanvivikAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 点击监听器
    private var onMessageClickListener: OnMessageClickListener? = null // 点击消息监听器

    // 展开消息监听器
    private var onMessageExpandListener: OnMessageExpandListener? = null // 展开消息监听器
    /**
     * These listener fields are handed to BaseMessageViewHolder when each holder is constructed,
     * so setting them after holders exist does not change what those holders received.
     */
    private var onMessageLongClickListener: OnMessageLongClickListener? = null // 长按消息监听器
    private var onUserAvatarOrNameClickListener: OnUserAvatarOrNameClickListener? =
        null // 点击头像或用户名监听器

    // 消息展开状态管理
    private val expandedMessages = mutableMapOf<String, Boolean>() // 记录哪些消息已展开

    // 点击监听器接口，用于处理消息点击事件
    fun interface OnMessageClickListener {
        // 处理消息点击事件
        fun onMessageClick(message: Lanvivik)
    }

    // 长按监听器接口，用于处理消息长按事件
    interface OnMessageLongClickListener {
        /**
         * 处理消息长按事件
         *
         * @param message     消息对象
         * @param pressedArea 按压区域类型，例如：
         *                    - "text": 长按文本内容
         *                    - "image": 长按图片内容
         *                    - null: 未知区域
         */
        fun onMessageLongClick(
            message: Lanvivik,
            pressedArea: String? = null
        )
    }

    // 展开监听器接口，用于处理消息展开事件
    fun interface OnMessageExpandListener {
        // 处理消息展开事件
        fun onMessageExpand(message: Lanvivik)
    }

    /**
     * 当前用户消息 ViewHolder
     */
    inner class CurrentUserMessageViewHolder(itemView: View) :
        BaseMessageViewHolder(
            itemView,
            onMessageLongClickListener,
            onMessageClickListener,
            onUserAvatarOrNameClickListener
        ) {

        // 当前绑定的消息对象
        private var currentMessage: Lanvivik? = null

        // UI 组件声明
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView) // 当前用户头像
        private val messageLabel: TextView = itemView.findViewById(R.id.messageLabel) // 消息文本
        private val imageMessageView: ImageView = itemView.findViewById(R.id.imageMessageView) // 图片消息容器
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel) // 用户名
        private val bubbleView: LinearLayout = itemView.findViewById(R.id.bubbleView) // 气泡背景
        private val referenceMessageContainer: androidx.cardview.widget.CardView = itemView.findViewById(R.id.referenceMessageContainer) // 引用内容
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView) // 引用文本
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView) // 引用图片
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView) // 引用用户名

        /**
         * Avatar is forced to a square 68rpx. This runs once per holder, not on each bind.
         */
        init {
            // 设置头像大小
            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            val layoutParams = avatarImageView.layoutParams
            layoutParams.width = avatarSize
            layoutParams.height = avatarSize
            avatarImageView.layoutParams = layoutParams
        }

        // Bind the ViewHolder to the current message
        override fun bind(message: Lanvivik) {
            // Kept so handleReferenceMessage receives the message of the current bind.
            currentMessage = message

            // 设置背景颜色
            setBackgroundColor(message.dialogid)

            // Set user name
            userNameLabel.text = truncateName(message.name)

            // 设置用户名字体大小
            userNameLabel.setTextSize(
                android.util.TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.rpxToPx(itemView.context, 28f)
            )

            // Only the exact type "image" takes the image path. Every other type, including null,
            // is shown as text.
            if (message.type == "image") {
                // 隐藏文本消息，显示图片消息
                messageLabel.visibility = View.GONE
                imageMessageView.visibility = View.VISIBLE

                // 计算图片尺寸，使用imageWidth和imageHeight，宽度用rpx转px
                // maxWidth = 300rpx, maxHeight = 400rpx
                val maxWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
                val maxHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()

                // Missing dimensions become 0, which selects the default box of maxWidth by
                // maxHeight below.
                val imageWidth = message.imageWidth ?: 0
                val imageHeight = message.imageHeight ?: 0

                // 根据图片比例计算缩放后的尺寸
                val (scaledWidth, scaledHeight) = if (imageWidth > 0 && imageHeight > 0) {
                    // 计算宽度和高度的缩放比例
                    val widthRatio = if (imageWidth > maxWidth) {
                        maxWidth.toFloat() / imageWidth
                    } else {
                        1f
                    }
                    val heightRatio = if (imageHeight > maxHeight) {
                        maxHeight.toFloat() / imageHeight
                    } else {
                        1f
                    }
                    
                    // 使用较小的比例来保持图片比例，确保图片不会超过最大尺寸
                    val scale = min(widthRatio, heightRatio)
                    
                    val calculatedWidth = (imageWidth * scale).toInt()
                    val calculatedHeight = (imageHeight * scale).toInt()
                    
                    Pair(calculatedWidth, calculatedHeight)
                } else {
                    // 如果没有图片尺寸信息，使用默认值
                    Pair(maxWidth, maxHeight)
                }

                // 设置ImageView尺寸
                val imageViewLayoutParams = imageMessageView.layoutParams
                // Width and height are set on every bind because a recycled view would otherwise
                // keep the previous image's size.
                imageViewLayoutParams.width = scaledWidth
                imageViewLayoutParams.height = scaledHeight
                imageMessageView.layoutParams = imageViewLayoutParams

                // 直接使用消息中的图片地址
                val imageUrl = message.url

                // 使用Glide加载图片
                Glide.with(imageMessageView.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .into(imageMessageView)

                // 设置点击事件，打开全屏图片查看器
                imageMessageView.setOnClickListener {
                    // With a null url the tap does nothing.
                    message.url?.let { url ->
                        com.lordetor.qlb.utils.ImageViewer.show(
                            itemView.context,
                            url
                        )
                    }
                }
                
                // 设置长按事件，通知长按监听器（图片区域）
                imageMessageView.setOnLongClickListener {
                    // The message is read from the item view's tag when the event fires, not from
                    // the bound message. If the tag is absent or is not a Lanvivik, the long
                    // press is ignored. Returning true consumes the long press.
                    val currentMsg = itemView.getTag(R.id.message_tag) as? Lanvivik
                    currentMsg?.let {
                        onMessageLongClickListener?.onMessageLongClick(it, "image")
                    }
                    true
                }
            } else {
                // 显示文本消息，隐藏图片消息
                messageLabel.visibility = View.VISIBLE
                imageMessageView.visibility = View.GONE

                // 设置最大宽度为屏幕宽度的67%
                val screenWidth = itemView.context.resources.displayMetrics.widthPixels
                // For example, a 1080 px wide screen gives a maximum width of 723 px.
                val maxWidth = (screenWidth * 0.67).toInt()
                messageLabel.maxWidth = maxWidth

                // 确保TextView可以点击
                messageLabel.isClickable = true
                // Not focusable in touch mode, so the first tap is delivered as a click instead of
                // being used to take focus.
                messageLabel.isFocusable = false
                messageLabel.isFocusableInTouchMode = false

                // 检查是否需要显示展开功能
                val messageText = message.text ?: ""
                // This runs after maxWidth has been applied to messageLabel.
                val isLongMessage = isTextExceedingThreeLines(messageText, messageLabel)
                val isMessageExpanded = expandedMessages[message.id] ?: false

                // 设置文本行间距
                val lineSpacing = ScreenUtils.rpxToPx(itemView.context, 10f).toFloat()
                messageLabel.setLineSpacing(lineSpacing, 1.0f)

                // Collapsed long text is limited to 3 lines. Its click handler expands it once,
                // records the id, and then removes itself.
                if (isLongMessage && !isMessageExpanded) {
                    // 长消息且未展开，通过maxLines和ellipsize实现真正的3行限制
                    messageLabel.maxLines = 3
                    messageLabel.ellipsize = android.text.TextUtils.TruncateAt.END
                    messageLabel.text = message.text

                    // 设置点击事件，允许展开
                    messageLabel.setOnClickListener {
                        expandedMessages[message.id] = true
                        // 移除maxLines限制，显示完整内容
                        messageLabel.maxLines = Integer.MAX_VALUE
                        messageLabel.ellipsize = null
                        messageLabel.text = message.text
                        onMessageExpandListener?.onMessageExpand(message)
                        // 清除TextView的点击事件，避免冲突
                        messageLabel.setOnClickListener(null)
                    }
                } else {
                    // 短消息或已展开，显示完整内容
                    messageLabel.maxLines = Integer.MAX_VALUE
                    messageLabel.ellipsize = null
                    messageLabel.text = message.text

                    // 设置点击事件为null，使用onTouch来处理
                    messageLabel.setOnClickListener(null)
                }

                // 设置触摸监听器来管理单击和长按，让TextView处理原生文本选择
                var longPressRunnable: Runnable? = null
                var touchDownTime = 0L
                var touchDownX = 0f
                var touchDownY = 0f
                val longPressDelay = 300L // 长按判定时长（毫秒）

                // Every branch returns false, so TextView's own handling (click listener, text
                // selection) still runs after this listener.
                messageLabel.setOnTouchListener { view, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchDownTime = System.currentTimeMillis()
                            // 保存按下位置（相对于messageLabel）
                            touchDownX = motionEvent.x
                            touchDownY = motionEvent.y
                            
                            // 创建长按检测任务
                            longPressRunnable = Runnable {
                                // 获取当前消息
                                val currentMsg = itemView.getTag(R.id.message_tag) as? Lanvivik
                                currentMsg?.let {
                                    // 通知长按监听器，标记为文字区域
                                    onMessageLongClickListener?.onMessageLongClick(it, "text")
                                }
                            }
                            
                            // 延迟执行长按检测
                            view.postDelayed(longPressRunnable!!, longPressDelay)

                            // 不消费ACTION_DOWN事件
                            false
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // 取消长按检测任务
                            longPressRunnable?.let { view.removeCallbacks(it) }
                            longPressRunnable = null

                            // Only an ACTION_UP shorter than longPressDelay counts as a tap.
                            // ACTION_CANCEL never does.
                            val pressDuration = System.currentTimeMillis() - touchDownTime

                            // 如果按压时间短且是ACTION_UP，认为是单击
                            if (pressDuration < longPressDelay && motionEvent.action == MotionEvent.ACTION_UP) {
                                val currentMsg = itemView.getTag(R.id.message_tag) as? Lanvivik
                                currentMsg?.let {
                                    val isMessageExpanded = expandedMessages[it.id] ?: false
                                    val isLongMessage = isTextExceedingThreeLines(
                                        it.text ?: "",
                                        messageLabel
                                    )

                                    // Returning false here lets the OnClickListener set above
                                    // perform the expansion.
                                    if (!isMessageExpanded && isLongMessage) {
                                        // 未展开的长消息，不消费事件，交给OnClickListener处理展开
                                        return@setOnTouchListener false
                                    } else {
                                        // 检查是否需要打开评论详情弹窗
                                        val messageLabelLocation = IntArray(2)
                                        messageLabel.getLocationOnScreen(messageLabelLocation)
                                        val itemViewLocation = IntArray(2)
                                        itemView.getLocationOnScreen(itemViewLocation)
                                        
                                        // 计算按下位置相对于itemView的坐标
                                        val relativeX = touchDownX + (messageLabelLocation[0] - itemViewLocation[0])
                                        val relativeY = touchDownY + (messageLabelLocation[1] - itemViewLocation[1])
                                        
                                        if (shouldTriggerCommentDialog(relativeX, relativeY)) {
                                            // 点击了可评论区域，打开评论详情弹窗
                                            onMessageClickListener?.onMessageClick(it)
                                            return@setOnTouchListener false
                                        }
                                        
                                        // 展开后或短消息，通知点击监听器，不消费事件
                                        onMessageClickListener?.onMessageClick(it)
                                        return@setOnTouchListener false
                                    }
                                }
                            }

                            // 其他情况不消费事件
                            false
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // 移动时取消长按检测
                            val deltaX = abs(motionEvent.x - touchDownX)
                            val deltaY = abs(motionEvent.y - touchDownY)

                            // The threshold is 10 raw pixels and is not scaled by screen density.
                            if (deltaX > 10 || deltaY > 10) {
                                longPressRunnable?.let { view.removeCallbacks(it) }
                                longPressRunnable = null
                            }

                            // 不消费move事件，让TextView处理文本选择
                            false
                        }

                        else -> {
                            // 不消费其他事件
                            false
                        }
                    }
                }
            }

            // Load avatar
            val avatarUrl = "https://media.example${message.avatar}" // Use avatar from Lanvivik data
            Glide.with(avatarImageView.context)
                .load(avatarUrl)
                .placeholder(R.drawable.default_avatar) // 设置占位图
                .into(avatarImageView)
            
            // 设置头像和用户名点击事件
            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

            // 处理引用内容显示
            handleReferenceMessage(
                message, referenceMessageContainer, referenceNameView,
                referenceContentView, referenceImageView, itemView, currentMessage
            )
        }

        /**
         * 设置背景颜色，当前所有对话ID均使用F7F8FA
         * @param dialogId 对话ID
         */
        private fun setBackgroundColor(dialogId: Int) {
            // Every dialog id gets the same color, and dialogId does not affect the result.
            val backgroundColor = Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(backgroundColor)
        }
    }

}
