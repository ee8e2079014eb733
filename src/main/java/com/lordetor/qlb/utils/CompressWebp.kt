/*
 * Encodes a bitmap as JPEG and, only when that encoding is over a byte threshold and the bitmap is
 * wider than a target width, scales it down proportionally and re-encodes it at a configured
 * quality. process makes the decision, resizeImage does the scaling with a Matrix, and the result
 * comes back as bytes plus a ProcessInfo with sizes and dimensions. processUri decodes an image
 * Uri, runs process, writes the bytes to a timestamped cache file through saveToFile and returns a
 * file Uri. Any exception there yields a null Uri with an ERROR info.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片处理工具类，同时负责格式转换和尺寸调整
 */
class CompressWebp {
    /**
     * 配置类，用于自定义处理参数
     */
    data class Config(
        val targetWidth: Float = 800f,
        val quality: Int = 75
    ) {
        companion object {
            val default = Config()

            /**
             * 300 * 1024 = 307200 bytes; it is compared with the size of the quality-100 JPEG
             * encoding, not with the source file's size.
             */
            const val FILE_SIZE_THRESHOLD = 300 * 1024L // 300KB
        }
    }

    /**
     * 处理结果信息
     */
    data class ProcessInfo(
        val originalSize: Long,
        val originalWidth: Float,
        val originalHeight: Float,
        val originalFormat: String,
        var finalSize: Long,
        var finalWidth: Float,
        var finalHeight: Float,
        var processType: ProcessType
    ) {
        /**
         * In the shown code, process sets only UNCHANGED or RESIZE_AND_FORMAT, and processUri sets
         * ERROR when something throws.
         */
        enum class ProcessType {
            UNCHANGED,        // 文件太小，直接返回原图
            FORMAT_ONLY,      // 仅进行格式转换
            RESIZE_AND_FORMAT,// 进行尺寸调整和格式转换
            RESIZE_ONLY,      // 仅进行尺寸调整
            ERROR            // 处理过程中出错
        }
    }

    companion object {
        private const val TAG = "CompressWebp"

        /**
         * 处理位图，包括格式转换和尺寸调整
         */
        fun process(
            bitmap: Bitmap,
            config: Config = Config.default
        ): Pair<ByteArray?, ProcessInfo> {

            // Stored as Float so they compare directly with config.targetWidth and fill the Float
            // fields of ProcessInfo.
            val originalWidth = bitmap.width.toFloat()
            val originalHeight = bitmap.height.toFloat()

            // 获取原始图片数据及大小
            val originalData = ByteArrayOutputStream().use { baos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                // The quality-100 encoding sets the baseline size for the threshold test and is
                // the data returned when no resize happens.
                baos.toByteArray()
            }
            val originalSize = originalData.size.toLong()

            // finalSize starts at 0 and the final dimensions start equal to the originals; each
            // return path below sets finalSize.
            val info = ProcessInfo(
                originalSize = originalSize,
                originalWidth = originalWidth,
                originalHeight = originalHeight,
                originalFormat = "JPEG"
                , 0,
                originalWidth,
                originalHeight,
                ProcessInfo.ProcessType.UNCHANGED
            )

            // Either condition skips resizing: a 2000px-wide bitmap that encodes to 250KB is
            // returned as is, and so is a 700px-wide one of 1MB, because resizing to 800 would
            // enlarge it.
            if (originalSize <= Config.FILE_SIZE_THRESHOLD ||
                originalWidth <= config.targetWidth
            ) {
                info.finalSize = originalSize
                return Pair(originalData, info)
            }

            // 调整尺寸的情况
            val resizedBitmap = resizeImage(bitmap, config.targetWidth)
            val processedData = ByteArrayOutputStream().use { baos ->
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, config.quality, baos)
                baos.toByteArray()
            }

            // finalWidth records the configured target, while finalHeight comes from the scaled
            // bitmap's real height.
            info.apply {
                finalSize = processedData.size.toLong()
                finalWidth = config.targetWidth
                finalHeight = resizedBitmap.height.toFloat()
                processType = ProcessInfo.ProcessType.RESIZE_AND_FORMAT
            }

            // createBitmap may return the source instance when no change is needed, so only a
            // distinct copy is recycled, leaving the caller's bitmap usable.
            if (resizedBitmap != bitmap) {
                resizedBitmap.recycle()
            }

            return Pair(processedData, info)
        }

        /**
         * 按比例等比例调整图片尺寸
         */
        private fun resizeImage(bitmap: Bitmap, targetWidth: Float): Bitmap {
            val originalWidth = bitmap.width
            val originalHeight = bitmap.height


            // 计算缩放比例
            val scale = targetWidth / originalWidth
            val targetHeight = (originalHeight * scale).toInt()

            // 创建缩放矩阵
            val matrix = Matrix().apply {
                postScale(scale, scale)
            }

            // 执行图片缩放
            return Bitmap.createBitmap(
                bitmap,
                0, 0,
                originalWidth,
                originalHeight,
                matrix,
                true
            )

        }

        /**
         * 创建错误处理时的ProcessInfo
         */
        private fun createErrorInfo(bitmap: Bitmap): ProcessInfo {
            return ProcessInfo(
                originalSize = 0,
                originalWidth = bitmap.width.toFloat(),
                originalHeight = bitmap.height.toFloat(),
                originalFormat = "unknown",
                finalSize = 0,
                finalWidth = 0f,
                finalHeight = 0f,
                processType = ProcessInfo.ProcessType.ERROR
            )
        }

        /**
         * 静态方法：直接保存文件
         */
        fun saveToFile(data: ByteArray, file: File) {
            try {
                // Write failures are swallowed. processUri checks the written file's length before
                // returning its Uri.
                FileOutputStream(file).use { fos ->
                    fos.write(data)
                }
            } catch (e: Exception) {
                // 保存失败时忽略
            }
        }

        /**
         * 处理URI并直接保存到文件
         */
        fun processUri(
            context: Context,
            uri: Uri,
            config: Config = Config.default
        ): Pair<Uri?, ProcessInfo> {
            try {

                // Decodes the full image through the content resolver; a null result makes the
                // next line throw, and that is caught below.
                val originalBitmap =
                    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                originalBitmap!!

                val (processedData, info) = process(originalBitmap, config)
                return if (processedData != null) {
                    // The millisecond timestamp gives each call its own file in the app cache
                    // directory.
                    val cacheFile = File(
                        context.cacheDir,
                        "compressed_${System.currentTimeMillis()}.webp"
                    )
                    saveToFile(processedData, cacheFile)
                    // A missing file or a length mismatch means the write failed or was partial.
                    // The file is removed and the IOException goes to the catch below, which
                    // reports ERROR.
                    if (!cacheFile.exists() || cacheFile.length() != processedData.size.toLong()) {
                        cacheFile.delete()
                        throw IOException("Failed to write ${cacheFile.name}")
                    }
                    Pair(Uri.fromFile(cacheFile), info)
                } else {
                    Pair(
                        null,
                        ProcessInfo(
                            0,
                            0f,
                            0f,
                            "unknown",
                            0,
                            0f,
                            0f,
                            ProcessInfo.ProcessType.ERROR
                        )
                    )
                }
            } catch (e: Exception) {
                // Every exception, whether from decoding, encoding or writing, ends here as a null
                // Uri with zeroed ERROR info.
                e.printStackTrace()
                return Pair(
                    null,
                    ProcessInfo(
                        0,
                        0f,
                        0f,
                        "unknown",
                        0,
                        0f,
                        0f,
                        ProcessInfo.ProcessType.ERROR
                    )
                )
            }
        }
    }
}
