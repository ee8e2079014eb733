package com.lordetor.qlb.utils

import android.content.Context

import com.google.gson.Gson

import kotlin.Result

import org.json.JSONObject

/**
 * Social Network Manager
 * Centralized manager for social network operations
 */
object SocialNetworkManager {
    
    private val gson = Gson()
    
    // Private properties for debouncing
    private var isSubmittingJubao = false  // 提交举报（防重复提交）
    
    /**
     * Submit complaint
     * 
     * @param context Android context
     * @param jubaoid Post or comment ID
     * @param selectedReason Selected complaint reason
     * @param complainTopicType Complaint topic type
     * @param otherReason Custom reason (sent only when not empty)
     * @param completion Callback returning Result<JSONObject> with response data
     */
    fun submitComplaint(
        context: Context,
        jubaoid: String,
        selectedReason: Int,
        complainTopicType: Int,
        otherReason: String? = null,
        completion: (Result<JSONObject>) -> Unit
    ) {
        // Prevent duplicate submissions while a request is in flight
        if (isSubmittingJubao) {
            // A second call made while a request is in flight fails at once with this exception,
            // on the caller's thread, and sends nothing. The earlier request still delivers its
            // own result to its own completion.
            completion(Result.failure(Exception("正在提交中")))
            // Returning here leaves the flag set, so only the callback of the request already in
            // flight can clear it.
            return
        }
        
        // Writes the topic type to standard output on every accepted submission. Rejected
        // duplicates never reach this line.
        println("举报：$complainTopicType")
        
        // Set submitting flag
        isSubmittingJubao = true
        
        // 准备请求参数
        val data = mutableMapOf<String, Any?>(
            "id" to jubaoid,
            "complain_type" to selectedReason,
            "complain_topic_type" to complainTopicType
        )
        
        // Only include complain_content when a custom reason is given
        if (!otherReason.isNullOrEmpty()) {
            // Both null and an empty string leave the key out of the map entirely, so the server
            // never receives an empty complain_content.
            data["complain_content"] = otherReason
        }
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct("https://www.app-server.example/app1/complainajax", data, context = context) { result ->
            // Mark as no longer submitting
            isSubmittingJubao = false
            // The flag is cleared before the callback runs, so a completion handler that
            // immediately submits another complaint is accepted rather than rejected as a
            // duplicate. The flag is cleared the same way on both success and failure.
            completion(result)
        }
    }
    
    /**
     * Toggle follow
     * 
     * @param context Android context
     * @param targetUserId Target user ID (guanzhu_uid)
     * @param currentFollowState Current follow state
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun toggleFollow(
        context: Context,
        targetUserId: Int,
        currentFollowState: Int,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf(
            "guanzhu_uid" to targetUserId,
            "state" to currentFollowState
        )
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct("https://www.app-server.example/app1/guanzhu", data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Toggle like
     * 
     * @param context Android context
     * @param baseURL Base URL
     * @param endpoint API endpoint
     * @param postId Post or comment ID
     * @param currentLikeState Current like state: true=liked, false=not liked
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun toggledLike(
        context: Context,
        baseURL: String = "https://www.app-server.example/app1/",
        endpoint: String,
        postId: String,
        currentLikeState: Boolean,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf(
            "like_id" to postId,
            "state" to if (currentLikeState) "qx" else "dz"  // qx = cancel like, dz = like
        )
        
        // Build full URL
        val fullURL = baseURL + endpoint
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct(fullURL, data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Toggle collect
     * 
     * @param context Android context
     * @param baseURL Base URL
     * @param endpoint API endpoint
     * @param postId Post or comment ID
     * @param currentCollectState Current collect state: true=collected, false=not collected
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun toggledCollect(
        context: Context,
        baseURL: String = "https://www.app-server.example/app1/",
        endpoint: String,
        postId: String,
        currentCollectState: Boolean,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf(
            "sc_did" to postId,
            "state" to if (currentCollectState) "qx" else "sc"  // qx = cancel collect, sc = collect
        )
        
        // Build full URL
        val fullURL = baseURL + endpoint
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct(fullURL, data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Get upload signature
     * 
     * @param context Android context
     * @param completion Callback returning Result<UploadSignature>
     */
    fun getUploadSignature(
        context: Context,
        completion: (Result<UploadSignature>) -> Unit
    ) {
        // Send request
        com.lordetor.qlb.utils.Utils.direct("https://www.app-server.example/app1/upload_img", emptyMap(), context = context) { result ->
            result.onSuccess { response ->
                try {
                    // optJSONObject returns null instead of throwing when "data" is absent or is
                    // not an object, so that case reaches the else branch below rather than the
                    // catch block.
                    val data = response.optJSONObject("data")
                    if (data != null) {
                        // optString falls back to an empty string for any missing key. A response
                        // without one of these fields still counts as success and yields an
                        // UploadSignature with empty values.
                        val accessKeyId = data.optString("accessKeyId", "")
                        val policy = data.optString("policy", "")
                        val signature = data.optString("signature", "")
                        val stsToken = data.optString("stsToken", "")
                        
                        val signatureData = UploadSignature(accessKeyId, policy, signature, stsToken)
                        completion(Result.success(signatureData))
                    } else {
                        // A missing or non-object "data" is the only shape check. A successful
                        // response is treated as a failure only in this case.
                        completion(Result.failure(Exception("Invalid response format")))
                    }
                } catch (error: Exception) {
                    // Parsing exceptions are logged and then passed on unchanged as the failure
                    // value.
                    println("解析签名错误：$error")
                    completion(Result.failure(error))
                }
            }
            
            // Only one of onSuccess and onFailure runs for a given Result. Transport errors reach
            // the caller unchanged, without going through the parsing above.
            result.onFailure { error ->
                completion(Result.failure(error))
            }
        }
    }
    
