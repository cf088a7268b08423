/*
 * Wraps a Retrofit Service interface of reader endpoints in a lazily created singleton, so every
 * caller shares one Service proxy built from SBClient's v3 client over the application context.
 * The private constructor leaves getInstance, or getApi which calls it, as the way to obtain the
 * object. The public methods mostly forward to the Service unchanged. Some turn boolean flags such
 * as purchaseMode and all into the 1 or 0 the endpoints take, and submitAction reorders its
 * arguments. fetchVocabWithImportantRoots goes to ReadV3ApiService rather than this Service.
 */
package com.solvilix.biz.reading.api.service;

import android.content.Context;

import androidx.annotation.Nullable;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.SentenceTranslation;

import com.solvilix.biz.reading.model.api.CatalogDetailRes;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.google.gson.JsonElement;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.reading.model.api.ArticleInterpretation;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.BookArticleRes;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.AISentenceAnalysisSettingsResp;
import com.solvilix.biz.reading.model.api.MarkSentenceReq;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.SpecialAnnotationsRes;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.news.common.readingmodel.api.MembershipRes;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The reading service's v3 endpoints that the reading screens call through one shared instance
 * (built from the application context on first use).
 */
public class ReadingApi {

    /**
     * Package-private Retrofit interface; the proxy that getInstance creates implements it, and
     * the public methods reach the network through that proxy.
     */
    interface Service {
        @GET("/phoenix/user_permission")
        Observable<com.solvilix.biz.listen.grammy.model.UserPermission> fetchUserPermission(@Query("biz_code") String bizCode);

        /**
         * content is the selected text sent as a query value, which Retrofit URL-encodes, so
         * spaces and punctuation in the passage are safe to pass.
         */
        @GET("/reader/sentence_translation")
        Observable<SentenceTranslation> fetchSentenceTranslation(@Query("book_id") String bookId,
                                                                 @Query("content") String content,
                                                                 @Query("purchase_mode") int purchaseMode);

        /**
         * Same path as fetchStaticBookCatalog and the same CatalogDetailRes result; only the
         * parameter name differs.
         */
        @GET("/reader/books/{book_id}/catalog")
        Observable<CatalogDetailRes> fetchCatalogDetail(@Path("book_id") String bookId);

        @GET("/reader/user_book_permission")
        Observable<UserBookPermission> fetchBookPermission(@Query("book_id") String bookId,
                                                                   @Query("article_id") String articleId);

        @GET("/reader/membership")
        Observable<MembershipRes> fetchMembership();

        @GET("/reader/books/{book_id}/articles/{article_id}")
        Observable<BookArticleRes> fetchBookArticle(@Path("book_id") String bookId, @Path("article_id") String articleId);

        @GET("/reader/articles/{article_id}")
        Observable<BookArticleRes> fetchArticle(@Path("article_id") String articleId);

        @GET("/reader/articles/{article_id}/marked_sentences")
        Observable<List<MarkedSentence>> fetchMarkedSentences(@Path("article_id") String articleId);

        @GET("/reader/articles/{article_id}/user_words_annotation")
        Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(@Path("article_id") String articleId);

        /**
         * all is an int here; the public method turns its boolean into 1 or 0.
         */
        @GET("/reader/books/{book_id}/key_points")
        Observable<Page<ArticleKeyPoint>> fetchArticleKeyPoints(@Path("book_id") String bookId, @Query("all") int all);

        @GET("/reader/user/is_beginner")
        Observable<Boolean> isBeginner();

        @GET("/reader/articles/{article_id}/hot_marked_sentences")
        Observable<List<HotMarkedSentence>> fetchHotMarkedSentences(@Path("article_id") String articleId);

        @GET("/reader/articles/{article_id}/interpretation")
        Observable<ArticleInterpretation> fetchArticleInterpretation(@Path("article_id") String articleId);

        @GET("/reader/books/{book_id}/catalog")
        Observable<CatalogDetailRes> fetchStaticBookCatalog(@Path("book_id") String archiveBookId);

        @GET("/reader/user_books/{user_book_id}/catalog")
        Observable<UserCatalogDetailRes> fetchUserBookCatalog(@Path("user_book_id") String userBookId);

        /**
         * Form-encoded POST, so action goes in the body as a form field while the article id fills
         * the path.
         */
        @FormUrlEncoded
        @POST("/reader/articles/{article_id}/actions")
        Observable<JsonElement> submitAction(@Path("article_id") String articleId, @Field("action") int action);

        @GET("/reader/articles/{article_id}/matched_words")
        Observable<MatchedWordsRes> fetchMatchedWords(@Path("article_id") String articleId, @Query("text") String originalText);

        @GET("/reader/articles/{article_id}/paragraph_translations")
        Observable<Map<String, String>> fetchParagraphTranslations(@Path("article_id") String articleId);

