package com.lordetor.qlb.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import java.io.File
import java.io.FileOutputStream

/**
 * 图片处理工具类
 */
object ImageUtils {

    /**
     * 从 URI 获取文件路径
     */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // Returns null when the resolver gives no cursor; `use` closes the cursor on every path.
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        return cursor?.use {
            val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            it.moveToFirst()
            it.getString(columnIndex)
        }
    }

    /**
     * 压缩图片并转换为 WebP 格式
     * @param context Context
     * @param sourceUri 源图片 URI
     * @param quality 压缩质量 (0-100)
     * @return 压缩后的图片 URI，失败返回 null
     */
    fun compressToWebP(context: Context, sourceUri: Uri, quality: Int = 75): Uri? {
        return try {
            // 读取原图
            val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, sourceUri)
            
            // 创建临时文件
            val tempFile = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.webp")
            // The millisecond timestamp in the name gives each call its own file in cacheDir, so
            // earlier results are not overwritten.
            val outputStream = FileOutputStream(tempFile)
            
            // 压缩并保存为 WebP
            outputStream.use { bitmap.compress(Bitmap.CompressFormat.WEBP, quality, it) }
            
            // 返回压缩后的 URI
            Uri.fromFile(tempFile)
        } catch (e: Exception) {
            // Any decode or write failure is logged and reported to the caller as null, never
            // thrown.
            e.printStackTrace()
            null
        }
    }

    /**
     * 将图片缩放为指定尺寸
     * @param context Context
     * @param sourceUri 源图片 URI
     * @param outputWidth 输出宽度
     * @param outputHeight 输出高度
     * @return 处理后的图片 URI，失败返回 null
     */
    fun cropImage(context: Context, sourceUri: Uri, outputWidth: Int, outputHeight: Int): Uri? {
        return try {
            val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, sourceUri)
            // Stretches to the exact size without keeping aspect ratio: 400x200 to 100x100 shrinks
            // width by 4 and height by 2.
            val croppedBitmap = Bitmap.createScaledBitmap(bitmap, outputWidth, outputHeight, true)
            
            val tempFile = File(context.cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
            val outputStream = FileOutputStream(tempFile)
            // Written as JPEG at full quality 100, whatever the source format.
            outputStream.use { croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            
            Uri.fromFile(tempFile)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
