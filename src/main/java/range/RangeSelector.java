package range;

import androidx.annotation.Nullable;

/**
 * The lesson text's play range, shared by the subtitle list and the player: a single sentence
 * (sentence loop) or a range the learner marked from A to B; a marked range wins over a sentence.
 */
public class RangeSelector {

    private static final RangeSelector INSTANCE = new RangeSelector();

    public static RangeSelector getInstance() {
        return INSTANCE;
    }

    /** Rows start..end (inclusive) and their time span. */
    public static class Range {
        public final boolean enabled;
        public final int start;
        public final int end;
        public final long startTime;
        public final long endTime;

        public Range(boolean enabled, int start, int end, long startTime, long endTime) {
            this.enabled = enabled;
            this.start = start;
            this.end = end;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    @Nullable
    private Range sentenceRange;
    @Nullable
    private Range selectedRange;
    private boolean loopEnabled;

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public void setSentenceRange(@Nullable Range range) {
        sentenceRange = range;
    }

    public void setSelectedRange(@Nullable Range range) {
        selectedRange = range;
    }

    public boolean hasRange() {
        return getRange() != null;
    }

    @Nullable
    public Range getRange() {
        if (selectedRange != null && selectedRange.enabled) {
            return selectedRange;
        }
        if (sentenceRange != null && sentenceRange.enabled) {
            return sentenceRange;
        }
        return null;
    }
}
