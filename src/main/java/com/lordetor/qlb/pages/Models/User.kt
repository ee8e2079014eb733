package com.lordetor.qlb.pages.Models

data class User(
    val id: String,
    val nickname: String,
    val avatar: String,
    val school: String? = null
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
