package sentenceaudio;

/** One sentence's audio of an article: its place in the list, its url and the text it covers (from one tag to another). */
public class AudioTrack {
    private final int index;
    private final String url;
    private final Object startTag;
    private final Object endTag;

    public AudioTrack(int index, String url, Object startTag, Object endTag) {
        this.index = index;
        this.url = url;
        this.startTag = startTag;
        this.endTag = endTag;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public Object getStartTag() {
        return startTag;
    }

    public Object getEndTag() {
        return endTag;
    }
}
