/*
 * Feeds a RecyclerView with a list that mixes dialog separator rows and chat-style messages,
 * picking a row layout per item and binding text, images, quoted references, avatars and like
 * buttons into it. The items live in the caller's displayItems list under dataLock. The replace,
 * insert and remove methods only change that list, so each must be followed by a notify call. Like
 * state sits in likeresult and fold state in expandedMessages; both are keyed by message id, read
 * while binding and written by click handlers, and every like or unlike passes a shared rate limit
 * before its network request. Touch handling is layered: BaseMessageViewHolder puts tap and
 * long-press handling on the whole row, each holder adds its own listeners on text and images, and
 * shouldTriggerCommentDialog decides whether a tap counts as opening the message.
 */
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
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordetor.qlb.utils.ImageViewer
import com.lordetor.qlb.utils.ToastType
import com.lordetor.qlb.utils.Utils
import com.lordetor.qlb.utils.showCustomToasty
import android.graphics.Rect
import android.text.StaticLayout
import android.text.TextPaint
import android.view.MotionEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.graphics.Color
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.abs
import kotlin.math.min
import android.util.TypedValue
import com.amulyakhare.textdrawable.TextDrawable
import android.annotation.SuppressLint
import android.view.ViewConfiguration
import android.view.animation.OvershootInterpolator
import kotlin.jvm.internal.Ref

