package actiontrack;

import tracking.EventBuilder;
import tracking.EventTracker;

/** The reader's action events (word lookups, tabs, the new-words preview), sent through the app's EventTracker. */
public final class ActionTracker {
    private static final ActionTracker INSTANCE = new ActionTracker();

    public static ActionTracker get() {
        return INSTANCE;
    }

    private static EventBuilder event(String name, boolean news) {
        return EventTracker.getInstance().event(name).put("is_news", news);
    }

    public void trackWordVocabClick(boolean news, String articleId, String titleEn, String titleCn, String source, String word, String wordId) {
        event("Reading_Word_Vocab_Click", news).put("article_id", articleId).put("title_en", titleEn).put("title_cn", titleCn)
                .put("source", source).put("word", word).put("word_id", wordId).send();
    }

    public void trackTabClick(String tab, boolean book) {
        EventTracker.getInstance().event("Reading_Tab_Click").put("tab", tab).put("is_book", book).send();
    }

    public void trackTabShare(String tab, boolean book) {
        EventTracker.getInstance().event("Reading_Tab_Share").put("tab", tab).put("is_book", book).send();
    }

    public void trackPreviewShow(boolean news, String bookId, String title, int wordCount, int knownCount) {
        event("Reading_Preview_Show", news).put("book_id", bookId).put("title", title).put("word_count", wordCount)
                .put("known_count", knownCount).send();
    }

    public void trackPreviewDisabled() {
        EventTracker.getInstance().event("Reading_Preview_Disabled").send();
    }

    public void trackPreviewCloseClick() {
        EventTracker.getInstance().event("Reading_Preview_Close_Click").send();
    }

    public void trackPreviewConfirm() {
        EventTracker.getInstance().event("Reading_Preview_Confirm").send();
    }

    public void trackPreviewSkip() {
        EventTracker.getInstance().event("Reading_Preview_Skip").send();
    }
}
