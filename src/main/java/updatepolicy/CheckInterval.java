package updatepolicy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Automatic update checks run at most once a day: the last check is kept as its date.
 */
public final class CheckInterval {
    private CheckInterval() {
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static boolean isTooSoon(String lastCheckDate) {
        return now().equals(lastCheckDate);
    }
}
