/*
 * Runs the app's startup setup in two phases, chosen by the mode field. Mode 0 tags crash reports
 * with the user id and creates the social SDK handles once. Then, only inside the app's main
 * process, it starts one push service picked from the device manufacturer. After that it posts a
 * new instance in mode 1 to the main looper with a five second delay, and any non-zero mode runs
 * the second phase directly. If the running-process list is null or holds no matching entry, no
 * push service is started and the second phase is never scheduled.
 */
package app.lifecycle

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import app.campus.AppUtils
import app.campus.BuglyHelper
import app.campus.WeChatShare
import app.push.MiPushConfig
import app.support.CommonUtils
import com.hihonor.push.sdk.HonorPushClient
import com.huawei.hms.push.HmsMessaging
import com.lordetor.qlb.QlbApplication
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * Runnable holding the application and a phase selector; mode 0 runs the first phase and every
 * other value falls into the else branch.
 */
class PushInitTask(
    val application: QlbApplication,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Phase A: initialise core services

                // 同步当前用户ID到bugly
                val userId = AppUtils.getUserId(application)
                // The crash reporter is touched only after its helper reports it initialised; a
                // blank id such as "" or "  " becomes null through ifBlank, so the id sent is
                // "unknown".
                if (userId != null && BuglyHelper.initialized) {
                    CrashReport.setUserId(userId.ifBlank { null } ?: "unknown")
                }

                // 注册微信 SDK（占位 AppID 不以 "wx" 开头时跳过）
                if ("YOUR_WECHAT_APP_ID".startsWith("wx") && WeChatShare.wxApi == null) {
                    // The wxApi null check in the guard keeps a repeated run from creating and
                    // registering a second API object.
                    val api: IWXAPI = WXAPIFactory.createWXAPI(application.applicationContext, "YOUR_WECHAT_APP_ID", true)
                    api.registerApp("YOUR_WECHAT_APP_ID")
                    WeChatShare.wxApi = api
                }

                // 初始化腾讯 SDK（AppID 必须全为数字）
                if (!AppUtils.tencentInitialized && "YOUR_TENCENT_APP_ID".all { Character.isDigit(it) }) {
                    // The flag is set right after the instance is created, so later runs of this
                    // phase skip creating another one.
                    AppUtils.tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", application.applicationContext)
                    AppUtils.tencentInitialized = true
                }

                // 仅在主进程中初始化推送
                val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // The list can be null, and in that case both the push setup and the delayed
                // second phase are skipped.
                val processes = am.runningAppProcesses
                if (processes != null) {
                    val packageName = application.applicationInfo.processName
                    val pid = Process.myPid()
                    for (info in processes) {
                        // Only the entry whose pid is this process and whose name equals the
                        // application's configured process name counts, so secondary processes of
                        // the same app start no push service and schedule nothing.
                        if (info.pid == pid && packageName == info.processName) {
                            // 根据厂商初始化对应的推送服务
                            val manufacturer = Build.MANUFACTURER.lowercase()
                            // Branches are tested in order and only the first match runs, so a
                            // device matched as Huawei or Honor never reaches the vivo check or
                            // later ones. Kotlin's lowercase() uses the root locale, so "HUAWEI"
                            // becomes "huawei"; the Honor branch needs the lowercased name to be
                            // exactly "honor".
                            when {
                                // 华为设备
                                manufacturer == "huawei" || manufacturer.contains("huawei") -> {
                                    try {
                                        // 华为HMS自动初始化（通过HmsMessaging.setAutoInitEnabled开启）
                                        try {
                                            HmsMessaging.getInstance(application)
                                                .isAutoInitEnabled = true
                                        } catch (e: Exception) {
                                            Log.e("HuaweiPushHelper", "Huawei Push init failed", e)
                                        }
                                        try {
                                            HmsMessaging.getInstance(application)
                                                .isAutoInitEnabled = true
                                        } catch (e: Exception) {
                                            Log.e("HuaweiPushHelper", "Huawei requestToken failed", e)
                                        }
                                    } catch (e: Exception) {
                                        Log.e("QlbApplication", "华为推送初始化失败", e)
                                    }
                                }

                                // 荣耀设备
                                manufacturer == "honor" -> {
                                    try {
                                        // Starts false, so a support check that throws counts as
                                        // unsupported: init is skipped and only the warning is
                                        // logged.
                                        var supportHonor = false
                                        try {
                                            supportHonor = HonorPushClient.getInstance().checkSupportHonorPush(application)
                                        } catch (e: Exception) {
                                            Log.e("HonorPushHelper", "checkSupportHonorPush failed", e)
                                        }
                                        if (!supportHonor) {
                                            Log.w("HonorPushHelper", "设备不支持荣耀推送")
                                        } else {
                                            try {
                                                HonorPushClient.getInstance().init(application, true)
                                            } catch (e: Exception) {
                                                Log.e("HonorPushHelper", "Honor Push init failed", e)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        Log.e("QlbApplication", "荣耀推送初始化失败", e)
                                    }
                                }

                                // vivo 设备
                                CommonUtils.isVivoDevice() -> {
                                    try {
                                        CommonUtils.initVivoPush(application)
                                    } catch (e: Exception) {
                                        Log.e("QlbApplication", "Vivo 推送初始化失败", e)
                                    }
                                }

                                // OPPO 设备
                                com.bumptech.glide.b_2.B() -> {
                                    try {
                                        com.bumptech.glide.b_2.A(application)
                                    } catch (e: Exception) {
                                        Log.e("QlbApplication", "OPPO 推送初始化失败", e)
                                    }
                                }

                                // 小米及其他设备（fallback to MiPush）
                                else -> {
                                    // Values saved under these preference keys win; a missing key
                                    // yields null and falls back to the built-in string.
                                    val prefs = application.getSharedPreferences("MiPushConfigPrefs", Context.MODE_PRIVATE)
                                    val finalAppId = prefs.getString("xiaomi_app_id", null)
                                        ?: "YOUR_XIAOMI_APP_ID"

                                    val finalAppKey = prefs.getString("xiaomi_app_key", null)
                                        ?: "YOUR_XIAOMI_APP_KEY"

                                    // A stored but blank value is not replaced by the fallback,
                                    // because ?: reacts only to null; this check turns it into a
                                    // null config and the warning below instead of a registration
                                    // attempt.
                                    val miPushConfig = if (finalAppId.isNotBlank() && finalAppKey.isNotBlank()) {
                                        MiPushConfig(finalAppId, finalAppKey)
                                    } else {
                                        null
                                    }

                                    if (miPushConfig == null) {
                                        Log.w("QlbApplication", "小米推送配置未设置，跳过初始化。请从后端获取 AppID/AppKey 后调用 MiPushConfig.saveConfig()")
                                    } else {
                                        try {
                                            // registerPush is looked up and called through
                                            // reflection as a static method, hence the null
                                            // receiver; an exception thrown inside it arrives
                                            // wrapped in InvocationTargetException and is logged
                                            // by the general catch.
                                            MiPushClient::class.java.getMethod(
                                                "registerPush",
                                                Context::class.java,
                                                String::class.java,
                                                String::class.java
                                            ).invoke(
                                                null,
                                                application,
                                                miPushConfig.appId,
                                                miPushConfig.appKey
                                            )
                                        } catch (e: ClassNotFoundException) {
                                            Log.w("MiPushHelper", "MiPush SDK 未找到，请将 JAR/AAR 放入 app/libs/", e)
                                        } catch (e: Exception) {
                                            Log.e("MiPushHelper", "MiPush registerPush failed", e)
                                        }
                                    }
                                }
                            }

                            // Phase B: 延迟 5 秒执行
                            Handler(Looper.getMainLooper())
                                .postDelayed(PushInitTask(application, 1), 5000L)
                            // The delayed instance runs on the main thread about 5000 ms later,
                            // whatever thread ran this one. Returning right after posting it stops
                            // the process scan, so each first-phase run schedules the second phase
                            // at most once.
                            return
                        }
                    }
                }
            }
            else -> {
                // Phase B: runs after a 5-second delay
                com.bumptech.glide.c_2.S(application)
            }
        }
    }

}
