package com.lordetor.qlb.pages.Bcp

import java.util.Date

// Data structure for card generation
data class LanvivikBcpCardDataInput(
    var fqnum: Int = 0,
    var fqtotal: Int = 2,
    var launch: Int = 0,
    var yztopic: Int = 0,
    var yztopicdeadline: Int = 0,
    var topicDeadline: Date? = null,
    var topicRegisteredCount: Int = 2,
    var topicTotalCount: Int = 7,
    var roomCloseTime: String = "22:30",
    var revisionComment: String = "",
    var revisionDeadline: String = "",
    var yz: Int = 0,
    var yzbcp: Int = 0,
    var yzbcpdeadline: Int = 0,
    var verifyDeadline: String = "",
    var join: Int = 0,
    var semiProductTitle: String = "",
    var semiProductRegisteredCount: Int = 2,
    var semiProductTotalCount: Int = 7,
    var joinlist: Map<Int, Map<String, Any>> = emptyMap()
)
