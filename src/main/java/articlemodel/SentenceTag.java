package articlemodel;

/** The span payload that marks one sentence of the article text (its id in the article). */
public class SentenceTag {
    public final String sentenceId;

    public SentenceTag(String sentenceId) {
        this.sentenceId = sentenceId;
    }
}
