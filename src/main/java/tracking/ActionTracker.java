/*
 * Turns each reader action into one analytics event: every method starts a fresh event by name,
 * attaches its arguments as properties and sends it at once, so no call shares state with another.
 * Booleans, ints and floats are put as their String.valueOf text, for example true as "true" and a
 * speed of 1.25f as "1.25". getInstance and get return the same instance. A few methods reuse
 * another's event name or call another method, so those actions arrive under one name.
 */
package tracking;

/**
 * The book reader's actions (audio, translation, notes, sharing, the new-words preview, the
 * purchase window...) as one tracked event each, sent through the app's EventTracker.
 */
public class ActionTracker {

    private static final ActionTracker INSTANCE = new ActionTracker();

    public static ActionTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Gives each method a new EventBuilder; a null string argument leaves that property out, since
     * JSONObject.put removes the key for a null value.
     */
    private EventBuilder event(String name) {
        return EventTracker.getInstance().event(name);
    }

    /** An action on the news article's translate popup, with the page and article it sits in. */
    public void track(boolean vip, String pageId, String pageType, String articleId, String articleType, String action, String channel) {
        // Seven properties in one event; vip goes out as "true" or "false", the rest as passed.
        event("Reading_Translate_Action").put("vip", String.valueOf(vip)).put("page_id", pageId).put("page_type", pageType)
                .put("article_id", articleId).put("article_type", articleType).put("action", action).put("channel", channel).send();
    }

    public void trackFunctionClick(String function) {
        event("Reading_Function_Click").put("function", function).send();
    }

    public void trackTranslateAll(int mode, boolean memberTranslation, String bookId, String articleId, String chapterId, String source) {
        // mode is sent as its decimal text, so a mode of 2 arrives as "2", and memberTranslation
        // as "true" or "false".
        event("Reading_Translate_All").put("mode", String.valueOf(mode)).put("member_translation", String.valueOf(memberTranslation))
                .put("book_id", bookId).put("article_id", articleId).put("chapter_id", chapterId).put("source", source).send();
    }

    public void trackNoteCreated(boolean book, String articleTitle, String content) {
        // content is sent whole, with no trimming or length cap here.
        event("Reading_Note_Created").put("book", String.valueOf(book)).put("article_title", articleTitle).put("content", content).send();
    }

    public void trackNoteMenuShown(boolean book) {
        event("Reading_Note_Menu_Shown").put("book", String.valueOf(book)).send();
    }

    public void trackPurchaseClick(String bookId, String bookName, String articleId, boolean unlocked) {
        // unlocked arrives as text; the book fields are sent exactly as passed.
        event("Reading_Purchase_Click").put("book_id", bookId).put("book_name", bookName).put("article_id", articleId)
                .put("unlocked", String.valueOf(unlocked)).send();
    }

    public void trackSentenceClick(boolean news, String articleId, int articleType, String articleTitle, int progress, String bookId, String bookName) {
        // articleType and progress are ints turned into text, for example progress 35 as "35".
        event("Reading_Sentence_Click").put("news", String.valueOf(news)).put("article_id", articleId).put("article_type", String.valueOf(articleType))
                .put("article_title", articleTitle).put("progress", String.valueOf(progress)).put("book_id", bookId).put("book_name", bookName).send();
    }

    public void trackAudioCompleted(String bookName, String chapterTitle, String audioType, String articleId, String bookId, String chapterId) {
        event("Reading_Audio_Completed").put("book_name", bookName).put("chapter_title", chapterTitle).put("audio_type", audioType)
                .put("article_id", articleId).put("book_id", bookId).put("chapter_id", chapterId).send();
    }

    public void trackAudioPlay(String bookName, String chapterTitle, String audioType, String bookId, String articleId, String chapterId, float speed) {
        // speed is the only float property; String.valueOf gives 1.0f as "1.0", not "1".
        event("Reading_Audio_Play").put("book_name", bookName).put("chapter_title", chapterTitle).put("audio_type", audioType)
                .put("book_id", bookId).put("article_id", articleId).put("chapter_id", chapterId).put("speed", String.valueOf(speed)).send();
    }

    public void trackShareChannel(String content, String channel, String bookId, String articleId, String chapterId, boolean unlocked) {
        // Carries the same content and ids as trackShareShown, plus the channel picked.
        event("Reading_Share_Channel").put("content", content).put("channel", channel).put("book_id", bookId).put("article_id", articleId)
                .put("chapter_id", chapterId).put("unlocked", String.valueOf(unlocked)).send();
    }

    public void trackShareShown(String content, String bookId, String articleId, String chapterId, boolean unlocked) {
        event("Reading_Share_Shown").put("content", content).put("book_id", bookId).put("article_id", articleId)
                .put("chapter_id", chapterId).put("unlocked", String.valueOf(unlocked)).send();
    }

    public void trackWordLookup(String word) {
        event("Reading_Word_Lookup").put("word", word).send();
    }

    public void trackPreviewCloseClick() {
        // This and the next three events carry no properties; only the name tells them apart.
        event("Reading_Preview_Close_Click").send();
    }

    public void trackPreviewClosed() {
        event("Reading_Preview_Closed").send();
    }

    public void trackPreviewSkipped() {
        event("Reading_Preview_Skipped").send();
    }

    public void trackPreviewWordsAdded() {
        event("Reading_Preview_Words_Added").send();
    }

    public void trackPreviewShown(boolean news, String bookName, String articleTitle, String tag, int total) {
        // Sends Reading_Preview_Shown with a tag; trackPreviewShow sends the same name with known
        // instead of tag, so reports must allow either set.
        event("Reading_Preview_Shown").put("news", String.valueOf(news)).put("book_name", bookName).put("article_title", articleTitle)
                .put("tag", tag).put("total", String.valueOf(total)).send();
    }

    public void trackTabClick(String title, boolean book) {
        event("Reading_Tab_Click").put("title", title).put("book", String.valueOf(book)).send();
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static ActionTracker get() {
        return INSTANCE;
    }

    public void trackWordVocabClick(boolean news, String articleId, String titleEn, String titleCn, String source, String word, String wordId) {
        // Both titles and the word id are sent as given.
        event("Reading_Word_Vocab_Click").put("news", String.valueOf(news)).put("article_id", articleId).put("title_en", titleEn)
                .put("title_cn", titleCn).put("source", source).put("word", word).put("word_id", wordId).send();
    }

    public void trackTabShare(String title, boolean book) {
        event("Reading_Tab_Share").put("title", title).put("book", String.valueOf(book)).send();
    }

    /** The news reader's preview: how many words it lists and how many of them are known. */
    public void trackPreviewShow(boolean news, String bookName, String articleTitle, int total, int known) {
        // Shares its event name with trackPreviewShown; counts go as text, for example 12 of 40
        // words known gives total "40" and known "12".
        event("Reading_Preview_Shown").put("news", String.valueOf(news)).put("book_name", bookName).put("article_title", articleTitle)
                .put("total", String.valueOf(total)).put("known", String.valueOf(known)).send();
    }

    /** The user turned the preview off for good (the close confirm). */
    public void trackPreviewDisabled() {
        // Sends Reading_Preview_Closed, so this action cannot be told apart from
        // trackPreviewClosed in the data.
        trackPreviewClosed();
    }

    public void trackPreviewConfirm() {
        // Sends Reading_Preview_Words_Added, the same event as trackPreviewWordsAdded.
        trackPreviewWordsAdded();
    }

    public void trackPreviewSkip() {
        // Sends Reading_Preview_Skipped, the same event as trackPreviewSkipped.
        trackPreviewSkipped();
    }
}
