/*
 * Routes image previews to dialogs and saves network images to the gallery. A Drawable or a single
 * URL opens an ImageViewerDialog, with or without a title and title color. A list of URLs with
 * matching titles and colors goes to ImageViewerPagerDialog. saveImageFromUrlToGallery downloads
 * and decodes the image on a background thread, inserts it into MediaStore, and then posts a
 * success or error toast back to the main thread.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * 全局图片预览工具类，支持本地图片和网络图片。
 */
object ImageViewer {
    /**
     * 预览本地图片（Drawable）
     */
    fun show(context: Context, image: Drawable) {
        ImageViewerDialog(context, image).show()
    }

    /**
     * 预览网络图片（URL）
     */
    fun show(context: Context, imageUrl: String) {
        ImageViewerDialog(context, imageUrl).show()
    }

    /**
     * 预览网络图片（URL）支持自定义标题
     * @param titleColor 字体颜色十六进制值，如 "#FF000000"
     */
    fun show(context: Context, imageUrl: String, title: String, titleColor: String) {
        val dialog = ImageViewerDialog(context, imageUrl, title, titleColor)
        dialog.show()
    }

    /**
     * 预览网络图片列表（支持多图切换、标题、字体颜色）
     * @param imageUrls 图片URL列表
     * @param titles 对应图片的标题列表
     * @param titleColors 对应图片的标题颜色列表
     * @param initialIndex 初始显示的图片下标
     */
    fun show(context: Context, imageUrls: List<String>, titles: List<String>, titleColors: List<String>, initialIndex: Int = 0) {
        val dialog = ImageViewerPagerDialog(context, imageUrls, titles, titleColors, initialIndex)
        dialog.show()
    }
}

/**
 * 从URL下载图片并保存到相册
 */
fun saveImageFromUrlToGallery(context: Context, imageUrl: String) {
    // 构建完整URL
    val fullUrl = if (imageUrl.startsWith("http")) {
        // Any value that starts with "http" is used as it is, which also covers https; any other
        // value is treated as a relative path under a fixed media base.
        imageUrl
    } else {
        "https://media.example/$imageUrl"
    }
    
    // Blocking network I/O is not allowed on the main thread, so it runs on a new thread. Each
    // outcome is posted back through a main-looper Handler, because the toast touches the UI.
    Thread {
        try {
            val url = java.net.URL(fullUrl)
            val conn = url.openConnection()
            conn.doInput = true
            conn.connect()
            val input = conn.getInputStream()
            // The use block closes the stream after decoding. decodeStream returns null when the
            // bytes are not a decodable image, which leads to the error toast.
            val bitmap = input.use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                // insertImage returns the new item's URI string, or null on failure. That result
                // alone picks between the INFO and ERROR toast.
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
            // A bad URL, a connection failure or an insert exception all end in the same error
            // toast.
            Handler(Looper.getMainLooper()).post {
                showCustomToasty(context, "保存失败", 700, ToastType.ERROR)
            }
        }
    }.start()
}
