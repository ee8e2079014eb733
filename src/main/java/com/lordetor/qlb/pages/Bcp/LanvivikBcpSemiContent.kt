package com.lordetor.qlb.pages.Bcp

/** 半成品卡展示数据。 */
data class LanvivikBcpSemiContent(
    val title: String,
    val line1: String?,
    val line2: String?,
    val useSingleDescriptionLine: Boolean,
    val openStatusText: String?,
    val helpInfoKey: LanvivikBcpSemiHelpInfoKey?,
    val buttonLayout: LanvivikBcpSemiButtonLayout,
    val isClickable: Boolean,
)
