/*
 * Formats times for display: relative labels for second-based timestamps, pattern-to-pattern
 * reformatting, hour-minute-second durations and time left until a parsed moment. Each call builds
 * its own SimpleDateFormat, so calls share no formatter state.
 */
package com.solvilix.biz.base.ktx

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 格式化秒级时间戳：当天显示时分秒，昨天显示“昨天”和时分秒，今年显示月、日和时分，其他显示年、月、日和时分
 *
 * @return 格式化的日期时间字符串，时间戳为0时返回空字符串
 */
@SuppressLint("SimpleDateFormat")
fun formatRelativeTime(timestamp: Long): String {
    if (timestamp == 0L) {
        return ""
    }
    val calendar = Calendar.getInstance()
    // The timestamp is in seconds, so it is scaled to milliseconds. A moment exactly at today's
    // midnight fails the strict before test and is labelled as yesterday.
    calendar.timeInMillis = timestamp * 1000
    val date = calendar.time

    val todayStartCalendar = Calendar.getInstance()
    todayStartCalendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    return if (todayStartCalendar.before(calendar)) {
        SimpleDateFormat("HH:mm:ss").format(date)
    } else {
        todayStartCalendar.add(Calendar.DATE, -1)
        if (todayStartCalendar.before(calendar)) {
            "昨天 " + SimpleDateFormat("HH:mm:ss").format(date)
        } else {
            // The calendar is moved forward to today again before day and month are reset, which
            // gives January 1 of the current year.
            todayStartCalendar.add(Calendar.DATE, 1)
            todayStartCalendar[Calendar.DATE] = 1
            todayStartCalendar[Calendar.MONTH] = 0
            if (todayStartCalendar.before(calendar)) {
                SimpleDateFormat("M月d日 HH:mm").format(date)
            } else {
                SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date)
            }
        }
    }
}

fun Date.reformatDate(
    parsePattern: String = "yyyy-MM-dd'T'HH:mm:ssZ",
    applyPattern: String = "yyyy年MM月dd日 HH:mm",
    dateStr: String,
    locale: Locale = Locale.US
): String {
    val sdf = SimpleDateFormat(parsePattern, locale)
    // One formatter first parses with parsePattern and then, after applyPattern, formats with
    // applyPattern, so both steps use the given locale.
    val date = sdf.parse(dateStr)
    sdf.applyPattern(applyPattern)
    return sdf.format(date)
}


/**
 * 格式化秒数
 */
fun formatDuration(secondsTime: Int): String = String.format("%02d:%02d:%02d",
        secondsTime / 3600, secondsTime % 3600 / 60, secondsTime % 60)


fun timeUntil(dateStr: String): Long {
    return try {
        // Text with a zone offset is tried first. Text without one falls back to the default time
        // zone, and a second parse failure propagates. The result is negative for past moments.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(dateStr).time
    } catch (ex: ParseException) {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateStr).time
    } - System.currentTimeMillis()
}


@SuppressLint("SimpleDateFormat")
fun Date.formatDate(
        pattern: String = "HH:mm:ss"
): String = SimpleDateFormat(pattern).format(this)
