/*
 * Chooses an avatar color from a fixed 14-color palette by hashing a string's letters, and builds
 * an oval drawable filled with a given color.
 */
package com.lordetor.qlb.pages.Bcp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import kotlin.ranges.coerceAtLeast

/** 统一头像配色 */
private val YZBCP_AVATAR_COLORS = intArrayOf(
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
    Color.parseColor("#FF9F0A")
)

/**
 * 根据字母获取对应的颜色
 */
internal fun yzbcpLetterToAvatarColor(letter: String): Int {
    val upper = letter.uppercase()
    if (upper.isEmpty()) return YZBCP_AVATAR_COLORS[0]
    var hash = 0
    for (c in upper) {
        if (c in 'A'..'Z') {
            // Only A–Z count after uppercasing, each adding its 0–25 offset in base 26. For
            // example, "BC" gives 1 * 26 + 2 = 28, and 28 % 14 = 0, the first color.
            hash = hash * 26 + (c - 'A')
        }
    }
    // A string with no letters hashes to 0, and a hash that has wrapped negative is raised to 0;
    // both pick the first color.
    val index = (hash.coerceAtLeast(0)) % YZBCP_AVATAR_COLORS.size
    return YZBCP_AVATAR_COLORS[index]
}

/**
 * 创建 GradientDrawable 作为圆形头像
 */
internal fun createYzbcpAvatarDrawable(color: Int): GradientDrawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }
}
