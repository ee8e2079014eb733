package com.lordetor.qlb.pages.Models

/**
 * Likes, hide and image fields are var so they can change in place.
 */
data class Comment(
    val id: String,
    val content: String,
    val createdAt: String,
    val user: User,
    var likes: Int,
    var isLiked: Int,
    var hide: Int = 0,
    val atid: String, //文章id
    val parentId: String?,
    var image: String?,
    var imageWidth: Int?,
    var imageHeight: Int?,
) {
    // 计算属性，判断是否为主评论
    val isMainComment: Boolean
        get() = parentId == null
}
