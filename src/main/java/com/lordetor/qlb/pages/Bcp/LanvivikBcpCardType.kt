/*
 * Separates the verify card from three semi-product button arrangements.
 */
package com.lordetor.qlb.pages.Bcp

enum class LanvivikBcpCardType {
    VERIFY,
    SEMI_TWO_BUTTONS,
    SEMI_NO_BUTTONS,
    SEMI_ONE_BUTTON_CENTER,
}
