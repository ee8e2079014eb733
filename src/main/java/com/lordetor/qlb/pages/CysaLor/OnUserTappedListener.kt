/*
 * A callback contract that receives the tapped user's id as a String.
 */
package com.lordetor.qlb.pages.CysaLor

/**
 * 用户点击回调接口
 */
interface OnUserTappedListener {
    fun onUserTapped(userId: String)
}
