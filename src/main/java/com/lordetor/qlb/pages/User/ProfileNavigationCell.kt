/*
 * Horizontal tab bar built from equal-width TextViews held in tabContainer. currentTabIndex
 * records which tab is selected; that tab is drawn blue and bold, and the one it replaces is reset
 * to black and normal. A user tap goes through selectTab, which restyles the tabs and then fires
 * onTabChanged. setCurrentTab restyles without the callback. configure rebuilds the tabs from new
 * titles but keeps the stored index.
 */
package com.lordetor.qlb.pages.User

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lordetor.qlb.utils.ScreenUtils

/**
 * 个人主页导航栏
 */
class ProfileNavigationCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    // MARK: - Properties
    
    private var currentTabIndex = 0
    
    // MARK: - Callbacks
    
    var onTabChanged: ((Int) -> Unit)? = null
    
    // MARK: - UI Components
    
    private val tabContainer = LinearLayout(context).apply {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }
    
    // MARK: - Init
    
    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 0
            bottomMargin = 0
        }
        this.layoutParams = layoutParams
        // 上下各留 20rpx 内边距
        setPadding(0, ScreenUtils.rpxToPx(context, 20f).toInt(), 0, ScreenUtils.rpxToPx(context, 20f).toInt())
        
        // This works because tabContainer is declared above this init block, so it is already
        // built when setupTabs runs.
        setupTabs()
    }
    
    // MARK: - Private Methods
    
    private fun setupTabs() {
        // Tabs that have never been selected keep the TextView's default text color, since only
        // the tab selected below is styled explicitly.
        val tabNames = listOf("简介", "留言", "动态")
        
        tabNames.forEachIndexed { index, name ->
            val tabView = TextView(context).apply {
                text = name
                gravity = Gravity.CENTER
                // Zero width with weight 1 splits the row equally; with three tabs, each gets a
                // third.
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                setPadding(
                    ScreenUtils.rpxToPx(context, 20f).toInt(),
                    ScreenUtils.rpxToPx(context, 10f).toInt(),
                    ScreenUtils.rpxToPx(context, 20f).toInt(),
                    ScreenUtils.rpxToPx(context, 10f).toInt()
                )
                setOnClickListener {
                    // Each listener captures its own index, so a tap on the second tab calls
                    // selectTab(1).
                    selectTab(index)
                }
            }
            
            tabContainer.addView(tabView)
        }
        
        addView(tabContainer)
        
        // 默认选中第一个
        setCurrentTab(0)
    }
    
    private fun selectTab(index: Int) {
        // Tapping the tab that is already selected does nothing, and onTabChanged does not fire.
        if (index == currentTabIndex) return
        
        // 取消之前选中的
        val previousTab = tabContainer.getChildAt(currentTabIndex) as? TextView
        // The safe cast tolerates a stored index with no tab behind it, for example after
        // configure with fewer titles, because getChildAt then returns null.
        previousTab?.setTextColor(Color.BLACK)
        previousTab?.setTypeface(null, Typeface.NORMAL)
        
        // 选中新的
        val newTab = tabContainer.getChildAt(index) as TextView
        newTab.setTextColor(Color.parseColor("#007AFF"))
        newTab.setTypeface(null, Typeface.BOLD)
        
        currentTabIndex = index
        // The callback fires after currentTabIndex is updated, so getCurrentTab inside the
        // callback returns the new index.
        onTabChanged?.invoke(index)
    }
    
    /**
     * 获取当前选中的标签索引
     */
    fun getCurrentTab(): Int = currentTabIndex
    
    /**
     * 设置当前选中的标签（程序化选中，不触发回调）
     */
    fun setCurrentTab(index: Int) {
        // 取消之前选中的
        val previousTab = tabContainer.getChildAt(currentTabIndex) as TextView
        // Both the stored index and the requested index must name existing tabs, because a null
        // child fails these hard casts. On the first call from setupTabs, both indexes are 0, so
        // tab 0 ends up blue and bold.
        previousTab.setTextColor(Color.BLACK)
        previousTab.setTypeface(null, Typeface.NORMAL)
        
        // 选中新的
        val newTab = tabContainer.getChildAt(index) as TextView
        newTab.setTextColor(Color.parseColor("#007AFF"))
        newTab.setTypeface(null, Typeface.BOLD)
        
        currentTabIndex = index
        // 不调用onTabChanged回调
    }
    
    /**
     * 配置标签
     */
    fun configure(tabs: List<String>) {
        // Old tabs and their click listeners are dropped, but currentTabIndex is kept.
        tabContainer.removeAllViews()
        
        tabs.forEachIndexed { index, title ->
            val tabView = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                setPadding(
                    ScreenUtils.rpxToPx(context, 20f).toInt(),
                    ScreenUtils.rpxToPx(context, 10f).toInt(),
                    ScreenUtils.rpxToPx(context, 20f).toInt(),
                    ScreenUtils.rpxToPx(context, 10f).toInt()
                )
                // Taps on rebuilt tabs also go through selectTab, so they fire onTabChanged as
                // before.
                setOnClickListener {
                    selectTab(index)
                }
                
                // If the stored index is 2 and only two titles are given, no tab is highlighted. A
                // later tap on tab 0 then finds no previous tab to reset.
                if (index == currentTabIndex) {
                    setTextColor(Color.parseColor("#007AFF"))
                    setTypeface(null, Typeface.BOLD)
                } else {
                    setTextColor(Color.BLACK)
                    setTypeface(null, Typeface.NORMAL)
                }
            }
            
            tabContainer.addView(tabView)
        }
    }
}
