/*
 * Declares the Retrofit endpoints the news module calls for article lists, article content and
 * annotations, word reviews, user reviews and votes, speaking records, campaigns, underlines and
 * stickers. Each method returns an RxJava Observable, and its HTTP request runs when it is
 * subscribed. The response body is converted into the declared model, while JsonElement results
 * leave the body unparsed for the caller. Paths without a leading slash are appended to the
 * client's base URL path, and paths with one resolve from the host root. Paged endpoints send ipp
 * and page as query parameters and return Page wrappers.
 */
package com.solvilix.news.common.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.news.article.read.model.ReadParagraphs;
import com.solvilix.news.article.read.model.UserRecordInfo;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.model.ArticleBilingualRes;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticlePodcast;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.common.model.ArticleUserWordRes;
import com.solvilix.news.common.model.BayLabel;
import com.solvilix.news.common.model.CampaignInfo;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.news.common.model.NewsArticle;
import com.solvilix.news.common.model.PostUserSpeakSentenceReq;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.news.common.model.UserNewsNoteInfo;
import com.solvilix.news.common.model.UserNewsReviewInfo;
import com.solvilix.news.common.model.WeeklyArticlesBanner;
import com.solvilix.news.common.model.WordQuestionRes;
import com.solvilix.news.common.readingmodel.api.NewsMarkedSentenceDetail;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.news.common.readingmodel.api.UserStickerStats;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NewsV3Api {

    /**
     * This path is relative, so it resolves under the base URL path, unlike the slash-prefixed
     * user_articles path below it.
     */
    @GET("news/daily_articles")
    Observable<Page<NewsArticle>> fetchDailyArticles();

    @GET("/news/user_articles")
    Observable<Page<NewsArticle>> fetchUserNewsList(@Query("list_type") String list_type,
                                                    @Query("ipp") int ipp,
                                                    @Query("page") int page);

    @GET("news/weekly_articles")
    Observable<Page<NewsArticle>> fetchWeeklyArticles();

    @GET("news/weekly_articles_banner")
    Observable<WeeklyArticlesBanner> fetchWeeklyArticlesBanner();

    @GET("news/categories")
    Observable<Page<BayLabel>> fetchNewsCategories();

    @GET("news/sbay_levels")
    Observable<Page<BayLabel>> fetchNewsBayLevels();

    /**
     * Retrofit leaves out any query parameter whose value is null, so each of the three filter ids
     * can be passed as null to drop that filter from the request.
     */
    @GET("news/retrieve/articles")
    Observable<Page<NewsArticle>> fetchRetrieveArticles(@Query("ipp") int ipp,
                                                        @Query("page") int page,
                                                        @Query("sbay_level_id") String sbay_level_id,
                                                        @Query("category_id") String category_id,
                                                        @Query("source_tag_id") String source_tag_id);

    /**
     * articleId is URL-encoded into the path segment, and a null id makes Retrofit throw when the
     * request is built. A null userCreatedAt is simply omitted from the query.
     */
    @GET("/news/articles/{article_id}")
    Observable<ArticleContent> fetchArticleContent(@Path("article_id") String articleId,
                                                   @Query("user_created_at") String userCreatedAt);

    /**
     * The response is a JSON object read as string keys mapped to lists of WordGroupInfo, and
     * fetchUserWordsAnnotation returns the same shape.
     */
    @GET("/news/articles/{article_id}/index_annotations")
    Observable<Map<String, List<WordGroupInfo>>> fetchAnnotations(@Path("article_id") String articleId);

    @GET("/news/articles/{article_id}/user_words_index_annotation")
    Observable<Map<String, List<WordGroupInfo>>> fetchUserWordsAnnotation(@Path("article_id") String articleId);

    @GET("news/articles/{article_id}/matched_words")
    Observable<MatchedWordsRes> fetchMatchedWords(@Path("article_id") String articleId,
                                                  @Query("level_id") String level_id);

    @GET("readingoperation/priority_campaign")
    Observable<CampaignInfo> fetchCampaign();

    /**
     * The raw JSON reply is returned unparsed. postOperationCampaign repeats this get-then-post
     * pattern under the popup path.
     */
    @POST("readingoperation/priority_campaign/{id}")
    Observable<JsonElement> postCampaign(@Path("id") String campaignId);

    @GET("popup/urgent")
    Observable<CampaignInfo> fetchOperationCampaign();

    @POST("popup/{id}")
    Observable<JsonElement> postOperationCampaign(@Path("id") String campaignId);

    @GET("news/words")
    Observable<ArticleUserWordRes> fetchUserArticleWords(@Query("article_id") String article_id);

    @GET("news/word_reviews")
    Observable<WordQuestionRes> fetchWordQuestions(@Query("article_id") String article_id);

    /**
     * The body is a raw Map that the configured converter serializes as it is, so its keys and
     * value types are not checked here.
     */
    @POST("news/word_reviews/progress")
    Observable<JsonElement> postReview(@Body Map body);

    /**
     * finishReading sends a PUT to this same path, and the two calls differ only in the body the
     * caller builds.
     */
    @PUT("/news/user/articles/{article_id}")
    Observable<JsonElement> operateUserArticle(@Path("article_id") String article_id,
                                               @Body Map<String, Object> body);

    /**
     * Creating a review is keyed by article id with POST, while updateReview is keyed by review id
     * with PUT. Both return the resulting ArticleReview.
     */
    @POST("news/articles/{article_id}/reviews")
    Observable<ArticleReview> createReview(@Path("article_id") String articleId,
                                           @Body Map<String, Object> attributes);

    @PUT("news/reviews/{review_id}")
    Observable<ArticleReview> updateReview(@Path("review_id") String reviewId,
                                           @Body Map<String, Object> attributes);

    @GET("news/articles/{article_id}/reviews")
    Observable<ArticleReviewPage> fetchReviews(@Path("article_id") String articleId,
                                               @Query("sort_by") String sortBy,
                                               @Query("ipp") int ipp,
                                               @Query("page") int page);

    @POST("news/articles/reviews/{review_id}/vote")
    Observable<JsonElement> postReviewsVote(@Path("review_id") String reviewId);

    @HTTP(method = "DELETE", path = "news/articles/reviews/{review_id}/vote")
    Observable<JsonElement> deleteReviewsVote(@Path("review_id") String reviewId);

    @GET("news/my_article_reviews")
    Observable<Page<UserNewsReviewInfo>> fetchUserReviews(@Query("ipp") int ipp,
                                                          @Query("page") int page);

    @GET("news/user_speak_articles")
    Observable<UserRecordResult> fetchUserSpeakArticles(@Query("article_id") String articleId);

    /**
     * The POST endpoints for speaking records share their paths with the matching fetch calls.
     * Articles send a String map, while sentences send the typed PostUserSpeakSentenceReq body.
     */
    @POST("news/user_speak_articles")
    Observable<UserRecordResult> postUserSpeakArticles(@Body Map<String, String> attributes);

    @GET("news/user_speak_sentences")
    Observable<Page<UserRecordInfo>> fetchUserSpeakSentences(@Query("article_id") String articleId);

    @POST("news/user_speak_sentences")
    Observable<UserRecordInfo> postUserSpeakSentence(@Body PostUserSpeakSentenceReq attributes);

    /**
     * popped goes in the query string as true or false, not in a body. fetchUserKeyPointPopup
     * reads the same path back into UserKeyPointPopup.
     */
    @POST("/news/user_key_points_popup")
    Observable<JsonElement> postUserKeyPointPopup(@Query("popped") boolean popped);

    @GET("/news/user_key_points_popup")
    Observable<UserKeyPointPopup> fetchUserKeyPointPopup();

    /**
     * The plan comes back as raw JSON, and reading it is left to the caller.
     */
    @GET("/abtest/userplan")
    Observable<JsonElement> fetchAbtest(@Query("abtest_id") String string);

    /**
     * This method uses the Page class from the biz reading package, not the readingmodel Page
     * imported above, and objectType is sent as an int.
     */
    @GET("/reader/topic_resource/topics")
    Observable<Page<TopicsBean>>
    fetchTopics(@Query("object_id") String articleId, @Query("object_type") int objectType);

    @GET("/news/user/notes")
    Observable<Page<UserNewsNoteInfo>> fetchUserNotes(@Query("ipp") int ipp,
                                                      @Query("page") int page);

    /**
     * The endpoint mixes an int business id with a String article id. Both are sent as query text,
     * and the count comes back as raw JSON.
     */
    @GET("news/words_amount")
    Observable<JsonElement> fetchWordsAmount(
            @Query("business_id") int businessId,
            @Query("article_id") String articleId);

    @GET("news/articles/{article_id}/bilingual")
    Observable<ArticleBilingualRes> fetchArticleBilingual(@Path("article_id") String articleId);

    @GET("/news/articles/{article_id}/podcast")
    Observable<ArticlePodcast> fetchArticlePodcast(@Path("article_id") String articleId);

    @POST("readingoperation/ad_users_tracking")
    Observable<JsonElement> postAdUserTracking(@Body Map body);

    @PUT("/news/user/articles/{article_id}")
    Observable<JsonElement> finishReading(@Path("article_id") String articleId, @Body Map<String, Object> attributes);

    @GET("/news/articles/{article_id}/study_diary_config")
    Observable<HandBookSettingsBean> fetchHandBookPageSettings(@Path("article_id") String articleId);

    @GET("news/articles/{article_id}/user_underlines")
    Observable<Page<MarkedSentence>> fetchMarkedSentences(@Path("article_id") String articleId);

    @GET("news/articles/{article_id}/popular_underlines")
    Observable<Page<HotMarkedSentence>> fetchPopularMarkedSentences(@Path("article_id") String articleId);

    @GET("news/articles/{article_id}/speak_paragraphs")
    Observable<ReadParagraphs> fetchSpeakParagraphs(@Path("article_id") String articleId);

    @GET("/news/checkin/status")
    Observable<DailyTaskRes> fetchDailyTaskStatus();

    /**
     * 获取用户拥有的所有贴纸统计
     */
    @GET("/news/user/stickers_stats")
    Observable<Page<UserStickerStats>> fetchUserStickerStats();

    /**
     * 获取用户所有划线
     */
    @GET("news/my_underlines")
    Observable<Page<NewsMarkedSentenceDetail>> fetchUserMarkedSentences(
            @Query("page") int page,
            @Query("ipp") int ipp,
            @Query("stats_type") int statsType,
            @Query("sticker_id") String sticker_id);

    /**
     * The tab data is returned as a map of string lists rather than as a model class.
     */
    @GET("news/pgc_tab")
    Observable<Map<String, List<String>>> fetchPGCTab();

    @Keep
    class UserKeyPointPopup {
        public boolean popped;
    }

    @FormUrlEncoded
    @POST("news/reading_progress")
    Observable<JsonElement> postReadingProgress(@Field("flag") int flag, @Field("paragraph_id") String paragraphId);
}
