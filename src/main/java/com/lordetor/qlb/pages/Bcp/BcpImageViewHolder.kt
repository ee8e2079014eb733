/*
 * Row holder for messages that may carry an image. It sets the name and the optional text, then
 * either paints a solid-colour placeholder or loads the image with Glide into a box scaled to fit.
 * Image taps report a URL to onImageClick, and the base class then binds the avatar and check
 * circle.
 */
package com.lordetor.qlb.pages.Bcp

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils

class BcpImageViewHolder(
    view: View,
    private val onCheckChanged: (Int) -> Unit,
    private val onImageClick: (String) -> Unit,
    onStartDrag: ((RecyclerView.ViewHolder) -> Unit)?
) : BcpBaseViewHolder(view, onStartDrag) {

    private val messageTextLabel: TextView = view.findViewById(R.id.messageTextLabel)
    private val messageImageView: ImageView = view.findViewById(R.id.messageImageView)

    fun bind(
        msg: BcpMessage,
        isFirst: Boolean,
        checked: Boolean,
        position: Int
    ) {
        userLabel.text = msg.userName

        messageTextLabel.text = msg.text
        // Empty text removes the label from layout, so an image-only message takes no extra space.
        messageTextLabel.visibility = if (msg.text.isEmpty()) View.GONE else View.VISIBLE

        val imageUrl = msg.imageURL
        if (imageUrl != null) {
            if (imageUrl.startsWith("solid://")) {
                Glide.with(itemView).clear(messageImageView)
                messageImageView.setImageDrawable(null)
                messageImageView.setBackgroundColor(Color.BLUE)
            } else {
                // Clears the colour a previous solid binding may have left on this recycled view.
                messageImageView.background = null
                val maxW = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
                val maxH = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()
                val origW = msg.imageWidth
                val origH = msg.imageHeight

                var targetW = maxW
                var targetH = maxH

                // The image is scaled down to fit the box with its aspect ratio kept, and never
                // scaled up. Assuming 1 rpx equals 1 px, a 600×400 image gives scaleByW 0.5 and
                // scaleByH 1, so it shows at 300×200. Unknown or non-positive sizes keep the full
                // box.
                if (origW > 0 && origH > 0) {
                    val scaleByW = if (origW > maxW) maxW.toFloat() / origW else 1f
                    val scaleByH = if (origH > maxH) maxH.toFloat() / origH else 1f
                    val scale = minOf(scaleByW, scaleByH)
                    val scaledW = (origW * scale).toInt()
                    val scaledH = (origH * scale).toInt()
                    targetW = scaledW
                    targetH = scaledH
                }

                val lp = messageImageView.layoutParams
                // Views without layout params get fresh ones, so the size always takes effect.
                if (lp != null) {
                    lp.width = targetW
                    lp.height = targetH
                    messageImageView.layoutParams = lp
                } else {
                    messageImageView.layoutParams = ViewGroup.LayoutParams(targetW, targetH)
                }

                Glide.with(itemView)
                    .load(imageUrl)
                    .into(messageImageView)
            }

            messageImageView.visibility = View.VISIBLE
            messageImageView.setOnClickListener {
                // The tap prefers bestImageUrlForView and falls back to the URL that was loaded.
                val bestUrl = msg.bestImageUrlForView ?: imageUrl
                onImageClick(bestUrl)
            }
        } else {
            messageImageView.visibility = View.GONE
        }

        // Runs last so the avatar, label colour and check circle are set for every message, with
        // or without an image.
        setupAvatarAndCheck(msg, checked, position, onCheckChanged)
    }
}
