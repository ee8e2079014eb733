/*
 * Turns raw timestamps, optional dates and the current clock into short Chinese labels for
 * deadlines and start times. Each method is independent and builds its own Calendar and
 * SimpleDateFormat on every call, so the methods can be called in any order and share no state.
 * Relative labels are measured against the device's current time in its default time zone.
 */
package com.lordetor.qlb.pages.Bcp

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object LanvivikBcpCardFormatters {
    // 工具方法：格式化时间戳为HH:mm
    fun formatDeadlineTimeToHHMM(timestamp: Double): String {
        // Values above 1e11 are taken as milliseconds and scaled down to seconds, so both units
        // work: 1700000000000 and 1700000000 give the same Date after the ×1000 on the next line.
        val timestampMs = if (timestamp > 100000000000) timestamp / 1000 else timestamp
        val date = Date((timestampMs * 1000).toLong())
        val dateFormatter = SimpleDateFormat("HH:mm", Locale("zh_CN"))
        return dateFormatter.format(date)
    }

    // 工具方法：格式化时间戳为"今天/明天/后天/大后天HH:mm"或"X天后"
    fun formatDeadlineMonthDayTime(timestamp: Double): String {
        // This uses the same unit rule as formatDeadlineTimeToHHMM, so the value is in seconds
        // before it becomes a Date.
        val timestampMs = if (timestamp > 100000000000) timestamp / 1000 else timestamp
        val date = Date((timestampMs * 1000).toLong())

        // 获取今天的日期（只取日期部分，去掉时间）
        val calendar = Calendar.getInstance()
        val today = Date()
        calendar.time = today
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Both dates are cut back to local midnight, so the difference counts calendar days rather
        // than 24-hour spans: 23:50 today against 00:10 tomorrow gives 1.
        val todayStart = calendar.timeInMillis

        // 获取目标日期的日期部分
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val targetStart = calendar.timeInMillis

        // 计算天数差
        val diffDays = (targetStart - todayStart) / (1000 * 60 * 60 * 24)

        // 格式化时间
        val timeFormatter = SimpleDateFormat("HH:mm", Locale("zh_CN"))
        var timeStr = timeFormatter.format(date)

        // 根据天数差添加相应前缀
        when {
            diffDays == 0L -> {
                // 今天
                timeStr = "今天$timeStr"
            }
            diffDays == 1L -> {
                // 明天
                timeStr = "明天$timeStr"
            }
            diffDays == 2L -> {
                // 后天
                timeStr = "后天$timeStr"
            }
            diffDays == 3L -> {
                // 大后天
                timeStr = "大后天$timeStr"
            }
            // Four or more days ahead drops the clock time, so 5 days gives "5天后". A past deadline
            // has a negative difference, matches no branch and comes back as bare HH:mm.
            diffDays >= 4 -> {
                // 多少天后
                timeStr = "${diffDays}天后"
            }
        }

        return timeStr
    }

    // 工具方法：格式化选题截止时间
    fun formatTopicDeadline(deadline: Date?): String {
        // A null deadline falls back to the coming midnight, which is the start of tomorrow.
        val deadlineDate = deadline ?: run {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.time
        }

        val calendar = Calendar.getInstance()
        calendar.time = deadlineDate
        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        // Minutes are dropped and only the hour is shown. A midnight deadline is written as 24时 of
        // the day before, so 00:00 on the 11th reads as the 10th "24时", while 15:40 reads as
        // "15时".
        return if (hour == 0) {
            // 如果是0点，调整到前一天的24时
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            "${dateFormat.format(calendar.time)} 24时"
        } else {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            "${dateFormat.format(deadlineDate)} ${hour}时"
        }
    }

    // 工具方法：计算半成品开始时间（今晚或明晚 20:30）
    fun calculateSemiProductTime(): String {
        val calendar = Calendar.getInstance()
        val today = Date()

        // 判断当前时间，如果当前时间大于18点，按明天算，否则按今天算
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val (targetDate, dateStr) = if (hour >= 18) {
            // 大于18点，按明天算
            calendar.time = today
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            val tomorrow = calendar.time
            Pair(tomorrow, "明晚")
        } else {
            // 小于18点，按今天算
            Pair(today, "今晚")
        }

        // 设置时间为20:30
        calendar.time = targetDate
        calendar.set(Calendar.HOUR_OF_DAY, 20)
        calendar.set(Calendar.MINUTE, 30)
        calendar.set(Calendar.SECOND, 0)

        val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        val startTimeStr = timeFormatter.format(calendar.time)

        // Only the clock part is formatted, so the result is always "今晚 20:30" or "明晚 20:30". The
        // chosen day only decides the prefix.
        return "$dateStr $startTimeStr"
    }

    // 工具方法：明天时间
    fun tomorrowTime(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 20)
        calendar.set(Calendar.MINUTE, 30)
        calendar.set(Calendar.SECOND, 0)
        val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Only HH:mm is formatted, so tomorrow's date never appears and the result is "20:30".
        return timeFormatter.format(calendar.time)
    }

    // 工具方法：半成品开始时间
    fun semiProductStartTime(): String {
        val calendar = Calendar.getInstance()
        val today = Date()

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val targetDate = if (hour >= 18) {
            calendar.time = today
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            calendar.time
        } else {
            today
        }

        calendar.time = targetDate
        calendar.set(Calendar.HOUR_OF_DAY, 20)
        calendar.set(Calendar.MINUTE, 30)
        calendar.set(Calendar.SECOND, 0)
        val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        // As in calculateSemiProductTime, today or tomorrow is picked, but the HH:mm output
        // carries no date, so it reads "20:30" either way.
        return timeFormatter.format(calendar.time)
    }
}
