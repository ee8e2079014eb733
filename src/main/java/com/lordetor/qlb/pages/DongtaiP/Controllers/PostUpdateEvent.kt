/*
 * Holds a single immutable postId string and nothing else.
 */
package com.lordetor.qlb.pages.DongtaiP.Controllers

class PostUpdateEvent(
    val postId: String
)
