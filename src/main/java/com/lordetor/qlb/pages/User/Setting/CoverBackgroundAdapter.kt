/*
 * Shows cover backgrounds in a RecyclerView as square cells sized for three columns, with the cell
 * whose id equals selectedId marked as selected. Binding sends badge taps to onItemSelect with the
 * item id, and image taps to onImageTap with the image URL. Cells start at a provisional square
 * size. setCellSize then recomputes the side from the RecyclerView's width, both at bind time
 * (immediately or through posted retries) and when a cell attaches to the window.
 */
package com.lordetor.qlb.pages.User.Setting

import android.util.Log
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lordetor.qlb.utils.ScreenUtils

import app.settings.CoverImageView as CoverBackgroundCell

/**
 * 封面背景图适配器
 */
class CoverBackgroundAdapter(
    private var coverBackgrounds: List<CoverBackgroundItem>,
    private var selectedId: String?,
    private val onItemSelect: (String) -> Unit,
    private val onImageTap: (String) -> Unit
) : RecyclerView.Adapter<CoverBackgroundAdapter.ViewHolder>() {
    
    class ViewHolder(itemView: CoverBackgroundCell) : RecyclerView.ViewHolder(itemView)
    
    /**
     * Swaps the list and the selection together, then redraws every row so the check badge can
     * move between any two cells.
     */
    fun updateData(newBackgrounds: List<CoverBackgroundItem>, newSelectedId: String?) {
        this.coverBackgrounds = newBackgrounds
        this.selectedId = newSelectedId
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val cell = CoverBackgroundCell(parent.context)
        // 先使用默认大小，稍后在setCellSize中根据RecyclerView的宽度更新
        val tempSize = ScreenUtils.rpxToPx(parent.context, 200f).toInt()
        cell.layoutParams = RecyclerView.LayoutParams(tempSize, tempSize)
        
        return ViewHolder(cell)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = coverBackgrounds[position]
        // A null selectedId marks no cell, because item ids are non-null.
        val isSelected = item.id == selectedId
        
        Log.d("CoverBackgroundAdapter", "🖼️ 配置cell at position: $position, imageUrl: ${item.imageUrl}, isSelected: $isSelected")
        (holder.itemView as CoverBackgroundCell).configure(
            imageUrl = item.imageUrl,
            isSelected = isSelected,
            onTap = { onItemSelect(item.id) },
            onImageTap = { onImageTap(item.imageUrl) }
        )
        
        // 确保itemView有正确的尺寸（在RecyclerView布局完成后）
        // 注意：这里需要在绑定后再次检查并设置大小，因为RecyclerView可能还没完成布局
        val recyclerView = holder.itemView.parent as? RecyclerView
        // A cell being bound may not be inside the RecyclerView yet; in that case nothing is sized
        // here and onViewAttachedToWindow does the sizing.
        if (recyclerView != null) {
            // 如果RecyclerView已经有宽度，立即设置
            if (recyclerView.width > 0) {
                setCellSize(holder, recyclerView)
            } else {
                // 如果宽度还未准备好，延迟重试，最多maxAttempts次
                var attemptCount = 0
                // With maxAttempts at 3, the width is checked at most four times, with 50 ms
                // between the later checks, before only a warning is logged.
                val maxAttempts = 3
                
                val setSizeRunnable = object : Runnable {
                    override fun run() {
                        if (recyclerView.width > 0) {
                            setCellSize(holder, recyclerView)
                        } else if (attemptCount < maxAttempts) {
                            attemptCount++
                            recyclerView.postDelayed(this, 50)
                        } else {
                            Log.w("CoverBackgroundAdapter", "⚠️ 尝试${maxAttempts}次后仍无法获取parent.width")
                        }
                    }
                }
                
                recyclerView.post(setSizeRunnable)
            }
        }
    }
    
    private fun setCellSize(holder: ViewHolder, recyclerView: RecyclerView) {
        // Three equal columns share the width left after both insets and two gaps; for example, if
        // spacing converts to 20 px and each inset to 40 px, a 1080 px list gives 1080 - 40 - 40 -
        // 2 * 20 = 960, so each cell is 320 px square.
        val columnCount = 3
        val spacing = ScreenUtils.rpxToPx(recyclerView.context, 20f).toInt()
        val leftInset = ScreenUtils.rpxToPx(recyclerView.context, 40f).toInt()
        val rightInset = ScreenUtils.rpxToPx(recyclerView.context, 40f).toInt()
        val parentWidth = recyclerView.width
        
        // 计算每个cell的宽度
        val availableWidth = parentWidth - leftInset - rightInset - (columnCount - 1) * spacing
        // Integer division drops the remainder, so an available width of 961 px still gives 320 px
        // cells.
        val cellWidth = availableWidth / columnCount
        
        Log.d("CoverBackgroundAdapter", "📐 计算cell大小: cellWidth=$cellWidth, parentWidth=$parentWidth, availableWidth=$availableWidth")
        
        // 更新itemView的布局参数（正方形）
        val layoutParams = holder.itemView.layoutParams as? RecyclerView.LayoutParams
        if (layoutParams != null) {
            val oldWidth = layoutParams.width
            val oldHeight = layoutParams.height
            // The params are reassigned only when the size differs, so repeated calls from bind
            // and attach cause no extra layout work.
            if (oldWidth != cellWidth || oldHeight != cellWidth) {
                layoutParams.width = cellWidth
                layoutParams.height = cellWidth
                holder.itemView.layoutParams = layoutParams
                Log.d("CoverBackgroundAdapter", "📐 设置cell大小: 从($oldWidth, $oldHeight) 改为($cellWidth, $cellWidth)")
                Log.d("CoverBackgroundAdapter", "📐 Cell实际大小: width=${holder.itemView.width}, height=${holder.itemView.height}, measuredWidth=${holder.itemView.measuredWidth}, measuredHeight=${holder.itemView.measuredHeight}")
                holder.itemView.requestLayout()
            } else {
                Log.d("CoverBackgroundAdapter", "📐 Cell大小已经是正确的: $cellWidth")
            }
        } else {
            Log.e("CoverBackgroundAdapter", "❌ layoutParams为null")
        }
    }
    
    /**
     * Runs on every attach, including attaches of recycled cells, so a cell bound before the list
     * had a width is still sized.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // 在view被附加到窗口时，确保大小正确
        val recyclerView = holder.itemView.parent as? RecyclerView
        if (recyclerView != null && recyclerView.width > 0) {
            setCellSize(holder, recyclerView)
        } else {
            // 如果RecyclerView的宽度还未准备好，延迟设置
            holder.itemView.post {
                val rv = holder.itemView.parent as? RecyclerView
                if (rv != null && rv.width > 0) {
                    setCellSize(holder, rv)
                }
            }
        }
    }
    
    override fun getItemCount(): Int {
        Log.d("CoverBackgroundAdapter", "📋 CollectionView numberOfItems: ${coverBackgrounds.size}")
        return coverBackgrounds.size
    }
}

/**
 * Binds one background to a cell: the image (tapping it previews the image), and the corner badge
 * that marks the selected background (tapping it selects this one).
 */
private fun CoverBackgroundCell.configure(
    imageUrl: String,
    isSelected: Boolean,
    onTap: () -> Unit,
    onImageTap: () -> Unit
) {
    Glide.with(context).load(imageUrl).centerCrop().into(imageView)
    // Both branches set the text, so a recycled cell never keeps another item's check mark.
    badgeView.text = if (isSelected) "✓" else ""
    // The listeners are replaced on each bind, so a tap reports the item bound now, not one the
    // cell showed earlier.
    imageView.setOnClickListener { onImageTap() }
    badgeView.setOnClickListener { onTap() }
}
