/*
 * A settings object the subtitle rows read while drawing. Text size and spacing are converted from
 * sp to pixels when set. Translation visibility is the AND of two flags. The vocabulary lists are
 * copied into owned lists that the setters replace whole.
 */
package subtitle;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.solvilix.biz.listen.learning.common.api.ExtensiveApi;
import com.solvilix.biz.listen.learning.common.api.KtListenApi;

import java.util.ArrayList;
import java.util.List;

/**
 * What every subtitle row of the lesson text is drawn with: the text size and line spacing (in
 * pixels), the typeface, which row is current, whether translations and vocabulary-explanation
 * marks show, the user's notebook words, the vocabulary levels and the lesson's explanations.
 */
public class SubtitleData {

    private final Typeface typeface;
    private float textSizePx;
    private float lineSpacingPx;
    /**
     * Starts at -1, before any row is made current.
     */
    private int currentIndex = -1;
    private boolean displayFlag = true;
    private boolean translationVisible = true;
    private boolean explanationVisible = true;
    private final List<KtListenApi.LessonVocab> lessonVocabs = new ArrayList<>();
    private final List<ExtensiveApi.VocabLevel> vocabLevels = new ArrayList<>();
    @Nullable
    private ExtensiveApi.VocabExplanations vocabExplanations;

    public SubtitleData(Context context, @Nullable Typeface typeface) {
        this.typeface = typeface;
        // Defaults to 18 sp text and 16 sp spacing; with a scaled density of 2, that gives 36 px
        // and 32 px.
        setTextSize(context, 18, 16);
    }

    /** Sizes in sp. */
    public void setTextSize(Context context, int textSizeSp, int spacingSp) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics());
        lineSpacingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spacingSp, context.getResources().getDisplayMetrics());
    }

    public float getTextSizePx() {
        return textSizePx;
    }

    public float getLineSpacingPx() {
        return lineSpacingPx;
    }

    @Nullable
    public Typeface getTypeface() {
        return typeface;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /** Whether the rows show their second (translation) line at all. */
    public void setDisplayFlag(boolean displayFlag) {
        this.displayFlag = displayFlag;
    }

    public boolean isTranslationShown() {
        // Both flags must be true. For example, displayFlag false hides translations even when
        // translationVisible is true, so either setter alone can hide them.
        return displayFlag && translationVisible;
    }

    public void setTranslationVisible(boolean visible) {
        this.translationVisible = visible;
    }

    public void setExplanationVisible(boolean visible) {
        this.explanationVisible = visible;
    }

    public boolean isExplanationVisible() {
        return explanationVisible;
    }

    public void setLessonVocabs(@Nullable List<KtListenApi.LessonVocab> list) {
        // Clears first, so a null or empty list leaves no notebook words instead of the previous
        // ones.
        lessonVocabs.clear();
        if (list != null) {
            lessonVocabs.addAll(list);
        }
    }

    /** Whether the word (by id) is in the user's notebook. */
    public boolean isInNotebook(String vocabId) {
        // A linear scan comparing ids with equals; the first match returns true.
        for (KtListenApi.LessonVocab vocab : lessonVocabs) {
            if (vocab.getVocabId().equals(vocabId)) {
                return true;
            }
        }
        return false;
    }

    public void setVocabLevels(@Nullable List<ExtensiveApi.VocabLevel> list) {
        // Uses the same replace-on-set rule as the notebook list.
        vocabLevels.clear();
        if (list != null) {
            vocabLevels.addAll(list);
        }
    }

    /**
     * Returns the owned list itself, so changes made by the caller show up here until the next
     * setVocabLevels.
     */
    public List<ExtensiveApi.VocabLevel> getVocabLevels() {
        return vocabLevels;
    }

    public void setVocabExplanations(@Nullable ExtensiveApi.VocabExplanations explanations) {
        // Kept as given, without a copy; null means there are no explanations.
        this.vocabExplanations = explanations;
    }

    @Nullable
    public ExtensiveApi.VocabExplanations getVocabExplanations() {
        return vocabExplanations;
    }
}
