/*
 * Drives a RecyclerView of topic pages that seems endless: getItemCount reports Int.MAX_VALUE, and
 * each bound position becomes a topic cuid through its offset from getBasePosition, stepping
 * around titles in a circle with getTwoSideCuids and reversetitles. Each page first shows a cover
 * made of a background image, a title laid out by setCoverTitle and an optional hint. When
 * shouldHideCover says so, the cover is hidden and a lazily inflated nested message list, backed
 * by LanvivikAdapter, is filled from TopicData. TopicData is read from a five-entry LRU cache
 * before falling back to getTopicData. The host supplies state through the getter lambdas. On a
 * list's first setup it gets onTextRendered at once, onScrollCompleted after the first scroll and
 * onRenderCompleted 500 ms after that.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils
import java.io.File

/**
 * Lanvivik 主题适配器
 * 使用 RecyclerView 实现循环滚动
 */
class LanvivikTopicAdapter(
    private val pageChangeListener: LanvivikTopicPageChangeListener,
    val titles: List<Map<String, Any>>,
    private val reversetitles: Map<Int, Int>,
    private val bgUrl: String,
    private val onCoverTapListener: ((Int) -> Unit)? = null,
    private val shouldHideCover: ((Int) -> Boolean)? = null,
    private val getTopicData: ((Int) -> TopicData?)? = null,
    private val getFakeid: (() -> String?)? = null,
    private val getTopicId: (() -> Int)? = null,
    private val onCoverHidden: ((Int) -> Unit)? = null,
    private val onTextRendered: ((Int) -> Unit)? = null,
    private val onScrollCompleted: ((Int) -> Unit)? = null,
    private val onRenderCompleted: ((Int) -> Unit)? = null,
    private val getCurrentCuid: (() -> Int)? = null,
    private val getCurrentPosition: (() -> Int?)? = null, // 当前显示的 position
    private val getBasePosition: (() -> Int)? = null, // 基准位置（用于计算 position 对应的 cuid）
    private val getMsganchorcuid: (() -> Int)? = null,
    private val getInitiallp: (() -> Int)? = null,
    private val getIsupdating: (() -> Int)? = null,
    private val onMessageClick: ((Lanvivik) -> Unit)? = null,
    private val onUserAvatarOrNameClick: ((Lanvivik) -> Unit)? = null,
    private val onMessageLongClick: ((Lanvivik, String?) -> Unit)? = null,
    private val onMessageExpand: ((Lanvivik) -> Unit)? = null,
    private val onReferenceTextClick: ((String?) -> Unit)? = null
) : RecyclerView.Adapter<LanvivikTopicAdapter.TopicViewHolder>() {

    // SlotState 枚举
    enum class SlotState {
        /**
         * END is the state that createEndSlot produces; DATA and LOADING are not set by any code
         * here.
         */
        DATA,      // 数据状态（正常话题内容）
        LOADING,   // 加载中
        END        // 结束状态（到达列表末尾）
    }
    
    // 数据缓存池（LRU 缓存，最多保存 5 条数据）
    private val topicDataCache = mutableMapOf<Int, TopicData>()
    // Keeps the keys of topicDataCache from least to most recently used, so index 0 is the next to
    // be evicted. Every change to the map must be mirrored here, or eviction will drop the wrong
    // entry or none.
    private val cacheAccessOrder = mutableListOf<Int>() // 用于 LRU 淘汰策略
    // Eviction starts as soon as a sixth distinct cuid is cached.
    private val MAX_CACHE_SIZE = 5 // 最多保存 5 条数据
    
    // TopicData 数据类
    data class TopicData(
        val cuid: Int,
        val cuclick: Int,
        val title: String,
        val titleColor: String,
        val bgUrl: String,
        val firstshow: Int,
        val messages: List<Lanvivik>,
        val likeresult: Map<String, Int>,
        val expandresult: Map<String, Int>,
        val lastposition: String,
        val state: SlotState
    ) {
        /**
         * createEndSlot builds a blank END entry whose cuid is 0, the same value onBindViewHolder
         * treats as having no content to show.
         */
        companion object {
            // 创建结束状态的数据
            fun createEndSlot(slotIndex: Int): TopicData {
                return TopicData(
                    cuid = 0, // 结束状态没有实际的 cuid
                    cuclick = 0,
                    title = "",
                    titleColor = "#FFFFFF",
                    bgUrl = "",
                    firstshow = 0,
                    messages = mutableListOf(),
                    likeresult = mutableMapOf(),
                    expandresult = mutableMapOf(),
                    lastposition = "",
                    state = SlotState.END
                )
            }
        }
    }
    
    // Holds the cover views, the ViewStub for the message list and the bookkeeping fields that
    // onBindViewHolder uses for its dirty checks when a recycled holder is bound to another
    // position.
    class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverBackgroundImageView: ImageView = itemView.findViewById(R.id.coverBackgroundImageView)
        val coverTitleLabel: TextView = itemView.findViewById(R.id.coverTitleLabel)
        val coverHintLabel: TextView = itemView.findViewById(R.id.coverHintLabel)
        val messageRecyclerViewStub: ViewStub = itemView.findViewById(R.id.messageRecyclerViewStub)
        /**
         * Stays null until ensureMessageRecyclerViewInflated replaces the stub, which can happen
         * only once per holder.
         */
        var messageRecyclerView: RecyclerView? = null // Inflate 后设置
        var messageAdapter: LanvivikAdapter? = null
        /**
         * Null marks a holder left in the placeholder state, which forces a full refresh on its
         * next bind.
         */
        var currentCuid: Int? = null
        var currentBgUrl: String? = null
        /**
         * Records the cover state last applied to the views, so a bind with an unchanged state
         * skips the visibility work.
         */
        var isCoverHidden: Boolean = false
    }

    // There is a single view type, so every holder inflates the same cover layout and differs only
    // in what binding writes into it.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopicViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_topic_cover, parent, false)
        return TopicViewHolder(view)
    }


    // Binding maps the position to a cuid, falls back to a placeholder when there is no topic, and
    // loads TopicData through the cache. It then applies only the parts that changed (title,
    // background, click target, cover/list state) and finally decides the hint and title
    // visibility from the current position.
    override fun onBindViewHolder(
        holder: TopicViewHolder,
        position: Int
    ) {
        // 1. 动态计算当前 CUID
        // 使用 getBasePosition 获取基准位置，根据偏移量计算 cuid
        val currentCuid = getCurrentCuid?.invoke() ?: 0
        // Example: with titles cuids [10, 20, 30], currentCuid 20 and basePosition 1000, position
        // 999 maps to 10, position 1001 to 30, and position 1002 steps twice forward (20→30→10) to
        // 10.
        val basePosition = getBasePosition?.invoke() ?: 0
        val offset = position - basePosition
        val cuid: Int = when (offset) {
            -1 -> getTwoSideCuids(currentCuid).first
            0 -> currentCuid
            1 -> getTwoSideCuids(currentCuid).second
            else -> getCuidByOffset(currentCuid, offset)
        }
        
        // 如果 titles 为空或 cuid 无效，显示占位内容并记录日志
        if (titles.isEmpty() || cuid == 0) {
            // A cuid of 0 comes from a missing getCurrentCuid or from a title entry whose cuid is
            // 0; either way the holder is reset and its bookkeeping cleared, so the next real bind
            // sees every field as changed.
            android.util.Log.w("LanvivikTopicAdapter", "titles 为空或 cuid 无效: position=$position, cuid=$cuid, titles.size=${titles.size}")
            holder.coverTitleLabel.text = if (titles.isEmpty()) "数据加载中..." else "暂无内容"
            resetToPlaceholderState(holder)
            holder.coverTitleLabel.setTextColor(Color.parseColor("#FFFFFF"))
            holder.currentBgUrl = null
            holder.coverBackgroundImageView.setImageDrawable(null)
            holder.currentCuid = null
            return
        }
        
        // 在 titles 中查找对应的 titleItem（通过 cuid 匹配）
        val titleItem = titles.find { it["cuid"] as? Int == cuid }
        
        // 如果找不到对应的 titleItem，显示占位内容
        if (titleItem == null) {
            // The cuid came from the circular mapping but has no matching entry, which can happen
            // if reversetitles and titles disagree; the holder is reset as above with an empty
            // label.
            android.util.Log.w("LanvivikTopicAdapter", "找不到 cuid 对应的 titleItem: position=$position, cuid=$cuid")
            holder.coverTitleLabel.text = ""
            resetToPlaceholderState(holder)
            holder.coverTitleLabel.setTextColor(Color.parseColor("#FFFFFF"))
            holder.currentBgUrl = null
            holder.coverBackgroundImageView.setImageDrawable(null)
            holder.currentCuid = null
            return
        }
        
        // 从 titleItem 获取 title 和 titlecolor
        val title = titleItem["title"] as? String ?: ""
        // This default applies only when the key is missing or not a String; an empty string
        // reaches setCoverTitle, which falls back to a dark color instead.
        val titleColor = titleItem["titlecolor"] as? String ?: "#FFFFFF"
        
        // 2. 优先从缓存获取 TopicData（命中即复用）
        val cachedTopicData = getTopicDataFromCache(cuid)
        // A cache hit wins over getTopicData, so newer data from the host is not seen until
        // updateCache, removeCache or clearCache changes the entry.
        val topicData = cachedTopicData ?: getTopicData?.invoke(cuid)
        
        // 验证 topicData.cuid 与传入的 cuid 是否匹配
        if (topicData != null && topicData.cuid != cuid) {
            // The mismatch is only logged; binding continues with the data as returned.
            android.util.Log.w("LanvivikTopicAdapter", "topicData.cuid 与传入 cuid 不匹配: ${topicData.cuid} vs $cuid, position=$position")
        }
        
        // 如果从外部获取到数据且缓存中没有，则缓存它
        if (topicData != null && cachedTopicData == null) {
            // Caching here may evict the least recently used of the five entries.
            cacheTopicData(cuid, topicData)
        }

        // 3. 判断是否应该隐藏封面
        val shouldHide = shouldHideCover?.invoke(cuid) ?: false
        
        // 4. 脏检查 + 更新 UI
        // 检查哪些内容需要更新（脏检查）
        val currentTitle = holder.coverTitleLabel.text?.toString() ?: ""
        // The label text itself serves as the record of the last applied title.
        val titleChanged = currentTitle != title
        val cuidChanged = holder.currentCuid != cuid
        // bgUrl is fixed for the adapter, so this is true only on a holder's first bind or after a
        // placeholder reset has cleared currentBgUrl.
        val bgUrlChanged = holder.currentBgUrl != bgUrl
        val coverHiddenChanged = holder.isCoverHidden != shouldHide
        
        // 检查是否需要更新：除了 cuid/bgUrl/title 变化外，也要检查封面状态变化
        val needsUpdate = cuidChanged || bgUrlChanged || titleChanged || coverHiddenChanged
        
        // When nothing changed, only the cover state needs syncing, which the else branch below
        // handles.
        if (needsUpdate) {
            // 设置封面标题（如果内容变化）
            if (titleChanged) {
                setCoverTitle(holder.coverTitleLabel, title, titleColor)
            }
            
            // 设置背景图片（如果 URL 变化）
            if (bgUrlChanged) {
                holder.currentBgUrl = bgUrl
                // An empty bgUrl falls back to a fixed default image address.
                val imageUrl = bgUrl.ifEmpty { "https://abc.bangxuecheng.com/static/ntbgcover/bg1.jpg" }
                // 优先使用本地缓存的图片，避免闪烁
                val localImagePath = getLocalCoverImagePath(holder.itemView.context, imageUrl)
                // A non-empty local file is loaded instead of the network URL, so a recycled
                // holder redraws without waiting on a download.
                val finalUrl = localImagePath ?: imageUrl
                Glide.with(holder.itemView.context)
                    .load(finalUrl)
                    .into(holder.coverBackgroundImageView)
            } else if (holder.coverBackgroundImageView.drawable == null && !shouldHide) {
                // 背景图片为空且需要显示封面时，重新设置一次
                // 优先使用本地缓存的图片
                val imageUrl = bgUrl.ifEmpty { "https://abc.bangxuecheng.com/static/ntbgcover/bg1.jpg" }
                // This branch covers a holder whose image was cleared while the URL stayed the
                // same; a hidden cover skips the load since the image view is GONE.
                val localImagePath = getLocalCoverImagePath(holder.itemView.context, imageUrl)
                val finalUrl = localImagePath ?: imageUrl
                Glide.with(holder.itemView.context)
                    .load(finalUrl)
                    .into(holder.coverBackgroundImageView)
            }
            
            // 更新 currentCuid（如果发生变化）
            if (cuidChanged) {
                // The listener captures this cuid, so a tap reports the topic the holder now shows
                // rather than an adapter position.
                holder.currentCuid = cuid
                // 设置点击事件（通过 cuid 传递，而不是 position）
                holder.itemView.setOnClickListener {
                    onCoverTapListener?.invoke(cuid)
                }
                
                // 处理 RecyclerView（如果需要显示）
                if (holder.isCoverHidden && shouldHide) {
                    // 封面已隐藏，需要处理 RecyclerView
                    ensureMessageRecyclerViewInflated(holder)
                    // A holder that stays in list mode while switching topics reuses its message
                    // adapter when it has one and only swaps in the new topic's data.
                    if (holder.messageAdapter != null) {
                        // 更新现有适配器
                        updateMessageRecyclerView(holder, cuid)
                    } else {
                        // 首次设置
                        setupMessageRecyclerView(holder, cuid)
                    }
                }
            }
            
            // 更新封面隐藏状态（如果发生变化）
            if (coverHiddenChanged) {
                // Recording the state first keeps the dirty check right even if the calls below
                // return early because there is no data.
                holder.isCoverHidden = shouldHide
                if (shouldHide) {
                    // 隐藏封面，显示 RecyclerView
                    holder.coverBackgroundImageView.visibility = View.GONE
                    holder.coverTitleLabel.visibility = View.GONE
                    holder.coverHintLabel.visibility = View.GONE // 隐藏提示
                    
                    ensureMessageRecyclerViewInflated(holder)
                    holder.messageRecyclerView?.visibility = View.VISIBLE
                    // If the adapter already exists this call refreshes it through
                    // updateMessageRecyclerView, so toggling the cover back and forth never
                    // creates a second adapter.
                    setupMessageRecyclerView(holder, cuid)
                    onCoverHidden?.invoke(cuid)
                } else {
                    // 显示封面，隐藏 RecyclerView
                    holder.coverBackgroundImageView.visibility = View.VISIBLE
                    holder.coverTitleLabel.visibility = View.VISIBLE
                    // This uses basePosition, but the block after these branches sets the hint
                    // again from getCurrentPosition, and that setting is the one that stays.
                    if (position == basePosition && topicData?.firstshow == 1) {
                        holder.coverHintLabel.visibility = View.VISIBLE
                    } else {
                        holder.coverHintLabel.visibility = View.GONE
                    }
                    holder.messageRecyclerView?.visibility = View.GONE
                }
            }
        } else {
            // 即使 cuid/bgUrl/title 未变化，也要检查封面状态是否变化（确保状态同步）
            if (coverHiddenChanged) {
                // This path runs when cuid, title and background are unchanged and only the cover
                // state moved.
                holder.isCoverHidden = shouldHide
                // 同步更新封面/列表显示状态
                if (shouldHide) {
                    // 隐藏封面，显示 RecyclerView
                    holder.coverBackgroundImageView.visibility = View.GONE
                    holder.coverTitleLabel.visibility = View.GONE
                    holder.coverHintLabel.visibility = View.GONE // 隐藏提示
                    
                    ensureMessageRecyclerViewInflated(holder)
                    holder.messageRecyclerView?.visibility = View.VISIBLE
                    setupMessageRecyclerView(holder, cuid)
                    onCoverHidden?.invoke(cuid)
                } else {
                    // 显示封面，隐藏 RecyclerView
                    holder.coverBackgroundImageView.visibility = View.VISIBLE
                    holder.coverTitleLabel.visibility = View.VISIBLE
                    // The hint visibility set here is replaced a few lines later by the
                    // current-page check.
                    holder.coverHintLabel.visibility = View.VISIBLE // 显示提示
                    holder.messageRecyclerView?.visibility = View.GONE
                }
            }
        }
        
        // 确保每次绑定时都设置点击事件（防止 View 复用后点击事件丢失）
        if (!holder.itemView.hasOnClickListeners()) {
            // A placeholder reset clears the listener; this puts one back for a holder whose cuid
            // did not change and therefore skipped the listener set above.
            holder.itemView.setOnClickListener {
                // cuid 已在方法开头有效，这里直接使用
                onCoverTapListener?.invoke(cuid)
            }
        }

        // The final visibility of the hint and title is decided here from the live current
        // position, after all the branches above. The hint shows only on the current page, with
        // the cover visible and firstshow equal to 1.
        val currentPos = getCurrentPosition?.invoke()
        val isCurrent = (currentPos != null && position == currentPos)
        val isCovered = holder.isCoverHidden

        // 1) 提示：只有“当前页 & 未隐藏 & 需要首次显示”才显示
        holder.coverHintLabel.visibility =
            if (!isCovered && isCurrent && topicData?.firstshow == 1)
                View.VISIBLE else View.GONE

        // 2) 标题：未隐藏=可见；页面被隐藏=隐藏（当前页与其他页相同）
        if (isCurrent) {
            // The title follows the cover state alone; both branches give the same result.
            holder.coverTitleLabel.visibility = if (isCovered) View.GONE else View.VISIBLE
        } else {
            holder.coverTitleLabel.visibility = if (isCovered) View.GONE else View.VISIBLE
        }
   }

    // Positions carry no data of their own; only their offset from getBasePosition matters, so the
    // host is expected to start near the middle of this range and scroll both ways.
    override fun getItemCount(): Int {
        // 返回 Int.MAX_VALUE 实现"无限"循环，通过位置映射来获取 cuid
        return Int.MAX_VALUE
    }

    /**
     * 根据偏移量获取 cuid（支持大偏移量，如 5, 6, -5, -6 等）
     */
    private fun getCuidByOffset(currentCuid: Int, offset: Int): Int {
        // 如果 getIsupdating() == 1 且 offset != 0，返回 currentCuid
        if (getIsupdating?.invoke() == 1 && offset != 0) {
            // While the host reports an update, every page other than the base one maps to
            // currentCuid, so all neighbours show the same topic.
            return currentCuid
        }
        
        // 逐步调用 getTwoSideCuids 来支持大偏移量
        var tempCuid = currentCuid
        // The cost grows with the offset: an offset of 5 makes five getTwoSideCuids calls, each
        // one reading the getter lambdas again. Example: titles cuids [10, 20, 30] starting from
        // 10 with offset -2 goes 10→30→20.
        if (offset > 0) {
            for (i in 0 until offset) {
                val (_, nextCuid) = getTwoSideCuids(tempCuid)
                tempCuid = nextCuid
            }
        } else {
            for (i in 0 until -offset) {
                val (prevCuid, _) = getTwoSideCuids(tempCuid)
                tempCuid = prevCuid
            }
        }
        
        return tempCuid
    }
    
    /**
     * 获取两侧页面的 cuid
     * @param currentCuid 当前 cuid
     * @return Pair(prevCuid, nextCuid) 前一页和下一页的 cuid
     */
    fun getTwoSideCuids(currentCuid: Int): Pair<Int, Int> {
        // 如果 getIsupdating() == 1，返回 (currentCuid, currentCuid)
        if (getIsupdating?.invoke() == 1) {
            // During an update both neighbours equal the current topic, so swiping shows the same
            // cuid on every side.
            return Pair(currentCuid, currentCuid)
        }

        // 没有标题数据时无法计算两侧页面
        if (titles.isEmpty()) {
            // With no titles there is nothing to wrap around, and the modulo below would divide by
            // zero.
            return Pair(currentCuid, currentCuid)
        }
        
        // 如果 currentCuid == getMsganchorcuid()，使用 getInitiallp()
        var thecuid = currentCuid
        // The anchor cuid is swapped for the value from getInitiallp before its index is looked
        // up, so that topic's neighbours are those of the getInitiallp cuid; a missing getter
        // gives 0.
        if (getMsganchorcuid?.invoke() == currentCuid) {
            thecuid = getInitiallp?.invoke() ?: 0
        }
        
        // 根据 cuid 获取当前页的 index
        val currentIndex = reversetitles[thecuid] ?: 0
        
        // 计算前一页和下一页的 index（循环）
        val prevIndex = (currentIndex - 1 + titles.size) % titles.size
        // Adding titles.size before the modulo keeps prevIndex non-negative. Example: with 3
        // titles and currentIndex 0, prevIndex = (0 - 1 + 3) % 3 = 2 and nextIndex = 1. A cuid
        // missing from reversetitles is treated as index 0.
        val nextIndex = (currentIndex + 1) % titles.size
        
        // 获取对应的 cuid
        val prevCuid = titles[prevIndex]["cuid"] as Int
        // Each title entry must hold an Int under "cuid"; the unchecked cast throws otherwise.
        val nextCuid = titles[nextIndex]["cuid"] as Int
        
        // Returns (previous, next). With a single title both are that title's own cuid.
        return Pair(prevCuid, nextCuid)
    }

    /**
     * 根据 position 获取 cuid
     * 支持大范围滑动的 position 映射（支持 5, 6, -5, -6 等偏移量）
     */
    fun getCuidAtPosition(position: Int, currentCuid: Int, basePosition: Int): Int {
        // Uses the same offset mapping as onBindViewHolder, so callers resolving a position
        // outside binding get the cuid that binding would show; the two must be kept in step.
        val offset = position - basePosition
        
        return when (offset) {
            -1 -> getTwoSideCuids(currentCuid).first  // 前一页
            0 -> currentCuid                   // 当前页
            1 -> getTwoSideCuids(currentCuid).second  // 后一页
            // 支持更大偏移量（2, 3, 4, 5, 6, -2, -3, -4, -5 等）
            else -> getCuidByOffset(currentCuid, offset)
        }
    }

    /**
     * 获取指定位置的 Fragment（已废弃，始终返回 null）
     */
    @Deprecated("Fragment 已移除，此方法不再使用")
    fun getFragmentAtPosition(position: Int): Any? {
        return null
    }
    
    /**
     * 根据位置获取缓存的 Fragment（已废弃，始终返回 null）
     */
    @Deprecated("Fragment 已移除，此方法不再使用")
    fun getCachedFragment(position: Int): Any? {
        return null
    }
    
    /**
     * 设置 slotList（空实现）
     * @param newSlotList 新的 slotList
     * @param forceFullRefresh 是否强制全量刷新
     */
    fun setSlotList(newSlotList: List<Int>, forceFullRefresh: Boolean = false) {
    }
    
    /**
     * 获取当前的 slotList（始终为空列表）
     */
    fun getSlotList(): List<Int> = emptyList()

    /**
     * 占位状态：显示封面，隐藏消息列表，移除点击事件
     */
    private fun resetToPlaceholderState(holder: TopicViewHolder) {
        // Shows the bare cover and drops the click listener, so a tap on a placeholder reports
        // nothing until a real bind sets a new listener.
        holder.isCoverHidden = false
        holder.coverBackgroundImageView.visibility = View.VISIBLE
        holder.coverTitleLabel.visibility = View.VISIBLE
        holder.coverHintLabel.visibility = View.GONE
        holder.messageRecyclerView?.visibility = View.GONE
        holder.itemView.setOnClickListener(null)
    }
    
    /**
     * 设置封面标题
     * - 字体：楠溪心源体（找不到时使用粗体），100rpx
     * - 3-24 字按固定规则换行，行距 20rpx
     * - 其他长度居中显示，前导边距 0，最大宽度 600rpx
     */
    internal fun setCoverTitle(coverTitleLabel: TextView, text: String, titleColor: String) {

        // Hides the label for an empty title and for that literal loading text, and leaves its
        // font, size and layout as they were.
        if (text.isEmpty() || text == "加载中...") {
            coverTitleLabel.text = ""
            coverTitleLabel.visibility = View.GONE
            return
        }
        // Visibility is restored here because a recycled label may have been hidden by an earlier
        // empty title.
        coverTitleLabel.visibility = View.VISIBLE
      
        // All rpx sizes below go through ScreenUtils, so they scale with the display.
        val context = coverTitleLabel.context
        
        // 字体大小：100rpx
        // 使用 ScreenUtils.rpxToSp 将 rpx 转换为 sp（考虑系统字体缩放）
        val titleTextSize = ScreenUtils.rpxToSp(context, 100f)
        // TextView.textSize is in sp, which is why rpxToSp is used here while the TextPaint below
        // is given pixels.
        coverTitleLabel.textSize = titleTextSize
        
        // 设置字体：先按资源名查找字体资源，再尝试从 assets 加载
        var customTypeface: Typeface? = null

        // 尝试多种可能的字体名称格式（Android 字体名称规则：只能包含小写字母、数字和下划线）
        val possibleFontNames = listOf(
            "nanxi_xinyuanti_regualr",
            "nanxixinyuanti_regualr",
            "nanxi_xinyuanti_regular",
            "nanxixinyuanti_regular"
        )
        
        // Tries the resource names in order and stops at the first one found.
        for (fontResourceName in possibleFontNames) {
            try {
                // getIdentifier returns 0 when no font resource has this name, and the loop then
                // moves on.
                val fontResourceId = coverTitleLabel.resources.getIdentifier(
                    fontResourceName,
                    "font",
                    coverTitleLabel.context.packageName
                )
                if (fontResourceId != 0) {
                    // getFont can throw when the resource cannot be loaded; the catch moves on to
                    // the next name.
                    customTypeface = ResourcesCompat.getFont(
                        coverTitleLabel.context,
                        fontResourceId
                    )
                    break
                }
            } catch (e: Exception) {
                // 继续尝试下一个字体名称
                continue
            }
        }
        
        // 如果资源文件字体加载失败，尝试从 assets 目录加载
        if (customTypeface == null) {
            // assets 目录中的字体文件路径
            val assetsFontFiles = listOf(
                "fonts/NanxiXinyuanti-Regualr.ttf",
                "fonts/nanxi_xinyuanti_regualr.ttf",
                "fonts/NanxiXinyuanti-Regular.ttf",
                "NanxiXinyuanti-Regualr.ttf",
                "nanxi_xinyuanti_regualr.ttf"
            )
            // createFromAsset throws for a missing or unreadable file, so each path is tried until
            // one loads.
            for (assetFontPath in assetsFontFiles) {
                try {
                    customTypeface = Typeface.createFromAsset(
                        coverTitleLabel.context.assets,
                        assetFontPath
                    )
                    break
                } catch (e: Exception) {
                    // 继续尝试下一个字体文件路径
                }
            }
        }
        
        // 都加载失败时使用默认粗体
        if (customTypeface != null) {
            // With no custom font found, the label falls back to the default bold face.
            coverTitleLabel.typeface = customTypeface
        } else {
            coverTitleLabel.setTypeface(null, Typeface.BOLD)
        }
        
        // 设置字体颜色，解析失败时使用 #1A1A1A
        val color = if (titleColor.isNotEmpty()) {
            // Color.parseColor throws IllegalArgumentException on an unknown format, such as a
            // name without '#' or a value of the wrong length, and the fallback color is used
            // instead.
            try {
                Color.parseColor(titleColor)
            } catch (e: Exception) {
                Color.parseColor("#1A1A1A")
            }
        } else {
            // An empty color string also gets the dark fallback, unlike onBindViewHolder, which
            // substitutes white only when the key is missing.
            Color.parseColor("#1A1A1A")
        }
        coverTitleLabel.setTextColor(color)
        
        // setSingleLine(false) 会把最大行数重置为不限制
        coverTitleLabel.maxLines = 0
        coverTitleLabel.isSingleLine = false
        
        // String.length counts UTF-16 units, so a character outside the Basic Multilingual Plane
        // counts as two toward the 3–24 range and the line split.
        val charCount = text.length
        
        // 计算行距 20rpx
        val lineSpacingRpx = 20f
        // Passed to setLineSpacing as extra space added between lines with a multiplier of 1.0.
        val lineSpacingPx = ScreenUtils.rpxToPx(context, lineSpacingRpx).toInt()
        
        // 计算上移距离 100rpx
        val offsetYRpx = 100f
        // Used as a negative top margin, which shifts the centred label upward by this amount.
        val offsetYPx = ScreenUtils.rpxToPx(context, offsetYRpx).toInt()
        
        // 左右边距各 20rpx，防止文字被裁剪
        val paddingPx = ScreenUtils.rpxToPx(context, 20f).toInt()
        
        // Titles of 3 to 24 characters get fixed line splits and an explicit width; shorter or
        // longer ones are centred with wrap_content and a 600rpx cap.
        if (charCount >= 3 && charCount <= 24) {
            // 3-24 字：按固定规则换行
            val lineBreaks = getLineBreaks(charCount)
            // The width is measured on one line's worth of text. Example: for 14 characters the
            // split is [6, 5, 3], so the first 6 characters are measured.
            val maxLineLength = lineBreaks.maxOrNull() ?: charCount
            // 多行时以最长一行的文字测量宽度
            val testString = if (lineBreaks.size != 1) {
                text.substring(0, minOf(maxLineLength, text.length))
            } else {
                text
            }
            
            // 估算文字所需宽度（使用 Paint 计算）
            val paint = TextPaint().apply {
                // The measuring paint uses the same face as the label and a text size in pixels,
                // so the measured width matches the rendered width.
                typeface = customTypeface ?: Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                textSize = ScreenUtils.rpxToPx(context, 100f)
            }
            // 为了防止文字在边缘被裁剪，添加额外的缓冲
            val baseLineWidth = paint.measureText(testString) + ScreenUtils.rpxToPx(context, 10f)
            // The explicit width is capped at the screen width minus 40rpx, which equals the 20rpx
            // left and right margins set below.
            val screenWidth = coverTitleLabel.resources.displayMetrics.widthPixels
            val maxWidthPx = screenWidth - ScreenUtils.rpxToPx(context, 40f).toInt() // 保留边距
            
            // 选择合适的宽度：既要足够大以容纳文字，又不超过屏幕边距
            val finalWidth = minOf(baseLineWidth.toInt(), maxWidthPx)
            
            // For 3 to 6 characters there is a single line and no extra line spacing.
            if (lineBreaks.size == 1) {
                coverTitleLabel.text = text
                coverTitleLabel.gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
            } else {
                // 按每行字数切分并用换行符连接
                val lines = mutableListOf<String>()
                // Slices the text in order by the lengths from getLineBreaks; the lengths always
                // add up to charCount, and minOf keeps substring in range. Example: 9 characters
                // with split [4, 5] become the first 4 and the last 5.
                var currentIndex = 0
                for (lineLength in lineBreaks) {
                    val endIndex = minOf(currentIndex + lineLength, text.length)
                    lines.add(text.substring(currentIndex, endIndex))
                    currentIndex = endIndex
                }
                coverTitleLabel.text = lines.joinToString("\n")
                coverTitleLabel.gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
                // 行距会在每行之间应用
                coverTitleLabel.setLineSpacing(lineSpacingPx.toFloat(), 1.0f)
            }
            
            // The explicit width keeps the label from growing past one measured line, which keeps
            // the manual line breaks the only wrapping.
            val layoutParams = coverTitleLabel.layoutParams
            if (layoutParams is android.widget.FrameLayout.LayoutParams) {
                // 使用具体的宽度值而不是 wrap_content
                layoutParams.width = finalWidth
                // 居中对齐到 FrameLayout
                layoutParams.gravity = android.view.Gravity.CENTER
                // 上移
                layoutParams.topMargin = -offsetYPx
                // 保留边距防止裁剪
                layoutParams.leftMargin = paddingPx
                layoutParams.rightMargin = paddingPx
                
                // Assigning the params back makes the view request a new layout; changing the
                // fields alone would not.
                coverTitleLabel.layoutParams = layoutParams
            } else {
                // 如果不是 FrameLayout.LayoutParams，创建新的
                val newParams = android.widget.FrameLayout.LayoutParams(
                    finalWidth,  // 明确的宽度值
                    android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = android.view.Gravity.CENTER
                    topMargin = -offsetYPx
                    leftMargin = paddingPx
                    rightMargin = paddingPx
                }
                // Replacing the params drops any parent-specific fields the label had, so this
                // suits only a FrameLayout parent.
                coverTitleLabel.layoutParams = newParams
            }
        } else { 
            // 少于 3 字或多于 24 字：居中显示
            val spannableString = SpannableString(text)
            
            // 前导边距：0
            spannableString.setSpan(
                LeadingMarginSpan.Standard(0, 0),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            
            coverTitleLabel.text = spannableString
            
            // 设置行距：20rpx
            // 行距会在每行之间应用
            coverTitleLabel.setLineSpacing(lineSpacingPx.toFloat(), 1.0f)
            
            // 居中对齐
            coverTitleLabel.gravity = android.view.Gravity.CENTER
            
            // 设置最大宽度：600rpx
            val maxWidthRpx = 600f
            // Caps a single line of a short or very long title at 600rpx; longer text wraps inside
            // that width.
            val maxWidthPx = ScreenUtils.rpxToPx(context, maxWidthRpx).toInt()
            
            // 更新布局参数（确保居中和位置偏移）
            val layoutParams = coverTitleLabel.layoutParams
            if (layoutParams is android.widget.FrameLayout.LayoutParams) {
                // Resets any fixed width left by the 3–24 branch on a recycled label, so
                // wrap_content and maxWidth take effect again.
                layoutParams.width = android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = android.view.Gravity.CENTER
                layoutParams.topMargin = -offsetYPx
                layoutParams.leftMargin = paddingPx
                layoutParams.rightMargin = paddingPx
                coverTitleLabel.maxWidth = maxWidthPx
                coverTitleLabel.layoutParams = layoutParams
            } else {
                val newParams = android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = android.view.Gravity.CENTER
                    topMargin = -offsetYPx
                    leftMargin = paddingPx
                    rightMargin = paddingPx
                }
                coverTitleLabel.layoutParams = newParams
                coverTitleLabel.maxWidth = maxWidthPx
            }
        }
    }
    
    /**
     * 计算换行位置
     * 
     * - 3-6字：不换行
     * - 7-12字：换一次行（两行）
     * - 13-18字：换两次行（三行）
     * - 19-24字：换三次行（四行）
     * 
     * @param count 字符数
     * @return 每行的字符数列表
     */
    private fun getLineBreaks(count: Int): List<Int> {
        // Each list gives the characters per line and always sums to count. Example: 13 gives [4,
        // 4, 5] and 19 gives [6, 6, 6, 1]. Counts outside 3–24 never reach here from
        // setCoverTitle, but would get a single line.
        return when (count) {
            3 -> listOf(3)      // 1行：3字
            4 -> listOf(4)      // 1行：4字
            5 -> listOf(5)      // 1行：5字
            6 -> listOf(6)      // 1行：6字
            7 -> listOf(4, 3)   // 2行：4, 3
            8 -> listOf(4, 4)   // 2行：4, 4
            9 -> listOf(4, 5)   // 2行：4, 5
            10 -> listOf(6, 4)  // 2行：6, 4
            11 -> listOf(6, 5)  // 2行：6, 5
            12 -> listOf(6, 6)  // 2行：6, 6
            13 -> listOf(4, 4, 5)  // 3行：4, 4, 5
            14 -> listOf(6, 5, 3)  // 3行：6, 5, 3
            15 -> listOf(6, 6, 3)  // 3行：6, 6, 3
            16 -> listOf(6, 6, 4)  // 3行：6, 6, 4
            17 -> listOf(6, 6, 5)  // 3行：6, 6, 5
            18 -> listOf(6, 6, 6)  // 3行：6, 6, 6
            19 -> listOf(6, 6, 6, 1)  // 4行：6, 6, 6, 1
            20 -> listOf(6, 6, 6, 2)  // 4行：6, 6, 6, 2
            21 -> listOf(6, 6, 6, 3)  // 4行：6, 6, 6, 3
            22 -> listOf(6, 6, 6, 4)  // 4行：6, 6, 6, 4
            23 -> listOf(6, 6, 6, 5)  // 4行：6, 6, 6, 5
            24 -> listOf(6, 6, 6, 6)  // 4行：6, 6, 6, 6
            else -> listOf(count)  // 默认单行
        }
    }

    /**
     * 确保 messageRecyclerView 已 inflate（如果为 null）
     * 延迟创建：只有在需要显示用户数据时才 inflate RecyclerView
     */
    private fun ensureMessageRecyclerViewInflated(holder: TopicViewHolder) {
        // A ViewStub can be inflated only once, after which it leaves the hierarchy; the null
        // check makes repeated calls safe to chain.
        if (holder.messageRecyclerView == null) {
            val inflatedView = holder.messageRecyclerViewStub.inflate()
            // The stub's layout must have a RecyclerView at its root, or this cast throws.
            holder.messageRecyclerView = inflatedView as RecyclerView
            holder.messageRecyclerView?.apply {
                setHasFixedSize(false) // 内容高度会变化，不能固定尺寸
                isVerticalScrollBarEnabled = false // 不显示滚动条
            }
        }
    }

    /**
     * 设置消息 RecyclerView
     */
    private fun setupMessageRecyclerView(holder: TopicViewHolder, cuid: Int) {
        // 先 inflate RecyclerView（如果需要）
        ensureMessageRecyclerViewInflated(holder)
        // From here the holder is in list mode; the early returns below leave the list inflated
        // but with no adapter.
        val recyclerView = holder.messageRecyclerView ?: return
        
        // 如果适配器已存在，只更新内容
        if (holder.messageAdapter != null) {
            // Reusing the adapter avoids stacking a second pre-draw scroll and fade-in on a list
            // that is already shown.
            updateMessageRecyclerView(holder, cuid)
            return
        }
        
        // 优先从缓存读取 TopicData，如果缓存中没有则从外部获取
        val cachedTopicData = getTopicDataFromCache(cuid)
        val topicData = cachedTopicData ?: getTopicData?.invoke(cuid)
        
        // Without data or messages no adapter is attached, so none of the render callbacks fire
        // for this cuid.
        if (topicData == null || topicData.messages.isEmpty()) {
            android.util.Log.w("LanvivikTopicAdapter", "setupMessageRecyclerView: topicData 为空或消息为空, cuid=$cuid")
            return
        }
        
        // 如果从外部获取到数据且缓存中没有，则缓存它
        if (cachedTopicData == null) {
            // Caching here may evict the least recently used entry.
            cacheTopicData(cuid, topicData)
        }

        // Each first setup installs a new vertical LinearLayoutManager; the scroll logic below
        // depends on it being a LinearLayoutManager.
        recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
        
        // 顶部间距 16rpx
        val topPadding = ScreenUtils.rpxToPx(holder.itemView.context, 16f).toInt()
        
        // 底部间距 20rpx
        val bottomPadding = ScreenUtils.rpxToPx(holder.itemView.context, 20f).toInt()
        
        // 设置 padding（顶部和底部）
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            topPadding,
            recyclerView.paddingRight,
            bottomPadding
        )
        
        // 内容可滚动到 padding 区域内
        recyclerView.clipToPadding = false
    
        // 使用 DisplayItemsManager 生成要显示的条目列表
        val displayItemsManager = DisplayItemsManager()
        // displayItems is filled from the messages here, and both the adapter and the
        // scroll-target lookup below read it.
        displayItemsManager.scheduleDisplayItemsForward(topicData.messages)


        // 创建适配器并设置给 RecyclerView
        val fakeid = getFakeid?.invoke() ?: ""
        // A missing fakeid getter gives an empty string and a missing topic id getter gives 0.
        val topicId = getTopicId?.invoke() ?: 0
        // toMutableList gives the adapter its own list, separate from the manager's.
        holder.messageAdapter = LanvivikAdapter(
            displayItems = displayItemsManager.displayItems.toMutableList(), // 使用 DisplayItem 列表
            currentUserFakeid = fakeid,
            topicId = topicId,
            context = holder.itemView.context,
            initialLikeResult = topicData.likeresult, // 传入点赞结果
            initialExpandResult = topicData.expandresult // 传入扩展结果
        ).apply {
            // 设置消息点击监听器
            setOnMessageClickListener(object : LanvivikAdapter.OnMessageClickListener {
                override fun onMessageClick(message: Lanvivik) {
                    // The qualified this is needed because inside this object the plain name
                    // resolves to the override itself, not to the adapter's callback property.
                    this@LanvivikTopicAdapter.onMessageClick?.invoke(message)
                }
            })
            
            // 设置用户头像或名称点击监听器
            setOnUserAvatarOrNameClickListener(object : LanvivikAdapter.OnUserAvatarOrNameClickListener {
                override fun onUserAvatarOrNameClick(message: Lanvivik) {
                    this@LanvivikTopicAdapter.onUserAvatarOrNameClick?.invoke(message)
                }
            })
            
            // 设置消息长按监听器
            setOnMessageLongClickListener(object : LanvivikAdapter.OnMessageLongClickListener {
                override fun onMessageLongClick(message: Lanvivik, pressedArea: String?) {
                    this@LanvivikTopicAdapter.onMessageLongClick?.invoke(message, pressedArea)
                }
            })
            
            // 设置消息展开监听器
            setOnMessageExpandListener(object : LanvivikAdapter.OnMessageExpandListener {
                override fun onMessageExpand(message: Lanvivik) {
                    this@LanvivikTopicAdapter.onMessageExpand?.invoke(message)
                }
            })
            
            // 设置引用文本点击监听器
            setOnReferenceTextClickListener(object : OnReferenceTextClickListener {
                override fun onReferenceTextClick(referenceText: String?) {
                    this@LanvivikTopicAdapter.onReferenceTextClick?.invoke(referenceText)
                }
            })
        }
        // onTextRendered fires as soon as the adapter is attached, before any scroll or layout.
        recyclerView.adapter = holder.messageAdapter

        // 在 adapter 设置完成后立即通知文本渲染完成
        onTextRendered?.invoke(cuid)

        // 滚动到上次退出时的位置（lastposition）
        // 先隐藏 RecyclerView，滚动完成后再显示，避免视觉跳变
        recyclerView.alpha = 0f // 隐藏，等待滚动完成
        // Shared by performScroll and every runnable it posts, so whichever path runs first wins
        // and later ones return at once; the list is fully transparent until finishScrollOperation
        // restores its alpha.
        var scrollExecuted = false // 标记是否已执行滚动，避免重复执行
        
        // 保存 topicData 的引用，用于在回调中访问
        val currentTopicData = topicData
        
        // 滚动逻辑
        fun performScroll(layoutManager: LinearLayoutManager, recyclerViewHeight: Int) {
            // Restores the saved reading position by putting the item whose id equals lastposition
            // at the bottom of the list; if there is no such item it shows the last item, and with
            // no lastposition it starts at the top.
            if (scrollExecuted) return // 如果已经执行过滚动，直接返回
            
            val lastposition = currentTopicData.lastposition
            val displayItems = displayItemsManager.displayItems
            
            // "none" and an empty string both mean there is no saved position.
            if (lastposition.isNotEmpty() && lastposition != "none") {
                val targetDisplayIndex = displayItems.indexOfFirst {
                    it is DisplayItemsManager.DisplayItem.Message && it.lanvivik.id == lastposition
                }
                // The index must also fall inside the adapter's current item count, which guards
                // against the adapter list and displayItems differing in size.
                if (targetDisplayIndex >= 0 && targetDisplayIndex < holder.messageAdapter?.itemCount ?: 0) {
                    // 获取目标 item 的 view（如果已加载）
                    val targetView = layoutManager.findViewByPosition(targetDisplayIndex)
                    if (recyclerViewHeight > 0 && targetView != null && targetView.height > 0) {
                        // 将目标 item 滚动到 RecyclerView 底部（显示在最下面）
                        val offset = recyclerViewHeight - targetView.height
                        // The offset puts the item's bottom edge at the list's bottom. Example: a
                        // 1600 px list and a 200 px item give an offset of 1400.
                        layoutManager.scrollToPositionWithOffset(targetDisplayIndex, offset)
                        scrollExecuted = true
                        finishScrollOperation(recyclerView, holder)
                    } else {
                        // view 还未准备好，布局完成后再调整位置
                        recyclerView.post {
                            // One posted retry: if the view still has no height, a plain
                            // scrollToPosition is used so the list is still shown.
                            if (scrollExecuted) return@post // 如果已经执行过，直接返回
                            val view = layoutManager.findViewByPosition(targetDisplayIndex)
                            val height = recyclerView.height
                            if (height > 0 && view != null && view.height > 0) {
                                val offset = height - view.height
                                layoutManager.scrollToPositionWithOffset(targetDisplayIndex, offset)
                            } else {
                                // This only brings the item into view and does not align its
                                // bottom edge.
                                layoutManager.scrollToPosition(targetDisplayIndex)
                            }
                            scrollExecuted = true
                            // 滚动完成后立即显示 RecyclerView
                            finishScrollOperation(recyclerView, holder)
                        }
                    }
                } else {
                    // 如果找不到目标位置，滚动到底部（最后一条消息在底部）
                    if (displayItems.isNotEmpty()) {
                        // The saved id is not among the items, so the list scrolls to the end
                        // after the next frame.
                        recyclerView.post {
                            if (scrollExecuted) return@post // 如果已经执行过，直接返回
                            // 滚动到最后一条消息
                            layoutManager.scrollToPosition(displayItems.size - 1)
                            // The final position is size - 1 because positions start at zero.
                            scrollExecuted = true
                            // 滚动完成后立即显示 RecyclerView
                            finishScrollOperation(recyclerView, holder)
                        }
                    } else {
                        // 没有消息，直接显示
                        finishScrollOperation(recyclerView, holder)
                    }
                }
            } else {
                // 没有 lastposition，滚动到顶部
                if (displayItems.isNotEmpty()) {
                    // Positions the first item flush with the top padding.
                    recyclerView.post {
                        if (scrollExecuted) return@post // 如果已经执行过，直接返回
                        // An offset of 0 aligns the first item with the top padding.
                        layoutManager.scrollToPositionWithOffset(0, 0)
                        scrollExecuted = true
                        // 滚动完成后立即显示 RecyclerView
                        finishScrollOperation(recyclerView, holder)
                    }
                } else {
                    // 没有消息，直接显示
                    finishScrollOperation(recyclerView, holder)
                }
            }
        }
        
        // 使用 OneShotPreDrawListener 确保在布局完成、绘制之前执行滚动
        OneShotPreDrawListener.add(recyclerView) {
            // 绘制前的回调，确保尺寸已计算
            recyclerView.stopScroll()
            
            // 确保 LayoutManager 已准备好
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager == null) {
                // 如果 LayoutManager 还未准备好，直接显示
                recyclerView.alpha = 1f
                holder.messageAdapter?.notifyDataSetChanged()
                return@add
            }
            
            // 如果 RecyclerView 的尺寸还没有计算好，使用 post 延迟执行
            val recyclerViewHeight = recyclerView.height
            // The height captured here is passed into performScroll; when it was 0, the posted
            // call sees 0 again and goes down its own posted retry path, which reads the live
            // height.
            val recyclerViewWidth = recyclerView.width
            if (recyclerViewHeight <= 0 || recyclerViewWidth <= 0) {
                // The pre-draw listener removes itself after this first call, so the posted
                // runnable is the only later attempt from this setup.
                recyclerView.post {
                    performScroll(layoutManager, recyclerViewHeight)
                }
                return@add
            }
            
            // 尺寸已准备好，立即执行滚动
            performScroll(layoutManager, recyclerViewHeight)
        }
    }
    
    /**
     * 完成滚动操作，显示 RecyclerView
     */
    private fun finishScrollOperation(recyclerView: RecyclerView, holder: TopicViewHolder) {
        // 滚动完成后显示 RecyclerView
        recyclerView.alpha = 1f
        
        // 通知滚动完成
        val cuid = holder.currentCuid
        // Reports holder.currentCuid as it is when the scroll finishes, which can differ from the
        // cuid passed to setup if the holder was rebound in between.
        if (cuid != null) {
            // onScrollCompleted fires right after the list is made visible again.
            onScrollCompleted?.invoke(cuid)
        }
        
        // 刷新数据
        holder.messageAdapter?.notifyDataSetChanged()
        
        // 延迟 500ms 通知渲染完成
        if (cuid != null) {
            // onRenderCompleted follows 500 ms after the scroll, and only while the holder has a
            // cuid.
            recyclerView.postDelayed({
                onRenderCompleted?.invoke(cuid)
            }, 500)
        }
    }

    /**
     * 更新消息 RecyclerView
     * 优先从缓存读取 TopicData，复用已有适配器，避免重复创建
     */
    private fun updateMessageRecyclerView(holder: TopicViewHolder, cuid: Int) {
        // 优先从缓存读取 TopicData，如果缓存中没有则从外部获取
        val cachedTopicData = getTopicDataFromCache(cuid)
        // Uses the same cache-first lookup as setup, so an entry cached earlier is reused without
        // asking the host again.
        val topicData = cachedTopicData ?: getTopicData?.invoke(cuid)
        
        // An empty or missing topic leaves the previous topic's items in the adapter.
        if (topicData == null || topicData.messages.isEmpty()) {
            android.util.Log.w("LanvivikTopicAdapter", "updateMessageRecyclerView: topicData 为空或消息为空, cuid=$cuid")
            return
        }
        
        // 如果从外部获取到数据且缓存中没有，则缓存它
        if (cachedTopicData == null) {
            // Caching here may evict the least recently used entry.
            cacheTopicData(cuid, topicData)
        }

        // 适配器已存在时只更新数据
        val adapter = holder.messageAdapter ?: return
        
        // 使用 DisplayItemsManager 生成要显示的条目列表
        val displayItemsManager = DisplayItemsManager()
        // A new DisplayItemsManager is built from the messages on every update.
        displayItemsManager.scheduleDisplayItemsForward(topicData.messages)


        // 更新 displayItems
        adapter.updateDisplayItems(displayItemsManager.displayItems)
        // 更新点赞和扩展结果
        adapter.updateLikeResult(topicData.likeresult)
        // Like and expand results are replaced together with the items before the single full
        // refresh below.
        adapter.updateExpandResult(topicData.expandresult)
        // 刷新显示
        adapter.notifyDataSetChanged()
    }
    
    // MARK: - 数据缓存池管理（最多保存 5 条数据）
    
    /**
     * 从缓存中获取 TopicData（LRU 访问时更新顺序）
     */
    private fun getTopicDataFromCache(cuid: Int): TopicData? {
        // Only a hit moves the key to the end of the access order; a miss leaves the order
        // unchanged.
        val data = topicDataCache[cuid]
        if (data != null) {
            // 更新访问顺序（LRU 策略：最近访问的移到队尾）
            cacheAccessOrder.remove(cuid)
            // Example: with order [1, 2, 3, 4, 5], reading 2 gives [1, 3, 4, 5, 2].
            cacheAccessOrder.add(cuid)
        }
        return data
    }
    
    /**
     * 将 TopicData 加入缓存（LRU 缓存淘汰策略）
     */
    private fun cacheTopicData(cuid: Int, topicData: TopicData) {
        // 如果缓存中已存在，先移除
        if (topicDataCache.containsKey(cuid)) {
            // Removing the old key first keeps each cuid in the order list exactly once when an
            // entry is replaced.
            cacheAccessOrder.remove(cuid)
        }
        
        // 加入缓存
        topicDataCache[cuid] = topicData
        // The new or replaced entry becomes the most recently used.
        cacheAccessOrder.add(cuid)
        
        // 限制缓存大小（最多 5 条，超过则淘汰最旧的）
        limitCacheSize()
    }
    
    /**
     * 限制缓存大小（LRU 淘汰策略）
     */
    private fun limitCacheSize() {
        // Example: with order [1, 3, 4, 5, 2], caching 6 makes six entries, so 1 is removed from
        // both structures. Checking that the order list is not empty keeps removeAt(0) in range if
        // the two structures ever drift apart.
        while (topicDataCache.size > MAX_CACHE_SIZE && cacheAccessOrder.isNotEmpty()) {
            // 移除最旧的缓存项（队首）
            val oldestCuid = cacheAccessOrder.removeAt(0)
            // Removing from the map as well keeps the two structures the same size.
            topicDataCache.remove(oldestCuid)
        }
    }
    
    /**
     * 清空缓存
     */
    fun clearCache() {
        // Both structures are cleared together; a clear of one alone would break eviction.
        topicDataCache.clear()
        cacheAccessOrder.clear()
    }
    
    /**
     * 从缓存中移除指定 cuid 的数据
     */
    fun removeCache(cuid: Int) {
        // Removing a key that is absent does nothing in either structure.
        topicDataCache.remove(cuid)
        cacheAccessOrder.remove(cuid)
    }
    
    /**
     * 更新缓存中的 TopicData（不存在时会添加）
     */
    fun updateCache(cuid: Int, topicData: TopicData) {
        // Replaces any existing entry, marks it most recently used, and may evict the oldest one.
        cacheTopicData(cuid, topicData)
    }
    
    /**
     * 获取缓存大小
     */
    fun getCacheSize(): Int = topicDataCache.size

    /**
     * 获取本地封面图片路径（如果存在）
     * 优先返回本地缓存的图片路径，避免加载时闪烁
     */
    private fun getLocalCoverImagePath(context: Context, bgUrl: String): String? {
        // Returns the path of a local copy of the cover image if one exists, otherwise null.
        if (bgUrl.isEmpty()) return null
        
        // The copy is looked up in a cover_images folder under the app's cache directory.
        val cacheDir = File(context.cacheDir, "cover_images")
        // String.hashCode can be negative, giving a name such as cover_-123.jpg, and two URLs with
        // equal hashes map to the same file.
        val cacheKey = bgUrl.hashCode().toString()
        val cachedFile = File(cacheDir, "cover_$cacheKey.jpg")
        // A zero-length file counts as missing, so a truncated file is not handed to Glide.
        return if (cachedFile.exists() && cachedFile.length() > 0) {
            cachedFile.absolutePath
        } else {
            null
        }
    }
}
