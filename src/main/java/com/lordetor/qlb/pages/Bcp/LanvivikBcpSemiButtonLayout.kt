/*
 * Describes the semi-product card's bottom buttons: none, one centered button in three variants,
 * or two labeled buttons.
 */
package com.lordetor.qlb.pages.Bcp

/** 半成品卡底部按钮布局。 */
sealed class LanvivikBcpSemiButtonLayout {
    object None : LanvivikBcpSemiButtonLayout()

    data class OneCentered(val title: String, val isRed: Boolean) : LanvivikBcpSemiButtonLayout()

    data class OneCenteredEditStart(val title: String, val isRed: Boolean) : LanvivikBcpSemiButtonLayout()

    data class OneCenteredGxAll(val title: String, val isRed: Boolean) : LanvivikBcpSemiButtonLayout()

    /**
     * Left and right hold the two button titles.
     */
    data class TwoButtons(val left: String, val right: String) : LanvivikBcpSemiButtonLayout()
}
