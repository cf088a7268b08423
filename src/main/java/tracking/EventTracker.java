package tracking;

/**
 * Entry point for the named analytics events the screens report.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public EventBuilder event(String name) {
        return new EventBuilder(name);
    }
}
