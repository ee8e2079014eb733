/*
 * Keeps one ordered list of chat rows, messages with separator rows wherever two neighbouring
 * messages have different dialogids, and edits it in place. The two schedule methods rebuild the
 * list from scratch, one per sort order. prepareInsertItems builds rows for a batch without
 * touching the list, and appendDisplayItems adds them at the end. The single-row insert and remove
 * methods repair separators next to the changed spot and return indexes for the caller to notify
 * its UI. Separators carry the following dialog in forward layout and the preceding one in
 * reversed layout.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.os.Parcel
import android.os.Parcelable

/**
 * 独立的对话框项目管理器
 * 专门负责对话项目的CRUD操作和逻辑管理
 */
class DisplayItemsManager {
    
    /**
     * Backing list shared by every method here; displayItems exposes it live, so reads see later
     * edits.
     */
    private val items = mutableListOf<DisplayItem>()

    /** The rows in display order; a read-only view of the list this manager edits. */
    // Its JVM getter is renamed: getDisplayItems() below is the copying accessor Java calls.
    @get:JvmName("getDisplayItemsView")
    val displayItems: List<DisplayItem> get() = items
    
    /**
     * 获取当前所有对话项目（只读）
     */
    fun getDisplayItems(): List<DisplayItem> = items.toList()
    
    /**
     * 获取项目数量
     */
    fun getDisplayItemsCount(): Int = items.size
    
    /**
     * 构建对话项目列表（按时间正序ASC，最新消息在最后面）
     */
    fun scheduleDisplayItemsForward(messages: List<Lanvivik>) {
        // Cleared first, so an empty input leaves an empty list rather than stale rows.
        items.clear()
        
        if (messages.isEmpty()) return
        
        // -1 marks that no message has been seen yet, so no separator goes before the first row.
        var currentDialogId = -1
        
        // 正序遍历，构建切分线
        for (lanvivik in messages) {
            val dialogId = lanvivik.dialogid
            
            // Example: dialogids [1,1,2] give Message, Message, Separator(2), Message; the
            // separator is labelled with the dialog that follows it.
            if (currentDialogId != dialogId) {
                // 直接添加切分线（除了第一条消息）
                if (currentDialogId != -1) {
                    items.add(DisplayItem.Separator(dialogId))
                }
                currentDialogId = dialogId
            }
            
            // 添加对话消息
            items.add(DisplayItem.Message(lanvivik))
        }
    }
    
    /**
     * 构建对话项目列表（按时间倒序DESC，最新消息在最顶部）
     */
    fun scheduleDisplayItemsReversed(messages: List<Lanvivik>) {
        items.clear()
        
        if (messages.isEmpty()) return
        
        var currentDialogId = -1
        
        // 按传入顺序遍历，构建切分线（最新消息在最前面）
        for (lanvivik in messages) {
            val dialogId = lanvivik.dialogid
            
            // Example: dialogids [2,2,1] give Message, Message, Separator(2), Message; here the
            // label is the dialog just above the break.
            if (currentDialogId != dialogId) {
                // 直接添加切分线（除了第一条消息）
                if (currentDialogId != -1) {
                    items.add(DisplayItem.Separator(currentDialogId))
                }
                currentDialogId = dialogId
            }
            
            // 添加对话消息
            items.add(DisplayItem.Message(lanvivik))
        }
    }
    
