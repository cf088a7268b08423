/*
 * Static facade over TrackerRegistry plus the contract each backend implements. clear, newEvent,
 * flush2 and setUserId are protected, so callers go through the static fan-out methods or
 * createEvent.
 */
package app.tracking2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Tracker {


    public static void clearAll() {
        TrackerRegistry.clearAll();
    }

    public static void flushAll() {
        TrackerRegistry.flushAll();
    }

    /**
     * Looks up the SensorsTracker registration and falls back to the logging DefaultTracker, so it
     * never returns null.
     */
    @NonNull
    public static Tracker getDefault() {
        return TrackerRegistry.findTracker(null);
    }

    @NonNull
    public static Tracker getInstance(@Nullable Class<? extends Tracker> clazz) {
        return TrackerRegistry.findTracker(clazz);
    }

    public static void register(@NonNull Tracker tracker) {
        TrackerRegistry.register(tracker);
    }

    public static void setUserIdAll(String userId) {
        TrackerRegistry.setUserId(userId);
    }

    /**
     * Public entry to the protected newEvent. The returned event is filled with put and finished
     * with send.
     */
    public Event createEvent(String event) {
        return newEvent(event);
    }

    protected abstract void clear();

    protected abstract Event newEvent(String event);

    protected abstract void flush2();

    protected abstract void setUserId(String userId);

}
