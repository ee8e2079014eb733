/*
 * Shows a full-screen dialog where the user swipes through images in a ViewPager2, with a styled
 * title above each page. onCreate finds the views and gives the adapter a long-press callback.
 * That callback records the pressed page and opens a save sheet; the sheet's button then saves
 * that page's image. Each time a page is selected, updateTitle restyles the shared title view: its
 * colour, a font looked up first among resources and then among assets, manual line breaks from a
 * length table, and a width measured from the text.
 */
package com.lordetor.qlb.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lordetor.qlb.R

/**
 * 支持多页图片浏览的全屏对话框
 * - 支持左右滑动切换
 * - 显示标题
 */
class ImageViewerPagerDialog(
    context: Context,
    private val imageUrls: List<String>,
    private val titles: List<String>,
    private val titleColors: List<String>,
    private val initialIndex: Int = 0
) : Dialog(context, R.style.FullScreenDialogTheme) {
    
    /**
     * These lateinit fields are assigned in onCreate, so updateTitle must not run before onCreate
     * has found the views.
     */
    private lateinit var viewPager2: ViewPager2
    private lateinit var titleTextView: TextView
    private lateinit var adapter: ImagePagerAdapter
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_image_viewer_pager)
        
        // 初始化视图
        viewPager2 = findViewById(R.id.viewPager)
        titleTextView = findViewById(R.id.titleTextView)

        // 保存底部面板相关视图
        val dimView = findViewById<View>(R.id.imageViewerDimView)
        val saveSheet = findViewById<View>(R.id.imageViewerSaveSheet)
        val saveBtn = findViewById<TextView>(R.id.imageViewerSaveButton)

        // Both click lambdas capture this local. It stays -1 until the first long press, so
        // tapping save before any long press only hides the sheet.
        var lastLongPressPosition = -1

        // 点击遮罩 → 隐藏面板
        dimView?.setOnClickListener {
            hideSaveSheet(dimView, saveSheet)
        }

        // 点击"保存图片" → 保存并隐藏面板
        saveBtn?.setOnClickListener {
            // The index check also rejects the initial -1, so no image is saved when no page has
            // been long-pressed.
            val pos = lastLongPressPosition
            if (pos in imageUrls.indices) {
                val imageUrl = imageUrls[pos]
                saveImageFromUrlToGallery(context, imageUrl)
            }
            hideSaveSheet(dimView, saveSheet)
        }

        // 设置适配器（传递长按回调：显示自绘保存面板）
        adapter = ImagePagerAdapter(imageUrls, titles, titleColors, this) { position ->
            lastLongPressPosition = position
            showSaveSheet(dimView, saveSheet)
        }
        // The long-press callback stores the adapter position, and the save button later uses that
        // position to index imageUrls.
        viewPager2.adapter = adapter
        
        // 设置初始位置
        viewPager2.setCurrentItem(initialIndex, false)
        
        // 初始化标题显示
        updateTitle(initialIndex)
        
        // 监听页面切换
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Fires after each swipe and keeps the title in step with the visible image.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTitle(position)
            }
        })
    }

    /**
     * The dim layer and the sheet are always shown and hidden together, so tapping the dim layer
     * is the only way out of the sheet besides the save button.
     */
    private fun showSaveSheet(dimView: View?, saveSheet: View?) {
        dimView?.visibility = View.VISIBLE
        saveSheet?.visibility = View.VISIBLE
    }

    private fun hideSaveSheet(dimView: View?, saveSheet: View?) {
        dimView?.visibility = View.GONE
        saveSheet?.visibility = View.GONE
    }
    
    private fun updateTitle(position: Int) {
        // Both lists are bounds-checked separately because their lengths may differ from
        // imageUrls. When the position is out of range, the title view keeps whatever it showed
        // before.
        if (position !in titles.indices || position !in titleColors.indices) {
            return
        }
        
        val title = titles[position]
        val titleColor = titleColors[position]
        
        // 标题为空时隐藏标题 UI
        if (title.isEmpty()) {
            // An empty title hides the view and skips all styling and layout work below.
            titleTextView.visibility = View.GONE
            return
        }
        
        titleTextView.text = title
        titleTextView.visibility = View.VISIBLE
        
        // 设置标题颜色（默认白色）
        val textColor = if (titleColor.isNotEmpty()) {
            // Color.parseColor throws IllegalArgumentException on an unparseable string, so any
            // bad colour falls back to white.
            try {
                Color.parseColor(titleColor)
            } catch (e: Exception) {
                Color.WHITE
            }
        } else {
            Color.WHITE
        }
        titleTextView.setTextColor(textColor)
        
        // 设置字体大小（100rpx转换为sp）
        val fontSizeSp = ScreenUtils.rpxToSp(context, 100f)
        // The TextView.textSize setter treats the value as sp.
        titleTextView.textSize = fontSizeSp
        
        // 设置字体
        var customFont: Typeface? = null
        
        // 方法1：使用代码中直接指定的字体资源名称
        val fontResourceNames = listOf(
            "nanxi_xinyuanti_regualr",
            "nanxixinyuanti_regualr",     // 可能去掉下划线的版本
            "nanxi_xinyuanti_regular",    // 可能拼写不同的版本
            "nanxixinyuanti_regular"      // 可能都去掉的版本
        )
        
        // The names are tried in order and the first one that resolves wins. getIdentifier returns
        // 0 for a missing resource, so those names are skipped.
        for (fontResName in fontResourceNames) {
            try {
                val fontResId = context.resources.getIdentifier(
                    fontResName,
                    "font",
                    context.packageName
                )
                if (fontResId != 0) {
                    customFont = androidx.core.content.res.ResourcesCompat.getFont(context, fontResId)
                    break
                }
            } catch (e: Exception) {
                continue
            }
        }
        
        // 方法2：如果资源加载失败，尝试从assets文件夹加载
        if (customFont == null) {
            // Runs only when no font resource was found. createFromAsset throws when the file is
            // absent, so the loop moves on to the next path.
            val assetPaths = listOf(
                "fonts/NanxiXinyuanti-Regualr.ttf",
                "fonts/nanxi_xinyuanti_regualr.ttf",
                "fonts/NanxiXinyuanti-Regular.ttf",
                "NanxiXinyuanti-Regualr.ttf",
                "nanxi_xinyuanti_regualr.ttf"
            )
            
            for (assetPath in assetPaths) {
                try {
                    customFont = Typeface.createFromAsset(context.assets, assetPath)
                    break
                } catch (e: Exception) {
                    continue
                }
            }
        }
        
        // 应用字体
        if (customFont != null) {
            titleTextView.typeface = customFont
        } else {
            // 如果都找不到，使用系统字体并加粗
            titleTextView.setTypeface(null, Typeface.BOLD)
        }
        
        // 计算上移偏移量：50rpx
        val offsetY = ScreenUtils.rpxToPx(context, 50f).toInt()
        // This horizontal margin is applied on both sides in the layout params below.
        val margin20 = ScreenUtils.rpxToPx(context, 20f).toInt()
        
        // 根据字数计算行数
        val nameCount = title.length
        // For example, a 10-character title gives [6, 4], so it is drawn as two lines of 6 and 4
        // characters, and maxNum is 6.
        val lineBreaks = getLineBreaks(nameCount)
        
        // 计算最长行的字符数
        val maxNum = lineBreaks.maxOrNull() ?: nameCount
        
        // A size of 1 means the title is left for the TextView to wrap on its own, with no manual
        // breaks.
        val lineBreaksCount = lineBreaks.size
        
        // 创建 TextPaint 来精确测量文本宽度
        // 确保使用正确的字体
        val textPaint = TextPaint().apply {
            // The paint uses the same typeface as the view so the measured width matches what is
            // drawn. Its size is set in pixels because TextPaint sizes are pixel values.
            typeface = customFont ?: Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textSize = ScreenUtils.rpxToPx(context, 100f)
        }
        
        // 构造要测量的文本
        val textToMeasure = if (lineBreaksCount == 1) {
            // 单行时，使用整个标题
            title
        } else {
            // 多行时，使用最长行的字符数
            title.substring(0, minOf(maxNum, title.length))
        }
        
        // 使用 TextPaint 精确测量文本宽度
        val textWidth = textPaint.measureText(textToMeasure)
        
        // 计算宽度：文本宽度 + 10rpx padding
        val minPadding = ScreenUtils.rpxToPx(context, 10f)
        // The width is taken from the first maxNum characters, not from the line that is actually
        // longest.
        val totalWidth = textWidth + minPadding
        
        val contentWidthPx = totalWidth.toInt()
        
        // 限制最大宽度不超过屏幕宽度（预留40rpx）
        val screenWidth = context.resources.displayMetrics.widthPixels
        val maxWidth = screenWidth - ScreenUtils.rpxToPx(context, 40f).toInt()
        // The width is capped near the screen width. For example, a measured 1200px against a
        // maxWidth of 1040px gives 1040px.
        val finalWidth = minOf(contentWidthPx, maxWidth)
        
        // 设置对齐方式为左对齐（Android 中 start 对应左对齐）
        titleTextView.gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
        
        // 如果只有一行，直接设置文本，让TextView自动换行
        // 如果有多行，需要手动插入换行符
        if (lineBreaksCount == 1) {
            // 单行：直接设置文本，让TextView根据宽度自动换行
            titleTextView.text = title
        } else {
            // 多行：根据计算结果插入换行符
            val lines = mutableListOf<String>()
            // Walks through the title slicing consecutive runs. For example, with 7 characters and
            // [4, 3], the slices are substring(0,4) and substring(4,7).
            var currentPos = 0
            lineBreaks.forEach { lineLength ->
                val endPos = minOf(currentPos + lineLength, title.length)
                // endPos is clamped to the title length, so a line-length total larger than the
                // title cannot overrun the substring call.
                val line = title.substring(currentPos, endPos)
                lines.add(line)
                currentPos = endPos
            }
            titleTextView.text = lines.joinToString("\n")

            // 设置行间距：20rpx
            val lineSpacing = ScreenUtils.rpxToPx(context, 20f).toInt()
            // The first argument adds extra pixels between lines, and the multiplier of 1.0 leaves
            // the font's own line height unchanged.
            titleTextView.setLineSpacing(lineSpacing.toFloat(), 1.0f)
        }
        
        // 确保 TextView 支持换行
        titleTextView.maxLines = 0
        // Turns single-line mode off so that the inserted newlines and automatic wrapping both
        // take effect.
        titleTextView.isSingleLine = false
        
        // 设置 TextView 的布局参数（宽度和位置）
        val existingParams = titleTextView.layoutParams
        // The safe cast yields null when the parent gave params of another type. In that case new
        // FrameLayout params replace them.
        val layoutParams = (existingParams as? android.widget.FrameLayout.LayoutParams)
        if (layoutParams != null) {
            // 如果已有布局参数，更新它
            layoutParams.width = finalWidth
            layoutParams.gravity = android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.CENTER_VERTICAL
            // The negative top margin lifts the vertically centred title by offsetY pixels.
            layoutParams.topMargin = -offsetY
            layoutParams.leftMargin = margin20
            layoutParams.rightMargin = margin20
            titleTextView.layoutParams = layoutParams
        } else {
            // 如果没有布局参数，创建新的
            val newParams = android.widget.FrameLayout.LayoutParams(
                finalWidth,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
            )
            newParams.gravity = android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.CENTER_VERTICAL
            newParams.topMargin = -offsetY
            newParams.leftMargin = margin20
            newParams.rightMargin = margin20
            titleTextView.layoutParams = newParams
        }
    }
    
    /**
     * 根据字数获取换行位置数组
     */
    private fun getLineBreaks(nameCount: Int): List<Int> {
        // Each list holds the character count of each line, and the counts always add up to
        // nameCount. Lengths outside 3 to 14 map to a single line holding the whole title.
        return when (nameCount) {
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
            else -> listOf(nameCount)
        }
    }
}
