/*
 * Builds one message row: a round avatar on the left and a vertical column holding the name, a
 * school-and-time line, the content and a like/reply bar. configure stores the Liuyan and fills
 * every view. Each tap handler reads that stored Liuyan and does nothing until configure has run.
 * A like tap toggles the liked flag and count on the model itself, redraws the like label through
 * updateLikeStatus, then reports the updated Liuyan through onLikeTapped. Whole-row taps and reply
 * taps both go to onLiuyanTapped.
 */
package com.lordetor.qlb.pages.liuyandisplay.views

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Models.Liuyan
import com.lordetor.qlb.utils.ScreenUtils

class MainLiuyanDisplayCell(context: Context) : LinearLayout(context) {
    
    interface MainLiuyanCellDelegate {
        fun liuyanCell(cell: MainLiuyanDisplayCell, didTapImage: ImageView)
    }
    
    private var delegate: MainLiuyanCellDelegate? = null
    /**
     * The message last passed to configure. It is null before the first call, which is why every
     * listener starts with liuyan?.let.
     */
    private var liuyan: Liuyan? = null
    
    // UI Components
    private val avatarImageView: ImageView
    /**
     * The vertical column to the right of the avatar. The cell itself keeps LinearLayout's default
     * horizontal orientation, which places the avatar and this column side by side.
     */
    private val contentContainer: LinearLayout
    private val nameLabel: TextView
    private val schoolLabel: TextView
    private val timeLabel: TextView
    private val contentLabel: TextView
    private val actionContainer: LinearLayout
    private val likeLabel: TextView
    private val replyLabel: TextView
    
    // Callbacks
    var onLiuyanTapped: ((Liuyan) -> Unit)? = null
    var onLikeTapped: ((Liuyan) -> Unit)? = null
    var onLongPress: ((Liuyan) -> Unit)? = null
    var onUserTapped: ((Liuyan) -> Unit)? = null
    
    init {
        avatarImageView = ImageView(context).apply {
            layoutParams = LayoutParams(
                ScreenUtils.rpxToPx(context, 80f).toInt(),
                ScreenUtils.rpxToPx(context, 80f).toInt()
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The corner radius of 40 rpx is half of the 80 rpx side, so the clipped avatar is a
            // circle. The light-gray background shows while no image is drawn.
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline is rebuilt from the view's current width and height, so it
                    // follows the size the avatar is actually laid out at.
                    val radius = ScreenUtils.rpxToPx(context, 40f)
                    outline.setRoundRect(
                        0, 0, view.width, view.height, 
                        radius
                    )
                }
            }
            setBackgroundColor(Color.LTGRAY)
        }
        
