/*
 * Feeds a list of chat messages into a RecyclerView, picking one of four row layouts for each
 * message from its reference and image flags. getItemViewType chooses the type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder passes each holder the message,
 * the current user name, whether it is the top row, and the shared delegate. Only the two
 * reference holders receive onRefTextClick.
 */
package com.lordetor.qlb.pages.Bcp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lordetor.qlb.R

/**
 * 聊天消息列表适配器，按消息类型选择不同的 ViewHolder
 */
class BcpTalkAdapter(
    private val messages: List<BcpTalkMessage>,
    private var currentUserName: String,
    private val delegate: BcpTalkMessageCellDelegate?,
    private val onRefTextClick: ((String) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changes the name used by later binds; rows already on screen keep the name they were bound
     * with until they are rebound.
     */
    fun updateCurrentUserName(name: String) {
        currentUserName = name
    }

    companion object {
        private const val VIEW_TYPE_SIMPLE = 0
        private const val VIEW_TYPE_IMAGE = 1
        private const val VIEW_TYPE_REF_TEXT = 2
        private const val VIEW_TYPE_REF_IMAGE = 3
    }

    /**
     * A reference takes priority over an image. A message with a reference and either its own
     * image or a referenced image maps to VIEW_TYPE_REF_IMAGE, otherwise to VIEW_TYPE_REF_TEXT.
     * With hasReference=false and hasImage=true the result is VIEW_TYPE_IMAGE.
     */
    override fun getItemViewType(position: Int): Int {
        val msg = messages[position]
        return when {
            msg.hasReference && (msg.hasImage || msg.refHasImage) -> VIEW_TYPE_REF_IMAGE
            msg.hasReference -> VIEW_TYPE_REF_TEXT
            msg.hasImage -> VIEW_TYPE_IMAGE
            else -> VIEW_TYPE_SIMPLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_REF_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bcptalk_ref_image, parent, false)
                BcpTalkRefImageViewHolder(view, onRefTextClick)
            }
            VIEW_TYPE_REF_TEXT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bcptalk_ref_text, parent, false)
                BcpTalkRefTextViewHolder(view, onRefTextClick)
            }
            VIEW_TYPE_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bcptalk_image, parent, false)
                BcpTalkImageViewHolder(view)
            }
            else -> {
                // Any other view type falls back to the simple layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bcptalk_simple, parent, false)
                BcpTalkSimpleViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val msg = messages[position]
        // Only position 0 is flagged as first, so holders can style the top message apart from the
        // rest.
        val isFirst = position == 0
        // Holders are matched by class, so a holder class not listed here is never bound.
        when (holder) {
            is BcpTalkRefTextViewHolder -> holder.bind(msg, currentUserName, isFirst, delegate)
            is BcpTalkRefImageViewHolder -> holder.bind(msg, currentUserName, isFirst, delegate)
            is BcpTalkSimpleViewHolder -> holder.bind(msg, currentUserName, isFirst, delegate)
            is BcpTalkImageViewHolder -> holder.bind(msg, currentUserName, isFirst, delegate)
        }
    }

    override fun getItemCount(): Int = messages.size
}
