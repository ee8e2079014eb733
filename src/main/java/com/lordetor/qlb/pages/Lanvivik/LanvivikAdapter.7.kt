package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ImageViewer
import com.lordetor.qlb.utils.ScreenUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Adapter for the night-talk list. Like state lives in likeresult, not in Lanvivik, so it must be
 * looked up by message id on every bind.
 */
class LanvivikAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onMessageLongClickListener: OnMessageLongClickListener? = null
    private var onMessageClickListener: OnMessageClickListener? = null
    private var onUserAvatarOrNameClickListener: OnUserAvatarOrNameClickListener? = null
    private var onLikeStatusChangeListener: OnLikeStatusChangeListener? = null
    private var currentUserFakeid: String? = null
    private var topicId: Int = 0
    private val context: Context = context

    // 保存每条消息的点赞状态
    val likeresult: MutableMap<String, Int> = mutableMapOf()

    interface OnMessageLongClickListener {
        // pressedArea tells the listener which part was held; the image view passes "image".
        fun onMessageLongClick(message: Lanvivik, pressedArea: String? = null)
    }

    interface OnLikeStatusChangeListener {
        /**
         * likeStatus is 1 for liked and 0 for unliked; newLikes is the count already shown
         * locally.
         */
        fun onLikeStatusChanged(messageId: String, likeStatus: Int, newLikes: Int)
    }

    // 可点赞的ViewHolder接口
    interface LikeableViewHolder {
        /**
         * Only toggles the button's selected state; it does not touch likeresult or the count
         * label.
         */
        fun setLikeStatus(liked: Boolean)
    }

    inner class OtherImageMessageViewHolder(itemView: View,currentUserFakeid: String,likeresult: MutableMap<String, Int>) : BaseMessageViewHolder(itemView, onMessageLongClickListener, onMessageClickListener,onUserAvatarOrNameClickListener), LikeableViewHolder {
        private val currentUserFakeid: String
        val likeresult: MutableMap<String, Int>
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val timeLabel: TextView = itemView.findViewById(R.id.timeLabel)
        private val imageMessageView: ImageView = itemView.findViewById(R.id.imageMessageView)
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)
        val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
        private val likeCountLabel: TextView = itemView.findViewById(R.id.likeCountLabel)
        private var currentMessage: Lanvivik? = null

        init {
            this.currentUserFakeid = currentUserFakeid
            this.likeresult = likeresult
            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            val avatarLayoutParams = avatarImageView.layoutParams
            avatarLayoutParams.apply {
                width = avatarSize
                height = avatarSize
            }
            avatarImageView.layoutParams = avatarLayoutParams
        }

        override fun bind(message: Lanvivik) {
            currentMessage = message
            setBackgroundColor(message.dialogid)
            val avatarLayoutParams = avatarImageView.layoutParams
            userNameLabel.apply {
                text = truncateName(message.name)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))
            }
            timeLabel.apply {
                text = formatTimeString(message.time)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))

            }
            val maxImageWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()   // 最大宽度
            val maxImageHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()

            // A missing or zero dimension skips scaling, so the image gets the full max box.
            val imageWidth = message.imageWidth ?: 0
            val imageHeight = message.imageHeight ?: 0

            var targetWidth = maxImageWidth
            var targetHeight = maxImageHeight

            if (imageWidth > 0 && imageHeight > 0) {
                val widthRatio = if (imageWidth > maxImageWidth) {
                    maxImageWidth.toFloat() / imageWidth
                } else {
                    1f
                }
                val heightRatio = if (imageHeight > maxImageHeight) {
                    maxImageHeight.toFloat() / imageHeight
                } else {
                    1f
                }
                // The smaller ratio fits both limits and keeps the aspect ratio. Ratios never
                // exceed 1, so small images are never enlarged. With a 300 by 400 px box, a 600 by
                // 400 image gives ratios 0.5 and 1, so it is drawn at 300 by 200.
                val ratio = minOf(widthRatio, heightRatio)
                targetWidth = (imageWidth * ratio).toInt()
                targetHeight = (imageHeight * ratio).toInt()
            }

// 在加载前设置图片大小
            val layoutParams = imageMessageView.layoutParams
            // The size is set before Glide loads, so the placeholder takes the final size and the
            // row does not jump when the bitmap arrives.
            layoutParams.width = targetWidth
            layoutParams.height = targetHeight
            imageMessageView.layoutParams = layoutParams

