/*
 * Hands out a single default logger created once when the class is initialized.
 */
package analytics3;

public class AnalyticsProvider {

    private static DefaultAnalyticsLogger logger = new DefaultAnalyticsLogger();

    public static AnalyticsLogger getLogger() {
        return logger;
    }

}
