package stats;

import tracking.EventTracker;

/** Actions on the lesson text (tap a sentence, look a word up, ...) as one tracked event each. */
public class ActionTracker {

    private static final ActionTracker INSTANCE = new ActionTracker();

    public static ActionTracker getInstance() {
        return INSTANCE;
    }

    public void track(String action) {
        EventTracker.getInstance().event("Listen_Lesson_Action").put("action", action).send();
    }
}
