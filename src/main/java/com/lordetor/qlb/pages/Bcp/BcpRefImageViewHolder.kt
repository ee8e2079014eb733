/*
 * Binds a row that quotes another message and may also carry its own text and image. bind fills
 * the user label and shows the text and image bubbles only when they have content. It sizes the
 * image box from the message's stated pixel size within a 300 by 400 rpx limit. It then always
 * shows the quote block with the quoted name, optional text and an optional 100 rpx square
 * thumbnail. Click listeners are set again on every bind so they capture the current message, and
 * setupAvatarAndCheck receives the check state and position last.
 */
package com.lordetor.qlb.pages.Bcp

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils
import kotlin.math.min

class BcpRefImageViewHolder(
    view: View,
    private val onCheckChanged: (Int) -> Unit,
    private val onImageClick: (String) -> Unit,
    private val onRefTextClick: (String) -> Unit,
    onStartDrag: ((RecyclerView.ViewHolder) -> Unit)?
) : BcpBaseViewHolder(view, onStartDrag) {

    private val contentColumn: View = view.findViewById(R.id.contentColumn)
    private val textBubbleView: View = view.findViewById(R.id.textBubbleView)
    private val messageTextLabel: TextView = view.findViewById(R.id.messageTextLabel)
    private val imageBubbleView: View = view.findViewById(R.id.imageBubbleView)
    private val messageImageView: ImageView = view.findViewById(R.id.messageImageView)
    private val referenceContainer: View = view.findViewById(R.id.referenceContainer)
    private val referenceNameLabel: TextView = view.findViewById(R.id.referenceNameLabel)
    private val referenceContentLabel: TextView = view.findViewById(R.id.referenceContentLabel)
    private val referenceImageView: ImageView = view.findViewById(R.id.referenceImageView)

    fun bind(msg: BcpMessage, isFirst: Boolean, checked: Boolean, position: Int) {
        // 1) 用户名（昵称）
        userLabel.text = msg.userName

        // 2) 消息区：文字部分与图片部分
        val hasText = msg.text.isNotEmpty()
        // Bubble and label are shown or hidden together in both branches, so a recycled row never
        // keeps an earlier message's text visible.
        textBubbleView.visibility = if (hasText) View.VISIBLE else View.GONE
        messageTextLabel.visibility = if (hasText) View.VISIBLE else View.GONE
        if (hasText) {
            messageTextLabel.text = msg.text
        }

        val hasImage = msg.hasImage
        imageBubbleView.visibility = if (hasImage) View.VISIBLE else View.GONE
        messageImageView.visibility = if (hasImage) View.VISIBLE else View.GONE
        if (hasImage) {
            val maxImageWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
            val maxImageHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()
            val imageWidth = msg.imageWidth
            val imageHeight = msg.imageHeight
            // Without a positive width and height, the box falls back to the full 300 by 400 rpx
            // maximum.
            var targetWidth = maxImageWidth
            var targetHeight = maxImageHeight
            if (imageWidth > 0 && imageHeight > 0) {
                val scaleByWidth =
                    if (imageWidth > maxImageWidth) maxImageWidth.toFloat() / imageWidth.toFloat() else 1f
                val scaleByHeight =
                    if (imageHeight > maxImageHeight) maxImageHeight.toFloat() / imageHeight.toFloat() else 1f
                // The scale only shrinks and never enlarges, and the smaller factor keeps the
                // aspect ratio within both limits; with limits of 300 by 400 px, a 600 by 400
                // image gives factors 0.5 and 1 and is drawn at 300 by 200, while a 100 by 80
                // image keeps its size.
                val scale = min(scaleByWidth, scaleByHeight)
                targetWidth = (imageWidth.toFloat() * scale).toInt()
                targetHeight = (imageHeight.toFloat() * scale).toInt()
            }
            // Existing layout params are reused so the parent's params type is kept; a plain
            // ViewGroup.LayoutParams is made only when none are attached.
            val lp = messageImageView.layoutParams
            if (lp != null) {
                lp.width = targetWidth
                lp.height = targetHeight
                messageImageView.layoutParams = lp
            } else {
                messageImageView.layoutParams = ViewGroup.LayoutParams(targetWidth, targetHeight)
            }
            // imageURL may be null even when hasImage is true; Glide then clears the view.
            val url = msg.imageURL
            Glide.with(itemView).load(url).into(messageImageView)
            messageImageView.setOnClickListener {
                // Opens bestImageUrlForView when present, otherwise the URL that was loaded, if any.
                (msg.bestImageUrlForView ?: url)?.let { onImageClick(it) }
            }
        }

        // 4) 引用：容器常显，有文字显文字、有图片显图，不依赖消息是否有图
        referenceContainer.visibility = View.VISIBLE
        referenceNameLabel.text = msg.refUserName
        val refText = msg.refText
        referenceContentLabel.text = refText ?: ""
        // Null becomes an empty string, and blank text hides the label, so only the quoted name
        // shows.
        referenceContentLabel.visibility = if (!refText.isNullOrBlank()) View.VISIBLE else View.GONE

        // 引用图片
        val refUrl = msg.refUrl
        if (refUrl != null) {
            // The thumbnail is a fixed square; override and centerCrop make Glide decode it at
            // that size and crop it to fill.
            val refImageSize = ScreenUtils.rpxToPx(itemView.context, 100f).toInt()
            val lp = referenceImageView.layoutParams
            // When params exist they are edited in place; a LinearLayout.LayoutParams is created
            // only when none are attached.
            if (lp != null) {
                lp.width = refImageSize
                lp.height = refImageSize
            } else {
                referenceImageView.layoutParams =
                    LinearLayout.LayoutParams(refImageSize, refImageSize)
            }
            referenceImageView.visibility = View.VISIBLE

            // 使用 Glide 加载引用图片，设置 placeholder，不使用圆角
            Glide.with(itemView).load(refUrl)
                .placeholder(R.drawable.image_placeholder)
                .override(refImageSize, refImageSize)
                .centerCrop()
                .into(referenceImageView)

            // A tap on the thumbnail opens bestRefUrlForView if it is set, otherwise the refUrl
            // that was loaded.
            referenceImageView.setOnClickListener {
                onImageClick(msg.bestRefUrlForView ?: refUrl)
            }
        } else {
            referenceImageView.visibility = View.GONE
        }

        // 5) 点击引用：有文字回调文字，否则有图片时回调图片
        referenceContainer.setOnClickListener {
            // Text takes priority: non-blank quote text goes to onRefTextClick, and only when it
            // is null or blank does a non-blank refUrl open as an image; with neither, the tap
            // does nothing.
            refText?.let { if (it.isNotBlank()) onRefTextClick(it) }
            if (refText.isNullOrBlank() && !refUrl.isNullOrBlank()) {
                onImageClick(msg.bestRefUrlForView ?: refUrl)
            }
        }

        setupAvatarAndCheck(msg, checked, position, onCheckChanged)
    }
}
