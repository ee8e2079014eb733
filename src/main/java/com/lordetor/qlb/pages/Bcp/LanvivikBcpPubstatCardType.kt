/*
 * Maps a server pubstat string to a semi-product card type.
 */
package com.lordetor.qlb.pages.Bcp

/** 由服务端 pubstat 得出半成品卡类型。 */
object LanvivikBcpPubstatCardType {
    fun cardType(pubstat: String?): LanvivikBcpCardType {
        // A null or empty pubstat gets no buttons, the same as any unrecognized value.
        if (pubstat.isNullOrEmpty()) return LanvivikBcpCardType.SEMI_NO_BUTTONS
        return when (pubstat) {
            "underdistribution" -> LanvivikBcpCardType.SEMI_TWO_BUTTONS
            "talkstarted" -> LanvivikBcpCardType.SEMI_ONE_BUTTON_CENTER
            else -> LanvivikBcpCardType.SEMI_NO_BUTTONS
        }
    }
}
