/*
 * Builds a code-only image editing screen: a black preview area sized to 60% of the screen height,
 * a horizontally scrolling thumbnail strip, a weighted spacer that pushes a three-button row to
 * the bottom, and a hidden white container. The caller owns the image list and the behaviour. It
 * pushes bitmaps in through updatePreviewImage and updateThumbnails, receives thumbnail events as
 * list indexes through callbacks, and attaches its own listeners to the exposed buttons.
 * updateThumbnails rebuilds the strip from scratch on every call, so the index a tile reports
 * always matches its position in the list that was passed in last.
 */
package com.lordetor.qlb.pages.CysaLor.ppublish

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils
import kotlin.math.min

/**
 * Vertical LinearLayout whose children are all created in the constructor, in top-to-bottom order:
 * preview, thumbnail strip, spacer, button row, container1.
 */
class CourseppublishView : LinearLayout {
    val previewImageView: ImageView
    val thumbnailScrollView: HorizontalScrollView
    val thumbnailContainer: LinearLayout
    val firstImageButton: Button
    val cropButton: Button
    val confirmButton: Button
    /**
     * Added as the last child with visibility GONE, so it takes no space until the caller makes it
     * visible.
     */
    val container1: LinearLayout

    // Crops the centered square out of the bitmap; the size argument is not used
    fun createSquareBitmap(bitmap: Bitmap, size: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Example: a 400x300 bitmap gives minSize 300, x = 50 and y = 0, so the result is the
        // 300x300 region starting at (50, 0).
        val minSize = min(width, height)
        val x = (width - minSize) / 2
        val y = (height - minSize) / 2
        return Bitmap.createBitmap(bitmap, x, y, minSize, minSize)
    }

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))

        // 计算预览图像高度（屏幕高度的60%）
        val displayMetrics = context.resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // Example: with heightPixels = 2000, previewHeight is 1200; toInt truncates any fraction.
        val previewHeight = (screenHeight * 0.6).toInt() // 计算屏幕高度的60%

        previewImageView = ImageView(context).apply {
            layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, previewHeight)  // 使用计算出的高度
                    .apply {
                        topMargin = ScreenUtils.rpxToPx(context, 100f).toInt()
                    }
            // FIT_CENTER shows the whole bitmap without cropping, and the black background fills
            // any leftover bars.
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        }
        addView(previewImageView)

        thumbnailScrollView = HorizontalScrollView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 150f).toInt()
            ).apply {
                topMargin = ScreenUtils.rpxToPx(context, 50f).toInt()
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.semi_transparent_black))
        }

        thumbnailContainer = LinearLayout(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt(),
                ScreenUtils.rpxToPx(context, 16f).toInt()
            )
        }

        // The inner row is WRAP_CONTENT wide, so it can grow past the screen width and the
        // HorizontalScrollView scrolls it.
        thumbnailScrollView.addView(thumbnailContainer)
        addView(thumbnailScrollView)

        // 添加flex空间
        addView(View(context).apply {
            // Zero height with weight 1 makes this view take all leftover vertical space, which
            // keeps the button row at the bottom.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
        })


        // 按钮容器
        val buttonsContainer = LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            orientation = HORIZONTAL
            // Each of the three buttons has width 0 and weight 1, so each gets exactly one third
            // of the row.
            weightSum = 3f
            setBackgroundColor(Color.TRANSPARENT)
        }

        // 设为首图按钮
        firstImageButton = Button(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    gravity = Gravity.CENTER
                }
            text = "设为首图"
            setTextColor(Color.WHITE)
            // Alpha 100 out of 255 gives a semi-transparent black over the black screen
            // background.
            setBackgroundColor(Color.argb(100, 0, 0, 0))
            textSize = ScreenUtils.rpxToSp(context, 28f)
        }
        buttonsContainer.addView(firstImageButton)

        // 裁剪按钮
        cropButton = Button(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    gravity = Gravity.CENTER
                }
            text = "裁剪"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(100, 0, 0, 0))
            textSize = ScreenUtils.rpxToSp(context, 28f)
        }
        buttonsContainer.addView(cropButton)

        // 下一步按钮
        confirmButton = Button(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    gravity = Gravity.CENTER
                }
            text = "下一步"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(100, 0, 0, 0))
            textSize = ScreenUtils.rpxToSp(context, 28f)
        }
        buttonsContainer.addView(confirmButton)

        addView(buttonsContainer)

        container1 = LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            orientation = VERTICAL
            visibility = GONE
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        }

        addView(container1)

    }

    /**
     * Replaces only the large preview; the thumbnail strip is not touched.
     */
    fun updatePreviewImage(bitmap: Bitmap) {
        previewImageView.setImageBitmap(bitmap)
    }

    /**
     * Precondition: every map must hold a Bitmap under "url", otherwise the cast below throws.
     * Callback indexes refer to positions in this list.
     */
    fun updateThumbnails(
        images: List<Map<String, Any>>,
        onThumbnailClick: (index: Int) -> Unit,
        onThumbnailLongPress: (container: View, index: Int) -> Unit,
        onDeleteClick: (index: Int) -> Unit,
        onAddClick: () -> Unit
    ) {
        // Clears the old tiles and the old add tile, so repeated calls never duplicate views.
        thumbnailContainer.removeAllViews()

        // Each image becomes a 150x150 rpx FrameLayout whose local name shadows the strip
        // property, which is why the strip is reached through this@CourseppublishView below.
        images.forEachIndexed { index, image ->
            val thumbnailContainer = FrameLayout(context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        ScreenUtils.rpxToPx(context, 150f).toInt(),
                        ScreenUtils.rpxToPx(context, 150f).toInt()
                    ).apply {
                        marginEnd = ScreenUtils.rpxToPx(context, 20f).toInt()
                    }
                Log.d("CourseppublishView","thumbnailContainer width: ${layoutParams.width}, height: ${layoutParams.height}")
            }

            val thumbnailView = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                // A missing key or a non-Bitmap value fails here, during the rebuild, before the
                // tile is added.
                setImageBitmap(image["url"] as Bitmap)
                Log.d("CourseppublishView","thumbnailView width: ${layoutParams.width}, height: ${layoutParams.height}")
            }
            thumbnailContainer.addView(thumbnailView)

            val deleteButton = TextView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ScreenUtils.rpxToPx(context, 60f).toInt(),
                    ScreenUtils.rpxToPx(context, 60f).toInt()
                ).apply {
                    gravity = Gravity.TOP or Gravity.END
                    setMargins(
                        0,
                        ScreenUtils.rpxToPx(context, 10f).toInt(),
                        ScreenUtils.rpxToPx(context, 10f).toInt(),
                        0
                    )
                }
                text = "删"
                textSize = ScreenUtils.rpxToSp(context, 30f)
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.RED)
                    setStroke(2, Color.WHITE)
                }
                // The badge starts hidden; the tag lets the tap handler find it again, and the
                // long-press callback receives the whole frame, so the caller can reveal the
                // badge.
                visibility = GONE
                tag = "delete_button"
                // The index is captured when the tile is built, so after the list changes the
                // caller must call updateThumbnails again to keep the indexes aligned.
                setOnClickListener {
                    onDeleteClick(index)
                }
            }
            thumbnailContainer.addView(deleteButton)

            // Returning true consumes the long press, so the ordinary click handler does not also
            // run.
            thumbnailView.setOnLongClickListener {
                onThumbnailLongPress(thumbnailContainer, index)
                true
            }

            thumbnailView.setOnClickListener {
                // A tap hides the delete badge on every tile in the strip before reporting the
                // index. The FrameLayout check skips the add tile, which is a TextView.
                for (i in 0 until this@CourseppublishView.thumbnailContainer.childCount) {
                    val child = this@CourseppublishView.thumbnailContainer.getChildAt(i)
                    if (child is FrameLayout) {
                        child.findViewWithTag<TextView>("delete_button")?.visibility = GONE
                    }
                }
                onThumbnailClick(index)
            }

            this@CourseppublishView.thumbnailContainer.addView(thumbnailContainer)
        }

        // The add tile appears only below 15 images: with 14 images it is shown, with 15 or more
        // it is left out.
        if (images.size < 15) {
            val addButton = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ScreenUtils.rpxToPx(context, 150f).toInt(),
                    ScreenUtils.rpxToPx(context, 150f).toInt()
                ).apply {
                    marginEnd = ScreenUtils.rpxToPx(context, 20f).toInt()
                }
                text = "+"
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.GRAY)
                gravity = Gravity.CENTER
                textSize = ScreenUtils.rpxToSp(context, 36f)
                setOnClickListener {
                    onAddClick()
                }
            }
            // Added after the loop, so the add tile always sits at the end of the strip, after the
            // last thumbnail.
            thumbnailContainer.addView(addButton)
        }
    }
}
