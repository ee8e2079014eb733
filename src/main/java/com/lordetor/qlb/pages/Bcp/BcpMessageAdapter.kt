/*
 * Turns a list of BcpMessage into RecyclerView rows of four kinds: plain text, image, quoted text,
 * and quoted with an image. getItemViewType picks a code from the message's hasReference, hasImage
 * and refHasImage flags. onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder calls the holder's bind based on its runtime type. Checked state lives in a
 * separate list indexed by position, and a "check" payload lets a notify call refresh only that
 * state.
 */
package com.lordetor.qlb.pages.Bcp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.R

class BcpMessageAdapter(
    private val messages: List<BcpMessage>,
    private val checkedStates: List<Boolean>,
    private val onCheckChanged: (Int) -> Unit,
    private val onImageClick: (String) -> Unit,
    private val onRefTextClick: (String) -> Unit,
    private val onStartDrag: ((RecyclerView.ViewHolder) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // A position with no message falls back to type 0, the simple row.
        val msg = messages.getOrNull(position) ?: return 0
        return when {
            // Order matters here: a reference outranks an image, so a message with a reference and
            // its own image gets 3, not 1, and a reference alone gets 2.
            msg.hasReference && (msg.hasImage || msg.refHasImage) -> 3 // BcpRefImageViewHolder
            msg.hasReference -> 2 // BcpRefTextViewHolder
            msg.hasImage -> 1 // BcpImageViewHolder
            else -> 0 // BcpSimpleViewHolder
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        // These codes must match getItemViewType; any other code gets the simple layout.
        return when (viewType) {
            1 -> {
                val item = LayoutInflater.from(ctx).inflate(R.layout.item_bcp_message_image, parent, false)
                BcpImageViewHolder(item, onCheckChanged, onImageClick, onStartDrag)
            }
            2 -> {
                val item = LayoutInflater.from(ctx).inflate(R.layout.item_bcp_message_ref_text, parent, false)
                BcpRefTextViewHolder(item, onCheckChanged, onRefTextClick, onStartDrag)
            }
            3 -> {
                val item = LayoutInflater.from(ctx).inflate(R.layout.item_bcp_message_ref_image, parent, false)
                BcpRefImageViewHolder(item, onCheckChanged, onImageClick, onRefTextClick, onStartDrag)
            }
            else -> {
                val item = LayoutInflater.from(ctx).inflate(R.layout.item_bcp_message_simple, parent, false)
                BcpSimpleViewHolder(item, onCheckChanged, onStartDrag)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val msg = messages.getOrNull(position) ?: return
        // checkedStates may be shorter than messages, and missing entries count as unchecked; for
        // example, position 5 with 3 states binds as unchecked.
        val isChecked = position < checkedStates.size && checkedStates[position]
        val isFirst = position == 0

        // A holder of any other type is left unbound.
        when (holder) {
            is BcpSimpleViewHolder -> holder.bind(msg, isFirst, isChecked, position)
            is BcpImageViewHolder -> holder.bind(msg, isFirst, isChecked, position)
            is BcpRefTextViewHolder -> holder.bind(msg, isFirst, isChecked, position)
            is BcpRefImageViewHolder -> holder.bind(msg, isFirst, isChecked, position)
        }
    }

    /** Payload "check"：只刷新勾选状态，不整 item 重绑。 */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only a "check" payload takes the light path; any other or empty payload list goes to
        // super, which calls the full two-argument onBindViewHolder.
        if (payloads.contains("check")) {
            val isChecked = position < checkedStates.size && checkedStates[position]
            (holder as? BcpBaseViewHolder)?.updateCheckOnly(isChecked)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = messages.size
}
