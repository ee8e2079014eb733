/*
 * An immutable holder whose only data is one post id, as a String.
 */
package com.lordetor.qlb.pages.CysaLor

class PostUpdateEvent(val postId: String)
