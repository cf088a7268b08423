/*
 * Backs UsageLimitStore plus the on/off switch with one preferences file per user, named from the
 * current user id on each access. Every getter has a default: off, 0 ms, timestamp 0 and a
 * 45-minute threshold.
 */
package usagelimit;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

/** Per-user usage limit settings and running total, in SharedPreferences keyed by the user id. */
public class UsageLimitPrefs implements UsageLimitStore {
    private static final int DEFAULT_THRESHOLD_MINUTES = 45;
    private final Context context;
    private final Function0<String> userIdProvider;

    public UsageLimitPrefs(Context context, Function0<String> userIdProvider) {
        this.context = context;
        this.userIdProvider = userIdProvider;
    }

    private SharedPreferences sp() {
        // The id is read anew on each call, so after a user change reads and writes go to the new
        // user's file; an id of "42" gives the file usage_limit_42.
        return context.getSharedPreferences("usage_limit_" + userIdProvider.invoke(), Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return sp().getBoolean("enabled", false);
    }

    public void setEnabled(boolean enabled) {
        sp().edit().putBoolean("enabled", enabled).apply();
    }

    public void setThresholdMinutes(int minutes) {
        sp().edit().putInt("threshold_minutes", minutes).apply();
    }

    @Override
    public long getAccumulatedMs() {
        return sp().getLong("accumulated_ms", 0L);
    }

    @Override
    public void setAccumulatedMs(long ms) {
        sp().edit().putLong("accumulated_ms", ms).apply();
    }

    @Override
    public long getLastTimestamp() {
        return sp().getLong("last_timestamp", 0L);
    }

    @Override
    public void setLastTimestamp(long ms) {
        sp().edit().putLong("last_timestamp", ms).apply();
    }

    @Override
    public int getThresholdMinutes() {
        // Falls back to 45 until setThresholdMinutes stores a value.
        return sp().getInt("threshold_minutes", DEFAULT_THRESHOLD_MINUTES);
    }
}
