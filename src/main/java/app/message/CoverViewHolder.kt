/*
 * Holds a cover image and a label whose parent container is styled as a white panel with rounded
 * top corners, clipped to its outline. updateCoverOffset gives that container a negative top
 * margin equal to the corner radius while both the image and the container are visible, so the
 * panel overlaps the cover. Call it again after either visibility changes.
 */
package app.message

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.comment.actions.CornerOutlineProvider
import com.lordetor.qlb.R
import kotlin.math.roundToInt

internal class CoverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val coverView: ImageView = view.findViewById(R.id.cover_image)
    @JvmField val label: TextView = view.findViewById(R.id.cover_label)
    @JvmField var tag: Any? = null

    init {
        // Assumes the label's parent is a View; the cast throws otherwise.
        val container = label.parent as View
        val radius = 24f * container.resources.displayMetrics.density
        container.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top corners are rounded.
            cornerRadii = floatArrayOf(
                radius,
                radius,
                radius,
                radius,
                0f,
                0f,
                0f,
                0f
            )
        }
        container.outlineProvider = CornerOutlineProvider(radius, 8)
        container.clipToOutline = true
    }

    // Pulls the label container up over the cover while both are visible
    fun updateCoverOffset() {
        val container = label.parent as View
        val image = coverView
        val params =
            container.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val overlap = if (image.visibility == View.VISIBLE && container.visibility == View.VISIBLE) {
            (24f * container.resources.displayMetrics.density).roundToInt()
        } else {
            0
        }
        val desired = -overlap
        // Assigning layoutParams requests a new layout, so the assignment is skipped when the
        // margin already matches.
        if (params.topMargin != desired) {
            params.topMargin = desired
            container.layoutParams = params
        }
    }

}
