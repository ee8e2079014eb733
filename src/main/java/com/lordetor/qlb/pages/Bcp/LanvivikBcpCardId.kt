/*
 * Numbers the six BCP cards with fixed integer values 0 through 5.
 */
package com.lordetor.qlb.pages.Bcp

/** 六张卡片 id。 */
enum class LanvivikBcpCardId(val value: Int) {
    WRITE_TOPIC(0),
    VERIFY_TOPIC(1),
    VERIFY_BCP(2),
    SEMI_PRODUCT_1(3),
    SEMI_PRODUCT_2(4),
    SEMI_PRODUCT_3(5);

    companion object {
        /**
         * Lists every card in declaration order.
         */
        val all: List<LanvivikBcpCardId> = entries
    }
}
