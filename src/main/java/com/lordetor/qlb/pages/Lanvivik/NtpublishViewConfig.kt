package com.lordetor.qlb.pages.Lanvivik

// 配置结构体
data class NtpublishViewConfig(
    val title: String = "发表评论",
    val confirmButtonText: String = "发送",
    val saveDraftOnOutsideClick: Boolean = true,
    val placeholder: String? = null
)
