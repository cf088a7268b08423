/*
 * Turns a UTC timestamp string of the form yyyy-MM-dd HH:mm:ss into short Chinese display text
 * relative to now, using the device's time zone and locale. formatRelativeTime parses the string,
 * then tests today, yesterday, the same Monday-based week and the same year, in that order. When
 * parsing fails it returns the input unchanged.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTextFormatter {

    /**
     * Compares day-of-year and year, both read in the default time zone.
     */
    private static boolean isSameDay(final Date date1, final Date date2) {
        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    private static boolean isSameWeek(final Date date1, final Date date2) {
        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Monday-first week numbering, so a Sunday counts in the week of the Monday before it, not
        // the Monday after.
        cal1.setFirstDayOfWeek(Calendar.MONDAY);
        cal2.setFirstDayOfWeek(Calendar.MONDAY);
        return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    private static boolean isSameYear(final Date date1, final Date date2) {
        final Calendar cal1 = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    private static boolean isToday(final Date date) {
        return isSameDay(date, new Date());
    }

    /**
     * Moves the date forward one day and checks whether that lands on today; for example, 23:50 on
     * the day before today plus one day falls on today.
     */
    private static boolean isYesterday(final Date date) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);
        return isSameDay(cal.getTime(), new Date());
    }

    private static String formatDate(final Date date, final String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    public static String formatRelativeTime(final String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The input is read as UTC while output uses the default zone, so a UTC time of 23:30
        // shows as 07:30 the next day in a UTC+8 zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date myDate;
        try {
            myDate = sdf.parse(timeStr);
        } catch (ParseException e) {
            return timeStr;
        }

        // Today and yesterday are tested before the week check, so a weekday name appears only for
        // the other days of the current week.
        if (isToday(myDate)) {
            return formatDate(myDate, "HH:mm");
        } else if (isYesterday(myDate)) {
            return "昨天";
        } else if (isSameWeek(myDate, new Date())) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(myDate);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.MONDAY:
                    return "星期一";
                case Calendar.TUESDAY:
                    return "星期二";
                case Calendar.WEDNESDAY:
                    return "星期三";
                case Calendar.THURSDAY:
                    return "星期四";
                case Calendar.FRIDAY:
                    return "星期五";
                case Calendar.SATURDAY:
                    return "星期六";
                case Calendar.SUNDAY:
                    return "星期日";
            }
        } else if (isSameYear(myDate, new Date())) {
            return formatDate(myDate, "MM-dd");
        } else {
            return formatDate(myDate, "yyyy-MM-dd");
        }
        return timeStr;
    }
}
