/*
 * Implements ArticleModel by handing each article, catalog, membership, annotation and reporting
 * request to the ReadingApi or KtBizReadingApiService singletons and returning their Observables.
 * Most calls pass through unchanged. Paged results and the membership response are reshaped by
 * private helpers through flatMap. Many calls attach a helper through onErrorResumeNext or onErrorReturn, or a prebuilt
 * Observable.just(null) through onErrorResumeNext; those helpers ignore the Throwable and return Observable.just(null)
 * or null. The only state is the CatalogDataFactory used for membership conversion, and ReadingApi
 * is looked up from the stored context on every call.
 */
package com.solvilix.biz.reading.book.article.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.reading.api.service.KtBizReadingApiService;
import com.solvilix.biz.reading.api.service.ReadingApi;
import com.solvilix.biz.reading.model.api.ArticleInterpretation;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.ArticleShareConfigModel;
import com.solvilix.biz.reading.model.api.BookArticleRes;
import com.solvilix.biz.reading.model.api.CatalogDetailRes;
import com.solvilix.biz.reading.model.api.HandBookSettingsBean;
import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.MatchedWordsRes;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.biz.listen.grammy.model.Page;
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.SpecialAnnotationsRes;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;

import factory.CatalogDataFactory;

import java.util.List;
import java.util.Map;

import rx.Observable;

import contract.ArticleModel;

public class DictArticleModelImpl extends SBMvpModel implements ArticleModel {

    /**
     * This is shared across calls, and toMembership is its only user in this class.
     */
    private final CatalogDataFactory mapper = new CatalogDataFactory();

    public DictArticleModelImpl(Context context) {
        super(context);
    }

    @Override
    public Observable<UserBookPermission> fetchUserBookPermission(String bookId) {
        // The first argument is always null, so bookId alone identifies the book.
        return ReadingApi.getInstance(context).fetchBookPermission(null, bookId);
    }

    @Override
    public Observable<Membership> fetchMembership() {
        // The lambda given to flatMap turns each MembershipRes into an Observable of the Membership
        // built by toMembership.
        return ReadingApi.getInstance(context).fetchMembership().flatMap(res -> toMembership(res));
    }

    @Override
    public Observable<BookArticleRes> fetchBookArticle(String bookId, String articleId) {
        return ReadingApi.getInstance(context).fetchBookArticle(bookId, articleId);
    }

    @Override
    public Observable<BookArticleRes> fetchArticle(String articleId) {
        return ReadingApi.getInstance(context).fetchArticle(articleId);
    }

    @Override
    public Observable<List<MarkedSentence>> fetchMarkedSentences(String articleId) {
        // Observable.just(null) is built eagerly at call time and handed to onErrorResumeNext. User word annotations
        // and hot marked sentences below follow the same shape.
        return ReadingApi.getInstance(context).fetchMarkedSentences(articleId).onErrorResumeNext(Observable.just(null));
    }

    @Override
    public Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(final String articleId) {
        return ReadingApi.getInstance(context).fetchUserWordsAnnotation(articleId).onErrorResumeNext(Observable.just(null));
    }

    @Override
    public Observable<List<ArticleKeyPoint>> fetchArticleKeyPoints(String bookId) {
        // The second argument is always true. The lambda given to flatMap unwraps the Page into its
        // objects list through extractObjects, and onErrorResumeNext gets Observable.just(null).
        return ReadingApi.getInstance(context).fetchArticleKeyPoints(bookId, true).flatMap(page -> extractObjects(page)).onErrorResumeNext(Observable.just(null));
    }

    @Override
    public Observable<Boolean> isBeginner() {
        return ReadingApi.getInstance(context).isBeginner();
    }

    @Override
    public Observable<JsonElement> updateArticle(String articleId, boolean forceBlacklist) {
        // This goes to KtBizReadingApiService rather than ReadingApi, with true always passed as
        // the last argument.
        return KtBizReadingApiService.getInstance().updateArticle(articleId, forceBlacklist, true);
    }

    @Override
    public Observable<JsonElement> reportArticles(String articleId, List<String> articleIds) {
        // The values 1 and true are fixed, while articleIds is forwarded as given.
        return KtBizReadingApiService.getInstance().reportArticles(articleId, 1, true, articleIds);
    }

    @Override
    public Observable<List<HotMarkedSentence>> fetchHotMarkedSentences(String articleId) {
        return ReadingApi.getInstance(context).fetchHotMarkedSentences(articleId).onErrorResumeNext(Observable.just(null));
    }

    @Override
    public Observable<ArticleInterpretation> fetchArticleInterpretation(String articleId) {
        // Unlike the list fetches, the handler here is a lambda given to onErrorResumeNext, so it receives the
        // Throwable. onInterpretationError still ignores it.
        return ReadingApi.getInstance(context).fetchArticleInterpretation(articleId).onErrorResumeNext(t -> onInterpretationError(t));
    }

    @Override
    public Observable<CatalogDetailRes> fetchStaticBookCatalog(String archiveBookId) {
        return ReadingApi.getInstance(context).fetchStaticBookCatalog(archiveBookId);
    }