    /**
     * 准备插入新消息到现有项目
     */
    fun prepareInsertItems(newMessages: List<Lanvivik>, existingMessages: List<Lanvivik>, insertType: InsertType): List<DisplayItem> {
        // Only builds rows; items itself is not changed, and the caller places them.
        val insertItems = mutableListOf<DisplayItem>()
        
        when (insertType) {
            InsertType.BOTTOM -> {
                // Seeded with the current bottom message's dialog so a break between it and the
                // first new message gets a separator; example: existing last 3, new [3,4] give M3,
                // Separator(4), M4.
                var currentDialogId = existingMessages.lastOrNull()?.dialogid ?: -1
                
                for (lanvivik in newMessages) {
                    val dialogId = lanvivik.dialogid
                    
                    // With no existing messages the seed is -1 and no leading separator is made.
                    if (currentDialogId != dialogId && currentDialogId != -1) {
                        insertItems.add(DisplayItem.Separator(dialogId))
                    }
                    currentDialogId = dialogId
                    
                    insertItems.add(DisplayItem.Message(lanvivik))
                }
            }
            InsertType.TOP -> {
                // Mirrors the reversed layout: each separator is labelled with the dialog before
                // it.
                var currentDialogId = -1
                
                for (lanvivik in newMessages) {
                    val dialogId = lanvivik.dialogid
                    
                    if (currentDialogId != dialogId && currentDialogId != -1) {
                        insertItems.add(DisplayItem.Separator(currentDialogId))
                    }
                    currentDialogId = dialogId
                    
                    insertItems.add(DisplayItem.Message(lanvivik))
                }
                // The last new message sits directly above the existing top message.
                val topDialogId = existingMessages.firstOrNull()?.dialogid ?: -1
                // Example: new [5,4] with existing top 3 give M5, Separator(5), M4, then a
                // trailing Separator(4); with existing top 4 no trailing separator is added.
                if (currentDialogId != -1 && topDialogId != -1 && currentDialogId != topDialogId) {
                    insertItems.add(DisplayItem.Separator(currentDialogId))
                }
            }
        }
        
        return insertItems
    }
    
    /**
     * 添加新项目到列表
     */
    fun appendDisplayItems(items: List<DisplayItem>) {
        this.items.addAll(items)
    }
    
    
    /**
     * 删除指定数量的消息（从列表开头开始）
     * @return 删除的项目数量
     */
    fun removeMessages(count: Int): Int {
        // Indexes are gathered in ascending order from the top until count messages are taken;
        // separators met on the way are taken too.
        val toRemove = mutableListOf<Int>()
        var removed = 0
        var j = 0
        
        while (removed < count && j < items.size) {
            val item = items[j]
            when (item) {
                is DisplayItem.Message -> {
                    toRemove.add(j)
                    removed++
                    j++
                }
                is DisplayItem.Separator -> {
                    toRemove.add(j)
                    j++
                }
            }
        }
        
        // 同时删除后面紧跟的separator
        if (j < items.size) {
            val nextItem = items[j]
            if (nextItem is DisplayItem.Separator) {
                toRemove.add(j)
            }
        }
        
        // 按索引倒排，避免索引错乱
        toRemove.asReversed().forEach { index ->
            items.removeAt(index)
        }
        
        // Counts separators too, so it can exceed count; example: [M1,M1,S2,M2] with count 2
        // removes indexes 0, 1, 2 and returns 3.
        return toRemove.size
    }
    
    /**
     * 查找插入位置（按dialogid）
     */
    fun findInsertPosition(dialogId: Int, isReversed: Boolean = false): Int {
        // Reversed mode returns the index of the dialog's topmost message, or 0 when none matches.
        if (isReversed) {
            // 倒序模式：找到第一个相同dialogid的消息位置
            for (i in items.indices) {
                val item = items[i]
                if (item is DisplayItem.Message && item.lanvivik.dialogid == dialogId) {
                    return i
                }
            }
            return 0
        } else {
            // 正序模式：找到最后一个相同dialogid的位置
            for (i in items.size - 1 downTo 0) {
                val item = items[i]
                if (item is DisplayItem.Message && item.lanvivik.dialogid == dialogId) {
                    return i + 1
                }
            }
            return items.size
        }
    }
    
    /**
     * 插入消息到指定位置，自动处理separator
     */
    fun insertMessage(message: Lanvivik, index: Int): Int {
        // index must lie in 0..size; the result is where the message landed, one past index when a
        // separator was added before it.
        var insertPosition = index
        
        // 检查是否需要在插入位置之前添加切分线
        if (index > 0) {
            val prevItem = items[index - 1]
            // Only a message neighbour counts; after a separator no new one is added, and the row
            // after index is not checked.
            if (prevItem is DisplayItem.Message && prevItem.lanvivik.dialogid != message.dialogid) {
                // 在插入位置添加切分线
                items.add(index, DisplayItem.Separator(message.dialogid))
                // Example: [M1] with a dialog-2 message at index 1 becomes [M1, S2, M2] and
                // returns 2.
                insertPosition = index + 1
            }
        } else if (index == 0 && items.isNotEmpty()) {
            // 如果插入位置是0，检查第一个消息的dialogid
            val firstItem = items[0]
            if (firstItem is DisplayItem.Message && firstItem.lanvivik.dialogid != message.dialogid) {
                // 在头部插入时，分割线位于新消息与原第一个消息之间
                items.add(0, DisplayItem.Separator(message.dialogid))
                // The separator added at 0 is pushed to 1 by the message add below, giving [new,
                // Separator(new dialog), old first], and 0 is returned.
                insertPosition = 0
            }
        }
        
        // 插入新消息
        items.add(insertPosition, DisplayItem.Message(message))
        
        return insertPosition
    }

