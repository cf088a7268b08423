package event;

/** A word was added to (collected) or removed from the user's words collection. */
public class WordChangeEvent {
    public final String vocabularyId;
    public final boolean isCollected;

    public WordChangeEvent(String vocabularyId, boolean isCollected) {
        this.vocabularyId = vocabularyId;
        this.isCollected = isCollected;
    }
}
