/*
 * Builds one post row in code and fills it from a post map. Views are created and given ids first,
 * so that setupLayout and the rest of init can chain them top to bottom: title, text excerpt, a
 * user row (avatar, name, comment count), then a divider. configure can be called again on the
 * same cell. Each call resets title, excerpt, name, avatar and count from the map. The excerpt
 * comes from parsing the content string as JSON blocks, with the raw string as a fallback.
 */
package com.lordetor.qlb.pages.Huati

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordetor.qlb.utils.ScreenUtils

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONObject

class HuatiTListCell(context: Context) : ConstraintLayout(context) {
    private val titleLabel: TextView
    private val contentLabel: TextView
    private val userInfoContainer: FrameLayout
    private val avatarImageView: CircleImageView
    private val userNameLabel: TextView
    private val commentsLabel: TextView
    private val dividerView: View
    
    init {
        titleLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 36f)
            setTextColor(0xFF000000.toInt())
            // Titles longer than two lines are cut after the second line with a trailing ellipsis;
            // the excerpt below behaves the same way.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        
        contentLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 32f)
            setTextColor(0xFF444444.toInt())
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        
        userNameLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 28f)
            setTextColor(0xFF444444.toInt())
        }
        
        commentsLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(0xFF444444.toInt())
        }
        
        avatarImageView = CircleImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        
        dividerView = View(context).apply {
            setBackgroundColor(Color.parseColor("#E0E0E0"))
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 1f).toInt()
            )
        }
        
        userInfoContainer = FrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        }
        
        // 使用 View.generateViewId() 生成视图 ID
        titleLabel.id = generateViewId()
        contentLabel.id = generateViewId()
        userNameLabel.id = generateViewId()
        commentsLabel.id = generateViewId()
        userInfoContainer.id = generateViewId()

        // This must run after the ids above are set, because setupLayout constrains contentLabel
        // to titleLabel.id and userInfoContainer to contentLabel.id; without ids those constraints
        // would point at no view.
        setupLayout()
        // The 20rpx top padding adds to the title's own 20rpx topMargin, so the title starts 40rpx
        // below the cell's top edge.
        setPadding(0, ScreenUtils.rpxToPx(context, 20f).toInt(), 0, 0)
        // The divider gets its id here, before it is added and constrained below.
        dividerView.id = generateViewId()
        addView(dividerView)
        // The divider closes the vertical chain 20rpx under the user row; it is the lowest view,
        // so with WRAP_CONTENT height the cell ends at the divider.
        dividerView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.rpxToPx(context, 1f).toInt()
        ).apply {
            topToBottom = userInfoContainer.id
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            startToStart = ConstraintSet.PARENT_ID
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
        // The title is the head of the chain and the only view anchored to the parent's top; every
        // other view hangs from it through topToBottom.
        titleLabel.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintSet.PARENT_ID
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            startToStart = ConstraintSet.PARENT_ID
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
    }
    
    private fun setupLayout() {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        
        addView(titleLabel)
        addView(contentLabel)
        addView(userInfoContainer)
        
        // Inside the user row, position comes from FrameLayout gravity and margins rather than
        // constraints, so these three children need no ids.
        userInfoContainer.addView(avatarImageView)
        userInfoContainer.addView(userNameLabel)
        userInfoContainer.addView(commentsLabel)
        
        contentLabel.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = titleLabel.id
            topMargin = ScreenUtils.rpxToPx(context, 10f).toInt()
            startToStart = ConstraintSet.PARENT_ID
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
        
        userInfoContainer.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = contentLabel.id
            topMargin = ScreenUtils.rpxToPx(context, 20f).toInt()
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
            marginStart = ScreenUtils.rpxToPx(context, 30f).toInt()
            marginEnd = ScreenUtils.rpxToPx(context, 30f).toInt()
        }
        
        avatarImageView.layoutParams = FrameLayout.LayoutParams(
            ScreenUtils.rpxToPx(context, 80f).toInt(),
            ScreenUtils.rpxToPx(context, 80f).toInt()
        ).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        
        userNameLabel.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
            // 110rpx clears the 80rpx avatar plus a 30rpx gap, so the name starts just right of
            // the picture.
            leftMargin = ScreenUtils.rpxToPx(context, 110f).toInt()
        }
        
        commentsLabel.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The count is pinned to the row's end edge; the name sits at a fixed offset from the
            // start, independent of the count.
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
    }
    
    fun configure(post: Map<String, Any>) {
        // A missing or non-String title shows as empty text.
        titleLabel.text = post["title"] as? String ?: ""
        
        // 解析 content 中的 blocks
        val content = post["content"] as? String ?: ""
        // Content is expected as a JSON object such as {"blocks":[{"type":"text","content":"Hi
        // "},{"type":"image"},{"type":"text","content":"there"}]}, which yields "Hi there". Text
        // blocks are joined with no separator, and all other block types are dropped.
        try {
            // Content that is not a JSON object throws here, and the catch below then shows the
            // raw string unchanged.
            val contentJson = JSONObject(content)
            val blocks = contentJson.optJSONArray("blocks")
            
            if (blocks != null) {
                // 提取所有 text 类型的块的内容
                val textContent = StringBuilder()
                for (i in 0 until blocks.length()) {
                    // getJSONObject throws if any element is not an object. That sends the whole
                    // content to the catch, so the raw JSON text is shown.
                    val block = blocks.getJSONObject(i)
                    // optString returns an empty string when "type" is absent, so untyped blocks
                    // are skipped rather than failing.
                    if (block.optString("type") == "text") {
                        textContent.append(block.optString("content", ""))
                    }
                }
                contentLabel.text = textContent.toString()
            } else {
                // 如果不是 blocks 格式，直接使用原始内容
                contentLabel.text = content
            }
        } catch (e: Exception) {
            // 如果解析失败，直接使用原始内容
            contentLabel.text = content
            println("Content parse error: ${e.message}")
        }
        
        // If "user" is missing or not a Map, user is null. The name is then empty and the else
        // branch below gives the gray avatar.
        val user = post["user"] as? Map<String, Any>
        userNameLabel.text = user?.get("name") as? String ?: ""
        
        // Load avatar
        val avatarUrl = user?.get("avatar")?.toString()
        Log.d("HuatiTListCell", "Avatar URL: $avatarUrl")
        if (avatarUrl != null) {
            // Glide loads asynchronously. The light gray placeholder shows while the request runs,
            // and the darker gray replaces it if the load fails.
            val requestOptions = RequestOptions()
                .placeholder(ColorDrawable(0xFFCCCCCC.toInt()))
                .error(ColorDrawable(0xFF888888.toInt()))
            
            Glide.with(context)
                .load(avatarUrl)
                .apply(requestOptions)
                .into(avatarImageView)
        } else {
            Log.d("HuatiTListCell", "No avatar, using default gray")
            // Clearing first matters when the cell is configured again. Otherwise a still-running
            // load for an earlier user's avatar could finish later and replace this gray drawable.
            Glide.with(context).clear(avatarImageView)
            // Set default gray color if no avatar
            avatarImageView.setImageDrawable(ColorDrawable(0xFFCCCCCC.toInt()))
        }
        
        // A missing count shows as "💬 0". Other values print through their string form, so 12
        // gives "💬 12" and 3.0 gives "💬 3.0".
        commentsLabel.text = "💬 ${post["comments"] ?: 0}"
    }
}
