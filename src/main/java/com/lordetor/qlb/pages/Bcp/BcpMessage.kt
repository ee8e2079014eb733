package com.lordetor.qlb.pages.Bcp

import androidx.annotation.Keep as CallbackAction
import com.google.gson.annotations.SerializedName as JsonName
import app.support.CommonUtils

/**
 * Keep, imported under another name, stops code shrinking from removing or renaming a class that
 * Gson fills by reflection.
 */
@CallbackAction
data class BcpMessage(
    @JsonName("messageId") val messageId: String,
    @JsonName("fakeid") val fakeid: String,
    @JsonName("text") var text: String,
    @JsonName("imageURL") var imageURL: String?,
    @JsonName("imageWidth") var imageWidth: Int,
    @JsonName("imageHeight") var imageHeight: Int,
    @JsonName("refid") var refid: String?,
    @JsonName("refText") var refText: String?,
    @JsonName("refUrl") var refUrl: String?,
    @JsonName("refFakeid") var refFakeid: String?,
    @JsonName("originalImageURL") var originalImageURL: String? = null,
    @JsonName("refOriginalUrl") var refOriginalUrl: String? = null,
    @JsonName("type1") var type1: String? = null,
    @JsonName("images") var images: List<BcpEditImageItem>? = null,
    @JsonName("imageCount") var imageCount: Int? = null
) {
    val userName: String get() = "用户$fakeid"
    val userLetter: String get() = fakeid
    val hasReference: Boolean get() = !refid.isNullOrEmpty()

    val hasImage: Boolean
        get() = if (isMultiImage) {
            // A multi-image message whose items are all under review still counts as having an
            // image if imageCount is 2 or more or imageURL is set.
            revealedImageItems.isNotEmpty() || (imageCount ?: 0) >= 2 || !imageURL.isNullOrEmpty()
        } else {
            // A single image also needs positive dimensions, so a width of 0 hides it.
            !imageURL.isNullOrEmpty() && imageWidth > 0 && imageHeight > 0
        }

    val isMultiImage: Boolean
        get() = type1 == "multi_image" || (images?.size ?: 0) >= 2

    val revealedImageItems: List<BcpEditImageItem>
        get() = images?.filter { !CommonUtils.isUnderReviewUrl(it.url) } ?: emptyList()

    val shouldShowMultiImageGrid: Boolean
        get() = isMultiImage && (revealedImageItems.size >= 2 || (images?.size ?: 0) >= 2)

    // Prefers the original URL; empty and "solid://" placeholders are skipped.
    val bestImageUrlForView: String?
        get() {
            val candidate = originalImageURL?.takeIf { it.isNotEmpty() && !it.startsWith("solid://") }
                ?: imageURL?.takeIf { it.isNotEmpty() && !it.startsWith("solid://") }
                ?: return null
            // If toAbsoluteUrl returns null, the candidate is returned unchanged only when it
            // starts with "http"; "a.jpg" gives null.
            return CommonUtils.toAbsoluteUrl(candidate) ?: if (candidate.startsWith("http")) candidate else null
        }

    val bestRefUrlForView: String?
        get() {
            val candidate = refOriginalUrl?.takeIf { it.isNotEmpty() && !it.startsWith("solid://") }
                ?: refUrl?.takeIf { it.isNotEmpty() && !it.startsWith("solid://") }
                ?: return null
            return CommonUtils.toAbsoluteUrl(candidate) ?: if (candidate.startsWith("http")) candidate else null
        }

    /**
     * Leaves refid unchanged, so hasReference keeps its value, and resets refOriginalUrl to null
     * when that argument is omitted.
     */
    fun setRefData(refText: String?, refUrl: String?, refFakeid: String?, refOriginalUrl: String? = null) {
        this.refText = refText
        this.refUrl = refUrl
        this.refFakeid = refFakeid
        this.refOriginalUrl = refOriginalUrl
    }

    val refUserName: String get() = "用户${refFakeid ?: "?"}"
    /**
     * Only refUrl is checked, so a reference that has just refOriginalUrl counts as having no
     * image.
     */
    val refHasImage: Boolean get() = !refUrl.isNullOrEmpty()
}
