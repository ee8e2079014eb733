/*
 * Turns a message's fakeid into an avatar color and wraps that color in an oval GradientDrawable
 * for use as a view background. A single letter in either case selects one of the first 14 colors.
 * Null, empty, "1" or anything else falls back to the last, gray entry.
 */
package com.lordetor.qlb.pages.Bcp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import java.util.Locale

/** 头像颜色，末位灰色用于无 fakeid 或无法解析时 */
private val BCP_TALK_AVATAR_COLORS = intArrayOf(
    Color.parseColor("#007AFF"),
    Color.parseColor("#34C759"),
    Color.parseColor("#FF9500"),
    Color.parseColor("#FF3B30"),
    Color.parseColor("#AF52DE"),
    Color.parseColor("#5AC8FA"),
    Color.parseColor("#00C7BE"),
    Color.parseColor("#FFCC00"),
    Color.parseColor("#5856D6"),
    Color.parseColor("#30D158"),
    Color.parseColor("#FF6482"),
    Color.parseColor("#64D2FF"),
    Color.parseColor("#BF5AF2"),
    Color.parseColor("#FF9F0A"),
    Color.parseColor("#8E8E93")
)

fun fakeidToAvatarColor(fakeid: String?): Int {
    if (fakeid.isNullOrEmpty() || fakeid == "1") return BCP_TALK_AVATAR_COLORS.last()
    val f = fakeid.uppercase(Locale.ROOT)
    if (f.length != 1 || f[0] !in 'A'..'Z') return BCP_TALK_AVATAR_COLORS.last()
    // Size minus one keeps the gray entry out of the cycle, e.g. 'q' gives 16 % 14 = 2, the third
    // color.
    val idx = (f[0] - 'A') % (BCP_TALK_AVATAR_COLORS.size - 1)
    return BCP_TALK_AVATAR_COLORS[idx]
}

fun createAvatarDrawable(color: Int): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.OVAL
    drawable.setColor(color)
    return drawable
}
