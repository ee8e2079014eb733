package com.lordetor.qlb.pages.Bcp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import java.util.Locale

/** 头像统一 14 色 */
private val BCP_AVATAR_COLORS = intArrayOf(
    Color.parseColor("#007AFF"), // 蓝
    Color.parseColor("#34C759"), // 绿
    Color.parseColor("#FF9500"), // 橙
    Color.parseColor("#FF3B30"), // 红
    Color.parseColor("#AF52DE"), // 紫
    Color.parseColor("#5AC8FA"), // 浅蓝
    Color.parseColor("#00C7BE"), // 青绿
    Color.parseColor("#FFCC00"), // 黄
    Color.parseColor("#5856D6"), // 靛蓝
    Color.parseColor("#30D158"), // 绿
    Color.parseColor("#FF6482"), // 粉红
    Color.parseColor("#64D2FF"), // 浅青
    Color.parseColor("#BF5AF2"), // 紫
    Color.parseColor("#FF9F0A")  // 金黄
)

/** fakeid 映射为 author，A→1, B→2, …, N→14，之后循环（O→1 …）；无法解析则回退 1 */
fun bcpFakeidToAuthor(fakeid: String): Int {
    val f = fakeid.uppercase(Locale.ROOT)
    // Only one letter, in either case, is accepted; anything else gives 1.
    if (f.length != 1 || f[0] !in 'A'..'Z') return 1
    // 'C' gives 3, 'N' gives 14, 'O' wraps to 1, 'Z' gives 12.
    return (f[0] - 'A') % 14 + 1
}

/** author 映射到 14 色之一 */
fun bcpAuthorToAvatarColor(author: Int): Int {
    // Authors below 1 use the first colour; 15 wraps back to it.
    val idx = (author - 1).coerceAtLeast(0) % BCP_AVATAR_COLORS.size
    return BCP_AVATAR_COLORS[idx]
}

/** 创建圆形头像 drawable 并设置颜色 */
fun createBcpAvatarDrawable(color: Int): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.OVAL
    drawable.setColor(color)
    return drawable
}
