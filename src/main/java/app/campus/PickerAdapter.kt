package app.campus

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.utils.AppPhotoPickerActivity
import ui.DateHeaderRow
import ui.PhotoRow

/**
 * The three lists of the photo picker, chosen by mode: 0 the album list, 1 the grid of day
 * headers and photo cells (tap opens the preview, the corner mark selects), 2 the preview pager.
 * Every view is built in code.
 */
class PickerAdapter(
    private val activity: AppPhotoPickerActivity,
    private val mode: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private fun dp(value: Float): Int = (value * activity.resources.displayMetrics.density).toInt()

    override fun getItemCount(): Int = when (mode) {
        0 -> activity.albums.size
        1 -> activity.rows.size
        else -> activity.photos.size
    }

    override fun getItemViewType(position: Int): Int =
        if (mode == 1 && activity.rows.getOrNull(position) is DateHeaderRow) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view: View = when {
            mode == 0 || (mode == 1 && viewType == 1) -> TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(dp(16f), dp(if (mode == 0) 14f else 10f), dp(16f), dp(if (mode == 0) 14f else 6f))
                setTextColor(Color.rgb(51, 51, 51))
                textSize = if (mode == 0) 16f else 14f
                if (mode == 1) typeface = Typeface.DEFAULT_BOLD
            }
            mode == 1 -> FrameLayout(context).apply {
                val size = parent.width / 4
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else dp(90f))
                setPadding(dp(1f), dp(1f), dp(1f), dp(1f))
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP },
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                addView(TextView(context).apply {
                    gravity = Gravity.CENTER
                    textSize = 12f
                    setTextColor(Color.WHITE)
                }, FrameLayout.LayoutParams(dp(24f), dp(24f), Gravity.TOP or Gravity.END).apply {
                    setMargins(0, dp(4f), dp(4f), 0)
                })
            }
            else -> ImageView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setBackgroundColor(Color.BLACK)
            }
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val album = activity.albums[position]
                (holder.itemView as TextView).text = "${album.name}（${album.photos.size}）"
                holder.itemView.setOnClickListener { activity.selectAlbum(album) }
            }
            1 -> when (val row = activity.rows[position]) {
                is DateHeaderRow -> (holder.itemView as TextView).text = row.label
                is PhotoRow -> {
                    val cell = holder.itemView as FrameLayout
                    val image = cell.getChildAt(0) as ImageView
                    val mark = cell.getChildAt(1) as TextView
                    Glide.with(image).load(row.photo.uri).centerCrop().into(image)
                    val number = activity.selectionNumberOf(row.photo.photoId)
                    mark.text = if (number != null) (if (activity.selectionLimit > 1) number.toString() else "✓") else ""
                    mark.background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(if (number != null) Color.rgb(15, 161, 188) else Color.argb(60, 0, 0, 0))
                        setStroke(dp(1.5f), Color.WHITE)
                    }
                    image.setOnClickListener(PhotoItemClickListener(activity, row.photo, 0))
                    mark.setOnClickListener(PhotoItemClickListener(activity, row.photo, 1))
                }
            }
            else -> {
                val image = holder.itemView as ImageView
                Glide.with(image).load(activity.photos[position].uri).fitCenter().into(image)
            }
        }
    }
}
