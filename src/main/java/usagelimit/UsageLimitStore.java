package usagelimit;

/** Where the usage timer keeps its running total, its last save time and the limit. */
public interface UsageLimitStore {
    long getAccumulatedMs();

    void setAccumulatedMs(long ms);

    long getLastTimestamp();

    void setLastTimestamp(long ms);

    int getThresholdMinutes();
}
