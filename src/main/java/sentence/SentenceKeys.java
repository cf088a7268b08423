package sentence;

import keys.AudioKeys;

/** The key of a sentence of an article (the one its read-aloud recording is kept under). */
public final class SentenceKeys {
    private SentenceKeys() {
    }

    public static String build(String articleId, String paragraphId, String sentenceId) {
        return AudioKeys.sentenceKey(articleId, paragraphId, sentenceId);
    }
}
