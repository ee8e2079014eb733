/*
 * Base holder for Bcp list rows: it binds the avatar, user label and check circle shared by every
 * row type, and optionally makes the row draggable by long-press. Subclasses call
 * setupAvatarAndCheck from their own bind, and updateCheckOnly lets a caller refresh just the
 * check state without a full rebind.
 */
package com.lordetor.qlb.pages.Bcp

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils

import de.hdodenhof.circleimageview.CircleImageView

abstract class BcpBaseViewHolder(
    view: View,
    private val onStartDrag: ((RecyclerView.ViewHolder) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    protected val avatarImageView: CircleImageView = view.findViewById(R.id.avatarImageView)
    protected val userLabel: TextView = view.findViewById(R.id.userLabel)
    protected val checkCircleView: View = view.findViewById(R.id.checkCircleView)

    /**
     * The long-click listener is set once, when the holder is built. Returning true consumes the
     * press so no normal click follows the drag start. With no drag callback, no long-press
     * handler is attached.
     */
    init {
        if (onStartDrag != null) {
            itemView.setOnLongClickListener {
                onStartDrag.invoke(this)
                true
            }
        } else {
            itemView.setOnLongClickListener(null)
        }
    }

    protected fun setupAvatarAndCheck(
        msg: BcpMessage,
        checked: Boolean,
        position: Int,
        onCheckChanged: (Int) -> Unit
    ) {
        val ctx = itemView.context

        // Any leftover image from a recycled row is cleared, so the avatar shows only the coloured
        // background built from the message's fakeid.
        avatarImageView.setImageDrawable(null)
        val colorInfo = bcpAuthorToAvatarColor(bcpFakeidToAuthor(msg.fakeid))
        avatarImageView.background = createBcpAvatarDrawable(colorInfo)

        val lp = avatarImageView.layoutParams
        // Size and start margin are applied only when the layout params support margins. Otherwise
        // the layout's own values stay.
        if (lp is ViewGroup.MarginLayoutParams) {
            val avatarSize = ScreenUtils.rpxToPx(ctx, 68f).toInt()
            lp.width = avatarSize
            lp.height = avatarSize
            lp.marginStart = ScreenUtils.rpxToPx(ctx, 12f).toInt()
        }

        userLabel.setTextColor(Color.parseColor("#6198FF"))

        checkCircleView.setBackgroundResource(
            if (checked) R.drawable.bg_bcp_check_circle_checked
            else R.drawable.bg_bcp_check_circle
        )
        // The position is captured at bind time, and each bind replaces the previous listener, so
        // a rebind is needed after rows move.
        checkCircleView.setOnClickListener { onCheckChanged(position) }
    }

    /**
     * Uses the same two drawables as setupAvatarAndCheck, so a partial refresh matches a full
     * bind.
     */
    fun updateCheckOnly(checked: Boolean) {
        checkCircleView.setBackgroundResource(
            if (checked) R.drawable.bg_bcp_check_circle_checked
            else R.drawable.bg_bcp_check_circle
        )
    }
}
