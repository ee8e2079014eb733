/*
 * Holds a row's cover image and title, and styles the title's parent as a white panel with its top
 * corners rounded by 24dp and clipped through CornerOutlineProvider. updateTopMargin then pulls
 * that panel up over the cover by the same 24dp, so it should be called again after either view's
 * visibility changes.
 */
package app.lanvivik

import androidx.recyclerview.widget.RecyclerView
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.comment.actions.CornerOutlineProvider
import com.lordetor.qlb.R
import kotlin.math.roundToInt

class CoverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val cover: ImageView = view.findViewById(R.id.titleImageView)
    val title: TextView = view.findViewById(R.id.tv_banner_title)
    var text: String? = null

    init {
        val layout = title.parent as View
        val radius = layout.resources.displayMetrics.density * 24f
        val bg = GradientDrawable().apply {
            setColor(0xFFFFFFFF.toInt())
            // The radii go in corner pairs starting top-left and running clockwise, so only the
            // top-left and top-right corners are rounded; at density 2 each is 48px.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
        layout.background = bg
        layout.outlineProvider = CornerOutlineProvider(radius, 8)
        layout.clipToOutline = true
    }

    fun updateTopMargin() {
        val layout = title.parent as View
        val lp = layout.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val margin = if (cover.visibility == View.VISIBLE && layout.visibility == View.VISIBLE) {
            (layout.resources.displayMetrics.density * 24f).roundToInt()
        } else {
            0
        }
        // Reassigning layoutParams requests a new layout, so it is only done when the negative
        // margin actually changes (for example 0 to -48 at density 2).
        if (lp.topMargin != -margin) {
            lp.topMargin = -margin
            layout.layoutParams = lp
        }
    }
}
