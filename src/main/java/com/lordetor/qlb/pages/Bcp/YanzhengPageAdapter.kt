/*
 * Feeds a ViewPager2 with topic pages that seem to loop: the item count is the real page count
 * times 1000, and each position maps to a real page by modulo. Binding a page resets its view,
 * then restores that topic's vote and comment, first from activity.voteCache and otherwise from
 * stateStore. It then installs listeners that write every change back to both. voteCache is shared
 * with the controller and is always read first, with stateStore as the fallback. viewHolders maps
 * each real page index to its latest bound holder, so the EditText lookups have a fallback when
 * the RecyclerView search finds nothing.
 */
package com.lordetor.qlb.pages.Bcp

import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import kotlin.ranges.coerceAtLeast

/**
 * 循环分页的 RecyclerView Adapter
 */
class YanzhengPageAdapter(
    private val allPagesMessages: List<List<YanzhengMessage>>,
    private val allPagesTitles: List<String>,
    private val allPagesTopicIds: List<Int>,
    private val activity: YzbcpController,
    private val stateStore: TopicStateStore
) : RecyclerView.Adapter<YanzhengPageAdapter.PageViewHolder>() {

    /**
     * The page view is the item view itself, so the adapter reaches all page state through
     * pageView.
     */
    inner class PageViewHolder(val pageView: YanzhengPageView) : RecyclerView.ViewHolder(pageView)

    /**
     * The page count comes from the messages list; titles and topic ids are read with bounds
     * checks, so they may be shorter than it.
     */
    private val realPageCount = allPagesMessages.size
    // 无限循环的倍数（支持滑动时的虚拟位置）
    private val loopMultiplier = 1000
    // 跟踪已绑定的 ViewHolder（pageIndex -> holder），用于查找 EditText
    private val viewHolders = mutableMapOf<Int, PageViewHolder>()

    init {
        setHasStableIds(false)
    }

    /**
     * 将虚拟位置转为真实页面索引（支持循环滑动）
     */
    fun getRealPosition(position: Int): Int = position % realPageCount

    /**
     * 获取无限循环的初始位置（从中间开始）
     */
    fun getInitialPosition(): Int {
        // Starting mid-range leaves room to swipe both ways. Because loopMultiplier is even,
        // middle equals realPageCount * 500, which is a multiple of the count. For example, 5
        // pages give 2500, and 2500 % 5 = 0, so the first real page is shown.
        val middle = (realPageCount * loopMultiplier) / 2
        return middle.coerceAtLeast(0)
    }

    private fun getTopicId(position: Int): Long {
        val pageIndex = getRealPosition(position)
        // A page with no matching entry in allPagesTopicIds gets topic id 0. For example, with 3
        // pages and 2 ids, page 2 maps to 0.
        return if (pageIndex < allPagesTopicIds.size) allPagesTopicIds[pageIndex].toLong() else 0L
    }

    override fun getItemId(position: Int): Long = getTopicId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val pageView = YanzhengPageView(parent.context)
        pageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return PageViewHolder(pageView)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val pageView = holder.pageView
        val pageIndex = getRealPosition(position)
        pageView.setPageIndex(pageIndex)
        val topicId = getTopicId(position)

        // A later bind of the same real page overwrites the earlier holder recorded here.
        viewHolders[pageIndex] = holder

        // 设置页面数据
        val pageMessages = if (pageIndex < allPagesMessages.size) allPagesMessages[pageIndex] else emptyList()
        val pageTitle = if (pageIndex < allPagesTitles.size) allPagesTitles[pageIndex] else ""
        val pageTopicId = if (pageIndex < allPagesTopicIds.size) allPagesTopicIds[pageIndex] else 0
        pageView.setPageData(pageMessages, pageTitle, pageTopicId)

        // 先移除旧监听（防止复用时叠加）
        pageView.removeAllOptionButtonListeners()
        // With the old callbacks detached, the resets and restores below run with no listener
        // attached, so they cannot write into the cache or store for any topic.
        pageView.removeCommentWatcher()

        // 先重置选择状态
        pageView.setOptionButtonState(0)
        pageView.setCommentText("")
        // The bound topic id is what getCommentEditTextByTopicId compares against.
        pageView.setBoundTopicId(topicId)

        // 恢复选择状态（先从内存数组，再从本地存储）
        val saved = if (activity.voteCache.containsKey(topicId)) {
            activity.voteCache[topicId]!!
        } else {
            val vote = stateStore.loadVote(topicId)
            val comment = stateStore.loadComment(topicId)
            if (vote != 0 || comment.isNotEmpty()) {
                Pair(vote, comment).also { activity.voteCache[topicId] = it }
            } else {
                Pair(0, "")
            }
        }

        pageView.setOptionButtonState(saved.first)
        pageView.setCommentText(saved.second)

        // 所有监听都绑定到 topicId
        pageView.setOptionButtonListeners(topicId) { boundTopicId, index ->
            val currentComment = activity.voteCache[boundTopicId]?.second ?: ""
            // A button click keeps the cached comment and replaces only the index. For example, a
            // cached (0, "hi") becomes (2, "hi") after option 2 is clicked. Both parts are saved
            // so the store matches the cache.
            activity.voteCache[boundTopicId] = Pair(index, currentComment)
            stateStore.saveVote(boundTopicId, index)
            stateStore.saveComment(boundTopicId, currentComment)
        }

        pageView.setCommentWatcher(topicId) { boundTopicId, text ->
            // 只更新 text 内容，保持原有 optionIndex 不变
            // 实时保存到本地存储
            val currentVote = activity.voteCache[boundTopicId]?.first ?: 0
            // If the topic is not cached yet, the vote defaults to 0 while the new text is stored.
            activity.voteCache[boundTopicId] = Pair(currentVote, text)
            stateStore.saveComment(boundTopicId, text)
        }

        // 设置引证内容回调
        pageView.setOnReferenceTextClick { text -> activity.showTipPopup(text) }
    }

    /**
     * A recycled holder drops its listeners and its topic id, so topic lookups no longer match it.
     * Its map entry is removed only if the map still points at this exact holder, because a newer
     * bind of the same page index may have replaced it.
     */
    override fun onViewRecycled(holder: PageViewHolder) {
        super.onViewRecycled(holder)
        holder.pageView.removeAllOptionButtonListeners()
        holder.pageView.removeCommentWatcher()
        holder.pageView.setBoundTopicId(null)
        val recycledPageIndex = holder.pageView.getPageIndex()
        if (viewHolders[recycledPageIndex] === holder) {
            viewHolders.remove(recycledPageIndex)
        }
    }

    /**
     * Each real page appears 1000 times across the virtual positions.
     */
    override fun getItemCount(): Int = realPageCount * loopMultiplier

    /**
     * 获取所有选择信息
     */
    fun getAllSelections(): List<YzbcpSelectionInfo> {
        val selections = mutableListOf<YzbcpSelectionInfo>()
        for (i in 0 until realPageCount) {
            val topicId = if (i < allPagesTopicIds.size) allPagesTopicIds[i].toLong() else 0L
            // A missing title falls back to a generated name numbered from 1.
            val topicTitle = if (i < allPagesTitles.size) allPagesTitles[i] else "话题${i + 1}"

            var voteIndex = 0
            var commentText = ""
            var source = "数组"

            // Each real page is resolved the same way as in onBindViewHolder: cache first, then
            // the store.
            if (activity.voteCache.containsKey(topicId)) {
                val saved = activity.voteCache[topicId]!!
                voteIndex = saved.first
                commentText = saved.second
            } else {
                voteIndex = stateStore.loadVote(topicId)
                commentText = stateStore.loadComment(topicId)
                source = "本地存储"
            }
            // Whitespace-only comments count as no comment. With option 4, that makes the entry
            // abstained.
            val hasComment = commentText.trim().isNotEmpty()

            selections.add(YzbcpSelectionInfo(
                topicTitle = topicTitle,
                optionIndex = voteIndex,
                hasComment = hasComment,
                commentText = commentText
            ))
        }
        return selections
    }

    /**
     * 获取当前页面的评论输入框
     */
    fun getCurrentPageCommentEditText(currentPageIndex: Int, viewPager2: ViewPager2?): android.widget.EditText? {
        // ViewPager2's first child is its internal RecyclerView. The holder at the current virtual
        // item is tried first, then the cached holder for the real page index. The result is null
        // if neither has an EditText.
        val recyclerView = viewPager2?.getChildAt(0) as? RecyclerView
        if (recyclerView != null && viewPager2 != null) {
            val vh = recyclerView.findViewHolderForAdapterPosition(viewPager2.currentItem) as? PageViewHolder
            vh?.pageView?.getCommentEditText()?.let { return it }
        }
        viewHolders[currentPageIndex]?.pageView?.getCommentEditText()?.let { return it }
        return null
    }

    /**
     * 根据 topicId 查找 commentEditText：
     * 先查 RecyclerView 当前的子 View，再回退到 ViewHolder 缓存。
     */
    fun getCommentEditTextByTopicId(topicId: Long, viewPager2: ViewPager2?): android.widget.EditText? {
        // 1. 优先从 RecyclerView 当前可见 View 中查找
        val recyclerView = viewPager2?.getChildAt(0) as? RecyclerView
        // Attached children are scanned for a matching bound topic id. If none matches, the cached
        // holders are checked, and null is returned when no holder is bound to the topic.
        if (recyclerView != null) {
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                val vh = recyclerView.getChildViewHolder(child) as? PageViewHolder ?: continue
                if (vh.pageView.getBoundTopicId() == topicId) {
                    vh.pageView.getCommentEditText()?.let { return it }
                }
            }
        }
        // 2. 回退到 ViewHolder 缓存
        for ((_, holder) in viewHolders) {
            if (holder.pageView.getBoundTopicId() == topicId) {
                holder.pageView.getCommentEditText()?.let { return it }
            }
        }
        return null
    }

    /**
     * 清空所有状态数组
     */
    fun clearAllStateArray() {
        // Both the shared cache and the persisted store are cleared, so later binds and
        // getAllSelections read every topic as (0, "").
        activity.voteCache.clear()
        stateStore.clearAll()
    }
}
