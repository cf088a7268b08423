/*
 * Holds shared SimpleDateFormat instances with fixed patterns and locales, plus helpers that parse
 * a date string with one format and print it with another. convertDateFormat goes through
 * parseDate, and both return null on null input or on any exception instead of throwing. Callers
 * reach the formats only through the two getters, and they receive the same shared instance each
 * time.
 */
package app.ui.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatter {
    private val dateOnlyFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val monthDayYearFormat = SimpleDateFormat("MMMM d.yyyy", Locale.ENGLISH)
    private val chineseDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    private val shortDateTimeFormat = SimpleDateFormat("MM月dd日HH:mm", Locale.CHINA)
    private val weekdayFormat = SimpleDateFormat("MMM d, EEEE", Locale.ENGLISH)
    /**
     * 'T' is a literal, and Z prints a numeric offset such as +0800.
     */
    private val isoDateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.CHINA)
    private val chineseDateTimeFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
    private val monthDayYearLongFormat = SimpleDateFormat("MMMM dd yyyy", Locale.ENGLISH)

    @JvmStatic
    fun convertDateFormat(fromSdf: SimpleDateFormat, toSdf: SimpleDateFormat, dateString: String?): String? {
        // Null or unparseable input returns null before any formatting.
        val date = dateString?.let { parseDate(fromSdf, it) } ?: return null
        return try {
            toSdf.format(date)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun parseDate(sdf: SimpleDateFormat, dateString: String?): java.util.Date? {
        return try {
            dateString?.let { sdf.parse(it) }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getIsoDateTimeFormat(): SimpleDateFormat {
        return isoDateTimeFormat
    }

    @JvmStatic
    fun getChineseDateTimeFormat(): SimpleDateFormat {
        return chineseDateTimeFormat
    }

}
