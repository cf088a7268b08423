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
}
