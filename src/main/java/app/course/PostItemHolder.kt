/*
 * Builds the layout of one list row in code and binds its text views for a RecyclerView holder.
 * The companion's createItemView makes a vertical root holding a header row (title and action text
 * side by side), then subtitle, detail and footer lines. The init block then finds those views
 * again purely by child index, so it depends on the exact order in which createItemView adds them.
 * It then sets text sizes and colours and puts a click handler on the whole row.
 */
package app.course

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.campus.ShareUtils
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ViewClickHandler

/**
 * createItemView is called in the superclass constructor argument, before any instance state
 * exists, which is why it sits in the companion and uses only the passed Context.
 */
class PostItemHolder(context: Context, callback: CourseLoadCallback) : RecyclerView.ViewHolder(createItemView(context)) {
    val callback = callback
    /**
     * Starts null, and nothing in this class assigns it.
     */
    var clickListener: Course? = null
    val titleView: TextView
    val subtitleView: TextView
    val detailView: TextView
    val actionView: TextView

    init {
        // 获取视图引用
        val rootView = itemView as LinearLayout
        // These indices mirror createItemView's addView order: 0 is the header (title at 0, action
        // at 1), then 1 subtitle, 2 detail, 3 footer. Reordering the adds there makes these casts
        // fail or bind the wrong view.
        val headerView = rootView.getChildAt(0) as LinearLayout
        titleView = headerView.getChildAt(0) as TextView
        actionView = headerView.getChildAt(1) as TextView
        subtitleView = rootView.getChildAt(1) as TextView
        detailView = rootView.getChildAt(2) as TextView
        val footerView = rootView.getChildAt(3) as TextView

        // 设置字体大小和颜色

        // 标题
        titleView.textSize = ShareUtils.designToSp(rootView.context, 36f)
        titleView.setTextColor(Color.BLACK)

        // 副标题
        subtitleView.textSize = ShareUtils.designToSp(rootView.context, 28f)
        subtitleView.setTextColor(Color.DKGRAY)

        // 详情
        detailView.textSize = ShareUtils.designToSp(rootView.context, 28f)
        detailView.setTextColor(Color.DKGRAY)

        // 右侧文本
        actionView.textSize = ShareUtils.designToSp(rootView.context, 24f)
        actionView.setTextColor(Color.parseColor("#007AFF"))

        // 设置点击事件
        rootView.setOnClickListener(ViewClickHandler(20, this))
    }

    companion object {
        private fun createItemView(context: Context): LinearLayout {
            val rootLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Padding of 30 design units left and right and 20 top and bottom, converted to
                // pixels and truncated by toInt.
                setPadding(
                    ShareUtils.designToPx(context, 30f).toInt(),
                    ShareUtils.designToPx(context, 20f).toInt(),
                    ShareUtils.designToPx(context, 30f).toInt(),
                    ShareUtils.designToPx(context, 20f).toInt()
                )
            }

            // 第一行：标题 + 右侧文本
            val headerLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // 标题
            TextView(context).apply {
                // Width 0 with weight 1 gives the title all the width left over after the action
                // text's wrap_content width. A long title therefore wraps to two lines and ends in
                // an ellipsis instead of pushing the action text off the row.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }.let { headerLayout.addView(it) }
            // 右侧文本
            TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // END gravity aligns the text inside this view's own wrap_content box.
                gravity = Gravity.END
            }.let { headerLayout.addView(it) }
            rootLayout.addView(headerLayout)

            // 第二行
            TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }.let { rootLayout.addView(it) }

            // 第三行：最多两行，末尾省略
            TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }.let { rootLayout.addView(it) }

            // 第四行
            TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }.let { rootLayout.addView(it) }

            // The root always has exactly four children here, the count and order the init block
            // assumes.
            return rootLayout
        }
    }
}
