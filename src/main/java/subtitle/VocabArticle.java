package subtitle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A subtitle row that carries the vocabulary words it contains (the words an explanation mark may
 * point at).
 */
public class VocabArticle extends ArticleView {

    private final List<String> vocabWords;

    public VocabArticle(int index, CharSequence text, @Nullable String translation, long startTime, long endTime,
                        @Nullable List<String> vocabWords) {
        super(index, text, translation, startTime, endTime);
        this.vocabWords = vocabWords == null ? new ArrayList<>() : vocabWords;
    }

    public List<String> getVocabWords() {
        return vocabWords;
    }
}
