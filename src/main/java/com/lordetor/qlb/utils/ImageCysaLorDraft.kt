/*
 * Image post draft with title, content and images, each with address, width and height.
 */
package com.lordetor.qlb.utils

import java.util.Date
import java.util.UUID

data class ImageCysaLorDraft(
    override var id: String = UUID.randomUUID().toString(),
    override var timestamp: Date = Date(),
    var title: String,
    var content: String,
    var images: List<ImageInfo>
) : Draftable {
    data class ImageInfo(val addr: String, val width: Int, val height: Int)
}
