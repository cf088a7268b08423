package audio;

/** One sentence of an article's audio: its text, the paragraph it is in and where its audio is. */
public class AudioSentence {
    public String paragraphId;
    public String text;
    public String audioUrl;

    public AudioSentence(String paragraphId, String text, String audioUrl) {
        this.paragraphId = paragraphId;
        this.text = text;
        this.audioUrl = audioUrl;
    }
}
