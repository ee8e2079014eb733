/*
 * Binds a list of string-keyed maps to ListItemCell rows, filling the name and school text,
 * loading the avatar through Glide, and opening ProfileViewController for the row's user when it
 * is tapped. Values are read by key with safe casts, so a missing or wrongly typed value gives
 * empty text, no image load or no navigation instead of an exception.
 */
package com.lordetor.qlb.pages.index

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.pages.User.ProfileViewController

class IndexAdapter(private val data: List<Map<String, Any>>) : RecyclerView.Adapter<IndexAdapter.ListItemViewHolder>() {

    class ListItemViewHolder(val cell: ListItemCell) : RecyclerView.ViewHolder(cell)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        val cell = ListItemCell(parent.context)
        return ListItemViewHolder(cell)
    }

    /**
     * The click listener captures this row's map and is set again on every bind, so a recycled
     * holder always opens the user of the row it currently shows.
     */
    override fun onBindViewHolder(holder: IndexAdapter.ListItemViewHolder, position: Int) {
        val item = data[position]
        
        // 设置姓名和学校
        holder.cell.nameLabel.text = item["name"] as? String ?: ""
        holder.cell.schoolLabel.text = item["school"] as? String ?: ""
        
        // 设置头像
        val avatarUrl = item["avatar"] as? String
        if (!avatarUrl.isNullOrEmpty()) {
            Glide.with(holder.itemView.context)
                .load(avatarUrl)
                .placeholder(ColorDrawable(Color.GRAY))
                .error(ColorDrawable(Color.RED))
                .into(holder.cell.avatarImageView)
        }
        
        holder.itemView.setOnClickListener {
            // Accepts a String id or any Number. A Number is turned into text with toString, so a
            // Double 7.0 becomes "7.0".
            val uid = when (val userId = item["user_id"]) {
                is String -> userId
                is Number -> userId.toString()
                else -> null
            }
            Log.d("IndexAdapterxx", "点击了用户ID: $uid")
            Log.d("IndexAdapterxx", "item: $item")
            // Any other type of id, or no id, leaves the tap doing nothing beyond the two log
            // lines.
            if (uid != null) {
                // 创建Intent跳转到用户详情页面
                val context = holder.itemView.context
                val intent = Intent(context, ProfileViewController::class.java)
                intent.putExtra("uid", uid)
                context.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
