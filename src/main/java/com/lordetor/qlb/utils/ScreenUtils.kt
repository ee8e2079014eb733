/*
 * Converts design sizes given in rpx, where the screen width equals 750 rpx, into pixels and sp,
 * validates nicknames, and builds colored circle avatars. Every conversion reads the context's
 * current display metrics, so results follow the screen width at call time. validateNickname is a
 * boolean wrapper over validateNicknameWithError, which uses containsEmoji as one of its ordered
 * checks.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import com.lordetor.qlb.R
import kotlin.math.abs

object ScreenUtils {

    /**
     * 以 750rpx 为设计基准
     */
    private const val DESIGN_WIDTH: Float = 750f

    /**
     * 基于屏幕宽度获取 rpx 的缩放比例。
     * 1rpx 对应的像素 = 屏幕宽度px / 750。
     */
    fun getRpxScale(context: Context): Float {
        val dm = context.resources.displayMetrics
        // Example: a 1080-px-wide screen gives 1.44 px per rpx.
        return dm.widthPixels / DESIGN_WIDTH
    }

    /**
     * 将 rpx 转换为像素（px）。
     * @param rpx 设计稿中的 rpx 数值
     * @return 实际屏幕上的像素值
     */
    fun rpxToPx(context: Context, rpx: Float): Float {
        val widthPx = context.resources.displayMetrics.widthPixels
        // Equal to rpx * getRpxScale; 100 rpx on a 1080-px-wide screen gives 144 px.
        return (widthPx.toFloat() * rpx) / DESIGN_WIDTH
    }

    /**
     * 将 rpx 转换为 sp（用于文字大小）。
     * 流程：rpx -> 像素px -> sp。sp 会受系统字体缩放影响。
     * @param rpx 设计稿中的 rpx 数值
     * @return sp 值
     */
    fun rpxToSp(context: Context, rpx: Float): Float {
        val scale = getRpxScale(context)
        val fontScale = context.resources.configuration.fontScale
        // Built from densityDpi, so this is the plain density without font scaling; at 1080 px
        // wide, 480 dpi (3.0) and fontScale 1.0, 32 rpx gives 46.08 px and 15.36 sp.
        val scaledDensity = context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
        // px / (scaledDensity * fontScale) 即为 sp
        return rpx * scale / (fontScale * scaledDensity)
    }

    /**
     * 验证昵称有效性
     * 规则：长度2-16；不能含空白；不能含表情；仅允许文字/数字/下划线/中点/连字符；不能是纯数字
     */
    fun validateNickname(nickname: String): Boolean {
        return validateNicknameWithError(nickname) == null
    }

    /**
     * Checks run in a fixed order and the first failure's message is returned, null meaning valid.
     * Length counts UTF-16 chars, and the 16 limit is checked last, so twenty digits report the
     * pure-digit message rather than the length one.
     */
    fun validateNicknameWithError(nickname: String): String? {
        // 非空检查
        if (nickname.isEmpty()) return "昵称不能为空"

        // 最小长度：2
        if (nickname.length < 2) return "昵称至少需要2个字"

        // 不支持空格和换行
        if (nickname.any { it.isWhitespace() }) {
            return "昵称不能包含空格或换行"
        }
        
        // 不支持表情符号
        if (containsEmoji(nickname)) {
            return "昵称不支持表情符号"
        }
        
        // 允许的字符集合：
        // - 字母（多语言，含CJK等）及组合标记
        // - 数字
        // - 下划线 _
        // - 中点 ·
        // - 连字符 -
        val allowedPattern = Regex("^[\\p{L}\\p{M}\\p{N}_·-]+$")
        if (!allowedPattern.matches(nickname)) return "昵称仅支持文字、数字及_·-"
        
        // 不能是纯数字
        if (nickname.all { it.isDigit() }) return "昵称不能是纯数字"

        // 最大长度：16
        if (nickname.length > 16) return "昵称不能超过16个字"
        
        return null
    }

    /**
     * 检测字符串是否包含表情符号
     */
    private fun containsEmoji(s: String): Boolean {
        var i = 0
        while (i < s.length) {
            // codePointAt joins a surrogate pair, and advancing by charCount reads each
            // supplementary character once.
            val codePoint = s.codePointAt(i)
            
            // 一些常见的表情符号范围
            if ((codePoint in 0x1F300..0x1F9FF) || // 表情及象形符号
                (codePoint in 0x2600..0x26FF) ||   // 杂项符号
                (codePoint in 0x2700..0x27BF) ||   // 装饰符号
                (codePoint in 0xFE00..0xFE0F) ||   // 变体选择符
                (codePoint in 0x1F900..0x1F9FF) || // 补充符号和象形文字
                (codePoint in 0x1F1E0..0x1F1FF) || // 区域指示符号
                (codePoint in 0x1F600..0x1F64F) || // 表情符号
                (codePoint in 0x1F680..0x1F6FF) || // 运输和地图符号
                (codePoint in 0x1F700..0x1F77F) || // 炼金术符号
                (codePoint in 0x1F780..0x1F7FF) || // 几何形状扩展
                (codePoint in 0x1F800..0x1F8FF) || // 补充箭头-C
                (codePoint in 0x1FA00..0x1FA6F) || // 国际象棋符号
                (codePoint in 0x1FA70..0x1FAFF) || // 符号和象形文字扩展-A
                (codePoint == 0x200D) ||           // 零宽连接符(通常用于组合表情)
                (codePoint == 0x20E3) ||           // 组合用封闭键帽
                (codePoint in 0x1F000..0x1F02F) || // 麻将牌
                (codePoint in 0x1F0A0..0x1F0FF)    // 扑克牌
            ) {
                return true
            }
            
            // 通过文本的类型来判断
            if (Character.getType(codePoint) == Character.SURROGATE.toInt() ||
                Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt() && codePoint > 0x238C) {
                return true
            }
            
            i += Character.charCount(codePoint)
        }
        return false
    }

    /**
     * 生成抽象风格的头像，颜色基于输入字符串
     * @param context 上下文
     * @param seed 用于生成颜色的种子字符串
     * @return 圆形背景的 Drawable
     */
    fun generateAbstractAvatar(context: Context, seed: String): Drawable {
        // 生成 0-5 之间的索引
        val colorIndex = abs(seed.hashCode()) % 6
        
        // 从资源中获取颜色
        val colorResId = when(colorIndex) {
            0 -> R.color.anonymous_avatar_1
            1 -> R.color.anonymous_avatar_2
            2 -> R.color.anonymous_avatar_3
            3 -> R.color.anonymous_avatar_4
            4 -> R.color.anonymous_avatar_5
            else -> R.color.anonymous_avatar_6
        }
        
        val color = ContextCompat.getColor(context, colorResId)
        
        // 创建圆形 Drawable
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(color)
        
        return drawable
    }

}
