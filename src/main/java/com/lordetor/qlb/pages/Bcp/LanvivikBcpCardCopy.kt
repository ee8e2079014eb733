/*
 * Holds every piece of user-facing text for this page's cards as one immutable value, and its
 * companion getter builds the built-in Chinese set. Fields are plain titles, descriptions and
 * button labels, or templates whose names end in Format. Templates carry placeholders: %d for
 * counts and %@ for inserted text such as a time. The class fills in no placeholder, so whoever
 * reads a Format field must supply the arguments in the order the template lists them. Numbered
 * groups such as Launch1 to Launch9 and Join0 to Join5 pair each numbered state with its title and
 * description lines.
 */
package com.lordetor.qlb.pages.Bcp

/**
 * As a data class it derives equals, hashCode, toString and copy from all constructor properties.
 * A caller can therefore change single strings and keep the rest, as in
 * default.copy(semiButtonJoin = "..."). Some templates take several arguments in a fixed order.
 * For example, verifyTopicLaunch3TitleFormat has two %d slots, so the counts 3 and 5 produce "(已报名
 * 3/5)". Likewise verifyTopicLaunch9DescFormat expects two text values separated by its comma.
 * None of the properties has a default value, so every construction must name all of them.
 */
data class LanvivikBcpCardCopy(
    val writeTopicTitle: String,
    val writeTopicDescriptionFormat: String, // 每天限制%d个，用于匹配话题
    val verifyTopicTitle: String,
    val verifyTopicTitleWithCount: String, // 验证话题(%d)
    val verifyTopicDescNone: String, // 暂无验证内容
    val verifyTopicDescDeadlineFormat: String, // %@截止，可能提前结束
    val verifyTopicDescDeadlineEarlyEnd: String, // 可能提前结束
    val verifyTopicLaunch1Title: String, // 你有一个发起话题的机会
    val verifyTopicLaunch1DescSuffix: String, // 截止
    val verifyTopicLaunch2Title: String, // 审核中
    val verifyTopicLaunch3TitleFormat: String, // 话题发起中(已报名 %d/%d)
    val verifyTopicLaunch3DescFormat: String, // 预计半成品时间: %@，如20:00未满5人则取消话题。话题可重新发起。
    val verifyTopicLaunch4TitleFormat: String, // 话题发起中（已报名%d/%d)
    val verifyTopicLaunch4DescFormat: String, // 开启时间为%@，超过5分钟进场视为迟到。
    val verifyTopicLaunch5Title: String, // 半成品进行中
    val verifyTopicLaunch5DescFormat: String, // 房间将于 %@ 关闭
    val verifyTopicLaunch6Title: String, // 消息勾选中
    val verifyTopicLaunch6DescFormat: String, // 请尽快勾选，后续还需要整理提交验证，房间将于明日%@关闭。
    val verifyTopicLaunch7Title: String, // 半成品整理中
    val verifyTopicLaunch7DescFormat: String, // 请尽快整理，房间将于%@关闭
    val verifyTopicLaunch8Title: String, // 半成品验证中
    val verifyTopicLaunch8Desc: String, // 后续将会通知结果
    val verifyTopicLaunch9Title: String, // 需要修改
    val verifyTopicLaunch9DescFormat: String, // %@, %@。
    val verifyTopicDefaultTitle: String, // 发起话题（兜底）
    val verifyBcpTitle: String,
    val verifyBcpTitleWithCount: String, // 验证半成品(%d)
    val verifyBcpDescEarlyEnd: String, // 可能提前结束
    val verifyBcpDescDeadlineFormat: String, // %@截止，可能提前结束
    val verifyBcpDescNone: String, // 暂无验证内容
    val verifyBcpDescDeadlineLabel: String, // 截止时间 %@
    val verifyBcpJoinTitle: String, // 参与验证
    // Semi card by status
    val semiDefaultLine1: String, // 今晚20:30开始, 人数不足将取消。
    val semiRoomOpenTimeUnderDistributionFormat: String, // %@开始，人数不足将取消。
    val semiRoomOpenTimeLine1Format: String, // %@开始，超过5分钟进场视为迟到。
    val semiOpenStatus: String, // 开放中
    val semiInProgressStatus: String, // 进行中
    val semiFilledStatus: String, // 人员已满
    val semiGxStartedStatus: String, // 勾选中
    val semiEditStartedStatus: String, // 编辑中
    val semiButtonJoin: String, // 加入
    val semiButtonNotInterest: String, // 不感兴趣
    val semiButtonEnterRoom: String, // 进入房间
    val semiGxDeadlineLine1Format: String, // %@截止
    val semiButtonStartGx: String, // 开始勾选
    val semiEditDeadlineLine1Format: String, // %@截止
    val semiButtonStartEdit: String, // 开始编辑
    // Semi card title
    val semiTitleFormat: String, // 半成品%d
    val semiJoin0Title: String, // 暂无可参与的半成品
    val semiJoin0Line1: String, // 系统会不定期发出邀请（与近期参与有关）
    val semiJoin1Title: String, // 邀请参加半成品
    val semiJoin1Line1Format: String, // 标题: %@
    val semiJoin1Line2Format: String, // 将于%@开始。
    val semiJoin2TitleFormat: String, // 已报名半成品人数（%d/%d）
    val semiJoin2Line1Format: String, // 标题：%@
    val semiJoin2Line2Format: String, // 预计 %@ 开始；若 20:00 前未满 5 人将取消。
    val semiJoin3Line2Format: String, // 预计 %@ 开始；超过5分钟进场视为迟到。迟到会影响后续邀请。
    val semiJoin4Title: String, // 半成品进行中
    val semiJoin4Line1Format: String, // 房间将于 %@ 关闭
    val semiJoin5Title: String, // 勾选你的消息
    val semiJoin5Line1: String, // 超时后将由发起人代为勾选
    val semiJoinDefaultTitle: String, // 参与半成品
) {
    // The companion object lets callers reach the built-in text as LanvivikBcpCardCopy.default
    // without first holding an instance.
    companion object {
        /**
         * This is a getter with no backing field, so every read runs the constructor again and
         * returns a new object. Two reads compare equal with == through data-class equality, but
         * === between them is false. Code that caches or compares by identity must keep that in
         * mind.
         */
        val default: LanvivikBcpCardCopy get() {
            // Named arguments tie each string to its property by name, so the order here does not
            // have to follow the constructor. Adding a constructor property without a default
            // value means adding an entry here, or this call no longer compiles. Where a string
            // below differs from the trailing comment on its property, the string here is what
            // callers receive. For example, verifyTopicDefaultTitle is plain "发起话题" without the
            // bracketed note.
            return LanvivikBcpCardCopy(
                writeTopicTitle = "写下想聊的事",
                writeTopicDescriptionFormat = "每天限制%d个，用于匹配话题",
                verifyTopicTitle = "验证话题",
                verifyTopicTitleWithCount = "验证话题(%d)",
                verifyTopicDescNone = "暂无验证内容",
                verifyTopicDescDeadlineFormat = "%@截止，可能提前结束",
                verifyTopicDescDeadlineEarlyEnd = "可能提前结束",
                verifyTopicLaunch1Title = "你有一个发起话题的机会",
                verifyTopicLaunch1DescSuffix = "截止",
                verifyTopicLaunch2Title = "审核中",
                verifyTopicLaunch3TitleFormat = "话题发起中(已报名 %d/%d)",
                verifyTopicLaunch3DescFormat = "预计半成品时间: %@，如20:00未满5人则取消话题。话题可重新发起。",
                verifyTopicLaunch4TitleFormat = "话题发起中（已报名%d/%d)",
                verifyTopicLaunch4DescFormat = "开启时间为%@，超过5分钟进场视为迟到。",
                verifyTopicLaunch5Title = "半成品进行中",
                verifyTopicLaunch5DescFormat = "房间将于 %@ 关闭",
                verifyTopicLaunch6Title = "消息勾选中",
                verifyTopicLaunch6DescFormat = "请尽快勾选，后续还需要整理提交验证，房间将于明日%@关闭。",
                verifyTopicLaunch7Title = "半成品整理中",
                verifyTopicLaunch7DescFormat = "请尽快整理，房间将于%@关闭。",
                verifyTopicLaunch8Title = "半成品验证中",
                verifyTopicLaunch8Desc = "后续将会通知结果",
                verifyTopicLaunch9Title = "需要修改",
                verifyTopicLaunch9DescFormat = "%@, %@。",
                verifyTopicDefaultTitle = "发起话题",
                verifyBcpTitle = "验证半成品",
                verifyBcpTitleWithCount = "验证半成品(%d)",
                verifyBcpDescEarlyEnd = "可能提前结束",
                verifyBcpDescDeadlineFormat = "%@截止，可能提前结束",
                verifyBcpDescNone = "暂无验证内容",
                verifyBcpDescDeadlineLabel = "截止时间 %@",
                verifyBcpJoinTitle = "参与验证",
                semiDefaultLine1 = "今晚20:30开始, 人数不足将取消。",
                semiRoomOpenTimeUnderDistributionFormat = "%@开始，人数不足将取消。",
                semiRoomOpenTimeLine1Format = "%@开始，超过5分钟进场视为迟到。",
                semiOpenStatus = "开放中",
                semiInProgressStatus = "进行中",
                semiFilledStatus = "人员已满",
                semiGxStartedStatus = "勾选中",
                semiEditStartedStatus = "编辑中",
                semiButtonJoin = "加入",
                semiButtonNotInterest = "不感兴趣",
                semiButtonEnterRoom = "进入房间",
                semiGxDeadlineLine1Format = "%@截止",
                semiButtonStartGx = "开始勾选",
                semiEditDeadlineLine1Format = "%@截止",
                semiButtonStartEdit = "开始编辑",
                semiTitleFormat = "半成品%d",
                semiJoin0Title = "暂无可参与的半成品",
                semiJoin0Line1 = "系统会不定期发出邀请（与近期参与有关）",
                semiJoin1Title = "邀请参加半成品",
                semiJoin1Line1Format = "标题: %@",
                semiJoin1Line2Format = "将于%@开始。",
                semiJoin2TitleFormat = "已报名半成品人数（%d/%d）",
                semiJoin2Line1Format = "标题：%@",
                semiJoin2Line2Format = "预计 %@ 开始；若 20:00 前未满 5 人将取消。",
                semiJoin3Line2Format = "预计 %@ 开始；超过5分钟进场视为迟到。迟到会影响后续邀请。",
                semiJoin4Title = "半成品进行中",
                semiJoin4Line1Format = "房间将于 %@ 关闭",
                semiJoin5Title = "勾选你的消息",
                semiJoin5Line1 = "超时后将由发起人代为勾选",
                semiJoinDefaultTitle = "参与半成品",
            )
        }
    }
}
