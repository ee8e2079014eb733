/*
 * Bundles comment display style, feature switches and input limits, each with defaults, into one
 * configuration.
 */
package com.lordetor.qlb.pages.Models

data class CommentConfig(
    val style: Style = Style(),
    val features: Features = Features(),
    val input: Input = Input()
) {
    data class Style(
        var backgroundColor: Int = 0xFFFFFFFF.toInt(),
        var indentationWidth: Float = 40f,
        var showAvatar: Boolean = true,
        var showTime: Boolean = true,
        var showLikes: Boolean = true
    )

    data class Features(
        var allowReply: Boolean = true,
        var allowLike: Boolean = true,
        var allowImages: Boolean = false,
        var maxImagesCount: Int = 9,
        var allowDelete: Boolean = true
    )

    data class Input(
        var placeholder: String = "说点什么...",
        var maxLength: Int = 2000
    )

    companion object {
        /**
         * One shared instance; because Style, Features and Input have var fields, changing them
         * through default changes it for every caller.
         */
        val default = CommentConfig()
    }
}
