/*
 * Holds the verify page's pieces: a per-topic verdict with its label, an adapter that wraps
 * YanzhengMessageAdapter and passes on quoted-text taps, and the callback for the page's two
 * requests. The callback turns the reply into a JSONObject on the calling thread, then moves to
 * the UI thread. There it either fills the controller's topic lists and calls renderContent, or
 * ends the submit flow.
 */
package bcp

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.campus.MessageType
import app.campus.AppUtils
import com.lordetor.qlb.pages.Bcp.YanzhengMessage
import com.lordetor.qlb.pages.Bcp.YanzhengMessageAdapter
import com.lordetor.qlb.pages.Bcp.YzbcpController
import com.lordetor.qlb.pages.Lanvivik.OnReferenceTextClickListener
import org.json.JSONArray
import org.json.JSONObject

/** The verdict on one topic of the verify page: choice 0 (none) to 4, and an optional comment. */
data class TopicChoice(val choice: Int, val hasComment: Boolean, val title: String, val comment: String) {
    /**
     * Choice 0, and any value outside 1 to 4, falls to the unselected label.
     */
    fun choiceLabel(): String = when (choice) {
        1 -> "有兴趣，想回复"
        2 -> "有兴趣，但没什么想说的"
        3 -> "还可以，但对内容没兴趣"
        4 -> "质量有点糟糕"
        else -> "未选"
    }
}

/**
 * The messages of one topic on the verify page (YanzhengMessageAdapter rows); a tap on a quoted
 * text goes to onItemClick.
 */
class OptionListAdapter(context: Context, options: List<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: ((String?) -> Unit)? = null

    /**
     * filterIsInstance drops any entry that is not a YanzhengMessage. All four adapter methods
     * delegate to rows, so this adapter shows exactly the inner adapter's rows.
     */
    @Suppress("UNCHECKED_CAST")
    private val rows = YanzhengMessageAdapter(options.filterIsInstance<YanzhengMessage>(), context).also { adapter ->
        adapter.setOnReferenceTextClickListener(object : OnReferenceTextClickListener {
            override fun onReferenceTextClick(referenceText: String?) {
                // onItemClick is read at tap time, so it can be set after construction. While it
                // is null, taps do nothing.
                onItemClick?.invoke(referenceText)
            }
        })
    } as RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun getItemCount(): Int = rows.itemCount

    override fun getItemViewType(position: Int): Int = rows.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        rows.onBindViewHolder(holder, position)
    }
}

/**
 * Answers of the verify page: 0 the topics to verify (/bcp/getyz), 1 the submitted votes
 * (/bcp/submityznew). The reply is read through its JSON text.
 */
class YzbcpRequestCallback(private val controller: YzbcpController, private val id: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        // The reply is parsed again from its text. A failed Result or unparsable text gives null,
        // and both branches treat null as failure.
        val json = result.getOrNull()?.let { runCatching { JSONObject(it.toString()) }.getOrNull() }
        controller.runOnUiThread {
            // A finishing or destroyed screen gets no toast and no view updates.
            if (controller.isFinishing || controller.isDestroyed) {
                return@runOnUiThread
            }
            if (id == 0) {
                showTopics(json)
            } else {
                showSubmitResult(json)
            }
        }
    }

    private fun showTopics(json: JSONObject?) {
        if (json == null) {
            AppUtils.showToast(controller, "加载失败，请稍后重试", 1500L, MessageType.INFO)
            return
        }
        val list: JSONArray = json.optJSONArray("list") ?: JSONArray()
        val ids = ArrayList<Int>()
        val titles = ArrayList<String>()
        val options = ArrayList<List<YanzhengMessage>>()
        for (i in 0 until list.length()) {
            // A non-object entry is skipped before anything is added, so ids, titles and options
            // stay aligned index by index.
            val topic = list.optJSONObject(i) ?: continue
            // The id falls back to task_id, and to 0 when neither key is present.
            ids.add(topic.optInt("id", topic.optInt("task_id")))
            // A missing title is numbered from 1, so the third topic gets the default title ending
            // in 3.
            titles.add(topic.optString("title", "话题${i + 1}"))
            val messages = topic.optJSONArray("msgs") ?: topic.optJSONArray("list") ?: JSONArray()
            val rows = ArrayList<YanzhengMessage>()
            val all = app.json.JsonArray(messages.toString())
            for (j in 0 until all.length()) {
                val message = all.optJSONObject(j) ?: continue
                // Messages for which parseMedia returns null are dropped. fillReferences also
                // receives the whole message array.
                app.bcp.ContentParser.parseMedia(message)?.let { app.bcp.ContentParser.fillReferences(it, message, all, null, null); rows.add(it) }
            }
            options.add(rows)
        }
        // renderContent reads these lists, so they are all set first. topicCount always equals the
        // number of ids.
        controller.topicIds = ids
        controller.topicTitles = titles
        controller.topicOptions = options
        controller.topicCount = ids.size
        controller.renderContent()
    }

    private fun showSubmitResult(json: JSONObject?) {
        controller.loadingDialog?.dismiss()
        controller.loadingDialog = null
        // A null reply counts as alert 1, which is a failure. For example, {"alert":0} shows msg,
        // or the default success text, and then closes the screen.
        val alert = json?.optInt("alert", 0) ?: 1
        if (json != null && alert <= 0) {
            AppUtils.showToast(controller, json.optString("msg", "提交成功").ifEmpty { "提交成功" }, 1500L, MessageType.INFO)
            controller.finish()
        } else {
            // submitting is cleared only on failure, so the user can submit again. On success the
            // screen closes instead.
            controller.submitting = false
            val msg = json?.optString("msg", "")?.ifEmpty { null } ?: "提交失败，请稍后重试"
            AppUtils.showToast(controller, msg, 1500L, MessageType.INFO)
        }
    }
}
