package token;

/**
 * One word of a text: the word, the key of the group it belongs to (may be null) and the
 * offsets of its first and last character, both inclusive.
 */
public class WordToken {

    public final String word;
    public final String groupKey;
    public final int start;
    public final int end;

    public WordToken(String word, String groupKey, int start, int end) {
        this.word = word;
        this.groupKey = groupKey;
        this.start = start;
        this.end = end;
    }

    public boolean contains(int offset) {
        return offset >= start && offset <= end;
    }
}
