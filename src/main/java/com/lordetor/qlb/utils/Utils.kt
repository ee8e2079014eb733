/*
 * Sends JSON requests to the backend through one shared OkHttpClient and hands each outcome to a
 * callback on the main thread; it also offers two activity-navigation helpers. direct reads the
 * stored token and user_id from the AppPrefs preferences, adds them to the body and sends it to
 * the URL mapped by UrlUtils.toBackend. On missing credentials or a response code above 1 it
 * routes to LoginViewController. request sends the parameters as they are, with no credentials and
 * no code check. Both run network work on OkHttp's thread and post every result through a
 * main-looper Handler.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.lordetor.qlb.pages.login.LoginViewController
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

object Utils {

    /**
     * direct and request share this one client, so their calls reuse its connection pool and
     * dispatcher; enqueued calls never run on the caller's thread.
     */
    private val client = OkHttpClient()

    fun direct(
        url: String,
        data: Map<String, Any?> = emptyMap(),
        method: String = "POST",
        context: Context? = null,
        completion: (Result<JSONObject>) -> Unit
    ) {
        // With a null context sharedPref is null, so token and userId are both null and the call
        // fails below with Authentication required before any request is sent.
        val sharedPref = context?.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        val token = sharedPref?.getString("token", null)
        val userId = sharedPref?.getString("user_id", null)

        // An empty string counts as missing, the same as null; the login screen opens only when a
        // context exists, but completion is always called with a failure.
        if (token.isNullOrEmpty() || userId.isNullOrEmpty()) {
            context?.let {
                val intent = Intent(it, LoginViewController::class.java)
                it.startActivity(intent)
            }
            completion(Result.failure(Exception("Authentication required")))
            return
        }

        // The credentials are put in after data is copied, so a caller's own user_id or token
        // entries are overwritten while the caller's map stays unchanged.
        val payload = data.toMutableMap().apply {
            this["user_id"] = userId
            this["token"] = token
        }

        val jsonData = JSONObject(payload).toString()
        val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaType())

        // The body is passed to method() whatever the method, so method must be one OkHttp accepts
        // with a body, such as the POST default; GET or HEAD makes the builder throw before
        // anything is sent.
        val request = Request.Builder()
            .url(app.campus.UrlUtils.toBackend(url))
            .method(method, requestBody)
            .addHeader("Content-Type", "application/json")
            .build()

        // OkHttp calls back on its own worker thread, so every branch below posts completion to
        // the main looper, which lets callers update views directly.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Handler(Looper.getMainLooper()).post {
                    completion(Result.failure(Exception("Network Error: ${e.message}")))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Non-2xx responses are closed here because their body is never read; a 401, for
                // example, arrives as HTTP Error: 401 with no session handling.
                if (!response.isSuccessful) {
                    response.close()
                    Handler(Looper.getMainLooper()).post {
                        completion(Result.failure(Exception("HTTP Error: ${response.code}")))
                    }
                    return
                }

                // string() reads the whole body into memory and closes it, so the body can be read
                // only once.
                val responseData = response.body?.string()
                if (responseData.isNullOrEmpty()) {
                    Handler(Looper.getMainLooper()).post {
                        completion(Result.failure(Exception("Empty Response")))
                    }
                    return
                }

                try {
                    val jsonObject = JSONObject(responseData)
                    // A missing code defaults to 1, so a body such as {"ok":true} counts as
                    // success; 0 and 1 pass, and 2 or higher takes the branch below.
                    val code = jsonObject.optInt("code", 1)
                    // A code above 1 means the session is no longer valid: drop credentials and go to login
                    if (code > 1) {
                        // apply() writes asynchronously; once both keys are gone, the next direct
                        // call fails the credential check before sending.
                        sharedPref?.edit()
                            ?.remove("token")
                            ?.remove("user_id")
                            ?.apply()
                        context?.let {
                            val intent = Intent(it, LoginViewController::class.java)
                            it.startActivity(intent)
                        }
                        Handler(Looper.getMainLooper()).post {
                            completion(Result.failure(Exception("Session expired")))
                        }
                        return
                    }
                    Handler(Looper.getMainLooper()).post {
                        completion(Result.success(jsonObject))
                    }
                } catch (e: Exception) {
                    // The full response text is logged with the exception, which shows bodies that
                    // are not a JSON object, such as a top-level array.
                    Log.e("Utils.direct", "Data Parsing Error, responseData=${responseData}", e)
                    Handler(Looper.getMainLooper()).post {
                        completion(Result.failure(Exception("Data Parsing Error: ${e.message ?: e.javaClass.simpleName}")))
                    }
                }
            }
        })
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK; together they
     * finish every activity in the task, so targetActivity becomes its only entry and Back does
     * not return to earlier screens.
     */
    fun clearNavigationStack(context: Context, targetActivity: Class<*>) {
        val intent = Intent(context, targetActivity)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Starts targetActivity on top of the current stack, so Back returns to the caller; without
     * NEW_TASK the context is expected to be an Activity.
     */
    fun navigateTo(context: Context, targetActivity: Class<*>) {
        val intent = Intent(context, targetActivity)
        context.startActivity(intent)
    }

    /**
     * Unlike direct, this always POSTs, adds no token or user_id and ignores any code field; on a
     * network failure the original IOException is passed on unwrapped.
     */
    fun request(url: String, parameters: Map<String, Any>, completion: (Result<JSONObject>) -> Unit) {
        val jsonData = JSONObject(parameters).toString()
        val requestBody = jsonData.toRequestBody("application/json; charset=utf-8".toMediaType())
        
        val request = Request.Builder()
            .url(app.campus.UrlUtils.toBackend(url))
            .post(requestBody)
            .addHeader("Content-Type", "application/json")
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Handler(Looper.getMainLooper()).post {
                    completion(Result.failure(e))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    Handler(Looper.getMainLooper()).post {
                        completion(Result.failure(Exception("HTTP Error: ${response.code}")))
                    }
                    return
                }

                val responseData = response.body?.string()
                if (responseData.isNullOrEmpty()) {
                    Handler(Looper.getMainLooper()).post {
                        completion(Result.failure(Exception("Empty Response")))
                    }
                    return
                }

                try {
                    val jsonObject = JSONObject(responseData)
                    Handler(Looper.getMainLooper()).post {
                        completion(Result.success(jsonObject))
                    }
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        completion(Result.failure(Exception("Data Parsing Error: ${e.localizedMessage}")))
                    }
                }
            }
        })
    }

    object ErrorCode {
        const val INVALID_URL = -1
        const val DATA_PARSE_ERROR = -2
        const val NO_DATA = -3
        const val NETWORK_ERROR = -4
    }
}
