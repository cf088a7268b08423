/*
 * Keeps one tracker per concrete class in a static map. It fans clear, flush and user-id calls out
 * to every registered tracker and catches each failure, so one tracker's exception does not stop
 * the rest.
 */
package app.tracking2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

class TrackerRegistry {

    /**
     * Kept outside the map, so the fan-out calls never reach it.
     */
    private static final Tracker defaultTracker = new DefaultTracker();

    private static final Map<Class<? extends Tracker>, Tracker> trackers = new HashMap<>();
    private static String userId;

    static void clearAll() {
        userId = null;
        for (Tracker tracker : trackers.values()) {
            try {
                tracker.clear();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    static void flushAll() {
        for (Tracker tracker : trackers.values()) {
            try {
                tracker.flush2();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @NonNull
    static Tracker findTracker(@Nullable Class<? extends Tracker> clazz) {
        // Null means the default, which is SensorsTracker, and an unregistered class falls back to
        // defaultTracker.
        if (clazz == null) {
            clazz = SensorsTracker.class;
        }
        Tracker tracker = trackers.get(clazz);
        if (tracker == null) {
            return defaultTracker;
        }

        return tracker;
    }

    /**
     * Keyed by runtime class, so registering a second instance of the same class replaces the
     * first. A subclass instance is found only under its own class.
     */
    static void register(@NonNull Tracker tracker) {
        trackers.put(tracker.getClass(), tracker);
    }

    static void setUserId(String userId) {
        TrackerRegistry.userId = userId;
        for (Tracker tracker : trackers.values()) {
            try {
                tracker.setUserId(userId);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
