package com.solvilix.news.common.api.service;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.news.common.api.NewsV3Api;

import com.google.gson.JsonElement;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.reading.api.service.ReadingApi;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticlePodcast;
import com.solvilix.news.common.model.TopicsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.solvilix.news.common.model.ArticleUserWordRes;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.common.model.WordQuestionRes;
import rx.Observable;

/** The news articles' v3 service (NewsV3Api) through one shared instance. */
public class ParagraphService {

    private static ParagraphService instance;

    private final NewsV3Api api;
    private final Context context;

    private ParagraphService(NewsV3Api api, Context context) {
        this.api = api;
        this.context = context;
    }

    public static synchronized ParagraphService getInstance(Context context) {
        if (instance == null) {
            instance = new ParagraphService(SBClient.getInstanceV3(context.getApplicationContext()).getClient().create(NewsV3Api.class), context.getApplicationContext());
        }
        return instance;
    }

    /** The paragraphs and sentences of an article that can be read aloud. */
    public Observable<com.solvilix.news.article.read.model.ReadParagraphs> fetchParagraphs(String articleId) {
        return api.fetchSpeakParagraphs(articleId);
    }

    /** A page of a news article's reviews, by vote ("vote") or by time ("time"). */
    public Observable<ArticleReviewPage> fetchArticleReviews(String articleId, String sortBy, int page) {
        return api.fetchReviews(articleId, sortBy, 10, page);
    }

    /** Writes the user's review of the article, or rewrites it when reviewId names the one written. */
    public Observable<com.solvilix.news.common.model.ArticleReview> writeReview(String articleId, String reviewId, String content) {
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("content", content);
        return reviewId == null ? api.createReview(articleId, body) : api.updateReview(reviewId, body);
    }

    public Observable<DailyTaskRes> fetchDailyTaskStatus() {
        return api.fetchDailyTaskStatus();
    }

    public Observable<JsonElement> postReviewsVote(String reviewId) {
        return api.postReviewsVote(reviewId);
    }

    public Observable<JsonElement> deleteReviewsVote(String reviewId) {
        return api.deleteReviewsVote(reviewId);
    }

    /** Same as getInstance. */
    public static ParagraphService getService(Context context) {
        return getInstance(context);
    }

    /** The word-review questions of a news article. */
    public Observable<WordQuestionRes> fetchWordQuestions(String articleId) {
        return api.fetchWordQuestions(articleId);
    }

    /** One answer of the word review: the article, the word and whether it was right. */
    public Observable<JsonElement> postReview(String articleId, String vocabId, boolean isCorrect) {
        Map<String, Object> body = new java.util.HashMap<>();
        body.put("article_id", articleId);
        body.put("vocab_id", vocabId);
        body.put("is_correct", isCorrect);
        return api.postReview(body);
    }

    /** The words the user looked up in a news article. */
    public Observable<ArticleUserWordRes> fetchUserArticleWords(String articleId) {
        return api.fetchUserArticleWords(articleId);
    }

    /** The article's study-diary (sharing) page settings, among them the page's address. */
    public Observable<HandBookSettingsBean> fetchHandBookSettings(String articleId) {
        return api.fetchHandBookPageSettings(articleId);
    }

    public Observable<ArticleContent> fetchArticleContent(String articleId, String userCreatedAt) {
        return api.fetchArticleContent(articleId, userCreatedAt);
    }

    /** Paragraph id to its translation; the same map the book reader reads. */
    public Observable<Map<String, String>> fetchArticleBilingual(String articleId) {
        return ReadingApi.getInstance(context).fetchArticleBilingual(articleId);
    }

    public Observable<List<MarkedSentence>> fetchMarkedSentences(String articleId) {
        return api.fetchMarkedSentences(articleId).map(page -> page == null ? null : page.objects);
    }

    public Observable<List<HotMarkedSentence>> fetchHotMarkedSentences(String articleId) {
        return api.fetchPopularMarkedSentences(articleId).map(page -> page == null ? null : page.objects);
    }

    /** Where the reader is: flag says the kind of position, paID the paragraph. */
    public Observable<JsonElement> postReadingProgress(int flag, String paragraphId) {
        return api.postReadingProgress(flag, paragraphId);
    }

    public Observable<Map<String, List<WordGroupInfo>>> fetchAnnotations(String articleId) {
        return api.fetchAnnotations(articleId);
    }

    public Observable<ArticlePodcast> fetchArticlePodcast(String articleId) {
        return api.fetchArticlePodcast(articleId);
    }

    public Observable<MatchedWordsRes> fetchMatchedWords(String articleId, String levelId) {
        return api.fetchMatchedWords(articleId, levelId);
    }

    public Observable<Page<TopicsBean>> fetchTopics(String articleId, int objectType) {
        return api.fetchTopics(articleId, objectType);
    }

    public Observable<NewsV3Api.UserKeyPointPopup> fetchUserKeyPointPopup() {
        return api.fetchUserKeyPointPopup();
    }

    public Observable<JsonElement> postUserKeyPointPopup(boolean popped) {
        return api.postUserKeyPointPopup(popped);
    }

    public Observable<UserRecordResult> fetchUserSpeakArticles(String articleId) {
        return api.fetchUserSpeakArticles(articleId);
    }

    /** The user's own words in the article, as a list (the book reader's shape). */
    public Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(String articleId) {
        return ReadingApi.getInstance(context).fetchUserWordsAnnotation(articleId);
    }

    /** Adds the article to (or takes it out of) the user's favourites. */
    public Observable<JsonElement> setArticleFavorite(String articleId, boolean favorite) {
        Map<String, Object> body = new HashMap<>();
        body.put("is_favorite", favorite);
        return api.operateUserArticle(articleId, body);
    }

    /** Sends the time read, whether the reading ended and the article group it belongs to. */
    public Observable<JsonElement> postReadingRecord(String articleId, long duration, int isEnd, String articleGroupId) {
        Map<String, Object> body = new HashMap<>();
        body.put("used_time", duration);
        body.put("is_end", isEnd);
        body.put("article_group_id", articleGroupId);
        return api.finishReading(articleId, body);
    }

    /** Same as getInstance. */
    public static ParagraphService get(Context context) {
        return getInstance(context);
    }

    /** Saves one sentence the user read aloud (its uploaded recording) and answers the saved record. */
    public Observable<com.solvilix.news.article.read.model.UserRecordInfo> postUserSpeakSentence(com.solvilix.news.common.model.PostUserSpeakSentenceReq req) {
        return api.postUserSpeakSentence(req);
    }

    /** Ends the user's reading aloud of the article and answers its result. */
    public Observable<UserRecordResult> fetchUserRecordResult(String articleId) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("article_id", articleId);
        return api.postUserSpeakArticles(attributes);
    }

    /** The sentences of the article the user has read aloud, with their recordings. */
    public Observable<List<com.solvilix.news.article.read.model.UserRecordInfo>> fetchUserRecords(String articleId) {
        return api.fetchUserSpeakSentences(articleId).map(page -> page == null ? null : page.objects);
    }
}