// 👇 url 直接就是完整路径，不要加 baseUrl
            val fullImageUrl = message.url
            Glide.with(imageMessageView.context)
                .load(fullImageUrl)
                .placeholder(R.drawable.image_placeholder)
                .into(imageMessageView)


            imageMessageView.setOnClickListener {
                message.url?.let {
                    ImageViewer.show(itemView.context, it)
                }
            }

            imageMessageView.setOnLongClickListener {
                // Reads the message from the itemView tag at press time, not the bound message.
                // With no tag, no callback fires.
                val boundMessage = itemView.getTag(R.id.message_tag) as? Lanvivik
                boundMessage?.let { clickedMessage ->
                    onMessageLongClickListener?.onMessageLongClick(clickedMessage, "image")
                }
                // Returning true consumes the long press, so the click listener does not also open
                // the viewer.
                true
            }


            // The avatar field is a path, so the media host is prefixed. The message url is used
            // as-is.
            val fullAvatarUrl = "https://media.example" + message.avatar
            Glide.with(avatarImageView.context)
                .load(fullAvatarUrl)
                .placeholder(R.drawable.default_avatar)
                .into(avatarImageView)

            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

            // 处理reference消息
            handleReferenceMessage(message, referenceMessageContainer, referenceNameView, referenceContentView, referenceImageView, itemView,currentMessage!!)

            // 设置点赞按钮和计数标签
            val buttonWidth = ScreenUtils.rpxToPx(itemView.context, 50f).toInt()
            val buttonHeight = ScreenUtils.rpxToPx(itemView.context, 45f).toInt()
            // The cast needs likeButton's parent to be a ConstraintLayout; any other parent throws
            // ClassCastException.
            likeButton.layoutParams = (likeButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = buttonWidth
                height = buttonHeight
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = R.id.userNameLabel
                rightMargin = ScreenUtils.rpxToPx(itemView.context, 32f).toInt()
                topMargin = ScreenUtils.rpxToPx(itemView.context, 20f).toInt()
            }

            // 判断消息类型以决定显示还是隐藏点赞功能
            val shouldHideLikeFeature = message.type == "guanli" || message.type == "system" || message.type == "system1"

            // 非 guanli、system、system1 类型，才显示点赞操作
            likeButton.visibility = if (shouldHideLikeFeature) View.GONE else View.VISIBLE
            likeCountLabel.visibility = if (shouldHideLikeFeature) View.GONE else View.VISIBLE

            // Only a stored value of exactly 1 counts as liked. A missing key or 0 shows unliked.
            likeButton.isSelected = (likeresult[message.id] == 1)
            // A null like count is treated as 0, and the label is hidden rather than showing "0".
            val likeNum = message.likes ?: 0
            if (likeNum > 0) {
                likeCountLabel.text = likeNum.toString()
                likeCountLabel.visibility = View.VISIBLE
            } else {
                likeCountLabel.text = ""
                likeCountLabel.visibility = View.GONE
            }

            likeButton.setOnClickListener {
                // The UI, the map and message.likes all change before the request is sent. The
                // completion callbacks leave them unchanged.
                if (likeresult[message.id] == 1) {
                    // 取消点赞：无动画，立即切换图标
                    likeButton.isSelected = false
                    likeresult[message.id] = 0
                    val currentLikes = message.likes ?: 0
                    // Clamped so a stale zero or null count never goes negative.
                    val newLikes = if (currentLikes > 0) currentLikes - 1 else 0
                    message.likes = newLikes
                    // When the count reaches 0 only visibility changes, and the old text stays in
                    // the label.
                    if (message.likes == 0) {
                        // 如果点赞数为0，隐藏标签
                        likeCountLabel.visibility = View.GONE
                    } else {
                        likeCountLabel.text = message.likes.toString()
                    }

                    // 通知监听器点赞状态变化
                    onLikeStatusChangeListener?.onLikeStatusChanged(message.id, 0, newLikes)

                    // 点赞取消接口
                    nighttalkdislike(message.id, itemView.context, topicId, likeButton) {
                        // 仅成功时不改动UI状态（保持已取消），如需可在此添加日志
                    }
                } else {
                    // 点赞：播放缩放动画，同时更新状态与计数并调用接口
                    likeButton.animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(100)
                        .withEndAction {
                            // Second half of the bounce: 100 ms up to 1.2x, then 100 ms back to
                            // 1.0x.
                            likeButton.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start()
                        }
                        .start()
                    likeButton.isSelected = true
                    likeresult[message.id] = 1
                    val currentLikes = message.likes ?: 0
                    // Writes back into the message so a later rebind shows the new count.
                    message.likes = currentLikes + 1
                    likeCountLabel.text = (currentLikes + 1).toString()
                    likeCountLabel.visibility = View.VISIBLE

                    // 调用点赞接口
                    nighttalklike(message.id, itemView.context, topicId, likeButton) {
                        // 成功回调（如果需要UI更新可在此补充日志，但保持当前UI）
                    }
                }
            }
        }

        private fun setBackgroundColor(dialogId: Int) {

            val backgroundColor =Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(backgroundColor)

        }

        override fun setLikeStatus(liked: Boolean) {
            likeButton.isSelected = liked
        }
    }

    inner class OtherMessageViewHolder(itemView: View,currentUserFakeid: String,likeresult: MutableMap<String, Int>) : BaseMessageViewHolder(itemView, onMessageLongClickListener, onMessageClickListener,onUserAvatarOrNameClickListener),LikeableViewHolder  {
        private val currentUserFakeid: String
        val likeresult: MutableMap<String, Int>
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val timeLabel: TextView = itemView.findViewById(R.id.timeLabel)
        private val messageLabel: TextView = itemView.findViewById(R.id.messageLabel)
        private val bubbleView: LinearLayout = itemView.findViewById(R.id.bubbleView)
        private val imageMessageView: ImageView = itemView.findViewById(R.id.imageMessageView)
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)
        val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
        private val likeCountLabel: TextView = itemView.findViewById(R.id.likeCountLabel)
        private var currentMessage: Lanvivik? = null

        init {

            this.currentUserFakeid = currentUserFakeid
            this.likeresult = likeresult

            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            val avatarLayoutParams = avatarImageView.layoutParams
            avatarLayoutParams.apply {
                width = avatarSize
                height = avatarSize
            }
            avatarImageView.layoutParams = avatarLayoutParams
        }

    }

}
