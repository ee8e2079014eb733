/*
 * Builds the title, description and action settings for each card on the BCP flow pages from
 * business data. Every visible phrase comes from a LanvivikBcpCardCopy, which defaults to
 * LanvivikBcpCardCopy.default. Topic and BCP verification cards become LanvivikBcpVerifyContent,
 * selected by numeric states (launch, then yzbcp and yz). Semi-product cards become
 * LanvivikBcpSemiContent, paired with a LanvivikBcpCardType when the caller also needs the layout.
 * Numeric placeholders are filled with String.format, and text placeholders by literal replacement
 * of "%@" ("%d" on the write-topic card). The object keeps no fields of its own, so its functions
 * can be called in any order.
 */
package com.lordetor.qlb.pages.Bcp

import com.lordetor.qlb.utils.ChangeType

/**
 * 根据业务数据输出每个页面所需的卡片标题与描述内容。
 * 文案统一从可选的 [LanvivikBcpCardCopy] 读取。
 */
object LanvivikBcpCardContentBuilder {

    /** 写话题页 */
    fun contentForWriteTopic(
        data: LanvivikBcpCardDataInput,
        copy: LanvivikBcpCardCopy = LanvivikBcpCardCopy.default
    ): LanvivikBcpVerifyContent =
        LanvivikBcpVerifyContent(
            title = "${copy.writeTopicTitle}（${data.fqnum}/${data.fqtotal}）",
            desc = copy.writeTopicDescriptionFormat.replace("%d", data.fqtotal.toString()),
            canQuestionnaire = true
        )

