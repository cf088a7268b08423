/*
 * Implements INewsArticleWebModel by forwarding each call to one of several singleton API
 * services. ParagraphService and ReadingApi are given the activity held by SBMvpModel, while the
 * Kt and ReadV3 services are not. Many calls chain F, E or D with a function or value that turns
 * any error into null or into Observable.just(null); the remaining calls add no such step.
 * fetchArticleWebData joins six requests into one ArticleBundle through Observable.m0 and
 * buildArticleBundle, and fetchMembership converts the MembershipRes it receives into a
 * Membership.
 */
package com.solvilix.news.article.news.model;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.api.service.ReadingApi;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserLevelInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.news.article.read.model.UserRecordResult;
import com.solvilix.news.common.api.NewsV3Api;
import com.solvilix.news.common.api.service.KtNewsV3ApiService;
import com.solvilix.news.common.api.service.ParagraphService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.ArticleBundle;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.ArticlePodcast;
import com.solvilix.news.common.model.ReadingSettingsReq;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.news.common.model.WordsTransferBean;
import com.solvilix.news.common.readingmodel.api.MembershipRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NewsArticleWebModelImpl extends SBMvpModel implements INewsArticleWebModel {

    public NewsArticleWebModelImpl(Activity activity) {
        super(activity);
    }

    public Observable<ArticleContent> fetchArticleContent(String articleId) {
        // The creation time of the user stored for this activity is sent along with the article
        // id.
        String createdAt = UserHelper.getUser(this.activity).createdAt;
        return ParagraphService.getInstance(this.activity).fetchArticleContent(articleId, createdAt);
    }

    public Observable<Page<DiversionConfig>> fetchDiversionConfigs(List<String> articleIds) {
        // The function given to onErrorReturn ignores the error and returns null.
        return KtBizReadingApiService.getInstance().fetchDiversionConfigs(articleIds)
                .onErrorReturn(
                        e -> null);
    }

    public Observable<ArticleBundle> fetchArticleWebData(String articleId) {
        // The six sources are passed to Observable.zip in the same order as the lambda's
        // parameters, and that order decides which buildArticleBundle field each result lands in.
        // The first four are chained through subscribeOn(Schedulers.io()), while the stickers and the words
        // transfer are not.
        return Observable.zip(
                fetchArticleKeyPoints(articleId).subscribeOn(Schedulers.io()),
                fetchArticleBilingual(articleId).subscribeOn(Schedulers.io()),
                fetchMarkedSentences(articleId).subscribeOn(Schedulers.io()),
                fetchHotMarkedSentences(articleId).subscribeOn(Schedulers.io()),
                fetchStickers(),
                fetchWordsTransfer(articleId),
                (keypoints, bilingual, marks, hotMarks, stickers, transferBean) ->
                        buildArticleBundle(keypoints, bilingual, marks, hotMarks, stickers, transferBean));
    }

    private Observable<Map<String, String>> fetchArticleBilingual(String articleId) {
        return ParagraphService.getInstance(this.activity).fetchArticleBilingual(articleId)
                .onErrorResumeNext(
                        Observable.just(null));
    }

    private Observable<List<ArticleKeyPoint>> fetchArticleKeyPoints(String articleId) {
        // The function given to onErrorResumeNext returns Observable.just(null) for any error. A null page reaching flatMap
        // is turned by pageObjectsOrEmpty into an empty list rather than null.
        return ReadingApi.getInstance(this.activity).fetchArticleKeyPoints(articleId, false)
                .onErrorResumeNext(
                        e -> Observable.just(null))
                .flatMap(
                        page -> pageObjectsOrEmpty(page));
    }

    /**
     * Returns the page's objects, or a fresh empty ArrayList when page is null. A non-null page
     * whose objects field is null still yields null.
     */
    private static Observable pageObjectsOrEmpty(Page page) {
        List list;
        if (page == null) {
            list = new ArrayList();
        } else {
            list = page.objects;
        }
        return Observable.just(list);
    }

    private Observable<List<MarkedSentence>> fetchMarkedSentences(String articleId) {
        return ParagraphService.getInstance(this.activity).fetchMarkedSentences(articleId)
                .onErrorReturn(
                        e -> null);
    }

    private Observable<List<HotMarkedSentence>> fetchHotMarkedSentences(String articleId) {
        return ParagraphService.getInstance(this.activity).fetchHotMarkedSentences(articleId)
                .onErrorReturn(
                        e -> null);
    }

    private Observable<List<Sticker>> fetchStickers() {
        return ReadV3ApiService.getInstance().fetchStickers(null)
                .onErrorReturn(
                        e -> null);
    }

    private Observable<WordsTransferBean> fetchWordsTransfer(String articleId) {
        return KtNewsV3ApiService.getInstance().fetchWordsTransfer(articleId)
                .onErrorReturn(
                        e -> null);
    }

    /**
     * Copies the six results into a new bundle as given, with no null checks, so any fetch that
     * produced null leaves its field null.
     */
    private static ArticleBundle buildArticleBundle(
            List<ArticleKeyPoint> keypoints, Map<String, String> bilingual, List<MarkedSentence> marks,
            List<HotMarkedSentence> hotMarks, List<Sticker> stickers, WordsTransferBean transferBean) {
        ArticleBundle bundle = new ArticleBundle();
        bundle.keyPoints = keypoints;
        bundle.bilingual = bilingual;
        bundle.markedSentences = marks;
        bundle.hotMarkedSentences = hotMarks;
        bundle.stickers = stickers;
        bundle.wordsTransfer = transferBean;
        return bundle;
    }

    public Observable<JsonElement> fetchHighlights(String articleId, List<String> words) {
        // The arguments 1 and false are fixed here; only the article id and the word list come
        // from the caller.
        return KtBizReadingApiService.getInstance().fetchHighlights(articleId, 1, false, words);
    }

    public Observable<JsonElement> setArticleRead(String articleId, boolean read) {
        return KtBizReadingApiService.getInstance().setArticleRead(articleId, read, false);
    }

    public Observable<JsonElement> postReadingProgress(int flag, String paID) {
        return ParagraphService.getInstance(this.activity).postReadingProgress(flag, paID)
                .onErrorResumeNext(
                        e -> Observable.just(null));
    }

    public Observable<PreviewNewsWordsInfoBean> fetchPreviewWords(String articleId) {
        return KtBizReadingApiService.getInstance().fetchPreviewWords(articleId, false).onErrorReturn(
                e -> null);
    }

    public Observable<Map<String, List<WordGroupInfo>>> fetchAnnotations(String articleId) {
        return ParagraphService.getInstance(this.activity).fetchAnnotations(articleId)
                .onErrorResumeNext(
                        e -> Observable.just(null));
    }

    public Observable<ArticlePodcast> fetchArticlePodcast(String articleId) {
        return ParagraphService.getInstance(this.activity).fetchArticlePodcast(articleId);
    }

    public Observable<HandBookSettingsBean> fetchHandBookPageSettings(String id) {
        // The 4 is the same for every call; only the id varies.
        return KtNewsV3ApiService.getInstance().fetchHandBookPageSettings(id, 4).onErrorReturn(
                e -> null);
    }

    public Observable<List<LongDifficultSentenceItemBean>> fetchLongDifficultySentences(String articleId) {
        // Each page is reduced to its objects list, and the function given to onErrorReturn maps any error to
        // null.
        return ReadingApi.getInstance(this.activity).fetchLongDifficultSentences(articleId, false)
                .flatMap(
                        page -> Observable.just(page.objects))
                .onErrorReturn(
                        e -> null);
    }

    public Observable<MatchedWordsRes> fetchMatchedWords(String articleId, String paragraphId) {
        // The function given to onErrorResumeNext returns Observable.just(null), the same fallback used by
        // postReadingProgress, fetchAnnotations, fetchUserSpeakArticles and
        // fetchUserWordsAnnotation.
        return ParagraphService.getInstance(this.activity).fetchMatchedWords(articleId, paragraphId).
                onErrorResumeNext(
                        e -> Observable.just(null));
    }

    public Observable<Membership> fetchMembership() {
        // Each MembershipRes becomes a plain Membership through toMembershipObservable.
        return ReadV3ApiService.getInstance().fetchMembership()
                .flatMap(
                        res -> toMembershipObservable(res));
    }

    public Observable<Page<TopicsBean>> fetchTopics(String articleId, int flag) {
        return ParagraphService.getInstance(this.activity).fetchTopics(articleId, flag);
    }

    public Observable<NewsV3Api.UserKeyPointPopup> fetchUserKeyPointPopup() {
        return ParagraphService.getInstance(this.activity).fetchUserKeyPointPopup();
    }

    public Observable<UserLevelInfo> fetchUserLevel() {
        return ReadV3ApiService.getInstance().fetchUserLevel();
    }

    public Observable<UserRecordResult> fetchUserSpeakArticles(String articleId) {
        return ParagraphService.getInstance(this.activity).fetchUserSpeakArticles(articleId)
                .onErrorResumeNext(
                        e -> Observable.just(null));
    }

    public Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(String articleId) {
        return ParagraphService.getInstance(this.activity).fetchUserWordsAnnotation(articleId)
                .onErrorResumeNext(
                        e -> Observable.just(null));
    }

    public Observable<ReadingSettings> updateReadingSettings(ReadingSettingsReq req) {
        return ReadV3ApiService.getInstance().updateReadingSettings(req);
    }

    public Observable<ArticleShareConfigModel> fetchShareConfig(String articleId) {
        return KtNewsV3ApiService.getInstance().fetchShareConfig(articleId).onErrorReturn(
                e -> null);
    }

    public Observable<JsonElement> postUserKeyPointPopup(boolean popped) {
        return ParagraphService.getInstance(this.activity).postUserKeyPointPopup(popped);
    }

    public Observable<JsonElement> fetchArticleExtras(String articleId) {
        return KtNewsV3ApiService.getInstance().fetchArticleExtras(articleId);
    }

    public Observable<JsonElement> setArticleFavorite(String articleId, boolean favorite) {
        return ParagraphService.getInstance(this.activity).setArticleFavorite(articleId, favorite);
    }

    public Observable<JsonElement> postReadingRecord(String articleId, long count, int child, String articleGroupId) {
        // The parameter names differ from the interface's (duration, isEnd, content), but the
        // values are forwarded by position to ParagraphService.postReadingRecord.
        return ParagraphService.getInstance(this.activity).postReadingRecord(articleId, count, child, articleGroupId);
    }

    /**
     * Returns a raw Observable, passing the converted Membership to Observable.w.
     */
    private Observable toMembershipObservable(MembershipRes membershipRes) {
        return Observable.just(toMembership(membershipRes));
    }

    /**
     * Copies validAt, expiredAt, userId and status. For a null response it returns a new
     * Membership with none of those set, so the caller gets an object rather than null.
     */
    private Membership toMembership(MembershipRes res) {
        Membership membership = new Membership();
        if (res != null) {
            membership.validAt = res.validAt;
            membership.expiredAt = res.expiredAt;
            membership.userId = res.userId;
            membership.status = res.status;
        }
        return membership;
    }
}
