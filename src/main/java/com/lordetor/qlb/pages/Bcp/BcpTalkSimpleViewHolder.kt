/*
 * Binds one plain-text chat message into a row. It sets the user name and text, and sizes the
 * avatar, bubble and fonts from rpx design units through ScreenUtils.rpxToPx. It paints the avatar
 * as a colored circle chosen from the message's fakeid via fakeidToAvatarColor and
 * createAvatarDrawable. Because holders are recycled, bind sets every view property it touches on
 * each call instead of relying on earlier state. Long presses on the bubble go to the optional
 * delegate, tagged as "text".
 */
package com.lordetor.qlb.pages.Bcp

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 纯文本气泡 ViewHolder。
 * 尺寸用 rpxToPx 把设计稿 rpx 转 px。
 */
class BcpTalkSimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
    private val userLabel: TextView = itemView.findViewById(R.id.userNameLabel)
    private val messageLabel: TextView = itemView.findViewById(R.id.messageLabel)
    private val bubbleView: View = itemView.findViewById(R.id.bubbleView)

    fun bind(
        message: BcpTalkMessage,
        currentUserName: String,
        isFirstMessage: Boolean,
        delegate: BcpTalkMessageCellDelegate?
    ) {
        val context = itemView.context
        val content = message.text

        // 用户名
        userLabel.text = message.displayUserName

        messageLabel.text = content
        // 气泡上边距，单位 rpx 转 px
        val rowVerticalMarginRpx = 8f
        val rowVerticalMarginPx = ScreenUtils.rpxToPx(context, rowVerticalMarginRpx).toInt()
        (bubbleView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = rowVerticalMarginPx

        // 头像 width/height=68rpx，左边距 32rpx
        val avatarSizePx = ScreenUtils.rpxToPx(context, 68f).toInt()
        val avatarMarginStartPx = ScreenUtils.rpxToPx(context, 32f).toInt()
        (avatarImageView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = avatarSizePx
            height = avatarSizePx
            marginStart = avatarMarginStartPx
            leftMargin = avatarMarginStartPx
        }
        // Clears any image left from a previously bound row, so the colored oval background is
        // what shows.
        avatarImageView.setImageDrawable(null)
        avatarImageView.background = createAvatarDrawable(fakeidToAvatarColor(message.fakeid))
        // Visibility and alpha are forced back to fully shown on each bind, so a reused row never
        // keeps an earlier hidden or faded state.
        avatarImageView.visibility = View.VISIBLE
        avatarImageView.alpha = 1f

        val screenWidth = context.resources.displayMetrics.widthPixels
        // The bubble is capped at 67% of the screen width, e.g. a 1080 px wide screen gives 723 px
        // after truncation. The same cap is set as the label's maxWidth so long text wraps.
        val maxBubbleWidth = (screenWidth * 0.67).toInt()
        (bubbleView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            matchConstraintMaxWidth = maxBubbleWidth
        }
        messageLabel.maxWidth = maxBubbleWidth
        (messageLabel.layoutParams as? LinearLayout.LayoutParams)?.width =
            LinearLayout.LayoutParams.WRAP_CONTENT

        messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(context, 32f))
        userLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(context, 28f))
        userLabel.setTextColor(Color.parseColor("#6198FF"))

        // Returning true consumes the long press, and it does so even when delegate is null.
        bubbleView.setOnLongClickListener {
            delegate?.bcpTalkCellDidLongPress(message, "text")
            true
        }
    }
}
