/*
 * Builds and sends the reading part's analytics events through EventTracker, one method per event;
 * each method names its event, puts its fields and sends. One shared instance, returned by
 * instance, getInstance and get, holds the only state: the article id stored by setArticleId.
 * trackBookClick, trackCheckin and trackOpenMembership attach that stored id. Methods that take an
 * articleId parameter use the parameter instead of the field.
 */
package analytics;

import tracking.EventTracker;

/** The reading part's analytics events (word cards, sources, audio, the word list's remove mode), sent through the app's EventTracker. */
public final class ReadingTracker {
    /**
     * Created eagerly; the three static accessors all return this one object.
     */
    private static final ReadingTracker INSTANCE = new ReadingTracker();

    public static ReadingTracker instance() {
        return INSTANCE;
    }

    public static ReadingTracker getInstance() {
        return INSTANCE;
    }

    public void trackClick(String page, String element) {
        EventTracker.getInstance().event("Reading_Click").put("page", page).put("element", element).send();
    }

    public void trackWordCardExpose(String page, String label) {
        EventTracker.getInstance().event("Reading_WordCard_Expose").put("page", page).put("label", label).send();
    }

    public void trackOpenItem(String type) {
        EventTracker.getInstance().event("Reading_Open_Item").put("type", type).send();
    }

    public void trackPlayAudio(String page, String type) {
        EventTracker.getInstance().event("Reading_Play_Audio").put("page", page).put("type", type).send();
    }

    public void trackSentenceAppClick() {
        EventTracker.getInstance().event("Reading_Sentence_App_Click").send();
    }

    public void trackDeleteStart(String page) {
        EventTracker.getInstance().event("Reading_Delete_Start").put("page", page).send();
    }

    public static ReadingTracker get() {
        return INSTANCE;
    }

    /** The article the reader review page is about; later book events carry it. */
    private String articleId;

    /**
     * Call this before the book, check-in and membership events so they carry the right article.
     * Until then they pass a null id, and afterwards the id stays until it is set again.
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * The article id comes from the field, not a parameter, so it is whatever setArticleId last
     * stored.
     */
    public void trackBookClick(String bookId, String bookName, boolean enLanguage) {
        EventTracker.getInstance().event("Reading_Book_Click").put("book_id", bookId).put("book_name", bookName)
                .put("article_id", articleId).put("en_language", enLanguage).send();
    }

    public void trackWordsRemoved(String page, int count) {
        EventTracker.getInstance().event("Reading_Words_Removed").put("page", page).put("count", count).send();
    }

    /**
     * The articleId parameter shadows the field here, so this event carries the caller's id, not
     * the stored one.
     */
    public void trackReviewWordsShown(boolean book, String articleId, int count) {
        EventTracker.getInstance().event("Reading_Review_Words_Show").put("book", book).put("article_id", articleId).put("count", count).send();
    }

    public void trackAudioClick(String page, String type) {
        EventTracker.getInstance().event("Reading_Audio_Click").put("page", page).put("type", type).send();
    }

    public void trackFinishReviewClick(boolean book, String title, String articleId) {
        EventTracker.getInstance().event("Reading_Finish_Review_Click").put("book", book).put("title", title).put("article_id", articleId).send();
    }

    public void trackSentenceReviewClick(boolean book, String title, boolean again) {
        EventTracker.getInstance().event("Reading_Sentence_Review_Click").put("book", book).put("title", title).put("again", again).send();
    }

    /**
     * Carries only the stored article id from setArticleId.
     */
    public void trackOpenMembership() {
        EventTracker.getInstance().event("Reading_Open_Membership").put("article_id", articleId).send();
    }

    public void trackReviewFinished(boolean book, String title, String articleId) {
        EventTracker.getInstance().event("Reading_Word_Review_Finished").put("book", book).put("title", title).put("article_id", articleId).send();
    }

    /**
     * The page is a fixed value here, while trackRemoveModeClick takes it from the caller.
     */
    public void trackRemove() {
        EventTracker.getInstance().event("Reading_Word_Remove_Click").put("page", "单词详情页").send();
    }
    public void trackRemoveModeClick(String page) {
        EventTracker.getInstance().event("Reading_Remove_Mode_Click").put("page", page).send();
    }

