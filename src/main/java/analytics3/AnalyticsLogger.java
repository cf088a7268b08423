/*
 * Contract for recording analytics events that carry an int, a boolean flag, or several int
 * measurements.
 */
package analytics3;

public interface AnalyticsLogger {

    void logValue(String eventType, int value);

    void logRange(String eventType, int unit, int elapsed, int offset, int value);

    void logFlag(String eventType, boolean value);

    void logSpan(String eventType, int elapsed, int offset, int size, int value);

}
