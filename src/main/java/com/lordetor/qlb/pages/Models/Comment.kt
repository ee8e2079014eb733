/*
 * Holds one comment with its author, like state and optional image; a non-null parentId links a
 * reply to its parent.
 */
package com.lordetor.qlb.pages.Models

/**
 * Likes, isLiked, hide and image fields are var so they can be updated in place.
 */
data class Comment(
    @JvmField val id: String,
    @JvmField val content: String,
    @JvmField val createdAt: String,
    @JvmField val user: User,
    @JvmField var likes: Int,
    @JvmField var isLiked: Int,
    @JvmField var hide: Int = 0,
    @JvmField val atid: String, //文章id
    @JvmField val parentId: String?,
    @JvmField var image: String?,
    @JvmField var imageWidth: Int?,
    @JvmField var imageHeight: Int?,
) {
    // 计算属性，判断是否为主评论
    val isMainComment: Boolean
        get() = parentId == null
}
