package app.bcp

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Keeps the topic list (TopicPanel's topics) on its last item through the next layout pass (the jump done before the
 * pass can be undone by it), then removes itself.
 */
class ScrollOnLayoutChangeListener(
    private val layoutManager: LinearLayoutManager,
    @Suppress("UNUSED_PARAMETER") id: Int,
    private val topics: List<*>,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        if (topics.isNotEmpty()) {
            layoutManager.scrollToPositionWithOffset(topics.lastIndex, 0)
        }
    }
}
