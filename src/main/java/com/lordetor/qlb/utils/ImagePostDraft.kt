/*
 * Holds a text-and-image draft. id and timestamp override Draftable and default to a random UUID
 * and the creation time; each image carries its address and pixel size.
 */
package com.lordetor.qlb.utils

import java.util.Date
import java.util.UUID

/**
 * 图文草稿数据模型
 */
data class ImagePostDraft(
    override var id: String = UUID.randomUUID().toString(),
    override var timestamp: Date = Date(),
    var title: String,
    var tags: String,
    var content: String,
    var images: List<ImageInfo>
) : Draftable {
    data class ImageInfo(
        val addr: String,
        val width: Int,
        val height: Int
    )


}
