package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils
import kotlin.ranges.coerceAtMost

/**
 * Adapter over a caller-owned mutable list that it edits in place, so the caller's list changes
 * with it. The insert, remove and replace methods never notify RecyclerView themselves. Each one
 * must be followed by a matching notify call on the main thread, or the view will read indices
 * that no longer match the data.
 */
class LanvivikAdapter(
    private val displayItems: MutableList<DisplayItemsManager.DisplayItem>,
    private var currentUserFakeid: String = "",
    private var topicId: Int = 2, // topicId参数
    private val context: android.content.Context,
    private val initialLikeResult: Map<String, Int> = mutableMapOf(), // 用户喜欢结果
    private val initialExpandResult: Map<String, Int> = mutableMapOf(), // 用户展开结果
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only inside updateDisplayItems while dataLock is held, and cleared in its finally block
     * even if the copy throws.
     */
    private var isUpdating = false // 更新进行中的标志

    private var onMessageExpandListener: OnMessageExpandListener? = null
    private var onMessageLongClickListener: OnMessageLongClickListener? = null
    private var onMessageClickListener: OnMessageClickListener? = null

    private var onLikeStatusChangeListener: OnLikeStatusChangeListener? = null
    private var onReferenceMessageClickListener: OnReferenceMessageClickListener? = null
    private var onReferenceMessageInteractionListener: OnReferenceMessageInteractionListener? = null
    private var onReferenceTextClickListener: OnReferenceTextClickListener? = null
    private var onUserAvatarOrNameClickListener: OnUserAvatarOrNameClickListener? = null

    // 用户点赞结果
    val likeresult = mutableMapOf<String, Int>() // 1: 赞
    
    // 数据安全锁
    private val dataLock = Any()
    
    // 消息展开状态
    private val expandedMessages = mutableMapOf<String, Boolean>()

    // 安全通知方法
    fun safeNotifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        synchronized(dataLock) {
            val currentSize = displayItems.size
            
            // positionStart may equal currentSize, which is an append at the end. A start past the
            // end, a negative start, or a count of zero or less falls back to a full refresh, so a
            // bad range never reaches notifyItemRangeInserted. Example: with 10 items, (10, 3)
            // becomes a ranged insert and (11, 3) becomes notifyDataSetChanged.
            if (positionStart < 0 || positionStart > currentSize || itemCount <= 0) {
                notifyDataSetChanged()
                return
            }
            
            notifyItemRangeInserted(positionStart, itemCount)
        }
    }

    // 点赞相关常量与视图类型
    companion object {
        private const val MAX_LIKE_COUNT = 60 // 最大赞数
        private const val LIKE_TIME_INTERVAL = 60000L // 赞的时间间隔（毫秒）

        private const val VIEW_TYPE_SEPARATOR = 0
        private const val VIEW_TYPE_OTHER_MESSAGE = 1
        private const val VIEW_TYPE_CURRENT_USER_MESSAGE = 2
        private const val VIEW_TYPE_OTHER_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_CURRENT_USER_IMAGE_MESSAGE = 4
        private const val VIEW_TYPE_OTHER_MIXED_MESSAGE = 5
        private const val VIEW_TYPE_CURRENT_USER_MIXED_MESSAGE = 6

        /**
         * Lives in the companion object, so every adapter instance in the process shares this one
         * list.
         */
        private val likeTimes = mutableListOf<Long>()
    }
    
    init {
        // 初始化用户喜欢结果数据
        likeresult.putAll(initialLikeResult)
        
        // 初始化展开结果数据 (1表示展开)
        for ((itemId, value) in initialExpandResult) {
            // Only the value 1 marks a message as expanded. Any other value is ignored, not stored
            // as false.
            if (value == 1) {
                expandedMessages[itemId] = true
            }
        }
    }

    // 设置长按监听器
    fun setOnMessageLongClickListener(listener: OnMessageLongClickListener) {
        this.onMessageLongClickListener = listener
    }

    // 设置消息展开监听器
    fun setOnMessageExpandListener(listener: OnMessageExpandListener) {
        this.onMessageExpandListener = listener
    }
    // 设置消息点击监听器
    fun setOnMessageClickListener(listener: OnMessageClickListener) {
        this.onMessageClickListener = listener
    }
    // 设置点赞状态改变监听器
    fun setOnLikeStatusChangeListener(listener: OnLikeStatusChangeListener) {
        this.onLikeStatusChangeListener = listener
    }

    // 设置引用消息点击监听器
    fun setOnReferenceMessageClickListener(listener: OnReferenceMessageClickListener) {
        this.onReferenceMessageClickListener = listener
    }

    // 设置引用消息交互监听器
    fun setOnReferenceMessageInteractionListener(listener: OnReferenceMessageInteractionListener) {
        this.onReferenceMessageInteractionListener = listener
    }

    // 设置引用文本点击监听器
    fun setOnReferenceTextClickListener(listener: OnReferenceTextClickListener) {
        this.onReferenceTextClickListener = listener
    }

    // 设置用户头像/名字点击监听器
    fun setOnUserAvatarOrNameClickListener(listener: OnUserAvatarOrNameClickListener) {
        this.onUserAvatarOrNameClickListener = listener
    }

    // 点赞状态改变接口
    interface OnLikeStatusChangeListener {
        fun onLikeStatusChanged(messageId: String, likeStatus: Int, newLikes: Int)
    }

    // 长按监听器
    interface OnMessageLongClickListener {
        fun onMessageLongClick(message: Lanvivik, pressedArea: String? = null)
    }
    // 展开监听器
    interface OnMessageExpandListener {
        fun onMessageExpand(message: Lanvivik)
    }
    // 点击监听器
    interface OnMessageClickListener {
        fun onMessageClick(message: Lanvivik)
    }

    // 引用消息点击监听器
    interface OnReferenceMessageClickListener {
        fun onReferenceMessageClick(referenceId: String)
    }

    // 用户头像/名字点击监听器
    interface OnUserAvatarOrNameClickListener {
        fun onUserAvatarOrNameClick(message: Lanvivik)
    }

    override fun getItemViewType(position: Int): Int {
        // Any new view type returned here also needs a branch in onCreateViewHolder and a matching
        // holder branch in onBindViewHolder. Otherwise those methods throw.
        return when (val item = displayItems[position]) {
            is DisplayItemsManager.DisplayItem.Separator -> VIEW_TYPE_SEPARATOR

            is DisplayItemsManager.DisplayItem.Message -> {
                val message = item.lanvivik
                
                // 根据消息类型选择视图类型
                when {
                    message.messageType == "mixed" -> {
                        VIEW_TYPE_OTHER_MIXED_MESSAGE // Mixed message type (may contain images)
                    }
                    message.messageType == "image" -> {
                        VIEW_TYPE_OTHER_IMAGE_MESSAGE // Image message type
                    }
                    else -> VIEW_TYPE_OTHER_MESSAGE // Text message type
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown view type fails fast with an exception instead of inflating a wrong layout.
        return when (viewType) {
            VIEW_TYPE_SEPARATOR -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dialog_separator, parent, false)
                SeparatorViewHolder(view)
            }

            VIEW_TYPE_OTHER_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lanvivik_message, parent, false)
                OtherMessageViewHolder(view, currentUserFakeid, likeresult)
            }

            VIEW_TYPE_CURRENT_USER_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lanvivik_message_current_user, parent, false)
                CurrentUserMessageViewHolder(view)
            }
            VIEW_TYPE_OTHER_IMAGE_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lanvivik_image_message, parent, false)
                OtherImageMessageViewHolder(view, currentUserFakeid, likeresult)
            }
            VIEW_TYPE_CURRENT_USER_IMAGE_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lanvivik_image_message_current_user, parent, false)
                CurrentUserImageMessageViewHolder(view)
            }

            VIEW_TYPE_OTHER_MIXED_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lanvivik_mixed_message, parent, false)
                OtherMixedMessageViewHolder(view, currentUserFakeid, likeresult)
            }

            VIEW_TYPE_CURRENT_USER_MIXED_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lanvivik_mixed_message_current_user, parent, false)
                CurrentUserMixedMessageViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }
    
    // 判断是否为第一条消息
    private fun isFirstMessage(position: Int): Boolean {
        // Scans every earlier item, so each bind costs O(position). Separators before a message do
        // not count. Example: for [Separator, Message, Message], position 1 returns true and
        // position 2 returns false.
        if (position < 0 || position >= displayItems.size) return false
        
        // 检查当前位置的项目是否是消息
        if (displayItems[position] !is DisplayItemsManager.DisplayItem.Message) return false
        
        // 检查从开始到当前位置，之前是否还有其他消息项
        for (i in 0 until position) {
            if (displayItems[i] is DisplayItemsManager.DisplayItem.Message) {
                return false // 如果前面还有其他消息，则当前不是第一条
            }
        }
        
        return true // 没有找到之前的消息项，所以是第一条
    }
    
    // 为第一条消息设置顶部padding
    private fun setFirstMessageTopPadding(itemView: View) {
        // The first message gets 8 + 16 = 24 rpx of top padding, converted to whole pixels
        // separately before they are added. Left, right and bottom padding are kept as they are.
        val originalPadding = ScreenUtils.rpxToPx(itemView.context, 8f).toInt()
        val extraPadding = ScreenUtils.rpxToPx(itemView.context, 16f).toInt()
        val totalTopPadding = originalPadding + extraPadding
        
        itemView.setPadding(
            itemView.paddingLeft,
            totalTopPadding, // 增加16rpx的顶部间距
            itemView.paddingRight,
            itemView.paddingBottom
        )
    }
    
    // 重置消息顶部padding为原始值
    private fun resetMessageTopPadding(itemView: View) {
        // Holders are recycled. Without this reset, a holder that once showed the first message
        // would keep its 24 rpx top padding at any later position.
        val originalPadding = ScreenUtils.rpxToPx(itemView.context, 8f).toInt()
        
        itemView.setPadding(
            itemView.paddingLeft,
            originalPadding, // 恢复为原始的8rpx
            itemView.paddingRight,
            itemView.paddingBottom
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val displayItem = displayItems[position]
        
        when (holder) {
            is SeparatorViewHolder -> {
                if (displayItem is DisplayItemsManager.DisplayItem.Separator) {
                    // Separators always bind with isLoading false.
                    holder.bind(displayItem.dialogId, false)
                } else {
                    throw IllegalArgumentException("Expected Separator DisplayItem")
                }
            }
            
            is OtherMessageViewHolder -> {
                // Each holder type only accepts a Message item. A mismatch between getItemViewType
                // and the holder throws here rather than binding wrong data.
                if (displayItem is DisplayItemsManager.DisplayItem.Message) {
                    val message = displayItem.lanvivik
                    // Computed before bind and applied after it, so the like state from likeresult
                    // overrides whatever bind left on the button.
                    val isLike = likeresult[message.id] == 1
                    
                    holder.bind(message)
                    // The bound message is attached under R.id.message_tag, so code that holds
                    // only the item view can find the message.
                    holder.itemView.setTag(R.id.message_tag, message)
                    holder.likeButton.isSelected = isLike
                    
                    // 处理第一条消息的顶部padding
                    if (isFirstMessage(position)) {
                        setFirstMessageTopPadding(holder.itemView)
                    } else {
                        resetMessageTopPadding(holder.itemView)
                    }
                } else {
                    throw IllegalArgumentException("Expected Message DisplayItem")
                }
            }
            
            is CurrentUserMessageViewHolder -> {
                if (displayItem is DisplayItemsManager.DisplayItem.Message) {
                    val message = displayItem.lanvivik
                    holder.bind(message)
                    holder.itemView.setTag(R.id.message_tag, message)
                    
                    // 处理第一条消息的顶部padding
                    if (isFirstMessage(position)) {
                        setFirstMessageTopPadding(holder.itemView)
                    } else {
                        resetMessageTopPadding(holder.itemView)
                    }
                } else {
                    throw IllegalArgumentException("Expected Message DisplayItem")
                }
            }
            
            is OtherImageMessageViewHolder -> {
                if (displayItem is DisplayItemsManager.DisplayItem.Message) {
                    val message = displayItem.lanvivik
                    val isLike = likeresult[message.id] == 1
                    holder.bind(message)
                    holder.itemView.setTag(R.id.message_tag, message)
                    holder.likeButton.isSelected = isLike
                    
                    // 处理第一条消息的顶部padding
                    if (isFirstMessage(position)) {
                        setFirstMessageTopPadding(holder.itemView)
                    } else {
                        resetMessageTopPadding(holder.itemView)
                    }
                } else {
                    throw IllegalArgumentException("Expected Message DisplayItem")
                }
            }
            
            is CurrentUserImageMessageViewHolder -> {
                if (displayItem is DisplayItemsManager.DisplayItem.Message) {
                    val message = displayItem.lanvivik
                    holder.bind(message)
                    holder.itemView.setTag(R.id.message_tag, message)
                    
                    // 处理第一条消息的顶部padding
                    if (isFirstMessage(position)) {
                        setFirstMessageTopPadding(holder.itemView)
                    } else {
                        resetMessageTopPadding(holder.itemView)
                    }
                } else {
                    throw IllegalArgumentException("Expected Message DisplayItem")
                }
            }
            
            is OtherMixedMessageViewHolder -> {
                if (displayItem is DisplayItemsManager.DisplayItem.Message) {
                    val message = displayItem.lanvivik
                    val isLike = likeresult[message.id] == 1
                    holder.bind(message)
                    holder.itemView.setTag(R.id.message_tag, message)
                    holder.likeButton.isSelected = isLike
                    
                    // 处理第一条消息的顶部padding
                    if (isFirstMessage(position)) {
                        setFirstMessageTopPadding(holder.itemView)
                    } else {
                        resetMessageTopPadding(holder.itemView)
                    }
                } else {
                    throw IllegalArgumentException("Expected Message DisplayItem")
                }
            }
            
            is CurrentUserMixedMessageViewHolder -> {
                if (displayItem is DisplayItemsManager.DisplayItem.Message) {
                    val message = displayItem.lanvivik
                    holder.bind(message)
                    holder.itemView.setTag(R.id.message_tag, message)
                    
                    // 处理第一条消息的顶部padding
                    if (isFirstMessage(position)) {
                        setFirstMessageTopPadding(holder.itemView)
                    } else {
                        resetMessageTopPadding(holder.itemView)
                    }
                } else {
                    throw IllegalArgumentException("Expected Message DisplayItem")
                }
            }
        }
    }

    /**
     * Read under dataLock, so the count is never taken halfway through a locked replace, insert or
     * remove.
     */
    override fun getItemCount(): Int = synchronized(dataLock) { 
        displayItems.size 
    }

    // 用于更新当前用户ID的方法
    fun updateCurrentUserFakeid(fakeid: String) {
        currentUserFakeid = fakeid
        // A full refresh, because bound rows were built with the previous user id.
        notifyDataSetChanged()
    }
    
    // 更新topicId的方法
    fun updateTopicId(newTopicId: Int) {
        // Only stores the new id. No rows are rebound.
        topicId = newTopicId
    }

    // 安全的displayItems更新方法 - 同步保护版本
    fun updateDisplayItems(newDisplayItems: List<DisplayItemsManager.DisplayItem>) {
        synchronized(dataLock) {
            isUpdating = true
            try {
                // The copy below does not notify. The caller must call notifyDataSetChangedWithLog
                // or another notify afterwards.
                val oldSize = displayItems.size
                val newSize = newDisplayItems.size
                
                // 清空并重新添加所有项目
                displayItems.clear()
                displayItems.addAll(newDisplayItems)
            } finally {
                isUpdating = false
            }
        }
    }

    fun notifyDataSetChangedWithLog() {
        notifyDataSetChanged()
    }

    // 获取当前displayItems的副本
    fun getDisplayItems(): List<DisplayItemsManager.DisplayItem> = displayItems.toList()

    // 更新就地数据
    fun updateLikeResult(newLikeResult: Map<String, Int>) {
        synchronized(dataLock) {
            // Refilled in place under dataLock. Rows already on screen keep their old like state
            // until they are rebound.
            likeresult.clear()
            likeresult.putAll(newLikeResult)
        }
    }

    fun updateExpandResult(newExpandResult: Map<String, Int>) {
        synchronized(dataLock) {
            // Replaces the whole expanded set. Messages missing from newExpandResult become
            // collapsed.
            expandedMessages.clear()
            for ((messageId, value) in newExpandResult) {
                if (value == 1) {
                    expandedMessages[messageId] = true
                }
            }
        }
    }

    /**
     * 在指定位置插入单个item
     */
    fun insertItemAt(position: Int, item: DisplayItemsManager.DisplayItem) {
        synchronized(dataLock) {
            // position may equal the size, which appends. Out-of-range positions are ignored
            // silently, and no notify is sent either way.
            if (position in 0..displayItems.size) {
                displayItems.add(position, item)
            }
        }
    }

    /**
     * 在指定位置批量插入item列表
     */
    fun insertItemsAt(position: Int, items: List<DisplayItemsManager.DisplayItem>) {
        synchronized(dataLock) {
            // An empty list or an out-of-range position leaves the data unchanged. Pair a real
            // insert with safeNotifyItemRangeInserted(position, items.size).
            if (position in 0..displayItems.size && items.isNotEmpty()) {
                displayItems.addAll(position, items)
            }
        }
    }

    /**
     * 删除指定范围内的items
     */
    fun removeItemsAt(position: Int, itemCount: Int) {
        synchronized(dataLock) {
            // position must be an existing index. The count is clamped at the end of the list.
            // Removing from the highest index downward keeps the lower indices stable. Example:
            // with 5 items, (3, 10) clamps the end to 5 and removes indices 4 and then 3.
            if (position in displayItems.indices && itemCount > 0) {
                val endPosition = (position + itemCount).coerceAtMost(displayItems.size)
                for (i in endPosition - 1 downTo position) {
                    displayItems.removeAt(i)
                }
            }
        }
    }

    // ViewHolder类
    inner class SeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(dialogId: Int, isLoading: Boolean = false) {
            // 分隔线仅作视觉分隔，不显示任何文本
        }
    }

    inner class OtherMessageViewHolder(
        itemView: View,
        currentUserFakeid: String?,
        likeresult: MutableMap<String, Int>
    ) : BaseMessageViewHolder(itemView, currentUserFakeid, likeresult), LikeableViewHolder {
         val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
         // Other类型消息特有的视图引用
         val contentTextView: TextView = itemView.findViewById(R.id.contentTextView)
         val expandTextView: TextView = itemView.findViewById(R.id.expandTextView)
         val referenceTextView: TextView = itemView.findViewById(R.id.referenceTextView)
         val deleteButton: ImageButton = itemView.findViewById(R.id.deleteButton)

        override fun bind(message: Lanvivik) {
            // 先调用基类的公共绑定方法（使用公共变量）
            super.bind(
                message = message,
                layoutId = R.layout.item_lanvivik_message,
                avatarRowLayoutId = R.id.avatarRowLayout
            )
            // 加载内容
            val ellipsizeLength = 148
            // The 148-character threshold is what renderMessageContent receives below. Example: a
            // 149-character message counts as long, and one of exactly 148 does not.
            val isLongMessage = message.content.length > ellipsizeLength
            
            // 使用公共的内容渲染方法
            renderMessageContent(
                message = message,
                contentTextView = contentTextView,
                expandTextView = expandTextView,
                referenceTextView = referenceTextView,
                ellipsizeLength = ellipsizeLength
            )

            // Shown only when the viewer's id equals the author's id.
            deleteButton.visibility = if (currentUserFakeid == message.fakeid) View.VISIBLE else View.GONE
            deleteButton.setOnClickListener {
                // A delete tap is routed through the long-click listener, with pressedArea left as
                // its default null.
                onMessageLongClickListener?.onMessageLongClick(message)
            }
        }

    }

    inner class CurrentUserMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {
        // CurrentUser类型消息特有的视图引用
        val contentTextView: TextView = itemView.findViewById(R.id.contentTextView)
        val expandTextView: TextView = itemView.findViewById(R.id.expandTextView)
        val referenceTextView: TextView = itemView.findViewById(R.id.referenceTextView)

        override fun bind(message: Lanvivik) {
            // 先调用基类的公共绑定方法（使用公共变量）
            super.bind(
                message = message,
                layoutId = R.layout.item_lanvivik_message_current_user,
                avatarRowLayoutId = R.id.messageHeader
            )
            
            // 然后设置CurrentUser类型消息特有的内容
            val ellipsizeLength = 148
            val isLongMessage = message.content.length > ellipsizeLength
            
            // 使用公共的内容渲染方法
            renderMessageContent(
                message = message,
                contentTextView = contentTextView,
                expandTextView = expandTextView,
                referenceTextView = referenceTextView,
                ellipsizeLength = ellipsizeLength
            )
        }

    }


    inner class OtherImageMessageViewHolder(
        itemView: View,
        currentUserFakeid: String?,
        likeresult: MutableMap<String, Int>
    ) : BaseMessageViewHolder(itemView, currentUserFakeid, likeresult), LikeableViewHolder {
        // OtherImage类型消息特有的视图引用
        val imagePreview: ImageView = itemView.findViewById(R.id.imagePreview)
        val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
        
        // 是否已经加载过图片
        private var hasLoadedImage = false

        override fun bind(message: Lanvivik) {
            // 先调用基类的公共绑定方法（使用公共变量）
            super.bind(
                message = message,
                layoutId = R.layout.item_lanvivik_image_message,
                avatarRowLayoutId = R.id.avatarRowLayout
            )
            
            // 然后设置OtherImage类型消息特有的内容
            // 从图片URL数组中获取第一个URL
            val imageUrl = message.imageUrls.firstOrNull()
            
            // 统一缩略图URL处理
            val thumbnailUrl = createThumbnailUrl(imageUrl)
            
            // 图片主要元素 - 使用缩略图URL
            if (!thumbnailUrl.isNullOrEmpty()) {
                // 只有在图片布局可见时才加载图片
                if (imagePreview.visibility == View.VISIBLE) {
                    // 先设置占位符背景，避免出现透明区域
                    imagePreview.setImageResource(R.drawable.shape_reference_out)
                    
                    // A load into a recycled ImageView replaces that view's earlier Glide request.
                    // The decoded size is scaled from 528×304 dp, and RoundedCorners takes its
                    // radius of 24 in pixels.
                    Glide.with(imagePreview.context)
                        .load(thumbnailUrl)
                        .override(ScreenUtils.scaleDp(imagePreview.context, 528), ScreenUtils.scaleDp(imagePreview.context, 304))
                        .transform(RoundedCorners(24))
                        .placeholder(R.drawable.shape_reference_out)
                        .error(R.drawable.shape_reference_out)
                        .into(imagePreview)
                } else {
                    // 当图片隐藏时，清除之前加载的图片
                    imagePreview.setImageDrawable(null)
                }
            } else {
                // 当thumbnailUrl为空时，设置默认占位符背景
                imagePreview.setImageResource(R.drawable.shape_reference_out)
            }
            
            // likeButton状态在onBindViewHolder中统一设置
        }
    }

    inner class CurrentUserImageMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {
        // CurrentUserImage类型消息特有的视图引用
        val imagePreview: ImageView = itemView.findViewById(R.id.imagePreview)
        
        // 是否已经加载过图片
        private var hasLoadedImage = false
        
        override fun bind(message: Lanvivik) {
            // 先调用基类的公共绑定方法（使用公共变量）
            super.bind(
                message = message,
                layoutId = R.layout.item_lanvivik_image_message_current_user,
                avatarRowLayoutId = R.id.messageHeader
            )
            
            // 然后设置CurrentUserImage类型消息特有的内容
            // 从图片URL数组中获取第一个URL
            val imageUrl = message.imageUrls.firstOrNull()
            
            // 统一缩略图URL处理
            val thumbnailUrl = createThumbnailUrl(imageUrl)
            
            // 图片主要元素 - 使用缩略图URL
            if (!thumbnailUrl.isNullOrEmpty()) {
                // 只有在图片布局可见时才加载图片
                if (imagePreview.visibility == View.VISIBLE) {
                    // 先设置占位符背景，避免出现透明区域
                    imagePreview.setImageResource(R.drawable.placeholder_background)
                    
                    // Unlike the other-user variant, no override size is set, so Glide sizes the
                    // image from the view.
                    Glide.with(imagePreview.context)
                        .load(thumbnailUrl)
                        .transform(RoundedCorners(24))
                        .placeholder(R.drawable.placeholder_background)
                        .error(R.drawable.placeholder_background)
                        .into(imagePreview)
                } else {
                    // 当图片隐藏时，清除之前加载的图片
                    imagePreview.setImageDrawable(null)
                }
            } else {
                // 当thumbnailUrl为空时，设置默认占位符背景
                imagePreview.setImageResource(R.drawable.placeholder_background)
            }
        }

    }


    inner class OtherMixedMessageViewHolder(
        itemView: View,
        currentUserFakeid: String?,
        likeresult: MutableMap<String, Int>
    ) : BaseMessageViewHolder(itemView, currentUserFakeid, likeresult), LikeableViewHolder {
        val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
        
        // Mixed类型消息特有的视图引用
        val contentTextView: TextView = itemView.findViewById(R.id.contentTextView)
        val imagePreviewContainer: LinearLayout = itemView.findViewById(R.id.imagePreviewContainer)
        val imagePreview1: ImageView = itemView.findViewById(R.id.imagePreview1)
        val imagePreview2: ImageView = itemView.findViewById(R.id.imagePreview2)
        val imagePreview3: ImageView = itemView.findViewById(R.id.imagePreview3)
        val expandTextView: TextView = itemView.findViewById(R.id.expandTextView) // 展开文本视图引用
        val referenceTextView: TextView = itemView.findViewById(R.id.referenceTextView) // 引用文本内容引用

        override fun bind(message: Lanvivik) {
            // 先调用基类的公共绑定方法（使用公共变量）
            super.bind(
                message = message,
                layoutId = R.layout.item_lanvivik_mixed_message,
                avatarRowLayoutId = R.id.avatarRowLayout
            )
            
            // 内容文本和多个图片
            // 检查message是否包含图片
            val validImages = if (message.imageUrls.isNotEmpty()) {
                // Empty URL strings are dropped before counting, so a list of only empty strings
                // counts as having no images.
                message.imageUrls.filter { it.isNotEmpty() }
            } else {
                emptyList()
            }
            
            val hasImages = validImages.isNotEmpty()

            // 从URL列表中获取前3张图片的URL
            val imageUrls = validImages.take(3)
            
            // likeButton状态在onBindViewHolder中统一设置
        }

    }

    inner class CurrentUserMixedMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView) {
        // Mixed类型消息特有的视图引用
        val contentTextView: TextView = itemView.findViewById(R.id.contentTextView)
        val imagePreviewContainer: LinearLayout = itemView.findViewById(R.id.imagePreviewContainer)
        val imagePreview1: ImageView = itemView.findViewById(R.id.imagePreview1)
        val imagePreview2: ImageView = itemView.findViewById(R.id.imagePreview2)
        val imagePreview3: ImageView = itemView.findViewById(R.id.imagePreview3)
        val expandTextView: TextView = itemView.findViewById(R.id.expandTextView)
        val referenceTextView: TextView = itemView.findViewById(R.id.referenceTextView) // 引用文本内容引用

        override fun bind(message: Lanvivik) {
            // 先调用基类的公共绑定方法（使用公共变量）
            super.bind(
                message = message,
                layoutId = R.layout.item_lanvivik_mixed_message_current_user,
                avatarRowLayoutId = R.id.messageHeader
            )
            
            // 内容文本和多个图片
            // 检查message是否包含图片
            val validImages = if (message.imageUrls.isNotEmpty()) {
                // At most three images are kept, one for each of imagePreview1 to imagePreview3.
                message.imageUrls.filter { it.isNotEmpty() }
            } else {
                emptyList()
            }
            
            val hasImages = validImages.isNotEmpty()

            // 从URL列表中获取前3张图片的URL
            val imageUrls = validImages.take(3)
        }

    }

    // 图片处理相关方法
    private fun createThumbnailUrl(imageUrl: String?): String? {
        // A null or empty URL returns null. The callers then show the placeholder drawable instead
        // of loading anything.
        if (imageUrl.isNullOrEmpty()) {
            return null
        }
        
        // 如果原URL是OSS URL，使用OSS处理参数进行缩放
        return when {
            // 阿里云OSS URL
            imageUrl.contains("aliyuncs.com") || imageUrl.contains("alicdn.com") -> {
                // The host check is a substring match anywhere in the URL, query included. The
                // processing parameter is joined with & when a query already exists, and with ?
                // otherwise. Example: "…/a.jpg?v=2" becomes
                // "…/a.jpg?v=2&x-oss-process=image/resize,w_480,h_256/format,webp".
                val hasParams = imageUrl.contains("?")
                if (hasParams) {
                    "$imageUrl&x-oss-process=image/resize,w_480,h_256/format,webp"
                } else {
                    "$imageUrl?x-oss-process=image/resize,w_480,h_256/format,webp"
                }
            }
            // 腾讯云COS URL
            imageUrl.contains("myqcloud.com") -> {
                // COS uses a bare imageMogr2 key rather than a name=value pair, with the same &/?
                // joining rule.
                val hasParams = imageUrl.contains("?")
                if (hasParams) {
                    "$imageUrl&imageMogr2/thumbnail/480x256/format/webp"
                } else {
                    "$imageUrl?imageMogr2/thumbnail/480x256/format/webp"
                }
            }
            // 默认使用原图URL
            else -> {
                // URLs from any other host are loaded at full size, unchanged.
                imageUrl
            }
        }
    }

}
