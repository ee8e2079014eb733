/*
 * Checks a server for a newer app version and, when one is found, shows a dialog on the foreground
 * Activity that leads to downloading an APK, checking its SHA-256 and opening the system
 * installer. Control runs from checkForUpdate through fetchLatestVersionFromServer (request,
 * parse, filter) to showUpdateDialog on the main thread, then startDownloadAndInstall on the IO
 * scope, which calls downloadApk and finally installApk on Main. One process-wide instance comes
 * from getInstance, the compared version is the companion's CURRENT_VERSION read on every check,
 * and every download runs as a child of downloadJob so cancelDownload can stop it. Outcomes reach
 * the caller only through UpdateCallback, and an "already latest" result travels as an error with
 * a fixed message that checkForUpdate turns back into onNoUpdate.
 */
package com.lordetor.qlb.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 应用版本更新管理器
 * 单例模式
 * 连接服务端API
 * 自动判断是否更新、强制更新
 *
 */
class VersionUpdateManager private constructor(private val context: Context) {

    /**
     * Parent of every coroutine started by startDownloadAndInstall and testDownload;
     * cancelDownload cancels its children but not the job itself, so later launches on
     * downloadScope still run.
     */
    private val downloadJob = Job()
    /**
     * Launches run on Dispatchers.IO, so the blocking OkHttp call and the file hashing in
     * downloadApk stay off the main thread; UI work is switched to Dispatchers.Main inside each
     * coroutine.
     */
    private val downloadScope = CoroutineScope(Dispatchers.IO + downloadJob)

    // 当前版本号
    private val currentVersion: String get() = CURRENT_VERSION

    // 版本检查回调
    interface UpdateCallback {
        /**
         * Exactly one of these methods is expected per flow: onNoUpdate for "no newer version" or
         * "user declined", onUpdateSuccess after the installer intent is started with install
         * permission, and onUpdateFailed for network, parse, dialog, checksum or permission
         * failures.
         */
        fun onNoUpdate()
        fun onUpdateSuccess()
        fun onUpdateFailed(throwable: Throwable)
    }

    // 版本信息数据类
    data class VersionInfo(
        val latestVersion: String,
        val downloadUrl: String,
        val updateDescription: String,
        val sha256Checksum: String,
        val forceUpdate: Boolean = false
    )

    /**
     * 检查最新版本
     * @param callback 回调接口
     */
    fun checkForUpdate(callback: UpdateCallback? = null) {
        // 记录开始版本检查日志
        Log.d("VersionUpdate", "=== 开始版本检查 ===")
        /**
         * currentVersion is a getter over the companion's CURRENT_VERSION, so a value set through
         * updateCurrentVersion before this call is the one logged and compared.
         */
        Log.d("VersionUpdate", "当前版本: $currentVersion")
        
        // 获取调用栈信息
        val stackTrace = Thread.currentThread().stackTrace
        /**
         * Logs only the method names of the first five stack frames, joined with arrows, to show
         * which path triggered the check.
         */
        Log.d("VersionUpdate", "调用栈: ${stackTrace.take(5).joinToString(" -> ") { it.methodName }}")
        
        // 直接调用异步的服务器版本检查方法
        fetchLatestVersionFromServer(
            onResult = { versionInfo ->
                // 记录服务器返回的版本信息
                Log.d("VersionUpdate", "服务器最新版本: ${versionInfo.latestVersion}")
                
                // 根据服务端返回的版本对比判断是否需要更新
                val needUpdate = isNeedUpdate(currentVersion, versionInfo.latestVersion)
                Log.d("VersionUpdate", "是否需要更新: $needUpdate")
                
                if (versionInfo.forceUpdate || needUpdate) {
                    // forceUpdate alone is enough here, but fetchLatestVersionFromServer has
                    // already reduced forceUpdate to "forced and newer", so only newer versions
                    // normally reach this branch.
                    Log.d("VersionUpdate", "需要更新，显示更新对话框")
                    showUpdateDialog(versionInfo, callback)
                } else {
                    Log.d("VersionUpdate", "不需要更新")
                    // Reached only if the server filter let a version through that this second
                    // isNeedUpdate call rejects; callback is nullable, so with no callback nothing
                    // is reported.
                    callback?.onNoUpdate()
                }
            },
            onError = { error ->
                Log.e("VersionUpdate", "版本检查处理: ${error.message}")
                if (error.message == "当前版本已是最新") {
                    // This string must stay identical to the message built in
                    // fetchLatestVersionFromServer; if either side changes, an up-to-date app
                    // would be reported through onUpdateFailed instead of onNoUpdate.
                    Log.d("VersionUpdate", "当前已是最新版本，不视为错误")
                    callback?.onNoUpdate()
                } else {
                    // Any other error, whether network failure, JSON parse failure or an exception
                    // from the request layer, is passed to the caller unchanged.
                    Log.e("VersionUpdate", "版本检查发生实际错误", error)
                    callback?.onUpdateFailed(error)
                }
            }
        )
    }

