package reviewview;

import com.solvilix.news.common.model.UserArticleStats;
import com.solvilix.news.review.news.activity.HotNewsReviewActivity;
import com.solvilix.news.review.news.activity.WriteNewsReviewActivity;

import java.util.List;

import adapter.AdapterItem;
import list.PlaybackListenerRegistry;
import mvp.QuoteView;
import reviewpresenter.NewsReviewPresenter;

/** What the news review presenter asks of its screen. */
public interface NewsReviewView extends QuoteView<NewsReviewPresenter> {

    void openHotReviews(HotNewsReviewActivity.ReviewArgs args);

    void openWriteReview(WriteNewsReviewActivity.ReviewDraft draft);

    void showArticleStats(UserArticleStats stats, boolean force);

    void showReviews(List<AdapterItem> items, boolean isRefresh);

    void showEmptyState();

    /** Starts loading the first page through the listener given to setLoadListener. */
    void loadReviews();

    void setLoadListener(PlaybackListenerRegistry listener);

    /** Hides the write button when the user has already written a review. */
    void updateWriteReviewButton(boolean hasReview);

    void showReviewMenu(String content, String title);

    void notifyReviewChanged(int position);
}