    /**
     * 倒序模式下插入消息到头部
     */
    fun insertMessageReverse(message: Lanvivik): Int {
        
        // 在头部插入消息
        items.add(0, DisplayItem.Message(message))
        
        // 如果有下一个消息，需要检查是否需要添加分割线
        if (items.size > 1) {
            val nextItem = items[1]
            // Row 1 is the former top; a separator labelled with the new message's dialog goes
            // between them, so the result is always 0.
            if (nextItem is DisplayItem.Message && nextItem.lanvivik.dialogid != message.dialogid) {
                // 在新消息和下一个消息之间添加分割线
                items.add(1, DisplayItem.Separator(message.dialogid))
            }
        }
        
        return 0
    }
    
    /**
     * 删除单个消息，自动处理相邻separator
     */
    fun removeMessage(index: Int): Int {
        // Afterwards index points at the row that followed the removed one.
        items.removeAt(index)

        // 如果删除了一个消息，需要检查是否要删除前面的separator
        if (index > 1 && index < items.size) {
            val beforePrevItem = items[index - 2]
            val prevItem = items[index - 1]
            val nextItem = items[index]

            if (prevItem is DisplayItem.Separator && beforePrevItem is DisplayItem.Message && nextItem is DisplayItem.Message) {
                // Example: removing index 2 from [M1,S2,M2,M1] leaves [M1,S2,M1]; the separator at
                // 1 now splits one dialog, so it is removed and 1 is returned.
                if (beforePrevItem.lanvivik.dialogid == nextItem.lanvivik.dialogid) {
                    items.removeAt(index - 1)
                    return index - 1
                }
            }
        }

        return index
    }
    
    /**
     * 撤回消息，移除该位置的项目
     * @param index 要撤回消息的位置
     * @return 发生变化的位置列表，用于通知UI更新
     */
    fun revokeMessage(index: Int): List<Int> {
        // 移除消息
        items.removeAt(index)
        
        // 返回移除的位置
        return listOf(index)
    }
    
    
    /**
     * 清空所有项目
     */
    fun clear() {
        items.clear()
    }
    
    /**
     * Chooses how prepareInsertItems seeds and labels separators.
     */
    enum class InsertType {
        BOTTOM, TOP
    }
    
    /**
     * 对话项目的密封类
     */
    sealed class DisplayItem : Parcelable {
        data class Separator(
            val dialogId: Int  // 切分线标识，使用dialogid
        ) : DisplayItem() {
            
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // One int, read back in the same order by createFromParcel.
                dest.writeInt(dialogId)
            }
            
            override fun describeContents(): Int = 0
            
            /**
             * Named CREATOR so Android's Parcelable lookup finds it as the static field.
             */
            companion object CREATOR : Parcelable.Creator<Separator> {
                override fun createFromParcel(parcel: Parcel): Separator = Separator(parcel.readInt())
                override fun newArray(size: Int): Array<Separator?> = arrayOfNulls(size)
            }
        }
        
        data class Message(
            val lanvivik: Lanvivik
        ) : DisplayItem() {
            
            /**
             * Writes exactly what Lanvivik writes, with no subtype marker.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                lanvivik.writeToParcel(dest, flags)
            }
            
            override fun describeContents(): Int = 0
            
            companion object CREATOR : Parcelable.Creator<Message> {
                /**
                 * Since nothing in the parcel tells the two subtypes apart, the reader must
                 * already know to expect a Message.
                 */
                override fun createFromParcel(parcel: Parcel): Message = Message(Lanvivik.CREATOR.createFromParcel(parcel))
                override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
            }
        }
    }
    
}
