/*
 * Each time scrolling stops, passes the first completely visible item position to
 * PostDetailView.highlightPage. That position is -1 when no item is fully visible.
 */
package app.post.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.json.JsonArray

class PageScrollListener(
    private val callback: PostDetailView,
    private val itemSource: JsonArray
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast throws if the RecyclerView uses a layout manager that is not linear.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition: Int = itemSource.elements.size
            callback.highlightPage(firstVisibleItemPosition)
        }
    }
}
