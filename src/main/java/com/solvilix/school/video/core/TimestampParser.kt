/*
 * Converts "HH:mm:ss,fraction" timestamps to and from milliseconds. Parsing returns null for a
 * blank value, a wrong field count or non-numeric whole fields.
 */
package com.solvilix.school.video.core

import androidx.annotation.Keep
import java.util.Locale

@Keep
object TimestampParser {

    // Parses "HH:mm:ss,fraction" timestamps into milliseconds
    @JvmStatic
    fun parseToMillis(timestamp: String?): Long? {
        if (timestamp.isNullOrBlank()) return null
        val parts = timestamp.split(":")
        if (parts.size != 3) return null

        val hours = parts[0].toLongOrNull() ?: return null
        val minutes = parts[1].toLongOrNull() ?: return null

        val secondsParts = parts[2].split(",")
        val seconds = secondsParts[0].toLongOrNull() ?: return null
        // A missing fraction counts as zero, so "00:01:05" gives 65000.
        val millisString = secondsParts.getOrNull(1) ?: "0"

        // The fraction is read as thousandths: "5" pads to "005" (5 ms), "50" becomes 500 ms and
        // "1234" truncates to 123 ms. A non-numeric fraction gives 0 instead of null.
        val millis = when {
            millisString.length == 3 -> millisString.toLongOrNull() ?: 0L
            millisString.length == 2 -> (millisString.toLongOrNull() ?: 0L) * 10
            millisString.length > 3 -> millisString.substring(0, 3).toLongOrNull() ?: 0L
            else -> millisString.padStart(3, '0').toLongOrNull() ?: 0L
        }

        // For example, "01:02:03,450" gives (3600 + 120 + 3) * 1000 + 450 = 3723450.
        return ((hours * 3600 + minutes * 60 + seconds) * 1000) + millis
    }

    @JvmStatic
    fun formatFromMillis(millis: Long): String {
        // 3723450 splits into 1 h, 2 min, 3 s and 450 ms, which prints as "01:02:03,450".
        // Locale.US keeps the digits ASCII.
        val hours = millis / 3600000
        val minutes = (millis % 3600000) / 60000
        val seconds = (millis % 60000) / 1000
        val milliseconds = millis % 1000
        return String.format(
            Locale.US,
            "%02d:%02d:%02d,%03d",
            hours,
            minutes,
            seconds,
            milliseconds
        )
    }
}