/**
 * displayItems is the caller's own list object, so the replace, insert and remove methods below
 * change the caller's list in place. The two initial maps are read only once, in init: likes are
 * copied into likeresult and expand values are folded into expandedMessages, so later changes to
 * the maps passed in have no effect. currentUserFakeid and topicId can be replaced later through
 * updateCurrentUserFakeid and updateTopicId.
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
     * Set to true only while updateDisplayItems clears and refills the list. It is reset in a
     * finally block, so an exception thrown during the copy cannot leave it set.
     */
    private var isUpdating = false // 更新进行中的标志

    /**
     * Each listener stays null until its setter is called. Every call site uses ?., so an event
     * that arrives before its listener is set is dropped without error.
     */
    private var onMessageExpandListener: OnMessageExpandListener? = null
    private var onMessageLongClickListener: OnMessageLongClickListener? = null
    private var onMessageClickListener: OnMessageClickListener? = null

    /**
     * Told after each like toggle handled by a holder. It receives the new status and the count
     * that was already written into message.likes.
     */
    private var onLikeStatusChangeListener: OnLikeStatusChangeListener? = null
    private var onReferenceMessageClickListener: OnReferenceMessageClickListener? = null
    private var onReferenceMessageInteractionListener: OnReferenceMessageInteractionListener? = null
    /**
     * Called from the reference block built by handleReferenceMessage, with the referenced
     * message's full text rather than the shortened text on screen.
     */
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
        // Call this after the list already holds the new items, because the start position is
        // checked against the current size. Example: 3 items appended to a list that now has 10
        // gives positionStart 7, which passes the check.
        synchronized(dataLock) {
            val currentSize = displayItems.size
            
            // A negative start, a start past the end, or a count of 0 or less falls back to a full
            // refresh instead of a ranged insert notification.
            if (positionStart < 0 || positionStart > currentSize || itemCount <= 0) {
                notifyDataSetChanged()
                return
            }
            
            notifyItemRangeInserted(positionStart, itemCount)
        }
    }

    // 点赞相关常量与视图类型
    companion object {
        /**
         * Together these allow at most 60 like or unlike requests in any 60,000 ms window; canLike
         * enforces this.
         */
        private const val MAX_LIKE_COUNT = 60 // 最大赞数
        private const val LIKE_TIME_INTERVAL = 60000L // 赞的时间间隔（毫秒）

        /**
         * Each constant selects one layout in onCreateViewHolder, and any value without a branch
         * there throws IllegalArgumentException.
         */
        private const val VIEW_TYPE_SEPARATOR = 0
        private const val VIEW_TYPE_OTHER_MESSAGE = 1
        private const val VIEW_TYPE_CURRENT_USER_MESSAGE = 2
        private const val VIEW_TYPE_OTHER_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_CURRENT_USER_IMAGE_MESSAGE = 4
        private const val VIEW_TYPE_OTHER_MIXED_MESSAGE = 5
        private const val VIEW_TYPE_CURRENT_USER_MIXED_MESSAGE = 6

        /**
         * Holds the times in ms of accepted like and unlike requests. It belongs to the companion
         * object rather than to an instance, it is not guarded by dataLock, and it is trimmed only
         * when canLike runs.
         */
        private val likeTimes = mutableListOf<Long>()
    }
    
    /**
     * Runs once at construction, after the property initialisers above, so likeresult and
     * expandedMessages already exist when they are filled here.
     */
    init {
        // 初始化用户喜欢结果数据
        likeresult.putAll(initialLikeResult)
        
        // 初始化展开结果数据 (1表示展开)
        for ((itemId, value) in initialExpandResult) {
            // Only the value 1 marks a message as unfolded. Example: {a: 1, b: 0} leaves only a
            // unfolded at start. Like values, by contrast, are copied exactly as given.
            if (value == 1) {
                expandedMessages[itemId] = true
            }
        }
    }

    // 设置长按监听器
    fun setOnMessageLongClickListener(listener: OnMessageLongClickListener) {
        // Set listeners before the RecyclerView creates any holders. Holders copy these references
        // into BaseMessageViewHolder when they are built, and the avatar, name and row-level
        // handlers use those copies. The inner holders' own text and image handlers read the
        // adapter fields directly, so they see later changes.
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
        /**
         * likeStatus is 1 after a like and 0 after an unlike. newLikes is the count after the
         * change and never drops below 0.
         */
        fun onLikeStatusChanged(messageId: String, likeStatus: Int, newLikes: Int)
    }

    // 长按监听器
    interface OnMessageLongClickListener {
        /**
         * The holders pass "text" or "image" when the press is on their own label or picture. The
         * row-level long press in BaseMessageViewHolder passes null.
         */
        fun onMessageLongClick(message: Lanvivik, pressedArea: String? = null)
    }
    // 展开监听器
    interface OnMessageExpandListener {
        /**
         * Called once for each unfold, after the id has been stored in expandedMessages and the
         * label has been switched to show the full text.
         */
        fun onMessageExpand(message: Lanvivik)
    }
    // 点击监听器
    interface OnMessageClickListener {
        /**
         * Fired by short taps that the holders' touch logic accepts. Taps on a folded long text
         * are left to the unfold handler instead.
         */
        fun onMessageClick(message: Lanvivik)
    }

    // 引用消息点击监听器
    interface OnReferenceMessageClickListener {
        fun onReferenceMessageClick(referenceId: String)
    }

    // 用户头像/名字点击监听器
    interface OnUserAvatarOrNameClickListener {
        /**
         * Fired from both the avatar and the name label, with the message that was bound when the
         * handlers were last set.
         */
        fun onUserAvatarOrNameClick(message: Lanvivik)
    }

    override fun getItemViewType(position: Int): Int {
        // Throws IndexOutOfBoundsException if position is outside displayItems, as any list lookup
        // would.
        return when (val item = displayItems[position]) {
            is DisplayItemsManager.DisplayItem.Separator -> VIEW_TYPE_SEPARATOR

            is DisplayItemsManager.DisplayItem.Message -> {
                val message = item.lanvivik
                
                // 根据消息类型选择视图类型
                when {
                    // The choice uses messageType only: "mixed" gives type 5, "image" gives type
                    // 3, and anything else, including null, gives type 1. The holders later branch
                    // on message.type, which is a separate field.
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

    /**
     * Inflates with attachToRoot false, so RecyclerView adds the row itself. The layout inflated
     * for each type must contain every id its holder looks up in its fields, or creating the
     * holder fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SEPARATOR -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dialog_separator, parent, false)
                SeparatorViewHolder(view)
            }

            VIEW_TYPE_OTHER_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lanvivik_message, parent, false)
                OtherMessageViewHolder(view)
            }

            VIEW_TYPE_CURRENT_USER_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lanvivik_message_current_user, parent, false)
                CurrentUserMessageViewHolder(view)
            }
            VIEW_TYPE_OTHER_IMAGE_MESSAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lanvivik_image_message, parent, false)
                // The other-user image and mixed holders receive currentUserFakeid and the shared
                // likeresult map when they are created. A later updateCurrentUserFakeid reaches
                // only holders created after that call.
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
        // Scans from index 0 up to position on every bind, so the cost grows with the row's
        // position. Positions out of range and separator rows return false.
        if (position < 0 || position >= displayItems.size) return false
        
        // 检查当前位置的项目是否是消息
        if (displayItems[position] !is DisplayItemsManager.DisplayItem.Message) return false
        
        // 检查从开始到当前位置，之前是否还有其他消息项
        for (i in 0 until position) {
            // Example: for [Separator, Message, Message], only index 1 is first. Index 2 stops at
            // index 1 and returns false.
            if (displayItems[i] is DisplayItemsManager.DisplayItem.Message) {
                return false // 如果前面还有其他消息，则当前不是第一条
            }
        }
        
        return true // 没有找到之前的消息项，所以是第一条
    }
    
    // 为第一条消息设置顶部padding
    private fun setFirstMessageTopPadding(itemView: View) {
        // The top padding is set to 8 + 16 = 24 rpx converted to px. It is computed from fixed
        // values, not added to the current padding, so binding the same row repeatedly never
        // stacks it.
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
        // Needed because holders are recycled. A row that got 24 rpx while it was first must
        // return to 8 rpx when it is bound at any later position.
        val originalPadding = ScreenUtils.rpxToPx(itemView.context, 8f).toInt()
        
        itemView.setPadding(
            itemView.paddingLeft,
            originalPadding, // 恢复为原始的8rpx
            itemView.paddingRight,
            itemView.paddingBottom
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder branch below requires the matching DisplayItem kind and throws
        // IllegalArgumentException otherwise.
        val displayItem = displayItems[position]
        
        when (holder) {
            is SeparatorViewHolder -> {
                if (displayItem is DisplayItemsManager.DisplayItem.Separator) {
                    holder.bind(displayItem.dialogId, false)
                } else {
                    throw IllegalArgumentException("Expected Separator DisplayItem")
                }
            }
            
            is OtherMessageViewHolder -> {
                if (displayItem is DisplayItemsManager.DisplayItem.Message) {
                    val message = displayItem.lanvivik
                    val isLike = likeresult[message.id] == 1
                    
                    holder.bind(message)
                    // The row's message is stored under R.id.message_tag because the long-press
                    // and tap handlers read it from this tag when they fire, not from the value
                    // captured at bind. The tag is set right after bind, before any touch can
                    // reach the new content.
                    holder.itemView.setTag(R.id.message_tag, message)
                    // This repeats the selection that bind already set from the same map, so the
                    // two always agree.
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
     * Reads the size under dataLock, so it waits while another thread replaces or edits the list
     * under the lock.
     */
    override fun getItemCount(): Int = synchronized(dataLock) { 
        displayItems.size 
    }

    // 用于更新当前用户ID的方法
    fun updateCurrentUserFakeid(fakeid: String) {
        // Forces a full rebind. Image and mixed holders that already exist still keep the id they
        // were given when they were constructed.
        currentUserFakeid = fakeid
        notifyDataSetChanged()
    }
    
    // 更新topicId的方法
    fun updateTopicId(newTopicId: Int) {
        // No refresh is needed: the like click handlers read topicId when they fire, so the next
        // tap already sends the new value.
        topicId = newTopicId
    }

    // 安全的displayItems更新方法 - 同步保护版本
    fun updateDisplayItems(newDisplayItems: List<DisplayItemsManager.DisplayItem>) {
        synchronized(dataLock) {
            // Does not notify RecyclerView. The caller must follow with a notify call, or the view
            // keeps using a size and positions that no longer match the list.
            isUpdating = true
            try {
                val oldSize = displayItems.size
                val newSize = newDisplayItems.size
                
                // 清空并重新添加所有项目
                displayItems.clear()
                // If newDisplayItems is the same list object as displayItems, the clear above
                // empties it before the copy, so both calls must receive distinct lists.
                displayItems.addAll(newDisplayItems)
            } finally {
                isUpdating = false
            }
        }
    }

    fun notifyDataSetChangedWithLog() {
        // Every visible row is rebound and getItemViewType is asked again for every position.
        notifyDataSetChanged()
    }

    // 获取当前displayItems的副本
    fun getDisplayItems(): List<DisplayItemsManager.DisplayItem> = displayItems.toList()

    // 更新就地数据
    fun updateLikeResult(newLikeResult: Map<String, Int>) {
        // Replaces all like state at once. Rows already on screen keep their current selection
        // until they are rebound, because nothing is notified here.
        synchronized(dataLock) {
            likeresult.clear()
            likeresult.putAll(newLikeResult)
        }
    }

    fun updateExpandResult(newExpandResult: Map<String, Int>) {
        // Clearing first means that any id missing from newExpandResult shows folded again on its
        // next bind. As in init, only the value 1 counts as unfolded.
        synchronized(dataLock) {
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
            // Accepts positions 0 through size, where size means append, and ignores anything else
            // without an error. No notification is sent.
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
            // An empty list, or a position outside 0..size, leaves the list unchanged. The caller
            // must still notify for the range that was inserted.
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
            if (position in displayItems.indices && itemCount > 0) {
                // The end is clamped to the list size. Example: with size 5, position 3 and count
                // 10, the end becomes 5 and indices 4 and 3 are removed.
                val endPosition = (position + itemCount).coerceAtMost(displayItems.size)
                // Removes from the last index down to the first, so each removal does not shift
                // the indices still waiting to be removed.
                for (i in endPosition - 1 downTo position) {
                    displayItems.removeAt(i)
                }
            }
        }
    }

    
    /**
     * Row marking a dialog boundary; onBindViewHolder always binds it with isReversed false.
     */
    inner class SeparatorViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        
        private val dialogGapCell: Dialoggapcell = itemView.findViewById(R.id.dialogGapCell)
        
        /**
         * The dialogId is passed on to the gap cell's configure extension at the end of the
         * document.
         */
        fun bind(dialogId: Int, isReversed: Boolean = false) {
            // 设置背景色 - 指定的颜色
            setBackgroundColor(dialogId)
            
            // 配置气泡图
            dialogGapCell.configure(dialogId = dialogId)
            
            // 根据反转状态决定是否翻转
            if (isReversed) {
                // scaleY is written in both branches so that a recycled row never keeps a flip set
                // during an earlier bind.
                dialogGapCell.scaleY = -1f  // 反转时翻转
            } else {
                dialogGapCell.scaleY = 1f   // 正常时不翻转
            }
        }
        
        private fun setBackgroundColor(dialogId: Int){
            // Every separator gets the same light gray, whatever dialogId is passed in.
            val backgroundColor = Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Row for another user's message. Based on message.type it shows either an image or a foldable
     * text, plus avatar, time, reference block and like controls. likeButton is public so
     * onBindViewHolder can set its selection.
     */
    inner class OtherMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView, onMessageLongClickListener, onMessageClickListener, onUserAvatarOrNameClickListener), LikeableViewHolder {
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val timeLabel: TextView = itemView.findViewById(R.id.timeLabel)
        private val messageLabel: TextView = itemView.findViewById(R.id.textMessageLabel)
        private val imageMessageView: ImageView = itemView.findViewById(R.id.imageMessageView)
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)
        val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
        private val likeCountLabel: TextView = itemView.findViewById(R.id.likeCountLabel)
        
        /**
         * Updated on each bind and passed to handleReferenceMessage.
         */
        private var currentMessage: Lanvivik? = null

        /**
         * Every listener is set again on each bind. Without this, a recycled row would keep
         * handlers that capture the previous message.
         */
        override fun bind(message: Lanvivik) {
            currentMessage = message
            setBackgroundColor(message.dialogid)

            val avatarSize = avatarImageView.layoutParams
            // Example: a 12-character name shows its first 10 characters followed by an ellipsis;
            // null or empty names show nothing.
            userNameLabel.text = this@LanvivikAdapter.truncateName(message.name)
            userNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))
            
            // 时间标签
            timeLabel.text = formatTimeString(message.time)
            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))
             
            // 判断是否为图片消息
            if (message.type == "image") {
                messageLabel.visibility = View.GONE
                imageMessageView.visibility = View.VISIBLE
                
                // 计算缩放后的尺寸，保持宽高比
                val maxWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
                val maxHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()
                
                val originalWidth = message.imageWidth ?: 0
                val originalHeight = message.imageHeight ?: 0
                
                var finalWidth = maxWidth
                var finalHeight = maxHeight
                
                // Shrinks the image to fit the maximum box but never enlarges it, and the smaller
                // ratio keeps the proportions. Example with a 300x400 px box: 600x400 gives ratios
                // 0.5 and 1, so 300x200. Missing or non-positive sizes fill the whole box.
                if (originalWidth > 0 && originalHeight > 0) {
                    val widthRatio = if (originalWidth > maxWidth) maxWidth.toFloat() / originalWidth else 1f
                    val heightRatio = if (originalHeight > maxHeight) maxHeight.toFloat() / originalHeight else 1f
                    val scaleRatio = min(widthRatio, heightRatio)
                    
                    finalWidth = (originalWidth * scaleRatio).toInt()
                    finalHeight = (originalHeight * scaleRatio).toInt()
                }
                
                // The size is fixed on the layout params before the load starts, so the view
                // already has its final size when the bitmap arrives.
                val params = imageMessageView.layoutParams
                params.width = finalWidth
                params.height = finalHeight
                imageMessageView.layoutParams = params
                
                val imageUrl = message.url
                
                Glide.with(imageMessageView.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .into(imageMessageView)
                // 点击短按进入浏览
                imageMessageView.setOnClickListener {
                    // A tap opens the full-screen viewer with the URL captured at bind time; a
                    // null URL does nothing.
                    val u = message.url ?: return@setOnClickListener
                    ImageViewer.show(itemView.context, u)
                }
                
                // 设置图片长按监听
                imageMessageView.setOnLongClickListener {
                    // Reads the message from the item tag rather than the captured one. If no
                    // Lanvivik tag is set, nothing is reported.
                    val tag = itemView.getTag(R.id.message_tag)
                    if (tag is Lanvivik) {
                        onMessageLongClickListener?.onMessageLongClick(tag, "image")
                    }
                    true
                }
            } else {
                // Text branch: the label is limited to 0.67 of the screen width, the same width
                // isTextExceedingThreeLines measures with.
                messageLabel.visibility = View.VISIBLE
                imageMessageView.visibility = View.GONE
                
                // 设置消息内容最大宽度为屏幕宽度的67%
                val screenWidth = itemView.context.resources.displayMetrics.widthPixels
                val maxMessageWidth = (screenWidth * 0.67).toInt()
                messageLabel.maxWidth = maxMessageWidth
                
                // 确保点击事件不被父容器拦截
                messageLabel.isClickable = true
                // The label is clickable so its one-shot unfold listener and long press work.
                // Focus is turned off so that a first tap is not spent taking focus.
                messageLabel.isFocusable = false
                messageLabel.isFocusableInTouchMode = false
                
                // 检查消息是否需要折叠
                val isExceedingThreeLines = isTextExceedingThreeLines(message.text ?: "", messageLabel)
                // A message unfolded earlier stays unfolded after recycling, because its id stays
                // in expandedMessages.
                val isExpanded = expandedMessages[message.id] ?: false
                
                // 设置行间距
                val lineSpacing = ScreenUtils.rpxToPx(itemView.context, 10f)
                messageLabel.setLineSpacing(lineSpacing, 1f)
            
                // Folded case: three lines ending in an ellipsis, plus a click listener that
                // unfolds the text, records the id, tells onMessageExpandListener and then removes
                // itself, so later taps go only through the touch logic.
                if (isExceedingThreeLines && !isExpanded) {
                    // 折叠状态
                    messageLabel.maxLines = 3
            messageLabel.ellipsize = TextUtils.TruncateAt.END
                    messageLabel.text = message.text
                    
                    // 设置折叠状态点击监听
                    messageLabel.setOnClickListener {
                        // 展开消息
                        expandedMessages[message.id] = true
                        messageLabel.maxLines = Integer.MAX_VALUE
                        messageLabel.ellipsize = null
                        messageLabel.text = message.text
                        
                        // 通知监听器消息已展开
                        onMessageExpandListener?.onMessageExpand(message)
                        
                        // 移除点击监听器，让后续点击正常传播
                        messageLabel.setOnClickListener(null)
                    }
                } else {
                    // 完整显示
                    messageLabel.maxLines = Integer.MAX_VALUE
                    messageLabel.ellipsize = null
                    messageLabel.text = message.text
                    // Clearing matters for recycled rows, which may still hold the unfold listener
                    // that belonged to the previous message.
                    messageLabel.setOnClickListener(null)
                }
                

                // 用于短按检测的变量
                var touchDownTime = 0L
                // Each bind creates a fresh set of these captured variables for a new touch
                // listener. Every branch of that listener returns false, so the TextView still
                // runs its own click, long press and unfold listener; the listener only watches
                // the gesture.
                var touchDownX = 0f
                var touchDownY = 0f
                
                // 使用 setOnTouchListener 来精确控制点击区域
                messageLabel.setOnTouchListener { v, event ->
                    when (event.action) {
                        android.view.MotionEvent.ACTION_DOWN -> {
                            touchDownTime = System.currentTimeMillis()
                            touchDownX = event.x
                            touchDownY = event.y
                            false // 让事件继续传播
                        }
                        android.view.MotionEvent.ACTION_MOVE -> {
                            val deltaX = kotlin.math.abs(event.x - touchDownX)
                            val deltaY = kotlin.math.abs(event.y - touchDownY)
                            
                            // 如果移动距离过大，取消长按检测
                            if (deltaX > 10 || deltaY > 10) {
                                // Moving more than 10 px on either axis counts as a drag and
                                // cancels any pending long press.
                                messageLabel.cancelLongPress()
                            }
                            false // 让事件继续传播
                        }
                        android.view.MotionEvent.ACTION_UP -> {
                            val deltaX = kotlin.math.abs(event.x - touchDownX)
                            val deltaY = kotlin.math.abs(event.y - touchDownY)
                            val duration = System.currentTimeMillis() - touchDownTime
                            
                            // 如果是短按（移动距离小且时间短），处理点击弹窗
                            if (deltaX < 10 && deltaY < 10 && duration < 500) {
                                // A short tap means less than 10 px of travel and less than 500
                                // ms. The message comes from the row tag, so it is the one
                                // onBindViewHolder stored most recently.
                                val tag = itemView.getTag(R.id.message_tag)
                                if (tag is Lanvivik) {
                                    val message = tag
                                    // When the text is still folded, the tap is left to the unfold
                                    // click listener, so an unfolding tap does not also open the
                                    // message.
                                    val isExpanded = expandedMessages[message.id] ?: false
                                    val isExceedingThreeLines = isTextExceedingThreeLines(message.text ?: "", messageLabel)
                                    
                                    // 如果消息被折叠，点击事件应该传播给父视图
                                    if (!isExpanded && isExceedingThreeLines) {
                                        // 不消费事件，让点击事件继续传播
                                        return@setOnTouchListener false
                                    }
                                    
                                    // 计算点击位置相对于 itemView 的坐标
                                    val messageLabelLocation = IntArray(2)
                                    messageLabel.getLocationOnScreen(messageLabelLocation)
                                    val itemViewLocation = IntArray(2)
                                    itemView.getLocationOnScreen(itemViewLocation)
                                    
                                    // touchDownX and touchDownY are relative to the label. Adding
                                    // the label's screen offset from the row makes them relative
                                    // to the row, which is what shouldTriggerCommentDialog
                                    // expects. Example: label at screen x 200, row at x 0, touch
                                    // at 15 gives 215.
                                    val relativeX = touchDownX + (messageLabelLocation[0] - itemViewLocation[0])
                                    val relativeY = touchDownY + (messageLabelLocation[1] - itemViewLocation[1])
                                    
                                    // 检查点击位置是否应该触发弹窗
                                    if (shouldTriggerCommentDialog(relativeX, relativeY)) {
                                        // Whether or not the zone check passes, a qualifying short
                                        // tap reaches onMessageClick exactly once; the check only
                                        // decides which return is used.
                                        onMessageClickListener?.onMessageClick(message)
                                        return@setOnTouchListener false
                                    }
                                    
                                    // 如果点击位置不应该触发弹窗，但消息已经展开，仍然触发点击事件
                                    onMessageClickListener?.onMessageClick(message)
                                }
                            }
                            false // 让事件继续传播
                        }
                        else -> false
                    }
                }
                
                // 设置长按监听器
                messageLabel.setOnLongClickListener {
                    // Reports a long press on the text with the area "text". Returning true
                    // consumes the long press so no click follows it.
                    val tag = itemView.getTag(R.id.message_tag)
                    if (tag is Lanvivik) {
                        onMessageLongClickListener?.onMessageLongClick(tag, "text")
                    }
                    true
                }
            }

            // 设置头像
            var avsize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            
            // System and admin message types get a round drawn badge, 68 rpx wide with the glyph
            // at half that size, instead of a network avatar. All other types load the picture
            // named by message.avatar.
            if (message.type == "system" || message.type == "system1") {
                // 系统用户使用铃铛图标
                val bellDrawable = TextDrawable.builder().beginConfig().fontSize((avsize * 0.5).toInt()).textColor(Color.WHITE).width(avsize).height(avsize).endConfig().buildRound("🔔", Color.GRAY)
                avatarImageView.setImageDrawable(bellDrawable)
            } else if (message.type == "guanli") {
                // 管理员使用扳手图标
                val wrenchDrawable = TextDrawable.builder().beginConfig().fontSize((avsize * 0.5).toInt()).textColor(Color.WHITE).width(avsize).height(avsize).endConfig().buildRound("🔧", Color.DKGRAY)
                avatarImageView.setImageDrawable(wrenchDrawable)
            } else {
                // 普通用户使用头像URL
                val fullAvatarUrl = "https://avatar.example" + message.avatar
                // The placeholder shows until the avatar loads and remains if the load fails.
                Glide.with(avatarImageView.context)
                    .load(fullAvatarUrl)
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarImageView)
            }
            
            // 设置头像和名字的点击默认行为
            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

            // 处理引用消息显示
            handleReferenceMessage(message, referenceMessageContainer, referenceNameView, 
                                 referenceContentView, referenceImageView, itemView, currentMessage)

            // The like button is placed again on every bind: 50 x 45 rpx, pinned to the parent's
            // right edge with a 32 rpx margin, and aligned to the name label's top plus 20 rpx.
            // shouldTriggerCommentDialog assumes the same 32, 50 and 20 rpx values when it
            // estimates where the button starts.
            val scale = ScreenUtils.rpxToPx(itemView.context, 50f).toInt()
            val scaleh = ScreenUtils.rpxToPx(itemView.context, 45f).toInt()
            val lp = likeButton.layoutParams as ConstraintLayout.LayoutParams
            lp.width = scale
            lp.height = scaleh
            // 上方有布局（userNameLabel），对齐到其顶部
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            lp.topToTop = R.id.userNameLabel
            lp.rightMargin = ScreenUtils.rpxToPx(itemView.context, 32f).toInt()
            lp.topMargin = ScreenUtils.rpxToPx(itemView.context, 20f).toInt()
            likeButton.layoutParams = lp
            
            // 管理员和系统消息不显示点赞按钮
            val isAdmin = message.type != "guanli" && message.type != "system" && message.type != "system1"
            // isAdmin is true when the type is none of the three special values, and only then are
            // the like controls shown.
            likeButton.visibility = if (isAdmin) View.VISIBLE else View.GONE
            likeCountLabel.visibility = if (isAdmin) View.VISIBLE else View.GONE

            // 根据点赞记录设置初始点赞状态
            val likedByMe = likeresult[message.id] == 1
            // likeresult is read again here so a recycled row shows the state for the new message,
            // not the previous one.
            likeButton.isSelected = likedByMe
            // 设置点赞数量显示
            val likesCount = message.likes ?: 0
            // This runs after the type check, so the count label's final visibility depends on
            // likes alone: a positive count shows it, zero or null hides it.
            if (likesCount > 0) {
                likeCountLabel.text = likesCount.toString()
                likeCountLabel.visibility = View.VISIBLE
            } else {
                likeCountLabel.text = ""
                likeCountLabel.visibility = View.GONE
            }
            // The like state is read when the tap happens, not taken from bind, so repeated taps
            // toggle correctly.
            likeButton.setOnClickListener {
                // 检查当前点赞状态（1表示已点赞，0表示未点赞）
                val currentLikeStatus = likeresult[message.id] ?: 0
                val currentLikes = message.likes ?: 0
                
                // 添加点击动画效果
                likeButton.animate()
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setDuration(100)
                    .withEndAction {
                        likeButton.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(100)
                            .start()
                    }
                    .start()
                
                // The button, likeresult, message.likes, the label and the listener are all
                // updated before the request is sent. If canLike refuses, the request helpers only
                // deselect the button and leave the rest as written here.
                if (currentLikeStatus == 1) {
                    // 当前已点赞，点击后取消点赞
                    likeButton.isSelected = false
                    likeresult[message.id] = 0
                    // The count never goes below zero: a stored count of 0 stays 0.
                    val newLikes = if (currentLikes > 0) currentLikes - 1 else 0
                    message.likes = newLikes
                    // At zero the label is hidden but keeps its old text; the next like writes the
                    // text again.
                    if (message.likes != 0) {
                        likeCountLabel.text = message.likes.toString()
                    } else {
                        likeCountLabel.visibility = View.GONE
                    }
                    
                    // 通知外部点赞状态变化
                    onLikeStatusChangeListener?.onLikeStatusChanged(message.id, 0, newLikes)
                    
                    // 调用取消点赞接口
                    nighttalkdislike(message.id, itemView.context, topicId, likeButton) {
                        // 成功回调 - 已经在前面更新了UI
                    }
                } else {
                    // 当前未点赞，点击后添加点赞
                    likeButton.isSelected = true
                    likeresult[message.id] = 1
                    // Example: 4 likes before the tap gives 5 on the label, in message.likes and
                    // in the listener call.
                    val newLikes = currentLikes + 1
                    message.likes = newLikes
                    likeCountLabel.text = newLikes.toString()
                    likeCountLabel.visibility = View.VISIBLE
                    
                    // 通知外部点赞状态变化
                    onLikeStatusChangeListener?.onLikeStatusChanged(message.id, 1, newLikes)
                    
                    // 调用添加点赞接口
                    nighttalklike(message.id, itemView.context, topicId, likeButton) {
                        // 成功回调 - 已经在前面更新了UI
                    }
                }
            }
        }
         
        private fun setBackgroundColor(dialogId: Int) {
            val color = Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(color)
        }

        /**
         * Lets outside code change the heart on a visible row without a rebind. likeresult is not
         * changed here.
         */
        override fun setLikeStatus(liked: Boolean) {
            likeButton.isSelected = liked
        }
    }

    /**
     * 当前用户消息 ViewHolder
     */
    inner class CurrentUserMessageViewHolder(itemView: View) :
        BaseMessageViewHolder(
            itemView,
            onMessageLongClickListener,
            onMessageClickListener,
            onUserAvatarOrNameClickListener
        ) {

        // 当前绑定的消息对象
        private var currentMessage: Lanvivik? = null

        // UI 组件声明
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView) // 当前用户头像
        /**
         * The ids here must exist in the current-user text layout. shouldTriggerCommentDialog
         * looks up bubbleView and the other views by the same ids.
         */
        private val messageLabel: TextView = itemView.findViewById(R.id.messageLabel) // 消息文本
        private val imageMessageView: ImageView = itemView.findViewById(R.id.imageMessageView) // 图片消息容器
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel) // 用户名
        /**
         * Because this layout has bubbleView, shouldTriggerCommentDialog measures taps against it
         * rather than against textBubbleView.
         */
        private val bubbleView: LinearLayout = itemView.findViewById(R.id.bubbleView) // 气泡背景
        private val referenceMessageContainer: androidx.cardview.widget.CardView = itemView.findViewById(R.id.referenceMessageContainer) // 引用内容
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView) // 引用文本
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView) // 引用图片
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView) // 引用用户名

        /**
         * The avatar size is set once per holder, because it does not depend on the message.
         */
        init {
            // 设置头像大小
            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            val layoutParams = avatarImageView.layoutParams
            layoutParams.width = avatarSize
            layoutParams.height = avatarSize
            avatarImageView.layoutParams = layoutParams
        }

        // Bind the ViewHolder to the current message
        override fun bind(message: Lanvivik) {
            // This row has no time label and no like controls, and it always loads the network
            // avatar, even for system or admin types.
            currentMessage = message

            // 设置背景颜色
            setBackgroundColor(message.dialogid)

            // Set user name
            userNameLabel.text = truncateName(message.name)

            // 设置用户名字体大小
            userNameLabel.setTextSize(
                android.util.TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.rpxToPx(itemView.context, 28f)
            )

            // Picks text or image from message.type, which can differ from the messageType used to
            // choose this row's layout.
            if (message.type == "image") {
                // 隐藏文本消息，显示图片消息
                messageLabel.visibility = View.GONE
                imageMessageView.visibility = View.VISIBLE

                // 计算图片尺寸，使用imageWidth和imageHeight，宽度用rpx转px
                // maxWidth = 300rpx, maxHeight = 400rpx
                val maxWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
                val maxHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()

                // Same fit-inside rule as the other rows. Example with a 300x400 px box: 1200x1600
                // gives ratios 0.25 and 0.25, so 300x400, while 100x80 stays 100x80 because
                // neither side is over the limit.
                val imageWidth = message.imageWidth ?: 0
                val imageHeight = message.imageHeight ?: 0

                // 根据图片比例计算缩放后的尺寸
                val (scaledWidth, scaledHeight) = if (imageWidth > 0 && imageHeight > 0) {
                    // 计算宽度和高度的缩放比例
                    val widthRatio = if (imageWidth > maxWidth) {
                        maxWidth.toFloat() / imageWidth
                    } else {
                        1f
                    }
                    val heightRatio = if (imageHeight > maxHeight) {
                        maxHeight.toFloat() / imageHeight
                    } else {
                        1f
                    }
                    
                    // 使用较小的比例来保持图片比例，确保图片不会超过最大尺寸
                    val scale = min(widthRatio, heightRatio)
                    
                    val calculatedWidth = (imageWidth * scale).toInt()
                    val calculatedHeight = (imageHeight * scale).toInt()
                    
                    Pair(calculatedWidth, calculatedHeight)
                } else {
                    // 如果没有图片尺寸信息，使用默认值
                    Pair(maxWidth, maxHeight)
                }

                // 设置ImageView尺寸
                val imageViewLayoutParams = imageMessageView.layoutParams
                // The size is set before loading, so the row already has its final height before
                // the bitmap arrives.
                imageViewLayoutParams.width = scaledWidth
                imageViewLayoutParams.height = scaledHeight
                imageMessageView.layoutParams = imageViewLayoutParams

                // 直接使用消息中的图片地址
                val imageUrl = message.url

                // 使用Glide加载图片
                Glide.with(imageMessageView.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .into(imageMessageView)

                // 设置点击事件，打开全屏图片查看器
                imageMessageView.setOnClickListener {
                    // A null URL makes the tap do nothing.
                    message.url?.let { url ->
                        com.lordetor.qlb.utils.ImageViewer.show(
                            itemView.context,
                            url
                        )
                    }
                }
                
                // 设置长按事件，通知长按监听器（图片区域）
                imageMessageView.setOnLongClickListener {
                    // The message is read from the item view's tag when the event fires, not from
                    // the bound message. If the tag is absent or is not a Lanvivik, the long
                    // press is ignored. Returning true consumes the long press.
                    val currentMsg = itemView.getTag(R.id.message_tag) as? Lanvivik
                    currentMsg?.let {
                        onMessageLongClickListener?.onMessageLongClick(it, "image")
                    }
                    true
                }
            } else {
                // 显示文本消息，隐藏图片消息
                messageLabel.visibility = View.VISIBLE
                imageMessageView.visibility = View.GONE

                // 设置最大宽度为屏幕宽度的67%
                val screenWidth = itemView.context.resources.displayMetrics.widthPixels
                // The 0.67 screen-width limit matches the width that isTextExceedingThreeLines
                // measures with.
                val maxWidth = (screenWidth * 0.67).toInt()
                messageLabel.maxWidth = maxWidth

                // 确保TextView可以点击
                messageLabel.isClickable = true
                messageLabel.isFocusable = false
                messageLabel.isFocusableInTouchMode = false

                // 检查是否需要显示展开功能
                val messageText = message.text ?: ""
                // The fold decision is based on the measured layout height, not on how many
                // newlines the text contains.
                val isLongMessage = isTextExceedingThreeLines(messageText, messageLabel)
                val isMessageExpanded = expandedMessages[message.id] ?: false

                // 设置文本行间距
                val lineSpacing = ScreenUtils.rpxToPx(itemView.context, 10f).toFloat()
                messageLabel.setLineSpacing(lineSpacing, 1.0f)

                // When folded, the click listener unfolds the text once and then removes itself,
                // so later taps go only through the touch listener.
                if (isLongMessage && !isMessageExpanded) {
                    // 长消息且未展开，通过maxLines和ellipsize实现真正的3行限制
                    messageLabel.maxLines = 3
                    messageLabel.ellipsize = android.text.TextUtils.TruncateAt.END
                    messageLabel.text = message.text

                    // 设置点击事件，允许展开
                    messageLabel.setOnClickListener {
                        expandedMessages[message.id] = true
                        // 移除maxLines限制，显示完整内容
                        messageLabel.maxLines = Integer.MAX_VALUE
                        messageLabel.ellipsize = null
                        messageLabel.text = message.text
                        onMessageExpandListener?.onMessageExpand(message)
                        // 清除TextView的点击事件，避免冲突
                        messageLabel.setOnClickListener(null)
                    }
                } else {
                    // 短消息或已展开，显示完整内容
                    messageLabel.maxLines = Integer.MAX_VALUE
                    messageLabel.ellipsize = null
                    messageLabel.text = message.text

                    // 设置点击事件为null，使用onTouch来处理
                    messageLabel.setOnClickListener(null)
                }

                // 设置触摸监听器来管理单击和长按，让TextView处理原生文本选择
                var longPressRunnable: Runnable? = null
                // This holder times its own long press: a runnable posted 300 ms after the finger
                // goes down reports "text". Lifting the finger, a cancel, or a drag over 10 px
                // removes it. No branch consumes the event, so the TextView's own handling still
                // runs.
                var touchDownTime = 0L
                var touchDownX = 0f
                var touchDownY = 0f
                // The same 300 ms is also the upper limit for a tap, so a press either counts as a
                // tap or has already fired or lost its long press.
                val longPressDelay = 300L // 长按判定时长（毫秒）

                messageLabel.setOnTouchListener { view, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // The down position is stored relative to the label; the tap branch
                            // converts it to row coordinates later.
                            touchDownTime = System.currentTimeMillis()
                            // 保存按下位置（相对于messageLabel）
                            touchDownX = motionEvent.x
                            touchDownY = motionEvent.y
                            
                            // 创建长按检测任务
                            longPressRunnable = Runnable {
                                // 获取当前消息
                                val currentMsg = itemView.getTag(R.id.message_tag) as? Lanvivik
                                currentMsg?.let {
                                    // 通知长按监听器，标记为文字区域
                                    onMessageLongClickListener?.onMessageLongClick(it, "text")
                                }
                            }
                            
                            // 延迟执行长按检测
                            view.postDelayed(longPressRunnable!!, longPressDelay)

                            // 不消费ACTION_DOWN事件
                            false
                        }

                        // CANCEL shares the cleanup but never counts as a tap, because the tap
                        // test below also requires ACTION_UP.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // 取消长按检测任务
                            longPressRunnable?.let { view.removeCallbacks(it) }
                            longPressRunnable = null

                            // Movement does not count here: any press shorter than 300 ms is
                            // treated as a tap, however far the finger moved.
                            val pressDuration = System.currentTimeMillis() - touchDownTime

                            // 如果按压时间短且是ACTION_UP，认为是单击
                            if (pressDuration < longPressDelay && motionEvent.action == MotionEvent.ACTION_UP) {
                                // The tag is read again so the tap reports whatever message was
                                // bound most recently.
                                val currentMsg = itemView.getTag(R.id.message_tag) as? Lanvivik
                                currentMsg?.let {
                                    val isMessageExpanded = expandedMessages[it.id] ?: false
                                    val isLongMessage = isTextExceedingThreeLines(
                                        it.text ?: "",
                                        messageLabel
                                    )

                                    // A folded long text is left to the unfold click listener, so
                                    // the same tap does not also open the message.
                                    if (!isMessageExpanded && isLongMessage) {
                                        // 未展开的长消息，不消费事件，交给OnClickListener处理展开
                                        return@setOnTouchListener false
                                    } else {
                                        // 检查是否需要打开评论详情弹窗
                                        val messageLabelLocation = IntArray(2)
                                        messageLabel.getLocationOnScreen(messageLabelLocation)
                                        val itemViewLocation = IntArray(2)
                                        itemView.getLocationOnScreen(itemViewLocation)
                                        
                                        // 计算按下位置相对于itemView的坐标
                                        val relativeX = touchDownX + (messageLabelLocation[0] - itemViewLocation[0])
                                        val relativeY = touchDownY + (messageLabelLocation[1] - itemViewLocation[1])
                                        
                                        // Either path calls onMessageClick once and returns false.
                                        if (shouldTriggerCommentDialog(relativeX, relativeY)) {
                                            // 点击了可评论区域，打开评论详情弹窗
                                            onMessageClickListener?.onMessageClick(it)
                                            return@setOnTouchListener false
                                        }
                                        
                                        // 展开后或短消息，通知点击监听器，不消费事件
                                        onMessageClickListener?.onMessageClick(it)
                                        return@setOnTouchListener false
                                    }
                                }
                            }

                            // 其他情况不消费事件
                            false
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // 移动时取消长按检测
                            val deltaX = abs(motionEvent.x - touchDownX)
                            val deltaY = abs(motionEvent.y - touchDownY)

                            if (deltaX > 10 || deltaY > 10) {
                                longPressRunnable?.let { view.removeCallbacks(it) }
                                longPressRunnable = null
                            }

                            // 不消费move事件，让TextView处理文本选择
                            false
                        }

                        else -> {
                            // 不消费其他事件
                            false
                        }
                    }
                }
            }

            // Load avatar
            val avatarUrl = "https://media.example${message.avatar}" // Use avatar from Lanvivik data
            // message.avatar is appended to a fixed base and loaded with the default avatar as
            // placeholder.
            Glide.with(avatarImageView.context)
                .load(avatarUrl)
                .placeholder(R.drawable.default_avatar) // 设置占位图
                .into(avatarImageView)
            
            // 设置头像和用户名点击事件
            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

            // 处理引用内容显示
            handleReferenceMessage(
                message, referenceMessageContainer, referenceNameView,
                referenceContentView, referenceImageView, itemView, currentMessage
            )
        }

        /**
         * 设置背景颜色，当前所有对话ID均使用F7F8FA
         * @param dialogId 对话ID
         */
        private fun setBackgroundColor(dialogId: Int) {
            val backgroundColor = Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Row for another user's image-only message. It keeps its own reference to the adapter's
     * likeresult map; that is the same instance, so likes written here are visible to the adapter
     * and to every other holder.
     */
    inner class OtherImageMessageViewHolder(itemView: View,currentUserFakeid: String,likeresult: MutableMap<String, Int>) : BaseMessageViewHolder(itemView, onMessageLongClickListener, onMessageClickListener,onUserAvatarOrNameClickListener), LikeableViewHolder {
        private val currentUserFakeid: String
        /**
         * Public so code holding the holder can read the same like map it writes to.
         */
        val likeresult: MutableMap<String, Int>
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val timeLabel: TextView = itemView.findViewById(R.id.timeLabel)
        private val imageMessageView: ImageView = itemView.findViewById(R.id.imageMessageView)
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)
        val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
        private val likeCountLabel: TextView = itemView.findViewById(R.id.likeCountLabel)
        private var currentMessage: Lanvivik? = null

        /**
         * The constructor parameters are stored first; the avatar size is then fixed once for the
         * holder's lifetime.
         */
        init {
            this.currentUserFakeid = currentUserFakeid
            this.likeresult = likeresult
            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            val avatarLayoutParams = avatarImageView.layoutParams
            avatarLayoutParams.apply {
                width = avatarSize
                height = avatarSize
            }
            avatarImageView.layoutParams = avatarLayoutParams
        }

        /**
         * Always shows the image, whatever message.type says; there is no text branch in this
         * holder.
         */
        override fun bind(message: Lanvivik) {
            currentMessage = message
            setBackgroundColor(message.dialogid)
            val avatarLayoutParams = avatarImageView.layoutParams
            userNameLabel.apply {
                text = truncateName(message.name)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))
            }
            timeLabel.apply {
                text = formatTimeString(message.time)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))

            }
            // The box is 300 x 400 rpx, converted to px for this screen.
            val maxImageWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()   // 最大宽度
            val maxImageHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()

            val imageWidth = message.imageWidth ?: 0
            val imageHeight = message.imageHeight ?: 0

            var targetWidth = maxImageWidth
            var targetHeight = maxImageHeight

            // Only shrinks, never enlarges. Example: 900x300 against a 300x400 box gives ratios
            // 0.33 and 1, so about 300x100.
            if (imageWidth > 0 && imageHeight > 0) {
                val widthRatio = if (imageWidth > maxImageWidth) {
                    maxImageWidth.toFloat() / imageWidth
                } else {
                    1f
                }
                val heightRatio = if (imageHeight > maxImageHeight) {
                    maxImageHeight.toFloat() / imageHeight
                } else {
                    1f
                }
                val ratio = minOf(widthRatio, heightRatio)
                targetWidth = (imageWidth * ratio).toInt()
                targetHeight = (imageHeight * ratio).toInt()
            }

