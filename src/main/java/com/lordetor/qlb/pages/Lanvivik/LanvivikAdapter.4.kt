package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ImageViewer
import com.lordetor.qlb.utils.ScreenUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Binds Lanvivik messages to holders. Click, long-click and avatar listeners must be set before
 * holders are created, because holders capture them at construction.
 */
class LanvivikAdapter(
    private var messages: List<Lanvivik>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnMessageClickListener {
        /**
         * pressedArea tells which part was hit, such as "bubble" or "image".
         */
        fun onMessageClick(message: Lanvivik, pressedArea: String? = null)
    }

    interface OnMessageLongClickListener {
        fun onMessageLongClick(message: Lanvivik, pressedArea: String? = null)
    }

    private var onMessageClickListener: OnMessageClickListener? = null
    private var onMessageLongClickListener: OnMessageLongClickListener? = null
    private var onUserAvatarOrNameClickListener: OnUserAvatarOrNameClickListener? = null

    // Base ViewHolder class
    abstract class BaseMessageViewHolder(
        itemView: View,
        longClickListener: OnMessageLongClickListener?,
        clickListener: OnMessageClickListener?,
        avatarClickListener: OnUserAvatarOrNameClickListener?
    ) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnLongClickListener { v ->
                val msg = v.tag as? Lanvivik
                if (msg != null && longClickListener != null) {
                    longClickListener.onMessageLongClick(msg, "bubble")
                }
                // Returning true consumes the long press even when no listener is set, so a tap is
                // not also reported.
                true
            }
            itemView.setOnClickListener { v ->
                val msg = v.tag as? Lanvivik
                if (msg != null && clickListener != null) {
                    clickListener.onMessageClick(msg, "bubble")
                }
            }
            if (avatarClickListener != null) {
                // Registered once per holder and read from the tag at click time, so a recycled
                // holder reports its current message.
                itemView.findViewById<View>(R.id.avatarImageView)?.setOnClickListener {
                    val msg = itemView.tag as? Lanvivik
                    if (msg != null) {
                        avatarClickListener.onUserAvatarOrNameClick(msg, "avatar")
                    }
                }
                itemView.findViewById<View>(R.id.userNameLabel)?.setOnClickListener {
                    val msg = itemView.tag as? Lanvivik
                    if (msg != null) {
                        avatarClickListener.onUserAvatarOrNameClick(msg, "nickname")
                    }
                }
                itemView.findViewById<TextView>(R.id.nameLabel)?.setOnClickListener {
                    val msg = itemView.tag as? Lanvivik
                    if (msg != null) {
                        avatarClickListener.onUserAvatarOrNameClick(msg, "nickname")
                    }
                }
            }
        }
        abstract fun bind(message: Lanvivik)
        fun setupAvatarAndNameClickListeners(
            avatar: View?,
            name: View?,
            message: Lanvivik
        ) {
            // These replace any avatar and name click listeners set in init for the same views. So
            // a tap on them opens the profile instead of reaching the avatar listener.
            avatar?.setOnClickListener { UserProfileActivity.start(itemView.context, message.toAuthorInfo(), message.avatarpid) }
            name?.setOnClickListener { UserProfileActivity.start(itemView.context, message.toAuthorInfo(), message.avatarpid) }
        }
    }

    // Handle reference message UI logic
    private fun handleReferenceMessage(
        message: Lanvivik,
        referenceMessageContainer: CardView,
        referenceNameView: TextView,
        referenceContentView: TextView,
        referenceImageView: ImageView,
        itemView: View,
        currentMessage: Lanvivik?
    ) {
        if (!message.hasReferenceMessage()) {
            // Hidden explicitly because recycled holders may still show a previous reference.
            referenceMessageContainer.visibility = View.GONE
            return
        }
        referenceMessageContainer.visibility = View.VISIBLE
        referenceNameView.text = truncateName(message.referenceName ?: "用户", 12)
        if (message.isReferencingImage()) {
            referenceContentView.visibility = View.GONE
            referenceImageView.visibility = View.VISIBLE
            val imageUrl = message.getReferencePictureUrl()
            val displayUrl = when {
                imageUrl.isNullOrEmpty() -> ""
                // Relative upload paths are served from the media host. Absolute URLs are used as
                // given.
                imageUrl.startsWith("/uploadpic") -> "https://media.example$imageUrl"
                else -> imageUrl
            }
            when {
                displayUrl.isEmpty() -> {
                    referenceImageView.setImageResource(R.drawable.image_placeholder)
                }
                // Checked after the empty-URL case, so a removed reference without a URL still
                // shows the plain placeholder.
                message.referenceRemoved == 1 -> {
                    referenceImageView.setImageResource(R.drawable.image_deleted)
                }
                else -> {
                    // Cleared first so a recycled view does not show the previous image while
                    // Glide loads.
                    referenceImageView.setImageResource(R.drawable.image_placeholder)
                    Glide.with(referenceImageView.context)
                        .load(displayUrl)
                        .placeholder(R.drawable.image_placeholder)
                        .into(referenceImageView)
                }
            }
        } else {
            referenceImageView.visibility = View.GONE
            referenceContentView.visibility = View.VISIBLE
            var referenceContent = message.getReferenceDisplayContent()
            // Keeps at most 30 characters plus "...", so a 45-character quote shows as 33.
            if (referenceContent.length > 30) {
                referenceContent = referenceContent.substring(0, 30) + "..."
            }
            referenceContentView.text = referenceContent
        }
        // Reset on every bind so the tap scrolls to this message's reference, not a recycled one.
        // It does nothing outside LanvivikActivity.
        referenceMessageContainer.setOnClickListener {
            (itemView.context as? LanvivikActivity)?.scrollToReferenceMessage(message)
        }
    }

    fun truncateName(name: String, maxLength: Int = 8): String {
        // An empty name shows the default label instead of an empty string.
        if (name.isEmpty()) return "用户"
        val result = StringBuilder()
        var currentLength = 0
        var i = 0
        while (i < name.length) {
            val char = name[i].toString()
            // Code units above 255 count as two width units and the rest as one. With maxLength 8,
            // "ab" plus four CJK characters keeps "ab" and three of them (2 + 6 = 8), then appends
            // "...". The ellipsis is not counted toward maxLength.
            val charLength = if (char.length == 1 && char[0].code > 255) 2 else 1
            if (currentLength + charLength <= maxLength) {
                result.append(char)
                currentLength += charLength
            } else {
                result.append("...")
                break
            }
            i++
        }
        return result.toString()
    }

    // View Holder for current user image messages
    inner class CurrentUserImageMessageViewHolder(itemView: View) :
        BaseMessageViewHolder(itemView, onMessageLongClickListener, onMessageClickListener, onUserAvatarOrNameClickListener) {

        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val imageMessageView: android.widget.ImageView = itemView.findViewById(R.id.imageMessageView)
        private var currentMessage: Lanvivik? = null

        // Reference message views
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)

        /**
         * Sizing is fixed once per holder, since every bind uses the same avatar size.
         */
        init {
            // Ensure proper avatar size initialization
            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            val layoutParams = avatarImageView.layoutParams
            layoutParams.width = avatarSize
            layoutParams.height = avatarSize
            avatarImageView.layoutParams = layoutParams
        }

        override fun bind(message: Lanvivik) {
            currentMessage = message

            setBackgroundColor(message.dialogid)
            userNameLabel.text = truncateName(message.name ?: "")
            userNameLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.rpxToPx(itemView.context, 28f))

            // Image handling logic (for image messages, not reference messages)
            // Calculate appropriate image size
            val maxWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
            val maxHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()

            val imageWidth = message.imageWidth ?: 0
            val imageHeight = message.imageHeight ?: 0

            var targetWidth = maxWidth
            var targetHeight = maxHeight

            // Images are only scaled down, never up, with aspect ratio kept. If the box is 300×400
            // px, a 600×400 image gives ratios 0.5 and 1, so it becomes 300×200. When either
            // dimension is missing or zero, the full box is used.
            if (imageWidth > 0 && imageHeight > 0) {
                val widthRatio = if (imageWidth > maxWidth) maxWidth.toFloat() / imageWidth else 1f
                val heightRatio = if (imageHeight > maxHeight) maxHeight.toFloat() / imageHeight else 1f

                val scaleFactor = minOf(widthRatio, heightRatio)

                targetWidth = (imageWidth * scaleFactor).toInt()
                targetHeight = (imageHeight * scaleFactor).toInt()
            }

            val imageParams = imageMessageView.layoutParams
            imageParams.width = targetWidth
            imageParams.height = targetHeight
            imageMessageView.layoutParams = imageParams

            val fullImageUrl = message.url
            Glide.with(imageMessageView.context)
                .load(fullImageUrl)
                .placeholder(R.drawable.image_placeholder)
                .into(imageMessageView)

            // Add click listener to show image viewer
            imageMessageView.setOnClickListener {
                // Messages without a URL open no viewer.
                message.url?.let { url ->
                    ImageViewer.show(itemView.context, url)
                }
            }

            // Add long click listener for image messages, reporting the image as the pressed area
            imageMessageView.setOnLongClickListener {
                // Reads the keyed tag R.id.message_tag, not the plain tag the base listeners use.
                // Nothing is reported while that key holds no Lanvivik.
                val msg = itemView.getTag(R.id.message_tag) as? Lanvivik
                if (msg != null) {
                    val pressedArea = "image"
                    onMessageLongClickListener?.onMessageLongClick(msg, pressedArea)
                }
                // Returning true consumes the long press, so the image's click listener does not
                // also fire.
                true
            }

            // Avatar handling
            val fullAvatarUrl = "https://media.example" + message.avatar
            Glide.with(avatarImageView.context)
                .load(fullAvatarUrl)
                .placeholder(R.drawable.default_avatar)
                .into(avatarImageView)

            // Add click listeners
            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

            // Handle reference message UI
            handleReferenceMessage(
                message, referenceMessageContainer, referenceNameView, referenceContentView,
                referenceImageView, itemView, currentMessage
            )
        }

        private fun setBackgroundColor(dialogId: Int) {
            val backgroundColor = Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(backgroundColor)
        }
    }

}
