/*
 * Formats a topic date for display, dropping the year when it matches the current one.
 */
package com.lordetor.qlb.pages.Bcp

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** talk_content 最大长度 */
private const val K_TALK_CONTENT_MAX_LENGTH = 50

fun formatTopicDate(date: Date): String {
    val currentDate = Date()
    val calendar = Calendar.getInstance().apply { time = date }
    val year = calendar.get(Calendar.YEAR)
    val currentYear = Calendar.getInstance().apply { time = currentDate }.get(Calendar.YEAR)
    // Years are compared in the default time zone, so "M-d" is used only within the current
    // calendar year; otherwise a two-digit year is put in front.
    val formatter = SimpleDateFormat(if (year == currentYear) "M-d" else "yy-M-d", Locale.getDefault())
    return formatter.format(date)
}
