/*
 * Lists the reading screen's data calls, each returning an rx Observable of its result. The
 * update, report and submit calls yield a raw Gson JsonElement, and the rest yield typed objects,
 * a Boolean or string maps. Most calls take an article id, while the permission, key point and
 * catalog calls take book ids instead.
 */
package contract;

import com.google.gson.JsonElement;
import com.solvilix.biz.listen.grammy.model.Page;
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
import com.solvilix.biz.reading.model.api.PreviewNewsWordsInfoBean;
import com.solvilix.biz.reading.model.api.SpecialAnnotationsRes;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.model.api.UserBookPermission;
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;
import java.util.Map;

import rx.Observable;

/** The book reader's model (DictArticleModelImpl): the reading API's calls for one article. */
public interface ArticleModel extends IMvpModel {
    Observable<UserBookPermission> fetchUserBookPermission(String bookId);

    Observable<Membership> fetchMembership();

    /**
     * Needs both the book id and the article id, while fetchArticle below takes the article id
     * alone. Both yield a BookArticleRes.
     */
    Observable<BookArticleRes> fetchBookArticle(String bookId, String articleId);

    Observable<BookArticleRes> fetchArticle(String articleId);

    Observable<List<MarkedSentence>> fetchMarkedSentences(String articleId);

    Observable<List<WordGroupInfo>> fetchUserWordsAnnotation(String articleId);

    /**
     * Keyed by a book id, not an article id.
     */
    Observable<List<ArticleKeyPoint>> fetchArticleKeyPoints(String bookId);

    Observable<Boolean> isBeginner();

    Observable<JsonElement> updateArticle(String articleId, boolean forceBlacklist);

    /**
     * Takes the current article id plus a list of further article ids.
     */
    Observable<JsonElement> reportArticles(String articleId, List<String> articleIds);

    Observable<List<HotMarkedSentence>> fetchHotMarkedSentences(String articleId);

    Observable<ArticleInterpretation> fetchArticleInterpretation(String articleId);

    /**
     * The static catalog takes an archive book id and the user catalog below takes a user book id,
     * each with its own result type.
     */
    Observable<CatalogDetailRes> fetchStaticBookCatalog(String archiveBookId);

    Observable<UserCatalogDetailRes> fetchUserBookCatalog(String userBookId);

    Observable<HandBookSettingsBean> fetchHandBookPageSettings(String articleId);

    /**
     * action is passed as a plain int alongside the article id.
     */
    Observable<JsonElement> submitAction(int action, String articleId);

    /**
     * Sends the article's original text along with its id.
     */
    Observable<MatchedWordsRes> fetchMatchedWords(String articleId, String originalText);

    /**
     * Both this call and fetchArticleBilingual yield a String-to-String map for the article.
     */
    Observable<Map<String, String>> fetchParagraphTranslations(String articleId);

    Observable<Map<String, String>> fetchArticleBilingual(String articleId);

    Observable<SpecialAnnotationsRes> fetchSpecialAnnotations(String articleId);

    Observable<List<Sticker>> fetchStickers(String articleId);

    Observable<List<LongDifficultSentenceItemBean>> fetchLongDifficultySentences(String articleId);

    Observable<PreviewNewsWordsInfoBean> fetchPreviewNewsWordsInfo(String articleId);

    /**
     * Keyed by a reward id and a screen type string rather than by an article.
     */
    Observable<ArticleShareConfigModel> fetchArticleShareConfig(String rewardId, String screenType);

    /**
     * Takes the user id explicitly, plus an int task type and an int duration.
     */
    Observable<JsonElement> submitReadingRecord(String userId, int taskType, int duration);
}