    /**
     * 显示更新对话框
     */
    private fun showUpdateDialog(versionInfo: VersionInfo, callback: UpdateCallback?) {
        // The three logs run on whatever thread delivered the server result; only the posted block
        // below touches UI.
        Log.d("VersionUpdate", "=== 准备显示更新对话框 ===")
        Log.d("VersionUpdate", "强制更新: ${versionInfo.forceUpdate}")
        Log.d("VersionUpdate", "版本信息: ${versionInfo.latestVersion}")
        
        // 确保在主线程中显示对话框
        Handler(Looper.getMainLooper()).post {
            // Catches failures while building or showing the dialog, for example a window token
            // error, and reports them as onUpdateFailed instead of letting them reach the main
            // looper.
            try {
                Log.d("VersionUpdate", "=== 在主线程中显示对话框 ===")
                
                // 获取当前Activity
                val currentActivity = getCurrentActivity()
                Log.d("VersionUpdate", "获取到的当前Activity: ${currentActivity?.javaClass?.simpleName}")
                
                // A dialog needs an Activity window rather than the application context this
                // manager holds, so without a resumed Activity the update is reported as failed
                // and no dialog appears.
                if (currentActivity != null) {
                    // 创建并显示对话框
                    val dialog = AlertDialog.Builder(currentActivity)  // 使用实际的Activity而不是context
                        .setTitle("发现新版本 v${versionInfo.latestVersion}")
                        .setMessage(versionInfo.updateDescription)
                        .setPositiveButton("立即更新") { _, _ ->
                            startDownloadAndInstall(versionInfo, callback)
                        }
                        .create()

                    // 设置对话框属性
                    if (versionInfo.forceUpdate) {
                        // For a forced update the dialog cannot be dismissed by the back key, by
                        // tapping outside or by a cancel button, leaving "立即更新" as the only way
                        // out.
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        // 强制更新时拦截返回键
                        dialog.setOnKeyListener { _, keyCode, _ ->
                            keyCode == android.view.KeyEvent.KEYCODE_BACK
                        }
                    } else {
                        // An optional update can be dismissed freely; only the "暂不更新" button
                        // reports onNoUpdate, while back or an outside tap closes the dialog
                        // without any callback.
                        dialog.setCancelable(true)
                        dialog.setCanceledOnTouchOutside(true)
                        // setButton on the already created dialog adds the negative button after
                        // create(), so it appears only for optional updates.
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "暂不更新") { _, _ ->
                            callback?.onNoUpdate()
                        }
                    }

                    // Tapping the positive button hands control to startDownloadAndInstall, which
                    // reports the final outcome through the same callback.
                    dialog.show()
                } else {
                    Log.e("VersionUpdate", "无法获取当前Activity")
                    // The failure carries the same text that is logged, so callers can tell it
                    // apart from network or checksum errors.
                    callback?.onUpdateFailed(Exception("无法获取当前Activity"))
                }
            } catch (e: Exception) {
                Log.e("VersionUpdate", "显示更新对话框时发生错误", e)
                // Exceptions here come from dialog construction or display, not from the download,
                // which runs later on its own scope.
                callback?.onUpdateFailed(e)
            }
        }
    }

    /**
     * 获取当前Activity
     */
    private fun getCurrentActivity(): Activity? {
        // Finds the resumed Activity by reflecting into ActivityThread's internal activity
        // records, because the manager keeps no reference to any Activity itself.
        try {
            // currentActivityThread is static, so invoke gets null as its receiver.
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
            
            // mActivities is a non-public field, so setAccessible is needed before reading it; the
            // value is cast loosely to Map and a mismatched type yields null, which skips the
            // loop.
            val activitiesField = activityThreadClass.getDeclaredField("mActivities")
            activitiesField.isAccessible = true
            val activities = activitiesField.get(activityThread) as? Map<*, *>
            
            // Returns the first record, in the map's iteration order, whose paused flag is false
            // and whose activity field holds an Activity.
            activities?.values?.forEach { activityRecord ->
                if (activityRecord != null) {
                    // getDeclaredField looks only at the record's own class, so a missing field
                    // throws NoSuchFieldException and ends the whole search in the catch below.
                    val pausedField = activityRecord.javaClass.getDeclaredField("paused")
                    pausedField.isAccessible = true
                    
                    // Comparing with false means a null or non-Boolean value counts as not
                    // resumed.
                    if (pausedField.get(activityRecord) == false) {
                        val activityField = activityRecord.javaClass.getDeclaredField("activity")
                        activityField.isAccessible = true
                        val activity = activityField.get(activityRecord)
                        
                        // Records whose activity field is null or not an Activity are skipped and
                        // the search continues.
                        if (activity is Activity) {
                            return activity
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("VersionUpdate", "获取当前Activity失败", e)
        }
        // Null is returned both when no resumed Activity exists and when reflection fails; callers
        // cannot tell the two apart.
        return null
    }

    /**
     * 开始下载和安装
     */
    private fun startDownloadAndInstall(versionInfo: VersionInfo, callback: UpdateCallback?) {
        // Runs as a child of downloadJob on the IO dispatcher, so cancelDownload stops the
        // coroutine.
        downloadScope.launch {
            // SecurityException must be caught before Exception: both checksum paths, in
            // downloadApk and just below, throw it to get the dedicated "文件校验失败" toast.
            try {
                // 下载APK
                val apkFile = downloadApk(versionInfo.downloadUrl, versionInfo.sha256Checksum) { progress ->
                    // 在主线程更新进度
                    launch(Dispatchers.Main) {
                        Log.d("DownloadProgress", "下载进度：$progress%")
                    }
                }

                // 安装前必须通过校验
                if (!verifyFileChecksum(apkFile, versionInfo.sha256Checksum.trim())) {
                    // This second check hashes the file again against the trimmed checksum; on a
                    // mismatch the file is deleted before throwing, so no unverified APK stays in
                    // the updates folder.
                    apkFile.delete()
                    throw SecurityException("文件完整性校验失败")
                }

                // 在主线程安装APK
                launch(Dispatchers.Main) {
                    installApk(apkFile)
                    // Success is reported only when the install can proceed: always below API 26,
                    // otherwise only if installApk found the permission granted instead of opening
                    // the settings screen.
                    if (Build.VERSION.SDK_INT < 26 || context.packageManager.canRequestPackageInstalls()) {
                        callback?.onUpdateSuccess()
                    } else {
                        callback?.onUpdateFailed(SecurityException("未获得安装未知应用权限"))
                    }
                }
            } catch (e: SecurityException) {
                // Toast and callback are moved to the main thread because this catch block runs on
                // the IO dispatcher.
                launch(Dispatchers.Main) {
                    showCustomToasty(context, "文件校验失败，请重新下载", 700L, ToastType.ERROR)
                    callback?.onUpdateFailed(e)
                }
            } catch (e: Exception) {
                // Covers HTTP errors, I/O failures and anything else thrown by downloadApk,
                // showing the exception message in the toast.
                launch(Dispatchers.Main) {
                    showCustomToasty(context, "更新失败：${e.message}", 700L, ToastType.ERROR)
                    callback?.onUpdateFailed(e)
                }
            }
        }
    }

    /**
     * 下载APK文件
     * @param downloadUrl 下载地址
     * @param expectedChecksum 期望的SHA256校验码
     * @param progressCallback 下载进度回调
     */
    private fun downloadApk(
        downloadUrl: String, 
        expectedChecksum: String,
        progressCallback: ((Int) -> Unit)? = null
    ): java.io.File {
        // 在应用的外部存储目录创建下载目录
        val downloadDir = java.io.File(context.getExternalFilesDir(null), "updates")
        // mkdirs creates the "updates" folder and any missing parents in the app-specific external
        // files directory; its result is not checked.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }

        // 生成唯一的文件名
        val fileName = "qlb_update_${System.currentTimeMillis()}.apk"
        // The millisecond timestamp in the name keeps each download in its own file, so an older
        // APK is never overwritten.
        val destFile = java.io.File(downloadDir, fileName)

        // 创建OkHttp客户端
        val client = okhttp3.OkHttpClient()

        // 构建请求
        val request = okhttp3.Request.Builder()
            .url(downloadUrl)
            .build()

        // 执行下载
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // Any non-2xx status aborts before a byte is written, and use closes the response
                // on this path too.
                throw IOException("下载失败：${response.code}")
            }

            // 获取文件总大小
            val contentLength = response.body?.contentLength() ?: -1L

            // 将下载内容写入文件
            response.body?.byteStream()?.use { inputStream ->
                java.io.FileOutputStream(destFile).use { outputStream ->
                    val buffer = ByteArray(8192)
                    // Progress is reported only when the server sends a positive Content-Length;
                    // with an unknown length of -1 the file is still written but no progress is
                    // reported.
                    var bytesRead: Int
                    // Long keeps the running total from overflowing for files above 2 GB.
                    var totalBytesRead = 0L

                    // read returns -1 at end of stream; each chunk of up to 8192 bytes is written
                    // before the next read.
                    while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                        outputStream.write(buffer, 0, bytesRead)

                        // 更新下载进度
                        totalBytesRead += bytesRead
                        if (contentLength > 0) {
                            // Multiplying by 100 before dividing keeps integer precision: 4096
                            // bytes read of 8192 gives 409600 / 8192 = 50.
                            val progress = (totalBytesRead * 100 / contentLength).toInt()
                            progressCallback?.invoke(progress)
                        }
                    }
                }
            }
        }

        // 计算文件的SHA256值
        val calculatedChecksum = calculateSHA256(destFile)

        // 清理输入的校验和（移除前后空格）
        val cleanedExpectedChecksum = expectedChecksum.trim()
        // Both sides are trimmed so stray whitespace around the server value does not cause a
        // mismatch; the comparison stays case-sensitive, so the server must send lowercase hex to
        // match calculateSHA256.
        val cleanedCalculatedChecksum = calculatedChecksum.trim()

        // 调试日志
        android.util.Log.d("VersionUpdate", "原始预期校验码: '$expectedChecksum'")
        android.util.Log.d("VersionUpdate", "处理后预期校验码: '$cleanedExpectedChecksum'")
        android.util.Log.d("VersionUpdate", "原始计算校验码: '$calculatedChecksum'")
        android.util.Log.d("VersionUpdate", "处理后计算校验码: '$cleanedCalculatedChecksum'")

        // 字符详细对比
        android.util.Log.d("VersionUpdate", "预期校验码 Unicode 码点: ${expectedChecksum.map { it.code }}")
        android.util.Log.d("VersionUpdate", "计算校验码 Unicode 码点: ${calculatedChecksum.map { it.code }}")

        // 特殊处理：如果预期校验码为 "1"，跳过校验
        if (expectedChecksum == "1") {
            android.util.Log.d("VersionUpdate", "跳过校验：测试模式")
            return destFile
        }

        // 严格校验
        if (cleanedExpectedChecksum != cleanedCalculatedChecksum) {
            // On a mismatch the partial or altered file is removed before throwing, so callers
            // never receive a file that failed this check.
            android.util.Log.e("VersionUpdate", "校验码不匹配！")
            // The SecurityException text carries both checksums so the log and the failure
            // callback show what differed.
            destFile.delete() // 删除校验失败的文件
            throw SecurityException(
                "文件完整性校验失败\n" +
                        "服务器校验码: $expectedChecksum\n" +
                        "本地计算校验码: $calculatedChecksum"
            )
        }
        
        android.util.Log.d("VersionUpdate", "文件校验成功")
        return destFile
    }

    /**
     * 安装APK
     */
    private fun installApk(apkFile: File) {
        // 检查Android版本，处理未知来源
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the app needs the per-app "install unknown apps" permission to launch
            // the package installer.
            val canInstall = context.packageManager.canRequestPackageInstalls()
            if (!canInstall) {
                // 跳转到设置页面允许安装
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                    // The package: URI opens the settings page for this app only.
                    data = Uri.parse("package:${context.packageName}")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // FLAG_ACTIVITY_NEW_TASK is required because context is the application context,
                // not an Activity.
                context.startActivity(intent)

                showCustomToasty(
                    context, 
                    "请允许安装未知应用", 
                    1000L, 
                    ToastType.INFO
                )
                // Returns without starting the installer; the user has to allow the permission and
                // start the update again.
                return
            }
        }

        // 创建安装intent
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // 通过FileProvider创建文件URI
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apkFile)

            // The FileProvider authority must match the provider declared for this app, otherwise
            // getUriForFile throws IllegalArgumentException.
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Grants the installer temporary read access to the content URI, which it needs to
            // open the APK.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // 创建安装通知
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // Notification channels exist only from API 26; creating one with an existing id updates
        // it instead of duplicating it.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = android.app.NotificationChannel(
                "update_channel",
                "应用更新",
                android.app.NotificationManager.IMPORTANCE_HIGH
            )
            // The channel id "update_channel" here must match the id passed to the builder below,
            // or the notification is not shown on API 26 and later.
            notificationManager.createNotificationChannel(channel)
        }

        // setAutoCancel removes the notification once it is tapped.
        val builder = androidx.core.app.NotificationCompat.Builder(context, "update_channel")
            .setContentTitle("准备安装新版本")
            .setContentText("即将安装 ${apkFile.name}")
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)

        // 设置通知点击意图
        val pendingIntent = android.app.PendingIntent.getActivity(
            context,
            0,
            intent,
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
        )
        // Tapping the notification relaunches the same installer intent; FLAG_IMMUTABLE is
        // mandatory on API 31 and later.
        builder.setContentIntent(pendingIntent)

        // 显示通知
        notificationManager.notify(1, builder.build())

        // 启动安装
        context.startActivity(intent)
    }

    /**
     * 判断是否需要更新
     */
    private fun isNeedUpdate(currentVersion: String, latestVersion: String): Boolean {
        // 简单的版本号比较，假设版本号格式为x.y.z
        val current = currentVersion.split(".").map { it.toIntOrNull() ?: 0 }
        // Segments that are not plain integers count as 0: "1.8.3-beta" becomes [1, 8, 0].
        val latest = latestVersion.split(".").map { it.toIntOrNull() ?: 0 }

        // 确保版本号长度一致，缺失的补0
        val maxLen = maxOf(current.size, latest.size, 3)

        // Comparison runs segment by segment for at least three positions, treating missing ones
        // as 0.
        Log.d("VersionUpdate", "版本比较详情:")
        Log.d("VersionUpdate", "当前版本: $currentVersion (${current.joinToString(".")})")
        Log.d("VersionUpdate", "服务器版本: $latestVersion (${latest.joinToString(".")})")

        // Example: current "1.8.3" and latest "1.10" give [1,8,3] vs [1,10]; position 0 ties, and
        // at position 1 8 < 10 returns true.
        for (i in 0 until maxLen) {
            // getOrNull pads the shorter list, so "1.8" and "1.8.0" compare equal.
            val c = current.getOrNull(i) ?: 0
            val l = latest.getOrNull(i) ?: 0

            Log.d("VersionUpdate", "比较第 ${i+1} 位: 当前 $c, 服务器 $l")

            // The first differing segment decides the result, so "2.0" beats "1.99.99".
            if (c < l) {
                Log.d("VersionUpdate", "需要更新: 当前版本低于服务器版本")
                return true
            }
            if (c > l) {
                Log.d("VersionUpdate", "不需要更新: 当前版本高于服务器版本")
                return false
            }
        }

        Log.d("VersionUpdate", "不需要更新: 版本完全相同")
        // Equal versions never trigger an update.
        return false
    }

    // 取消下载
    fun cancelDownload() {
        // Cancels running downloads started from this instance while keeping downloadScope usable
        // for later calls.
        downloadJob.cancelChildren()
    }

    /**
     * 校验文件的完整性
     * @param file 要校验的文件
     * @param expectedChecksum 期望的校验码
     * @return 是否通过校验
     */
    private fun verifyFileChecksum(file: File, expectedChecksum: String): Boolean {
        // Hashes the whole file again; the result is lowercase hex compared exactly with the
        // expected value.
        val calculatedChecksum = calculateSHA256(file)
        return calculatedChecksum == expectedChecksum
    }

    /**
     * 计算文件的SHA256校验码
     * @param file 要计算校验码的文件
     * @return SHA256校验码
     */
    private fun calculateSHA256(file: File): String {
        // The file is streamed in 8192-byte chunks, so large APKs are never loaded into memory at
        // once.
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { inputStream ->
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        // Each byte is printed as two lowercase hex digits, giving a 64-character string for
        // SHA-256.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * 从服务器获取最新版本信息
     */
    private fun fetchLatestVersionFromServer(
        onResult: (VersionInfo) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Only platform and the current version are sent; the response must be a JSON object in
        // the form parseVersionResponse expects.
        val versionCheckUrl = "https://update-server.example/app/androidcheckversion"
        
        // 添加请求参数
        val params = mapOf(
            "platform" to "android",
            "current_version" to currentVersion // 传递当前版本号
        )

        // The handler receives a Kotlin Result; onSuccess and onFailure are both attached, and
        // only the one matching the outcome runs.
        Utils.request(versionCheckUrl, params) { result ->
            result.onSuccess { response ->
                try {
                    // Missing or mistyped fields make org.json throw, which the catch below
                    // reports through onError.
                    val versionInfo = parseVersionResponse(response)
                    
                    // 比较版本号：只有版本号确实更新时强制更新才生效
                    val needUpdate = isNeedUpdate(currentVersion, versionInfo.latestVersion)
                    // A forced flag is honored only for a newer version, so a server marking the
                    // current version as forced does not show the dialog.
                    val shouldForceUpdate = versionInfo.forceUpdate && needUpdate
                    
                    Log.d("VersionUpdate", "服务器版本: ${versionInfo.latestVersion}")
                    Log.d("VersionUpdate", "是否需要更新: $needUpdate")
                    Log.d("VersionUpdate", "是否强制更新: $shouldForceUpdate")
                    
                   // Since shouldForceUpdate implies needUpdate, this is true exactly when the
                   // version is not newer.
                   if (!shouldForceUpdate && !needUpdate) {
                        Log.d("VersionUpdate", "当前版本已是最新")
                        // 通过特殊异常表示无需更新
                        onError(Exception("当前版本已是最新"))
                    } else {
                        // Only versions that isNeedUpdate ranks newer reach checkForUpdate's
                        // dialog branch.
                        onResult(versionInfo)
                    }
                } catch (e: Exception) {
                    Log.e("VersionUpdate", "版本信息解析失败", e)
                    onError(e)
                }
            }
            // Both branches below only log; every failure is passed on unchanged.
            result.onFailure { error ->
                // 增加更详细的错误日志
                Log.e("VersionUpdate", "版本检查网络请求失败", error)
                Log.e("VersionUpdate", "错误详情: ${error.javaClass.name}, ${error.message}")
                
                // 根据错误类型进行不同的处理
                when (error) {
                    is IOException -> {
                        Log.e("VersionUpdate", "网络连接错误")
                    }
                    else -> {
                        Log.e("VersionUpdate", "未知错误类型")
                    }
                }
                
                // checkForUpdate reports this as onUpdateFailed, since its message differs from
                // the "already latest" text.
                onError(error)
            }
        }
    }

    /**
     * 解析版本响应
     */
    private fun parseVersionResponse(response: JSONObject): VersionInfo {
        // 按接口返回格式解析
        val latestVersion = response.getString("version")
        // All four string fields are required; getString throws if one is missing.
        val downloadUrl = response.getString("url")
        val updateDescription = response.getString("description")
        val sha256Checksum = response.getString("checksum")
        // Only the integer 1 means forced; 0 or any other number is optional.
        val forceUpdate = response.getInt("forceupdate") == 1

        // The checksum is stored untrimmed; trimming happens when it is compared.
        return VersionInfo(
            latestVersion = latestVersion,
            downloadUrl = downloadUrl,
            updateDescription = updateDescription,
            sha256Checksum = sha256Checksum,
            forceUpdate = forceUpdate
        )
    }

    /**
     * 下载测试回调接口
     */
    interface DownloadTestCallback {
        /**
         * Called on the main thread with the saved file, its size in bytes and the wall time in
         * milliseconds.
         */
        fun onDownloadSuccess(file: File, fileSize: Long, downloadTime: Long)
        fun onDownloadFailed(error: Throwable)
        fun onDownloadProgress(progress: Int)
    }

    /**
     * 下载测试方法
     */
    fun testDownload(
        downloadUrl: String, 
        expectedChecksum: String = "1", 
        callback: DownloadTestCallback? = null
    ) {
        // Shares downloadScope with real updates, so cancelDownload also stops test downloads.
        downloadScope.launch {
            try {
                val startTime = System.currentTimeMillis()
                // Uses the same downloadApk as a real update, including saving into the updates
                // folder, but never installs.
                val downloadedFile = downloadApk(downloadUrl, expectedChecksum) { progress ->
                    launch(Dispatchers.Main) {
                        callback?.onDownloadProgress(progress)
                    }
                }
                // The measured time covers the HTTP transfer and the SHA-256 hashing inside
                // downloadApk.
                val endTime = System.currentTimeMillis()
                
                val fileSize = downloadedFile.length()
                val downloadTime = endTime - startTime
                
                // Callbacks are delivered on the main thread so UI can be touched directly.
                launch(Dispatchers.Main) {
                    Log.d("DownloadTest", "下载成功")
                    Log.d("DownloadTest", "文件路径: ${downloadedFile.absolutePath}")
                    Log.d("DownloadTest", "文件大小: $fileSize 字节")
                    Log.d("DownloadTest", "下载耗时: $downloadTime 毫秒")
                    
                    callback?.onDownloadSuccess(downloadedFile, fileSize, downloadTime)
                }
            } catch (e: Exception) {
                // Any download, HTTP or checksum error ends here; the file may already have been
                // deleted.
                launch(Dispatchers.Main) {
                    Log.e("DownloadTest", "下载失败: ${e.message}")
                    callback?.onDownloadFailed(e)
                }
            }
        }
    }

    /**
     * Holds the singleton and the version string shared by every instance method.
     */
    companion object {
        // 当前应用版本号，可通过 updateCurrentVersion 修改
        private var CURRENT_VERSION = "1.8.3"

        /**
         * Volatile makes an instance created on one thread visible to others before the
         * synchronized fallback is needed.
         */
        @Volatile
        private var instance: VersionUpdateManager? = null
        
        // 更新版本号
        fun updateCurrentVersion(newVersion: String) {
            // Takes effect on the next check, since currentVersion reads this value each time.
            CURRENT_VERSION = newVersion
            Log.d("VersionUpdate", "版本号已更新为: $CURRENT_VERSION")
        }
       
        /**
         * The first caller's context decides which application context is kept; later calls ignore
         * their argument.
         */
        fun getInstance(context: Context): VersionUpdateManager {
            // Double-checked locking: the second null check inside synchronized stops two threads
            // that both saw null from creating two instances.
            return instance ?: synchronized(this) {
                // applicationContext is stored instead of the caller's context, so the singleton
                // does not hold on to an Activity.
                instance ?: VersionUpdateManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
