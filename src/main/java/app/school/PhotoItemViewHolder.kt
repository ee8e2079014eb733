/*
 * Holds a row's label and its bound School. A click anywhere on the layout goes to
 * ViewClickHandler with code 26 and this holder.
 */
package app.school

import android.widget.LinearLayout
import android.widget.TextView
import app.ui3.ViewClickHandler
import androidx.recyclerview.widget.RecyclerView
class PhotoItemViewHolder(layout: LinearLayout, val onItemClick: CallbackHandler) : RecyclerView.ViewHolder(layout) {
    /**
     * The layout's first child must be a TextView; otherwise this cast throws.
     */
    val label: TextView = layout.getChildAt(0) as TextView
    var item: School? = null

    init {
        layout.setOnClickListener(ViewClickHandler(26, this))
    }
}
