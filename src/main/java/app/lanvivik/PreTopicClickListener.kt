/*
 * Handles clicks on preference rows. Mode 0 navigates back. Any other mode flips the controller's
 * preference value at the index stored in the clicked view's tag, refreshes the icon in that row
 * and saves the value read back from the map.
 */
package app.lanvivik

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Lanvivik.PreTopicViewController

class PreTopicClickListener(
    val controller: PreTopicViewController,
    val mode: Int // 0 = back, 1 = toggle between 1 and 0, otherwise toggle between -1 and 0
) : View.OnClickListener {

    override fun onClick(view: View) {
        val b = controller
        when (mode) {
            0 -> {
                b.onBackPressed()
            }
            1 -> {
                // The tag must be an Int preference index, or this throws. An absent entry counts
                // as 0, so mode 1 turns a null or 0 value into 1 and turns 1 back into 0.
                val prefIndex = view.tag as Int
                val current = b.preferences[prefIndex] ?: 0
                b.preferences[prefIndex] = if (current == 1) 0 else 1
                val rowLayout = view.parent as ViewGroup
                val title = rowLayout.findViewById<TextView>(R.id.tv_title)
                val subtitle = rowLayout.findViewById<TextView>(R.id.tv_subtitle)
                val btnView = rowLayout.findViewById<TextView>(R.id.preference_icon)
                b.updatePreferenceIcon(btnView, prefIndex)
                val newVal = (b.preferences[prefIndex] as? Int) ?: 0
                b.savePreference(prefIndex, newVal)
            }
            else -> {
                // This follows the same steps as mode 1 but toggles against -1: an absent or 0
                // value becomes -1, and -1 returns to 0.
                val prefIndex = view.tag as Int
                val current = b.preferences[prefIndex] ?: 0
                b.preferences[prefIndex] = if (current == -1) 0 else -1
                val rowLayout = view.parent as ViewGroup
                val title = rowLayout.findViewById<TextView>(R.id.tv_title)
                val subtitle = rowLayout.findViewById<TextView>(R.id.tv_subtitle)
                val btnView = rowLayout.findViewById<TextView>(R.id.preference_icon)
                b.updatePreferenceIcon(btnView, prefIndex)
                val newVal = (b.preferences[prefIndex] as? Int) ?: 0
                b.savePreference(prefIndex, newVal)
            }
        }
    }
}
