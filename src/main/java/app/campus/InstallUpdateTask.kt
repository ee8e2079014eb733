/*
 * Installs a downloaded APK through the system installer. On Android 8.0+ without permission to
 * request package installs, it opens this app's unknown-sources settings page, shows a toast and
 * returns, so it has to be run again once the user allows it. Otherwise it exposes the file
 * through a FileProvider content URI. It then posts a high-priority notification whose tap reopens
 * the installer, and launches the installer directly. asBlock wraps run for coroutine launch.
 */
package app.campus

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.lordetor.qlb.utils.ToastType
import java.io.File

class InstallUpdateTask(
    private val updater: VersionUpdateManager,
    private val apkFile: File
) {
    /** [run] as the block a coroutine launch takes, for the Java callers. */
    fun asBlock(): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { run() }

    suspend fun run() {
        // Android 8.0+ 检查安装未知应用权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            !updater.context.packageManager.canRequestPackageInstalls()
        ) {
            // 跳转到系统设置页面让用户授权
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                // The "package:" URI opens the settings page for this app rather than the general
                // list.
                data = Uri.parse("package:${updater.context.packageName}")
                // NEW_TASK is required when starting an activity from a context that is not an
                // Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            updater.context.startActivity(intent)
            AppUtils.showToast(updater.context, "请允许安装未知应用", 1000L, ToastType.INFO)
            return
        }

        // getUriForFile throws IllegalArgumentException if the file is outside the provider's
        // configured paths. Nothing here catches it, so the exception reaches the caller.
        val apkUri: Uri = FileProvider.getUriForFile(
            updater.context,
            "${updater.context.packageName}.fileprovider",
            apkFile
        )

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The read grant lets the installer open the content URI without any storage
            // permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // 发送准备安装通知
        val notificationManager =
            updater.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(com.mobile.auth.z.x_2.e())
        }
        // On 8.0+ a notification is shown only if a channel with this id exists.
        val builder = NotificationCompat.Builder(
            updater.context,
            "update_channel"
        )
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle("准备安装新版本")
            .setContentText("即将安装 ${apkFile.name}")
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    updater.context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // The fixed id 1 replaces any earlier notification posted with the same id.
        notificationManager.notify(1, builder.build())

        updater.context.startActivity(intent)
    }
}
