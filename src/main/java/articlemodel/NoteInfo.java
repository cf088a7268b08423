package articlemodel;

/** A paragraph note's anchor: the sentence the note is written on. */
public class NoteInfo {
    private final String sentenceId;

    public NoteInfo(String sentenceId) {
        this.sentenceId = sentenceId;
    }

    public String getSentenceId() {
        return sentenceId;
    }
}
