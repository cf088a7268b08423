package tracker;

import tracking.EventTracker;

/** Records where a word's source was opened from, through the app's EventTracker. */
public final class ActionTracker {
    private static final ActionTracker INSTANCE = new ActionTracker();

    public static ActionTracker instance() {
        return INSTANCE;
    }

    public void trackSourceClick(String from) {
        EventTracker.getInstance().event("Reading_Source_Click").put("from", from).send();
    }
}