    /** 验证话题页，依 launch 0～9 */
    fun contentForVerifyTopic(
        data: LanvivikBcpCardDataInput,
        copy: LanvivikBcpCardCopy = LanvivikBcpCardCopy.default
    ): LanvivikBcpVerifyContent {
        // Chooses the card purely from launch. Values 0 to 9 each have a branch, and any other
        // value, including a negative one, gets the default title with an empty description and no
        // questionnaire.
        return when (data.launch) {
            // In state 0 the count decides all three fields. For example, yztopic = 2 with
            // yztopicdeadline = 0 gives the counted title, the "none" description and
            // canQuestionnaire true. yztopic = 0 gives the plain title and false, whatever the
            // deadline.
            0 -> LanvivikBcpVerifyContent(
                title = if (data.yztopic > 0) String.format(copy.verifyTopicTitleWithCount, data.yztopic) else copy.verifyTopicTitle,
                desc = if (data.yztopic > 0 && data.yztopicdeadline > 0) {
                    // The deadline is converted to Double because the formatter takes a Double,
                    // and this line is only reached when the deadline is positive.
                    val deadlineStr = LanvivikBcpCardFormatters.formatDeadlineMonthDayTime(data.yztopicdeadline.toDouble())
                    // Only the literal "%@" token is replaced, so a copy string without it shows
                    // no date.
                    copy.verifyTopicDescDeadlineFormat.replace("%@", deadlineStr)
                } else copy.verifyTopicDescNone,
                canQuestionnaire = data.yztopic > 0,
            )
            // State 1 formats topicDeadline through formatTopicDeadline and appends the suffix
            // directly, with no placeholder involved.
            1 -> {
                val topicDeadlineStr = LanvivikBcpCardFormatters.formatTopicDeadline(data.topicDeadline)
                LanvivikBcpVerifyContent(
                    title = copy.verifyTopicLaunch1Title,
                    desc = "$topicDeadlineStr${copy.verifyTopicLaunch1DescSuffix}",
                    canQuestionnaire = true
                )
            }
            // State 2 has a title only. The description is deliberately empty and the
            // questionnaire is off.
            2 -> LanvivikBcpVerifyContent(
                title = copy.verifyTopicLaunch2Title,
                desc = "",
                canQuestionnaire = false
            )
            // Count titles go through String.format with two arguments, so
            // verifyTopicLaunch3TitleFormat must contain two conversions that accept the
            // registered and total counts.
            3 -> {
                // The "半成品时间：" prefix that calculateSemiProductTime may include is removed, so
                // only the time value lands in the "%@" slot.
                val semiTime = LanvivikBcpCardFormatters.calculateSemiProductTime().replace("半成品时间：", "")
                LanvivikBcpVerifyContent(
                    title = String.format(copy.verifyTopicLaunch3TitleFormat, data.topicRegisteredCount, data.topicTotalCount),
                    desc = copy.verifyTopicLaunch3DescFormat.replace("%@", semiTime),
                    canQuestionnaire = false
                )
            }
            // State 4 builds its card the same way as state 3 and differs only in the launch-4
            // title and description copy.
            4 -> {
                val semiTime = LanvivikBcpCardFormatters.calculateSemiProductTime().replace("半成品时间：", "")
                LanvivikBcpVerifyContent(
                    title = String.format(copy.verifyTopicLaunch4TitleFormat, data.topicRegisteredCount, data.topicTotalCount),
                    desc = copy.verifyTopicLaunch4DescFormat.replace("%@", semiTime),
                    canQuestionnaire = false
                )
            }
            // roomCloseTime is inserted as given, with no date formatting, so its display form is
            // decided by whoever fills the input.
            5 -> LanvivikBcpVerifyContent(
                title = copy.verifyTopicLaunch5Title,
                desc = copy.verifyTopicLaunch5DescFormat.replace("%@", data.roomCloseTime),
                canQuestionnaire = false
            )
            // State 6 fills its placeholder with the time produced by
            // LanvivikBcpCardFormatters.tomorrowTime rather than with any field of data.
            6 -> {
                val tomorrow = LanvivikBcpCardFormatters.tomorrowTime()
                LanvivikBcpVerifyContent(
                    title = copy.verifyTopicLaunch6Title,
                    desc = copy.verifyTopicLaunch6DescFormat.replace("%@", tomorrow),
                    canQuestionnaire = false
                )
            }
            // State 7 has the same shape as state 5 but uses the launch-7 copy, again inserting
            // roomCloseTime unformatted.
            7 -> LanvivikBcpVerifyContent(
                title = copy.verifyTopicLaunch7Title,
                desc = copy.verifyTopicLaunch7DescFormat.replace("%@", data.roomCloseTime),
                canQuestionnaire = false
            )
            // State 8 uses fixed copy with no placeholders.
            8 -> LanvivikBcpVerifyContent(
                title = copy.verifyTopicLaunch8Title,
                desc = copy.verifyTopicLaunch8Desc,
                canQuestionnaire = false
            )
            // The description has two "%@" slots. replaceFirst puts revisionComment into the
            // first, then replace fills every remaining "%@" with revisionDeadline.
            9 -> LanvivikBcpVerifyContent(
                title = copy.verifyTopicLaunch9Title,
                desc = copy.verifyTopicLaunch9DescFormat
                    .replaceFirst("%@", data.revisionComment)
                    .replace("%@", data.revisionDeadline),
                canQuestionnaire = false
            )
            else -> LanvivikBcpVerifyContent(
                title = copy.verifyTopicDefaultTitle,
                desc = "",
                canQuestionnaire = false
            )
        }
    }

    /** 验证 BCP 页 */
    fun contentForVerifyBcp(
        data: LanvivikBcpCardDataInput,
        copy: LanvivikBcpCardCopy = LanvivikBcpCardCopy.default
    ): LanvivikBcpVerifyContent {
        // A positive yzbcp overrides yz entirely. For example, yzbcp = 3 with yz = 0 still gives
        // the counted title and canQuestionnaire true, and yz is never read.
        if (data.yzbcp > 0) {
            // When yzbcpdeadline is zero or negative, the early-end text is shown instead of a
            // formatted date.
            val desc = if (data.yzbcpdeadline > 0) copy.verifyBcpDescDeadlineFormat.replace("%@", LanvivikBcpCardFormatters.formatDeadlineMonthDayTime(data.yzbcpdeadline.toDouble()))
            else copy.verifyBcpDescEarlyEnd
            // verifyBcpTitleWithCount is passed to String.format with the Int yzbcp, so it needs a
            // matching integer conversion.
            return LanvivikBcpVerifyContent(
                title = String.format(copy.verifyBcpTitleWithCount, data.yzbcp),
                desc = desc,
                canQuestionnaire = true
            )
        }
        // Reached only when yzbcp <= 0. Only yz = 0 turns the questionnaire off. Any value other
        // than 0 or 1, including a negative one, falls to the join card with an empty description.
        return when (data.yz) {
            0 -> LanvivikBcpVerifyContent(
                title = copy.verifyBcpTitle,
                desc = copy.verifyBcpDescNone,
                canQuestionnaire = false
            )
            // verifyDeadline is a ready-made string and is inserted into the "%@" label without
            // formatting.
            1 -> LanvivikBcpVerifyContent(
                title = copy.verifyBcpTitle,
                desc = copy.verifyBcpDescDeadlineLabel.replace("%@", data.verifyDeadline),
                canQuestionnaire = true
            )
            else -> LanvivikBcpVerifyContent(
                title = copy.verifyBcpJoinTitle,
                desc = "",
                canQuestionnaire = true
            )
        }
    }

