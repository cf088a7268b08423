package timeutil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses this text with the given pattern in the default time zone; text that does not match throws.
 */
fun String.parseTime(pattern: String): Date = SimpleDateFormat(pattern, Locale.US).parse(this)!!
