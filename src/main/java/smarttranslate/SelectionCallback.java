package smarttranslate;

import androidx.annotation.Nullable;

import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.lib.texas.renderer.selection.Selection;

import java.util.Set;

/**
 * The news article reader's side of its translate popup (NewsSmartTranslateWidget): the current
 * selection, and what the popup did. The reader (NewsArticleWebViewImpl) writes the first names;
 * the popup reports under the second ones, which pass on to them.
 */
public interface SelectionCallback {

    Selection getSelection();

    void onShown();

    void onTranslated(SentenceTranslation sentenceTranslation, String translation);

    void onMark(MarkedSentence data);

    void onSticker(String markedSentenceId, @Nullable Set<String> sentenceIds, @Nullable Sticker sticker);

    void onRemoveMark(String markedSentenceId, @Nullable Set<String> sentenceIds);

    void onOpenMembership();

    void onAnalyze(String sentence);

    void onShare(String text, String related);

    default void onTranslationLoaded(SentenceTranslation translation, String sourceContent) {
        onTranslated(translation, sourceContent);
    }

    default void onSentenceMarked(MarkedSentence sentence) {
        onMark(sentence);
    }

    default void onStickerChanged(String markedSentenceId, @Nullable Set<String> sentenceIds, @Nullable Sticker sticker) {
        onSticker(markedSentenceId, sentenceIds, sticker);
    }

    default void onSentenceUnmarked(String markedSentenceId, @Nullable Set<String> sentenceIds) {
        onRemoveMark(markedSentenceId, sentenceIds);
    }

    /** The locked bilingual translation's tip leads to the membership page. */
    default void onBilingualTipClick() {
        onOpenMembership();
    }

    default void onAiExplainClick(String text) {
        onAnalyze(text);
    }
}
