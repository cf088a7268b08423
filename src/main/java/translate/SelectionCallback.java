package translate;

import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.lib.texas.renderer.selection.Selection;

import java.util.Set;

/** The reader side of the translate popup: the current selection, and what the popup reports. */
public interface SelectionCallback {
    Selection getSelection();

    void onShown();

    /**
     * The popup's purchase link; the book reader writes it as onOpenBook (the book's page, where it
     * is bought).
     */
    default void onTitleClick() {
        onOpenBook();
    }

    /** A translation was shown; the book reader writes it as onShowTranslation. */
    default void onTranslation(SentenceTranslation translation, String sourceContent) {
        onShowTranslation(translation, sourceContent);
    }

    default void onOpenBook() {
    }

    default void onShowTranslation(SentenceTranslation translation, String reason) {
    }

    default void onAnalyzeSentence(String sentenceId) {
    }

    default void onSentenceMarked(MarkedSentence sentence) {
    }

    default void onStickerAdded(String sentenceId, Set<String> tags, Sticker sticker) {
    }

    default void onStickerRemoved(String sentenceId, Set<String> tags) {
    }

    default void onShareSentence(String avatar, String share) {
    }
}
