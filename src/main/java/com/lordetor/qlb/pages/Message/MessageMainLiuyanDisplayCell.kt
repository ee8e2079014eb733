/*
 * Builds one message row entirely in code: a horizontal LinearLayout with a round avatar on the
 * left and a vertical column holding the name, a school-and-time row, the content and a like/reply
 * row. The init block creates every child view with rpx-based sizes, then setupUI nests them and
 * setupClickListeners routes taps to the public callbacks. configure stores the Liuyan that every
 * listener reads, so taps before the first configure call do nothing. A like tap changes the
 * stored model in place and redraws the label through updateLikeStatus before the callback runs.
 */
package com.lordetor.qlb.pages.Message

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Models.Liuyan
import com.lordetor.qlb.utils.ScreenUtils

/**
 * 留言展示 Cell，用代码构建的自定义 LinearLayout。
 * 头像使用系统占位图（android.R.drawable.ic_menu_myplaces）。
 */
class MessageMainLiuyanDisplayCell(context: Context) : LinearLayout(context) {

  // === 外部回调 ===
  var onUserTapped: ((Liuyan) -> Unit)? = null
  /**
   * Fired both by a tap on the whole cell and by the reply label.
   */
  var onLiuyanTapped: ((Liuyan) -> Unit)? = null
  /**
   * Receives the model after isLiked and likes have already been changed by the cell.
   */
  var onLikeTapped: ((Liuyan) -> Unit)? = null
  /**
   * The long-click listener always returns true, so the long press is consumed even when no model
   * is bound.
   */
  var onLongPress: ((Liuyan) -> Unit)? = null
  
  // === 数据 ===
  private var liuyan: Liuyan? = null
  
  // === UI 组件 ===
  private val avatarImageView: ImageView
  /**
   * Vertical column to the right of the avatar; setupUI also puts a school/time row inside it.
   */
  private val contentContainer: LinearLayout
  private val nameLabel: TextView
  private val timeLabel: TextView
  private val schoolLabel: TextView
  private val contentLabel: TextView
  private val actionContainer: LinearLayout
  private val likeLabel: TextView
  private val replyLabel: TextView

  /**
   * Every child view gets its layout params here before setupUI adds it, and listeners are
   * attached only after the hierarchy exists.
   */
  init {
    // 头像 ImageView
    avatarImageView = ImageView(context).apply {
      // A square of 80rpx; the 40rpx outline radius below is half of that side, so the clipped
      // avatar is a circle.
      layoutParams = LayoutParams(
        ScreenUtils.rpxToPx(context, 80f).toInt(),
        ScreenUtils.rpxToPx(context, 80f).toInt()
      )
      scaleType = ImageView.ScaleType.CENTER_CROP
      // Drawing is clipped to the outline from the provider below.
      clipToOutline = true
      outlineProvider = object : android.view.ViewOutlineProvider() {
        // Reads view.width and view.height when the outline is requested, so the rounding follows
        // the measured size and not a fixed value.
        override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
          val radius = ScreenUtils.rpxToPx(context, 40f)
          outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
      }
      setBackgroundColor(Color.LTGRAY) // 占位背景
    }
    
    // 内容容器
    contentContainer = LinearLayout(context).apply {
      orientation = VERTICAL
      layoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
      ).apply {
        setMargins(
          ScreenUtils.rpxToPx(context, 16f).toInt(), 0,
          ScreenUtils.rpxToPx(context, 16f).toInt(), 0
        )
      }
    }
    
