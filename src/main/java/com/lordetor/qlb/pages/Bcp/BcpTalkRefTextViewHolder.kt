/*
 * Binds a chat row showing a text message under a quoted earlier message. It uses the same avatar,
 * name and rpx sizing rules as the image variant, but has no image handling. Views are found once,
 * and bind sets text, listeners and sizes again on every call, so a reused holder shows the
 * current message.
 */
package com.lordetor.qlb.pages.Bcp

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 引用 + 消息（文字消息）View Holder
 */
class BcpTalkRefTextViewHolder(
    itemView: View,
    private val onRefTextClick: ((String) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
    private val userLabel: TextView = itemView.findViewById(R.id.userNameLabel)
    private val messageLabel: TextView = itemView.findViewById(R.id.messageLabel)
    private val bubbleView: View = itemView.findViewById(R.id.bubbleView)
    private val referenceContainer: View = itemView.findViewById(R.id.referenceContainer)
    private val referenceNameLabel: TextView = itemView.findViewById(R.id.referenceNameLabel)
    private val referenceContentLabel: TextView = itemView.findViewById(R.id.referenceContentLabel)

    fun bind(
        message: BcpTalkMessage,
        currentUserName: String,
        isFirstMessage: Boolean,
        delegate: BcpTalkMessageCellDelegate?
    ) {
        val ctx = itemView.context

        userLabel.text = message.displayUserName
        messageLabel.text = message.text

        // 引用
        referenceNameLabel.text = message.refUserName
        referenceContentLabel.text = message.refText ?: ""
        referenceContainer.setOnClickListener {
            // Only a null quote is skipped, so an empty or blank refText still reaches
            // onRefTextClick. There is no image fallback here.
            message.refText?.let { onRefTextClick?.invoke(it) }
        }

        // 长按
        bubbleView.setOnLongClickListener {
            // The whole bubble, not just the label, reports the long press, tagged with the kind
            // "text".
            delegate?.bcpTalkCellDidLongPress(message, "text"); true
        }

        // 样式
        val topDp = ScreenUtils.rpxToPx(ctx, 8f).toInt()
        (bubbleView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = topDp

        val avatarSizePx = ScreenUtils.rpxToPx(ctx, 68f).toInt()
        val avatarMarginPx = ScreenUtils.rpxToPx(ctx, 32f).toInt()
        (avatarImageView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = avatarSizePx; height = avatarSizePx
            marginStart = avatarMarginPx; leftMargin = avatarMarginPx
        }
        // Clearing the image leaves the background, built from a colour derived from fakeid, as
        // the avatar.
        avatarImageView.setImageDrawable(null)
        avatarImageView.setBackground(createAvatarDrawable(fakeidToAvatarColor(message.fakeid)))

        // Caps the bubble at 67% of the screen width (1080 px gives 723 px). The label gets the
        // same maximum, so long text wraps inside the bubble.
        val maxBubbleW = (ctx.resources.displayMetrics.widthPixels * 0.67).toInt()
        (bubbleView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            matchConstraintMaxWidth = maxBubbleW
        }
        messageLabel.maxWidth = maxBubbleW
        messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(ctx, 32f))
        userLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(ctx, 28f))
        userLabel.setTextColor(Color.parseColor("#6198FF"))
    }
}