    public void trackCheckin(String bookId, String bookName, boolean enLanguage) {
        // Sends the same fields as trackBookClick, including the stored article id, under a
        // different event name.
        EventTracker.getInstance().event("Reading_Checkin_Click").put("book_id", bookId).put("book_name", bookName)
                .put("article_id", articleId).put("en_language", enLanguage).send();
    }

    /**
     * Starts an event with the article's id and both titles already put. The caller adds its own
     * fields and calls send. Used by the collect, sentence share, share-show and more-click
     * events.
     */
    private static tracking.EventBuilder article(String name, String articleId, String titleEn, String titleCn) {
        return EventTracker.getInstance().event(name).put("article_id", articleId).put("title_en", titleEn).put("title_cn", titleCn);
    }

    public void trackCollect(String articleId, String titleEn, String titleCn, boolean collected, boolean hasKeyPoints, boolean isMember) {
        article("Reading_Collect", articleId, titleEn, titleCn).put("collected", collected).put("has_key_points", hasKeyPoints)
                .put("is_member", isMember).send();
    }

    public void trackCategoryClick(String page, String category) {
        EventTracker.getInstance().event("Reading_Category_Click").put("page", page).put("category", category).send();
    }

    /**
     * The book flag goes under "is_book" here, while trackReviewWordsShown and the review events
     * put it under "book".
     */
    public void trackNoteShare(boolean book, String title, String target) {
        EventTracker.getInstance().event("Reading_Note_Share").put("is_book", book).put("title", title).put("target", target).send();
    }

    /**
     * channel is added only here; trackSentenceShareShow sends the same fields without it.
     */
    public void trackSentenceShare(String sentence, String articleId, String titleEn, String titleCn, boolean hasNotes, boolean hasKeyPoints, String channel) {
        article("Reading_Sentence_Share", articleId, titleEn, titleCn).put("sentence", sentence).put("has_notes", hasNotes)
                .put("has_key_points", hasKeyPoints).put("channel", channel).send();
    }

    public void trackSentenceShareShow(String sentence, String articleId, String titleEn, String titleCn, boolean hasNotes, boolean hasKeyPoints) {
        article("Reading_Sentence_Share_Show", articleId, titleEn, titleCn).put("sentence", sentence).put("has_notes", hasNotes)
                .put("has_key_points", hasKeyPoints).send();
    }

    public void trackFullTranslateClick() {
        EventTracker.getInstance().event("Reading_Full_Translate_Click").send();
    }

    public void trackSentenceAnalysisClick(String from) {
        EventTracker.getInstance().event("Reading_Sentence_Analysis_Click").put("from", from).send();
    }

    public void trackNoteClick(boolean book) {
        EventTracker.getInstance().event("Reading_Note_Click").put("is_book", book).send();
    }

    public void trackWordsTransferShow() {
        EventTracker.getInstance().event("Reading_Words_Transfer_Show").send();
    }

    public void trackArticleShow(boolean book) {
        EventTracker.getInstance().event("Reading_Article_Show").put("is_book", book).send();
    }

    public void trackReviewWordsClick(boolean book, String title) {
        EventTracker.getInstance().event("Reading_Review_Words_Click").put("is_book", book).put("title", title).send();
    }

    public void trackMoreClick(String articleId, String titleEn, String titleCn) {
        article("Reading_More_Click", articleId, titleEn, titleCn).send();
    }

    /**
     * Every field is turned into a string first, e.g. fromSource true is sent as "true" and 3
     * paragraphs as "3". Most other events here pass booleans and ints to put as they are.
     */
    public void trackStartRecord(boolean fromSource, int paragraphs, int sentences, boolean all) {
        EventTracker.getInstance().event("Reading_Start_Record").put("from_source", String.valueOf(fromSource))
                .put("paragraphs", String.valueOf(paragraphs)).put("sentences", String.valueOf(sentences))
                .put("all", String.valueOf(all)).send();
    }

    /**
     * As in trackStartRecord, the flag goes as the string "true" or "false".
     */
    public void trackPurchaseClick(boolean fromSource) {
        EventTracker.getInstance().event("Reading_Record_Purchase_Click").put("from_source", String.valueOf(fromSource)).send();
    }

    public void trackRecordAgain(boolean fromSource) {
        EventTracker.getInstance().event("Reading_Record_Again").put("from_source", String.valueOf(fromSource)).send();
    }
}
