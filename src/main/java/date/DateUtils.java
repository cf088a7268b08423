package date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reformats the dates the listening API sends (yyyy-MM-dd) for display. A null or unparsable date
 * is returned as it came.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String inputFormat() {
        return "yyyy-MM-dd";
    }

    public static String outputFormat() {
        return "yyyy年MM月dd日";
    }

    public static String format(String inputPattern, String outputPattern, String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(outputPattern, Locale.CHINA)
                    .format(new SimpleDateFormat(inputPattern, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** A server time (ISO 8601, e.g. 2024-05-01T08:30:00Z or with an offset) as a Date; null when it can't be read. */
    public static java.util.Date format(String isoTime) {
        if (isoTime == null || isoTime.isEmpty()) {
            return null;
        }
        try {
            return java.util.Date.from(java.time.OffsetDateTime.parse(isoTime).toInstant());
        } catch (java.time.format.DateTimeParseException e) {
            try {
                return java.util.Date.from(java.time.LocalDateTime.parse(isoTime).atZone(java.time.ZoneId.systemDefault()).toInstant());
            } catch (java.time.format.DateTimeParseException e2) {
                return null;
            }
        }
    }
}
