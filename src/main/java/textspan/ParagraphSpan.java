package textspan;

/** Marks a paragraph of the reader's text: its id (the note key). */
public class ParagraphSpan {
    private final String paragraphId;

    public ParagraphSpan(String paragraphId, int index) {
        this.paragraphId = paragraphId;
    }

    public String getParagraphId() {
        return paragraphId;
    }
}
