/*
 * Builds the home screen's list area: this full-size CoordinatorLayout holds a ConstraintLayout,
 * which holds a white, rounded, elevated box with the inflated RecyclerView inside. The init block
 * creates and nests the views, styles the box, then applies two constraint sets in order: first
 * pinning the box inside the content layout, then letting ActionHandler add constraints inside the
 * box.
 */
package app.index.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bcp.ActionHandler
import app.campus.ShareUtils
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.index.IndexViewController

/**
 * 首页核心表格容器
 */
@SuppressLint("ViewConstructor")
class IndexTableContainer(context: IndexViewController) : CoordinatorLayout(context, null) {
    val container: CoordinatorLayout
    val listContainer: ConstraintLayout
    val tableView: RecyclerView
    // The list and the box it fills, as ActionHandler case 19 constrains them.
    @JvmField val overlayView: View
    @JvmField val anchorView: View

    init {
        id = generateViewId()
        tag = "container"
        layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container = this

        listContainer = ConstraintLayout(context).apply {
            id = generateViewId()
            tag = "listContainer"
            // Bottom padding is 220 design units converted to pixels; children constrained to the
            // box's bottom stop above it.
            val bottomPadding = ShareUtils.designToPx(context, 220.0f).toInt()
            setPadding(0, 0, 0, bottomPadding)
        }

        // attachToRoot is false, so the view is not added here; the cast to RecyclerView holds
        // only if the layout's root is one.
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.index_table, this, false)

        tableView = inflatedView as RecyclerView
        // Both fields alias views already held: overlayView is tableView and anchorView is
        // listContainer.
        overlayView = tableView
        anchorView = listContainer

        val contentContainer = ConstraintLayout(context).apply {
            id = generateViewId()
            layoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        addView(contentContainer)
        contentContainer.addView(listContainer)
        listContainer.addView(tableView)

        // 样式与背景
        setBackgroundColor(Color.WHITE)
        listContainer.setBackgroundColor(Color.WHITE)
        listContainer.elevation = ShareUtils.designToSp(context, 4.0f)
        // Clips children to the outline of the rounded background set just below.
        listContainer.clipToOutline = true

        listContainer.background = GradientDrawable().apply {
            cornerRadius = ShareUtils.designToSp(context, 8.0f)
            setColor(Color.WHITE)
        }

        tableView.layoutManager = LinearLayoutManager(context)
        tableView.setHasFixedSize(true)

        ConstraintSet().apply {
            clone(contentContainer)
            // The top margin scales 200 by screen width over 750, e.g. a 1080 px wide screen gives
            // 288 px.
            val topMargin = (200.0f * context.resources.displayMetrics.widthPixels / 750.0f).toInt()
            connect(listContainer.id, ConstraintSet.TOP, contentContainer.id, ConstraintSet.TOP, topMargin)
            connect(listContainer.id, ConstraintSet.START, contentContainer.id, ConstraintSet.START)
            connect(listContainer.id, ConstraintSet.END, contentContainer.id, ConstraintSet.END)
            connect(listContainer.id, ConstraintSet.BOTTOM, contentContainer.id, ConstraintSet.BOTTOM)
            applyTo(contentContainer)
        }

        ConstraintSet().apply {
            clone(listContainer)
            // Runs after tableView was added, so the cloned set already holds that child; applyTo
            // afterwards puts into effect whatever ActionHandler sets.
            ActionHandler(19, this@IndexTableContainer).invoke(this, listContainer.context)
            applyTo(listContainer)
        }
    }
}
