/*
 * Keeps one process-wide list of activities in the order they were registered. Registering an
 * activity already present is ignored, and getActivities hands out a copy.
 */
package ie;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson screens that are open, oldest first.
 */
public class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        // contains compares by equals, so registering the same activity twice keeps its first
        // position rather than adding a second entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        // Callers get a copy, so they can iterate or change the returned list without altering the
        // registry.
        return new ArrayList<>(activities);
    }
}
