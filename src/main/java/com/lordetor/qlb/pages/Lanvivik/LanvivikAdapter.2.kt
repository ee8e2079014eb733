package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.Utils
import com.lordetor.qlb.utils.showCustomToasty

class LanvivikAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, taps on reference text do nothing.
     */
    private var onReferenceTextClickListener: OnReferenceTextClickListener? = null

    /**
     * A recycled row can still have a Glide load pending from its previous item. Clearing the
     * request first stops a late image from landing here, and the resets below remove the old
     * drawable, background and click handler.
     */
    private fun clearReferenceImageView(img: ImageView) {
        Glide.with(img.context).clear(img)
        img.setImageDrawable(null)
        img.setImageBitmap(null)
        img.setImageResource(0)
        img.background = null
        img.visibility = View.GONE
        img.setOnClickListener(null)
        img.requestLayout()
    }

    /**
     * Rows are reused, so every reference view is reset before it is filled. A null reference_type
     * hides the whole card. Only "at" and "quote" fill it, and the layout depends on
     * referenceMessageType.
     */
    private fun handleReferenceMessage(
        message: Lanvivik,
        referenceMessageContainer: CardView,
        referenceNameView: TextView,
        referenceContentView: TextView,
        referenceImageView: ImageView,
        itemView: View,
        currentMessage: Lanvivik
    ) {
        // The 16 rpx is used both as the name's bottom margin and as the image's top margin in the
        // "text" and "mixed" layouts.
        val REFERENCE_MESSAGEMARGIN_BOTTOM_RPX = 16f
        val REFERENCE_TEXT_RPX = REFERENCE_MESSAGEMARGIN_BOTTOM_RPX

        clearReferenceImageView(referenceImageView)
        referenceContentView.visibility = View.GONE
        referenceNameView.visibility = View.GONE

        if (message.reference_type == null) {
            referenceMessageContainer.visibility = View.GONE
            clearReferenceImageView(referenceImageView)
            return
        }

        referenceMessageContainer.visibility = View.VISIBLE

        when (message.reference_type) {
            "at", "quote" -> {
                referenceNameView.text = truncateName(message.reference_name)
                referenceNameView.visibility = View.VISIBLE

                when (message.referenceMessageType) {
                    "image" -> {
                        referenceContentView.visibility = View.GONE
                        // An image-only quote uses a tighter 8 rpx, both under the name and above
                        // the image.
                        val marginPx = ScreenUtils.rpxToPx(itemView.context, 8f).toInt()
                        referenceNameView.layoutParams?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                it.bottomMargin = marginPx
                            }
                        }
                        val SQUARE_IMAGE_SIZE_RPX = 100f
                        // The same pixel size is used for the view and for Glide's override, so
                        // the decoded bitmap matches the 100 rpx square and is not decoded at full
                        // size.
                        val sizePx = ScreenUtils.rpxToPx(itemView.context, SQUARE_IMAGE_SIZE_RPX).toInt()
                        referenceImageView.layoutParams?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                it.width = sizePx
                                it.height = sizePx
                                it.topMargin = marginPx
                                referenceImageView.layoutParams = it
                            }
                        }
                        referenceImageView.visibility = View.VISIBLE
                        Glide.with(referenceImageView.context)
                            .load(message.referenceurl)
                            .placeholder(R.drawable.image_placeholder)
                            .override(sizePx, sizePx)
                            .into(referenceImageView)
                        alignReferenceImageToStart(referenceImageView)
                        alignReferenceTextToStart(referenceNameView)
                        referenceImageView.setOnClickListener {
                            // The URL is read when tapped. With a null URL the tap does nothing.
                            message.referenceurl?.let { ImageViewer.show(itemView.context, it) }
                        }
                    }
                    "text" -> {
                        referenceNameView.layoutParams?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                it.bottomMargin = ScreenUtils.rpxToPx(itemView.context, REFERENCE_TEXT_RPX).toInt()
                            }
                        }
                        // Truncation is done both here and through maxLines/ellipsize. The string
                        // is cut by line count and line length, and the view also stops at two
                        // lines.
                        val displayText = truncateText(message.referencetext, 2)
                        referenceContentView.text = displayText
                        referenceContentView.maxLines = 2
                        referenceContentView.ellipsize = TextUtils.TruncateAt.END
                        referenceContentView.visibility = View.VISIBLE
                        referenceImageView.setOnClickListener(null)
                        alignReferenceTextToStart(referenceNameView)
                        alignReferenceTextToStart(referenceContentView)
                        referenceMessageContainer.isClickable = true
                        // Clickable but not focusable, so a single tap fires the listener without
                        // a focus step first.
                        referenceMessageContainer.isFocusable = false
                        referenceMessageContainer.setOnClickListener {
                            onReferenceTextClickListener?.onReferenceTextClick(message.referencetext)
                        }
                        referenceContentView.isClickable = true
                        referenceContentView.isFocusable = false
                        referenceContentView.setOnClickListener {
                            onReferenceTextClickListener?.onReferenceTextClick(message.referencetext)
                        }
                    }
                    "mixed" -> {
                        referenceNameView.layoutParams?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                it.bottomMargin = ScreenUtils.rpxToPx(itemView.context, REFERENCE_TEXT_RPX).toInt()
                            }
                        }
                        val displayText = truncateText(message.referencetext, 1)
                        referenceContentView.text = displayText
                        referenceContentView.maxLines = 1
                        referenceContentView.ellipsize = TextUtils.TruncateAt.END
                        referenceContentView.visibility = View.VISIBLE
                        val SQUARE_IMAGE_SIZE_RPX = 100f
                        val sizePx = ScreenUtils.rpxToPx(itemView.context, SQUARE_IMAGE_SIZE_RPX).toInt()
                        referenceImageView.layoutParams?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                it.width = sizePx
                                it.height = sizePx
                                it.topMargin = ScreenUtils.rpxToPx(itemView.context, REFERENCE_TEXT_RPX).toInt()
                                referenceImageView.layoutParams = it
                            }
                        }
                        referenceImageView.visibility = View.VISIBLE
                        Glide.with(referenceImageView.context)
                            .load(message.referenceurl)
                            .placeholder(R.drawable.image_placeholder)
                            .override(sizePx, sizePx)
                            .into(referenceImageView)
                        alignReferenceImageToStart(referenceImageView)
                        alignReferenceTextToStart(referenceNameView)
                        alignReferenceTextToStart(referenceContentView)
                        referenceImageView.setOnClickListener {
                            message.referenceurl?.let { ImageViewer.show(itemView.context, it) }
                        }
                        referenceMessageContainer.isClickable = true
                        referenceMessageContainer.isFocusable = false
                        referenceMessageContainer.setOnClickListener {
                            // In the "mixed" layout, a tap on the card is ignored when
                            // referencetext is null.
                            message.referencetext?.let {
                                onReferenceTextClickListener?.onReferenceTextClick(it)
                            }
                        }
                        referenceContentView.isClickable = true
                        referenceContentView.isFocusable = false
                        referenceContentView.setOnClickListener {
                            onReferenceTextClickListener?.onReferenceTextClick(message.referencetext)
                        }
                    }
                    else -> {
                        referenceContentView.visibility = View.GONE
                        clearReferenceImageView(referenceImageView)
                    }
                }
            }
        }
    }

    /**
     * When canLike() refuses, a 700 ms toast is shown, the button is deselected and no request is
     * sent. Network failures are only logged.
     */
    fun nighttalklike(contentId: String, context: Context, topicId: Int, likeButton: ImageButton, onSuccess: (() -> Unit)? = null) {
        if (!canLike()) {
            showCustomToasty(
                context,
                "点赞频率过快，请稍后再试",
                700L,
                ToastType.INFO
            )
            likeButton.isSelected = false
            return
        }
        
        val url = "https://www.nightstudy.example/lanvivik/nighttalklikeajax"
        val data = mapOf(
            "contentid" to contentId,
            "topic_id" to topicId
        )
        
        Utils.direct(url, data, context = context) { result ->
            result.fold(
                onSuccess = { json ->
                },
                onFailure = { error ->
                    Log.e("LanvivikAdapter", "点赞网络请求失败: ${error.message}")
                }
            )
        }
    }
    
    /**
     * Same throttle as nighttalklike, checked through the same canLike().
     */
    fun nighttalkdislike(contentId: String, context: Context, topicId: Int, likeButton: ImageButton, onSuccess: (() -> Unit)? = null) {
        if (!canLike()) {
            showCustomToasty(
                context,
                "点赞频率过快，请稍后再试",
                700L,
                ToastType.INFO
            )
            likeButton.isSelected = false
            return
        }
        
        val url = "https://www.nightstudy.example/lanvivik/nighttalkdislikeajax"
        val data = mapOf(
            "contentid" to contentId,
            "topic_id" to topicId
        )
        
        Utils.direct(url, data, context = context) { result ->
            result.fold(
                onSuccess = { json ->
                },
                onFailure = { error ->
                    Log.e("LanvivikAdapter", "点赞网络请求失败: ${error.message}")
                }
            )
        }
    }

    /**
     * Order of the branches matters. ConstraintLayout, LinearLayout and FrameLayout params all
     * extend MarginLayoutParams, so the last branch only catches other margin types. Moving it up
     * would shadow the others. Null or plain LayoutParams are left unchanged.
     */
    private fun alignReferenceImageToRight(img: ImageView) {
        val lp = img.layoutParams
        when (lp) {
            is ConstraintLayout.LayoutParams -> {
                // Every other horizontal anchor is cleared first, so only the parent-end anchor
                // and a bias of 1 position the view.
                lp.startToStart = ConstraintLayout.LayoutParams.UNSET
                lp.startToEnd   = ConstraintLayout.LayoutParams.UNSET
                lp.endToStart   = ConstraintLayout.LayoutParams.UNSET
                lp.endToEnd     = ConstraintLayout.LayoutParams.PARENT_ID
                lp.horizontalBias = 1f
                img.layoutParams = lp
            }
            is LinearLayout.LayoutParams -> {
                lp.gravity = Gravity.END
                img.layoutParams = lp
            }
            is FrameLayout.LayoutParams -> {
                lp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                img.layoutParams = lp
            }
            is ViewGroup.MarginLayoutParams -> {
                // These 16 are raw pixels and are not converted from rpx.
                lp.marginStart = 16
                lp.marginEnd = 0
                img.layoutParams = lp
            }
        }
        img.requestLayout()
    }

    /**
     * Mirror of alignReferenceImageToRight: it anchors to the parent start with bias 0. The
     * fallback margins are swapped the same way.
     */
    private fun alignReferenceImageToStart(img: ImageView) {
        val lp = img.layoutParams
        when (lp) {
            is ConstraintLayout.LayoutParams -> {
                lp.endToEnd     = ConstraintLayout.LayoutParams.UNSET
                lp.endToStart   = ConstraintLayout.LayoutParams.UNSET
                lp.startToEnd   = ConstraintLayout.LayoutParams.UNSET
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.horizontalBias = 0f
                img.layoutParams = lp
            }
            is LinearLayout.LayoutParams -> {
                lp.gravity = Gravity.START
                img.layoutParams = lp
            }
            is FrameLayout.LayoutParams -> {
                lp.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                img.layoutParams = lp
            }
            is ViewGroup.MarginLayoutParams -> {
                // Raw pixels here too, with the 16 placed on the end side.
                lp.marginStart = 0
                lp.marginEnd = 16
                img.layoutParams = lp
            }
        }
        img.requestLayout()
    }

    private fun alignReferenceTextToRight(textView: TextView) {
        val lp = textView.layoutParams
        when (lp) {
            is ConstraintLayout.LayoutParams -> {
                lp.startToStart = ConstraintLayout.LayoutParams.UNSET
                lp.startToEnd   = ConstraintLayout.LayoutParams.UNSET
                lp.endToStart   = ConstraintLayout.LayoutParams.UNSET
                lp.endToEnd     = ConstraintLayout.LayoutParams.PARENT_ID
                lp.horizontalBias = 1f
                textView.layoutParams = lp
            }
            is LinearLayout.LayoutParams -> {
                lp.gravity = Gravity.END
                textView.layoutParams = lp
            }
            is FrameLayout.LayoutParams -> {
                lp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                textView.layoutParams = lp
            }
            is ViewGroup.MarginLayoutParams -> {
                lp.marginStart = 16
                lp.marginEnd = 0
                textView.layoutParams = lp
            }
        }
        // Both the view's position and the text inside it are aligned. A wide TextView would
        // otherwise keep its text at the start.
        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
        textView.gravity = Gravity.END
        textView.requestLayout()
    }

    private fun alignReferenceTextToStart(textView: TextView) {
        val lp = textView.layoutParams
        when (lp) {
            is ConstraintLayout.LayoutParams -> {
                lp.endToEnd     = ConstraintLayout.LayoutParams.UNSET
                lp.endToStart   = ConstraintLayout.LayoutParams.UNSET
                lp.startToEnd   = ConstraintLayout.LayoutParams.UNSET
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.horizontalBias = 0f
                textView.layoutParams = lp
            }
            is LinearLayout.LayoutParams -> {
                lp.gravity = Gravity.START
                textView.layoutParams = lp
            }
            is FrameLayout.LayoutParams -> {
                lp.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                textView.layoutParams = lp
            }
            is ViewGroup.MarginLayoutParams -> {
                lp.marginStart = 0
                lp.marginEnd = 16
                textView.layoutParams = lp
            }
        }
        // Sets both textAlignment and gravity, so the text sits at the start whatever an earlier
        // bind left behind.
        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        textView.gravity = Gravity.START
        textView.requestLayout()
    }

    // Keeps at most maxLines lines; if none are dropped, lines longer than 50 chars are cut instead
    private fun truncateText(text: String?, maxLines: Int): String {
        // Null and empty text both give "".
        if (text.isNullOrEmpty()) return ""
        // The split is only on "\n". A trailing newline counts as a line, so "a\n" with maxLines 1
        // becomes "a...".
        val lines = text.split("\n")
        // Example: "a\nb\nc" with maxLines 2 keeps "a\nb" and appends "...". Lines that are kept
        // are not cut by length on this path.
        return if (lines.size > maxLines) {
            val truncatedLines = lines.take(maxLines)
            val result = truncatedLines.joinToString("\n")
            "$result..."
        } else {
            // Example: a single 60-character line with maxLines 1 becomes its first 50 characters
            // plus "...".
            val maxCharsPerLine = 50
            val needsTruncation = lines.any { it.length > maxCharsPerLine }
            if (needsTruncation) {
                val truncatedLines = lines.map { line ->
                    if (line.length > maxCharsPerLine) {
                        line.substring(0, maxCharsPerLine) + "..."
                    } else {
                        line
                    }
                }
                // Here lines.size is already at most maxLines, so take() keeps every line.
                truncatedLines.take(maxLines).joinToString("\n")
            } else {
                // Nothing is over either limit, so the original string is returned unchanged.
                text
            }
        }
    }
}
