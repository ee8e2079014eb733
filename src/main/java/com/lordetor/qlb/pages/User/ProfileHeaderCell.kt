/*
 * Builds a profile header entirely in code: a circular avatar at top-left, a bold name beside it,
 * and below them a row with three stat columns on the left and a button group on the right. The
 * constructor only creates the views, with a placeholder image and "0" counts. configure() then
 * fills in the data, picks which button shows, sets the guanzhuButton label and colour, and
 * rebinds the click handlers. A tap on a stat column finds that column's position inside statsView
 * to choose a callback. A tap on the avatar either calls the avatar listener or opens a
 * full-screen preview. Every size goes through ScreenUtils.rpxToPx or rpxToSp.
 */
package com.lordetor.qlb.pages.User

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils

import de.hdodenhof.circleimageview.CircleImageView

class ProfileHeaderCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val avatarImageView: CircleImageView
    private val nameLabel: TextView
    /**
     * Child order is fixed at construction. Index 0 holds likes, 1 fans and 2 following, and each
     * child keeps its value label at its own index 0. configure and the stat click handler both
     * depend on this order.
     */
    private val statsView: LinearLayout
    private val settingsButton: AppCompatButton
    private lateinit var guanzhuButton: AppCompatButton

    private var onSettingsButtonClickListener: (() -> Unit)? = null
    private var onAvatarTappedListener: (() -> Unit)? = null
    /**
     * configure assigns both of these from its parameters, whose default is null, so a configure
     * call that leaves them out clears any handler set before.
     */
    var onFansStatTapped: (() -> Unit)? = null
    var onFollowingStatTapped: (() -> Unit)? = null
    /**
     * The follow click handler calls the parameter that configure captured, not this field.
     */
    private var onGuanzhuButtonTapped: ((Int, Int) -> Unit)? = null
    private var onCannotLikeTag: (() -> Unit)? = null

    init {
        // 设置背景
        setBackgroundColor(Color.WHITE)

        // 设置整体约束
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 0
            bottomMargin = 0
        }

        // 头像
        avatarImageView = CircleImageView(context).apply {
            // Views need an id before sibling constraints can refer to them. The name column and
            // the lower row are both anchored to the avatar's id.
            id = View.generateViewId()
            // Square of 160 rpx, placed 40 rpx from the top and start edges of the parent.
            layoutParams = LayoutParams(
                ScreenUtils.rpxToPx(context, 160f).toInt(),
                ScreenUtils.rpxToPx(context, 160f).toInt()
            ).apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                topMargin = ScreenUtils.rpxToPx(context, 40f).toInt()
                marginStart = ScreenUtils.rpxToPx(context, 40f).toInt()
            }
            setBorderWidth(0)
            setImageResource(android.R.drawable.ic_menu_camera)
            isClickable = true  // 启用点击事件
            // This listener is temporary. setupAvatarTapGesture replaces it at the end of init,
            // and configure replaces it again.
            setOnClickListener {
                Log.d("ProfileHeaderCell", "头像被点击")
                onAvatarTappedListener?.invoke()
            }
        }
        addView(avatarImageView)

        // 名称标签
        val labelStackView = LinearLayout(context).apply {
            id = View.generateViewId()
            // A width of 0 means match constraints. The column stretches from the avatar's end to
            // 120 rpx short of the parent's end. Its top and bottom are tied to the avatar, which
            // centres it vertically against the avatar.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                startToEnd = avatarImageView.id
                endToEnd = LayoutParams.PARENT_ID
                topToTop = avatarImageView.id
                bottomToBottom = avatarImageView.id
                marginStart = ScreenUtils.rpxToPx(context, 40f).toInt()
                marginEnd = ScreenUtils.rpxToPx(context, 120f).toInt()
            }
            orientation = LinearLayout.VERTICAL
        }

        nameLabel = TextView(context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTextColor(Color.BLACK)
            textSize = ScreenUtils.rpxToSp(context, 44f)
            setTypeface(null, Typeface.BOLD)
            // Long names wrap to two lines at most, then end in an ellipsis.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        labelStackView.addView(nameLabel)
        addView(labelStackView)

        // 统计视图
        statsView = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                0.7f  // 权重设置为 0.7，让统计视图占用更多空间
            ).apply {
                marginEnd = ScreenUtils.rpxToPx(context, 20f).toInt()
            }
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            clipToOutline = true  // 确保子视图不会溢出
        }

        // List order sets the child indexes that configure and the stat click routing read. The
        // second string of each pair is never read; only the title is used.
        val stats = listOf(
            Pair("获赞", "likeCount"),
            Pair("粉丝", "fansCount"),
            Pair("关注", "followingCount")
        )
        for ((title, _) in stats) {
            // Every column starts at "0" until configure writes the real counts.
            val statView = createStatView(context, title, "0")
            statView.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = ScreenUtils.rpxToPx(context, 20f).toInt()
                // 最后一个统计项不设置右边距
                if (title == "关注") {
                    marginEnd = 0
                }
            }
            statsView.addView(statView)
        }

        // 将统计视图和按钮放在同一个水平 LinearLayout 中
        val statsAndButtonsContainer = LinearLayout(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // The lower row sits 20 rpx below the avatar's bottom and is inset 40 rpx on each
                // side.
                topToBottom = avatarImageView.id
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
                marginStart = ScreenUtils.rpxToPx(context, 40f).toInt()
                marginEnd = ScreenUtils.rpxToPx(context, 40f).toInt()
            }
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL  // 垂直居中
            // With weightSum 1, the child weights below are fractions of the row width that is
            // left after fixed margins.
            weightSum = 1f
        }

        // 设置统计视图
        statsView.layoutParams = LinearLayout.LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT,
            0.6f
        ).apply {
            marginEnd = ScreenUtils.rpxToPx(context, 20f).toInt()
        }

        // 创建按钮容器
        val buttonsContainer = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                0.4f  // 占据一定权重
            )
            orientation = LinearLayout.HORIZONTAL
            // Buttons line up against the end edge. After configure only one of the two is
            // visible, so it sits at the far right.
            gravity = Gravity.END  // 靠右对齐
        }

        // 设置按钮
        settingsButton = AppCompatButton(context).apply {
            // 180 by 60 rpx. A corner radius of 30 rpx is half the height, which gives fully
            // rounded ends.
            layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.rpxToPx(context, 180f).toInt(),
                ScreenUtils.rpxToPx(context, 60f).toInt()
            ).apply {
                marginEnd = ScreenUtils.rpxToPx(context, 50f).toInt()
            }
            text = "设置"
            setTextColor(Color.WHITE)
            background = createRoundedButtonBackground(
                Color.parseColor("#007AFF"),
                ScreenUtils.rpxToPx(context, 30f).toInt()
            )
            textSize = ScreenUtils.rpxToSp(context, 28f)

            gravity = Gravity.CENTER

            includeFontPadding = false
            setPadding(0, 0, 0, 0)
            setOnClickListener {
                onSettingsButtonClickListener?.invoke()
            }

        }

        // 关注按钮
        guanzhuButton = AppCompatButton(context).apply {
            // The height is reused as twice the corner radius. For example, if 60 rpx maps to 90
            // px, the radius is 45 px and both ends are semicircles.
            val buttonHeight = ScreenUtils.rpxToPx(context, 60f).toInt()
            layoutParams = LinearLayout.LayoutParams(
                ScreenUtils.rpxToPx(context, 160f).toInt(),
                buttonHeight
            ).apply {
                setMargins(0, 0, ScreenUtils.rpxToPx(context, 30f).toInt(), ScreenUtils.rpxToPx(context, 10f).toInt())
            }
            text = "关注"
            setTextColor(Color.WHITE)
            background = createRoundedButtonBackground(
                Color.parseColor("#FF4D4F"),
                buttonHeight / 2
            )
            textSize = ScreenUtils.rpxToSp(context, 28f)

            gravity = Gravity.CENTER

            includeFontPadding = false
            setPadding(0, 0, 0, 0)
        }

        // 将按钮添加到按钮容器
        buttonsContainer.addView(guanzhuButton)
        buttonsContainer.addView(settingsButton)

        // 将统计视图和按钮容器添加到主容器
        statsAndButtonsContainer.addView(statsView)
        statsAndButtonsContainer.addView(buttonsContainer)

        // 将主容器添加到视图
        addView(statsAndButtonsContainer)

        // 在初始化块中添加点击手势
        setupAvatarTapGesture()
    }

    /**
     * Applies all profile data and rebinds every click handler each time it is called, so it can
     * be called again to refresh the header. Parameters left at their default null clear the stat
     * callbacks, but not the settings action.
     */
    fun configure(
        avatarUrl: String? = null,
        name: String,
        likeCount: Int = 0,
        fansCount: Int = 0,
        followingCount: Int = 0,
        integralCount: Int = 0,
        gzinfo: Int = 0,
        gzinfo1: Int = 0,
        settingsAction: (() -> Unit)? = null,
        isPersonalProfile: Boolean = false,
        onFansStatTapped: (() -> Unit)? = null,
        onFollowingStatTapped: (() -> Unit)? = null,
        onGuanzhuButtonTapped: ((Int, Int) -> Unit)? = null
    ) {
        this.onFansStatTapped = onFansStatTapped
        this.onFollowingStatTapped = onFollowingStatTapped

        // 设置头像
        if (!avatarUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(avatarUrl)
                .placeholder(R.drawable.ic_default_avatar)
                .into(avatarImageView)
        } else {
            avatarImageView.setImageResource(R.drawable.ic_default_avatar)
        }

        // 设置名称
        Log.d("ProfileHeaderCell", "设置名字: $name")
        Log.d("ProfileHeaderCell", "nameLabel 是否为 null: ${nameLabel == null}")
        Log.d("ProfileHeaderCell", "nameLabel 可见性: ${nameLabel.visibility}")
        Log.d("ProfileHeaderCell", "nameLabel 父视图: ${nameLabel.parent}")

        nameLabel.text = name
        Log.d("ProfileHeaderCell", "设置后的 nameLabel.text: ${nameLabel.text}")

        // 设置统计数据
        statsView.apply {
            // Writes only when all three columns exist. The casts assume the structure that
            // createStatView builds.
            if (childCount >= 3) {
                // 更新获赞数
                val likeCountLayout = getChildAt(0) as LinearLayout
                (likeCountLayout.getChildAt(0) as TextView).text = likeCount.toString()

                // 更新粉丝数
                val followersCountLayout = getChildAt(1) as LinearLayout
                (followersCountLayout.getChildAt(0) as TextView).text = fansCount.toString()

                // 更新关注数
                val followingCountLayout = getChildAt(2) as LinearLayout
                (followingCountLayout.getChildAt(0) as TextView).text = followingCount.toString()
            }
        }

        // 处理设置按钮显示逻辑
        if (isPersonalProfile) {
            settingsButton.visibility = View.VISIBLE
            guanzhuButton.visibility = View.GONE

        } else {
            settingsButton.visibility = View.GONE
            guanzhuButton.visibility = View.VISIBLE

        }
        // A null settingsAction leaves any earlier settings listener in place.
        settingsAction?.let{
            setOnSettingsButtonClickListener(it)

        }

        
        var title = "关注"
        val color = Color.parseColor("#FF4D4F")


        // Pair compares by value, so each branch matches one exact (gzinfo, gzinfo1) combination.
        // For example, (1, 0) gives "已关注" on gray, and (0, 1) gives "已关我" on red. A value other
        // than 0 or 1 matches no branch, which keeps the title "关注" and leaves the background as
        // it was.
        when (Pair(gzinfo, gzinfo1)) {
            Pair(0, 0) -> {
                title = "关注"
                guanzhuButton.background = createRoundedButtonBackground(
                    Color.parseColor("#FF4D4F"),
                    ScreenUtils.rpxToPx(context, 60f).toInt() / 2
                )
            }
            Pair(0, 1) -> {
                title = "已关我"
                guanzhuButton.background = createRoundedButtonBackground(
                    Color.parseColor("#FF4D4F"),
                    ScreenUtils.rpxToPx(context, 60f).toInt() / 2
                )
            }
            Pair(1, 0) -> {
                title = "已关注"
                guanzhuButton.background = createRoundedButtonBackground(
                    Color.GRAY,
                    ScreenUtils.rpxToPx(context, 60f).toInt() / 2
                )
            }
            Pair(1, 1) -> {
                title = "已互关"
                guanzhuButton.background = createRoundedButtonBackground(
                    Color.GRAY,
                    ScreenUtils.rpxToPx(context, 60f).toInt() / 2
                )
            }
        }
        guanzhuButton.text = title

        // Replaces the init listener. On the user's own profile the tap goes to
        // onAvatarTappedListener; on other profiles it opens the full-screen preview.
        avatarImageView.setOnClickListener {
            if (isPersonalProfile) {
                onAvatarTappedListener?.invoke()
            } else {
                enlargeAvatar()
            }
        }

        // 存储回调
        this.onGuanzhuButtonTapped = onGuanzhuButtonTapped

        // 设置关注按钮点击事件
        guanzhuButton.setOnClickListener {
            // The button's current text is the only record of its state. The next state is derived
            // from it, and any text outside the four known labels makes the click do nothing.
            val currentText = guanzhuButton.text.toString()

            // Maps the current label to (next label, newValue, next colour). "关注" becomes "已关注"
            // with 0 and gray, and "已关注" goes back to "关注" with 1 and red.
            val (newText, newValue, newColor) = when (currentText) {
                "关注" -> Triple("已关注", 0, Color.GRAY)
                "已互关" -> Triple("已关我", 1, Color.parseColor("#FF4D4F"))
                "已关我" -> Triple("已互关", 0, Color.GRAY)
                "已关注" -> Triple("关注", 1, Color.parseColor("#FF4D4F"))
                else -> return@setOnClickListener
            }

            // 更新关注按钮
            guanzhuButton.text = newText
            guanzhuButton.background = createRoundedButtonBackground(
                newColor,
                ScreenUtils.rpxToPx(context, 60f).toInt() / 2
            )

            // 更新粉丝数显示
            statsView.apply {
                if (childCount >= 2) {
                    val followersCountLayout = getChildAt(1) as LinearLayout
                    val followersCountLabel = followersCountLayout.getChildAt(0) as TextView

                    // 使用默认值 0 来处理可能的转换失败
                    val currentFansCount = followersCountLabel.text.toString().toIntOrNull() ?: 0
                    // A newValue of 1 subtracts one and 0 adds one. For example, going from "关注"
                    // to "已关注" turns 12 into 13.
                    val newFansCount = currentFansCount + (if (newValue == 1) -1 else 1)

                    followersCountLabel.text = newFansCount.toString()
                }
            }

            // 处理回调
            onGuanzhuButtonTapped?.invoke(newValue, if (newValue == 1) -1 else 1)
        }

        // 存储回调
        this.onGuanzhuButtonTapped = onGuanzhuButtonTapped
    }

    /**
     * Stores the action that a settingsButton click calls. configure also calls this whenever it
     * receives a non-null settingsAction.
     */
    fun setOnSettingsButtonClickListener(listener: () -> Unit) {
        onSettingsButtonClickListener = listener
    }

    /**
     * Installed at the end of init. It decides avatar taps only until configure binds its own
     * listener.
     */
    private fun setupAvatarTapGesture() {
        avatarImageView.setOnClickListener {
            Log.d("ProfileHeaderCell", "头像被点击")
            Log.d("ProfileHeaderCell", "onAvatarTappedListener 是否为 null: ${onAvatarTappedListener == null}")
            onAvatarTappedListener?.invoke()
        }
    }

    /**
     * After configure, this listener is reached only on the user's own profile. Before configure,
     * every avatar tap reaches it.
     */
    fun setOnAvatarTappedListener(listener: () -> Unit) {
        onAvatarTappedListener = listener
    }

    /**
     * Opens a full-screen black dialog showing whatever drawable the avatar holds right now. If a
     * Glide load is still running, that is the placeholder. Tapping the image closes the dialog.
     */
    private fun enlargeAvatar() {
        // 创建对话框
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))

        // 创建全屏头像视图
        val enlargedImageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageDrawable(avatarImageView.drawable)

            // 点击关闭预览
            setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.setContentView(enlargedImageView)
        dialog.show()
    }

    fun setOnCannotLikeTag(listener: () -> Unit) {
        onCannotLikeTag = listener
    }

    /**
     * Solid rounded rectangle. When the radius is half the view's height, the ends become
     * semicircles.
     */
    private fun createRoundedButtonBackground(color: Int, cornerRadius: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            this.cornerRadius = cornerRadius.toFloat()
        }
    }

    /**
     * Builds one stat column: a bold value label at index 0 above a gray title label at index 1.
     * configure and the follow click handler find the value label by index 0.
     */
    private fun createStatView(context: Context, title: String, value: String): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(
                ScreenUtils.rpxToPx(context, 0f).toInt(),
                ScreenUtils.rpxToPx(context, 10f).toInt(),
                ScreenUtils.rpxToPx(context, 0f).toInt(),
                ScreenUtils.rpxToPx(context, 10f).toInt()
            )
            isClickable = true  // 启用点击

            val valueLabel = TextView(context).apply {
                text = value
                textSize = ScreenUtils.rpxToSp(context, 28f)
                setTextColor(Color.BLACK)
                setTypeface(null, Typeface.BOLD)
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            val titleLabel = TextView(context).apply {
                text = title
                textSize = ScreenUtils.rpxToSp(context, 26f)
                setTextColor(Color.GRAY)
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            addView(valueLabel)
            addView(titleLabel)

            // 添加点击事件到 LinearLayout
            setOnClickListener { view ->
                val index = statsView.indexOfChild(view)
                Log.d("ProfileHeaderCell", "点击的统计项索引: $index")

                // 添加调试日志
                Log.d("ProfileHeaderCell", "statsView子视图数量: ${statsView.childCount}")
                for (i in 0 until statsView.childCount) {
                    val childView = statsView.getChildAt(i)
                    Log.d("ProfileHeaderCell", "子视图 $i: $childView")
                }

                // 打印当前的回调
                Log.d("ProfileHeaderCell", "onFansStatTapped: $onFansStatTapped")
                Log.d("ProfileHeaderCell", "onFollowingStatTapped: $onFollowingStatTapped")

                when (index) {
                    1 -> {
                        Log.d("ProfileHeaderCell", "粉丝 clicked")
                        onFansStatTapped?.invoke()
                    }
                    2 -> {
                        Log.d("ProfileHeaderCell", "关注 clicked")
                        onFollowingStatTapped?.invoke()
                    }
                    else -> {
                        Log.d("ProfileHeaderCell", "未知索引: $index")
                    }
                }
            }

        }
    }
}
