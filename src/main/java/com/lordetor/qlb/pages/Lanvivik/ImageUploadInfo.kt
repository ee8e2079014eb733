package com.lordetor.qlb.pages.Lanvivik

/**
 * 图片上传信息数据类
 */
data class ImageUploadInfo(
    val url: String,
    val width: Int,
    val height: Int
)
