/*
 * Shows grouped message options as one flat list of rows with a check mark. Positions run through
 * outer.messageOptions group by group, and getCount, getItem and mapPosition each walk that list
 * with a running offset. getView reuses or builds a two-child row, then sets the option text and
 * the check mark.
 */
package app.settings

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.campus.ShareUtils
import com.lordetor.qlb.pages.User.Setting.MessageSettingsViewController

class MessageSettingsAdapter(
    private val outer: MessageSettingsViewController,
    private val activity: MessageSettingsViewController
) : BaseAdapter() {

    // Maps a flat position to (section, index within that section)
    fun mapPosition(position: Int): Pair<Int, Int> {
        // Example: with group sizes 2 and 3, position 3 fails 3 < 2, so offset becomes 2; then 3 <
        // 5 gives section 1, index 1.
        var offset = 0
        for ((section, group) in outer.messageOptions.withIndex()) {
            if (position < group.second.size + offset) {
                return section to (position - offset)
            }
            offset += group.second.size
        }
        // Reached when position is at or past the total from getCount.
        throw IndexOutOfBoundsException("Invalid position")
    }

    /**
     * Sum of all group sizes; empty groups add nothing and the offset walks pass over them.
     */
    override fun getCount(): Int = outer.messageOptions.sumOf { it.second.size }

    override fun getItem(position: Int): Any {
        var offset = 0
        for (group in outer.messageOptions) {
            val options = group.second
            if (position < options.size + offset) {
                return options[position - offset]
            }
            offset += options.size
        }
        throw IndexOutOfBoundsException("Invalid position")
    }

    override fun getItemId(location: Int): Long = location.toLong()

    override fun getView(location: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled LinearLayout is assumed to be a row built here, with the text at child 0 and
        // the mark at child 1; activity is the Context for new rows.
        val view = (convertView as? LinearLayout) ?: LinearLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ShareUtils.designToPx(context, 100f).toInt()
            )
            orientation = LinearLayout.HORIZONTAL
            setPadding(ShareUtils.designToPx(context, 40f).toInt(), 0, ShareUtils.designToPx(context, 40f).toInt(), 0)

            val optionText = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(Color.BLACK)
                textSize = ShareUtils.designToSp(context, 32f)
            }
            addView(optionText)

            val checkMark = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ShareUtils.designToPx(context, 40f).toInt(),
                    ShareUtils.designToPx(context, 40f).toInt()
                )
                gravity = Gravity.CENTER
                text = "✓"
                setTextColor(Color.GREEN)
                // Starts hidden; every bind below sets its visibility.
                visibility = View.INVISIBLE
            }
            addView(checkMark)
        }

        val (section, index) = mapPosition(location)
        val option = outer.messageOptions[section].second[index]

        (view.getChildAt(0) as TextView).text = option
        val checkMark = view.getChildAt(1) as TextView
        // messageIndex is compared with the index inside the section, not the flat position, so
        // the same index in every section shows the mark.
        checkMark.visibility = if (index == outer.messageIndex) View.VISIBLE else View.INVISIBLE

        return view
    }
}
