package com.lordetor.qlb.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * 从URL下载图片并保存到相册
 */
fun saveImageFromUrlToGallery(context: Context, imageUrl: String) {
    // 构建完整URL
    val fullUrl = if (imageUrl.startsWith("http")) {
        // Any URL starting with "http" (https included) is used as given; anything else is treated
        // as a path on the media host.
        imageUrl
    } else {
        "https://media.example/$imageUrl"
    }
    
    // Download, decode and the gallery write all run off the main thread; every outcome posts its
    // toast back to the main looper, because toasts must be shown on the UI thread.
    Thread {
        try {
            val url = java.net.URL(fullUrl)
            val conn = url.openConnection()
            conn.doInput = true
            conn.connect()
            val input = conn.getInputStream()
            // decodeStream returns null for data it cannot decode, which leads to the error
            // branch.
            val bitmap = BitmapFactory.decodeStream(input)
            if (bitmap != null) {
                // insertImage returns null when the gallery write fails, and that null selects the
                // error toast.
                val saved = MediaStore.Images.Media.insertImage(
                    context.contentResolver, bitmap, "ImageViewer_${System.currentTimeMillis()}", ""
                )
                Handler(Looper.getMainLooper()).post {
                    showCustomToasty(
                        context,
                        if (saved != null) "图片已保存到相册" else "保存失败",
                        700,
                        if (saved != null) ToastType.INFO else ToastType.ERROR
                    )
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    showCustomToasty(context, "保存失败", 700, ToastType.ERROR)
                }
            }
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post {
                showCustomToasty(context, "保存失败", 700, ToastType.ERROR)
            }
        }
    }.start()
}
