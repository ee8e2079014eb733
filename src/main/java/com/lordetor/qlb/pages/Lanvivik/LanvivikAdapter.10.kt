package com.lordetor.qlb.pages.Lanvivik

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.R
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Adapter rows for Lanvivik messages; expandedMessages is keyed by message id, and a missing key
 * counts as collapsed.
 */
@SuppressLint("SetTextI18n")
class LanvivikAdapter(
    private val expandedMessages: MutableMap<String, Boolean>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnMessageClickListener {
        fun onMessageClick(message: Lanvivik)
    }
    private var onMessageClickListener: OnMessageClickListener? = null

    
    interface OnMessageLongClickListener {
        fun onMessageLongClick(message: Lanvivik, pressedArea: String? = null)
    }
    private var onMessageLongClickListener: OnMessageLongClickListener? = null

    
    interface LikeableViewHolder {
        fun setLikeStatus(liked: Boolean)
    }

    
    inner class OtherMixedMessageViewHolder(
        itemView: View,
        private val messageTextLabel: TextView,
        private val likeButton: ImageButton
    ) : BaseMessageViewHolder(itemView), LikeableViewHolder {

        @SuppressLint("ClickableViewAccessibility")
        override fun bind(message: Lanvivik, isExpanded: Boolean, isAnimating: Boolean) {
            // The touch handlers read the message from this tag, so a recycled holder always
            // reports the message it is currently bound to.
            itemView.setTag(R.id.message_tag, message)

            // setBackgroundColor ignores the id; rows always get #F7F8FA.
            val dialogId = 1 // 固定值
            setBackgroundColor(dialogId)

            // 绑定消息内容
            val localName = message.name
            val localAvatarUrl = message.avatarUrl
            if (localName.isNotEmpty()) {
                nameLabel.text = localName
            }
            if (localAvatarUrl.isNotEmpty()) {
                updateAvatar(localAvatarUrl)
            }

            messageTextLabel.text = message.text
            val isExceedsThreeLines = isTextExceedingThreeLines(message.text ?: "", messageTextLabel)
            val isMessageExpanded = expandedMessages[message.id] == true

            // Text is clipped to three lines only when it is longer than that and its id is not
            // marked expanded.
            messageTextLabel.maxLines = if (isMessageExpanded || !isExceedsThreeLines) {
                Integer.MAX_VALUE
            } else {
                3
            }

            // When the row is already above 1.1x scale it settles back; otherwise it slides out
            // left by half its width while fading, then re-enters from the right. For a width of
            // 400 it exits to -200 and restarts at +200.
            if (isAnimating) {
                val startX = itemView.width / 2f
                val overshoot = 1.1f
                val scale = itemView.scaleX
                if (scale > overshoot) {
                    itemView.animate()
                        .translationX(0f)
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(200)
                        .setInterpolator(OvershootInterpolator())
                        .start()
                } else {
                    itemView.animate()
                        .translationX(-startX)
                        .alpha(0f)
                        .scaleX(overshoot)
                        .scaleY(overshoot)
                        .setDuration(200)
                        .withEndAction {
                            itemView.translationX = startX
                            itemView.alpha = 0f
                            itemView.scaleX = 1f
                            itemView.scaleY = 1f
                            // 恢复Y轴翻转状态
                            itemView.scaleY = -1f
                            itemView.animate()
                                .translationX(0f)
                                .alpha(1f)
                                .setDuration(300)
                                .setInterpolator(OvershootInterpolator())
                                .start()
                        }
                        .start()
                }
            } else {
                itemView.translationX = 0f
                itemView.alpha = 1f
                itemView.scaleX = 1f
                itemView.scaleY = 1f
                // 恢复Y轴翻转状态
                itemView.scaleY = -1f
            }

            // The Ref holders share state between the DOWN, MOVE and UP callbacks of one gesture;
            // each bind installs a new listener with fresh holders.
            val touchDownTime = Ref.LongRef()
            val touchDownX = Ref.FloatRef()
            val touchDownY = Ref.FloatRef()
            val longPressRunnable = Ref.ObjectRef<Any?>()
            val longPressDelay = ViewConfiguration.getLongPressTimeout().toLong()
            itemView.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownTime.element = System.currentTimeMillis()
                        touchDownX.element = event.x
                        touchDownY.element = event.y

                        // The long press fires after the system long-press timeout unless UP,
                        // CANCEL or a move cancels it first.
                        longPressRunnable.element = Runnable {
                            (itemView.getTag(R.id.message_tag) as? Lanvivik)?.let { msg ->
                                onMessageLongClickListener?.onMessageLongClick(msg, "text")
                            }
                        }
                        view.postDelayed(longPressRunnable.element as Runnable, longPressDelay.toLong())
                        // Returning false leaves the event to the view's own handling; MOVE and UP
                        // arrive only if something in the item consumes DOWN.
                        false
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        (longPressRunnable.element as? Runnable)?.let { view.removeCallbacks(it) }
                        longPressRunnable.element = null
                        val upTime = System.currentTimeMillis()
                        // CANCEL never counts as a tap, and a release at or past the timeout is
                        // left to the long-press runnable.
                        if (upTime - touchDownTime.element < longPressDelay && event.action == MotionEvent.ACTION_UP) {
                            (itemView.getTag(R.id.message_tag) as? Lanvivik)?.let { msg ->
                                val currentIsExpanded = expandedMessages[msg.id] == true
                                val currentExceedsThreeLines = isTextExceedingThreeLines(msg.text ?: "", messageTextLabel)
                                // A collapsed message longer than three lines ignores single taps.
                                if (currentIsExpanded || !currentExceedsThreeLines) {
                                    // 检查点击位置
                                    val textViewLoc = IntArray(2)
                                    messageTextLabel.getLocationOnScreen(textViewLoc)
                                    val holderLoc = IntArray(2)
                                    itemView.getLocationOnScreen(holderLoc)
                                    
                                    // Shifts the down position by the label's on-screen offset
                                    // from the item.
                                    val relativeX = touchDownX.element + (textViewLoc[0] - holderLoc[0])
                                    val relativeY = touchDownY.element + (textViewLoc[1] - holderLoc[1])
                                    
                                    if (shouldTriggerCommentDialog(relativeX, relativeY)) {
                                        onMessageClickListener?.onMessageClick(msg)
                                    } else {
                                        onMessageClickListener?.onMessageClick(msg)
                                    }
                                } else {
                                    // 有折叠按钮，单击不响应
                                }
                            }
                        }
                        false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val distX = abs(event.x - touchDownX.element)
                        val distY = abs(event.y - touchDownY.element)
                        // A drift over 10 pixels on either axis cancels the pending long press.
                        if (distX > 10f || distY > 10f) {
                            (longPressRunnable.element as? Runnable)?.let { view.removeCallbacks(it) }
                            longPressRunnable.element = null
                        }
                        false
                    }
                    else -> false
                }
            }
        }

        override fun setLikeStatus(liked: Boolean) {
            likeButton.isSelected = liked
        }

        private fun setBackgroundColor(dialogId: Int) {
            val backgroundColor = Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(backgroundColor)
        }
    }

    
    inner class SeparatorViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        
        private val dialogGapCell: Dialoggapcell = itemView.findViewById(R.id.dialogGapCell)
        
        /**
         * isReversed flips the gap cell vertically; otherwise its scale is reset to 1 so a
         * recycled cell does not stay flipped.
         */
        fun bind(dialogId: Int, isReversed: Boolean = false) {
            // 设置背景色 - 指定的颜色
            setBackgroundColor(dialogId)
            
            // 配置气泡图
            dialogGapCell.configure(dialogId = dialogId)
            
            // 根据反转状态决定是否翻转
            if (isReversed) {
                dialogGapCell.scaleY = -1f  // 反转时翻转
            } else {
                dialogGapCell.scaleY = 1f   // 正常时不翻转
            }
        }
        
        private fun setBackgroundColor(dialogId: Int){
            val backgroundColor = Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(backgroundColor)
        }
    }
}
