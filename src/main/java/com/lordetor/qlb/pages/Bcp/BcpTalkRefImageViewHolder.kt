/*
 * Binds one chat row showing a user's message, which may have text, an image or both, under a
 * quoted earlier message that may have text or an image. Views are looked up once, and bind sets
 * every visibility, size and listener again on each call, because a holder is reused for other
 * rows. Tapping an image opens ImageViewer. A long press is reported to the delegate with a kind
 * string. Tapping the quote goes to onRefTextClick or ImageViewer.
 */
package com.lordetor.qlb.pages.Bcp

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ImageViewer
import com.lordetor.qlb.utils.ScreenUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 引用 + 消息（图片消息）View Holder
 */
class BcpTalkRefImageViewHolder(
    itemView: View,
    private val onRefTextClick: ((String) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    // ── 用户消息部分 ──
    private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
    private val userLabel: TextView = itemView.findViewById(R.id.userNameLabel)
    private val contentColumn: View = itemView.findViewById(R.id.contentColumn)
    private val messageTextLabel: TextView = itemView.findViewById(R.id.messageTextLabel)
    private val textBubbleView: View = itemView.findViewById(R.id.textBubbleView)
    private val imageBubbleView: View = itemView.findViewById(R.id.imageBubbleView)
    private val messageImageView: ImageView = itemView.findViewById(R.id.messageImageView)

    // ── 引用部分 ──
    private val referenceContainer: View = itemView.findViewById(R.id.referenceContainer)
    private val referenceNameLabel: TextView = itemView.findViewById(R.id.referenceNameLabel)
    private val referenceContentLabel: TextView = itemView.findViewById(R.id.referenceContentLabel)
    private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)

    fun bind(
        message: BcpTalkMessage,
        currentUserName: String,
        isFirstMessage: Boolean,
        delegate: BcpTalkMessageCellDelegate?
    ) {
        val ctx = itemView.context

        // ── 用户消息部分 ──
        userLabel.text = message.displayUserName

        // contentColumn top
        val topDp = ScreenUtils.rpxToPx(ctx, 8f).toInt()
        (contentColumn.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = topDp

        // 文字气泡
        val hasText = message.text.isNotEmpty()
        // The bubble and the label are switched together on every bind, so a reused row does not
        // keep showing text when the new message has none.
        textBubbleView.visibility = if (hasText) View.VISIBLE else View.GONE
        messageTextLabel.visibility = if (hasText) View.VISIBLE else View.GONE
        if (hasText) {
            messageTextLabel.text = message.text
            messageTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(ctx, 32f))
        }

        // 图片气泡
        val hasImage = message.hasImage
        imageBubbleView.visibility = if (hasImage) View.VISIBLE else View.GONE
        messageImageView.visibility = if (hasImage) View.VISIBLE else View.GONE

        // Fits the image inside maxW by maxH while keeping its aspect ratio, and never enlarges
        // it. Each side gets its own shrink factor and the smaller one wins: with maxW 600 and
        // maxH 800, a 1200x400 image gives scaleW 0.5 and scaleH 1, so the view is 600x200. A zero
        // or negative size falls back to the full maxW by maxH box.
        if (hasImage) {
            val maxW = ScreenUtils.rpxToPx(ctx, 300f).toInt()
            val maxH = ScreenUtils.rpxToPx(ctx, 400f).toInt()
            val origW = message.imageWidth
            val origH = message.imageHeight
            val viewW: Int
            val viewH: Int
            if (origW > 0 && origH > 0) {
                val scaleW = if (origW > maxW) maxW.toFloat() / origW else 1f
                val scaleH = if (origH > maxH) maxH.toFloat() / origH else 1f
                val scale = minOf(scaleW, scaleH)
                viewW = (origW * scale).toInt()
                viewH = (origH * scale).toInt()
            } else {
                viewW = maxW; viewH = maxH
            }
            // If the view has no layout params yet, new ones are created; either way, width and
            // height are written and then assigned back, so the new size takes effect.
            val lp = messageImageView.layoutParams ?: ViewGroup.LayoutParams(viewW, viewH)
            lp.width = viewW; lp.height = viewH
            messageImageView.layoutParams = lp

            // 加载图片
            val imageUrl = message.imageURL ?: ""
            // A path that does not start with http (https also matches) is treated as relative and
            // gets the media host prefix. The load is skipped when the path is empty.
            val fullUrl = if (imageUrl.startsWith("http")) imageUrl
                          else "https://media.example/$imageUrl"
            if (imageUrl.isNotEmpty()) {
                Glide.with(ctx).load(fullUrl).into(messageImageView)
            }

            messageImageView.setOnClickListener { ImageViewer.show(ctx, fullUrl) }
            messageImageView.setOnLongClickListener {
                delegate?.bcpTalkCellDidLongPress(message, "image"); true
            }
        }

        // 文字长按
        messageTextLabel.setOnLongClickListener {
            delegate?.bcpTalkCellDidLongPress(message, "text"); true
        }

        // ── 引用部分 ──
        referenceNameLabel.text = message.refUserName
        val refContent = message.refText
        referenceContentLabel.text = refContent ?: ""
        // The text is assigned even when it is blank, but the label is hidden for null, empty or
        // whitespace-only quotes.
        referenceContentLabel.visibility = if (!refContent.isNullOrBlank()) View.VISIBLE else View.GONE

        val refUrl = message.refUrl
        // The quoted thumbnail is a 100rpx square. The else branch hides it, so a reused row does
        // not show an earlier quote's image.
        if (!refUrl.isNullOrEmpty()) {
            val refImgSize = ScreenUtils.rpxToPx(ctx, 100f).toInt()
            referenceImageView.layoutParams =
                referenceImageView.layoutParams?.apply { width = refImgSize; height = refImgSize }
            referenceImageView.visibility = View.VISIBLE
            val fullRefUrl = if (refUrl.startsWith("http")) refUrl
                             else "https://media.example/$refUrl"
            Glide.with(ctx).load(fullRefUrl).into(referenceImageView)
            referenceImageView.setOnClickListener { ImageViewer.show(ctx, fullRefUrl) }
        } else {
            referenceImageView.visibility = View.GONE
        }

        // 引用点击跳转
        referenceContainer.setOnClickListener {
            // Quote text wins: if it is non-blank, only onRefTextClick runs. Otherwise a non-blank
            // image path opens in ImageViewer, using the same host prefix rule.
            if (!message.refText.isNullOrBlank()) onRefTextClick?.invoke(message.refText!!)
            else if (!message.refUrl.isNullOrBlank()) {
                val url = if (message.refUrl!!.startsWith("http")) message.refUrl!!
                          else "https://media.example/${message.refUrl}"
                ImageViewer.show(ctx, url)
            }
        }

        // ── 头像 ──
        val avatarSizePx = ScreenUtils.rpxToPx(ctx, 68f).toInt()
        val avatarMarginPx = ScreenUtils.rpxToPx(ctx, 32f).toInt()
        (avatarImageView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = avatarSizePx; height = avatarSizePx
            marginStart = avatarMarginPx; leftMargin = avatarMarginPx
        }
        // Clearing the drawable leaves only the background, which is built from a colour derived
        // from fakeid, so no earlier avatar image carries over.
        avatarImageView.setImageDrawable(null)
        avatarImageView.setBackground(createAvatarDrawable(fakeidToAvatarColor(message.fakeid)))

        // 消息气泡最大宽度
        val maxBubbleW = (ctx.resources.displayMetrics.widthPixels * 0.67).toInt()
        (contentColumn.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            matchConstraintMaxWidth = maxBubbleW
        }
        (messageTextLabel as? android.widget.TextView)?.maxWidth = maxBubbleW

        // 用户名字号 28rpx，颜色 #6198FF
        userLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(ctx, 28f))
        userLabel.setTextColor(Color.parseColor("#6198FF"))
    }
}
