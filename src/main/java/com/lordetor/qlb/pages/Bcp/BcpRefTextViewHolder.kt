/*
 * Binds a plain-text row that quotes another message, showing the quoted user's name and text in
 * an always-visible quote block, with empty text when the message has none. A tap on that block
 * passes the quoted text to onRefTextClick only when it is not null, and blank text is still
 * passed. The bind ends by handing the check state and position to setupAvatarAndCheck.
 */
package com.lordetor.qlb.pages.Bcp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.R

class BcpRefTextViewHolder(
    view: View,
    private val onCheckChanged: (Int) -> Unit,
    private val onRefTextClick: (String) -> Unit,
    onStartDrag: ((RecyclerView.ViewHolder) -> Unit)?
) : BcpBaseViewHolder(view, onStartDrag) {

    private val messageLabel: TextView = view.findViewById(R.id.messageLabel)
    private val referenceContainer: View = view.findViewById(R.id.referenceContainer)
    private val referenceNameLabel: TextView = view.findViewById(R.id.referenceNameLabel)
    private val referenceContentLabel: TextView = view.findViewById(R.id.referenceContentLabel)

    fun bind(msg: BcpMessage, isFirst: Boolean, checked: Boolean, position: Int) {
        // 1) 用户名（昵称）
        userLabel.text = msg.userName

        // 2) 文字
        messageLabel.text = msg.text

        // 3) 引用：引用的人昵称 + 文本内容
        referenceContainer.visibility = View.VISIBLE
        referenceNameLabel.text = msg.refUserName
        referenceContentLabel.text = msg.refText ?: ""

        referenceContainer.setOnClickListener {
            msg.refText?.let { onRefTextClick(it) }
        }

        setupAvatarAndCheck(msg, checked, position, onCheckChanged)
    }
}
