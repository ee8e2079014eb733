/*
 * Turns a list of titled sections into one flat RecyclerView list, with a header row for each
 * section followed by its setting rows. All row views are built in code, and their sizes are
 * converted through ScreenUtils. getItemViewType, onBindViewHolder and getItemCount each walk the
 * same sections, so they must agree on where each row sits. Each item row remembers the
 * SettingItem it last showed, so a tap reports that item.
 */
package com.lordetor.qlb.pages.User.Setting

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.settings.SettingItem
import com.lordetor.qlb.utils.ScreenUtils

class SettingsAdapter(
    private var items: List<Pair<String, List<SettingItem>>>,
    private val onItemClick: (SettingItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_SECTION_HEADER = 0
    private val TYPE_SETTING_ITEM = 1

    /**
     * Replaces the whole list at once; notifyDataSetChanged makes every visible row rebind, with
     * no per-row diff.
     */
    fun updateItems(newItems: List<Pair<String, List<SettingItem>>>) {
        items = newItems
        notifyDataSetChanged()
    }

    // Each section takes one header row followed by one row per item
    override fun getItemViewType(position: Int): Int {
        // Example with sections A (2 items) and B (1 item): position 3 is not 0, becomes 2 after
        // the header step, 2 < 2 fails, and subtracting 2 gives 0, so section B returns a header.
        var sumPosition = position
        // Inside this loop, items is the current section's list, not the adapter's field.
        for ((_, items) in items) {
            if (sumPosition == 0) return TYPE_SECTION_HEADER
            sumPosition--
            if (sumPosition < items.size) return TYPE_SETTING_ITEM
            sumPosition -= items.size
        }
        // Reached only for positions past the last section.
        return TYPE_SETTING_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SECTION_HEADER -> {
                val textView = TextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(
                        ScreenUtils.rpxToPx(context, 40f).toInt(),
                        ScreenUtils.rpxToPx(context, 20f).toInt(),
                        ScreenUtils.rpxToPx(context, 40f).toInt(),
                        ScreenUtils.rpxToPx(context, 10f).toInt()
                    )
                    setTextColor(Color.GRAY)
                    textSize = ScreenUtils.rpxToSp(context, 28f)
                }
                SectionHeaderViewHolder(textView)
            }

            TYPE_SETTING_ITEM -> {
                val linearLayout = LinearLayout(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.HORIZONTAL
                    setPadding(
                        ScreenUtils.rpxToPx(context, 40f).toInt(),
                        ScreenUtils.rpxToPx(context, 20f).toInt(),
                        ScreenUtils.rpxToPx(context, 40f).toInt(),
                        ScreenUtils.rpxToPx(context, 20f).toInt()
                    )
                }
                val titleTextView = TextView(parent.context).apply {
                    // Width 0 with weight 1 lets the title fill the space the detail text leaves,
                    // so the detail sits at the right edge.
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    setTextColor(Color.BLACK)
                    textSize = ScreenUtils.rpxToSp(context, 32f)
                }
                val detailTextView = TextView(parent.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setTextColor(Color.GRAY)
                    textSize = ScreenUtils.rpxToSp(context, 28f)
                }
                linearLayout.addView(titleTextView)
                linearLayout.addView(detailTextView)
                // The holder keeps both text views so bind can set them without looking them up.
                SettingItemViewHolder(linearLayout, titleTextView, detailTextView, onItemClick)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Repeats the walk in getItemViewType, so a header position always receives a
        // SectionHeaderViewHolder and an item position a SettingItemViewHolder, which keeps the
        // casts below valid.
        var sumPosition = position
        for ((sectionTitle, sectionItems) in items) {
            if (sumPosition == 0) {
                (holder as SectionHeaderViewHolder).bind(sectionTitle)
                return
            }
            sumPosition--
            if (sumPosition < sectionItems.size) {
                (holder as SettingItemViewHolder).bind(sectionItems[sumPosition])
                return
            }
            sumPosition -= sectionItems.size
        }
    }

    override fun getItemCount(): Int {
        // Each section adds one header plus its items, so an empty section still shows a header;
        // sections of 2 and 1 items give 3 + 2 = 5.
        return items.sumOf { 1 + it.second.size }
    }

    private class SectionHeaderViewHolder(private val textView: TextView) :
        RecyclerView.ViewHolder(textView) {
        fun bind(sectionTitle: String) {
            textView.text = sectionTitle
        }
    }

    private class SettingItemViewHolder(
        itemView: View,
        private val titleTextView: TextView,
        private val detailTextView: TextView,
        private val onItemClick: (SettingItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Stays null until the first bind, so a tap before then does nothing.
         */
        private var currentItem: SettingItem? = null

        init {
            // The listener is set once per holder and reads currentItem only when tapped, so a
            // recycled row reports the item it currently shows.
            itemView.setOnClickListener {
                currentItem?.let { onItemClick(it) }
            }
        }

        fun bind(item: SettingItem) {
            currentItem = item
            titleTextView.text = item.title
            detailTextView.text = item.detail
        }
    }
}
