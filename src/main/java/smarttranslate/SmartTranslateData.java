package smarttranslate;

import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;

import java.util.List;
import java.util.Set;

/**
 * What the news translate popup is shown for: the selected text and its sentences, the user's
 * mark on them (id, sticker) and the readers' marks, and the page it sits in (for tracking).
 */
public class SmartTranslateData {
    public String text;
    /** The selection's translation, when the reader has one for it. */
    public String translation;
    public Set<String> sentenceIds;
    /** The sentences are locked (members only): the server's ids replace a mark request. */
    public boolean sentenceLocked;

    /** The user's mark on the selection, when there is one. */
    public boolean marked;
    public String id;
    public String underlineId;
    /** Opened for stickers (a tap on a marked sentence's sticker) rather than for translation. */
    public boolean sticker;
    public String stickerId;
    public List<Sticker> stickers;
    public HotMarkedSentence hotMarked;

    public String articleId;
    public String articleType;
    public String pageId;
    public String pageType;
    public String channel;

    /** The server stored another span than the one selected: the selection-derived values go. */
    public void onSelectionChanged() {
        text = null;
        translation = null;
        sentenceIds = null;
    }
}
