/*
 * Shows one image full screen in a dialog: a Drawable is set directly, and a URL string is loaded
 * by Glide into a zoomable PhotoView. Tapping the image closes the dialog, and a long press
 * reveals a save sheet. When a title is given, onCreate also resolves its color and font, splits
 * it into lines using getLineBreaks, and sizes its box from a text measurement. Saving goes
 * through saveImageToGallery, which hands URLs to saveImageFromUrlToGallery and turns Drawables
 * into bitmaps for MediaStore. Every save outcome is reported with a toast posted to the main
 * thread.
 */
package com.lordetor.qlb.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.lordetor.qlb.R

/**
 * image is handled as a Drawable or a String. Any other type shows nothing, and saving it gives an
 * error toast.
 */
class ImageViewerDialog(
    context: Context,
    private val image: Any,
    private val title: String? = null,
    private val titleColor: String? = null
) : Dialog(context, R.style.FullScreenDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature can only be requested before content is added, so this call must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_image_viewer)
        val photoView: PhotoView = findViewById(R.id.photoView)
        photoView.setBackgroundColor(android.graphics.Color.BLACK)
        // The when has no else branch, so an image of any other type leaves the PhotoView empty.
        when (image) {
            is Drawable -> photoView.setImageDrawable(image)
            is String -> Glide.with(context).load(image).into(photoView)
        }
        photoView.setOnClickListener { dismiss() }

        // 长按保存图片
        val dimView = findViewById<View>(R.id.imageViewerDimView)
        val saveSheet = findViewById<View>(R.id.imageViewerSaveSheet)
        val saveButton = findViewById<TextView>(R.id.imageViewerSaveButton)

        // Returning true consumes the long press, so the click listener that dismisses the dialog
        // does not also fire.
        photoView.setOnLongClickListener {
            dimView?.visibility = View.VISIBLE
            saveSheet?.visibility = View.VISIBLE
            true
        }
        // These views are looked up with nullable results, so a layout without them simply has no
        // save sheet. Tapping the dim layer hides both views without saving.
        dimView?.setOnClickListener {
            dimView.visibility = View.GONE
            saveSheet?.visibility = View.GONE
        }
        // The sheet closes as soon as the save starts. The result arrives later as a toast.
        saveButton?.setOnClickListener {
            saveImageToGallery(photoView, image)
            dimView?.visibility = View.GONE
            saveSheet?.visibility = View.GONE
        }

        // 处理标题显示和样式
        val titleTextView = findViewById<TextView>(R.id.titleTextView)
        // The whole title block runs only when the layout has the TextView and title is non-null.
        // An empty title still goes through it.
        if (titleTextView != null && title != null) {
            titleTextView.text = title
            titleTextView.visibility = View.VISIBLE
            
            // 设置字体颜色
            val textColor = if (titleColor != null && titleColor.isNotEmpty()) {
                try {
                    // parseColor throws on a malformed string, so any unreadable color falls back
                    // to white, the same as a null or empty one.
                    android.graphics.Color.parseColor(titleColor)
                } catch (e: Exception) {
                    android.graphics.Color.WHITE
                }
            } else {
                android.graphics.Color.WHITE
            }
            titleTextView.setTextColor(textColor)
            
            // 设置字体大小：100rpx，使用屏幕适配工具类的 SP 转换（根据字体缩放自适应）
            val fontSizeSp = ScreenUtils.rpxToSp(context, 100f)
            // The TextView setter reads this value as sp. The width measurement below uses the
            // same 100rpx converted to pixels instead.
            titleTextView.textSize = fontSizeSp
            
            // 设置自定义字体：NanxiXinyuanti-Regualr.ttf
            var customTypeface: Typeface? = null
            val fontResourceNames = listOf(
                "nanxi_xinyuanti_regualr",
                "nanxixinyuanti_regualr",
                "nanxi_xinyuanti_regular",
                "nanxixinyuanti_regular"
            )
            
            // Candidate font resource names are tried in order, and the first non-zero id wins.
            // getIdentifier returns 0 when no font resource has that name.
            for (fontResName in fontResourceNames) {
                try {
                    val fontResId = context.resources.getIdentifier(
                        fontResName,
                        "font",
                        context.packageName
                    )
                    if (fontResId != 0) {
                        customTypeface = ResourcesCompat.getFont(context, fontResId)
                        break
                    }
                } catch (e: Exception) {
                    // 忽略错误，继续尝试下一个字体名称
                }
            }
            
            // Asset files are tried only if no font resource was found. createFromAsset throws for
            // a missing file, so the loop moves on to the next path.
            if (customTypeface == null) {
                val assetPaths = listOf(
                    "fonts/NanxiXinyuanti-Regualr.ttf",
                    "fonts/nanxi_xinyuanti_regualr.ttf",
                    "fonts/NanxiXinyuanti-Regular.ttf",
                    "NanxiXinyuanti-Regualr.ttf",
                    "nanxi_xinyuanti_regualr.ttf"
                )
                for (assetPath in assetPaths) {
                    try {
                        customTypeface = Typeface.createFromAsset(context.assets, assetPath)
                        break
                    } catch (e: Exception) {
                        // 继续尝试下一个
                    }
                }
            }
            
            if (customTypeface != null) {
                titleTextView.typeface = customTypeface
            } else {
                // With no custom font found, the title uses the default typeface in bold. The
                // TextPaint below measures with the same choice.
                titleTextView.setTypeface(null, Typeface.BOLD)
            }
            
            // 设置位置：居中，向上偏移50rpx
            val topOffset = ScreenUtils.rpxToPx(context, 50f).toInt()
            val marginHorizontal = ScreenUtils.rpxToPx(context, 20f).toInt()
            
            // 根据标题字数智能分行，并计算合适的文本框宽度
            val textLength = title.length
            // 获取分行配置（按标题字数查表）
            val lineBreaks = getLineBreaks(textLength)
            // This is the largest per-line character count. For single-line titles it equals the
            // full length, because getLineBreaks returns listOf(count).
            val maxLineLength = lineBreaks.maxOrNull() ?: textLength
            
            // 计算需要的文本框宽度
            // 对于不换行的情况（如3字、4字、5字、6字），使用实际文本长度
            // 对于会换行的情况，使用最长行的文本来计算宽度
            val textForWidthCalculation = if (lineBreaks.size == 1) {
                // 不换行的情况，使用完整文本的宽度
                title
            } else {
                // 会换行的情况，使用最长行的文本
                title.substring(0, minOf(maxLineLength, title.length))
            }
            
            // 使用 TextPaint 测量单行文本宽度
            // 优先使用自定义字体，确保宽度计算准确
            val textPaint = TextPaint().apply {
                typeface = customTypeface ?: Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                textSize = ScreenUtils.rpxToPx(context, 100f)
            }
            // For wrapped titles, the measured string is the title's first maxLineLength
            // characters. For example, 10 characters give [6, 4], so the first 6 characters are
            // measured.
            val textWidth = textPaint.measureText(textForWidthCalculation)
            
            // 增加 10rpx 的 padding，确保文本不会被截断
            val padding = ScreenUtils.rpxToPx(context, 10f)
            // The 10rpx padding is added on top of the measured width, then truncated to whole
            // pixels.
            val calculatedWidth = (textWidth + padding).toInt()
            
            // 确保宽度不超过屏幕宽度（留出边距）
            val screenWidth = context.resources.displayMetrics.widthPixels
            val marginTotal = ScreenUtils.rpxToPx(context, 40f).toInt() // 左右各20rpx边距
            val maxWidth = screenWidth - marginTotal
            // The width is capped at the screen width minus 40rpx. For example, on a 1080px screen
            // a measured 1200px is cut down to 1080px minus that margin.
            val finalWidth = minOf(calculatedWidth, maxWidth)
            
            if (lineBreaks.size == 1) {
                // 不需要换行（如3字"标准版"、4字"好好学习"）
                titleTextView.text = title
                titleTextView.gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
            } else {
                // 需要换行，手动插入换行符
                val lines = mutableListOf<String>()
                var startIndex = 0
                // Each slice starts where the previous one ended. For example, 13 characters with
                // [4, 4, 5] give the ranges 0–4, 4–8 and 8–13, and minOf keeps the end from
                // passing the title length.
                for (lineLength in lineBreaks) {
                    val endIndex = minOf(startIndex + lineLength, title.length)
                    lines.add(title.substring(startIndex, endIndex))
                    startIndex = endIndex
                }
                val wrappedText = lines.joinToString("\n")
                titleTextView.text = wrappedText
                titleTextView.gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
                // 设置行间距，让多行文本之间有间隙
                val lineSpacing = ScreenUtils.rpxToPx(context, 20f).toInt()
                // The first argument adds a fixed 20rpx of extra space between lines, and the
                // multiplier 1.0 leaves normal spacing unchanged.
                titleTextView.setLineSpacing(lineSpacing.toFloat(), 1.0f)
            }
            
            // 取消单行限制，确保所有行都能显示
            titleTextView.maxLines = 0
            titleTextView.setSingleLine(false)
            
            // 更新布局参数：左右边距，向上偏移，宽度自适应
            val layoutParams = titleTextView.layoutParams
            // Existing FrameLayout params are edited in place and then set again so the change
            // applies. Other param types are replaced with new FrameLayout params that use
            // finalWidth and wrap-content height.
            if (layoutParams is android.widget.FrameLayout.LayoutParams) {
                layoutParams.width = finalWidth
                layoutParams.gravity = android.view.Gravity.CENTER
                // With CENTER gravity, a negative top margin moves the box 50rpx up from the
                // center.
                layoutParams.topMargin = -topOffset
                layoutParams.leftMargin = marginHorizontal
                layoutParams.rightMargin = marginHorizontal
                titleTextView.layoutParams = layoutParams
            } else {
                val newLayoutParams = android.widget.FrameLayout.LayoutParams(
                    finalWidth,
                    android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = android.view.Gravity.CENTER
                    topMargin = -topOffset
                    leftMargin = marginHorizontal
                    rightMargin = marginHorizontal
                }
                titleTextView.layoutParams = newLayoutParams
            }
        }
    }

    /**
     * A String is downloaded again by URL rather than taken from the view. A Drawable is turned
     * into a bitmap: a BitmapDrawable gives its bitmap directly, and any other drawable is
     * rendered onto a canvas. If that fails, the PhotoView's current drawable is tried.
     */
    private fun saveImageToGallery(photoView: PhotoView, image: Any) {
        val ctx = context
        // 如果是url字符串，按网络图片保存
        if (image is String) {
            saveImageFromUrlToGallery(ctx, image)
            return
        }
        if (image !is Drawable) {
            showToast(ctx, "保存失败", true)
            return
        }
        val drawable = photoView.drawable
        var bitmapToSave = if (image is android.graphics.drawable.BitmapDrawable) {
            image.bitmap
        } else {
            // Drawables without an intrinsic size report values of 0 or less. In that case no
            // bitmap is made, and the PhotoView fallback is used.
            val w = image.intrinsicWidth
            val h = image.intrinsicHeight
            if (w > 0 && h > 0) {
                val b = android.graphics.Bitmap.createBitmap(
                    w,
                    h,
                    android.graphics.Bitmap.Config.ARGB_8888
                )
                val c = android.graphics.Canvas(b)
                // draw paints into the drawable's bounds, so the bounds are set to fill the new
                // bitmap before drawing.
                image.setBounds(0, 0, w, h)
                image.draw(c)
                b
            } else null
        }
        if (bitmapToSave != null) {
            try {
                // The insert runs on the calling thread. A null return means the gallery insert
                // failed, and an error toast is shown.
                val url = android.provider.MediaStore.Images.Media.insertImage(
                    ctx.contentResolver,
                    bitmapToSave,
                    "ImageViewer_" + System.currentTimeMillis(), ""
                )
                showToast(ctx, if (url == null) "保存失败" else "图片已保存到相册", url == null)
            } catch (e: Exception) {
                showToast(ctx, "保存失败", true)
            }
        } else if (drawable is android.graphics.drawable.BitmapDrawable && drawable.bitmap != null) {
            try {
                val url = android.provider.MediaStore.Images.Media.insertImage(
                    ctx.contentResolver,
                    drawable.bitmap,
                    "ImageViewer_" + System.currentTimeMillis(), ""
                )
                showToast(ctx, if (url == null) "保存失败" else "图片已保存到相册", url == null)
            } catch (e: Exception) {
                showToast(ctx, "保存失败", true)
            }
        } else {
            showToast(ctx, "保存失败", true)
        }
    }

    private fun showToast(ctx: Context, msg: String, isError: Boolean) {
        // Posting to the main looper makes this helper callable from any thread.
        Handler(Looper.getMainLooper()).post {
            showCustomToasty(ctx, msg, 700, if (isError) ToastType.ERROR else ToastType.INFO)
        }
    }

    // 按标题字数返回每行的字数
    private fun getLineBreaks(count: Int): List<Int> = when (count) {
        // The entries give the character count of each line, and they sum to the title length. For
        // example, 14 characters give 6, 5 and 3. Counts below 3 or above 14 fall to the else
        // branch and stay on one line.
        3 -> listOf(3)
        4 -> listOf(4)
        5 -> listOf(5)
        6 -> listOf(6)
        7 -> listOf(4, 3)
        8 -> listOf(4, 4)
        9 -> listOf(4, 5)
        10 -> listOf(6, 4)
        11 -> listOf(6, 5)
        12 -> listOf(6, 6)
        13 -> listOf(4, 4, 5)
        14 -> listOf(6, 5, 3)
        else -> listOf(count)
    }
}
