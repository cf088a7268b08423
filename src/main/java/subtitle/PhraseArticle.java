package subtitle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A subtitle row that carries the phrases it contains (the phrases an explanation mark may point
 * at).
 */
public class PhraseArticle extends ArticleView {

    private final List<String> phraseWords;

    public PhraseArticle(int index, CharSequence text, @Nullable String translation, long startTime, long endTime,
                         @Nullable List<String> phraseWords) {
        super(index, text, translation, startTime, endTime);
        this.phraseWords = phraseWords == null ? new ArrayList<>() : phraseWords;
    }

    public List<String> getPhraseWords() {
        return phraseWords;
    }
}
