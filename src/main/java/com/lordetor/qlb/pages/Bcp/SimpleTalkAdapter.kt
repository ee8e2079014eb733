/*
 * A RecyclerView adapter that shows a list of SimpleTalkMessage rows from item_simple_talk, with a
 * time label above the message text. Text sizes, padding and margins are applied in code on every
 * bind. Position 0 alone gets an extra top margin. A long press passes that row's message to
 * onLongPress.
 */
package com.lordetor.qlb.pages.Bcp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils

/**
 * 简单聊天消息列表 Adapter —— item_simple_talk（时间 + 消息文本，水平 padding 30rpx）。
 *
 * 长按某条简单聊天消息 → [onLongPress] 回调该条消息。
 */
internal class SimpleTalkAdapter(
  private val messages: List<SimpleTalkMessage>,
  private val onLongPress: (SimpleTalkMessage) -> Unit,
) : RecyclerView.Adapter<SimpleTalkAdapter.ViewHolder>() {

  /**
   * The three child views are looked up once per holder and then reused on every bind.
   */
  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rootLayout: ViewGroup = itemView.findViewById(R.id.rootLayout)
    val timeLabel: TextView = itemView.findViewById(R.id.timeLabel)
    val messageLabel: TextView = itemView.findViewById(R.id.messageLabel)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_simple_talk, parent, false)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val message = messages[position]
    // ★ 第一个聊天消息项额外加顶部间距（见 onBindViewHolder 末尾）
    val isFirstMessage = position == 0

    // Every value is set on every bind, and non-first rows reset the top margin to 0. Holders are
    // recycled, so a holder last bound at position 0 would otherwise keep its extra gap.
    val context = holder.itemView.context

    // ── 将间距应用到 rootLayout ───────────────────────────
    val verticalSpacing = ScreenUtils.rpxToPx(context, 12f).toInt()
    val horizontalPadding = ScreenUtils.rpxToPx(context, 30f).toInt()
    val timeToMessageSpacing = ScreenUtils.rpxToPx(context, 12f).toInt()
    val lineSpacing = ScreenUtils.rpxToPx(context, 6f).toInt()

    // padding: 垂直 12rpx, 水平 30rpx
    holder.rootLayout.setPadding(horizontalPadding, verticalSpacing, horizontalPadding, verticalSpacing)

    // ── 时间标签 ─────────────────────────────────
    // 字体大小: 24rpx, 与消息间隔 12rpx
    (holder.messageLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
      params.topMargin = timeToMessageSpacing
    }
    holder.timeLabel.text = message.timeString
    holder.timeLabel.textSize = ScreenUtils.rpxToSp(context, 24f)

    // ── 消息文本标签 ───────────────────────────────────────
    // 字体大小: 32rpx
    holder.messageLabel.text = message.text
    holder.messageLabel.textSize = ScreenUtils.rpxToSp(context, 32f)
    // The first argument adds 6rpx of extra space between lines, and the 1.0 multiplier keeps the
    // normal line height.
    holder.messageLabel.setLineSpacing(lineSpacing.toFloat(), 1.0f)

    // ── 应用间距到 ViewHolder ──────────────────────────────
    (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
      // ★ 仅第一个消息项加 12rpx 顶部间距，其余为 0
      params.topMargin = if (isFirstMessage) ScreenUtils.rpxToPx(context, 12f).toInt() else 0
    }

    // ── 长按 → 回调该条消息 ────────────
    holder.itemView.setOnLongClickListener {
      onLongPress(message)
      // Returning true consumes the long press, so no normal click follows it.
      true
    }
  }

  /**
   * getItemCount and onBindViewHolder read the same list, so positions stay in range as long as
   * the list is not changed without notifying the adapter.
   */
  override fun getItemCount(): Int = messages.size
}
