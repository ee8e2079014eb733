package com.lordetor.qlb.pages.Bcp

data class YanzhengMessage(
    val author: Int,
    val text: String?,
    @JvmField val url: String?,
    val width: Int,
    val height: Int,
    @JvmField val refid: Int,
    val reftype: String?,
    val type1: String? = null,
    val images: List<YanzhengImageItem>? = null,
    val imageCount: Int? = null,
    // 引用消息数据
    @JvmField var refText: String? = null,
    @JvmField var refUrl: String? = null,
    @JvmField var refAuthor: Int? = null,
    @JvmField var refImages: List<YanzhengImageItem>? = null,
    @JvmField var refImageCount: Int? = null
) {
    val hasImage: Boolean
        get() = !url.isNullOrEmpty() && width > 0 && height > 0
    
    /**
     * && binds tighter than ||, so refid > 0 or any non-null refText, even empty, is enough on its
     * own.
     */
    val hasReference: Boolean
        get() = refid > 0 || refText != null || !refUrl.isNullOrEmpty() && refUrl != "null"
    
    /**
     * The literal string "null" counts as no reference image, here and in fullRefImageURL.
     */
    val refHasImage: Boolean
        get() = !refUrl.isNullOrEmpty() && refUrl!!.isNotBlank() && refUrl != "null"
    
    val fullImageURL: String?
        get() = if (url.isNullOrEmpty()) null else if (url.startsWith("http")) url else "https://media.example/$url"
    
    val fullRefImageURL: String?
        get() = if (refUrl.isNullOrEmpty() || refUrl == "null") null else if (refUrl!!.startsWith("http")) refUrl else "https://media.example/$refUrl"
    
    fun setRefData(refText: String?, refUrl: String?, refAuthor: Int?) {
        this.refText = refText
        this.refUrl = refUrl
        this.refAuthor = refAuthor
    }

    /** Images with a size that are not the under-review placeholder (static/images/underreview.png). */
    fun getValidImages(): List<YanzhengImageItem> = validOf(images)

    fun getValidRefImages(): List<YanzhengImageItem> = validOf(refImages)

    /** ContentParser marks two or more images (or a count of two or more) as "multi_image". */
    fun hasMultipleImages(): Boolean = type1 == "multi_image" || (images?.size ?: 0) >= 2

    fun hasMultiRefImages(): Boolean = (refImages?.size ?: 0) >= 2 || (refImageCount ?: 0) >= 2

    /** A direct image the row can show. */
    fun isDisplayable(): Boolean = hasImage

    fun hasValidReference(): Boolean = hasReference

    /** The reference carries an image of its own, single or in a list. */
    fun hasValidRefContent(): Boolean = refHasImage || !refImages.isNullOrEmpty()

    private fun validOf(list: List<YanzhengImageItem>?): List<YanzhengImageItem> =
        list.orEmpty().filter {
            it.url.isNotEmpty() && it.width > 0 && it.height > 0 &&
                !it.url.lowercase().let { u -> u.contains("underreview") || u.contains("undereview") }
        }
}
