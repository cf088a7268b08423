package keys;

/** Cache keys of audio the app plays. */
public final class AudioKeys {
    private AudioKeys() {
    }

    /** The key of the user's recording of one sentence of an article. */
    public static String sentenceKey(String articleId, String paragraphId, String sentenceId) {
        return "read_sentence_" + articleId + "_" + paragraphId + "_" + sentenceId;
    }
}
