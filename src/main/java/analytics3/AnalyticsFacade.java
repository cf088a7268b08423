/*
 * Static entry point that forwards boolean events to the provider's shared logger as flags.
 */
package analytics3;

public class AnalyticsFacade {

    public static void logEvent(String eventType, boolean value) {
        AnalyticsProvider.getLogger().logFlag(eventType, value);
    }

}
