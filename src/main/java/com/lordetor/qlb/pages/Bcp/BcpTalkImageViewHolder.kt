/*
 * Binds one chat message into a card row with a user name, an optional text bubble, an optional
 * sized image and a coloured placeholder avatar. Views are looked up once in the constructor, and
 * bind runs again on every reuse. Because of this, bind sets visibility, sizes, listeners and
 * avatar each time. Sizes come from ScreenUtils.rpxToPx, Glide loads the image, a tap opens
 * ImageViewer, and long presses are reported to the delegate tagged "text" or "image".
 */
package com.lordetor.qlb.pages.Bcp

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ImageViewer
import com.lordetor.qlb.utils.ScreenUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * BcpTalkCellMessageImage - 单图卡片样式
 *
 */
class BcpTalkImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val userLabel: TextView = itemView.findViewById(R.id.userNameLabel)
    private val contentColumn: View = itemView.findViewById(R.id.contentColumn)
    private val messageTextLabel: TextView = itemView.findViewById(R.id.messageTextLabel)
    private val textBubbleView: View = itemView.findViewById(R.id.textBubbleView)
    private val imageBubbleView: View = itemView.findViewById(R.id.imageBubbleView)
    private val messageImageView: ImageView = itemView.findViewById(R.id.messageImageView)
    private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)

    fun bind(message: BcpTalkMessage, currentUserName: String, isFirstMessage: Boolean, delegate: BcpTalkMessageCellDelegate?) {
        val context = itemView.context

        userLabel.text = message.displayUserName

        val vSpacingSmall = ScreenUtils.rpxToPx(context, 8f).toInt()

        (contentColumn.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = vSpacingSmall

        // text bubble
        val hasText = message.text.isNotEmpty()
        // The bubble and its label are hidden together when the text is empty, so a reused row
        // does not show an earlier message's bubble.
        textBubbleView.visibility = if (hasText) View.VISIBLE else View.GONE
        messageTextLabel.visibility = if (hasText) View.VISIBLE else View.GONE
        if (hasText) {
            messageTextLabel.text = message.text
            messageTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(context, 32f))
        }

        // image bubble
        val hasImg = message.hasImage
        imageBubbleView.visibility = if (hasImg) View.VISIBLE else View.GONE
        messageImageView.visibility = if (hasImg) View.VISIBLE else View.GONE
        if (hasImg) {
            val maxW = ScreenUtils.rpxToPx(context, 300f).toInt()
            val maxH = ScreenUtils.rpxToPx(context, 400f).toInt()
            val natW = message.imageWidth
            val natH = message.imageHeight
            val displayW: Int
            val displayH: Int
            // The image is only ever scaled down, and its aspect ratio is kept because the smaller
            // of the two factors is used. If maxW and maxH come out as 300 and 400 px, a 600x400
            // image gives sx 0.5 and sy 1, so it shows at 300x200. A 100x100 image stays 100x100.
            // Zero or negative dimensions fall back to the full maxW by maxH box.
            if (natW > 0 && natH > 0) {
                val sx = if (natW > maxW) maxW.toFloat() / natW else 1f
                val sy = if (natH > maxH) maxH.toFloat() / natH else 1f
                val s = minOf(sx, sy)
                displayW = (natW * s).toInt(); displayH = (natH * s).toInt()
            } else { displayW = maxW; displayH = maxH }
            // Existing layout params are edited in place so the parent's params type is kept;
            // assigning them back triggers a new layout pass.
            val lp = messageImageView.layoutParams
            if (lp != null) {
                lp.width = displayW
                lp.height = displayH
                messageImageView.layoutParams = lp
            } else {
                messageImageView.layoutParams = ViewGroup.LayoutParams(displayW, displayH)
            }
            // A null URL becomes empty, and a value not starting with "http" gets a fixed host
            // prefix. Loading is skipped only when the raw URL is empty.
            val url = message.imageURL ?: ""
            val full = if (url.startsWith("http")) url else "https://cdn.example/$url"
            if (url.isNotEmpty()) {
                Glide.with(context).load(full).into(messageImageView)
            }
            // A tap opens the composed URL. The long-press handler returns true, which consumes
            // the event so the tap does not also fire.
            messageImageView.setOnClickListener { ImageViewer.show(context, full) }
            messageImageView.setOnLongClickListener {
                delegate?.bcpTalkCellDidLongPress(message, "image")
                true
            }
        }
        // This listener is attached on every bind, even when the label is hidden.
        messageTextLabel.setOnLongClickListener {
            delegate?.bcpTalkCellDidLongPress(message, "text")
            true
        }

        // 头像
        val avatarSize = ScreenUtils.rpxToPx(context, 68f).toInt()
        val avatarMargin = ScreenUtils.rpxToPx(context, 32f).toInt()
        (avatarImageView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = avatarSize; height = avatarSize
            marginStart = avatarMargin; leftMargin = avatarMargin
        }
        // The drawn image is cleared and the background is painted with a colour derived from
        // fakeid, so the same fakeid always gets the same avatar colour.
        avatarImageView.setImageDrawable(null)
        avatarImageView.background = createAvatarDrawable(fakeidToAvatarColor(message.fakeid))
        // Visibility and alpha are set explicitly on each bind rather than inherited from the
        // view's previous use.
        avatarImageView.visibility = View.VISIBLE
        avatarImageView.alpha = 1f

        // 最大宽度为屏幕宽度的 0.67
        val sw = context.resources.displayMetrics.widthPixels
        // For example, a 1080 px wide screen gives maxW 723, since 1080 * 0.67 = 723.6 is
        // truncated.
        val maxW = (sw * 0.67).toInt()
        (contentColumn.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            matchConstraintMaxWidth = maxW
        }
        // The label is capped to the same width, so long text wraps instead of widening the row.
        messageTextLabel.maxWidth = maxW
        (messageTextLabel.layoutParams as? LinearLayout.LayoutParams)?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // 昵称样式
        userLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(context, 28f))
        userLabel.setTextColor(Color.parseColor("#6198FF"))
    }
}
