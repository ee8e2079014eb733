package com.lordetor.qlb.pages.Models

data class User(
    @JvmField val id: String,
    @JvmField val nickname: String,
    @JvmField val avatar: String,
    @JvmField val school: String? = null,
    // The user level the comment parsers read with com.bumptech.glide.c_2.T; null when absent.
    @JvmField val level: Int? = null
) {
    companion object {
        /**
         * Shared user for anonymous messages, with the literal id "anonymous" and school left
         * null.
         */
        val anonymous = User(
            id = "anonymous",
            nickname = "匿名用户",
            avatar = "default_anonymous_avatar"
        )
    }
}
