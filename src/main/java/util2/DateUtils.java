package util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static final String YYYY_MM_DD_FORMAT = "yyyy-MM-dd";
    public static String getCurrentDate() {
        // A new SimpleDateFormat per call because the class is not thread-safe to share.
        return new SimpleDateFormat(YYYY_MM_DD_FORMAT).format(Calendar.getInstance().getTime());
    }
    /**
     * True only when timeStr parses as yyyy-MM-dd and matches today's year, month and day in the
     * default time zone; unparseable or null input yields false.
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
}