// 在加载前设置图片大小
            val layoutParams = imageMessageView.layoutParams
            // The size is set before Glide starts, so the view does not change size when the
            // bitmap arrives.
            layoutParams.width = targetWidth
            layoutParams.height = targetHeight
            imageMessageView.layoutParams = layoutParams

// 👇 url 直接就是完整路径，不要加 baseUrl
            val fullImageUrl = message.url
            Glide.with(imageMessageView.context)
                .load(fullImageUrl)
                .placeholder(R.drawable.image_placeholder)
                .into(imageMessageView)


            imageMessageView.setOnClickListener {
                message.url?.let {
                    ImageViewer.show(itemView.context, it)
                }
            }

            // The message comes from the row tag when the press fires. Returning true consumes the
            // long press even when no message is tagged.
            imageMessageView.setOnLongClickListener {
                val boundMessage = itemView.getTag(R.id.message_tag) as? Lanvivik
                boundMessage?.let { clickedMessage ->
                    onMessageLongClickListener?.onMessageLongClick(clickedMessage, "image")
                }
                true
            }


            // Every sender type loads a network avatar here; this row draws no badges.
            val fullAvatarUrl = "https://media.example" + message.avatar
            Glide.with(avatarImageView.context)
                .load(fullAvatarUrl)
                .placeholder(R.drawable.default_avatar)
                .into(avatarImageView)

            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

            // 处理reference消息
            handleReferenceMessage(message, referenceMessageContainer, referenceNameView, referenceContentView, referenceImageView, itemView,currentMessage!!)

            // 设置点赞按钮和计数标签
            val buttonWidth = ScreenUtils.rpxToPx(itemView.context, 50f).toInt()
            val buttonHeight = ScreenUtils.rpxToPx(itemView.context, 45f).toInt()
            // Same placement as in the text row: 50 x 45 rpx, right edge with a 32 rpx margin, top
            // aligned to the name plus 20 rpx.
            likeButton.layoutParams = (likeButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = buttonWidth
                height = buttonHeight
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = R.id.userNameLabel
                rightMargin = ScreenUtils.rpxToPx(itemView.context, 32f).toInt()
                topMargin = ScreenUtils.rpxToPx(itemView.context, 20f).toInt()
            }

            // 判断消息类型以决定显示还是隐藏点赞功能
            val shouldHideLikeFeature = message.type == "guanli" || message.type == "system" || message.type == "system1"

            // 非 guanli、system、system1 类型，才显示点赞操作
            likeButton.visibility = if (shouldHideLikeFeature) View.GONE else View.VISIBLE
            likeCountLabel.visibility = if (shouldHideLikeFeature) View.GONE else View.VISIBLE

            // As in the text row, the count block that follows decides the label's visibility by
            // the count alone.
            likeButton.isSelected = (likeresult[message.id] == 1)
            val likeNum = message.likes ?: 0
            if (likeNum > 0) {
                likeCountLabel.text = likeNum.toString()
                likeCountLabel.visibility = View.VISIBLE
            } else {
                likeCountLabel.text = ""
                likeCountLabel.visibility = View.GONE
            }

            // Unlike the text row, unliking changes the state immediately with no animation; only
            // liking plays the scale animation.
            likeButton.setOnClickListener {
                // A missing entry is not equal to 1, so the first tap on an unknown message likes
                // it.
                if (likeresult[message.id] == 1) {
                    // 取消点赞：无动画，立即切换图标
                    likeButton.isSelected = false
                    likeresult[message.id] = 0
                    val currentLikes = message.likes ?: 0
                    val newLikes = if (currentLikes > 0) currentLikes - 1 else 0
                    message.likes = newLikes
                    // At zero the label is hidden; otherwise it shows the lowered count.
                    if (message.likes == 0) {
                        // 如果点赞数为0，隐藏标签
                        likeCountLabel.visibility = View.GONE
                    } else {
                        likeCountLabel.text = message.likes.toString()
                    }

                    // 通知监听器点赞状态变化
                    onLikeStatusChangeListener?.onLikeStatusChanged(message.id, 0, newLikes)

                    // 点赞取消接口
                    nighttalkdislike(message.id, itemView.context, topicId, likeButton) {
                        // 仅成功时不改动UI状态（保持已取消），如需可在此添加日志
                    }
                } else {
                    // 点赞：播放缩放动画，同时更新状态与计数并调用接口
                    likeButton.animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(100)
                        .withEndAction {
                            likeButton.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start()
                        }
                        .start()
                    // The UI, the shared map and message.likes change before the request is sent;
                    // a refusal by canLike only deselects the button.
                    likeButton.isSelected = true
                    likeresult[message.id] = 1
                    val currentLikes = message.likes ?: 0
                    message.likes = currentLikes + 1
                    likeCountLabel.text = (currentLikes + 1).toString()
                    likeCountLabel.visibility = View.VISIBLE
                    // Example: 0 likes before the tap shows "1" and sends newLikes 1 to the
                    // listener.
                    onLikeStatusChangeListener?.onLikeStatusChanged(message.id, 1, currentLikes + 1)

                    // 调用点赞接口
                    nighttalklike(message.id, itemView.context, topicId, likeButton) {
                        // 成功回调（如果需要UI更新可在此补充日志，但保持当前UI）
                    }
                }
            }
        }

        private fun setBackgroundColor(dialogId: Int) {

            val backgroundColor =Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(backgroundColor)

        }

        /**
         * Changes only the button, not likeresult.
         */
        override fun setLikeStatus(liked: Boolean) {
            likeButton.isSelected = liked
        }
    }

    // View Holder for current user image messages
    inner class CurrentUserImageMessageViewHolder(itemView: View) :
        BaseMessageViewHolder(itemView, onMessageLongClickListener, onMessageClickListener, onUserAvatarOrNameClickListener) {

        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val imageMessageView: android.widget.ImageView = itemView.findViewById(R.id.imageMessageView)
        private var currentMessage: Lanvivik? = null

        // Reference message views
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)

        init {
            // Ensure proper avatar size initialization
            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            val layoutParams = avatarImageView.layoutParams
            layoutParams.width = avatarSize
            layoutParams.height = avatarSize
            avatarImageView.layoutParams = layoutParams
        }

        /**
         * Current-user image row: no time label and no like controls, and it always shows the
         * image, even if the URL is null.
         */
        override fun bind(message: Lanvivik) {
            currentMessage = message

            setBackgroundColor(message.dialogid)
            // truncateName also keeps at most 10 characters and adds an ellipsis beyond that.
            userNameLabel.text = truncateName(message.name ?: "")
            userNameLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.rpxToPx(itemView.context, 28f))

            // Image handling logic (for image messages, not reference messages)
            // Calculate appropriate image size
            val maxWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
            val maxHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()

            // Null or non-positive sizes keep the full 300 x 400 rpx box.
            val imageWidth = message.imageWidth ?: 0
            val imageHeight = message.imageHeight ?: 0

            var targetWidth = maxWidth
            var targetHeight = maxHeight

            if (imageWidth > 0 && imageHeight > 0) {
                val widthRatio = if (imageWidth > maxWidth) maxWidth.toFloat() / imageWidth else 1f
                val heightRatio = if (imageHeight > maxHeight) maxHeight.toFloat() / imageHeight else 1f

                val scaleFactor = minOf(widthRatio, heightRatio)

                targetWidth = (imageWidth * scaleFactor).toInt()
                targetHeight = (imageHeight * scaleFactor).toInt()
            }

            val imageParams = imageMessageView.layoutParams
            imageParams.width = targetWidth
            imageParams.height = targetHeight
            imageMessageView.layoutParams = imageParams

            val fullImageUrl = message.url
            // A null URL still starts a load, and the view shows the placeholder.
            Glide.with(imageMessageView.context)
                .load(fullImageUrl)
                .placeholder(R.drawable.image_placeholder)
                .into(imageMessageView)

            // Add click listener to show image viewer
            imageMessageView.setOnClickListener {
                message.url?.let { url ->
                    ImageViewer.show(itemView.context, url)
                }
            }

            // Add long click listener for image messages, reporting the image as the pressed area
            imageMessageView.setOnLongClickListener {
                // Reads the keyed tag R.id.message_tag, not the plain tag the base listeners use.
                // Nothing is reported while that key holds no Lanvivik.
                val msg = itemView.getTag(R.id.message_tag) as? Lanvivik
                if (msg != null) {
                    val pressedArea = "image"
                    onMessageLongClickListener?.onMessageLongClick(msg, pressedArea)
                }
                true
            }

            // Avatar handling
            val fullAvatarUrl = "https://media.example" + message.avatar
            Glide.with(avatarImageView.context)
                .load(fullAvatarUrl)
                .placeholder(R.drawable.default_avatar)
                .into(avatarImageView)

            // Add click listeners
            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

            // Handle reference message UI
            handleReferenceMessage(
                message, referenceMessageContainer, referenceNameView, referenceContentView,
                referenceImageView, itemView, currentMessage
            )
        }

        private fun setBackgroundColor(dialogId: Int) {
            val backgroundColor = Color.parseColor("#F7F8FA")
            itemView.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Row for another user's message that can carry both text and an image. Either part may be
     * missing, and each is shown or hidden on its own. It gets currentUserFakeid and the shared
     * like map from the constructor.
     */
    inner class OtherMixedMessageViewHolder(itemView: View, private val currentUserFakeid: String, val likeresult: MutableMap<String, Int>) : BaseMessageViewHolder(itemView, onMessageLongClickListener, onMessageClickListener, onUserAvatarOrNameClickListener), LikeableViewHolder {
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val timeLabel: TextView = itemView.findViewById(R.id.timeLabel)
        private val messageTextLabel: TextView = itemView.findViewById(R.id.messageTextLabel)
        private val messageImageView: ImageView = itemView.findViewById(R.id.messageImageView)

        val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
        private val likeCountLabel: TextView = itemView.findViewById(R.id.likeCountLabel) // 新增点赞数显示
        private val textBubbleView: LinearLayout = itemView.findViewById(R.id.textBubbleView)

        // 使用 XML 中已经存在的引用消息相关部件
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)

        /**
         * lateinit, so it must be assigned in bind before the long-press runnable below reads it.
         * Unlike the other holders, that runnable uses the bound message directly rather than the
         * row tag.
         */
        private lateinit var currentMessage: Lanvivik

        init {
            // 调整头像大小（只保留宽度和高度）
            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            val avatarLayoutParams = avatarImageView.layoutParams
            avatarLayoutParams.width = avatarSize
            avatarLayoutParams.height = avatarSize
            avatarImageView.layoutParams = avatarLayoutParams
        }

        // Rows always get #F7F8FA, whatever the dialog id.
        private fun setBackgroundColor(dialogId: Int) {
            itemView.setBackgroundColor(Color.parseColor("#F7F8FA"))
        }

        /**
         * All listeners are replaced on each bind so that a recycled row never acts on the
         * previous message.
         */
        override fun bind(message: Lanvivik) {
            currentMessage = message
            setBackgroundColor(message.dialogid)

            userNameLabel.text = truncateName(message.name)
            userNameLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.rpxToPx(itemView.context, 28f)
            )
            timeLabel.text = formatTimeString(message.time)
            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))

            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            // System types get a gray bell badge and admin messages a dark gray badge, both 68 rpx
            // wide with the glyph at half that size.
            if (message.type == "system" || message.type == "system1") {
                val bellDrawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize((avatarSize * 0.5).toInt())
                    .textColor(Color.WHITE)
                    .width(avatarSize)
                    .height(avatarSize)
                    .endConfig()
                    .buildRound("🔔", Color.GRAY)
                avatarImageView.setImageDrawable(bellDrawable)
            } else if (message.type == "guanli") {
                // 使用工具emoji或图像
                val toolDrawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize((avatarSize * 0.5).toInt())
                    .textColor(Color.WHITE)
                    .width(avatarSize)
                    .height(avatarSize)
                    .endConfig()
                    .buildRound("🔧", Color.DKGRAY)
                avatarImageView.setImageDrawable(toolDrawable)
            } else {
                // Ordinary senders load the avatar named by message.avatar, with the default
                // avatar as placeholder.
                val fullAvatarUrl = "https://app.example" + message.avatar
                Glide.with(avatarImageView.context)
                    .load(fullAvatarUrl)
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarImageView)
            }

            // 设置头像和用户名的点击事件
            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

            // Null or empty text hides both the label and its bubble, so an image-only mixed
            // message shows just the picture.
            if (message.text.isNullOrEmpty()) {
                messageTextLabel.visibility = View.GONE
                textBubbleView.visibility = View.GONE
            } else {
                // 显示文本消息内容
                messageTextLabel.visibility = View.VISIBLE
                textBubbleView.visibility = View.VISIBLE

                // 设置文本样式
                val displayMetrics = itemView.context.resources.displayMetrics
                // The label is limited to 0.67 of the screen width, matching the width used by the
                // fold measurement.
                val maxWidthPx = (displayMetrics.widthPixels * 0.67).toInt()
                messageTextLabel.maxWidth = maxWidthPx
                // Set in sp before the fold check, because isTextExceedingThreeLines reads the
                // label's current text size.
                messageTextLabel.textSize = 16f
                messageTextLabel.isClickable = true
                messageTextLabel.isFocusable = false
                messageTextLabel.isFocusableInTouchMode = false

                // 检查文本是否超过3行
                val isExceedingThreeLines = isTextExceedingThreeLines(message.text ?: "", messageTextLabel)
                // An id unfolded earlier stays unfolded on rebind.
                val isExpanded = expandedMessages[message.id] ?: false

                val lineSpacing = ScreenUtils.rpxToPx(itemView.context, 10f)
                messageTextLabel.setLineSpacing(lineSpacing, 1f)

                // Folded case: three lines with an ending ellipsis, and a click listener that
                // unfolds once and then removes itself.
                if (isExceedingThreeLines && !isExpanded) {
                    // 需要折叠显示
                    messageTextLabel.maxLines = 3
                    messageTextLabel.ellipsize = TextUtils.TruncateAt.END
                    messageTextLabel.text = message.text

                    // Reached through performClick in the touch listener below, because that
                    // listener consumes the raw events.
                    messageTextLabel.setOnClickListener {
                        // 展开全文
                        expandedMessages[message.id] = true
                        messageTextLabel.maxLines = Int.MAX_VALUE
                        messageTextLabel.ellipsize = null
                        messageTextLabel.text = message.text
                        onMessageExpandListener?.onMessageExpand(message)
                        messageTextLabel.setOnClickListener(null)
                    }
                } else {
                    // 不需要折叠，直接显示全部文本
                    messageTextLabel.maxLines = Int.MAX_VALUE
                    messageTextLabel.ellipsize = null
                    messageTextLabel.text = message.text
                    messageTextLabel.setOnClickListener(null)
                }

                // Each bind creates a fresh set of these variables, captured by the new touch
                // listener.
                var longPressRunnable: Runnable? = null
                var touchDownTime = 0L
                var touchDownX = 0f
                var touchDownY = 0f
                val longPressDelay = 300L

                // Unlike the other text rows, this listener returns true from down through up, so
                // the TextView never sees the gesture and the row's own touch handling does not
                // run. Taps are passed on with performClick. When the text is not folded, no click
                // listener is set, so a short tap here runs no callback.
                messageTextLabel.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // 在处理长按之前，先阻止父视图拦截触摸事件
                            v.parent.requestDisallowInterceptTouchEvent(true)
                            touchDownTime = System.currentTimeMillis()
                            touchDownX = event.x
                            touchDownY = event.y

                            val runnable = Runnable {
                                // Reports the message bound at this bind, with the area "text",
                                // 300 ms after the finger goes down.
                                onMessageLongClickListener?.onMessageLongClick(currentMessage, "text")
                            }
                            longPressRunnable = runnable
                            v.postDelayed(runnable, longPressDelay)

                            // Returning true from down makes this view the target for the rest of
                            // the gesture.
                            true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Moving more than 10 px on either axis cancels the pending long press
                            // but does not end the gesture.
                            if (Math.abs(event.x - touchDownX) > 10 || Math.abs(event.y - touchDownY) > 10) {
                                // 如果移动太多，取消长按检测
                                longPressRunnable?.let { v.removeCallbacks(it) }
                                longPressRunnable = null
                            }
                            true
                        }
                        MotionEvent.ACTION_UP -> {
                            longPressRunnable?.let { v.removeCallbacks(it) }
                            longPressRunnable = null

                            // 按下时间短于长按阈值时按点击处理
                            if (System.currentTimeMillis() - touchDownTime < longPressDelay) {
                                // Only press time matters: under 300 ms counts as a tap however
                                // far the finger moved. A longer press has already fired or lost
                                // its long press.
                                v.performClick()
                            }

                            // 在处理完事件后，允许父视图再次拦截触摸事件
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            // Parent interception is allowed again before the event is consumed.
                            true // 返回 true 以防止父视图处理此事件
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            longPressRunnable?.let { v.removeCallbacks(it) }
                            longPressRunnable = null
                            // Cancel clears the pending long press and releases the parent, but
                            // never counts as a tap.
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            true
                        }
                        else -> false
                    }
                }
            }

            // The image part is shown only when the URL is non-empty, so text-only mixed messages
            // hide the picture.
            if (!message.url.isNullOrEmpty()) {
                val maxWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
                val maxHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()

                // 计算适配尺寸
                var finalWidth = maxWidth
                var finalHeight = maxHeight

                // Uses the same fit-inside rule as the other rows. Example: 200x800 in a 300x400
                // box gives ratios 1 and 0.5, so 100x400.
                if (message.imageWidth != null && message.imageHeight != null &&
                    message.imageWidth!! > 0 && message.imageHeight!! > 0) {

                    val originalWidth = message.imageWidth ?: 0
                    val originalHeight = message.imageHeight ?: 0

                    // 计算宽高比例
                    val widthRatio = if (originalWidth > maxWidth) maxWidth.toFloat() / originalWidth else 1f
                    val heightRatio = if (originalHeight > maxHeight) maxHeight.toFloat() / originalHeight else 1f

                    // 使用较小的缩放比例以确保图片完全适合容器
                    val ratio = Math.min(widthRatio, heightRatio)

                    finalWidth = (originalWidth * ratio).toInt()
                    finalHeight = (originalHeight * ratio).toInt()
                }

                // 设置图片尺寸
                val layoutParams = messageImageView.layoutParams
                layoutParams.width = finalWidth
                layoutParams.height = finalHeight
                messageImageView.layoutParams = layoutParams

                // The view is sized first and then made visible, so it never shows at the size it
                // had for the previous message.
                Glide.with(messageImageView.context)
                    .load(message.url)
                    .placeholder(R.drawable.image_placeholder)
                    .into(messageImageView)
                messageImageView.visibility = View.VISIBLE
                messageImageView.setOnClickListener {
                    message.url?.let { url ->
                        ImageViewer.show(itemView.context, url)
                    }
                }
                messageImageView.setOnLongClickListener {
                    // 通过 tag 获取当前绑定的消息
                    val currentMessage = itemView.getTag(R.id.message_tag) as? Lanvivik
                    // The long press reads the message from the row tag and reports the area
                    // "image"; returning true consumes the press.
                    if (currentMessage != null) {
                        onMessageLongClickListener?.onMessageLongClick(currentMessage, "image")
                    }
                    true
                }
            } else {
                messageImageView.visibility = View.GONE
            }
            // Runs after the text and image parts so the reference block is reset on every bind.
            handleReferenceMessage(message, referenceMessageContainer, referenceNameView, referenceContentView, referenceImageView, itemView, currentMessage)

            // 更新 likeButton 的缩放，使其与其他消息项的大小匹配
            val params = likeButton.layoutParams as ConstraintLayout.LayoutParams
            // Same placement as the other like rows; shouldTriggerCommentDialog relies on the 32
            // and 50 rpx values.
            params.width = ScreenUtils.rpxToPx(itemView.context, 50f).toInt() // 按钮宽度
            params.height = ScreenUtils.rpxToPx(itemView.context, 45f).toInt() // 按钮高度

            // 设置约束，确保点赞按钮保持在与点赞数在同一个水平线
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID // 将点赞按钮右边与父布局右边对齐
            params.topToTop = R.id.userNameLabel // 将点赞按钮的顶部与 userNameLabel 顶部对齐

            // 添加边距，确保点赞按钮与其他元素保持适当的间隔
            params.rightMargin = ScreenUtils.rpxToPx(itemView.context, 32f).toInt() // 距离右边的边距
            params.topMargin = ScreenUtils.rpxToPx(itemView.context, 20f).toInt() // 可选：调整顶部间距

            // 应用布局参数到点赞按钮
            likeButton.layoutParams = params

            // 控制点赞按钮的显示
            if (message.type == "guanli" || message.type == "system" || message.type == "system1") {
                likeButton.visibility = View.GONE
                likeCountLabel.visibility = View.GONE
            } else {
                likeButton.visibility = View.VISIBLE
                likeCountLabel.visibility = View.VISIBLE
            }

            // 设置所有消息的初始点赞状态
            likeButton.isSelected = likeresult[message.id] == 1

            // 更新点赞数显示
            val likeCount = message.likes ?: 0
            // This comes after the type check, so a positive count shows the label and zero or
            // null hides it.
            if (likeCount > 0) {
                likeCountLabel.text = likeCount.toString()
                likeCountLabel.visibility = View.VISIBLE
            } else {
                likeCountLabel.text = ""
                likeCountLabel.visibility = View.GONE
            }

            // The state is read when the tap happens, so repeated taps alternate between like and
            // unlike.
            likeButton.setOnClickListener {

                // 检查是否已经点赞
                val currentLikeStatus = likeresult[message.id]
                // A missing entry counts as not liked, so the first tap likes and plays the
                // animation.
                if (currentLikeStatus != 1) {
                        // 添加点击动画效果
                        likeButton.animate()
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .setDuration(100)
                            .withEndAction {
                                likeButton.animate()
                                    .scaleX(1.0f)
                                    .scaleY(1.0f)
                                    .setDuration(100)
                                    .start()
                            }
                            .start()
                        // 立即更新UI
                        likeButton.isSelected = true
                        likeresult[message.id] = 1
                        // 更新点赞数显示
                        val currentLikes = message.likes ?: 0
                        message.likes = currentLikes + 1
                        likeCountLabel.text = (currentLikes + 1).toString()
                        likeCountLabel.visibility = View.VISIBLE
                        onLikeStatusChangeListener?.onLikeStatusChanged(message.id, 1, currentLikes + 1)

                        nighttalklike(message.id, itemView.context, topicId, likeButton) {}
                } else {
                    // 取消点赞
                        // 立即更新UI
                        likeButton.isSelected = false
                        likeresult[message.id] = 0

                        // 更新点赞数显示
                        val currentLikes = message.likes ?: 0
                        // The count never drops below zero. The label is hidden at zero and keeps
                        // its old text until the next like.
                        val newLikes = if (currentLikes > 0) currentLikes - 1 else 0
                        message.likes = newLikes
                        if (message.likes == 0) {
                            likeCountLabel.visibility = View.GONE
                        } else {
                            likeCountLabel.text = message.likes.toString()
                        }

                        // 通知状态变化，需要传递新的点赞数
                        onLikeStatusChangeListener?.onLikeStatusChanged(message.id, 0, newLikes)
                        nighttalkdislike(message.id, itemView.context, topicId, likeButton) {}
                }
            }
        }
        /**
         * Changes only the button; likeresult keeps its value.
         */
        override fun setLikeStatus(isLiked: Boolean) {
            likeButton.isSelected = isLiked
        }
    }

    // 右侧用户自己消息
    inner class CurrentUserMixedMessageViewHolder(itemView: View) : BaseMessageViewHolder(itemView, onMessageLongClickListener, onMessageClickListener, onUserAvatarOrNameClickListener) {
        /**
         * Current user's own mixed row: text and image are independent as in the other-user
         * version, but there are no like controls and no badge avatars.
         */
        private val avatarImageView: CircleImageView = itemView.findViewById(R.id.avatarImageView)
        private val userNameLabel: TextView = itemView.findViewById(R.id.userNameLabel)
        private val messageTextLabel: TextView = itemView.findViewById(R.id.messageTextLabel)
        private val messageImageView: ImageView = itemView.findViewById(R.id.messageImageView)
        /**
         * Assigned at the start of bind and used only for handleReferenceMessage; the touch
         * handlers read the row tag instead.
         */
        private lateinit var currentMessage: Lanvivik
        private val textBubbleView: LinearLayout = itemView.findViewById(R.id.textBubbleView)

        // 引用消息相关视图
        private val referenceMessageContainer: CardView = itemView.findViewById(R.id.referenceMessageContainer)
        private val referenceNameView: TextView = itemView.findViewById(R.id.referenceNameView)
        private val referenceContentView: TextView = itemView.findViewById(R.id.referenceContentView)
        private val referenceImageView: ImageView = itemView.findViewById(R.id.referenceImageView)

        init {
            // 初始化头像大小
            val avatarSize = ScreenUtils.rpxToPx(itemView.context, 68f).toInt()
            avatarImageView.layoutParams.apply {
                width = avatarSize
                height = avatarSize
            }.also { avatarImageView.layoutParams = it }
        }

        /**
         * Every listener is set again so that a recycled row acts on the new message.
         */
        override fun bind(message: Lanvivik) {
            currentMessage = message
            setBackgroundColor(message.dialogid)
            // 设置缩略用户名
            userNameLabel.text = truncateName(message.name)
            userNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.rpxToPx(itemView.context, 28f))

            // Always a network avatar; this row draws no badges for system types.
            val fullAvatarUrl = "https://images.example" + message.avatar
            Glide.with(avatarImageView.context)
                .load(fullAvatarUrl)
                .placeholder(R.drawable.default_avatar)
                .into(avatarImageView)

            setupAvatarAndNameClickListeners(avatarImageView, userNameLabel, message)

                    // 处理文本内容
            if (!message.text.isNullOrEmpty()) {
                // Text is shown only when it is non-empty; otherwise both the label and its bubble
                // are hidden.
                messageTextLabel.visibility = View.VISIBLE
                textBubbleView.visibility = View.VISIBLE

                val maxWidth = itemView.context.resources.displayMetrics.widthPixels * 0.67

                messageTextLabel.maxWidth = maxWidth.toInt()
                // The size must be set before measuring, since the fold check reads the label's
                // text size.
                messageTextLabel.textSize = 16f
                messageTextLabel.isClickable = true
                messageTextLabel.isFocusable = false
                messageTextLabel.isFocusableInTouchMode = false
                // The fold decision uses the measured layout height at 0.67 of the screen width.
                val exceedsThreeLines = isTextExceedingThreeLines(message.text ?: "", messageTextLabel)
                val isExpanded = expandedMessages[message.id] ?: false

                val lineSpacingRpx = ScreenUtils.rpxToPx(itemView.context, 10f)

                messageTextLabel.setLineSpacing(lineSpacingRpx, 1f)

                if (exceedsThreeLines && !isExpanded) {
                    // 如果文本超过三行且未展开，显示三行并添加点击监听器
                    messageTextLabel.maxLines = 3
                    messageTextLabel.ellipsize = TextUtils.TruncateAt.END
                    messageTextLabel.text = message.text
                    // One-shot unfold: it records the id, shows the full text, tells the listener
                    // and then removes itself.
                    messageTextLabel.setOnClickListener {
                        expandedMessages[message.id] = true
                        messageTextLabel.maxLines = Integer.MAX_VALUE
                        messageTextLabel.ellipsize = null
                        messageTextLabel.text = message.text
                        onMessageExpandListener?.onMessageExpand(message)
                        messageTextLabel.setOnClickListener(null)  // 移除点击监听器
                    }
                } else {
                    // 如果文本不超过三行或已展开，显示全部文本并移除可能存在的点击监听器
                    messageTextLabel.maxLines = Integer.MAX_VALUE
                    messageTextLabel.ellipsize = null
                    messageTextLabel.text = message.text
                    messageTextLabel.setOnClickListener(null)
                }

                // Each bind creates fresh variables for the long-press timing, captured by the
                // touch listener below.
                var longPressRunnable: Runnable? = null
                var touchDownTime = 0L
                var touchDownX = 0f
                var touchDownY = 0f
                val longPressDelay = 300L

                // Every path ends in false, so the TextView still gets the whole gesture,
                // including the one-shot unfold click.
                messageTextLabel.setOnTouchListener { view, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchDownTime = System.currentTimeMillis()
                            touchDownX = event.x
                            touchDownY = event.y
                            // 启动长按检测
                            longPressRunnable = Runnable {
                                // The message is read from the itemView tag when the runnable
                                // fires, not from the bound message. If no Lanvivik is tagged, no
                                // long press is reported.
                                val currentMessage = itemView.getTag(R.id.message_tag) as? Lanvivik
                                currentMessage?.let {
                                    onMessageLongClickListener?.onMessageLongClick(it, "text")
                                }
                            }
                            // The !! cannot fail, because longPressRunnable was assigned just
                            // above.
                            view.postDelayed(longPressRunnable!!, longPressDelay)
                        }
                        // Cancel shares the cleanup but is never treated as a tap, because the tap
                        // test also requires ACTION_UP.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // 移除长按检测
                            longPressRunnable?.let { view.removeCallbacks(it) }
                            longPressRunnable = null

                            val currentTime = System.currentTimeMillis()
                            val pressDuration = currentTime - touchDownTime

                            // 如果按压时间小于长按延迟,视为普通点击
                            if (pressDuration < longPressDelay && event.action == MotionEvent.ACTION_UP) {
                                // A press under 300 ms counts as a tap whatever the movement; the
                                // message comes from the row tag.
                                val currentMessage = itemView.getTag(R.id.message_tag) as? Lanvivik
                                currentMessage?.let { message ->
                                    val isExpanded = expandedMessages[message.id] ?: false
                                    val exceedsThreeLines = isTextExceedingThreeLines(message.text ?: "", messageTextLabel)

                                    // 如果文本未展开且超过3行，不处理,让展开的点击事件处理
                                    if (!isExpanded && exceedsThreeLines) {
                                        // A folded long text leaves the tap to the unfold click
                                        // listener.
                                        return@setOnTouchListener false
                                    }

                                    // 正常的短按处理
                                    val textViewLocation = IntArray(2)
                                    messageTextLabel.getLocationOnScreen(textViewLocation)
                                    val itemViewLocation = IntArray(2)
                                    itemView.getLocationOnScreen(itemViewLocation)

                                    val relativeX = touchDownX + (textViewLocation[0] - itemViewLocation[0])
                                    val relativeY = touchDownY + (textViewLocation[1] - itemViewLocation[1])

                                    // Both outcomes end in one onMessageClick; the check only
                                    // picks which return is used.
                                    if (shouldTriggerCommentDialog(relativeX, relativeY)) {
                                        onMessageClickListener?.onMessageClick(message)
                                        return@setOnTouchListener false
                                    }

                                    onMessageClickListener?.onMessageClick(message)
                                }
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val moveX = Math.abs(event.x - touchDownX)
                            val moveY = Math.abs(event.y - touchDownY)
                            // A drag of more than 10 px on either axis cancels the pending long
                            // press.
                            if (moveX > 10f || moveY > 10f) {
                                longPressRunnable?.let { view.removeCallbacks(it) }
                                longPressRunnable = null
                            }
                        }
                    }
                    // The single result for every branch: the event is never consumed.
                    false
                }
            } else {
                messageTextLabel.visibility = View.GONE
                textBubbleView.visibility = View.GONE
            }

            // The image part is shown only for a non-empty URL.
            if (!message.url.isNullOrEmpty()) {
                val maxImageWidth = ScreenUtils.rpxToPx(itemView.context, 300f).toInt()
                val maxImageHeight = ScreenUtils.rpxToPx(itemView.context, 400f).toInt()

                // 从消息中获取图片的原始尺寸
                val originalWidth = message.imageWidth ?: 0
                val originalHeight = message.imageHeight ?: 0

                // 计算调整后的尺寸
                var adjustedWidth = maxImageWidth
                var adjustedHeight = maxImageHeight

                // Only shrinks, never enlarges. Without positive sizes the view fills the whole
                // 300 x 400 rpx box.
                if (originalWidth > 0 && originalHeight > 0) {
                    val widthRatio = if (originalWidth > maxImageWidth) maxImageWidth.toFloat() / originalWidth else 1f
                    val heightRatio = if (originalHeight > maxImageHeight) maxImageHeight.toFloat() / originalHeight else 1f
                    val scaleFactor = minOf(widthRatio, heightRatio)

                    adjustedWidth = (originalWidth * scaleFactor).toInt()
                    adjustedHeight = (originalHeight * scaleFactor).toInt()
                }

                // 设置 ImageView 的尺寸
                messageImageView.layoutParams.apply {
                    width = adjustedWidth
                    height = adjustedHeight
                }.also { messageImageView.layoutParams = it }

                // 加载图片时不需要调整，因为 ImageView 已经有了正确的尺寸
                Glide.with(messageImageView.context)
                    .load(message.url)
                    .placeholder(R.drawable.image_placeholder)
                    .into(messageImageView)

                messageImageView.visibility = View.VISIBLE

                // 设置点击事件
                messageImageView.setOnClickListener {
                    message.url?.let { imageUrl ->
                        ImageViewer.show(itemView.context, imageUrl)
                    }
                }

                // Reads the message from the row tag and reports the area "image"; returning true
                // consumes the long press.
                messageImageView.setOnLongClickListener {
                    val currentMessage = itemView.getTag(R.id.message_tag) as? Lanvivik
                    currentMessage?.let {
                        onMessageLongClickListener?.onMessageLongClick(it, "image")
                    }
                    true
                }
            } else {
                messageImageView.visibility = View.GONE
            }

            // Runs last so the reference block is cleared and rebuilt on every bind.
            handleReferenceMessage(message,
                referenceMessageContainer,
                referenceNameView,
                referenceContentView,
                referenceImageView,
                itemView,
                currentMessage)
        }

        /**
         * Every row gets the same background, whatever dialogId is passed.
         */
        private fun setBackgroundColor(dialogId: Int) {
            val colorString = "#F7F8FA"
            val color = Color.parseColor(colorString)
            itemView.setBackgroundColor(color)
        }
    }

    // 图片处理相关方法
    // At most MAX_LIKE_COUNT likes within LIKE_TIME_INTERVAL, counted across all adapters.
    private fun canLike(): Boolean {
        // Example: if 60 requests were accepted in the last 40 s, the next one is refused until
        // the oldest is more than 60,000 ms old. Each call that returns true uses one slot, so
        // likes and unlikes share the limit.
        val now = System.currentTimeMillis()
        // Removes stale entries before counting, so the list never holds more than 60 timestamps.
        likeTimes.removeAll { now - it > LIKE_TIME_INTERVAL }
        if (likeTimes.size >= MAX_LIKE_COUNT) {
            return false
        }
        // The time is recorded only when the request is allowed, so refused taps do not lengthen
        // the wait.
        likeTimes.add(now)
        return true
    }

    /**
     * Null or empty input gives null. URLs on two recognised storage hosts get a resize-to-480x256
     * and WebP conversion instruction appended; all other URLs come back unchanged.
     */
    private fun createThumbnailUrl(imageUrl: String?): String? {
        if (imageUrl.isNullOrEmpty()) {
            return null
        }
        
        // 如果原URL是OSS URL，使用OSS处理参数进行缩放
        return when {
            // 阿里云OSS URL
            imageUrl.contains("aliyuncs.com") || imageUrl.contains("alicdn.com") -> {
                // Appended with & when the URL already has a query string, and with ? otherwise.
                val hasParams = imageUrl.contains("?")
                if (hasParams) {
                    "$imageUrl&x-oss-process=image/resize,w_480,h_256/format,webp"
                } else {
                    "$imageUrl?x-oss-process=image/resize,w_480,h_256/format,webp"
                }
            }
            // 腾讯云COS URL
            imageUrl.contains("myqcloud.com") -> {
                val hasParams = imageUrl.contains("?")
                if (hasParams) {
                    "$imageUrl&imageMogr2/thumbnail/480x256/format/webp"
                } else {
                    "$imageUrl?imageMogr2/thumbnail/480x256/format/webp"
                }
            }
            // 默认使用原图URL
            else -> {
                // Any other host returns the original URL unchanged.
                imageUrl
            }
        }
    }



    private fun clearReferenceImageView(img: ImageView) {
        // Glide.clear cancels any pending load for this view, so a slow reference image from an
        // earlier message cannot land in a recycled row. The drawable, bitmap, resource,
        // background and click listener are then reset and the view is hidden.
        Glide.with(img.context).clear(img)
        img.setImageDrawable(null)
        img.setImageBitmap(null)
        img.setImageResource(0)
        img.background = null
        img.visibility = View.GONE
        img.setOnClickListener(null)
        img.requestLayout()
    }


    /**
     * First resets the reference block to empty, then fills it from reference_type and
     * referenceMessageType. A null reference_type hides the container. For "at" and "quote", the
     * name is shown and the referenced type sets the body: "image" shows a 100 rpx square
     * thumbnail, "text" shows two lines, "mixed" shows one line plus a thumbnail, and any other
     * type shows only the name.
     */
    private fun handleReferenceMessage(
        message: Lanvivik,
        referenceMessageContainer: CardView,
        referenceNameView: TextView,
        referenceContentView: TextView,
        referenceImageView: ImageView,
        itemView: View,
        currentMessage: Lanvivik?
    ) {
        // Both values are 16 rpx. They set the name's bottom margin before text content and the
        // thumbnail's top margin in the mixed case.
        val REFERENCE_MESSAGEMARGIN_BOTTOM_RPX = 16f
        val REFERENCE_TEXT_RPX = REFERENCE_MESSAGEMARGIN_BOTTOM_RPX

        // The reset happens before any branch, so every path starts with no image, no content, no
        // name and no container click.
        clearReferenceImageView(referenceImageView)
        referenceMessageContainer.setOnClickListener(null)
        referenceContentView.visibility = View.GONE
        referenceNameView.visibility = View.GONE

        // A null reference_type hides the whole card and returns early.
        if (message.reference_type == null) {
            referenceMessageContainer.visibility = View.GONE
            clearReferenceImageView(referenceImageView)
            return
        }

        // From here the card is visible for every non-null type. A value other than "at" or
        // "quote" leaves it visible with the name and content still hidden.
        referenceMessageContainer.visibility = View.VISIBLE

        // Only "at" and "quote" fill the card; no other reference_type has a branch.
        when (message.reference_type) {
            "at", "quote" -> {
                // Names longer than 10 characters are cut and followed by an ellipsis.
                referenceNameView.text = truncateName(message.reference_name)
                referenceNameView.visibility = View.VISIBLE

                // A null or unknown referenceMessageType goes to the final branch and shows only
                // the name.
                when (message.referenceMessageType) {
                    "image" -> {
                        referenceContentView.visibility = View.GONE
                        // The same 8 rpx is used below the name and above the thumbnail.
                        val marginPx = ScreenUtils.rpxToPx(itemView.context, 8f).toInt()
                        referenceNameView.layoutParams?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                it.bottomMargin = marginPx
                            }
                        }
                        val SQUARE_IMAGE_SIZE_RPX = 100f
                        val sizePx = ScreenUtils.rpxToPx(itemView.context, SQUARE_IMAGE_SIZE_RPX).toInt()
                        referenceImageView.layoutParams?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                it.width = sizePx
                                it.height = sizePx
                                it.topMargin = marginPx
                                referenceImageView.layoutParams = it
                            }
                        }
                        referenceImageView.visibility = View.VISIBLE
                        // override makes Glide decode at the thumbnail's size instead of the full
                        // image size.
                        Glide.with(referenceImageView.context)
                            .load(message.referenceurl)
                            .placeholder(R.drawable.image_placeholder)
                            .override(sizePx, sizePx)
                            .into(referenceImageView)
                        alignReferenceImageToStart(referenceImageView)
                        alignReferenceTextToStart(referenceNameView)
                        // A tap on the thumbnail opens the full viewer; the card itself gets no
                        // click listener in this branch.
                        referenceImageView.setOnClickListener {
                            message.referenceurl?.let { ImageViewer.show(itemView.context, it) }
                        }
                    }
                    "text" -> {
                        // The name's bottom margin is REFERENCE_TEXT_RPX, that is 16 rpx.
                        referenceNameView.layoutParams?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                it.bottomMargin = ScreenUtils.rpxToPx(itemView.context, REFERENCE_TEXT_RPX).toInt()
                            }
                        }
                        // Shortened to two lines, or to 50 characters per line, before display;
                        // maxLines 2 and the ellipsis then limit the view too.
                        val displayText = truncateText(message.referencetext, 2)
                        referenceContentView.text = displayText
                        referenceContentView.maxLines = 2
                        referenceContentView.ellipsize = TextUtils.TruncateAt.END
                        referenceContentView.visibility = View.VISIBLE
                        referenceImageView.setOnClickListener(null)
                        alignReferenceTextToStart(referenceNameView)
                        alignReferenceTextToStart(referenceContentView)
                        referenceMessageContainer.isClickable = true
                        referenceMessageContainer.isFocusable = false
                        // Tapping the card or the text reports the full referencetext, not the
                        // shortened text on screen.
                        referenceMessageContainer.setOnClickListener {
                            onReferenceTextClickListener?.onReferenceTextClick(message.referencetext)
                        }
                        referenceContentView.isClickable = true
                        referenceContentView.isFocusable = false
                        referenceContentView.setOnClickListener {
                            onReferenceTextClickListener?.onReferenceTextClick(message.referencetext)
                        }
                    }
                    "mixed" -> {
                        referenceNameView.layoutParams?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                it.bottomMargin = ScreenUtils.rpxToPx(itemView.context, REFERENCE_TEXT_RPX).toInt()
                            }
                        }
                        // Mixed references show only one line of text beside the thumbnail.
                        val displayText = truncateText(message.referencetext, 1)
                        referenceContentView.text = displayText
                        referenceContentView.maxLines = 1
                        referenceContentView.ellipsize = TextUtils.TruncateAt.END
                        referenceContentView.visibility = View.VISIBLE
                        val SQUARE_IMAGE_SIZE_RPX = 100f
                        val sizePx = ScreenUtils.rpxToPx(itemView.context, SQUARE_IMAGE_SIZE_RPX).toInt()
                        // The thumbnail has the same 100 rpx square size as in the image case,
                        // with a 16 rpx top margin here.
                        referenceImageView.layoutParams?.let {
                            if (it is ViewGroup.MarginLayoutParams) {
                                it.width = sizePx
                                it.height = sizePx
                                it.topMargin = ScreenUtils.rpxToPx(itemView.context, REFERENCE_TEXT_RPX).toInt()
                                referenceImageView.layoutParams = it
                            }
                        }
                        referenceImageView.visibility = View.VISIBLE
                        Glide.with(referenceImageView.context)
                            .load(message.referenceurl)
                            .placeholder(R.drawable.image_placeholder)
                            .override(sizePx, sizePx)
                            .into(referenceImageView)
                        alignReferenceImageToStart(referenceImageView)
                        alignReferenceTextToStart(referenceNameView)
                        alignReferenceTextToStart(referenceContentView)
                        referenceImageView.setOnClickListener {
                            message.referenceurl?.let { ImageViewer.show(itemView.context, it) }
                        }
                        referenceMessageContainer.isClickable = true
                        referenceMessageContainer.isFocusable = false
                        // The card reports only a non-null referencetext.
                        referenceMessageContainer.setOnClickListener {
                            message.referencetext?.let {
                                onReferenceTextClickListener?.onReferenceTextClick(it)
                            }
                        }
                        referenceContentView.isClickable = true
                        referenceContentView.isFocusable = false
                        referenceContentView.setOnClickListener {
                            onReferenceTextClickListener?.onReferenceTextClick(message.referencetext)
                        }
                    }
                    else -> {
                        // Unknown referenced types show only the name.
                        referenceContentView.visibility = View.GONE
                        clearReferenceImageView(referenceImageView)
                    }
                }
            }
        }
    }


    /**
     * Sends the request without waiting. The caller has already updated the button, likeresult,
     * message.likes and the count label. When canLike refuses, a short info toast is shown and
     * only the button is deselected; the rest keeps what the click handler wrote.
     */
    fun nighttalklike(contentId: String, context: Context, topicId: Int, likeButton: ImageButton, onSuccess: (() -> Unit)? = null) {
        // The limit is checked first, so a refused request neither reaches the network nor uses a
        // slot.
        if (!canLike()) {
            showCustomToasty(
                context,
                "点赞频率过快，请稍后再试",
                700L,
                ToastType.INFO
            )
            // Only the button's selection changes on refusal.
            likeButton.isSelected = false
            return
        }
        
        val url = "https://www.nightstudy.example/lanvivik/nighttalklikeajax"
        val data = mapOf(
            "contentid" to contentId,
            "topic_id" to topicId
        )
        
        // A failure is only logged; success leaves the UI as the click handler set it.
        Utils.direct(url, data, context = context) { result ->
            result.fold(
                onSuccess = { json ->
                },
                onFailure = { error ->
                    Log.e("LanvivikAdapter", "点赞网络请求失败: ${error.message}")
                }
            )
        }
    }

    
    /**
     * Same path as nighttalklike, but sent to the unlike endpoint. It uses the same rate-limit
     * slots and the same refusal handling, which also deselects the button.
     */
    fun nighttalkdislike(contentId: String, context: Context, topicId: Int, likeButton: ImageButton, onSuccess: (() -> Unit)? = null) {
        if (!canLike()) {
            showCustomToasty(
                context,
                "点赞频率过快，请稍后再试",
                700L,
                ToastType.INFO
            )
            // The button is deselected here even though an unlike was being sent.
            likeButton.isSelected = false
            return
        }
        
        val url = "https://www.nightstudy.example/lanvivik/nighttalkdislikeajax"
        val data = mapOf(
            "contentid" to contentId,
            "topic_id" to topicId
        )
        
        Utils.direct(url, data, context = context) { result ->
            result.fold(
                onSuccess = { json ->
                },
                onFailure = { error ->
                    Log.e("LanvivikAdapter", "点赞网络请求失败: ${error.message}")
                }
            )
        }
    }


    /**
     * Moves the view to the end side. The right change depends on the parent's layout-param type.
     */
    private fun alignReferenceImageToRight(img: ImageView) {
        val lp = img.layoutParams
        // Order matters: ConstraintLayout, LinearLayout and FrameLayout params all extend
        // MarginLayoutParams, so the plain margin branch runs only for other parents.
        when (lp) {
            is ConstraintLayout.LayoutParams -> {
                lp.startToStart = ConstraintLayout.LayoutParams.UNSET
                lp.startToEnd   = ConstraintLayout.LayoutParams.UNSET
                lp.endToStart   = ConstraintLayout.LayoutParams.UNSET
                lp.endToEnd     = ConstraintLayout.LayoutParams.PARENT_ID
                lp.horizontalBias = 1f
                img.layoutParams = lp
            }
            is LinearLayout.LayoutParams -> {
                lp.gravity = Gravity.END
                img.layoutParams = lp
            }
            is FrameLayout.LayoutParams -> {
                lp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                img.layoutParams = lp
            }
            is ViewGroup.MarginLayoutParams -> {
                // 16 is raw px, not rpx.
                lp.marginStart = 16
                lp.marginEnd = 0
                img.layoutParams = lp
            }
        }
        img.requestLayout()
    }


    /**
     * Mirror of alignReferenceImageToRight: moves the view to the start side with the same type
     * checks in the same order.
     */
    private fun alignReferenceImageToStart(img: ImageView) {
        val lp = img.layoutParams
        when (lp) {
            is ConstraintLayout.LayoutParams -> {
                lp.endToEnd     = ConstraintLayout.LayoutParams.UNSET
                lp.endToStart   = ConstraintLayout.LayoutParams.UNSET
                lp.startToEnd   = ConstraintLayout.LayoutParams.UNSET
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.horizontalBias = 0f
                img.layoutParams = lp
            }
            is LinearLayout.LayoutParams -> {
                lp.gravity = Gravity.START
                img.layoutParams = lp
            }
            is FrameLayout.LayoutParams -> {
                lp.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                img.layoutParams = lp
            }
            is ViewGroup.MarginLayoutParams -> {
                lp.marginStart = 0
                lp.marginEnd = 16
                img.layoutParams = lp
            }
        }
        img.requestLayout()
    }


    /**
     * Moves the text view to the end side and also right-aligns the text inside it.
     */
    private fun alignReferenceTextToRight(textView: TextView) {
        val lp = textView.layoutParams
        when (lp) {
            is ConstraintLayout.LayoutParams -> {
                lp.startToStart = ConstraintLayout.LayoutParams.UNSET
                lp.startToEnd   = ConstraintLayout.LayoutParams.UNSET
                lp.endToStart   = ConstraintLayout.LayoutParams.UNSET
                lp.endToEnd     = ConstraintLayout.LayoutParams.PARENT_ID
                lp.horizontalBias = 1f
                textView.layoutParams = lp
            }
            is LinearLayout.LayoutParams -> {
                lp.gravity = Gravity.END
                textView.layoutParams = lp
            }
            is FrameLayout.LayoutParams -> {
                lp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                textView.layoutParams = lp
            }
            is ViewGroup.MarginLayoutParams -> {
                lp.marginStart = 16
                lp.marginEnd = 0
                textView.layoutParams = lp
            }
        }
        // Both textAlignment and gravity are set, so the text inside the view moves to the end as
        // well as the view itself.
        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
        textView.gravity = Gravity.END
        textView.requestLayout()
    }


    /**
     * Mirror of alignReferenceTextToRight: used for the reference name and content to move the
     * view and its text to the start.
     */
    private fun alignReferenceTextToStart(textView: TextView) {
        val lp = textView.layoutParams
        when (lp) {
            is ConstraintLayout.LayoutParams -> {
                lp.endToEnd     = ConstraintLayout.LayoutParams.UNSET
                lp.endToStart   = ConstraintLayout.LayoutParams.UNSET
                lp.startToEnd   = ConstraintLayout.LayoutParams.UNSET
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.horizontalBias = 0f
                textView.layoutParams = lp
            }
            is LinearLayout.LayoutParams -> {
                lp.gravity = Gravity.START
                textView.layoutParams = lp
            }
            is FrameLayout.LayoutParams -> {
                lp.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                textView.layoutParams = lp
            }
            is ViewGroup.MarginLayoutParams -> {
                lp.marginStart = 0
                lp.marginEnd = 16
                textView.layoutParams = lp
            }
        }
        // Both textAlignment and gravity are reset to start, so a recycled view does not keep end
        // alignment.
        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        textView.gravity = Gravity.START
        textView.requestLayout()
    }


    // Keeps at most maxLines lines; if none are dropped, lines longer than 50 chars are cut instead
    private fun truncateText(text: String?, maxLines: Int): String {
        // Null or empty text gives an empty string.
        if (text.isNullOrEmpty()) return ""
        val lines = text.split("\n")
        // Example with maxLines 2: the text "a\nb\nc" gives "a\nb...".
        return if (lines.size > maxLines) {
            val truncatedLines = lines.take(maxLines)
            val result = truncatedLines.joinToString("\n")
            "$result..."
        } else {
            // Only used when there are maxLines lines or fewer. Example: one 60-character line
            // gives its first 50 characters plus "...".
            val maxCharsPerLine = 50
            val needsTruncation = lines.any { it.length > maxCharsPerLine }
            if (needsTruncation) {
                val truncatedLines = lines.map { line ->
                    if (line.length > maxCharsPerLine) {
                        line.substring(0, maxCharsPerLine) + "..."
                    } else {
                        line
                    }
                }
                // The take never drops lines here, since this branch has at most maxLines lines.
                truncatedLines.take(maxLines).joinToString("\n")
            } else {
                text
            }
        }
    }


    // 基础消息视图持有者（提取公共的长按和点击事件处理逻辑）
    abstract class BaseMessageViewHolder(
        itemView: View,
        private val onMessageLongClickListener: OnMessageLongClickListener?,
        private val onMessageClickListener: OnMessageClickListener?,
        private val onUserAvatarOrNameClickListener: OnUserAvatarOrNameClickListener?
    ) : RecyclerView.ViewHolder(itemView) {
        
        // 子类必须实现的抽象方法，用于绑定视图数据
        abstract fun bind(message: Lanvivik)

        // time is in epoch seconds; today's messages show only the time of day.
        protected fun formatTimeString(time: Double): String {
            // time is multiplied by 1000 and cut to a whole number of milliseconds before
            // formatting.
            val date = Date((time * 1000).toLong())
            val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            // Today is compared as a year-month-day string, so the same month and day in an
            // earlier year still gets the longer form. Both formats use the device locale and time
            // zone.
            val pattern = if (today.format(date) == today.format(Date())) "HH:mm" else "MM-dd HH:mm"
            return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        }
        
        // 为头像和用户名设置点击事件
        protected fun setupAvatarAndNameClickListeners(avatarImageView: View, userNameLabel: View, message: Lanvivik) {
            // 设置头像点击事件
            avatarImageView.setOnClickListener {
                // Uses the listener passed in when the holder was built and the message given to
                // this call, so every rebind replaces both handlers.
                onUserAvatarOrNameClickListener?.onUserAvatarOrNameClick(message)
            }
            // 点击名字触发同样的回调
            userNameLabel.setOnClickListener {
                onUserAvatarOrNameClickListener?.onUserAvatarOrNameClick(message)
            }
        }
        
        /**
         * These handlers sit on the whole row. Child views that take a touch themselves, such as
         * clickable labels, images and buttons, get it before the row, so this code mostly sees
         * touches on empty parts of the row. The touch position is stored in variables shared by
         * the two listeners below.
         */
        init {
            // 记录触摸开始的位置和时间
            var touchDownX = 0f
            var touchDownY = 0f
            var touchDownTime = 0L
            
            // 设置长按事件
            itemView.setOnLongClickListener {
                // Reads the message from the row tag. Without a tagged message the long press is
                // still consumed but reports nothing.
                val message = itemView.getTag(R.id.message_tag) as? Lanvivik
                message?.let { msg ->
                    val messageLabel = itemView.findViewById<TextView>(R.id.messageLabel)
                    // The ids are looked up each time because each layout contains only one of the
                    // two labels, or neither.
                    val messageTextLabel = itemView.findViewById<TextView>(R.id.messageTextLabel)
                    
                    // 如果messageLabel或messageTextLabel可见，阻止长按事件
                    if ((messageLabel != null && messageLabel.visibility == View.VISIBLE) ||
                        (messageTextLabel != null && messageTextLabel.visibility == View.VISIBLE)) {
                        // 阻止长按事件
                        return@setOnLongClickListener false
                    }
                    
                    // 长按回调中无法获取触摸位置，按压区域传递null
                    onMessageLongClickListener?.onMessageLongClick(msg, null)
                }
                // Rows showing a text label return false above, because the label reports its own
                // long presses; other rows report here with a null area.
                true
            }
            
            // 设置触摸监听器（用于判断点击位置）
            itemView.setOnTouchListener { _, event ->
                when (event.action) {
                    // Only records the position and time of the finger going down. Returning false
                    // leaves the touch to the row's normal handling.
                    MotionEvent.ACTION_DOWN -> {
                        touchDownX = event.x
                        touchDownY = event.y
                        touchDownTime = System.currentTimeMillis()
                        false // 不消费事件，让其他监听器处理
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // 判断是否是滑动（移动距离超过阈值）
                        val moveX = Math.abs(event.x - touchDownX)
                        val moveY = Math.abs(event.y - touchDownY)
                        // 10 px is the same drag threshold the text labels use.
                        val isSwipe = moveX > 10 || moveY > 10 // 移动超过10px视为滑动
                        
                        // A drag cancels a pending long press on the row, so scrolling quickly
                        // never opens the long-press action.
                        if (isSwipe) {
                            // 是滑动，取消长按事件（长按需要保持静止）
                            // 这防止了快速滑动时触发长按
                            itemView.cancelLongPress()
                            // 不消费滑动事件，让RecyclerView处理滚动
                            false
                        } else {
                            false // 不消费事件，让长按事件处理
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // The down position here is already relative to the row, so it goes
                        // straight to shouldTriggerCommentDialog.
                        val touchUpTime = System.currentTimeMillis()
                        val duration = touchUpTime - touchDownTime
                        
                        // 按下时间少于500ms视为点击（不消费事件，长按由onLongClick处理）
                        if (duration < 500) {
                            // 快速点击
                            val message = itemView.getTag(R.id.message_tag) as? Lanvivik
                            // Taps under 500 ms count; longer presses are left to the long-click
                            // listener.
                            if (message != null) {
                                // 判断点击位置是否应该触发评论弹窗
                                val shouldTrigger = shouldTriggerCommentDialog(touchDownX, touchDownY)
                                // onMessageClick fires only when the tap lands in the comment
                                // area.
                                if (shouldTrigger) {
                                    // 触发评论弹窗
                                    onMessageClickListener?.onMessageClick(message)
                                }
                            }
                        }
                        // The event is never consumed, so the row's own click handling still runs
                        // after a tap.
                        false // 不消费事件，让其他监听器处理
                    }
                    else -> false
                }
            }
        }
        
        // 判断点击位置是否应该触发评论弹窗
        // 返回true表示应该触发，false表示不应该触发
        protected fun shouldTriggerCommentDialog(x: Float, y: Float): Boolean {
            // 获取需要检查的视图
            val avatarImageView = itemView.findViewById<View>(R.id.avatarImageView)
            // x and y must be relative to itemView. They are turned into screen coordinates and
            // tested in order: right of the like button, avatar, name, either image, then the
            // content bubble. The first matching test decides. Views whose id is missing from the
            // current layout come back null and are skipped.
            val userNameLabel = itemView.findViewById<View>(R.id.userNameLabel)
            val timeLabel = itemView.findViewById<View>(R.id.timeLabel)
            val bubbleView = itemView.findViewById<View>(R.id.bubbleView)
            val likeButton = itemView.findViewById<View>(R.id.likeButton)
            val imageMessageView = itemView.findViewById<View>(R.id.imageMessageView)
            val messageImageView = itemView.findViewById<View>(R.id.messageImageView)
            val textBubbleView = itemView.findViewById<View>(R.id.textBubbleView)
            
            // 获取View的最大宽度（约2/3屏幕宽度）
            val displayMetrics = itemView.context.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // The bubble's right edge is assumed to be at most 0.67 of the screen width, the same
            // limit set on the text labels.
            val maxBubbleWidth = (screenWidth * 0.67).toInt()
            
            // 计算点赞按钮的左边界位置
            val marginEnd = ScreenUtils.rpxToPx(itemView.context, 32f).toInt()
            val likeButtonSize = ScreenUtils.rpxToPx(itemView.context, 50f).toInt()
            val leftMargin = ScreenUtils.rpxToPx(itemView.context, 20f).toInt()
            // Estimated from the screen width instead of measured. Example: if the three rpx
            // values convert to 44, 69 and 28 px on a 1080 px screen, the limit is 1080 - 44 - 69
            // - 28 = 939. The same limit applies to every row kind.
            val likeButtonLeft = screenWidth - marginEnd - likeButtonSize - leftMargin
            
            // 获取itemView的位置
            val itemViewLocation = IntArray(2)
            itemView.getLocationOnScreen(itemViewLocation)
            // Converts row-relative coordinates to screen coordinates so they can be compared with
            // the screen rectangles built below.
            val absoluteX = itemViewLocation[0] + x
            val absoluteY = itemViewLocation[1] + y
            
            // 如果点击在点赞按钮右边，不触发
            if (absoluteX > likeButtonLeft) {
                // Taps at or beyond the like button's estimated left edge never open the message.
                return false
            }
            
            // 如果点击在头像上，不触发
            if (avatarImageView != null && avatarImageView.visibility == View.VISIBLE) {
                // Only a visible avatar is tested.
                val avatarLocation = IntArray(2)
                avatarImageView.getLocationOnScreen(avatarLocation)
                val avatarRect = Rect()
                avatarImageView.getHitRect(avatarRect)
                // getHitRect gives the view's rect in its parent's coordinates. It is moved to
                // the view's on-screen origin before being tested against the absolute touch
                // point.
                avatarRect.offsetTo(avatarLocation[0], avatarLocation[1])
                
                // 扩展头像区域，确保整个头像都不可点击
                val expandPadding = ScreenUtils.rpxToPx(itemView.context, 10f).toInt()
                val expandedAvatarRect = Rect(avatarRect)
                // inset with negative values grows the rectangle: 10 rpx on every side.
                expandedAvatarRect.inset(-expandPadding, -expandPadding)
                
                if (expandedAvatarRect.contains(absoluteX.toInt(), absoluteY.toInt())) {
                    return false
                }
            }
            
            // 如果点击在用户名上，不触发
            if (userNameLabel != null && userNameLabel.visibility == View.VISIBLE) {
                val nameLocation = IntArray(2)
                userNameLabel.getLocationOnScreen(nameLocation)
                val nameRect = Rect()
                userNameLabel.getHitRect(nameRect)
                nameRect.offsetTo(nameLocation[0], nameLocation[1])
                
                // 扩展用户名区域，确保整个用户名都不可点击
                val expandPaddingX = ScreenUtils.rpxToPx(itemView.context, 10f).toInt()
                val expandPaddingTop = ScreenUtils.rpxToPx(itemView.context, 15f).toInt()
                val expandPaddingBottom = ScreenUtils.rpxToPx(itemView.context, 5f).toInt()
                val expandedNameRect = Rect(nameRect)
                // The rectangle first grows 10 rpx sideways and 5 rpx up and down; the top then
                // moves up another 15 and the bottom down another 5. The final growth is 20 rpx
                // above and 10 rpx below the name.
                expandedNameRect.inset(-expandPaddingX, -expandPaddingBottom)
                expandedNameRect.top -= expandPaddingTop
                expandedNameRect.bottom += expandPaddingBottom
                
                if (expandedNameRect.contains(absoluteX.toInt(), absoluteY.toInt())) {
                    return false
                }
            }
            
            // 如果点击在图片上，不触发
            if (imageMessageView != null && imageMessageView.visibility == View.VISIBLE) {
                // A tap on a visible image never opens the message; the image keeps its own click
                // for the viewer.
                val imageLocation = IntArray(2)
                imageMessageView.getLocationOnScreen(imageLocation)
                val imageRect = Rect()
                imageMessageView.getHitRect(imageRect)
                imageRect.offsetTo(imageLocation[0], imageLocation[1])
                
                // Image rectangles are not enlarged, unlike the avatar and name.
                if (imageRect.contains(absoluteX.toInt(), absoluteY.toInt())) {
                    return false
                }
            }
            
            // Same test for the image view used by the mixed layouts.
            if (messageImageView != null && messageImageView.visibility == View.VISIBLE) {
                val imageLocation = IntArray(2)
                messageImageView.getLocationOnScreen(imageLocation)
                val imageRect = Rect()
                messageImageView.getHitRect(imageRect)
                imageRect.offsetTo(imageLocation[0], imageLocation[1])
                
                if (imageRect.contains(absoluteX.toInt(), absoluteY.toInt())) {
                    return false
                }
            }
            
            // 如果点击在消息内容上（bubbleView或textBubbleView），应该触发
            val contentView = bubbleView ?: textBubbleView
            // bubbleView wins when both ids exist; textBubbleView is used only in layouts without
            // a bubbleView.
            if (contentView != null && contentView.visibility == View.VISIBLE) {
                val contentLocation = IntArray(2)
                contentView.getLocationOnScreen(contentLocation)
                
                // 计算消息内容的边界
                val contentLeft = contentLocation[0]
                // The right edge is the left edge plus 67% of the screen width, not the bubble's
                // real width, so a tap beside a short bubble can still count.
                val contentRight = contentLocation[0] + maxBubbleWidth
                
                // 计算允许触发评论的区域
                // 右边界：内容最大右边界与点赞左边取较小值
                val commentZoneRight = if (textBubbleView != null && messageImageView != null && messageImageView.visibility == View.VISIBLE) {
                    // 如果有图片，考虑图片的右边界
                    val imageLocation = IntArray(2)
                    messageImageView.getLocationOnScreen(imageLocation)
                    val imageRect = Rect()
                    messageImageView.getHitRect(imageRect)
                    imageRect.offsetTo(imageLocation[0], imageLocation[1])
                    val imageRight = imageRect.right
                    // With a visible image in a textBubbleView layout, the area reaches the
                    // further of the two right edges, still capped at the like button's edge.
                    kotlin.math.max(contentRight, imageRight).coerceAtMost(likeButtonLeft)
                } else {
                    // Without an image, the area ends at whichever comes first: the widest bubble
                    // edge or the like button.
                    kotlin.math.min(contentRight, likeButtonLeft)
                }
                
                // 判断点击是否在消息内容左边界到可点击右边界之间
                val isInCommentZone = absoluteX >= contentLeft && absoluteX <= commentZoneRight
                
                // 如果在评论触发区域，应该触发
                if (isInCommentZone) {
                    // Taps inside the area open the message; anything left or right of it does
                    // not, and the fallback below is skipped.
                    return true
                }
                
                // 如果点击在消息内容左侧或右边界之外，不触发
                return false
            }
            
            // 如果没有找到消息内容视图，检查点击位置是否在合理范围内
            // 允许点击头像右边到点赞左边之间的区域
            val safeStartX = if (avatarImageView != null && avatarImageView.visibility == View.VISIBLE) {
                // Fallback for rows whose content view is missing or hidden: a tap counts anywhere
                // from the avatar's right edge to the like button's edge. Without a visible avatar
                // there is no left limit.
                val avatarLocation = IntArray(2)
                avatarImageView.getLocationOnScreen(avatarLocation)
                val avatarRect = Rect()
                avatarImageView.getHitRect(avatarRect)
                avatarRect.offsetTo(avatarLocation[0], avatarLocation[1])
                avatarRect.right
            } else {
                // 无头像时不限制左边界
                Int.MIN_VALUE
            }
            
            // 如果点击在头像右边到点赞左边之间，可以触发
            return absoluteX >= safeStartX && absoluteX <= likeButtonLeft
        }
    }

    
    // 截断名字显示的辅助方法
    private fun truncateName(name: String?, maxLength: Int = 10): String {
        // Null or empty names give an empty string.
        if (name.isNullOrEmpty()) return ""
        // Example: with the default 10, "abcdefghijkl" becomes "abcdefghij" followed by an
        // ellipsis; exactly 10 characters stay unchanged.
        return if (name.length > maxLength) {
            name.substring(0, maxLength) + "…"
        } else {
            name
        }
    }

    
    // 判断文字是否会超过3行显示的辅助方法
    // 模拟TextView的渲染逻辑，计算文字在固定宽度下是否会超过3行
    private fun isTextExceedingThreeLines(text: String, textView: TextView): Boolean {
        // Empty text never folds.
        if (text.isEmpty()) return false
        
        // 固定宽度取屏幕宽度的0.67倍
        val displayMetrics = textView.context.resources.displayMetrics
        // Measures at 0.67 of the screen width, not at the label's own measured width, so the
        // label's padding plays no part.
        val screenWidth = displayMetrics.widthPixels
        val fixedWidth = (screenWidth * 0.67).toInt()
        
        // 获取TextView的文字大小
        val textSizePx = textView.textSize
        
        // 创建TextPaint对象，用于文本测量
        val textPaint = TextPaint().apply {
            // A fresh paint with the label's text size but the default typeface, so the measured
            // widths can differ from the label's when it uses another font.
            textSize = textSizePx
            isAntiAlias = true
        }
        
        // 行间距为10rpx
        val lineSpacingPx = ScreenUtils.rpxToPx(textView.context, 10f)
        
        // 计算单行高度
        val fontMetrics = textPaint.fontMetrics
        // One line is descent minus ascent. Three lines plus two 10 rpx gaps is the limit.
        // Example: 50 px lines and 12 px gaps give 174 px, and a four-line layout of roughly 4 *
        // 50 + 3 * 12 = 236 px exceeds it.
        val singleLineHeight = fontMetrics.descent - fontMetrics.ascent
        
        // 计算3行的总高度
        val threeLinesHeight = singleLineHeight * 3 + lineSpacingPx * 2
        
        // 创建StaticLayout来测量文字高度
        val staticLayout = StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            textPaint,
            fixedWidth
        )
            .setLineSpacing(lineSpacingPx, 1f)
            .build()
        
        // 如果文字高度超过了3行的高度，返回true
        return staticLayout.height > threeLinesHeight
    }



    /**
     * Implemented by the three other-user holders that show a like button, so outside code can set
     * the heart on a visible row without rebinding it.
     */
    interface LikeableViewHolder {
        fun setLikeStatus(liked: Boolean)
    }
}

// The separator row shows no text: it only marks where one dialog ends.
private fun Dialoggapcell.configure(dialogId: Int) {
    // Cleared on every bind, so a recycled separator never keeps text from its earlier use.
    label.text = ""
}
