package com.lordetor.qlb.pages.DongtaiT.Controllers

/**
 * Event to notify that a post has been updated
 */
class PostUpdateEvent(
    val postId: String
)
