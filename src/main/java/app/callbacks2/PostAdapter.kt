/*
 * Binds a list of string-keyed maps to one of two row layouts, fixed once by which constructor
 * builds the adapter. The two-argument constructor selects post rows (mode 0), whose bind step
 * pulls title, summary text, user name, avatar and comment count from each map. The one-argument
 * constructor selects card rows (mode 1), which show name, school and avatar. onCreateViewHolder
 * and onBindViewHolder both switch on the same stored mode, so the holder cast in onBindViewHolder
 * matches the holder that was created.
 */
package app.callbacks2

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SwitchFunction
import app.bcp.LambdaDispatcher
import app.index.view.CardHolder
import app.index.view.SchoolCardView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.json.JSONObject

/**
 * Adapter for either Huati posts (viewType 0) or user cards with name, school and avatar (viewType 1).
 */
class PostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the owner makes to the list appear only after a
     * RecyclerView notify call.
     */
    private val items: ArrayList<Map<String, Any?>>
    /**
     * Set to 0 by the two-argument constructor and 1 by the one-argument one; every switch below
     * treats any value other than 0 as the card layout.
     */
    private val viewType: Int
    constructor(posts: ArrayList<Map<String, Any?>>, listener: SwitchFunction) {
        this.viewType = 0; this.items = posts
    }
    constructor(data: ArrayList<Map<String, Any?>>) {
        this.viewType = 1; this.items = data
    }
    override fun getItemCount() = items.size
    /**
     * The type passed in by RecyclerView is ignored, because getItemViewType isn't overridden here
     * and all rows share the adapter's single mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, @Suppress("UNUSED_PARAMETER") viewType: Int): RecyclerView.ViewHolder = when (this.viewType) {
        0 -> HuatiListViewHolder(HuatiItemView(parent.context))
        else -> CardHolder(SchoolCardView(parent.context))
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (viewType) {
            0 -> {
                val h = holder as HuatiListViewHolder
                val dispatcher = LambdaDispatcher(14, h)
                val cell = h.itemView as HuatiItemView
                // A missing or non-string value falls back to an empty string instead of throwing,
                // because of the safe cast.
                cell.titleView.text = item["title"] as? String ?: ""
                val content = item["content"] as? String ?: ""
                // Rich content is JSON with "blocks"; only the text blocks are shown
                try {
                    // Text that isn't JSON makes the JSONObject constructor throw, so the catch
                    // shows the raw string; JSON without a "blocks" array also shows the raw
                    // string. Example: {"blocks":[{"type":"text","content":"Hi
                    // "},{"type":"image"},{"type":"text","content":"there"}]} gives "Hi there".
                    val blocks = JSONObject(content).optJSONArray("blocks")
                    if (blocks != null) {
                        val builder = StringBuilder()
                        for (index in 0 until blocks.length()) {
                            val block = blocks.getJSONObject(index)
                            if (block.optString("type", "") == "text") {
                                builder.append(block.optString("content", ""))
                            }
                        }
                        cell.summaryView.text = builder.toString()
                    } else {
                        cell.summaryView.text = content
                    }
                } catch (e: Exception) {
                    // Also reached when a blocks entry isn't an object, since getJSONObject throws
                    // for it, so one bad block makes the whole summary fall back to the raw
                    // string.
                    cell.summaryView.text = content
                }
                // The nested user map may be absent; each lookup below is null-safe, and the
                // user's name is written into dateView.
                val user = item["user"] as? Map<*, *>
                cell.dateView.text = user?.get("name") as? String ?: ""
                val avatar = user?.get("avatar")
                // Any non-null avatar is loaded through its toString(); the placeholder shows
                // while loading, and the error drawable shows if the load fails.
                if (avatar != null) {
                    val options = RequestOptions()
                        .placeholder(ColorDrawable(0xFFCCCCCC.toInt()))
                        .error(ColorDrawable(0xFF888888.toInt()))
                    Glide.with(cell.context).load(avatar.toString()).apply(options).into(cell.avatarView)
                } else {
                    cell.avatarView.setImageDrawable(ColorDrawable(0xFFCCCCCC.toInt()))
                }
                // A missing comment count shows as 0; any other value is shown in its string form.
                cell.viewCountView.text = "\uD83D\uDCAC ${item["comments"] ?: 0}"
                // The listener is rebuilt on every bind, so a recycled row's click refers to the
                // item bound now.
                h.itemView.setOnClickListener(PostClickListener(dispatcher, 15, item))
            }
            else -> {
                val h = holder as CardHolder; val d = item
                h.card.nameLabel.text = d["name"] as? String ?: ""
                h.card.schoolLabel.text = d["school"] as? String ?: ""
                val av = d["avatar"]
                // Only a String avatar is used; a value of any other type counts as missing.
                val avUrl = if (av is String) av else null
                val ctx = h.itemView.context
                if (!avUrl.isNullOrEmpty()) Glide.with(ctx).load(avUrl).placeholder(ColorDrawable(0xFF888888.toInt())).error(ColorDrawable(0xFFFF0000.toInt())).into(h.card.avatarImageView)
                else { Glide.with(ctx).clear(h.card.avatarImageView); h.card.avatarImageView.setImageDrawable(ColorDrawable(0xFF888888.toInt())) }
                h.itemView.setOnClickListener(ItemClickListener(item, 8, holder))
            }
        }
    }
}
