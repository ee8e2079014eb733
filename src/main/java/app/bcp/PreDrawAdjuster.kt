/*
 * Runs as a pre-draw listener and does one of three jobs on each frame about to draw, chosen by
 * kind and applied to the untyped target. It finishes a LoadStateView's loading once its content
 * has no pending layout, or it picks a TextView's gravity from whether its text fits on one line,
 * or it places a LivePhotoPlayer's label and sound button over the visible part of its image. The
 * target is cast to the type that kind expects, so a mismatched pair throws ClassCastException on
 * the first pre-draw. The return value decides whether the current frame is drawn.
 */
package app.bcp

import android.graphics.RectF
import android.text.Layout
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import app.campus.LivePhotoPlayer
import com.github.chrisbanes.photoview.PhotoView

/**
 * kind 0 expects a LoadStateView as target, kind 1 a TextView, and any other value a
 * LivePhotoPlayer.
 */
class PreDrawAdjuster(
    val kind: Int,
    val target: Any,
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        when(kind ){
            0 -> {
                val loadStateView = target as LoadStateView
            val contentView = loadStateView.contentView
            // While the content view still waits for layout, nothing changes and the listener
            // stays attached to check again on the next frame.
            if (!contentView.isLayoutRequested) {
                // Detaching first makes this block run at most once per attachment, and removing
                // timeoutRunnable stops it from running after loading has finished.
                loadStateView.detachPreDrawListener()
                loadStateView.handler.removeCallbacks(loadStateView.timeoutRunnable)
                loadStateView.loadFinished = true
                contentView.visibility = View.VISIBLE
                loadStateView.retryButton.visibility = View.GONE
                loadStateView.onLoad()
            }
            // The frame is always drawn, whether or not loading finished.
            return true
            }

            1 -> {
                val label = target as TextView
                val oldGravity = label.gravity
                // This is the width left for text inside the compound paddings; a width of 300
                // with paddings of 20 and 20 gives 260.
                val availableWidth = label.width - label.compoundPaddingLeft - label.compoundPaddingRight
                // A zero or negative width means the view has not been laid out, so gravity is
                // left as it is.
                if (availableWidth > 0) {
                    val text = label.text
                    // Center single-line text that fits, otherwise align it to the start
                    val horizontal = if (!text.contains('\n') && Layout.getDesiredWidth(label.text, label.paint) <= availableWidth) {
                        // With 260 available, a one-line text measuring 200 gets 1, while a text
                        // measuring 280, or any text containing a newline, gets 3.
                        1
                    } else {
                        3
                    }
                    val desiredGravity = 0 or 16 or horizontal
                    // Gravity is assigned only when it changes, which avoids a needless relayout
                    // and lets the return below report whether anything moved.
                    if (label.gravity != desiredGravity) label.gravity = desiredGravity
                }
                // This returns false, cancelling the frame, exactly when gravity changed, so the
                // next frame draws the text in its new place.
                return oldGravity == label.gravity
            }

            else -> {
                val player = target as LivePhotoPlayer
                    player.onViewStateChanged()
                    val imageView = player.imageView
                    val drawable = imageView.drawable
                    // The PhotoView's display rect is copied into a new RectF, so the offset and
                    // intersect below work on a separate object.
                    val displayRect = if (imageView is PhotoView) {
                        imageView.getDisplayRect()?.let { RectF(it) }
                    } else null
                    // Without a display rect, the drawable's intrinsic bounds are mapped through
                    // the image matrix to where they are drawn; with no drawable or a non-positive
                    // size, the whole view area is used.
                    val rect = displayRect ?: if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                        RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()).also {
                            imageView.getImageMatrix().mapRect(it)
                        }
                    } else {
                        RectF(0f, 0f, imageView.width.toFloat(), imageView.height.toFloat())
                    }
                    // Adding the view's left and top moves the rect from the image view's
                    // coordinates into its parent's.
                    rect.offset(imageView.left.toFloat(), imageView.top.toFloat())
                    val container = player.container
                    // intersect clips rect to the container's bounds and returns false when they
                    // do not overlap; in that case the overlays keep their old margins.
                    return if (rect.intersect(0f, 0f, container.width.toFloat(), container.height.toFloat())) {
                        val label = player.label
                        val labelLeft = rect.left.toInt() + player.dp(12)
                        val labelTop = rect.top.toInt() + player.dp(12)
                        val labelParams = label.layoutParams as FrameLayout.LayoutParams
                        // Reassigning layoutParams requests a layout, so margins are written only
                        // when they differ; otherwise every pre-draw would schedule another
                        // layout.
                        if (labelParams.leftMargin != labelLeft || labelParams.topMargin != labelTop) {
                            labelParams.leftMargin = labelLeft
                            labelParams.topMargin = labelTop
                            label.layoutParams = labelParams
                        }
                        val soundButton = player.soundButton
                        // The button sits player.dp(56) in from the right and bottom edges but
                        // never left of or above the visible rect. With left 0, right 300 and
                        // player.dp(56) returning 112, buttonLeft is 188; with right 80 it is
                        // max(0, -32) = 0.
                        val buttonLeft = maxOf(rect.left.toInt(), rect.right.toInt() - player.dp(56))
                        val buttonTop = maxOf(rect.top.toInt(), rect.bottom.toInt() - player.dp(56))
                        val buttonParams = soundButton.layoutParams as FrameLayout.LayoutParams
                        if (buttonParams.leftMargin != buttonLeft || buttonParams.topMargin != buttonTop) {
                            buttonParams.leftMargin = buttonLeft
                            buttonParams.topMargin = buttonTop
                            soundButton.layoutParams = buttonParams
                        }
                        // Both branches let the frame draw, so moved margins show on a later pass.
                        true
                    } else {
                        true
                    }
            }
        }
    }
}
