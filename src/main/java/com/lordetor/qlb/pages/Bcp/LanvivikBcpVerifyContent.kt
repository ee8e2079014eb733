package com.lordetor.qlb.pages.Bcp

/** 校验 BCP 卡展示数据。 */
data class LanvivikBcpVerifyContent(
    val title: String,
    val desc: String,
    val canQuestionnaire: Boolean,
    val showHelpButton: Boolean = true,
)