    /**
     * Delete stuff (post, comment or message)
     * 
     * @param context Android context
     * @param baseURL Base URL
     * @param endpoint API endpoint
     * @param id Post, comment, or message ID
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun deleteStuff(
        context: Context,
        baseURL: String = "https://www.app-server.example/app1/",
        endpoint: String,
        id: String,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf("id" to id)
        
        // Build full URL
        val fullURL = baseURL + endpoint
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct(fullURL, data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Block/Unblock message
     * 
     * @param context Android context
     * @param baseURL Full request URL
     * @param id Message ID
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun liuyanBlock(
        context: Context,
        baseURL: String = "https://www.app-server.example/app1/liuyanblock",
        id: String,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf("id" to id)
        
        // Build full URL
        val fullURL = baseURL
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct(fullURL, data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Block/Unblock user
     * 
     * @param context Android context
     * @param baseURL Full request URL
     * @param id Target user ID
     * @param lahei Block state
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun lahei(
        context: Context,
        baseURL: String = "https://www.app-server.example/app1/lahei",
        id: String,
        lahei: Int,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf(
            "uid" to id,
            "lahei" to lahei
        )
        
        // Build full URL
        val fullURL = baseURL
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct(fullURL, data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Edit comment/reply
     * 
     * @param context Android context
     * @param baseURL Base URL
     * @param endpoint API endpoint
     * @param id Comment or reply ID
     * @param content Comment content
     * @param image Image filename (empty if not uploaded)
     * @param width Image width (0 if not uploaded)
     * @param height Image height (0 if not uploaded)
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun editingComment(
        context: Context,
        baseURL: String = "https://www.app-server.example/app1/",
        endpoint: String,
        id: String,
        content: String,
        image: String = "",
        width: Int = 0,
        height: Int = 0,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf(
            "id" to id,
            "content" to content,
            "image" to image,
            "width" to width,
            "height" to height
        )
        
        // Build full URL
        val fullURL = baseURL + endpoint
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct(fullURL, data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Edit anonymous comment
     * 
     * @param context Android context
     * @param baseURL Base URL
     * @param endpoint API endpoint
     * @param id Comment ID
     * @param content Comment content
     * @param hide Anonymous flag
     * @param image Image filename (empty if not uploaded)
     * @param width Image width (0 if not uploaded)
     * @param height Image height (0 if not uploaded)
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun editingAnonymousComment(
        context: Context,
        baseURL: String = "https://www.app-server.example/app1/",
        endpoint: String,
        id: String,
        content: String,
        hide: Int,
        image: String = "",
        width: Int = 0,
        height: Int = 0,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf(
            "id" to id,
            "content" to content,
            "image" to image,
            "width" to width,
            "height" to height,
            "hide" to hide
        )
        
        // Build full URL
        val fullURL = baseURL + endpoint
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct(fullURL, data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Post anonymous comment
     * 
     * @param context Android context
     * @param baseURL Base URL
     * @param endpoint API endpoint
     * @param postId Post ID
     * @param content Comment content
     * @param hide Anonymous flag
     * @param mid Parent comment ID
     * @param pid Reply ID (default 0)
     * @param atId @ user ID (default 0)
     * @param image Image filename (empty if not uploaded)
     * @param width Image width (0 if not uploaded)
     * @param height Image height (0 if not uploaded)
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun anonymousCommentajax(
        context: Context,
        baseURL: String = "https://www.app-server.example/app1/",
        endpoint: String,
        postId: Int,
        content: String,
        hide: Int,
        mid: Int,
        pid: Int = 0,
        atId: Int = 0,
        image: String = "",
        width: Int = 0,
        height: Int = 0,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf(
            "post_id" to postId,
            "content" to content,
            "mid" to mid,
            "pid" to pid,
            "at_id" to atId,
            "image" to image,
            "width" to width,
            "height" to height,
            "hide" to hide
        )
        
        // Build full URL
        val fullURL = baseURL + endpoint
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct(fullURL, data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Post comment
     * 
     * @param context Android context
     * @param baseURL Base URL
     * @param endpoint API endpoint
     * @param postId Post ID
     * @param content Comment content
     * @param mid Parent comment ID
     * @param pid Reply ID (default 0)
     * @param atId @ user ID (default 0)
     * @param image Image filename (empty if not uploaded)
     * @param width Image width (0 if not uploaded)
     * @param height Image height (0 if not uploaded)
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun commentajax(
        context: Context,
        baseURL: String = "https://www.app-server.example/app1/",
        endpoint: String,
        postId: Int,
        content: String,
        mid: Int,
        pid: Int = 0,
        atId: Int = 0,
        image: String = "",
        width: Int = 0,
        height: Int = 0,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf(
            "post_id" to postId,
            "content" to content,
            "mid" to mid,
            "pid" to pid,
            "at_id" to atId,
            "image" to image,
            "width" to width,
            "height" to height
        )
        
        // Build full URL
        val fullURL = baseURL + endpoint
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct(fullURL, data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Post message / reply to message
     * 
     * @param context Android context
     * @param baseURL Base URL
     * @param endpoint API endpoint
     * @param content Message content
     * @param ta Target user ID
     * @param pid Reply ID (default 0)
     * @param atId @ user ID (default 0)
     * @param hide Anonymous flag
     * @param completion Callback returning Result<JSONObject> (optional, for error handling)
     */
    fun liuyanajax(
        context: Context,
        baseURL: String = "https://www.app-server.example/app1/",
        endpoint: String,
        content: String,
        ta: String,
        pid: Int = 0,
        atId: Int = 0,
        hide: Int,
        completion: ((Result<JSONObject>) -> Unit)? = null
    ) {
        // Prepare request parameters
        val data = mapOf(
            "ta" to ta,
            "hide" to hide,
            "content" to content,
            "pid" to pid,
            "at_id" to atId
        )
        
        // Build full URL
        val fullURL = baseURL + endpoint
        
        // Send request
        com.lordetor.qlb.utils.Utils.direct(fullURL, data, context = context) { result ->
            completion?.invoke(result)
        }
    }
    
    /**
     * Calculate upload timeout from the number of images
     * 
     * @param imageCount Number of images
     * @param baseTimeout Base timeout (default 10)
     * @param perImageTimeout Timeout per image (default 3)
     * @param weakNetworkBonus Additional timeout for weak network (default 5)
     * @param maxTimeout Maximum timeout (default 60)
     * @return Calculated timeout
     */
    fun calculateUploadTimeout(
        imageCount: Int,
        baseTimeout: Double = 10.0,
        perImageTimeout: Double = 3.0,
        weakNetworkBonus: Double = 5.0,
        maxTimeout: Double = 60.0
    ): Double {
        // Worked numbers with the defaults: 5 images give 5 * 3 + 10 + 5 = 30, and 0 images give
        // 15. At 15 images the total reaches exactly 60. Above that, for example 17 images, the
        // total would be 51 + 15 = 66, which is then capped. A negative imageCount is not rejected
        // and lowers the total below the base.
        val totalTimeout = (imageCount * perImageTimeout) + baseTimeout + weakNetworkBonus
        // The cap only limits the value from above. There is no lower bound, so callers passing
        // their own smaller maxTimeout get that value whenever the sum exceeds it.
        return minOf(totalTimeout, maxTimeout)
    }
}
