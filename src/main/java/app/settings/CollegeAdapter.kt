/*
 * Feeds a ListView of colleges in one of two modes, fixed by the constructor used: mode 0 binds
 * CollegeItem rows for a SelectCollegeViewController, and mode 1 binds School rows for an
 * AddCollegeViewController. Both modes build the same row, a weighted name label followed by a
 * green check mark, and reuse recycled rows. A row tap stores the tapped item in selectedItem and
 * calls notifyDataSetChanged, so getView redraws every visible row and moves the check. Until
 * something is tapped, the check sits on the row whose name equals the controller's
 * currentCollege.
 */
package app.settings

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.campus.ShareUtils
import app.school.School
import com.lordetor.qlb.pages.User.Setting.SelectCollegeViewController
import com.lordetor.qlb.pages.reg.AddCollegeViewController

class CollegeAdapter : BaseAdapter {

    /**
     * 0 or 1, set only by the constructors; it decides which controller field is non-null and
     * which item type items must hold.
     */
    val mode: Int
    val activity: AppCompatActivity
    /**
     * Must hold CollegeItem values in mode 0 and School values in mode 1, because getItem and
     * getView cast each element and throw ClassCastException on any other type.
     */
    var items: List<Any> = emptyList()

    // Row picked by the user; null until one is tapped
    var selectedItem: Any? = null

    // Mode 0: SelectCollege
    val primaryController: SelectCollegeViewController?
    constructor(controller: SelectCollegeViewController, activity: SelectCollegeViewController) {
        // The other controller stays null, so each mode may only dereference its own controller.
        this.mode = 0
        this.primaryController = controller
        this.secondaryController = null
        this.activity = activity
    }

    // Mode 1: AddCollege
    val secondaryController: AddCollegeViewController?
    constructor(controller: AddCollegeViewController, activity: AddCollegeViewController) {
        this.mode = 1
        this.secondaryController = controller
        this.primaryController = null
        this.activity = activity
    }

    /**
     * Both modes count every element of items, so an empty list gives 0 rows.
     */
    override fun getCount(): Int = when (mode) {
        0 -> items.size
        else -> items.size
    }

    override fun getItem(position: Int): Any = when (mode) {
        0 -> items[position] as CollegeItem
        else -> items[position] as School
    }

    /**
     * Ids are just positions, so they shift whenever items changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, view: View?, parent: android.view.ViewGroup?): View {
        when (mode) {
            0 -> {
                // SelectCollege: LinearLayout with TextView + TextView "check"
                var layout = view as? LinearLayout
                // A row is built only when no recycled LinearLayout is offered; the binding below
                // runs for both new and recycled rows.
                if (layout == null) {
                    layout = LinearLayout(activity as SelectCollegeViewController).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        orientation = LinearLayout.HORIZONTAL
                        setPadding(
                            ShareUtils.designToPx(context, 40f).toInt(),
                            ShareUtils.designToPx(context, 20f).toInt(),
                            ShareUtils.designToPx(context, 40f).toInt(),
                            ShareUtils.designToPx(context, 20f).toInt()
                        )

                        // Left label
                        addView(TextView(context).apply {
                            // Width 0 with weight 1 lets the name take all the space the
                            // fixed-size check leaves.
                            layoutParams = LinearLayout.LayoutParams(
                                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                            )
                            setTextColor(Color.BLACK)
                            textSize = 16f
                        })

                        // Right check
                        addView(TextView(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ShareUtils.designToPx(context, 40f).toInt(),
                                ShareUtils.designToPx(context, 40f).toInt()
                            )
                            text = "\u2713"
                            setTextColor(Color.GREEN)
                            // INVISIBLE rather than GONE keeps the check's space, so names line up
                            // whether or not a row is checked.
                            visibility = View.INVISIBLE
                        })

                        // The listener is attached once per built row and survives recycling, so
                        // it looks up the row's current position at click time instead of
                        // capturing position.
                        setOnClickListener {
                            // Taps on a row that is not directly inside a ListView are ignored.
                            val listView = this.parent as? ListView ?: return@setOnClickListener
                            val clickedPosition = listView.getPositionForView(this)
                            // getPositionForView gives INVALID_POSITION for a view no longer in
                            // the list; in that case nothing changes.
                            if (clickedPosition != AdapterView.INVALID_POSITION) {
                                selectedItem = items[clickedPosition]
                                // Redraws all rows so the old check hides and the new one shows.
                                notifyDataSetChanged()
                            }
                        }
                    }
                }

                val collegeItem = items[position] as CollegeItem
                (layout.getChildAt(0) as TextView).text = collegeItem.name

                val checkView = layout.getChildAt(1) as TextView
                // Non-null in mode 0 because the mode 0 constructor sets it.
                val currentCollege = primaryController!!.currentCollege
                // Example: currentCollege is "A" and nothing is tapped yet, so row A is checked;
                // after tapping B, selectedItem is B, the first clause fails for every row and
                // only B is checked.
                val isSelected = (collegeItem.name == currentCollege && selectedItem == null) ||
                        (collegeItem == selectedItem)
                checkView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

                return layout
            }
            else -> {
                // AddCollege
                var layout = view as? LinearLayout
                if (layout == null) {
                    // Same row layout and tap handling as mode 0; only the activity cast differs.
                    layout = LinearLayout(activity as AddCollegeViewController).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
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
                                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                            )
                            setTextColor(Color.BLACK)
                            textSize = 16f
                        })

                        addView(TextView(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ShareUtils.designToPx(context, 40f).toInt(),
                                ShareUtils.designToPx(context, 40f).toInt()
                            )
                            text = "\u2713"
                            setTextColor(Color.GREEN)
                            visibility = View.INVISIBLE
                        })

                        setOnClickListener {
                            val listView = this.parent as? ListView ?: return@setOnClickListener
                            val clickedPosition = listView.getPositionForView(this)
                            if (clickedPosition != AdapterView.INVALID_POSITION) {
                                selectedItem = items[clickedPosition]
                                notifyDataSetChanged()
                            }
                        }
                    }
                }

                val school = items[position] as School
                (layout.getChildAt(0) as TextView).text = school.name

                val checkView = layout.getChildAt(1) as TextView
                val currentCollege = secondaryController!!.currentCollege
                // Same rule as mode 0, with School names compared against the add-college
                // controller's currentCollege.
                val isSelected = (school.name == currentCollege && selectedItem == null) ||
                        (school == selectedItem)
                checkView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

                return layout
            }
        }
    }
}
