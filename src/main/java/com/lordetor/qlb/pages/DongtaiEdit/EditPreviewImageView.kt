/*
 * Builds a full-screen image-editing preview entirely in code: a black container holding a white
 * top bar, a large preview image, a back button, a hidden "no image" label, a horizontally
 * scrolling thumbnail strip, a bottom row of three text buttons, and a hidden cropper overlay. The
 * init block works in two passes: it first creates each child with initial layout params and adds
 * it to its parent, then restyles the children and rewrites several of those params. Inside a
 * FrameLayout, later children draw over earlier ones, so the cropper, added last to the container,
 * covers everything once it is made visible. Only the back button gets a click handler here, and
 * it routes to navBack.
 */
package com.lordetor.qlb.pages.DongtaiEdit

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.campus.Navigator
import app.campus.ShareUtils

/**
 * Every lateinit field below is assigned in init, so reading any of them after construction does
 * not throw. Inside this class, LayoutParams means FrameLayout.LayoutParams, and the casts later
 * in init depend on that.
 */
class EditPreviewImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
  lateinit var container: FrameLayout
  lateinit var topWhiteBar: View
  lateinit var previewImage: ImageView
  lateinit var backButton: View
  lateinit var addButton: TextView
  lateinit var noImagePlaceholder: TextView
  lateinit var thumbnailContainer: FrameLayout
  lateinit var thumbnailWrapper: LinearLayout
  lateinit var scrollView: HorizontalScrollView
  lateinit var buttons: FrameLayout
  lateinit var firstimgButton: TextView
  lateinit var cutButton: TextView
  lateinit var nextButton: TextView
  lateinit var cropper: FrameLayout
  lateinit var cropperImageView: ImageView
  lateinit var cropperFrame: View
  companion object {
    const val DEFAULT_FLAGS = 0
  }

  init {
    container = FrameLayout(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    addView(container)
    topWhiteBar = View(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareUtils.designToPx(context, 100f).toInt()).apply { gravity = Gravity.TOP }; setBackgroundColor(Color.WHITE) }
    container.addView(topWhiteBar)
    // The topMargin of 100 set here is replaced near the end of init.
    previewImage = ImageView(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = ShareUtils.designToPx(context, 100f).toInt() }; scaleType = ImageView.ScaleType.FIT_CENTER; setBackgroundColor(Color.BLACK) }
    container.addView(previewImage)
    // 44x44 back button, pushed down below the status bar area
    backButton = ImageButton(context).apply {
      Navigator.styleBackButton(this)
      layoutParams = LayoutParams(Navigator.dpToPx(context, 44f), Navigator.dpToPx(context, 44f)).apply {
        leftMargin = Navigator.dpToPx(context, 8f)
        // The 0 is overwritten a few lines down with 44 design units by mutating this same params
        // object. No requestLayout is needed because the view is not attached yet.
        topMargin = 0
      }
      setOnClickListener { navBack() }
      (layoutParams as LayoutParams).topMargin = ShareUtils.designToPx(context, 44f).toInt()
      // Tints the icon white so it shows against the black container.
      setColorFilter(Color.WHITE)
    }
    container.addView(backButton)
    // Starts GONE, so it takes no space until something makes it visible.
    noImagePlaceholder = TextView(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); visibility = View.GONE }
    container.addView(noImagePlaceholder)
    thumbnailContainer = FrameLayout(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareUtils.designToPx(context, 200f).toInt()) }
    container.addView(thumbnailContainer)
    thumbnailWrapper = LinearLayout(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); orientation = LinearLayout.HORIZONTAL }
    thumbnailContainer.addView(thumbnailWrapper)
    // Uses LinearLayout.LayoutParams because its parent is the LinearLayout wrapper, unlike the
    // container's children.
    scrollView = HorizontalScrollView(context).apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); isHorizontalScrollBarEnabled = false }
    thumbnailWrapper.addView(scrollView)
    buttons = FrameLayout(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareUtils.designToPx(context, 100f).toInt()) }
    container.addView(buttons)
    firstimgButton = TextView(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); text = "设为首图" }
    buttons.addView(firstimgButton)
    cutButton = TextView(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); text = "裁剪" }
    buttons.addView(cutButton)
    nextButton = TextView(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); text = "下一步" }
    buttons.addView(nextButton)
    // Added after the buttons, so when shown it draws over the preview, the thumbnails and the
    // button row.
    cropper = FrameLayout(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); visibility = View.GONE }
    container.addView(cropper)
    cropperImageView = ImageView(context).apply { layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    cropper.addView(cropperImageView)
    // With no gravity set, FrameLayout places this 200-by-200 design-unit frame at the cropper's
    // top-left corner.
    cropperFrame = View(context).apply { layoutParams = LayoutParams(ShareUtils.designToPx(context, 200f).toInt(), ShareUtils.designToPx(context, 200f).toInt()) }
    cropper.addView(cropperFrame)
    container.setBackgroundColor(Color.BLACK)
    topWhiteBar.setBackgroundColor(Color.WHITE)
    previewImage.apply {
      setBackgroundColor(Color.BLACK)
      scaleType = ImageView.ScaleType.FIT_CENTER
    }
    noImagePlaceholder.apply {
      setTextColor(Color.WHITE)
      textAlignment = View.TEXT_ALIGNMENT_CENTER
      setBackgroundColor(Color.argb(128, 0, 0, 0)) // rgba(0,0,0,0.5)
      // textSize takes sp, so dividing by fontScale times density cancels the sp-to-pixel
      // conversion, leaving 32 units of a 750-wide design in real pixels. For example, at 1080 px
      // wide, 480 dpi and fontScale 1: 32 × 1.44 = 46.08, divided by 3 gives 15.36 sp, which draws
      // as 46.08 px.
      textSize = 32f * (context.resources.displayMetrics.widthPixels / 750f) / (context.resources.configuration.fontScale * (context.resources.displayMetrics.densityDpi / 160f))
      text = "没有图片"
    }
    // All three bottom buttons share the same colours, padding and text size; only their placement
    // differs below.
    listOf(firstimgButton, cutButton, nextButton).forEach { btn ->
      btn.apply {
        setTextColor(Color.WHITE)
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        setBackgroundColor(Color.argb(204, 0, 0, 0)) // rgba(0,0,0,0.8)
        isClickable = true
        setPadding(ShareUtils.designToPx(context, 20f).toInt(), ShareUtils.designToPx(context, 10f).toInt(), ShareUtils.designToPx(context, 20f).toInt(), ShareUtils.designToPx(context, 10f).toInt())
        textSize = ShareUtils.designToSp(context, 28f)
      }
    }
    thumbnailWrapper.apply {
      setBackgroundColor(Color.argb(128, 0, 0, 0)) // rgba(0,0,0,0.5)
      setPadding(ShareUtils.designToPx(context, 16f).toInt(), ShareUtils.designToPx(context, 10f).toInt(), ShareUtils.designToPx(context, 16f).toInt(), ShareUtils.designToPx(context, 10f).toInt())
    }
    cropper.setBackgroundColor(Color.BLACK)
    cropperImageView.scaleType = ImageView.ScaleType.FIT_CENTER
    cropperFrame.apply {
      setBackgroundColor(Color.TRANSPARENT)
      // This replaces the transparent colour set just before, so the frame shows the system
      // drawable's outline.
      setBackgroundResource(android.R.drawable.editbox_dropdown_dark_frame)
    }
    // The preview now fills the container from the very top and stops 300 design units above the
    // bottom, which is the 200-unit thumbnail strip plus the 100-unit button row. Because it was
    // added after the white bar, it draws over that bar.
    previewImage.layoutParams = (previewImage.layoutParams as LayoutParams).apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ViewGroup.LayoutParams.MATCH_PARENT
      topMargin = 0
      bottomMargin = ShareUtils.designToPx(context, 300f).toInt()
    }
    // A bottom margin of 100 sets the strip directly on top of the 100-unit button row.
    thumbnailContainer.layoutParams = (thumbnailContainer.layoutParams as LayoutParams).apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ShareUtils.designToPx(context, 200f).toInt()
      gravity = Gravity.BOTTOM
      bottomMargin = ShareUtils.designToPx(context, 100f).toInt()
    }
    buttons.layoutParams = (buttons.layoutParams as LayoutParams).apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ShareUtils.designToPx(context, 100f).toInt()
      gravity = Gravity.BOTTOM
    }
    // The three buttons spread across the row: left with a 50-unit margin, centred, and right with
    // a 50-unit margin.
    firstimgButton.layoutParams = (firstimgButton.layoutParams as LayoutParams).apply {
      gravity = Gravity.START or Gravity.CENTER_VERTICAL
      leftMargin = ShareUtils.designToPx(context, 50f).toInt()
    }
    cutButton.layoutParams = (cutButton.layoutParams as LayoutParams).apply {
      gravity = Gravity.CENTER
    }
    nextButton.layoutParams = (nextButton.layoutParams as LayoutParams).apply {
      gravity = Gravity.END or Gravity.CENTER_VERTICAL
      rightMargin = ShareUtils.designToPx(context, 50f).toInt()
    }
  }

  /** The back button leaves the editor that holds this preview; without an Activity it does nothing. */
  private fun navBack() {
    (context as? android.app.Activity)?.onBackPressed()
  }
}
