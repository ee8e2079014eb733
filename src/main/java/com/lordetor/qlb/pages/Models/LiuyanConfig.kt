/*
 * Bundles message display, feature and input settings into one configuration whose three sections
 * each start from their own constructor defaults.
 */
package com.lordetor.qlb.pages.Models

import android.graphics.Color

data class LiuyanConfig(
    val style: Style = Style(),
    val features: Features = Features(),
    val input: Input = Input()
) {
    data class Style(
        var backgroundColor: Int = Color.WHITE,
        var indentationWidth: Float = 40f,
        var showAvatar: Boolean = true,
        var showTime: Boolean = true,
        var showLikes: Boolean = true,
    )

    data class Features(
        var allowReply: Boolean = true,
        var allowLike: Boolean = true,
        var allowAnonymous: Boolean = true,
        var allowDelete: Boolean = true  // 是否允许删除
    )

    data class Input(
        var placeholder: String = "说点什么...",
        var maxLength: Int = 2000,
        var anonymousPlaceholder: String = "匿名留言"
    )

    companion object {
        /**
         * One shared instance, and its sections hold var fields, so a change made through it is
         * seen by all code that reads default.
         */
        val default = LiuyanConfig()
    }
}
