/*
 * Receives taps on the placeholder row that is shown when there are no comments.
 */
package com.lordetor.qlb.pages.CommentDisplay

interface CommentDisplayViewDelegate {
    fun commentDisplayViewDidTapEmptyCommentCell(commentDisplayView: CommentDisplayView)
}
