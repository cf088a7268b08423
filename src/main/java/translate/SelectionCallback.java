package translate;

import com.solvilix.biz.reading.model.api.SentenceTranslation;
import com.solvilix.lib.texas.renderer.selection.Selection;

/** The reader side of the translate popup: the current selection, and what the popup reports. */
public interface SelectionCallback {
    Selection getSelection();

    void onShown();

    void onTitleClick();

    void onTranslation(SentenceTranslation translation, String sourceContent);
}
