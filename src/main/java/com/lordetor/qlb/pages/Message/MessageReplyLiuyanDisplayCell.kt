/*
 * Displays one reply message as a row: a round avatar on the left and, beside it, the name, school
 * and time, the message text, and a like/reply action row. The event handlers are installed once
 * in init and read the `liuyan` field when a tap happens, so callers set the callback properties
 * and then call configure for each item. configure fills every view on each call, which lets one
 * cell be bound again to another item. Tapping like changes the like state on the stored Liuyan
 * object itself and redraws the label before it calls onLikeTapped.
 */
package com.lordetor.qlb.pages.Message

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Models.Liuyan
import com.lordetor.qlb.utils.ScreenUtils

class MessageReplyLiuyanDisplayCell(context: Context) : LinearLayout(context) {
    
    interface MessageReplyLiuyanDisplayCellDelegate {
        fun liuyanCell(cell: MessageReplyLiuyanDisplayCell, didTapImage: ImageView)
    }

    var delegate: MessageReplyLiuyanDisplayCellDelegate? = null
    var onUserTapped: ((Liuyan) -> Unit)? = null
    var onLikeTapped: ((Liuyan) -> Unit)? = null
    var onLiuyanTapped: ((Liuyan) -> Unit)? = null
    var onLongPress: ((Liuyan) -> Unit)? = null

    /**
     * Stays null until configure runs; every handler checks it, so taps before binding do nothing
     * except write a log line.
     */
    private var liuyan: Liuyan? = null
    private var liuyansDict: Map<String, Liuyan> = emptyMap()

