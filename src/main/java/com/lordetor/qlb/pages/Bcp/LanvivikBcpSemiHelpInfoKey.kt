/*
 * Help-info keys for semi-product cards, each carrying a display label string.
 */
package com.lordetor.qlb.pages.Bcp

/** 半成品卡帮助信息的键。 */
enum class LanvivikBcpSemiHelpInfoKey(
    val rawValue: String,
) {
    JOIN("加入半成品"),
    GX("勾选半成品"),
    EDIT("编辑半成品"),
    SEMI_ROOM("半成品房间"),
}
