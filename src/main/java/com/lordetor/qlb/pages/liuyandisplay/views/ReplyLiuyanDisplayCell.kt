/*
 * A list row that shows one reply message, with a round avatar on the left and a column on the
 * right holding the name, school and time, the body text, and a like/reply action row. The views
 * are built as fields, put together once in init by setupUI, and wired to callbacks by
 * setupClickListeners. configure binds a Liuyan and an id lookup map; until it runs, taps only
 * log. Every listener reads the bound Liuyan, and the like handler changes it in place, redraws
 * through updateLikeStatus, and then tells onLikeTapped.
 */
package com.lordetor.qlb.pages.liuyandisplay.views

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.text.SpannableString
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

class ReplyLiuyanDisplayCell(context: Context) : LinearLayout(context) {

    /**
     * The avatar is a 68rpx square clipped to a rounded rect of radius 34rpx, which is half its
     * side, so it shows as a circle; the grey background shows until a drawable is set.
     */
    private val avatarImageView = ImageView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(
            ScreenUtils.rpxToPx(context, 68f).toInt(),
            ScreenUtils.rpxToPx(context, 68f).toInt()
        )
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundColor(0xFFCCCCCC.toInt())
        // Make it circular
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is read whenever the outline is built, and it only gives a circle
                // while it stays half of the 68rpx size above.
                val radius = ScreenUtils.rpxToPx(context, 34f)
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }

    /**
     * MATCH_PARENT inside the horizontal cell makes this column take the width left after the
     * avatar, with 16rpx margins on each side.
     */
    private val contentContainer = LinearLayout(context).apply {
        id = View.generateViewId()
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                0,
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                0
            )
        }
    }

    private val nameLabel = TextView(context).apply {
        id = View.generateViewId()
        textSize = ScreenUtils.rpxToSp(context, 26f).toFloat()
        setTypeface(null, android.graphics.Typeface.BOLD)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    private val schoolLabel = TextView(context).apply {
        id = View.generateViewId()
        textSize = ScreenUtils.rpxToSp(context, 24f).toFloat()
        setTextColor(Color.GRAY)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, ScreenUtils.rpxToPx(context, 8f).toInt(), 0, 0)
        }
    }

    private val timeLabel = TextView(context).apply {
        id = View.generateViewId()
        textSize = ScreenUtils.rpxToSp(context, 24f).toFloat()
        setTextColor(0xFFCCCCCC.toInt())
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 9f).toInt(),
                0,
                0
            )
        }
    }

    /**
     * Int.MAX_VALUE lines lets a long reply wrap in full instead of being cut off.
     */
    private val contentLabel = TextView(context).apply {
        id = View.generateViewId()
        textSize = ScreenUtils.rpxToSp(context, 26f).toFloat()
        maxLines = Int.MAX_VALUE
        setTextColor(Color.BLACK)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0)
        }
    }

    private val actionContainer = LinearLayout(context).apply {
        id = View.generateViewId()
        orientation = HORIZONTAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0)
        }
    }

    /**
     * No text is set here; updateLikeStatus fills this label with a heart span and a count.
     */
    private val likeLabel = TextView(context).apply {
        id = View.generateViewId()
        textSize = ScreenUtils.rpxToSp(context, 28f).toFloat()
        isClickable = true
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    private val replyLabel = TextView(context).apply {
        id = View.generateViewId()
        text = "回复"
        textSize = ScreenUtils.rpxToSp(context, 28f).toFloat()
        isClickable = true
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0, 0)
        }
    }

    var delegate: ReplyLiuyanDisplayCell.ReplyLiuyanDisplayCellDelegate? = null
    var onLiuyanTapped: ((Liuyan) -> Unit)? = null
    var onUserTapped: ((Liuyan) -> Unit)? = null
    private var liuyan: Liuyan? = null
    /**
     * The map is keyed by id string and starts empty; configure uses it to find the message named
     * by atid.
     */
    private var liuyansDict: Map<String, Liuyan> = emptyMap()
    var onLongPress: ((Liuyan) -> Unit)? = null
    var onLikeTapped: ((Liuyan) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        // The 112rpx left padding moves both the avatar and the content right from the cell's
        // edge; top and bottom get 16rpx each.
        setPadding(
            ScreenUtils.rpxToPx(context, 112f).toInt(),
            ScreenUtils.rpxToPx(context, 16f).toInt(),
            0,
            ScreenUtils.rpxToPx(context, 16f).toInt()
        )

        // The view fields are declared above this block, so Kotlin has already built them when
        // setupUI adds them; declaring them below init would leave them null here.
        setupUI()
        setupClickListeners()
    }

    private fun setupUI() {
        // Add main container
        addView(avatarImageView)
        addView(contentContainer)

        // Content container hierarchy
        contentContainer.addView(nameLabel)

        // This row is local and never kept; school and time sit side by side, with time placed
        // 16rpx to the right.
        val schoolTimeContainer = LinearLayout(getContext()).apply {
            orientation = HORIZONTAL
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        }
        schoolTimeContainer.addView(schoolLabel)
        schoolTimeContainer.addView(timeLabel)
        contentContainer.addView(schoolTimeContainer)

        contentContainer.addView(contentLabel)

        // Action container hierarchy
        contentContainer.addView(actionContainer)
        actionContainer.addView(likeLabel)
        actionContainer.addView(replyLabel)
    }

    private fun setupClickListeners() {
        // A tap on the whole cell and a tap on the reply label both go to onLiuyanTapped; if
        // nothing is bound yet, only an error is logged.
        setOnClickListener {
            liuyan?.let {
                Log.d("ReplyLiuyanDisplayCell", "Cell clicked: ${it.id}")
                onLiuyanTapped?.invoke(it)
            } ?: run {
                Log.e("ReplyLiuyanDisplayCell", "Liuyan is null when cell clicked")
            }
        }

        replyLabel.setOnClickListener {
            liuyan?.let {
                Log.d("ReplyLiuyanDisplayCell", "Reply label clicked: ${it.id}")
                onLiuyanTapped?.invoke(it)
            } ?: run {
                Log.e("ReplyLiuyanDisplayCell", "Liuyan is null when reply label clicked")
            }
        }

        // Taps on the avatar and the name reach onUserTapped only when isAnonymous is 0, so on
        // anonymous replies they do nothing.
        avatarImageView.setOnClickListener {
            liuyan?.let { liu ->
                if (liu.isAnonymous == 0) onUserTapped?.invoke(liu)
            }
        }

        nameLabel.setOnClickListener {
            liuyan?.let { liu ->
                if (liu.isAnonymous == 0) onUserTapped?.invoke(liu)
            }
        }

        // Returning true consumes the long press, so no click follows it, even when nothing is
        // bound.
        setOnLongClickListener {
            liuyan?.let { onLongPress?.invoke(it) }
            true
        }

        likeLabel.setOnClickListener {
            liuyan?.let { liu ->
                val newIsLiked = 1 - liu.isLiked
                // isLiked flips between 0 and 1, and likes + 2*new - 1 adds 1 when liking and
                // removes 1 when unliking. For example, likes 5 with isLiked 0 becomes 6 and 1; a
                // second tap gives 5 and 0. This holds only while isLiked is 0 or 1.
                val newCount = liu.likes + 2 * newIsLiked - 1

                // Update local model immediately
                liu.isLiked = newIsLiked
                liu.likes = newCount

                // The label is redrawn before the callback, so the new state shows whatever the
                // handler does.
                updateLikeStatus(newIsLiked, newCount)
                onLikeTapped?.invoke(liu)
            }
        }
    }

    /**
     * Every view is set on each call, so a reused cell shows none of its previous binding.
     */
    fun configure(liuyan: Liuyan, liuyansDict: Map<String, Liuyan>) {
        this.liuyan = liuyan
        this.liuyansDict = liuyansDict

        // Set user info
        val name = if (liuyan.isAnonymous == 1) "匿名用户" else liuyan.user.nickname
        nameLabel.text = name

        // Set school info
        schoolLabel.text = liuyan.user.school

        // Set time
        timeLabel.text = liuyan.createdAt

        // Set content
        if (liuyan.content?.isNotEmpty() != true) {
            // A null or empty content hides the label, and its height is also set to 0; the else
            // branch restores WRAP_CONTENT.
            contentLabel.visibility = View.GONE
            contentLabel.layoutParams.height = 0
        } else {
            contentLabel.visibility = View.VISIBLE
            // 如果是回复的话
            if (liuyan.atid != "0") {
                liuyansDict[liuyan.atid]?.let { repliedLiuyan ->
                    contentLabel.text = "@${repliedLiuyan.user.nickname} ${liuyan.content}"
                } ?: run {
                    contentLabel.text = liuyan.content
                }
            } else {
                contentLabel.text = liuyan.content
            }
            
            contentLabel.layoutParams.height = LayoutParams.WRAP_CONTENT
        }

        // Set avatar
        if (liuyan.isAnonymous != 1 && liuyan.user.avatar.isNotEmpty()) {
            Glide.with(getContext())
                .asDrawable()
                .load(liuyan.user.avatar)
                .placeholder(android.R.drawable.ic_dialog_info)
                .into(avatarImageView)
        } else {
            // Clearing the Glide target first stops a load still running from an earlier binding
            // from replacing the generated avatar. That avatar is built from liuyan.id.
            Glide.with(getContext()).clear(avatarImageView)
            val anonymousAvatar = ScreenUtils.generateAbstractAvatar(
                getContext(),
                liuyan.id
            )
            avatarImageView.setImageDrawable(anonymousAvatar)
        }

        // Set like status
        updateLikeStatus(liuyan.isLiked, liuyan.likes)
    }

    /**
     * The text starts with two spaces. The ImageSpan replaces the first character with the heart,
     * and the second stays as a gap. For count 3 the text is "  3", with the heart over index 0;
     * for a count of 0 or less, the "点赞" label is used.
     */
    private fun updateLikeStatus(isLiked: Int, count: Int) {
        // 使用SpannableString支持不同大小的图片和文字
        val context = context

        val heartDrawable = if (isLiked != 0) {
            // 红色实心爱心
            ContextCompat.getDrawable(context, R.drawable.ic_heart_filled)?.apply {
                setTint(Color.RED)
            }
        } else {
            // 灰色空心爱心
            ContextCompat.getDrawable(context, R.drawable.ic_heart_outline)?.apply {
                setTint(Color.GRAY)
            }
        }

        val text = if (count > 0) {
            "  $count"
        } else {
            "  点赞"
        }

        val spannableString = SpannableString(text)
        // The heart is drawn at a fixed 40rpx square, whatever the text size is.
        val iconSize = ScreenUtils.rpxToPx(context, 40f).toInt()

        // 设置图片大小
        heartDrawable?.setBounds(0, 0, iconSize, iconSize)
        // The !! throws if either heart resource cannot be loaded.
        spannableString.setSpan(
            ImageSpan(heartDrawable!!),
            0,
            1,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        likeLabel.text = spannableString
    }

    /**
     * The callback receives the cell and the ImageView that was tapped.
     */
    interface ReplyLiuyanDisplayCellDelegate {
        fun liuyanCell(cell: ReplyLiuyanDisplayCell, didTapImage: ImageView)
    }
}
