/*
 * Persists per-topic votes and comments in SharedPreferences under keys such as vote_42 and
 * comment_42; missing entries read as 0 and as empty.
 */
package com.lordetor.qlb.pages.Bcp

import android.content.Context
import android.content.SharedPreferences

class TopicStateStore(
    context: Context,
    prefsName: String = "topic_state"
) {
    private val prefs: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    
    fun loadVote(topicId: Long): Int {
        return prefs.getInt("vote_$topicId", 0)
    }
    
    fun saveVote(topicId: Long, vote: Int) {
        // commit() writes synchronously, so the value is stored before this returns.
        prefs.edit().putInt("vote_$topicId", vote).commit()
    }
    
    fun loadComment(topicId: Long): String {
        return prefs.getString("comment_$topicId", "") ?: ""
    }
    
    fun saveComment(topicId: Long, comment: String) {
        prefs.edit().putString("comment_$topicId", comment).commit()
    }
    
    fun clearAll() {
        val editor = prefs.edit()
        val allKeys = prefs.all.keys
        var clearedCount = 0
        
        // Only vote_ and comment_ keys are removed, and other keys in the same file stay; apply()
        // writes the removal asynchronously.
        allKeys.forEach { key ->
            if (key.startsWith("vote_") || key.startsWith("comment_")) {
                editor.remove(key)
                clearedCount++
            }
        }
        
        editor.apply()
    }
}
