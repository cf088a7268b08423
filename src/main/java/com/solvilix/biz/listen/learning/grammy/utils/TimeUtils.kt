package com.solvilix.biz.listen.learning.grammy.utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A lesson sentence's timestamp ("HH:mm:ss,SSS", read in GMT as the subtitle parser does) in
 * milliseconds from the start of the audio: "00:01:02,500" is 62500. An unreadable one is 0.
 */
object TimeUtils {

    @JvmStatic
    fun toMillis(timestamp: String?): Long {
        if (timestamp.isNullOrEmpty()) {
            return 0
        }
        val format = SimpleDateFormat("HH:mm:ss,SSS", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
        return try {
            format.parse(timestamp)?.time ?: 0
        } catch (e: java.text.ParseException) {
            0
        }
    }
}
