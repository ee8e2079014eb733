package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ImageViewer
import com.lordetor.qlb.utils.ScreenUtils
import de.hdodenhof.circleimageview.CircleImageView

// This excerpt of LanvivikAdapter covers the holder for the current user's mixed messages,
// including its binding and touch handling, and the listener interfaces used by the adapter.
// Members used here but declared in other parts of the class:
//   private fun handleReferenceMessage(message: Lanvivik, referenceMessageContainer: CardView, referenceNameView: TextView, referenceContentView: TextView, referenceImageView: ImageView, itemView: View, currentMessage: Lanvivik)
//   truncateName(name, maxLength) with a default for maxLength
//   private fun isTextExceedingThreeLines(text: String, textView: TextView): Boolean
//   abstract class BaseMessageViewHolder : RecyclerView.ViewHolder
class LanvivikAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onMessageLongClickListener: OnMessageLongClickListener? = null
    private var onMessageClickListener: OnMessageClickListener? = null
    private var onUserAvatarOrNameClickListener: OnUserAvatarOrNameClickListener? = null
    /**
     * Maps a message id to its expanded state. The adapter holds it, so it survives holder
     * recycling, and a missing id means collapsed.
     */
    private val expandedMessages = mutableMapOf<String, Boolean>()
    private var onMessageExpandListener: OnMessageExpandListener? = null


    interface LikeableViewHolder {
        fun setLikeStatus(liked: Boolean)
    }

    interface OnLikeStatusChangeListener {
        fun onLikeStatusChanged(messageId: String, likeStatus: Int, newLikes: Int)
    }

    interface OnMessageClickListener {
        fun onMessageClick(message: Lanvivik)
    }

    interface OnMessageLongClickListener {
        /**
         * Here pressedArea is "text" or "image", depending on which view was long-pressed.
         */
        fun onMessageLongClick(message: Lanvivik, pressedArea: String? = null)
    }

    interface OnMessageExpandListener {
        fun onMessageExpand(message: Lanvivik)
    }

    interface OnReferenceMessageClickListener {
        fun onReferenceMessageClick(referenceId: String)
    }

    interface OnUserAvatarOrNameClickListener {
        fun onUserAvatarOrNameClick(message: Lanvivik)
    }

    // 右侧用户自己消息
    inner class CurrentUserMixedMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView, onMessageLongClickListener, onMessageClickListener, onUserAvatarOrNameClickListener) {
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val messageTextLabel: TextView = itemView.findViewById(R.id.messageTextLabel)
        private val messageImageView: ImageView = itemView.findViewById(R.id.messageImageView)
        private lateinit var currentMessage: Lanvivik
        private val textBubbleView: LinearLayout = itemView.findViewById(R.id.textBubbleView)

        // 引用消息相关视图
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)

        init {
            // 初始化头像大小
            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            avatarImageView.layoutParams.apply {
                width = avatarSize
                height = avatarSize
            }.also { avatarImageView.layoutParams = it }
        }

        override fun bind(message: Lanvivik) {
            // Set first because it is passed on to handleReferenceMessage at the end of bind.
            currentMessage = message
            setBackgroundColor(message.dialogid)
            // 设置缩略用户名
            userNameLabel.text = truncateName(message.name)
            // COMPLEX_UNIT_PX is used because rpxToPx already returns pixels.
            userNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))

            val fullAvatarUrl = "https://images.example" + message.avatar
            Glide.with(avatarImageView.context)
                .load(fullAvatarUrl)
                .placeholder(R.drawable.default_avatar)
                .into(avatarImageView)

            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

                    // 处理文本内容
            if (!message.text.isNullOrEmpty()) {
                messageTextLabel.visibility = View.VISIBLE
                textBubbleView.visibility = View.VISIBLE

                // Caps the text at 67% of screen width. On a 1080 px screen that is 723 px after
                // truncation.
                val maxWidth = itemView.context.resources.displayMetrics.widthPixels * 0.67

                messageTextLabel.maxWidth = maxWidth.toInt()
                // This setter takes sp, unlike the pixel size used for the name.
                messageTextLabel.textSize = 16f
                messageTextLabel.isClickable = true
                messageTextLabel.isFocusable = false
                // Without touch-mode focus, the first tap is delivered as a click instead of being
                // spent on gaining focus.
                messageTextLabel.isFocusableInTouchMode = false
                val exceedsThreeLines = isTextExceedingThreeLines(message.text ?: "", messageTextLabel)
                val isExpanded = expandedMessages[message.id] ?: false

                val lineSpacingRpx = ScreenUtils.rpxToPx(itemView.context, 10f)

                // The rpx value is added as extra pixels between lines. A multiplier of 1 keeps
                // the font's own spacing.
                messageTextLabel.setLineSpacing(lineSpacingRpx, 1f)

                if (exceedsThreeLines && !isExpanded) {
                    // 如果文本超过三行且未展开，显示三行并添加点击监听器
                    messageTextLabel.maxLines = 3
                    messageTextLabel.ellipsize = TextUtils.TruncateAt.END
                    messageTextLabel.text = message.text
                    messageTextLabel.setOnClickListener {
                        // Recording the expansion keeps the text expanded when the item is rebound
                        // after scrolling.
                        expandedMessages[message.id] = true
                        messageTextLabel.maxLines = Integer.MAX_VALUE
                        messageTextLabel.ellipsize = null
                        messageTextLabel.text = message.text
                        onMessageExpandListener?.onMessageExpand(message)
                        // Expansion is one-way: the listener removes itself after the first
                        // expand.
                        messageTextLabel.setOnClickListener(null)  // 移除点击监听器
                    }
                } else {
                    // 如果文本不超过三行或已展开，显示全部文本并移除可能存在的点击监听器
                    messageTextLabel.maxLines = Integer.MAX_VALUE
                    messageTextLabel.ellipsize = null
                    messageTextLabel.text = message.text
                    // Clears any expand listener left by a recycled collapsed binding.
                    messageTextLabel.setOnClickListener(null)
                }

                // This touch state is local to each bind. Rebinding installs a new listener with
                // fresh state.
                var longPressRunnable: Runnable? = null
                var touchDownTime = 0L
                var touchDownX = 0f
                var touchDownY = 0f
                val longPressDelay = 300L

                messageTextLabel.setOnTouchListener { view, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchDownTime = System.currentTimeMillis()
                            touchDownX = event.x
                            touchDownY = event.y
                            // 启动长按检测
                            longPressRunnable = Runnable {
                                // The message is read from the itemView tag when the runnable
                                // fires, not from the bound message. If no Lanvivik is tagged, no
                                // long press is reported.
                                val currentMessage = itemView.getTag(R.id.message_tag) as? Lanvivik
                                currentMessage?.let {
                                    onMessageLongClickListener?.onMessageLongClick(it, "text")
                                }
                            }
                            // The long press fires after 300 ms unless an up, cancel or large move
                            // removes it first.
                            view.postDelayed(longPressRunnable!!, longPressDelay)
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // 移除长按检测
                            longPressRunnable?.let { view.removeCallbacks(it) }
                            longPressRunnable = null

                            val currentTime = System.currentTimeMillis()
                            val pressDuration = currentTime - touchDownTime

                            // 如果按压时间小于长按延迟,视为普通点击
                            if (pressDuration < longPressDelay && event.action == MotionEvent.ACTION_UP) {
                                val currentMessage = itemView.getTag(R.id.message_tag) as? Lanvivik
                                currentMessage?.let { message ->
                                    val isExpanded = expandedMessages[message.id] ?: false
                                    val exceedsThreeLines = isTextExceedingThreeLines(message.text ?: "", messageTextLabel)

                                    // 如果文本未展开且超过3行，不处理,让展开的点击事件处理
                                    if (!isExpanded && exceedsThreeLines) {
                                        // Collapsed long text skips the message click, so the tap
                                        // only expands the text through the click listener.
                                        return@setOnTouchListener false
                                    }

                                    // 正常的短按处理
                                    val textViewLocation = IntArray(2)
                                    messageTextLabel.getLocationOnScreen(textViewLocation)
                                    val itemViewLocation = IntArray(2)
                                    itemView.getLocationOnScreen(itemViewLocation)

                                    // Converts the touch point from label coordinates to itemView
                                    // coordinates. With the label at screen x 200, the item at x
                                    // 40 and a touch at x 15, this gives 175.
                                    val relativeX = touchDownX + (textViewLocation[0] - itemViewLocation[0])
                                    val relativeY = touchDownY + (textViewLocation[1] - itemViewLocation[1])

                                    if (shouldTriggerCommentDialog(relativeX, relativeY)) {
                                        onMessageClickListener?.onMessageClick(message)
                                        return@setOnTouchListener false
                                    }

                                    onMessageClickListener?.onMessageClick(message)
                                }
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val moveX = Math.abs(event.x - touchDownX)
                            val moveY = Math.abs(event.y - touchDownY)
                            // Moving more than 10 raw pixels on either axis cancels only the
                            // pending long press. A short tap that moved still counts as a click.
                            if (moveX > 10f || moveY > 10f) {
                                longPressRunnable?.let { view.removeCallbacks(it) }
                                longPressRunnable = null
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the TextView's own click
                    // handling still runs and the expand listener set above can fire on the same
                    // tap.
                    false
                }
            } else {
                messageTextLabel.visibility = View.GONE
                textBubbleView.visibility = View.GONE
            }

            if (!message.url.isNullOrEmpty()) {
                val maxImageWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
                val maxImageHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()

                // 从消息中获取图片的原始尺寸
                val originalWidth = message.imageWidth ?: 0
                val originalHeight = message.imageHeight ?: 0

                // 计算调整后的尺寸
                var adjustedWidth = maxImageWidth
                var adjustedHeight = maxImageHeight

                // Scales down to fit the 300×400 rpx box and never up, keeping the aspect ratio.
                // With a 300×400 px box, a 1200×800 image gives ratios 0.25 and 0.5, so it is
                // scaled by 0.25 to 300×200. A 100×50 image keeps its size.
                if (originalWidth > 0 && originalHeight > 0) {
                    val widthRatio = if (originalWidth > maxImageWidth) maxImageWidth.toFloat() / originalWidth else 1f
                    val heightRatio = if (originalHeight > maxImageHeight) maxImageHeight.toFloat() / originalHeight else 1f
                    val scaleFactor = minOf(widthRatio, heightRatio)

                    adjustedWidth = (originalWidth * scaleFactor).toInt()
                    adjustedHeight = (originalHeight * scaleFactor).toInt()
                }

                // 设置 ImageView 的尺寸
                messageImageView.layoutParams.apply {
                    width = adjustedWidth
                    height = adjustedHeight
                }.also { messageImageView.layoutParams = it }

                // 加载图片时不需要调整，因为 ImageView 已经有了正确的尺寸
                Glide.with(messageImageView.context)
                    .load(message.url)
                    .placeholder(R.drawable.image_placeholder)
                    .into(messageImageView)

                messageImageView.visibility = View.VISIBLE

                // 设置点击事件
                messageImageView.setOnClickListener {
                    message.url?.let { imageUrl ->
                        ImageViewer.show(itemView.context, imageUrl)
                    }
                }

                messageImageView.setOnLongClickListener {
                    val currentMessage = itemView.getTag(R.id.message_tag) as? Lanvivik
                    currentMessage?.let {
                        onMessageLongClickListener?.onMessageLongClick(it, "image")
                    }
                    // Returning true consumes the long press, so the image viewer click does not
                    // also fire.
                    true
                }
            } else {
                messageImageView.visibility = View.GONE
            }

            handleReferenceMessage(message,
                referenceMessageContainer,
                referenceNameView,
                referenceContentView,
                referenceImageView,
                itemView,
                currentMessage)
        }

        private fun setBackgroundColor(dialogId: Int) {
            val colorString = "#F7F8FA"
            val color = Color.parseColor(colorString)
            itemView.setBackgroundColor(color)
        }
    }
}