    // Subviews
    private val avatarImageView = ImageView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(
            ScreenUtils.rpxToPx(context, 68f).toInt(),
            ScreenUtils.rpxToPx(context, 68f).toInt()
        )
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundColor(Color.LTGRAY)
        clipToOutline = true
        // The radius is half of the 68 rpx side, so together with clipToOutline the square avatar
        // is clipped to a circle.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val radius = ScreenUtils.rpxToPx(context, 68f / 2f)
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }

    private val contentContainer = LinearLayout(context).apply {
        id = View.generateViewId()
        orientation = VERTICAL
        layoutParams = LayoutParams(-1, -2).apply {
            leftMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
            rightMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
        }
    }

    private val nameLabel = TextView(context).apply {
        id = View.generateViewId()
        textSize = ScreenUtils.rpxToSp(context, 26f)
        setTypeface(null, Typeface.BOLD)
        layoutParams = LayoutParams(-1, -2)
    }

    private val schoolLabel = TextView(context).apply {
        id = View.generateViewId()
        textSize = ScreenUtils.rpxToSp(context, 24f)
        setTextColor(Color.GRAY)
        layoutParams = LayoutParams(-1, -2).apply {
            topMargin = ScreenUtils.rpxToPx(context, 8f).toInt()
        }
    }

    private val timeLabel = TextView(context).apply {
        id = View.generateViewId()
        textSize = ScreenUtils.rpxToSp(context, 24f)
        setTextColor(Color.GRAY)
        layoutParams = LayoutParams(-2, -2).apply {
            leftMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
            topMargin = ScreenUtils.rpxToPx(context, 9f).toInt()
        }
    }

    private val contentLabel = TextView(context).apply {
        id = View.generateViewId()
        textSize = ScreenUtils.rpxToSp(context, 26f)
        // This removes any line limit, so long replies wrap in full instead of being cut off.
        maxLines = Int.MAX_VALUE
        setTextColor(Color.BLACK)
        layoutParams = LayoutParams(-1, -2).apply {
            topMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
        }
    }

    private val actionContainer = LinearLayout(context).apply {
        id = View.generateViewId()
        orientation = HORIZONTAL
        layoutParams = LayoutParams(-1, -2).apply {
            topMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
        }
    }

    private val likeLabel = TextView(context).apply {
        id = View.generateViewId()
        textSize = ScreenUtils.rpxToSp(context, 28f)
        isClickable = true
        layoutParams = LayoutParams(-2, -2)
    }

    private val replyLabel = TextView(context).apply {
        id = View.generateViewId()
        text = "回复"
        textSize = ScreenUtils.rpxToSp(context, 28f)
        isClickable = true
        layoutParams = LayoutParams(-2, -2).apply {
            leftMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
        }
    }

    init {
        orientation = HORIZONTAL
        // The left inset is 112 + 32 rpx, which indents reply rows. Each part is converted and
        // truncated separately before the two are added, so rounding happens per part.
        setPadding(
            ScreenUtils.rpxToPx(context, 112f).toInt() + ScreenUtils.rpxToPx(context, 32f).toInt(),
            ScreenUtils.rpxToPx(context, 16f).toInt(),
            ScreenUtils.rpxToPx(context, 32f).toInt(),
            ScreenUtils.rpxToPx(context, 16f).toInt()
        )
        // setupUI must run first because the handlers attach to subviews that it places. The order
        // of addView calls is the order on screen.
        setupUI()
        setupClickListeners()
    }

    private fun setupUI() {
        addView(avatarImageView)
        addView(contentContainer)
        
        contentContainer.addView(nameLabel)
        
        // This keeps school and time on a single line, with time just after school.
        val schoolTimeContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutParams = LayoutParams(-1, -2)
        }
        schoolTimeContainer.addView(schoolLabel)
        schoolTimeContainer.addView(timeLabel)
        contentContainer.addView(schoolTimeContainer)
        
        contentContainer.addView(contentLabel)
        contentContainer.addView(actionContainer)
        
        actionContainer.addView(likeLabel)
        actionContainer.addView(replyLabel)
    }

    private fun setupClickListeners() {
        // A tap on the whole row and a tap on the reply label both go to onLiuyanTapped.
        setOnClickListener {
            liuyan?.let { l ->
                Log.d("ReplyLiuyanDisplayCell", "Cell clicked: ${l.id}")
                onLiuyanTapped?.invoke(l)
            } ?: run {
                Log.e("ReplyLiuyanDisplayCell", "Liuyan is null when cell clicked")
            }
        }

        replyLabel.setOnClickListener {
            liuyan?.let { l ->
                Log.d("ReplyLiuyanDisplayCell", "Reply label clicked: ${l.id}")
                onLiuyanTapped?.invoke(l)
            } ?: run {
                Log.e("ReplyLiuyanDisplayCell", "Liuyan is null when reply label clicked")
            }
        }

        avatarImageView.setOnClickListener {
            liuyan?.let { l ->
                if (l.isAnonymous == 0) onUserTapped?.invoke(l)
            }
        }

        nameLabel.setOnClickListener {
            liuyan?.let { l ->
                if (l.isAnonymous == 0) onUserTapped?.invoke(l)
            }
        }

        setOnLongClickListener {
            liuyan?.let { onLongPress?.invoke(it) }
            // Returning true consumes the long press, so the row's normal click does not also fire
            // after it.
            true
        }

        likeLabel.setOnClickListener {
            liuyan?.let { l ->
                val newIsLiked = 1 - l.isLiked
                val newLikes = l.likes + newIsLiked * 2 - 1
                // The shared Liuyan is changed in place, so the row shows the new state at once
                // and onLikeTapped receives the updated values.
                l.isLiked = newIsLiked
                l.likes = newLikes
                updateLikeStatus(newIsLiked, newLikes)
                onLikeTapped?.invoke(l)
            }
        }
    }

    /**
     * Every view is set on each call, so nothing from an earlier binding of this cell stays
     * visible.
     */
    fun configure(liuyan: Liuyan, liuyansDict: Map<String, Liuyan>) {
        this.liuyan = liuyan
        this.liuyansDict = liuyansDict

        // Update these labels
        nameLabel.text = if (liuyan.isAnonymous == 1) "匿名用户" else liuyan.user.nickname
        schoolLabel.text = liuyan.user.school
        timeLabel.text = liuyan.createdAt

        // Configure content
        if (liuyan.content.isNullOrEmpty()) {
            contentLabel.visibility = View.GONE
            // Height is set to 0 along with GONE. The other branch sets it back to -2 (wrap
            // content), so a reused cell shows text again.
            contentLabel.layoutParams.height = 0
        } else {
            contentLabel.visibility = View.VISIBLE
            // An atid of "0" means the message names no other message. Otherwise the author of
            // that message gets an @ prefix, and if it is missing from the map, the plain content
            // is shown.
            if (liuyan.atid != "0") {
                val fullContent = liuyansDict[liuyan.atid]?.let { repliedLiuyan ->
                    "@${repliedLiuyan.user.nickname} ${liuyan.content}"
                } ?: liuyan.content
                contentLabel.text = fullContent
            } else {
                contentLabel.text = liuyan.content
            }
            contentLabel.layoutParams.height = -2
        }

        // Configure avatar
        if (liuyan.isAnonymous == 1 || liuyan.user.avatar.isEmpty()) {
            // The fallback avatar is built from liuyan.id. The Glide clear comes first, so an
            // image still loading from an earlier binding cannot overwrite it.
            val anonymousAvatar = ScreenUtils.generateAbstractAvatar(context, liuyan.id)
            Glide.with(context).clear(avatarImageView)
            avatarImageView.setImageDrawable(anonymousAvatar)
        } else {
            // The stock info icon shows while the URL loads.
            Glide.with(context)
                .asDrawable()
                .load(liuyan.user.avatar)
                .placeholder(android.R.drawable.ic_dialog_info)
                .into(avatarImageView)
        }

        updateLikeStatus(liuyan.isLiked, liuyan.likes)
    }

    /**
     * Any nonzero isLiked draws a red filled heart, and zero draws a grey outline.
     */
    private fun updateLikeStatus(isLiked: Int, count: Int) {
        val drawable = if (isLiked != 0) {
            ContextCompat.getDrawable(context, R.drawable.ic_heart_filled)?.apply {
                setTint(Color.RED)
            }
        } else {
            ContextCompat.getDrawable(context, R.drawable.ic_heart_outline)?.apply {
                setTint(Color.GRAY)
            }
        }

        // Create a SpannableString with space and image
        val text = "  " + (if (count > 0) "$count" else "点赞")
        val spannableString = SpannableString(text)
        
        // Set the image size
        val iconSize = ScreenUtils.rpxToPx(context, 40f).toInt()
        drawable?.setBounds(0, 0, iconSize, iconSize)
        
        // Create and set the ImageSpan
        val imageSpan = ImageSpan(drawable!!)
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        likeLabel.text = spannableString
    }
}
