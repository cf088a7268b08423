package analytics;

import tracking.EventTracker;

/** The reading part's analytics events (word cards, sources, audio, the word list's remove mode), sent through the app's EventTracker. */
public final class ReadingTracker {
    private static final ReadingTracker INSTANCE = new ReadingTracker();

    public static ReadingTracker instance() {
        return INSTANCE;
    }

    public static ReadingTracker getInstance() {
        return INSTANCE;
    }

    public void trackClick(String page, String element) {
        EventTracker.getInstance().event("Reading_Click").put("page", page).put("element", element).send();
    }

    public void trackWordCardExpose(String page, String label) {
        EventTracker.getInstance().event("Reading_WordCard_Expose").put("page", page).put("label", label).send();
    }

    public void trackOpenItem(String type) {
        EventTracker.getInstance().event("Reading_Open_Item").put("type", type).send();
    }

    public void trackPlayAudio(String page, String type) {
        EventTracker.getInstance().event("Reading_Play_Audio").put("page", page).put("type", type).send();
    }

    public void trackSentenceAppClick() {
        EventTracker.getInstance().event("Reading_Sentence_App_Click").send();
    }

    public void trackDeleteStart(String page) {
        EventTracker.getInstance().event("Reading_Delete_Start").put("page", page).send();
    }
}
