/*
 * Declares Retrofit calls returning RxJava 1 Observables; a service built from this interface
 * sends a request only when its Observable is subscribed. Paths begin with a slash, so Retrofit
 * resolves them from the root of the base URL's host and drops any path the base URL has.
 * Responses the code does not model come back as raw JsonElement, and most request bodies are
 * loose maps whose keys the callers choose.
 */
package com.solvilix.news.common.api;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.listen.grammy.model.UserPermission;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.ArticleUserWordRes;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.ReadingSettingsReq;
import com.solvilix.news.common.model.VocabularyListWordABModel;
import com.solvilix.news.common.model.WordQuestionRes;
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes;
import com.solvilix.news.common.readingmodel.api.BookDetailResp;
import com.solvilix.news.common.readingmodel.api.BookProgressDetailRes;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.api.MembershipRes;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The reading endpoints of the v3 API that ReadV3ApiService calls: reader reviews, reading
 * settings, the words collection, books, levels, stickers and permissions.
 */
public interface ReadV3Api {
    /**
     * Arguments go ipp then page, the reverse of fetchVocabularyList, so a swapped call still
     * compiles.
     */
    @GET("/reader/articles/{article_id}/reviews")
    Observable<ArticleReviewsRes> fetchArticleReviews(@Path("article_id") String articleId, @Query("ipp") int ipp, @Query("page") int page);

    @POST("/reader/articles/{article_id}/reviews")
    Observable<JsonElement> addReview(@Path("article_id") String articleId, @Body Map<String, String> body);

    @PUT("/reader/reviews/{review_id}")
    Observable<JsonElement> updateReview(@Path("review_id") String reviewId, @Body Map<String, String> body);

    @POST("/reader/reviews/{review_id}/comments")
    Observable<JsonElement> writeComment(@Path("review_id") String reviewId, @Body Map<String, String> body);

    /**
     * Voting and cancelling a vote share this path and body shape; only the HTTP method differs.
     */
    @POST("/reader/votes")
    Observable<JsonElement> voteReview(@Body Map<String, String> body);

    @HTTP(method = "DELETE", path = "/reader/votes", hasBody = true)
    Observable<JsonElement> cancelVoteReview(@Body Map<String, String> body);

    @GET("/reader/user_settings")
    Observable<ReadingSettings> fetchUserReadingSetting();

    /**
     * Same path as the GET above, and it also answers with a ReadingSettings object.
     */
    @PUT("/reader/user_settings")
    Observable<ReadingSettings> postUserReadingSetting(@Body ReadingSettingsReq req);

    @GET("/wordscollection/words")
    Observable<VocabularyList> fetchVocabularyList(@Query("page") int page, @Query("ipp") int ipp);

    @GET("/wordscollection/words/{vocab_id}")
    Observable<VocabularyDetailRes> fetchVocabularyInfo(@Path("vocab_id") String vocabId);

    /**
     * Same DELETE path as the suspend call in KtCoRoutineReadV3Api; all ids go in one vocab_ids
     * string.
     */
    @DELETE("/wordscollection/words")
    Observable<JsonElement> deleteWords(@Query("vocab_ids") String vocabIds);

    @GET("/wordscollection/words_delete_ab")
    Observable<VocabularyListWordABModel> getVocabularyListDeleteWordsAB();

    /**
     * A POST whose body maps keys to lists of strings, answered with a Page.
     */
    @POST("/wordscollection/important_roots")
    Observable<Page<VocabWithImportantRoot>> fetchImportantRoots(@Body Map<String, List<String>> body);

    @GET("/reader/books/{book_id}")
    Observable<BookDetailResp> fetchBookDetails2(@Path("book_id") String bookId);

    @GET("/reader/books/{book_id}/progress")
    Observable<BookProgressDetailRes> fetchBookProgressDetail(@Path("book_id") String bookId);

    @PUT("/reader/books/{book_id}/read_position")
    Observable<JsonElement> updateReadPosition(@Path("book_id") String bookId, @Body Map<String, String> body);

    @GET("/reader/books/{book_id}/permission")
    Observable<UserPermission> fetchUserPermission(@Path("book_id") String bookId);

    @GET("/reader/daily_task")
    Observable<DailyTaskRes> fetchDailyTaskStatus();

    /**
     * Takes a vocab_id query here; ParagraphService.fetchWordQuestions instead hands an article id
     * to NewsV3Api's own method.
     */
    @GET("/news/word_reviews")
    Observable<WordQuestionRes> fetchWordQuestions(@Query("vocab_id") String vocabId);

    @POST("/news/word_reviews/progress")
    Observable<JsonElement> postReview(@Body Map<String, Object> body);

    @GET("/reader/user_level")
    Observable<UserLevelInfo> fetchUserLevel();

    @PUT("/reader/user_level")
    Observable<UserLevelInfo> updateUserLevel(@Body Map<String, Object> body);

    @GET("/reader/levels")
    Observable<LevelsRes> fetchMatchedLevels();

    @GET("/reader/membership")
    Observable<MembershipRes> fetchMembership();

    @GET("/news/words")
    Observable<ArticleUserWordRes> fetchUserArticleWords(@Query("article_id") String articleId);

    @GET("/news/articles/{article_id}/stickers")
    Observable<Page<Sticker>> fetchStickers(@Path("article_id") String articleId);

    /**
     * page is a boxed Integer, so null may be passed, and Retrofit then leaves the page query out
     * of the URL.
     */
    @GET("/news/articles/{article_id}/study_diary_config")
    Observable<HandBookSettingsBean> fetchHandBookPageSettings(@Path("article_id") String articleId, @Query("page") Integer page);
}
