/*
 * Shows a white bottom panel of actions for a post, identified by content id and author id, and
 * passes taps to optional callbacks. show records the type, ids and viewer, clears old children
 * and adds edit, divider and delete when the viewer is the author, or only report otherwise,
 * followed in both cases by a spacer. The callbacks take no arguments, so receivers read the
 * target from getCurrentContentId and getCurrentContentUserId. show also requests a layout, makes
 * the view visible and logs the measured size after the layout pass. hide sets the view to GONE
 * and clears every stored field.
 */
package com.lordetor.qlb.pages.CommentBottomAction

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils

class BottomPostActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 添加点击事件回调接口
    var onEditTapped: (() -> Unit)? = null
    var onDeleteTapped: (() -> Unit)? = null
    var onReportTapped: (() -> Unit)? = null

    /**
     * This is a separate type from BottomActionView.ContentType even though the constant names
     * match, so values of one cannot be passed where the other is expected.
     */
    enum class ContentType {
        CYSALOR,
        DONGTAI,
        HUATI
    }

    private var contentType: ContentType? = null
    /**
     * The ids start as null, are set by show and are reset to null by hide.
     */
    private var contentId: Int? = null
    private var contentUserId: String? = null  // 存储发布者ID
    /**
     * show compares this with contentUserId to decide which buttons to add.
     */
    private var currentUserId: String? = null  // 存储当前用户ID

    /**
     * The height is fixed at 300 rpx. Own content needs 114 + 1 + 114 + 30 = 259 rpx and others
     * need 114 + 30 = 144 rpx, so both fit with room to spare.
     */
    init {

        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            ScreenUtils.rpxToPx(context, 300f).toInt()
        ).apply {
            gravity = Gravity.BOTTOM
        }
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        clipToOutline = true
        // Clipping follows the outline that the background drawable reports.
        outlineProvider = ViewOutlineProvider.BACKGROUND
    }

    // 获取当前内容ID
    fun getCurrentContentId(): Int? {
        // Returns null before the first show and after hide.
        return contentId
    }

    // 获取当前内容发布者ID
    fun getCurrentContentUserId(): String? {
        return contentUserId
    }

    /**
     * The two log lines trace each call and its arguments under the BottomPostActionView tag.
     */
    fun show(type: ContentType, contentId: Int, contentUserId: String, currentUserId: String) {
        Log.d("BottomPostActionView", "show() method called")
        Log.d("BottomPostActionView", "Type: $type, ContentId: $contentId, ContentUserId: $contentUserId, CurrentUserId: $currentUserId")

        this.contentType = type
        this.contentId = contentId
        this.contentUserId = contentUserId
        this.currentUserId = currentUserId
        
        // Old buttons are removed so that switching between own and other content does not leave
        // stale rows behind.
        removeAllViews()

        // This is a structural String comparison, so two equal ids from different instances still
        // count as own content.
        val isOwnContent = currentUserId == contentUserId

        // 添加30rpx的空白区域
        val blankHeight = ScreenUtils.rpxToPx(context, 30f).toInt()

        if (isOwnContent) {
            // 如果是自己发布的内容，即编辑和删除按钮
            val deleteButton = createButton("删除", true).apply {
                setOnClickListener { deleteTapped() }
            }
            // Only one divider is needed here because there are only two buttons.
            val divider = View(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ScreenUtils.rpxToPx(context, 1f).toInt()
                )
                setBackgroundColor(ContextCompat.getColor(context, R.color.divider_gray))
            }
            val editButton = createButton("编辑", false).apply {
                setOnClickListener { editTapped() }
            }
            
            // Edit is added first, so it sits above the divider and delete.
            addView(editButton)
            addView(divider)
            addView(deleteButton)
        } else {
            // 如果是别人发布的内容，只显示举报按钮
            val reportButton = createButton("举报", true).apply {
                setOnClickListener { reportTapped() }
            }
            
            // Other users' content gets no divider, because report is the only button.
            addView(reportButton)
        }

        // 在所有状态下都添加底部空白区域
        val blankView = View(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                blankHeight
            )
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        }
        // The spacer is added after either branch, so it is always the last child.
        addView(blankView)

        // Force layout update
        requestLayout()

        // Visibility is set only after the children are rebuilt.
        visibility = View.VISIBLE
        // The posted block runs on a later turn of the UI thread's queue, so the logged width and
        // height reflect the layout requested above.
        post {
            Log.d("BottomPostActionView", "After show() - Visibility: $visibility")
            Log.d("BottomPostActionView", "Width: $width, Height: $height")
        }
    }

    /**
     * Same styling as BottomActionView's buttons: red text for destructive actions, blue
     * otherwise, full width and 114 rpx high.
     */
    private fun createButton(title: String, isDestructive: Boolean = false): Button {
        return Button(context).apply {
            text = title
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isDestructive) R.color.destructive_red else R.color.system_blue
                )
            )
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            textSize = ScreenUtils.rpxToSp(context, 40f)

            // 设置按钮高度为114rpx
            val buttonHeightPx = ScreenUtils.rpxToPx(context, 114f).toInt()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                buttonHeightPx
            ).apply {
                gravity = Gravity.BOTTOM
            }
        }
    }

    /**
     * Each tap handler logs and then calls its callback, if set; a null callback means the tap has
     * no further effect.
     */
    private fun editTapped() {
        println("编辑按钮被点击")
        onEditTapped?.invoke()
    }

    private fun deleteTapped() {
        println("删除按钮被点击")
        onDeleteTapped?.invoke()
    }

    private fun reportTapped() {
        println("举报按钮被点击")
        onReportTapped?.invoke()
    }


    /**
     * After this, both getters return null until show is called again.
     */
    fun hide() {
        visibility = GONE
        contentType = null
        contentId = null
        contentUserId = null
        currentUserId = null
    }


}
