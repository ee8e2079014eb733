package com.lordetor.qlb.utils

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * 全局图片预览工具类，支持本地图片和网络图片。
 */
object ImageViewer {
    /**
     * 预览本地图片（Drawable）
     */
    fun show(context: Context, image: Drawable) {
        // A Drawable is shown as given; a String overload treats the text as an image URL.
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
        // The lists are matched by position; initialIndex defaults to the first image.
        val dialog = ImageViewerPagerDialog(context, imageUrls, titles, titleColors, initialIndex)
        dialog.show()
    }
}
