/*
 * Binds the plainest row, holding only the sender's name and message text, then hands the check
 * state, position and check callback to setupAvatarAndCheck; the adapter uses it for messages with
 * neither a reference nor an image.
 */
package com.lordetor.qlb.pages.Bcp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.R

class BcpSimpleViewHolder(
    view: View,
    private val onCheckChanged: (Int) -> Unit,
    onStartDrag: ((RecyclerView.ViewHolder) -> Unit)?
) : BcpBaseViewHolder(view, onStartDrag) {

    private val messageLabel: TextView = view.findViewById(R.id.messageLabel)

    fun bind(msg: BcpMessage, isFirst: Boolean, checked: Boolean, position: Int) {
        // 1) 用户名
        userLabel.text = msg.userName

        // 2) 文字
        messageLabel.text = msg.text

        setupAvatarAndCheck(msg, checked, position, onCheckChanged)
    }
}