        @GET("/reader/articles/{article_id}/bilingual")
        Observable<Map<String, String>> fetchArticleBilingual(@Path("article_id") String articleId);

        @GET("/reader/articles/{article_id}/special_annotations")
        Observable<SpecialAnnotationsRes> fetchSpecialAnnotations(@Path("article_id") String articleId);

        @GET("/reader/articles/{article_id}/stickers")
        Observable<List<Sticker>> fetchStickers(@Path("article_id") String articleId);

        @GET("/reader/articles/{article_id}/long_difficult_sentences")
        Observable<Page<LongDifficultSentenceItemBean>> fetchLongDifficultSentences(@Path("article_id") String articleId, @Query("all") int all);

        /**
         * All three values are sent as form fields in the body rather than in the query.
         */
        @FormUrlEncoded
        @POST("/reader/reading_records")
        Observable<JsonElement> submitReadingRecord(@Field("user_id") String userId, @Field("task_type") int taskType, @Field("duration") int duration);

        @GET("/reader/ai_sentence_settings")
        Observable<AISentenceAnalysisSettingsResp> fetchAiSentenceSettings(@Query("content") String content);

        /**
         * The MarkSentenceReq is sent as the body while purchase_mode stays in the query, so this
         * call uses both.
         */
        @retrofit2.http.POST("/reader/articles/{article_id}/marked_sentences")
        Observable<MarkedSentence> markSentence(@Path("article_id") String articleId, @retrofit2.http.Body MarkSentenceReq req, @Query("purchase_mode") int purchaseMode);

        @retrofit2.http.DELETE("/reader/marked_sentences/{id}")
        Observable<JsonElement> unmarkSentence(@Path("id") String markedSentenceId, @Query("purchase_mode") int purchaseMode);

        /**
         * When stickerId is null, Retrofit leaves sticker_id out of the query entirely.
         */
        @retrofit2.http.PUT("/reader/marked_sentences/{id}/sticker")
        Observable<MarkedSentence> setSticker(@Path("id") String markedSentenceId, @Query("sticker_id") String stickerId, @Query("purchase_mode") int purchaseMode);
    }

    /**
     * Set on the first getInstance call under the class lock; null until then.
     */
    private static ReadingApi instance;

    /**
     * Final, so one ReadingApi keeps the same Retrofit proxy for its whole life.
     */
    private final Service service;

    /**
     * Private, so instances come only from getInstance, which supplies the Retrofit-built Service.
     */
    private ReadingApi(Service service) {
        this.service = service;
    }

    /** The same shared instance under the name the news translate popup writes. */
    public static ReadingApi getApi(Context context) {
        return getInstance(context);
    }

    public Observable<SentenceTranslation> getSentenceTranslation(@Nullable String bookId, String content, boolean purchaseMode) {
        // Same request as fetchSentenceTranslation under a second name, including the 1 or 0
        // conversion of purchaseMode.
        return fetchSentenceTranslation(bookId, content, purchaseMode);
    }

    /** Whether the AI explanation button is offered for this text. */
    public Observable<AISentenceAnalysisSettingsResp> getAiSentenceSettings(String content) {
        // content is passed unchanged and becomes the content query value.
        return service.fetchAiSentenceSettings(content);
    }

    public Observable<MarkedSentence> markSentence(String articleId, MarkSentenceReq req, boolean purchaseMode) {
        // purchaseMode true becomes purchase_mode=1 and false becomes 0; the request object goes
        // as the body.
        return service.markSentence(articleId, req, purchaseMode ? 1 : 0);
    }

    public Observable<JsonElement> unmarkSentence(String markedSentenceId, boolean purchaseMode) {
        // The marked sentence's id fills the path, and purchaseMode is sent as 1 or 0.
        return service.unmarkSentence(markedSentenceId, purchaseMode ? 1 : 0);
    }

    /** Puts a sticker on a marked sentence; a null sticker id takes it off. */
    public Observable<MarkedSentence> setSticker(String markedSentenceId, @Nullable String stickerId, boolean purchaseMode) {
        // A null stickerId reaches the Service as is, where Retrofit drops the sticker_id
        // parameter.
        return service.setSticker(markedSentenceId, stickerId, purchaseMode ? 1 : 0);
    }

    /** Which of the words have an important root (the words collection's important_roots). */
    public Observable<java.util.List<com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot>> fetchVocabWithImportantRoots(java.util.List<String> vocabIds) {
        // Uses neither this class's Service nor its client; the request goes through
        // ReadV3ApiService's own shared instance.
        return com.solvilix.news.common.api.service.ReadV3ApiService.getInstance().fetchImportantRoots(vocabIds);
    }

