/*
 * Tests whether the current hour in the Asia/Shanghai zone lies in a window that includes its
 * start and excludes its end, and prints the inputs and the outcome.
 */
package com.lordetor.qlb.utils

import java.util.Calendar
import java.util.TimeZone

object TimeUtils {

    /**
     * If start is not below end, the window wraps past midnight: 22 to 6 matches hours 22, 23 and
     * 0 to 5, and equal bounds match every hour.
     */
    fun isHourInRange(start: Int, end: Int): Boolean {
        // 获取当前时间
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)

        println("🕒 当前小时: $currentHour")
        println("🕒 起始时间: $start")
        println("🕒 结束时间: $end")

        // 正常时间范围判断
        return if (start < end) {
            (currentHour in start..<end).also { println("🕒 正常时间范围结果: $it") }
        } else {
            // 跨越午夜时间范围判断
            (currentHour < end || currentHour >= start).also { println("🕒 跨越午夜时间范围结果: $it") }
        }
    }
}
