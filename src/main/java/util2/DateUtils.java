/*
 * Date helpers built on SimpleDateFormat with the default locale. Each call creates its own
 * formatter, since SimpleDateFormat keeps per-instance parsing state.
 */
package util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    private static final String YYYY_MM_DD_FORMAT = "yyyy-MM-dd";
    public static String getCurrentDate() {
        // Formats the current moment in the default time zone as year-month-day.
        return new SimpleDateFormat(YYYY_MM_DD_FORMAT).format(Calendar.getInstance().getTime());
    }
    /**
     * Parses the string as a "yyyy-MM-dd" day in the default time zone and compares year, month
     * and day of month with today. Any parse failure, including null input, is caught and gives
     * false.
     */
    public static boolean isSameDay(String timeStr) {
        boolean ret = false;
        try {
            Date otherDate = new SimpleDateFormat(YYYY_MM_DD_FORMAT).parse(timeStr);
            Calendar otherCal = Calendar.getInstance();
            otherCal.setTime(otherDate);
            Calendar currentCal = Calendar.getInstance();
            ret = currentCal.get(Calendar.YEAR) == otherCal.get(Calendar.YEAR) &&
                    currentCal.get(Calendar.MONTH) == otherCal.get(Calendar.MONTH) &&
                    currentCal.get(Calendar.DATE) == otherCal.get(Calendar.DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Parses date with pattern in timeZone; an empty pattern tries ISO 8601 and the usual
     * "yyyy-MM-dd[ HH:mm[:ss]]" forms. Null when none fits.
     */
    public static Date parse(String date, String pattern, TimeZone timeZone) {
        // Order matters because SimpleDateFormat.parse accepts a matching prefix. If "yyyy-MM-dd"
        // came first, it would accept a full timestamp and silently drop its time, so the longest
        // forms are tried first.
        String[] patterns = pattern == null || pattern.isEmpty()
                ? new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}
                : new String[]{pattern};
        for (String p : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(p);
            // The zone applies to patterns without an offset; for the XXX patterns the offset
            // written in the text wins.
            format.setTimeZone(timeZone);
            // The first pattern that parses wins; a failure falls through to the next one, and
            // null is returned once all have failed.
            try {
                return format.parse(date);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
