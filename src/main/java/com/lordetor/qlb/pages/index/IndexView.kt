/*
 * Builds a full-screen white page in code, in three layers: this CoordinatorLayout, a full-size
 * ConstraintLayout, and a rounded, elevated white card that holds a RecyclerView inflated from a
 * layout resource. The init block creates the views, then setupUI adds them to the hierarchy,
 * setupStyles styles them, and setupConstraints positions them last. Constraints have to come
 * after the views are added, because ConstraintSet clones and applies to the children already in
 * the layout and finds them by id. The card sits 200 rpx below the top and reaches the bottom, and
 * its 220 rpx bottom padding keeps the list clear of that space.
 */
package com.lordetor.qlb.pages.index

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ConstraintUtils
import com.lordetor.qlb.utils.ScreenUtils

class IndexView(context: Context) : CoordinatorLayout(context) {
    
    // UI组件
    val container: CoordinatorLayout
    /**
     * The card around the list. Its padding is inside the card, so rows stop 220 rpx above the
     * card's bottom edge.
     */
    val listContainer: ConstraintLayout
    val tableView: RecyclerView
    private val constraintRoot: ConstraintLayout
    
    init {
        // 设置根视图属性
        id = View.generateViewId()
        tag = "container"
        layoutParams = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.MATCH_PARENT
        )
        
        // 初始化组件
        container = this
        
        // Every view here gets a generated id because ConstraintSet addresses views only by id.
        listContainer = ConstraintLayout(context).apply {
            id = View.generateViewId()
            tag = "listContainer"
            setPadding(0, 0, 0, ScreenUtils.rpxToPx(context, 220f).toInt())
        }
        
        // 使用布局文件创建RecyclerView
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the inflated list is not added to this root; setupUI adds it
        // to listContainer. setupConstraints uses tableView.id, so the list's constraints rely on
        // the id it gets from the layout file.
        tableView = inflater.inflate(R.layout.vertical_recycler_view, this, false) as RecyclerView
        
        // 创建约束布局容器
        constraintRoot = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
        }
        
        // 添加到层次结构
        container.addView(constraintRoot)
        
        // 设置UI、样式和约束
        setupUI()
        setupStyles()
        setupConstraints()
    }
    
    private fun setupUI() {
        constraintRoot.addView(listContainer)
        listContainer.addView(tableView)
    }
    
    private fun setupStyles() {
        // Container样式
        container.setBackgroundColor(Color.WHITE)
        
        // ListContainer样式
        listContainer.setBackgroundColor(Color.WHITE)
        listContainer.elevation = ScreenUtils.rpxToSp(context, 4f)
        // Clips list rows to the outline of the card's background, so content does not draw past
        // the rounded corners.
        listContainer.clipToOutline = true
        
        // 设置圆角
        val drawable = GradientDrawable().apply {
            cornerRadius = ScreenUtils.rpxToSp(context, 8f)
            setColor(Color.WHITE)
        }
        // This drawable replaces the plain colour set above. Its rounded shape is the outline that
        // clipToOutline and the elevation shadow follow.
        listContainer.background = drawable
        
        // TableView基本设置
        tableView.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that changes to the adapter's contents never change its own size, so
        // it does not re-measure itself on each update.
        tableView.setHasFixedSize(true)
    }
    
    private fun setupConstraints() {
        // 设置ListContainer约束
        val layoutConstraintSet = ConstraintSet()
        // Copies the constraints the children already have, so the connects below add to them
        // rather than start from an empty set.
        layoutConstraintSet.clone(constraintRoot)
        
        // Top约束
        val topPadding = ScreenUtils.rpxToPx(context, 200f).toInt()
        layoutConstraintSet.connect(listContainer.id, ConstraintSet.TOP, constraintRoot.id, ConstraintSet.TOP, topPadding)
        
        // Start/End约束
        layoutConstraintSet.connect(listContainer.id, ConstraintSet.START, constraintRoot.id, ConstraintSet.START)
        // Constraining both start and end centres the card between the parent's edges, and its
        // width still comes from its layout params.
        layoutConstraintSet.connect(listContainer.id, ConstraintSet.END, constraintRoot.id, ConstraintSet.END)
        
        // Bottom约束
        layoutConstraintSet.connect(listContainer.id, ConstraintSet.BOTTOM, constraintRoot.id, ConstraintSet.BOTTOM)
        
        // Writes the set back into the children's layout params. Nothing above changes the layout
        // until this call.
        layoutConstraintSet.applyTo(constraintRoot)
        
        // 设置TableView约束
        ConstraintUtils.applyConstraints(listContainer) {
            connect(tableView.id, ConstraintSet.TOP, listContainer.id, ConstraintSet.TOP)
            connect(tableView.id, ConstraintSet.START, listContainer.id, ConstraintSet.START)
            connect(tableView.id, ConstraintSet.END, listContainer.id, ConstraintSet.END)
            connect(tableView.id, ConstraintSet.BOTTOM, listContainer.id, ConstraintSet.BOTTOM)
        }
    }
    
    /**
     * Styles the given TextView in place and returns the same instance. The title is both its text
     * and its tag.
     */
    private fun createLabel(title: String, button: TextView): TextView {
        button.apply {
            text = title
            textAlignment = TEXT_ALIGNMENT_CENTER
            textSize = ScreenUtils.rpxToSp(context, 36f)
            setTextColor(Color.parseColor("#666666"))
            isClickable = true
            tag = title
        }
        return button
    }
}
