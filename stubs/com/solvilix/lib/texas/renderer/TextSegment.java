// Stand-in for the company's "texas" text renderer (com.solvilix.lib.texas), which can't be had:
// a run of a paragraph's text (its characters start..end) that a click or long press landed on.
package com.solvilix.lib.texas.renderer;

public class TextSegment {
    private final CharSequence text;
    private final int start;
    private final int end;

    public TextSegment(CharSequence text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public CharSequence getText() {
        return text.subSequence(start, end);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
