/*
 * Builds styled text one segment at a time: the newest segment is held apart until the next
 * addSegment or build() appends it, so style calls cover exactly the latest segment. For example,
 * new SpanTextBuilder("a").addSegment("b").setColor(c).build() yields "ab" with the color only on
 * "b".
 */
package privacy;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanTextBuilder {
    private final SpannableStringBuilder builtText = new SpannableStringBuilder();
    private SpannableString currentSegment;

    public SpanTextBuilder(String segment) {
        this.currentSegment = new SpannableString(segment);
    }

    /**
     * Returns the internal builder itself, not a copy.
     */
    public SpannableStringBuilder build() {
        builtText.append(this.currentSegment);
        return builtText;
    }

    public SpanTextBuilder addSegment(String segment) {
        if (this.currentSegment != null) {
            builtText.append(this.currentSegment);
        }
        this.currentSegment = new SpannableString(segment);
        return this;
    }

    public SpanTextBuilder setColor(int color) {
        // Exclusive-exclusive flags keep text inserted at either edge of the segment unstyled.
        this.currentSegment.setSpan(new ForegroundColorSpan(color), 0, this.currentSegment.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanTextBuilder applySpan(CharacterStyle span) {
        this.currentSegment.setSpan(span, 0, this.currentSegment.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanTextBuilder setStyleSpan(int style) {
        this.currentSegment.setSpan(new StyleSpan(style), 0, this.currentSegment.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