    @Override
    public Observable<UserCatalogDetailRes> fetchUserBookCatalog(String userBookId) {
        return ReadingApi.getInstance(context).fetchUserBookCatalog(userBookId);
    }

    @Override
    public Observable<HandBookSettingsBean> fetchHandBookPageSettings(String articleId) {
        // The constant 4 is sent with the article id. onErrorReturn receives onHandBookError, which maps any
        // throwable to a null bean.
        return KtBizReadingApiService.getInstance().fetchHandBookPageSettings(articleId, 4).onErrorReturn(t -> onHandBookError(t));
    }

    /**
     * This ignores t and always returns null.
     */
    private static HandBookSettingsBean onHandBookError(Throwable t) {
        return null;
    }

    @Override
    public Observable<JsonElement> submitAction(int action, String articleId) {
        // The handler is onAudioError even though this is a general action submit. It only returns
        // Observable.just(null) like the other onErrorResumeNext handlers.
        return ReadingApi.getInstance(context).submitAction(action, articleId).onErrorResumeNext(t -> onAudioError(t));
    }

    @Override
    public Observable<MatchedWordsRes> fetchMatchedWords(String articleId, String originalText) {
        return ReadingApi.getInstance(context).fetchMatchedWords(articleId, originalText).onErrorResumeNext(t -> onMatchedWordsError(t));
    }

    @Override
    public Observable<Map<String, String>> fetchParagraphTranslations(String articleId) {
        return ReadingApi.getInstance(context).fetchParagraphTranslations(articleId).onErrorResumeNext(t -> onParagraphError(t));
    }

    @Override
    public Observable<Map<String, String>> fetchArticleBilingual(String articleId) {
        return ReadingApi.getInstance(context).fetchArticleBilingual(articleId).onErrorResumeNext(t -> onBilingualError(t));
    }

    @Override
    public Observable<SpecialAnnotationsRes> fetchSpecialAnnotations(String articleId) {
        return ReadingApi.getInstance(context).fetchSpecialAnnotations(articleId).onErrorResumeNext(t -> onAnnotationsError(t));
    }

    @Override
    public Observable<List<Sticker>> fetchStickers(String articleId) {
        // No handler is attached, so the Observable is returned exactly as ReadingApi produced it.
        return ReadingApi.getInstance(context).fetchStickers(articleId);
    }

    @Override
    public Observable<List<LongDifficultSentenceItemBean>> fetchLongDifficultySentences(String articleId) {
        // This follows the same pattern as fetchArticleKeyPoints: the flag is true, the Page is
        // unwrapped by extractLongSentences, and Observable.just(null) is given to onErrorResumeNext.
        return ReadingApi.getInstance(context).fetchLongDifficultSentences(articleId, true).flatMap(page -> extractLongSentences(page)).onErrorResumeNext(Observable.just(null));
    }

    /**
     * These handlers and extractors return a raw Observable so that one signature fits each
     * caller's element type. Every handler discards its Throwable.
     */
    private static Observable onAnnotationsError(Throwable t) {
        return Observable.just(null);
    }

    private static Observable onParagraphError(Throwable t) {
        return Observable.just(null);
    }

    private static Observable onBilingualError(Throwable t) {
        return Observable.just(null);
    }

    private static Observable onMatchedWordsError(Throwable t) {
        return Observable.just(null);
    }

    private static Observable onAudioError(Throwable t) {
        return Observable.just(null);
    }

    private static Observable onInterpretationError(Throwable t) {
        return Observable.just(null);
    }

    /**
     * This passes page.objects straight to Observable.w without checking it.
     */
    private static Observable extractObjects(Page<ArticleKeyPoint> page) {
        return Observable.just(page.objects);
    }

    private static Observable extractLongSentences(Page<LongDifficultSentenceItemBean> page) {
        return Observable.just(page.objects);
    }

    /**
     * This is an instance method rather than static because it reads the mapper field.
     */
    private Observable toMembership(MembershipRes result) {
        return Observable.just(mapper.createMembership(result));
    }

    /**
     * Like onHandBookError, this discards the error and returns null for onErrorReturn. onShareConfigError
     * below does the same.
     */
    private static PreviewNewsWordsInfoBean onWordsInfoError(final Throwable err) {
        return null;
    }

    private static ArticleShareConfigModel onShareConfigError(final Throwable err) {
        return null;
    }

    @Override
    public Observable<PreviewNewsWordsInfoBean> fetchPreviewNewsWordsInfo(String articleId) {
        // The second argument is always true.
        return KtBizReadingApiService.getInstance().fetchPreviewNewWordInfo(articleId, true).onErrorReturn(err -> onWordsInfoError(err));
    }

    @Override
    public Observable<ArticleShareConfigModel> fetchArticleShareConfig(String rewardId, String screenType) {
        return KtBizReadingApiService.getInstance().fetchArticleShareConfig(rewardId, screenType)
                .onErrorReturn(err -> onShareConfigError(err));
    }

    /**
     * This is forwarded unchanged, and taskType and duration are not checked here.
     */
    @Override
    public Observable<JsonElement> submitReadingRecord(String userId, int taskType, int duration) {
        return ReadingApi.getInstance(context).submitReadingRecord(userId, taskType, duration);
    }
}
