/*
 * Each call returns an rx Observable for one backend request. The presenter chooses the thread it
 * runs on when it subscribes.
 */
package reviewmodel;

import com.google.gson.JsonElement;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.listen.grammy.model.UserPermission;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.common.model.DailyTaskRes;
import com.solvilix.news.common.model.StatsRes;

import rx.Observable;

/** The data of the news review screen: the article's reviews, votes, reading progress, check-in and the right to write. */
public interface NewsReviewModel {
    Observable<ArticleReviewPage> fetchHotReviews(String articleId);

    /**
     * Latest reviews come page by page. The presenter's paging loader supplies the page number and
     * stops once a page's page times ipp reaches its total.
     */
    Observable<ArticleReviewPage> fetchLatestReviews(String articleId, int page);

    Observable<StatsRes> fetchNewsProgress();

    Observable<DailyTaskRes> fetchDailyTaskStatus();

    Observable<CheckinStatus> fetchCheckinStatus();

    Observable<CheckinDaysNum> fetchCheckinDaysNum();

    /**
     * Adds the user's vote to a review. The presenter calls this only when the review is not yet
     * marked as voted.
     */
    Observable<JsonElement> postReviewsVote(String reviewId);

    /**
     * Takes the user's vote back; called when the review is marked as voted.
     */
    Observable<JsonElement> deleteReviewsVote(String reviewId);

    Observable<UserPermission> fetchUserPermission(String appName);
}
