/*
 * Shows one post's details as a vertical stack built in code: a horizontally paging image carousel
 * with a dot indicator, then the title, body text, a hashtag line, the edit time, a divider and a
 * comment-count heading. Construction creates every child view and chains them top to bottom.
 * configure then fills the text views from a map of post fields. It also parses the "photos" and
 * "tags" JSON strings to size and fill the carousel, its dots and the tag line. configure can be
 * called again on the same cell, because it rebuilds the dots and tags and swaps the carousel's
 * scroll listener.
 */
package com.lordetor.qlb.pages.DongtaiP.Views

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ConstraintUtils
import com.lordetor.qlb.utils.ScreenUtils
import org.json.JSONArray
import org.json.JSONObject

class DongtaiCell(
    context: Context
) : ConstraintLayout(context) {


    private lateinit var imageRecyclerView: RecyclerView
    private lateinit var pageIndicator: LinearLayout
    private lateinit var titleLabel: TextView
    private lateinit var contentLabel: TextView
    private lateinit var tagsContainer: ConstraintLayout
    private lateinit var timeLabel: TextView
    private lateinit var separatorLine: View
    private lateinit var commentTitleLabel: TextView

    /**
     * Holds the map from the latest configure call; configureImageRecyclerView and setupTags read
     * it, so they only show content after configure has stored it (the empty default yields no
     * photos and no tags).
     */
    private var postDetail: Map<String, Any> = mapOf()
    private var currentUserId: String = "0"
    /**
     * Kept so that a later configure can detach the previous listener; otherwise an older listener
     * would keep updating the dots with an older photo count.
     */
    private var imageScrollListener: RecyclerView.OnScrollListener? = null

    init {
        setupUI()
    }

    /**
     * Each child gets a generated id before any constraint names it, and views are created in
     * top-to-bottom order, so a view's layout params can reference the ids of views made earlier
     * (e.g. separatorLine refers to timeLabel.id).
     */
    private fun setupUI() {
        setBackgroundColor(Color.WHITE)

        // 图片轮播
        imageRecyclerView = RecyclerView(context).apply {
            id = View.generateViewId()
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Snapping makes every fling settle on exactly one full-width page, so the first
            // completely visible item in the scroll listener is the page the user sees.
            PagerSnapHelper().attachToRecyclerView(this)
        }
        addView(imageRecyclerView)

        // 分页指示器
        pageIndicator = LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        addView(pageIndicator)

        // 标题
        titleLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 36f)
            setTextColor(Color.BLACK)
            maxLines = 2
        }
        addView(titleLabel)

        // 内容
        contentLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 32f)
            setTextColor(Color.BLACK)
        }
        addView(contentLabel)

        // 标签容器
        tagsContainer = ConstraintLayout(context).apply {
            id = View.generateViewId()
        }
        addView(tagsContainer)

        // 时间标签
        timeLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.GRAY)
        }
        addView(timeLabel)

        // 分隔线
        separatorLine = View(context).apply {
            id = View.generateViewId()
            setBackgroundColor(Color.parseColor("#E5E5E5"))
            // The line's height is 2 raw pixels, not converted from rpx like the margins, so it
            // keeps the same pixel thickness on every screen density.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                2
            ).apply {
                topToBottom = timeLabel.id
                topMargin = ScreenUtils.rpxToPx(context, 30f).toInt()
                marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
                marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
            }
        }
        addView(separatorLine)

        // 评论标题
        commentTitleLabel = TextView(context).apply {
            id = View.generateViewId()
            textSize = ScreenUtils.rpxToSp(context, 32f)
            setTextColor(Color.BLACK)
            // These params anchor the heading below the divider; the ConstraintUtils block further
            // down connects its start, top and bottom again with the same 30 rpx margins.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topToBottom = separatorLine.id
                topMargin = ScreenUtils.rpxToPx(context, 30f).toInt()
                marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
                bottomMargin = ScreenUtils.rpxToPx(context, 30f).toInt()
            }
        }
        addView(commentTitleLabel)

        // 设置 ConstraintLayout 参数
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

    // The 400 rpx height is only the starting value; configureImageRecyclerView replaces it with a
    // height derived from the first photo whenever photos exist.
    imageRecyclerView.apply {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.rpxToPx(context, 400f).toInt()
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    // Attaching both start and end to the parent centres the wrap-content dot row horizontally
    // under the carousel.
    pageIndicator.apply {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = imageRecyclerView.id
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    titleLabel.apply {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // When the indicator is GONE, ConstraintLayout collapses it to a point, so the title
            // then sits 30 rpx below the carousel instead.
            topToBottom = pageIndicator.id
            topMargin = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
    }

    contentLabel.apply {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = titleLabel.id
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
    }

    tagsContainer.apply {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = contentLabel.id
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
    }

    // 使用 ConstraintUtils 设置 timeLabel 的左侧对齐和位置
    ConstraintUtils.applyConstraints(this) {
        connect(
            timeLabel.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            ScreenUtils.rpxToPx(context, 30f).toInt()
        )
        connect(
            timeLabel.id,
            ConstraintSet.TOP,
            tagsContainer.id,
            ConstraintSet.BOTTOM,
            ScreenUtils.rpxToPx(context, 30f).toInt()
        )
    }

    // 使用 ConstraintUtils 设置评论标题的约束
    ConstraintUtils.applyConstraints(this) {
        connect(
            commentTitleLabel.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            ScreenUtils.rpxToPx(context, 30f).toInt()
        )
        connect(
            commentTitleLabel.id,
            ConstraintSet.TOP,
            separatorLine.id,
            ConstraintSet.BOTTOM,
            ScreenUtils.rpxToPx(context, 30f).toInt()
        )
        // Tying the heading's bottom to the parent's bottom closes the vertical chain, so the
        // wrap-content cell's height ends 30 rpx below the comment heading.
        connect(
            commentTitleLabel.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            ScreenUtils.rpxToPx(context, 30f).toInt()
        )
    }
    }

    fun configure(postDetail: Map<String, Any>, currentUserId: String) {
        this.postDetail = postDetail
        this.currentUserId = currentUserId

        // 设置标题
        titleLabel.text = postDetail["title"] as? String ?: ""

        // 设置评论数量
        val commentCount = postDetail["comments"] as? Int ?: 0
        commentTitleLabel.text = "评论 $commentCount"

        // 设置内容
        contentLabel.text = postDetail["content"] as? CharSequence ?: "无内容"

        // 设置时间
        val time = postDetail["time"] as? String ?: ""
        timeLabel.text = "编辑于 $time"

        // 添加日志
        post {
            val timeLabelLeft = timeLabel.left
            Log.d("DongtaiCell", "编辑于标签位置: left = $timeLabelLeft, x = ${timeLabel.x}")
            
            val commentTitleLeft = commentTitleLabel.left
            Log.d("DongtaiCell", "评论标签位置: left = $commentTitleLeft, x = ${commentTitleLabel.x}")
            
            // 获取父视图的padding
            val parentPaddingLeft = paddingLeft
            val parentPaddingRight = paddingRight
            Log.d("DongtaiCell", "父视图 padding: left = $parentPaddingLeft, right = $parentPaddingRight")

            // 检查 margin
            val timeLabelParams = timeLabel.layoutParams as LayoutParams
            val commentTitleParams = commentTitleLabel.layoutParams as LayoutParams
            Log.d("DongtaiCell", "编辑于标签 margin: start = ${timeLabelParams.marginStart}")
            Log.d("DongtaiCell", "评论标签 margin: start = ${commentTitleParams.marginStart}")
        }

        // 配置图片轮播
        configureImageRecyclerView()

        // 配置标签
        setupTags()
    }

    /**
     * Runs from configure on every call. Malformed "photos" JSON makes the JSONArray constructor
     * throw, and that exception propagates out of configure.
     */
    private fun configureImageRecyclerView() {
        val photosString = postDetail["photos"] as? String ?: "[]"
        val photosArray = JSONArray(photosString)

        if (photosArray.length() > 0) {
            imageRecyclerView.visibility = View.VISIBLE
            // With exactly one photo the dots are still built and selected, but the row is hidden
            // because there is nothing to page between.
            pageIndicator.visibility = if (photosArray.length() > 1) View.VISIBLE else View.GONE

            // 设置分页指示器
            setupPageIndicator(photosArray.length())
            updatePageIndicator(0, photosArray.length())

            // 获取第一张图片的尺寸信息
            val firstPhoto = photosArray.getJSONObject(0)
            // getInt throws if the first photo lacks a numeric width or height, so both keys are
            // required on at least the first entry.
            val imageWidth = firstPhoto.getInt("width")
            val imageHeight = firstPhoto.getInt("height")

            // 计算显示高度时考虑屏幕宽度
            val screenWidth = context.resources.displayMetrics.widthPixels
            // A zero width gives Infinity (converted to Int.MAX_VALUE, so clamped to the maximum)
            // or NaN when height is also zero (converted to 0, so raised to the minimum).
            val aspectRatio = imageHeight.toFloat() / imageWidth
            val minHeight = ScreenUtils.rpxToPx(context, 400f).toInt()
            val maxHeight = ScreenUtils.rpxToPx(context, 800f).toInt()
            val calculatedHeight = (screenWidth * aspectRatio).toInt()

            // 设置合适的显示高度
            val displayHeight = when {
                calculatedHeight < minHeight -> minHeight
                calculatedHeight > maxHeight -> maxHeight
                else -> calculatedHeight
            }

            // 更新RecyclerView高度
            imageRecyclerView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                displayHeight
            ).apply {
                // Replacing the params object drops the earlier constraints, so the top anchor has
                // to be set again or the carousel would lose its position.
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }

            // Every photo is shown in a carousel whose height comes from the first photo alone;
            // ImageAdapter fits each image inside that box.
            imageRecyclerView.adapter = ImageAdapter(photosArray)

            // 添加滚动监听
            imageScrollListener?.let { imageRecyclerView.removeOnScrollListener(it) }
            // Reacts only when scrolling stops, not on every scroll step, so the dot changes once
            // per settled page.
            imageScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // Returns NO_POSITION (-1) if no item is fully visible; no dot index
                        // matches -1, so all dots then show the normal state.
                        val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                        updatePageIndicator(firstVisibleItem, photosArray.length())
                    }
                }
            }.also { imageRecyclerView.addOnScrollListener(it) }
        } else {
            // The dots from an earlier configure stay as children of the indicator, but they are
            // hidden along with it.
            imageRecyclerView.visibility = View.GONE
            pageIndicator.visibility = View.GONE
        }
    }

    /**
     * Clears the old dots first so that repeated configure calls never add up. Each dot is an 8
     * rpx square with an 8 rpx gap after every dot but the last, which keeps the centred row
     * symmetric.
     */
    private fun setupPageIndicator(count: Int) {
        pageIndicator.removeAllViews()
        repeat(count) { index ->
            val dot = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ScreenUtils.rpxToPx(context, 8f).toInt(),
                    ScreenUtils.rpxToPx(context, 8f).toInt()
                ).apply {
                    marginEnd = if (index < count - 1) ScreenUtils.rpxToPx(context, 8f).toInt() else 0
                }
                setBackgroundResource(R.drawable.dot_normal)
            }
            pageIndicator.addView(dot)
        }
    }

    /**
     * Selects by index over the dots that currently exist; a position outside 0 until childCount
     * leaves every dot in the normal state.
     */
    private fun updatePageIndicator(currentPosition: Int, count: Int) {
        for (i in 0 until pageIndicator.childCount) {
            val dot = pageIndicator.getChildAt(i)
            dot.setBackgroundResource(
                if (i == currentPosition) R.drawable.dot_selected else R.drawable.dot_normal
            )
        }
    }

    /**
     * Clears previous tags first, so a post without tags leaves the container empty and, being
     * wrap-content, collapsed.
     */
    private fun setupTags() {
        tagsContainer.removeAllViews()

        val tagsString = postDetail["tags"] as? String ?: "[]"
        val tagsArray = JSONArray(tagsString)

        if (tagsArray.length() > 0) {
            val tagText = StringBuilder()
            for (i in 0 until tagsArray.length()) {
                // Tags are separated by two spaces and each is prefixed with '#': ["a","b"]
                // becomes "#a  #b". getString also accepts numbers, e.g. 3 becomes "#3".
                if (i > 0) tagText.append("  ")
                tagText.append("#${tagsArray.getString(i)}")
            }

            val tagLabel = TextView(context).apply {
                text = tagText.toString()
                textSize = ScreenUtils.rpxToSp(context, 28f)
                setTextColor(Color.parseColor("#1890FF"))
            }
            tagsContainer.addView(tagLabel)

            // 设置标签约束
            tagLabel.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }

    // 内部图片适配器
    private inner class ImageAdapter(
        private val photos: JSONArray
    ) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

        /**
         * Inflates R.layout.item_image without attaching it, so the RecyclerView can size the item
         * itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image, parent, false)
            return ImageViewHolder(view)
        }

        /**
         * Each item's URL is a fixed base address with the photo's "img" value appended. width and
         * height are read per photo, so every entry needs all three keys or getString/getInt
         * throws during binding.
         */
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val photo = photos.getJSONObject(position)
            val imageUrl = "https://media.example/${photo.getString("img")}"
            val width = photo.getInt("width")
            val height = photo.getInt("height")

            // 加载图片
            Glide.with(context)
                .load(imageUrl)
                .into(holder.imageView)

            // 等待 ViewHolder 布局完成后再计算大小
            holder.itemView.post {
                // Deferred with post because the item's size is still 0 before its first layout; 0
                // would make the aspect-ratio division meaningless.
                val containerWidth = holder.itemView.width
                val containerHeight = holder.itemView.height

                // Fits the image inside the item while keeping its ratio. For a 1080×810 item
                // (ratio 0.75), a 1000×2000 photo (ratio 2) gets height 810 and width 810/2 = 405;
                // a 1200×600 photo (ratio 0.5) gets width 1080 and height 540.
                val imageAspectRatio = height.toFloat() / width
                val containerAspectRatio = containerHeight.toFloat() / containerWidth

                // 设置 ImageView 的尺寸
                holder.imageView.layoutParams = ConstraintLayout.LayoutParams(
                    if (imageAspectRatio > containerAspectRatio) {
                        // 图片较窄，以较长边为准
                        containerHeight / imageAspectRatio
                    } else {
                        containerWidth
                    }.toInt(),
                    if (imageAspectRatio > containerAspectRatio) {
                        containerHeight
                    } else {
                        containerWidth * imageAspectRatio
                    }.toInt()
                ).apply {
                    // Constraining all four sides centres the fitted image inside the item; these
                    // ConstraintLayout params only take effect if the root of item_image is a
                    // ConstraintLayout.
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        }

        /**
         * One page per array entry, so the page count always equals the dot count built in
         * setupPageIndicator.
         */
        override fun getItemCount() = photos.length()

        /**
         * Looks up the ImageView once per inflated item view, so binding a recycled holder does
         * not repeat findViewById.
         */
        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var imageWidthConstraint: ConstraintLayout.LayoutParams? = null
            private var imageHeightConstraint: ConstraintLayout.LayoutParams? = null
            val imageView: ImageView = itemView.findViewById(R.id.imageView)
        }
    }
}