    /** Whether the user may write in the app part (its biz code): the right to post, a bound phone. */
    public Observable<com.solvilix.biz.listen.grammy.model.UserPermission> fetchUserPermission(String bizCode) {
        // bizCode is sent unchanged as the biz_code query value.
        return service.fetchUserPermission(bizCode);
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads calling at once
     * still end up with a single instance.
     */
    public static synchronized ReadingApi getInstance(Context context) {
        if (instance == null) {
            // Building from the application context keeps the long-lived singleton from holding a
            // screen's Context. The Context passed on later calls is ignored once an instance
            // exists.
            instance = new ReadingApi(SBClient.getInstanceV3(context.getApplicationContext()).getClient().create(Service.class));
        }
        return instance;
    }

    /**
     * The translation of a selected passage; purchaseMode (a book bought by itself rather than
     * read through membership) is sent as 1, otherwise 0. A null book id is left out.
     */
    public Observable<SentenceTranslation> fetchSentenceTranslation(@Nullable String bookId, String content, boolean purchaseMode) {
        // Example: purchaseMode true with book id b1 sends book_id=b1 and purchase_mode=1; false
        // sends purchase_mode=0.
        return service.fetchSentenceTranslation(bookId, content, purchaseMode ? 1 : 0);
    }

    public Observable<CatalogDetailRes> fetchCatalogDetail(String bookId) {
        return service.fetchCatalogDetail(bookId);
    }

    /** The permission for a book, or for one of its articles when an article id is given. */
    public Observable<UserBookPermission> fetchBookPermission(@Nullable String bookId, @Nullable String articleId) {
        // Either id may be null, in which case that query parameter is omitted.
        return service.fetchBookPermission(bookId, articleId);
    }

    public Observable<MembershipRes> fetchMembership() {
        return service.fetchMembership();
    }

    public Observable<BookArticleRes> fetchBookArticle(String bookId, String articleId) {
        return service.fetchBookArticle(bookId, articleId);
    }

    public Observable<BookArticleRes> fetchArticle(String articleId) {
        return service.fetchArticle(articleId);
    }

    public Observable<List<MarkedSentence>> fetchMarkedSentences(String articleId) {
        return service.fetchMarkedSentences(articleId);
    }

    public Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(String articleId) {
        return service.fetchUserWordsAnnotation(articleId);
    }

    /** all true asks for every key point in one page (sent as 1). */
    public Observable<Page<ArticleKeyPoint>> fetchArticleKeyPoints(String bookId, boolean all) {
        // Example: all false sends all=0.
        return service.fetchArticleKeyPoints(bookId, all ? 1 : 0);
    }

    public Observable<Boolean> isBeginner() {
        return service.isBeginner();
    }

    public Observable<List<HotMarkedSentence>> fetchHotMarkedSentences(String articleId) {
        return service.fetchHotMarkedSentences(articleId);
    }

    public Observable<ArticleInterpretation> fetchArticleInterpretation(String articleId) {
        return service.fetchArticleInterpretation(articleId);
    }

    public Observable<CatalogDetailRes> fetchStaticBookCatalog(String archiveBookId) {
        // Hits the same catalog path as fetchCatalogDetail; the archive book id fills book_id.
        return service.fetchStaticBookCatalog(archiveBookId);
    }

    public Observable<UserCatalogDetailRes> fetchUserBookCatalog(String userBookId) {
        // Uses the user_books path and parses the reply into UserCatalogDetailRes rather than
        // CatalogDetailRes.
        return service.fetchUserBookCatalog(userBookId);
    }

    public Observable<JsonElement> submitAction(int action, String articleId) {
        // Callers give the action first, but the Service takes the article id first, so the
        // arguments are swapped here.
        return service.submitAction(articleId, action);
    }

    public Observable<MatchedWordsRes> fetchMatchedWords(String articleId, String originalText) {
        // originalText is sent as the text query value, URL-encoded by Retrofit.
        return service.fetchMatchedWords(articleId, originalText);
    }

    public Observable<Map<String, String>> fetchParagraphTranslations(String articleId) {
        // The reply is parsed straight into a map from string keys to string values.
        return service.fetchParagraphTranslations(articleId);
    }

    public Observable<Map<String, String>> fetchArticleBilingual(String articleId) {
        // Like fetchParagraphTranslations, the reply is parsed into a string-to-string map.
        return service.fetchArticleBilingual(articleId);
    }

    public Observable<SpecialAnnotationsRes> fetchSpecialAnnotations(String articleId) {
        return service.fetchSpecialAnnotations(articleId);
    }

    public Observable<List<Sticker>> fetchStickers(String articleId) {
        return service.fetchStickers(articleId);
    }

    public Observable<Page<LongDifficultSentenceItemBean>> fetchLongDifficultSentences(String articleId, boolean all) {
        // all true becomes all=1 and false becomes all=0.
        return service.fetchLongDifficultSentences(articleId, all ? 1 : 0);
    }

    public Observable<JsonElement> submitReadingRecord(String userId, int taskType, int duration) {
        // The three values pass through unchanged and travel as form fields.
        return service.submitReadingRecord(userId, taskType, duration);
    }
}
