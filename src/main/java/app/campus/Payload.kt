/*
 * Holds an upload image's bytes, format, size, preview bitmap and optional live video, with value
 * equality on the byte contents, format and dimensions.
 */
package app.campus

import android.graphics.Bitmap
import java.util.Arrays

/**
 * 聊天图片上传的载荷：图片字节、格式、尺寸、预览图与实况视频字节。
 */
class Payload(
    val data: ByteArray,
    val format: ImageType,
    val width: Int,
    val height: Int,
    val previewBitmap: Bitmap,
    /** 实况视频字节，可为 null */
    val liveVideo: ByteArray?,
) {
    // previewBitmap 与 liveVideo 不参与相等比较
    override fun equals(other: Any?): Boolean =
        this === other || (other is Payload && other.javaClass == javaClass && data.contentEquals(other.data)
                && format == other.format && width == other.width && height == other.height)

    /**
     * Hashes exactly the fields equals compares, so equal payloads always hash alike.
     */
    override fun hashCode(): Int {
        var r = data.contentHashCode()
        r = 31 * r + format.hashCode()
        r = 31 * r + width
        r = 31 * r + height
        return r
    }

    /**
     * Prints the full byte arrays; a null liveVideo prints as null.
     */
    override fun toString(): String =
        "Payload(data=${data.contentToString()}, format=$format, width=$width, height=$height, previewBitmap=$previewBitmap, liveVideo=${liveVideo.contentToString()})"
}
