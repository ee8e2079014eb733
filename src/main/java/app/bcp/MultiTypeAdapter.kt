package app.bcp

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.campus.GroupPagerDialog
import app.campus.ImageViewerMessageGroup
import app.comment.actions.MultiActionClickListener
import app.ui3.CollectedMessageItem
import app.ui3.CollectedTopicItem
import app.ui3.CollectedTopicsActions
import com.bumptech.glide.Glide
import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController

/**
 * One adapter for three lists; the constructor used fixes `type`:
 * 0 the topic-pool candidates (TopicPoolVoteController), 1 the collected replies and topics
 * (CollectedTopicsViewController, `tab` 0 = topics, 1 = replies), 2 the vertical pager of image
 * groups (GroupPagerDialog), each page a horizontal image pager.
 */
class MultiTypeAdapter private constructor(
    @JvmField val type: Int,
    /** Type 0: the controller; type 2: the dialog. */
    @JvmField val owner: Any?,
    /** Type 0: the (candidate id, position) toggle; type 1: the reply tap (position). */
    @JvmField val callback: Any?,
    /** Type 0: the visible-candidate callback (candidate id); type 1: the reply tap actions. */
    @JvmField val itemActions: Any?,
    /** Type 1: the topic tap actions; type 2: the tap that closes the dialog. */
    @JvmField val source: Any?,
    /** Type 2: the long-press callback, handed the image URL. */
    @JvmField val longPress: Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Type 0: the candidates of the current batch (a List of CandidateItem). */
    @JvmField var items: Any? = emptyList<Any?>()

    /** Type 0: candidate ids whose row was already reported visible. */
    @JvmField var state: MutableSet<Any?> = LinkedHashSet()

    /** Type 0 (older submit path): the shown rows and the checked ids. */
    @JvmField var data: List<*> = emptyList<Any?>()
    @JvmField var checked: MutableSet<Any?> = LinkedHashSet()

    @JvmField var tab: Int = 0
    @JvmField var messages: List<*> = emptyList<Any?>()
    @JvmField var topics: List<*> = emptyList<Any?>()

    /** Type 2: the image groups. */
    @JvmField var groups: List<*> = emptyList<Any?>()

    constructor(items: java.util.LinkedHashMap<*, *>, onVisible: kotlin.jvm.functions.Function1<*, *>, onToggle: kotlin.jvm.functions.Function2<*, *, *>) :
            this(0, null, onToggle, onVisible, null, null) {
        marks = items
    }

    constructor(onMessage: CollectedTopicsActions, onTopic: CollectedTopicsActions) :
            this(1, null, onMessage, onMessage, onTopic, null)

    constructor(
        groups: List<*>,
        dialog: GroupPagerDialog,
        onPageChanged: kotlin.jvm.functions.Function2<*, *, *>,
        onTap: kotlin.jvm.functions.Function0<*>,
        onLongPress: kotlin.jvm.functions.Function1<*, *>,
    ) : this(2, dialog, onPageChanged, onPageChanged, onTap, onLongPress) {
        this.groups = groups
    }

    /** Type 0: the controller's marks (candidate id -> "interested"). */
    private var marks: Map<*, *> = emptyMap<Any?, Any?>()

    /** notifyDataSetChanged under its short name. */
    fun d() = notifyDataSetChanged()

    /** getItemCount under its short name. */
    fun a(): Int = itemCount

    override fun getItemCount(): Int = when (type) {
        0 -> (items as? List<*>)?.size ?: 0
        1 -> if (tab == 1) messages.size else topics.size
        else -> groups.size
    }

    override fun getItemViewType(position: Int): Int = type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        if (viewType == 0) {
            return CardTextHolder(context)
        }
        if (viewType == 2) {
            val pager = ViewPager2(context)
            pager.id = R.id.horizontalPager
            pager.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(pager) {}
        }
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        val pad = (16 * density).toInt()
        row.setPadding(pad, pad / 2, pad, pad / 2)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val title = TextView(context)
        title.textSize = 16f
        title.setTextColor(Color.BLACK)
        val subtitle = TextView(context)
        subtitle.textSize = 13f
        subtitle.setTextColor(Color.GRAY)
        row.addView(title)
        row.addView(subtitle)
        return RowHolder(row, title, subtitle)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val card = holder as CardTextHolder
                val item = (items as List<*>)[position] as CandidateItem
                card.label.text = item.titlePrefix + item.title
                // A candidate marked "interested" is shown bold on a blue card.
                val marked = marks[item.candidateId] == "interested"
                card.label.setTypeface(null, if (marked) Typeface.BOLD else Typeface.NORMAL)
                (card.itemView as androidx.cardview.widget.CardView).setCardBackgroundColor(if (marked) Color.parseColor("#E5F1FF") else Color.WHITE)
                // Each candidate is reported visible once per batch.
                if (state.add(item.candidateId)) {
                    (itemActions as kotlin.jvm.functions.Function1<Any?, Any?>).invoke(item.candidateId)
                }
                val tap = ActionTask(card, this, item, 0)
                card.itemView.setOnClickListener { tap.invoke() }
            }
            1 -> {
                val row = holder as RowHolder
                if (tab == 1) {
                    val item = messages[position] as CollectedMessageItem
                    row.title.text = item.displayText()
                    row.subtitle.text = item.topicTitle
                    row.itemView.setOnClickListener(MultiActionClickListener(item, this, position, 6))
                } else {
                    val item = topics[position] as CollectedTopicItem
                    row.title.text = item.title
                    row.subtitle.text = item.content
                    row.itemView.setOnClickListener(ClickActionListener(this, position, 8))
                }
            }
            else -> {
                val group = groups[position] as ImageViewerMessageGroup
                val pager = holder.itemView as ViewPager2
                (pager.tag as? ViewPager2.OnPageChangeCallback)?.let { pager.unregisterOnPageChangeCallback(it) }
                val dialog = owner as GroupPagerDialog
                pager.adapter = ImagePageAdapter(group.imageUrls, source as kotlin.jvm.functions.Function0<Any?>,
                    longPress as kotlin.jvm.functions.Function1<Any?, Any?>)
                pager.setCurrentItem(dialog.pagePositions.getOrElse(position) { 0 }, false)
                val pageCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(page: Int) {
                        (itemActions as kotlin.jvm.functions.Function2<Any?, Any?, Any?>).invoke(holder.bindingAdapterPosition, page)
                    }
                }
                pager.tag = pageCallback
                pager.registerOnPageChangeCallback(pageCallback)
            }
        }
    }

    class RowHolder(view: View, val title: TextView, val subtitle: TextView) : RecyclerView.ViewHolder(view)

    /** The horizontal pager of one group: tap closes, long press hands on the URL. */
    class ImagePageAdapter(
        val urls: List<String>,
        val onTap: kotlin.jvm.functions.Function0<Any?>,
        val onLongPress: kotlin.jvm.functions.Function1<Any?, Any?>,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = urls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            val url = urls[position]
            Glide.with(image).load(url).into(image)
            image.setOnClickListener { onTap.invoke() }
            image.setOnLongClickListener {
                onLongPress.invoke(url)
                true
            }
        }
    }
}
