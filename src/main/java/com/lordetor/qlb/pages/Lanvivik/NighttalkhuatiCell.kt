/*
 * Binds one Huati item into a RecyclerView row: the title, content capped at three lines, a status
 * label whose background is picked from the status text, an optional open time, a Glide-loaded
 * image and a people count. The people count shows attend while the status is 开放中 and
 * appointmentnumber otherwise. bind stores the item in currentHuati, and the long-click listener
 * reads that field at press time, so a recycled holder reports the item it currently shows. init
 * installs a listener that forwards to onLongPress; calling setOnLongPress replaces that listener,
 * after which the onLongPress property is no longer used.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Huati.Huati
import com.lordetor.qlb.utils.ScreenUtils

class NighttalkhuatiCell(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    /**
     * Each view is looked up once per holder at construction; if an id is missing from the layout,
     * null lands in a non-null property and construction throws.
     */
    private val picContainer: ConstraintLayout = itemView.findViewById(R.id.picContainer)
    private val picImageView: ImageView = itemView.findViewById(R.id.picImageView)
    private val titleLabel: TextView = itemView.findViewById(R.id.titleLabel)
    private val descriptionLabel: TextView = itemView.findViewById(R.id.descriptionLabel)
    private val statusLabel: TextView = itemView.findViewById(R.id.statusLabel)
    private val peopleLabel: TextView = itemView.findViewById(R.id.peopleLabel)
    private val timeLabel: TextView = itemView.findViewById(R.id.timeLabel)
    
    // 当前的huati
    private var currentHuati: Huati? = null
    
    // 长按事件回调
    // Its JVM setter is renamed: setOnLongPress(listener) below installs the long-click listener.
    @set:JvmName("setOnLongPressCallback")
    var onLongPress: ((Huati) -> Unit)? = null
    
    init {
        // 设置字体大小
        statusLabel.textSize = ScreenUtils.rpxToSp(itemView.context, 28f)
        peopleLabel.textSize = ScreenUtils.rpxToSp(itemView.context, 28f)
        timeLabel.textSize = ScreenUtils.rpxToSp(itemView.context, 28f)
        // The title gets 36 rpx while every other label uses 28 rpx; rpxToSp converts both values
        // to sp for this context.
        titleLabel.textSize = ScreenUtils.rpxToSp(itemView.context, 36f)
        descriptionLabel.textSize = ScreenUtils.rpxToSp(itemView.context, 28f)
        
        // 设置长按事件
        itemView.setOnLongClickListener {
            // Before the first bind, currentHuati is null, so a long press is consumed but calls
            // nothing.
            currentHuati?.let { huati ->
                onLongPress?.invoke(huati)
            }
            // Returning true consumes the long click, so no ordinary click fires after it.
            true
        }
    }
    
    // The listener reads currentHuati at press time, so a recycled cell reports its current item.
    fun setOnLongPress(listener: (Huati) -> Unit) {
        // Overwrites the listener set in init; after this call, assigning onLongPress no longer
        // affects long clicks.
        itemView.setOnLongClickListener {
            currentHuati?.let(listener)
            true
        }
    }

    fun bind(huati: Huati) {
        // Stored before the views are filled, so a long press resolves to the item now being
        // bound.
        currentHuati = huati
        
        // 设置标题
        titleLabel.text = huati.title
        
        // 设置描述（最多3行，超出部分显示...）
        val description = huati.content
        descriptionLabel.text = description
        // With ellipsize END, content longer than three lines is cut off and ends in an ellipsis.
        descriptionLabel.maxLines = 3
        descriptionLabel.ellipsize = TextUtils.TruncateAt.END
            
        // 布局完成后计算描述与父容器最后一个子视图之间的纵向间距
            descriptionLabel.post {
                // 获取描述标签的绝对位置
                val descriptionLocation = IntArray(2)
                descriptionLabel.getLocationOnScreen(descriptionLocation)
                
                // 获取窗口内相对位置
                val windowDescriptionLocation = IntArray(2)
                descriptionLabel.getLocationInWindow(windowDescriptionLocation)
                
                // 获取父容器的最后一个子视图
                val parentContainer = descriptionLabel.parent as ViewGroup
                val pictureOneView = parentContainer.getChildAt(parentContainer.childCount - 1)
                
                // 获取pictureOneView的绝对位置
                val pictureOneViewLocation = IntArray(2)
                pictureOneView.getLocationOnScreen(pictureOneViewLocation)
                
                // 获取窗口内相对位置
                val windowPictureOneViewLocation = IntArray(2)
                pictureOneView.getLocationInWindow(windowPictureOneViewLocation)
                
                // 计算坐标差
                val descriptionLabelY_Absolute = pictureOneViewLocation[1] - descriptionLocation[1] - descriptionLabel.height
                
                val descriptionLabelY_InWindow = windowPictureOneViewLocation[1] - windowDescriptionLocation[1] - descriptionLabel.height
            }
        
        // 设置状态
        statusLabel.text = huati.currentstatus
        // The status text picks the background: each of the three listed values has its own color,
        // and any other text falls back to gray.
        statusLabel.setBackgroundResource(
            when (huati.currentstatus) {
                "已预约" -> R.drawable.status_orange_background
                "开放中" -> R.drawable.status_green_background
                "未预约" -> R.drawable.status_blue_background
                else -> R.drawable.status_gray_background
            }
        )
        
        // 设置时间
        if (huati.opentime.isNotEmpty()) {
            timeLabel.text = "🕒 ${huati.opentime}"
            // Visibility is set in both branches because a reused holder may still be GONE from an
            // earlier item that had no open time.
            timeLabel.visibility = View.VISIBLE
        } else {
            timeLabel.visibility = View.GONE
        }
        
        // 加载图片
        Glide.with(itemView.context)
            .load(huati.img)
            .placeholder(R.drawable.image_placeholder)
            .into(picImageView)
        
        // 设置人数
        peopleLabel.text = if (huati.currentstatus == "开放中") {
            "👤 ${huati.attend}"
        } else {
            "👤 ${huati.appointmentnumber}"
        }
    }
}
