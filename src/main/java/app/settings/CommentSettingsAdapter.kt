/*
 * Shows the groups in CommentSettingsViewController.settingGroups as one flat ListView, each group
 * being a title paired with its row texts. resolvePosition turns a flat position into a section
 * index and a row index. getView uses that pair to bind the text, show the title above the first
 * row of each section, and check the row matching the controller's liuyanIndex (section 0) or
 * anonymityIndex (section 1). The controller owns those indexes and this adapter only reads them,
 * so code that changes them must call notifyDataSetChanged for the checks to move.
 */
package app.settings

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.lordetor.qlb.pages.User.Setting.CommentSettingsViewController

import app.campus.ShareUtils

class CommentSettingsAdapter(
    val settingsController: CommentSettingsViewController,
    val context: CommentSettingsViewController
) : BaseAdapter() {

    /**
     * Walks the groups, subtracting each size until the position falls inside one. Example: with
     * sizes 3 and 2, position 4 is not under 3, so pos becomes 1 in section 1, and 1 is under 2,
     * giving (1, 1). Empty groups are skipped, and a position at or past the total throws
     * IndexOutOfBoundsException.
     */
    fun resolvePosition(position: Int): Pair<Int, Int> {
        var sectionIndex = 0
        var pos = position
        for (group in settingsController.settingGroups) {
            if (pos < group.second.size) {
                return Pair(sectionIndex, pos)
            }
            pos -= group.second.size
            sectionIndex++
        }
        throw IndexOutOfBoundsException("Invalid position")
    }

    /**
     * Total rows across all groups; section titles are drawn inside rows, so they add no
     * positions.
     */
    override fun getCount(): Int = settingsController.settingGroups.sumOf { it.second.size }

    /**
     * Same walk as resolvePosition, but it returns the row text itself.
     */
    override fun getItem(position: Int): Any {
        var pos = position
        for (group in settingsController.settingGroups) {
            if (pos < group.second.size) return group.second[pos]
            pos -= group.second.size
        }
        throw IndexOutOfBoundsException("Invalid position")
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: android.view.ViewGroup?): View {
        val (sectionIndex, rowIndex) = resolvePosition(position)
        val sectionTitle = settingsController.settingGroups[sectionIndex].first
        val text = settingsController.settingGroups[sectionIndex].second[rowIndex]

        // A recycled row already has the header and row children, so only the binding below runs
        // for it.
        var layout = convertView as LinearLayout?
        if (layout == null) {
            layout = LinearLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.VERTICAL

                // Section header
                addView(TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(
                        ShareUtils.designToPx(context, 40f).toInt(),
                        ShareUtils.designToPx(context, 20f).toInt(),
                        ShareUtils.designToPx(context, 40f).toInt(),
                        ShareUtils.designToPx(context, 10f).toInt()
                    )
                    setTextColor(Color.GRAY)
                    textSize = 14f
                    // Hidden by default; the binding below sets visibility on every bind, because
                    // a recycled view may still show a header from another position.
                    visibility = View.GONE
                })

                // Setting row
                addView(LinearLayout(context).apply {
                    // Fixed row height scaled through ShareUtils.designToPx, while the header
                    // above wraps its text.
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ShareUtils.designToPx(context, 100f).toInt()
                    )
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(
                        ShareUtils.designToPx(context, 40f).toInt(),
                        ShareUtils.designToPx(context, 20f).toInt(),
                        ShareUtils.designToPx(context, 40f).toInt(),
                        ShareUtils.designToPx(context, 20f).toInt()
                    )

                    addView(TextView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT, 1f
                        )
                        gravity = Gravity.CENTER_VERTICAL
                        setTextColor(Color.BLACK)
                        textSize = ShareUtils.designToSp(context, 32f)
                    })

                    addView(TextView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ShareUtils.designToPx(context, 40f).toInt(),
                            ShareUtils.designToPx(context, 40f).toInt()
                        )
                        gravity = Gravity.CENTER
                        this.text = "\u2713"
                        setTextColor(Color.GREEN)
                        visibility = View.INVISIBLE
                    })
                })
            }
        }

        val headerView = layout.getChildAt(0) as TextView
        headerView.text = sectionTitle
        // Only the first row of a section carries the title. For example, position 3 with sizes 3
        // and 2 resolves to (1, 0) and shows section 1's title.
        headerView.visibility = if (rowIndex == 0) View.VISIBLE else View.GONE

        val rowLayout = layout.getChildAt(1) as LinearLayout
        (rowLayout.getChildAt(0) as TextView).text = text

        val checkView = rowLayout.getChildAt(1) as TextView
        // Only sections 0 and 1 can show a check; rows of any later section never do.
        val isSelected = (sectionIndex == 0 && rowIndex == settingsController.liuyanIndex) ||
                (sectionIndex == 1 && rowIndex == settingsController.anonymityIndex)
        checkView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

        return layout
    }
}