    // 用户名 Label
    nameLabel = TextView(context).apply {
      textSize = ScreenUtils.rpxToSp(context, 28f)
      setTypeface(null, Typeface.BOLD)
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
      )
    }
    
    // 学校 Label
    schoolLabel = TextView(context).apply {
      textSize = ScreenUtils.rpxToSp(context, 24f)
      setTextColor(Color.GRAY)
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
      ).apply {
        setMargins(0, ScreenUtils.rpxToPx(context, 8f).toInt(), 0, 0)
      }
    }
    
    // 时间 Label
    timeLabel = TextView(context).apply {
      id = View.generateViewId()
      textSize = ScreenUtils.rpxToSp(context, 24f)
      setTextColor(Color.GRAY)
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
      ).apply {
        setMargins(
          ScreenUtils.rpxToPx(context, 16f).toInt(), ScreenUtils.rpxToPx(context, 9f).toInt(), 0, 0
        )
      }
    }
    
    // 内容 Label
    contentLabel = TextView(context).apply {
      textSize = ScreenUtils.rpxToSp(context, 28f)
      // Lets long content wrap over any number of lines without being cut off.
      maxLines = Int.MAX_VALUE
      setTextColor(Color.BLACK)
      layoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
      ).apply {
        setMargins(0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0)
      }
    }
    
    // 操作容器
    actionContainer = LinearLayout(context).apply {
      orientation = HORIZONTAL
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
      ).apply {
        setMargins(0, ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0)
      }
    }
    
    // 点赞 Label
    likeLabel = TextView(context).apply {
      textSize = ScreenUtils.rpxToSp(context, 28f)
      isClickable = true
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
      )
    }
    
    // 回复 Label
    replyLabel = TextView(context).apply {
      text = "回复"
      textSize = ScreenUtils.rpxToSp(context, 28f)
      isClickable = true
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
      ).apply {
        setMargins(ScreenUtils.rpxToPx(context, 16f).toInt(), 0, 0, 0)
      }
    }
    
    // 设置根容器属性
    layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.WRAP_CONTENT
    )
    // Horizontal padding is 32rpx and vertical padding is 16rpx, around both the avatar and the
    // column.
    setPadding(
      ScreenUtils.rpxToPx(context, 32f).toInt(),
      ScreenUtils.rpxToPx(context, 16f).toInt(),
      ScreenUtils.rpxToPx(context, 32f).toInt(),
      ScreenUtils.rpxToPx(context, 16f).toInt()
    )

    // 添加到视图层次并绑定点击事件
    setupUI()
    setupClickListeners()
  }

  /**
   * Adding a view that already has a parent throws, so this must run exactly once, as it does from
   * init.
   */
  private fun setupUI() {
    // 添加头像和内容容器
    addView(avatarImageView)
    addView(contentContainer)
    
    // 组装内容容器
    contentContainer.addView(nameLabel)
    
    // 创建学校和时间的水平容器
    val schoolTimeContainer = LinearLayout(context).apply {
      orientation = HORIZONTAL
      layoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
      )
    }
    schoolTimeContainer.addView(schoolLabel)
    schoolTimeContainer.addView(timeLabel)
    
    contentContainer.addView(schoolTimeContainer)
    contentContainer.addView(contentLabel)
    contentContainer.addView(actionContainer)
    
    // 组装操作容器
    actionContainer.addView(likeLabel)
    actionContainer.addView(replyLabel)
  }

  private fun setupClickListeners() {
    // 点击整个 cell
    setOnClickListener {
      liuyan?.let { onLiuyanTapped?.invoke(it) }
    }
    
    // 点击头像
    avatarImageView.setOnClickListener {
      // The user callback fires only when isAnonymous is exactly 0; otherwise the tap is ignored.
      liuyan?.let { if (it.isAnonymous == 0) onUserTapped?.invoke(it) }
    }
    
    // 点击用户名
    nameLabel.setOnClickListener {
      liuyan?.let { if (it.isAnonymous == 0) onUserTapped?.invoke(it) }
    }
    
    // 长按
    setOnLongClickListener {
      liuyan?.let { onLongPress?.invoke(it) }
      true
    }
    
    // 点赞
    likeLabel.setOnClickListener {
      liuyan?.let { model ->
        val newIsLiked = 1 - model.isLiked
        // The change is +1 when the new state is 1 and −1 when it is 0, e.g. likes 5 unliked → 5 +
        // 2 − 1 = 6, then liked again → 6 + 0 − 1 = 5.
        val newLikes = model.likes + newIsLiked * 2 - 1
        // The fields of the bound model are written directly, so anything else holding the same
        // object sees the new values.
        model.isLiked = newIsLiked
        model.likes = newLikes
        updateLikeStatus(newIsLiked, newLikes)
        onLikeTapped?.invoke(model)
      }
    }
    
    // 回复
    replyLabel.setOnClickListener {
      Log.d("MainLiuyanDisplayCell", "Reply label clicked, liuyan: ${liuyan?.id}")
      liuyan?.let { onLiuyanTapped?.invoke(it) }
    }
  }

  /**
   * Must run on every bind: each label, the content visibility and the avatar are set again, so a
   * reused cell keeps nothing from an earlier model.
   */
  fun configure(liuyan: Liuyan) {
    this.liuyan = liuyan
    // 用户名：匿名则显示"匿名用户"
    nameLabel.text = if (liuyan.isAnonymous == 1) "匿名用户" else liuyan.user.nickname
    // 内容为空则隐藏
    val content = liuyan.content
    // Null and empty content are treated alike: the label is hidden and its height set to 0 so it
    // takes no space.
    if (content.isNullOrEmpty()) {
      contentLabel.visibility = GONE
      contentLabel.layoutParams.height = 0
    } else {
      contentLabel.visibility = VISIBLE
      contentLabel.text = liuyan.content
      contentLabel.layoutParams.height = LayoutParams.WRAP_CONTENT
    }
    // 时间
    timeLabel.text = liuyan.createdAt
    schoolLabel.text = liuyan.user.school
    // 头像：匿名或无头像时显示占位图，否则用 Glide 加载
    if (liuyan.isAnonymous == 1 || liuyan.user.avatar.isEmpty()) {
      // Clearing cancels any Glide request still pending on this view, so an older avatar cannot
      // load over the placeholder.
      Glide.with(context).clear(avatarImageView)
      avatarImageView.setImageResource(android.R.drawable.ic_menu_myplaces)
    } else {
      // The placeholder stays visible while the remote avatar loads.
      Glide.with(context)
        .asDrawable()
        .load(liuyan.user.avatar)
        .placeholder(android.R.drawable.ic_menu_myplaces)
        .into(avatarImageView)
    }
    // 点赞状态
    updateLikeStatus(liuyan.isLiked, liuyan.likes)
  }

  private fun updateLikeStatus(isLiked: Int, count: Int) {
    // Any non-zero isLiked counts as liked and gets the filled red heart; 0 gets the grey outline.
    val iconRes = if (isLiked != 0) R.drawable.ic_heart_filled else R.drawable.ic_heart_outline
    val drawable = ContextCompat.getDrawable(context, iconRes)?.apply {
      val color = if (isLiked != 0) Color.RED else Color.GRAY
      setTint(color)
    }
    // The text starts with two spaces. The first is replaced by the icon and the second is the
    // gap, e.g. count 3 gives icon + " 3", and a count of 0 or less shows the word 点赞 instead.
    val text = "  ${if (count > 0) count else "点赞"}"
    val spannableString = SpannableString(text)
    // 设置图标到文本前
    val iconSize = ScreenUtils.rpxToPx(context, 40f).toInt()
    // Without fixed bounds the ImageSpan would have no size to draw the icon at.
    drawable?.setBounds(0, 0, iconSize, iconSize)
    val imageSpan = ImageSpan(drawable!!)
    // The span covers only index 0, the first space.
    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    likeLabel.text = spannableString
  }

  // === 委托接口 ===
  interface MainLiuyanCellDelegate {
    fun liuyanCell(cell: MessageMainLiuyanDisplayCell, didTapImage: ImageView)
  }
  var delegate: MainLiuyanCellDelegate? = null
}