    /** 半成品页，依 slotId 1～3，其余为占位 */
    fun typeAndContentForSemiProduct(
        slotId: Int,
        data: LanvivikBcpCardDataInput,
        titleOverride: String?,
        copy: LanvivikBcpCardCopy = LanvivikBcpCardCopy.default
    ): Pair<LanvivikBcpCardType, LanvivikBcpSemiContent> {
        // A non-null titleOverride always wins. Otherwise semiTitleFormat is formatted with
        // slotId, for example slot 2 with a "%d" conversion.
        val title = titleOverride ?: String.format(copy.semiTitleFormat, slotId)
        // The same first line is shared by slots 1 to 3. The fallback slot leaves the description
        // null.
        val defaultLine1 = copy.semiDefaultLine1
        // Only slots 1, 2 and 3 get a real layout. Any other slotId, such as 0 or 4, yields a
        // no-button placeholder with no description or help key and with showHelpInfo true.
        return when (slotId) {
            // Slot 1 shows the open status and offers the join and not-interested buttons.
            1 -> LanvivikBcpCardType.SEMI_TWO_BUTTONS to LanvivikBcpSemiContent(
                title = title,
                description = defaultLine1,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = copy.semiOpenStatus,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.TwoButtons(copy.semiButtonJoin, copy.semiButtonNotInterest),
                showHelpInfo = false
            )
            // Slot 2 shares the first line and help key of slot 1 but has no open status and no
            // buttons.
            2 -> LanvivikBcpCardType.SEMI_NO_BUTTONS to LanvivikBcpSemiContent(
                title = title,
                description = defaultLine1,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = null,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.None,
                showHelpInfo = false
            )
            // Slot 3 shows the open status with a single centred enter-room button.
            3 -> LanvivikBcpCardType.SEMI_ONE_BUTTON_CENTER to LanvivikBcpSemiContent(
                title = title,
                description = defaultLine1,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = copy.semiOpenStatus,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.OneCentered(copy.semiButtonEnterRoom, true),
                showHelpInfo = false
            )
            else -> LanvivikBcpCardType.SEMI_NO_BUTTONS to LanvivikBcpSemiContent(
                title = title,
                description = null,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = null,
                helpInfoKey = null,
                buttonLayout = LanvivikBcpSemiButtonLayout.None,
                showHelpInfo = true
            )
        }
    }