        contentContainer = LinearLayout(context).apply {
            orientation = VERTICAL
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(ScreenUtils.rpxToPx(context, 16f).toInt(), 0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0)
            }
        }
        
        nameLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 28f)
            setTypeface(null, android.graphics.Typeface.BOLD)
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        
        schoolLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.GRAY)
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, ScreenUtils.rpxToPx(context, 8f).toInt(), 0, 0)
            }
        }
        
        timeLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.LTGRAY)
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(ScreenUtils.rpxToPx(context, 16f).toInt(), ScreenUtils.rpxToPx(context, 9f).toInt(), 0, 0)
            }
        }
        
        contentLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 28f)
            // There is no line limit, so long messages are shown in full.
            maxLines = Int.MAX_VALUE
            setTextColor(Color.BLACK)
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0)
            }
        }
        
        actionContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0)
            }
        }
        
        likeLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 28f)
            isClickable = true
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        
        replyLabel = TextView(context).apply {
            text = "回复"
            textSize = ScreenUtils.rpxToSp(context, 28f)
            isClickable = true
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0, 0)
            }
        }
        
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only the left edge is padded (30 rpx). The other edges rely on the children's own
        // margins.
        setPadding(ScreenUtils.rpxToPx(context, 30f).toInt(), 0, 0, 0)
        
        // Runs after every child view is created, because setupUI attaches them and the listeners
        // reference them.
        setupUI()
        setupClickListeners()
    }
    
    fun getDelegate(): MainLiuyanCellDelegate? = delegate
    
    fun setDelegate(delegate: MainLiuyanCellDelegate?) {
        this.delegate = delegate
    }
    
    private fun setupUI() {
        addView(avatarImageView)
        addView(contentContainer)
        
        contentContainer.addView(nameLabel)
        // A horizontal row, so the time follows the school name; timeLabel's 16 rpx left margin
        // separates the two.
        val schoolTimeContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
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
        setOnClickListener {
            liuyan?.let { l ->
                onLiuyanTapped?.invoke(l)
            }
        }
        
        avatarImageView.setOnClickListener {
            liuyan?.let { l ->
                if (l.isAnonymous == 0) {
                    onUserTapped?.invoke(l)
                }
            }
        }
        
        nameLabel.setOnClickListener {
            liuyan?.let { l ->
                if (l.isAnonymous == 0) {
                    onUserTapped?.invoke(l)
                }
            }
        }
        
        // Returning true consumes the long press, so releasing the finger does not also fire the
        // row's click handler.
        setOnLongClickListener {
            liuyan?.let { l ->
                onLongPress?.invoke(l)
            }
            true
        }
        
        likeLabel.setOnClickListener {
            liuyan?.let { l ->
                val newIsLiked = 1 - l.isLiked
                val newCount = l.likes + (newIsLiked * 2 - 1)
                // Writes onto the same Liuyan object that configure received, so the callback and
                // any later configure with that object see the toggled state.
                l.isLiked = newIsLiked
                l.likes = newCount
                updateLikeStatus(newIsLiked, newCount)
                onLikeTapped?.invoke(l)
            }
        }
        
        replyLabel.setOnClickListener {
            Log.d("MainLiuyanDisplayCell", "Reply label clicked, liuyan: ${liuyan?.id}")
            liuyan?.let { l ->
                onLiuyanTapped?.invoke(l)
            }
        }
    }
    
    fun configure(liuyan: Liuyan) {
        this.liuyan = liuyan
        
        // Anonymous messages show a fixed anonymous-user label in place of the author's nickname.
        nameLabel.text = if (liuyan.isAnonymous == 1) "匿名用户" else liuyan.user.nickname
        
        // Both branches set visibility and height, so a cell configured again for a different
        // message does not keep the previous message's hidden or shown state.
        if (liuyan.content.isNullOrEmpty()) {
            contentLabel.visibility = GONE
            contentLabel.layoutParams.height = 0
        } else {
            contentLabel.visibility = VISIBLE
            contentLabel.text = liuyan.content
            contentLabel.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        
        timeLabel.text = liuyan.createdAt
        schoolLabel.text = liuyan.user.school
        
        // An anonymous message or an empty avatar URL gets a generated drawable built from
        // liuyan.id. Clearing Glide first stops an earlier load into this view from replacing that
        // drawable when it finishes.
        if (liuyan.isAnonymous == 1 || liuyan.user.avatar.isEmpty()) {
            Glide.with(context).clear(avatarImageView)
            val avatar = ScreenUtils.generateAbstractAvatar(context, liuyan.id)
            avatarImageView.setImageDrawable(avatar)
        } else {
            // The stock icon is shown until the remote avatar finishes loading.
            Glide.with(context)
                .load(liuyan.user.avatar)
                .placeholder(android.R.drawable.ic_menu_myplaces)
                .into(avatarImageView)
        }
        
        updateLikeStatus(liuyan.isLiked, liuyan.likes)
    }
    
    private fun updateLikeStatus(isLiked: Int, count: Int) {
        // A nonzero isLiked gets the filled heart tinted red. Zero gets the outline heart tinted
        // gray.
        val icon: Drawable? = if (isLiked != 0) {
            ContextCompat.getDrawable(context, R.drawable.ic_heart_filled)?.apply {
                setTint(Color.RED)
            }
        } else {
            ContextCompat.getDrawable(context, R.drawable.ic_heart_outline)?.apply {
                setTint(Color.GRAY)
            }
        }
        
        // A count of zero or below shows the word "like" instead of a number. For example, a count
        // of 3 gives the text "  3".
        val countText = if (count > 0) "$count" else "点赞"
        // The first of the two leading spaces is replaced by the icon through the ImageSpan over
        // range 0..1. The second space leaves a gap between the icon and the text.
        val spannableString = SpannableString("  $countText")
        
        val iconSize = ScreenUtils.rpxToPx(context, 40f).toInt()
        icon?.setBounds(0, 0, iconSize, iconSize)
        // The !! makes this throw if the heart drawable cannot be loaded.
        val imageSpan = ImageSpan(icon!!)
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        
        likeLabel.text = spannableString
    }
}
