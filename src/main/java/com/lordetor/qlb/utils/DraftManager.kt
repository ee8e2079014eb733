/*
 * Stores drafts as JSON strings in a private SharedPreferences file through one shared instance,
 * with Gson both writing and parsing them. Each draft sits under a string key: by default its
 * class's simple name, or "ReplyDraft_" plus the post id for replies. Bulk readers scan all stored
 * keys by prefix and drop entries that fail to parse. The expiry helpers compare each draft's
 * timestamp with a cutoff set a given number of days before now.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.util.Calendar

class DraftManager private constructor(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    companion object {
        private const val PREFS_NAME = "draft_preferences"

        @Volatile
        private var INSTANCE: DraftManager? = null

        // The volatile field makes a published instance visible to other threads, and the second
        // null check inside the lock stops two threads that both saw null from each creating one;
        // only the application context is kept, so a passed Activity is not held.
        fun getInstance(context: Context): DraftManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DraftManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    // 保存草稿
    fun <T : Draftable> saveDraft(draft: T, key: String? = null) {
        // Without a key there is one slot per draft class, so saving another draft of the same
        // class replaces the first.
        val draftKey = key ?: draft.javaClass.simpleName
        val json = gson.toJson(draft)
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // load right after sees the new value.
        prefs.edit().putString(draftKey, json).apply()
    }

    // 加载草稿
    fun <T : Draftable> loadDraft(type: Class<T>, key: String? = null): T? {
        val draftKey = key ?: type.simpleName
        // A missing key gives null, and so does a stored value that fails to parse, after its
        // stack trace is printed.
        val json = prefs.getString(draftKey, null) ?: return null
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // 删除草稿
    fun <T : Draftable> deleteDraft(type: Class<T>, key: String? = null) {
        val draftKey = key ?: type.simpleName
        prefs.edit().remove(draftKey).apply()
    }

    // 获取所有过期草稿
    fun getExpiredDrafts(olderThanDays: Int): List<Draftable> {
        val calendar = Calendar.getInstance()
        // Example: with olderThanDays = 7 the cutoff is now minus seven days, so a draft stamped
        // eight days ago is before it and counts; with 0, any draft saved before this call counts.
        calendar.add(Calendar.DAY_OF_YEAR, -olderThanDays)
        val expirationDate = calendar.time

        val expiredDrafts = mutableListOf<Draftable>()
        expiredDrafts.addAll(loadAllDrafts(TextPostDraft::class.java).filter { it.timestamp.before(expirationDate) })
        expiredDrafts.addAll(loadAllDrafts(ImagePostDraft::class.java).filter { it.timestamp.before(expirationDate) })
        expiredDrafts.addAll(getAllReplyDrafts().filter { it.timestamp.before(expirationDate) })

        return expiredDrafts
    }

    // 清理过期草稿（仅删除回复草稿）
    fun cleanExpiredDrafts(olderThanDays: Int) {
        getExpiredDrafts(olderThanDays).forEach { draft ->
            when (draft) {
                is ReplyDraft -> deleteReplyDraft(draft.targetPostId)
            }
        }
    }

    // 保存回复草稿
    fun saveReplyDraft(postId: String, content: String) {
        val draft = ReplyDraft(targetPostId = postId, content = content)
        saveDraft(draft, "ReplyDraft_$postId")
    }

    // 加载回复草稿
    fun loadReplyDraft(postId: String): ReplyDraft? {
        return loadDraft(ReplyDraft::class.java, "ReplyDraft_$postId")
    }

    // 获取所有回复草稿
    fun getAllReplyDrafts(): List<ReplyDraft> {
        // Matches the "ReplyDraft_" keys that saveReplyDraft writes; a bad entry is printed and
        // dropped rather than failing the whole list.
        return prefs.all.keys
            .filter { it.startsWith("ReplyDraft_") }
            .mapNotNull { key ->
                prefs.getString(key, null)?.let { json ->
                    try {
                        gson.fromJson(json, ReplyDraft::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
    }

    // 删除回复草稿
    fun deleteReplyDraft(postId: String) {
        prefs.edit().remove("ReplyDraft_$postId").apply()
    }

    // 加载所有指定类型的草稿
    fun <T : Draftable> loadAllDrafts(type: Class<T>): List<T> {
        return prefs.all.keys
            .filter { it.startsWith(type.simpleName) }
            .mapNotNull { key ->
                prefs.getString(key, null)?.let { json ->
                    try {
                        gson.fromJson(json, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
    }

    // 检查草稿是否过期
    fun isDraftExpired(draft: Draftable, olderThanDays: Int): Boolean {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -olderThanDays)
        val expirationDate = calendar.time
        return draft.timestamp.before(expirationDate)
    }
}
