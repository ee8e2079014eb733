package com.lordetor.qlb.pages.Models

/**
 * likes and isLiked are mutable, so a like can be updated on this item in place.
 */
data class Liuyan(

    val id: String,
    val content: String,
    val createdAt: String,
    val user: User,
    val user1: String,
    var likes: Int,
    var isLiked: Int,
    val atid: String,
    val parentId: String?,
    val isAnonymous: Int
) {
    // A message without a parent is a top-level one
    val isMainLiuyan: Boolean
        get() = parentId == null
}
