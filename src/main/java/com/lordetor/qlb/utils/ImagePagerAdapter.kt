/*
 * Supplies RecyclerView pages of full-screen zoomable images inside a dialog, one page per URL.
 * Each page is a black PhotoView filling its parent: a tap closes the dialog, and a long press
 * either calls the supplied callback with the page position or saves the image to the gallery.
 * Images load through Glide.
 */
package com.lordetor.qlb.utils

import android.app.Dialog
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

class ImagePagerAdapter(
    private val imageUrls: List<String>,
    private val titles: List<String>,
    private val titleColors: List<String>,
    private val dialog: Dialog,
    private val onLongPress: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {

    class ImageViewHolder(val photoView: PhotoView) : RecyclerView.ViewHolder(photoView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val photoView = PhotoView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.BLACK)
            setOnClickListener { dialog.dismiss() }
        }
        return ImageViewHolder(photoView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Positions outside the list leave the recycled view as it was.
        if (position >= 0 && position < imageUrls.size) {
            val imageUrl = imageUrls[position]
            // Relative paths get a fixed base URL prepended; anything already starting with
            // "http", including "https", is used unchanged.
            val fullImageUrl = if (imageUrl.startsWith("http")) {
                imageUrl
            } else {
                "https://img.app.example/$imageUrl"
            }

            // 设置长按事件
            holder.photoView.setOnLongClickListener {
                if (onLongPress != null) {
                    onLongPress.invoke(position)
                } else {
                    // 默认保存逻辑
                    saveImageFromUrlToGallery(holder.photoView.context, imageUrl)
                }
                // Returning true marks the long press as handled, so it does not also fire the
                // click that dismisses the dialog.
                true
            }

            // 加载图片
            Glide.with(holder.photoView.context)
                .load(fullImageUrl)
                .into(holder.photoView)
        }
    }

    override fun getItemCount(): Int = imageUrls.size
}