    /**
     * 半成品列表页：根据 item 的 pubstat/joinstatus 得到卡片类型与半成品内容。
     */
    fun typeAndContentForJoinlistEntry(
        item: Map<String, Any?>,
        copy: LanvivikBcpCardCopy = LanvivikBcpCardCopy.default
    ): Pair<LanvivikBcpCardType, LanvivikBcpSemiContent> {
        // Every field lookup goes through this helper. A missing key and an explicit null both
        // come back as null, and the ?.let calls below then skip conversion.
        fun get(key: String): Any? = item[key]
        // pubstat and joinstatus stay null when absent, so they match none of the string
        // comparisons below and are handed to the generic mapping as null.
        val pubstat = get("pubstat")?.let { ChangeType.toString(it) }
        val joinstatus = get("joinstatus")?.let { ChangeType.toString(it) }
        // A missing title falls back to semiJoinDefaultTitle.
        val titleRaw = get("title")?.let { ChangeType.toString(it) } ?: copy.semiJoinDefaultTitle
        var defaultLine1 = copy.semiDefaultLine1
        // A non-empty info value replaces the computed first line in every branch through
        // line1OrInfo, including the time-based lines. An empty info string is treated as absent.
        val infoStr = get("info")?.let { ChangeType.toString(it) }?.takeIf { it.isNotEmpty() }

        fun line1WithTime(format: String, timeStr: String): String = format.replace("%@", timeStr)
        fun line1OrInfo(computed: String): String = infoStr ?: computed

        // The joined-state checks run before the generic pubstat mapping at the end, so these
        // pubstat/joinstatus pairs never reach LanvivikBcpPubstatCardType.cardType. Changing
        // their order or conditions changes which card type those items get.
        if (pubstat == "underdistribution" && joinstatus == "joined") {
            // The open status shows joined over maximum users. For example, joinnum = 3 and
            // maximalusers = 10 give semiOpenStatus followed by " (3/10)". Here the ratio is added
            // even when the maximum is zero.
            val joinnum = ChangeType.toInt(get("joinnum"))
            val maximal = ChangeType.toInt(get("maximalusers"))
            val openStatusText = "${copy.semiOpenStatus} ($joinnum/$maximal)"
            // The -1.0 default makes a missing time fail the tRaw > 0 test. A zero time does the
            // same, so both show the fixed text "待定" instead of a date.
            val tRaw = ChangeType.toDouble(get("roomopentime"), -1.0)
            val tt = if (tRaw > 0) LanvivikBcpCardFormatters.formatDeadlineMonthDayTime(tRaw) else "待定"
            val line1 = line1OrInfo(line1WithTime(copy.semiRoomOpenTimeLine1Format, tt))
            return LanvivikBcpCardType.SEMI_ONE_BUTTON_CENTER to LanvivikBcpSemiContent(
                title = titleRaw,
                description = line1,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = openStatusText,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.OneCentered(copy.semiButtonEnterRoom, true),
                showHelpInfo = false
            )
        }
        // The talk-started branch shows only the joined count in its status, with no maximum.
        if (pubstat == "talkstarted" && joinstatus == "joined") {
            // A server-supplied template in bcptalkstarted replaces the room-open-time format when
            // it is non-empty. A non-empty info still wins over both.
            val templateRaw = get("bcptalkstarted")
            val joinnum = ChangeType.toInt(get("joinnum"))
            val openStatusText = copy.semiInProgressStatus
            val tRaw = ChangeType.toDouble(get("roomopentime"), -1.0)
            val tt = if (tRaw > 0) LanvivikBcpCardFormatters.formatDeadlineMonthDayTime(tRaw) else "待定"
            val formatStr = templateRaw?.let { ChangeType.toString(it) }?.takeIf { it.isNotEmpty() } ?: copy.semiRoomOpenTimeLine1Format
            val line1 = line1OrInfo(line1WithTime(formatStr, tt))
            return LanvivikBcpCardType.SEMI_ONE_BUTTON_CENTER to LanvivikBcpSemiContent(
                title = titleRaw,
                description = line1,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = "$openStatusText ($joinnum)",
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.SEMI_ROOM,
                buttonLayout = LanvivikBcpSemiButtonLayout.OneCentered(copy.semiButtonEnterRoom, true),
                showHelpInfo = false
            )
        }
        // The co-operation-started branch reads its date from gxdeadline, not roomopentime, and
        // uses the GX help key and the GX-all button layout.
        if (pubstat == "gxstarted" && joinstatus == "joined") {
            val openStatusText = copy.semiGxStartedStatus
            val tRaw = ChangeType.toDouble(get("gxdeadline"), -1.0)
            val tt = if (tRaw > 0) LanvivikBcpCardFormatters.formatDeadlineMonthDayTime(tRaw) else "待定"
            val line1 = line1OrInfo(copy.semiGxDeadlineLine1Format.replace("%@", tt))
            return LanvivikBcpCardType.SEMI_ONE_BUTTON_CENTER to LanvivikBcpSemiContent(
                title = titleRaw,
                description = line1,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = openStatusText,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.GX,
                buttonLayout = LanvivikBcpSemiButtonLayout.OneCenteredGxAll(copy.semiButtonStartGx, true),
                showHelpInfo = false
            )
        }
        // Both editstarted and editjustbegin produce the same edit card. The date comes from the
        // deadline field.
        if ((pubstat == "editstarted" || pubstat == "editjustbegin") && joinstatus == "joined") {
            val openStatusText = copy.semiEditStartedStatus
            val tRaw = ChangeType.toDouble(get("deadline"), -1.0)
            val tt = if (tRaw > 0) LanvivikBcpCardFormatters.formatDeadlineMonthDayTime(tRaw) else "待定"
            val line1 = line1OrInfo(copy.semiEditDeadlineLine1Format.replace("%@", tt))
            return LanvivikBcpCardType.SEMI_ONE_BUTTON_CENTER to LanvivikBcpSemiContent(
                title = titleRaw,
                description = line1,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = openStatusText,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.EDIT,
                buttonLayout = LanvivikBcpSemiButtonLayout.OneCenteredEditStart(copy.semiButtonStartEdit, true),
                showHelpInfo = false
            )
        }
        // Unlike the checks above, filled is matched on pubstat alone, so it applies whatever
        // joinstatus holds, including null.
        if (pubstat == "filled") {
            val joinnum = ChangeType.toInt(get("joinnum"))
            val openStatusText = "${copy.semiFilledStatus} ($joinnum)"
            val tRaw = ChangeType.toDouble(get("roomopentime"), -1.0)
            val tt = if (tRaw > 0) LanvivikBcpCardFormatters.formatDeadlineMonthDayTime(tRaw) else "待定"
            val line1 = line1OrInfo(line1WithTime(copy.semiRoomOpenTimeLine1Format, tt))
            return LanvivikBcpCardType.SEMI_ONE_BUTTON_CENTER to LanvivikBcpSemiContent(
                title = titleRaw,
                description = line1,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = openStatusText,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.OneCentered(copy.semiButtonEnterRoom, true),
                showHelpInfo = false
            )
        }
        // Only the card type is taken from the pubstat mapping. The content is rebuilt here from
        // the item.
        val pubstatTypeName = LanvivikBcpPubstatCardType.cardType(pubstat)
        return when (pubstatTypeName) {
            // Under-distribution layout: the description switches to the room-open format only
            // when roomopentime is positive. Otherwise it keeps the default first line, and info
            // can still replace either.
            LanvivikBcpCardType.SEMI_TWO_BUTTONS -> {
                var desc = defaultLine1
                val roomopentimeRaw = ChangeType.toDouble(get("roomopentime"), -1.0)
                if (roomopentimeRaw > 0) {
                    val roomTimeStr = LanvivikBcpCardFormatters.formatDeadlineMonthDayTime(roomopentimeRaw)
                    desc = line1WithTime(copy.semiRoomOpenTimeUnderDistributionFormat, roomTimeStr)
                }
                val line1 = line1OrInfo(desc)
                val joinnumUd = ChangeType.toInt(get("joinnum"))
                val maximalUd = ChangeType.toInt(get("maximalusers"))
                // The count suffix is added only when maximalusers is positive. For example,
                // joinnum = 2 with maximalusers = 0 shows the plain open status.
                val openStatusUd = if (maximalUd > 0) "${copy.semiOpenStatus} ($joinnumUd/$maximalUd)" else copy.semiOpenStatus
                LanvivikBcpCardType.SEMI_TWO_BUTTONS to LanvivikBcpSemiContent(
                    title = titleRaw,
                    description = line1,
                    descriptionSecondLine = null,
                    twoLines = true,
                    openStatus = openStatusUd,
                    helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                    buttonLayout = LanvivikBcpSemiButtonLayout.TwoButtons(
                        copy.semiButtonJoin,
                        copy.semiButtonNotInterest
                    ),
                    showHelpInfo = false
                )
            }
            // The generic one-button card has no count in its status and never reads any time
            // field.
            LanvivikBcpCardType.SEMI_ONE_BUTTON_CENTER -> {
                val line1 = line1OrInfo(defaultLine1)
                LanvivikBcpCardType.SEMI_ONE_BUTTON_CENTER to LanvivikBcpSemiContent(
                    title = titleRaw,
                    description = line1,
                    descriptionSecondLine = null,
                    twoLines = true,
                    openStatus = copy.semiOpenStatus,
                    helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                    buttonLayout = LanvivikBcpSemiButtonLayout.OneCentered(copy.semiButtonEnterRoom, true),
                    showHelpInfo = false
                )
            }
            else -> {
                // Every other mapped type is returned as SEMI_NO_BUTTONS, with no open status and
                // no buttons.
                val line1 = line1OrInfo(defaultLine1)
                LanvivikBcpCardType.SEMI_NO_BUTTONS to LanvivikBcpSemiContent(
                    title = titleRaw,
                    description = line1,
                    descriptionSecondLine = null,
                    twoLines = true,
                    openStatus = null,
                    helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                    buttonLayout = LanvivikBcpSemiButtonLayout.None,
                    showHelpInfo = false
                )
            }
        }
    }

