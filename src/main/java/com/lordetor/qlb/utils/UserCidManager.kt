/*
 * Stores a client id in a private preferences file, creates a random UUID the first time one is
 * needed, and posts the id to a server for push registration. generateOrGetCid ties the read and
 * the write together, so later calls return the same id.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.util.Log
import java.util.UUID

class UserCidManager(private val context: Context) {

    companion object {
        private const val TAG = "UserCidManager"
        private const val PREF_NAME = "UserCidPrefs"
        private const val KEY_CID = "client_id"
    }

    /// 获取 CID
    fun getCid(): String? {
        // Returns null until saveCid has stored a value.
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return prefs.getString(KEY_CID, null)
    }

    /// 保存 CID
    fun saveCid(cid: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // apply writes to disk asynchronously, but the next read sees the new value at once.
        prefs.edit().putString(KEY_CID, cid).apply()
    }

    /// 获取已保存的 CID，没有则生成 UUID 作为 CID
    fun generateOrGetCid(): String {
        var cid = getCid()
        if (cid == null) {
            cid = UUID.randomUUID().toString()
            saveCid(cid)
        }
        return cid
    }

    /// 上传 CID 到服务器
    fun registerPushService(
        userId: String,
        url: String = "https://api.example/app1/registerandroiddevice"
    ) {
        val clientId = generateOrGetCid()
        // Only the id is sent, and the outcome is only logged, with no retry.
        Utils.direct(url, mapOf("cid" to clientId), context = context) { result ->
            result
                .onSuccess {
                    Log.d(TAG, "CID 成功发送到服务器")
                }
                .onFailure { exception ->
                    Log.e(TAG, "发送 CID 失败：${exception.message}")
                }
        }
    }
}
