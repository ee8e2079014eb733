/*
 * Each method builds an explicit Intent for one screen's activity and starts it from the given
 * context, with no extras or flags. There is no shared state between calls, and the methods can be
 * called in any order.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.content.Intent

/**
 * 导航路由管理器
 */
object NavigationRouter {
    
    /**
     * 跳转到话题页面（Lanvivik）
     */
    fun navigateToHuati(context: Context) {
        val sp = context.getSharedPreferences("", Context.MODE_PRIVATE)
        val identity = sp.getString("identity", null)
        
        // The Intent carries nothing from the preferences read above, and the target activity is
        // started with default launch behaviour.
        val intent = Intent(context, com.lordetor.qlb.pages.Lanvivik.LanvivikViewController::class.java)
        context.startActivity(intent)
    }
    
    /**
     * 跳转到班级页面（IndexViewController）
     */
    fun navigateToClassmates(context: Context) {
        // No new-task flag is added, so callers are expected to pass an Activity context here and
        // in the sibling methods.
        val intent = Intent(context, com.lordetor.qlb.pages.index.IndexViewController::class.java)
        context.startActivity(intent)
    }
    
    /**
     * 跳转到消息页面
     */
    fun navigateToMessage(context: Context) {
        val intent = Intent(context, com.lordetor.qlb.pages.Message.MessageController::class.java)
        context.startActivity(intent)
    }
    
    /**
     * 跳转到我的页面（ProfileViewController）
     */
    fun navigateToProfile(context: Context) {
        val intent = Intent(context, com.lordetor.qlb.pages.User.ProfileViewController::class.java)
        context.startActivity(intent)
    }
}
