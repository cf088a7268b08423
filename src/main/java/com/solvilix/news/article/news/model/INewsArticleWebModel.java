/*
 * Declares the data calls the web article screen needs, each returning an rx Observable that
 * callers can subscribe to and combine. NewsArticleWebModelImpl implements it and is the model the
 * activity attaches to its presenter. Most calls take the article id, while fetchMembership,
 * fetchUserLevel and fetchUserKeyPointPopup take no argument.
 */
package com.solvilix.news.article.news.model;

import com.google.gson.JsonElement;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.api.NewsV3Api;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.ArticleBundle;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticlePodcast;
import com.solvilix.news.common.model.ReadingSettingsReq;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Query;

import rx.Observable;

public interface INewsArticleWebModel extends IMvpModel {
    Observable<ArticleContent> fetchArticleContent(String articleId);

    Observable<Page<DiversionConfig>> fetchDiversionConfigs(List<String> list);

    /**
     * The implementation yields a single ArticleBundle built from six separate requests: key
     * points, bilingual text, marked sentences, hot marked sentences, stickers and the words
     * transfer.
     */
    Observable<ArticleBundle> fetchArticleWebData(String articleId);

    Observable<JsonElement> fetchHighlights(String articleId, List<String> list);

    /**
     * The implementation passes the first argument to the reading service's setArticleRead as the
     * article id, whatever the parameter is called here.
     */
    Observable<JsonElement> setArticleRead(String wordId, boolean isRead);

    Observable<JsonElement> postReadingProgress(int flag, String paID);

    Observable<PreviewNewsWordsInfoBean> fetchPreviewWords(String id);

    /**
     * The annotations come back as a map from string keys to lists of word groups.
     */
    Observable<Map<String, List<WordGroupInfo>>> fetchAnnotations(String articleId);

    Observable<ArticlePodcast> fetchArticlePodcast(String articleId);

    Observable<HandBookSettingsBean> fetchHandBookPageSettings(String id);

    Observable<List<LongDifficultSentenceItemBean>> fetchLongDifficultySentences(String articleId);

    Observable<MatchedWordsRes> fetchMatchedWords(String articleId, String paragraphId);

    Observable<Membership> fetchMembership();

    Observable<Page<TopicsBean>> fetchTopics(String articleId, int flag);

    Observable<NewsV3Api.UserKeyPointPopup> fetchUserKeyPointPopup();

    Observable<UserLevelInfo> fetchUserLevel();

    Observable<UserRecordResult> fetchUserSpeakArticles(String articleId);

    Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(String articleId);

    Observable<ReadingSettings> updateReadingSettings(ReadingSettingsReq settingsReq);

    Observable<ArticleShareConfigModel> fetchShareConfig(String articleId);

    Observable<JsonElement> postUserKeyPointPopup(@Query("popped") boolean popped);

    Observable<JsonElement> fetchArticleExtras(String articleId);

    Observable<JsonElement> setArticleFavorite(String articleId, boolean favorite);

    /**
     * The implementation forwards these four values unchanged and in this order to
     * ParagraphService.postReadingRecord.
     */
    Observable<JsonElement> postReadingRecord(String articleId, long duration, int isEnd, String content);
}
