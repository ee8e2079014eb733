/*
 * Turns a fixed list of Huati into cells inflated from the item layout. Each cell gets a tap
 * callback and, when one is given, a long-press callback for its item.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Huati.Huati

class NighttalkhuatiAdapter(
    private val huatiList: List<Huati>,
    private val onItemClick: (Huati) -> Unit,
    private val onLongPress: ((Huati) -> Unit)? = null
) : RecyclerView.Adapter<NighttalkhuatiCell>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NighttalkhuatiCell {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_lanvivik_huati,
                parent,
                false
            )
        return NighttalkhuatiCell(view)
    }

    override fun onBindViewHolder(holder: NighttalkhuatiCell, position: Int) {
        val huati = huatiList[position]
        holder.bind(huati)
        // The listeners are set again on every bind, so a recycled cell always reports the item at
        // its current position.
        holder.itemView.setOnClickListener { onItemClick(huati) }
        onLongPress?.let { holder.setOnLongPress(it) }
    }

    override fun getItemCount(): Int = huatiList.size
}
