package com.lordetor.qlb.pages.Lanvivik

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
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
import kotlin.math.min

/**
 * Adapter for night-talk messages. Like state and expanded state are kept in maps keyed by message
 * id, so they outlive view recycling.
 */
class LanvivikAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    // 可由外部更新点赞状态的 ViewHolder
    interface LikeableViewHolder {
        fun setLikeStatus(liked: Boolean)
    }

    // 点赞状态变化回调接口
    interface OnLikeStatusChangeListener {
        fun onLikeStatusChanged(messageId: String, likeStatus: Int, newLikes: Int)
    }
    
    private var onLikeStatusChangeListener: OnLikeStatusChangeListener? = null

    // 添加消息长按监听器接口
    interface OnMessageLongClickListener {
        fun onMessageLongClick(message: Lanvivik, pressedArea: String? = null)
    }
    
    private var onMessageLongClickListener: OnMessageLongClickListener? = null

    // 添加消息点击监听器接口
    interface OnMessageClickListener {
        fun onMessageClick(message: Lanvivik)
    }
    
    private var onMessageClickListener: OnMessageClickListener? = null
    
    // 添加消息展开监听器接口
    interface OnMessageExpandListener {
        fun onMessageExpand(message: Lanvivik)
    }
    
    private var onMessageExpandListener: OnMessageExpandListener? = null

    /**
     * Adapter-level like record (1 = liked, 0 = not). The holder below declares its own map of the
     * same name, which its code reads instead.
     */
    private val likeresult = mutableMapOf<String, Int>()
    /**
     * Message ids whose folded text was expanded. Absent means folded, so the state survives
     * rebinding a recycled holder.
     */
    private val expandedMessages = mutableMapOf<String, Boolean>()
    
    // 保存 topicId 用于点赞请求
    private var topicId: Int = 0

    /**
     * Holder for messages from other users. Every bind resets each view's visibility, listeners
     * and sizes, because a recycled holder keeps the last message's state.
     */
    inner class OtherMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView), LikeableViewHolder {
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val timeLabel: TextView = itemView.findViewById(R.id.timeLabel)
        private val messageLabel: TextView = itemView.findViewById(R.id.textMessageLabel)
        private val imageMessageView: ImageView = itemView.findViewById(R.id.imageMessageView)
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)
        private val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
        private val likeCountLabel: TextView = itemView.findViewById(R.id.likeCountLabel)
        
        private var currentMessage: Lanvivik? = null
        /**
         * Inside this holder, likeresult resolves to this map, so like state read at bind and on
         * click is per holder, not per adapter.
         */
        private val likeresult = mutableMapOf<String, Int>()

        override fun bind(message: Lanvivik) {
            currentMessage = message
            setBackgroundColor(message.dialogid)

            val avatarSize = avatarImageView.layoutParams
            userNameLabel.text = this@LanvivikAdapter.truncateName(message.name)
            // A px unit is not multiplied by the user's font scale, so the rpx-derived size is
            // used exactly.
            userNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))
            
            // 时间标签
            timeLabel.text = formatTimeString(message.time)
            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))
             
            // 判断是否为图片消息
            if (message.type == "image") {
                messageLabel.visibility = View.GONE
                imageMessageView.visibility = View.VISIBLE
                
                // 计算缩放后的尺寸，保持宽高比
                val maxWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
                val maxHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()
                
                val originalWidth = message.imageWidth ?: 0
                val originalHeight = message.imageHeight ?: 0
                
                var finalWidth = maxWidth
                var finalHeight = maxHeight
                
                // Only shrink, never enlarge, keeping the aspect ratio. With a 300x400 px box, a
                // 600x400 image gives ratios 0.5 and 1, and 0.5 yields 300x200. Unknown or zero
                // sizes keep the full box.
                if (originalWidth > 0 && originalHeight > 0) {
                    val widthRatio = if (originalWidth > maxWidth) maxWidth.toFloat() / originalWidth else 1f
                    val heightRatio = if (originalHeight > maxHeight) maxHeight.toFloat() / originalHeight else 1f
                    val scaleRatio = min(widthRatio, heightRatio)
                    
                    finalWidth = (originalWidth * scaleRatio).toInt()
                    finalHeight = (originalHeight * scaleRatio).toInt()
                }
                
                val params = imageMessageView.layoutParams
                params.width = finalWidth
                params.height = finalHeight
                imageMessageView.layoutParams = params
                
                val imageUrl = message.url
                
                Glide.with(imageMessageView.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .into(imageMessageView)
                // 点击短按进入浏览
                imageMessageView.setOnClickListener {
                    // With no URL the tap does nothing.
                    val u = message.url ?: return@setOnClickListener
                    ImageViewer.show(itemView.context, u)
                }
                
                // 设置图片长按监听
                imageMessageView.setOnLongClickListener {
                    // Reads the message from the item tag rather than the captured one. If no
                    // Lanvivik tag is set, nothing is reported.
                    val tag = itemView.getTag(R.id.message_tag)
                    if (tag is Lanvivik) {
                        onMessageLongClickListener?.onMessageLongClick(tag, "image")
                    }
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            } else {
                messageLabel.visibility = View.VISIBLE
                imageMessageView.visibility = View.GONE
                
                // 设置消息内容最大宽度为屏幕宽度的67%
                val screenWidth = itemView.context.resources.displayMetrics.widthPixels
                // For example, a 1080 px screen gives a 723 px limit.
                val maxMessageWidth = (screenWidth * 0.67).toInt()
                messageLabel.maxWidth = maxMessageWidth
                
                // 确保点击事件不被父容器拦截
                messageLabel.isClickable = true
                // A view focusable in touch mode spends its first tap on gaining focus. Keeping it
                // non-focusable lets a single tap reach the click listener.
                messageLabel.isFocusable = false
                messageLabel.isFocusableInTouchMode = false
                
                // 检查消息是否需要折叠
                val isExceedingThreeLines = isTextExceedingThreeLines(message.text ?: "", messageLabel)
                // The adapter-level map is used here, so expansion persists across rebinds.
                val isExpanded = expandedMessages[message.id] ?: false
                
                // 设置行间距
                val lineSpacing = ScreenUtils.rpxToPx(itemView.context, 10f)
                messageLabel.setLineSpacing(lineSpacing, 1f)
            
                if (isExceedingThreeLines && !isExpanded) {
                    // 折叠状态
                    messageLabel.maxLines = 3
            // Folded text shows at most three lines, with an ellipsis at the end.
            messageLabel.ellipsize = TextUtils.TruncateAt.END
                    messageLabel.text = message.text
                    
                    // 设置折叠状态点击监听
                    messageLabel.setOnClickListener {
                        // 展开消息
                        expandedMessages[message.id] = true
                        // Expands in place without rebinding. The map entry keeps it expanded on
                        // the next bind.
                        messageLabel.maxLines = Integer.MAX_VALUE
                        messageLabel.ellipsize = null
                        messageLabel.text = message.text
                        
                        // 通知监听器消息已展开
                        onMessageExpandListener?.onMessageExpand(message)
                        
                        // 移除点击监听器，让后续点击正常传播
                        messageLabel.setOnClickListener(null)
                    }
                } else {
                    // 完整显示
                    messageLabel.maxLines = Integer.MAX_VALUE
                    messageLabel.ellipsize = null
                    messageLabel.text = message.text
                    // Clears any expand listener left from a folded message this holder showed
                    // before.
                    messageLabel.setOnClickListener(null)
                }
                

                // 用于短按检测的变量
                var touchDownTime = 0L
                var touchDownX = 0f
                var touchDownY = 0f
                
                // 使用 setOnTouchListener 来精确控制点击区域
                messageLabel.setOnTouchListener { v, event ->
                    when (event.action) {
                        // Every branch returns false, so the TextView still runs its own click and
                        // long-click handling after this listener.
                        android.view.MotionEvent.ACTION_DOWN -> {
                            touchDownTime = System.currentTimeMillis()
                            touchDownX = event.x
                            touchDownY = event.y
                            false // 让事件继续传播
                        }
                        android.view.MotionEvent.ACTION_MOVE -> {
                            val deltaX = kotlin.math.abs(event.x - touchDownX)
                            val deltaY = kotlin.math.abs(event.y - touchDownY)
                            
                            // 如果移动距离过大，取消长按检测
                            if (deltaX > 10 || deltaY > 10) {
                                // Moving more than 10 px in either axis aborts the pending long
                                // press.
                                messageLabel.cancelLongPress()
                            }
                            false // 让事件继续传播
                        }
                        android.view.MotionEvent.ACTION_UP -> {
                            val deltaX = kotlin.math.abs(event.x - touchDownX)
                            val deltaY = kotlin.math.abs(event.y - touchDownY)
                            val duration = System.currentTimeMillis() - touchDownTime
                            
                            // 如果是短按（移动距离小且时间短），处理点击弹窗
                            if (deltaX < 10 && deltaY < 10 && duration < 500) {
                                val tag = itemView.getTag(R.id.message_tag)
                                if (tag is Lanvivik) {
                                    val message = tag
                                    val isExpanded = expandedMessages[message.id] ?: false
                                    val isExceedingThreeLines = isTextExceedingThreeLines(message.text ?: "", messageLabel)
                                    
                                    // 如果消息被折叠，点击事件应该传播给父视图
                                    if (!isExpanded && isExceedingThreeLines) {
                                        // 不消费事件，让点击事件继续传播
                                        return@setOnTouchListener false
                                    }
                                    
                                    // 计算点击位置相对于 itemView 的坐标
                                    val messageLabelLocation = IntArray(2)
                                    messageLabel.getLocationOnScreen(messageLabelLocation)
                                    val itemViewLocation = IntArray(2)
                                    itemView.getLocationOnScreen(itemViewLocation)
                                    
                                    // Converts the down position from label coordinates to
                                    // itemView coordinates. Both screen offsets are taken at
                                    // release time.
                                    val relativeX = touchDownX + (messageLabelLocation[0] - itemViewLocation[0])
                                    val relativeY = touchDownY + (messageLabelLocation[1] - itemViewLocation[1])
                                    
                                    // 检查点击位置是否应该触发弹窗
                                    if (shouldTriggerCommentDialog(relativeX, relativeY)) {
                                        onMessageClickListener?.onMessageClick(message)
                                        // Whether or not the position matches, the message click
                                        // fires once.
                                        return@setOnTouchListener false
                                    }
                                    
                                    // 如果点击位置不应该触发弹窗，但消息已经展开，仍然触发点击事件
                                    onMessageClickListener?.onMessageClick(message)
                                }
                            }
                            false // 让事件继续传播
                        }
                        else -> false
                    }
                }
                
                // 设置长按监听器
                messageLabel.setOnLongClickListener {
                    val tag = itemView.getTag(R.id.message_tag)
                    if (tag is Lanvivik) {
                        onMessageLongClickListener?.onMessageLongClick(tag, "text")
                    }
                    true
                }
            }

            // 设置头像
            var avsize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            
            // System and admin rows get a 68 rpx round text icon, with the glyph at half that
            // size, instead of a loaded avatar.
            if (message.type == "system" || message.type == "system1") {
                // 系统用户使用铃铛图标
                val bellDrawable = TextDrawable.builder().beginConfig().fontSize((avsize * 0.5).toInt()).textColor(Color.WHITE).width(avsize).height(avsize).endConfig().buildRound("🔔", Color.GRAY)
                avatarImageView.setImageDrawable(bellDrawable)
            } else if (message.type == "guanli") {
                // 管理员使用扳手图标
                val wrenchDrawable = TextDrawable.builder().beginConfig().fontSize((avsize * 0.5).toInt()).textColor(Color.WHITE).width(avsize).height(avsize).endConfig().buildRound("🔧", Color.DKGRAY)
                avatarImageView.setImageDrawable(wrenchDrawable)
            } else {
                // 普通用户使用头像URL
                val fullAvatarUrl = "https://avatar.example" + message.avatar
                Glide.with(avatarImageView.context)
                    .load(fullAvatarUrl)
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarImageView)
            }
            
            // 设置头像和名字的点击默认行为
            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

            // 处理引用消息显示
            handleReferenceMessage(message, referenceMessageContainer, referenceNameView, 
                                 referenceContentView, referenceImageView, itemView, currentMessage)

            val scale = ScreenUtils.rpxToPx(itemView.context, 50f).toInt()
            val scaleh = ScreenUtils.rpxToPx(itemView.context, 45f).toInt()
            // The like button's parent must be a ConstraintLayout, or this cast throws.
            val lp = likeButton.layoutParams as ConstraintLayout.LayoutParams
            lp.width = scale
            lp.height = scaleh
            // 上方有布局（userNameLabel），对齐到其顶部
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            lp.topToTop = R.id.userNameLabel
            lp.rightMargin = ScreenUtils.rpxToPx(itemView.context, 32f).toInt()
            lp.topMargin = ScreenUtils.rpxToPx(itemView.context, 20f).toInt()
            likeButton.layoutParams = lp
            
            // 管理员和系统消息不显示点赞按钮
            val isAdmin = message.type != "guanli" && message.type != "system" && message.type != "system1"
            likeButton.visibility = if (isAdmin) View.VISIBLE else View.GONE
            likeCountLabel.visibility = if (isAdmin) View.VISIBLE else View.GONE

            // 根据点赞记录设置初始点赞状态
            val likedByMe = likeresult[message.id] == 1
            likeButton.isSelected = likedByMe
            // 设置点赞数量显示
            val likesCount = message.likes ?: 0
            // A zero or missing count hides the label, including for rows that showed it above.
            if (likesCount > 0) {
                likeCountLabel.text = likesCount.toString()
                likeCountLabel.visibility = View.VISIBLE
            } else {
                likeCountLabel.text = ""
                likeCountLabel.visibility = View.GONE
            }
            likeButton.setOnClickListener {
                // 检查当前点赞状态（1表示已点赞，0表示未点赞）
                val currentLikeStatus = likeresult[message.id] ?: 0
                val currentLikes = message.likes ?: 0
                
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
                
                // The UI, the message count and the listener are updated before the request is
                // sent, and the request callback does nothing further.
                if (currentLikeStatus == 1) {
                    // 当前已点赞，点击后取消点赞
                    likeButton.isSelected = false
                    likeresult[message.id] = 0
                    // Never goes below zero.
                    val newLikes = if (currentLikes > 0) currentLikes - 1 else 0
                    message.likes = newLikes
                    // At zero the label is hidden and its old text is left in place.
                    if (message.likes != 0) {
                        likeCountLabel.text = message.likes.toString()
                    } else {
                        likeCountLabel.visibility = View.GONE
                    }
                    
                    // 通知外部点赞状态变化
                    onLikeStatusChangeListener?.onLikeStatusChanged(message.id, 0, newLikes)
                    
                    // 调用取消点赞接口
                    nighttalkdislike(message.id, itemView.context, topicId, likeButton) {
                        // 成功回调 - 已经在前面更新了UI
                    }
                } else {
                    // 当前未点赞，点击后添加点赞
                    likeButton.isSelected = true
                    likeresult[message.id] = 1
                    val newLikes = currentLikes + 1
                    message.likes = newLikes
                    likeCountLabel.text = newLikes.toString()
                    likeCountLabel.visibility = View.VISIBLE
                    
                    // 通知外部点赞状态变化
                    onLikeStatusChangeListener?.onLikeStatusChanged(message.id, 1, newLikes)
                    
                    // 调用添加点赞接口
                    nighttalklike(message.id, itemView.context, topicId, likeButton) {
                        // 成功回调 - 已经在前面更新了UI
                    }
                }
            }
        }
         
        private fun setBackgroundColor(dialogId: Int) {
            val color = Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(color)
        }

        /**
         * Changes only the button's selected state. The recorded like and the count are left
         * unchanged.
         */
        override fun setLikeStatus(liked: Boolean) {
            likeButton.isSelected = liked
        }
    }
}