    /**
     * 半成品页：依 join 状态 0～5 生成卡片内容，其余为默认内容。
     */
    fun contentForSemiProductByJoin(
        slotId: Int,
        join: Int,
        data: LanvivikBcpCardDataInput,
        cardTitle: String,
        copy: LanvivikBcpCardCopy = LanvivikBcpCardCopy.default
    ): LanvivikBcpSemiContent {
        // Both times are computed before the join switch. join 1 uses the calculated time with its
        // prefix stripped, and joins 2 and 3 use the start time.
        val semiProductTime = LanvivikBcpCardFormatters.semiProductStartTime()
        val calculatedSemiTime = LanvivikBcpCardFormatters.calculateSemiProductTime().replace("半成品时间：", "")
        // Only join values 0 to 5 have branches. Any other value gets the default title, a null
        // description and showHelpInfo true.
        return when (join) {
            0 -> LanvivikBcpSemiContent(
                title = copy.semiJoin0Title,
                description = copy.semiJoin0Line1,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = null,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.None,
                showHelpInfo = false
            )
            // join 1 sets twoLines to false and supplies a second line. Joins 2 and 3 do the same,
            // while the other states leave the second line null with twoLines true.
            1 -> LanvivikBcpSemiContent(
                title = copy.semiJoin1Title,
                description = copy.semiJoin1Line1Format.replace("%@", cardTitle),
                descriptionSecondLine = copy.semiJoin1Line2Format.replace("%@", calculatedSemiTime),
                twoLines = false,
                openStatus = null,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.None,
                showHelpInfo = true
            )
            // The title is formatted with the registered and total counts, so semiJoin2TitleFormat
            // must contain two integer-compatible conversions.
            2 -> LanvivikBcpSemiContent(
                title = String.format(copy.semiJoin2TitleFormat, data.semiProductRegisteredCount, data.semiProductTotalCount),
                description = copy.semiJoin2Line1Format.replace("%@", cardTitle),
                descriptionSecondLine = copy.semiJoin2Line2Format.replace("%@", semiProductTime),
                twoLines = false,
                openStatus = null,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.None,
                showHelpInfo = false
            )
            // join 3 reuses the join-2 title and first line and differs only in its second-line
            // format.
            3 -> LanvivikBcpSemiContent(
                title = String.format(copy.semiJoin2TitleFormat, data.semiProductRegisteredCount, data.semiProductTotalCount),
                description = copy.semiJoin2Line1Format.replace("%@", cardTitle),
                descriptionSecondLine = copy.semiJoin3Line2Format.replace("%@", semiProductTime),
                twoLines = false,
                openStatus = null,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.None,
                showHelpInfo = false
            )
            // join 4 inserts roomCloseTime unformatted, as the verify-topic states 5 and 7 do.
            4 -> LanvivikBcpSemiContent(
                title = copy.semiJoin4Title,
                description = copy.semiJoin4Line1Format.replace("%@", data.roomCloseTime),
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = null,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.None,
                showHelpInfo = false
            )
            // join 5 uses fixed copy with no placeholders.
            5 -> LanvivikBcpSemiContent(
                title = copy.semiJoin5Title,
                description = copy.semiJoin5Line1,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = null,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.None,
                showHelpInfo = false
            )
            else -> LanvivikBcpSemiContent(
                title = copy.semiJoinDefaultTitle,
                description = null,
                descriptionSecondLine = null,
                twoLines = true,
                openStatus = null,
                helpInfoKey = LanvivikBcpSemiHelpInfoKey.JOIN,
                buttonLayout = LanvivikBcpSemiButtonLayout.None,
                showHelpInfo = true
            )
        }
    }
}
