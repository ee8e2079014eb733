package com.lordetor.qlb.pages.Bcp

// 定义消息单元格的委托接口
interface BcpTalkMessageCellDelegate {
    // 当长按某个消息时触发的回调方法
    fun bcpTalkCellDidLongPress(message: BcpTalkMessage, pressedArea: String)
}
