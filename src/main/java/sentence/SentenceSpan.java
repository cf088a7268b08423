package sentence;

/**
 * A span payload marking one sentence of an article in the reader's text: its id, the sentence
 * text, and the character range of it that the span covers (position..offset).
 */
public class SentenceSpan {
    public final String sentenceId;
    public final CharSequence text;
    public final int position;
    public final int offset;

    public SentenceSpan(String sentenceId, CharSequence text, int position, int offset) {
        this.sentenceId = sentenceId;
        this.text = text;
        this.position = position;
        this.offset = offset;
    }
}
