package com.lordetor.qlb.pages.Bcp

data class YanzhengMessage(
    val author: Int,
    val text: String?,
    val url: String?,
    val width: Int,
    val height: Int,
    val refid: Int,
    val reftype: String?,
    // 引用消息数据
    var refText: String? = null,
    var refUrl: String? = null,
    var refAuthor: Int? = null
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
        get() = if (url.isNullOrEmpty()) null else "https://media.example/$url"
    
    val fullRefImageURL: String?
        get() = if (refUrl.isNullOrEmpty() || refUrl == "null") null else "https://media.example/$refUrl"
    
    fun setRefData(refText: String?, refUrl: String?, refAuthor: Int?) {
        this.refText = refText
        this.refUrl = refUrl
        this.refAuthor = refAuthor
    }
}
