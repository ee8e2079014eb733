package com.lordetor.qlb.pages.Bcp

/** 半成品卡展示数据。 */
data class LanvivikBcpSemiContent(
    val title: String,
    val description: String?,
    val descriptionSecondLine: String?,
    val twoLines: Boolean,
    val openStatus: String?,
    val helpInfoKey: LanvivikBcpSemiHelpInfoKey?,
    val buttonLayout: LanvivikBcpSemiButtonLayout,
    val showHelpInfo: Boolean,
)
