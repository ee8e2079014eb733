package I2

import app.bcp.ContentParser

/** Image addresses of the Bcp edit page: server paths, full URLs and images still on the phone. */
object ImageUrlUtils {
    private const val FILES_HOST = "https://files.campus.example/"

    /** The full URL to load an image from; null for a blank address. */
    @JvmStatic
    fun resolveDisplayUrl(url: String?): String? = ContentParser.toAbsoluteUrl(url)

    /** The server path to send back: the files host prefix is dropped. */
    @JvmStatic
    fun toUploadPath(url: String): String {
        val trimmed = url.trim().replace("\\/", "/")
        return if (trimmed.startsWith(FILES_HOST)) trimmed.substring(FILES_HOST.length) else trimmed
    }

    /** An image picked on the phone and not uploaded yet. */
    @JvmStatic
    fun isLocalImage(url: String): Boolean {
        val trimmed = url.trim()
        return trimmed.startsWith("file:") || trimmed.startsWith("content:") || trimmed.startsWith("/")
    }
}
