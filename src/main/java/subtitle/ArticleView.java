package subtitle;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One subtitle row of the lesson text: the sentence, its translation and its time range. The
 * English line is given to the paragraph view with one ArticleState payload a word, so taps and
 * long presses know the row, the word and the whole sentence.
 */
public class ArticleView {

    private static final Pattern WORD = Pattern.compile("[A-Za-z][A-Za-z'-]*");

    public final int index;
    public final CharSequence text;
    @Nullable
    public final String translation;
    public final long startTime;
    public final long endTime;
    private boolean liked;

    public ArticleView(int index, CharSequence text, @Nullable String translation, long startTime, long endTime) {
        this.index = index;
        this.text = text;
        this.translation = translation;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public CharSequence getEnSource(SubtitleData data) {
        SpannableString source = new SpannableString(text);
        source.setSpan(new AbsoluteSizeSpan((int) data.getTextSizePx()), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Matcher matcher = WORD.matcher(text);
        String sentence = text.toString();
        while (matcher.find()) {
            source.setSpan(new ArticleState(index, matcher.group(), sentence), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return source;
    }

    /** The translation line; empty while translations are hidden. */
    public CharSequence getCnSource(SubtitleData data) {
        if (!data.isTranslationShown() || translation == null) {
            return "";
        }
        SpannableString source = new SpannableString(translation);
        source.setSpan(new AbsoluteSizeSpan((int) (data.getTextSizePx() * 0.85f)), 0, source.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return source;
    }

    /** The payload of one word of a row: the row, the word and the row's sentence. */
    public static class ArticleState {
        private final int index;
        @Nullable
        private final String word;
        @Nullable
        private final String text;

        public ArticleState(int index, @Nullable String word, @Nullable String text) {
            this.index = index;
            this.word = word;
            this.text = text;
        }

        public int getIndex() {
            return index;
        }

        @Nullable
        public String getWord() {
            return word;
        }

        @Nullable
        public String getText() {
            return text;
        }
    }
}
