/*
 * Drives the review screen through a PagedDataLoader whose callbacks it defines. start hands that
 * loader to the view and asks the view to load. The first page replaces the kept rows and the
 * write-button state, and later pages are appended. The user's own review comes only from a
 * refreshed page and feeds both the write button and the draft handed to the write screen. Votes
 * go straight to the model and, on success, change the review item in place before the view is
 * told which position changed. detach cancels the loader and drops the view, which is why the
 * loader and vote callbacks check the view for null.
 */
package reviewpresenter;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.listen.grammy.view.PagedDataLoader;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.review.news.activity.HotNewsReviewActivity;
import com.solvilix.news.review.news.activity.NewsReviewActivity;
import com.solvilix.news.review.news.activity.WriteNewsReviewActivity;
import com.solvilix.tools.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterItem;
import reviewinfo.CommentInfo;
import reviewinfo.ReviewInfo;
import reviewmodel.NewsReviewModel;
import reviewview.NewsReviewView;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The news review screen's logic: pages the article's latest reviews into the list (with an entry
 * to the hot reviews on top), shows the write button while the user has no review of the article,
 * and votes on reviews.
 */
public class NewsReviewPresenter implements MvpPresenter {

    /** The hot-reviews entry row on top of the list. */
    public static final int TYPE_HOT_ENTRY = 3;

    /**
     * Set to null by detach; after that any late callback skips the screen.
     */
    private NewsReviewView view;
    private final NewsReviewModel model;
    private final NewsReviewActivity.ReviewParams params;
    /**
     * Everything shown so far, in list order, including the hot-entry row. It is cleared on each
     * refresh and appended to on each further page.
     */
    private final List<AdapterItem> rows = new ArrayList<>();
    /**
     * Taken only from a refreshed page; later pages leave it as it is.
     */
    private ReviewInfo.Item myReview;

    private final PagedDataLoader<ArticleReviewPage> pager = new PagedDataLoader<ArticleReviewPage>() {
        @Override
        protected Observable<ArticleReviewPage> createRequest(int pageNo) {
            return model.fetchLatestReviews(params.articleId, pageNo);
        }

        @Override
        protected void onRefreshed(ArticleReviewPage data) {
            rows.clear();
            // myReview is set before the view is touched, so it is current even when the view has
            // been detached.
            myReview = data.my_review;
            List<AdapterItem> items = toRows(data);
            // The hot-entry row is added only when the page has reviews. An empty page gives no
            // rows, so the empty state is shown instead of a lone entry row.
            if (!items.isEmpty()) {
                items.add(0, new AdapterItem(TYPE_HOT_ENTRY));
            }
            rows.addAll(items);
            if (view == null) {
                return;
            }
            view.updateWriteReviewButton(myReview != null);
            view.showReviews(items, true);
            if (items.isEmpty()) {
                view.showEmptyState();
            }
        }

        @Override
        protected void onLoadedMore(ArticleReviewPage data) {
            List<AdapterItem> items = toRows(data);
            rows.addAll(items);
            if (view != null) {
                view.showReviews(items, false);
            }
        }

        @Override
        protected boolean isLastPage(ArticleReviewPage data) {
            // A null objects list always ends paging. Otherwise, with ipp 20 and total 45, page 2
            // covers 40 reviews and more follow, while page 3 covers 60 and is the last.
            return data.objects == null || data.page * data.ipp >= data.total;
        }
    };

    public NewsReviewPresenter(NewsReviewView view, NewsReviewModel model, NewsReviewActivity.ReviewParams params) {
        this.view = view;
        this.model = model;
        this.params = params;
        // The view learns its presenter here. Loading starts only when start is called.
        view.setPresenter(this);
    }

    private static List<AdapterItem> toRows(ArticleReviewPage data) {
        List<AdapterItem> items = new ArrayList<>();
        if (data.objects != null) {
            for (ReviewInfo.Item item : data.objects) {
                items.add(new ReviewInfo(item));
            }
        }
        return items;
    }

    public void start() {
        // The loader must be handed over before loadReviews, which loads through that listener.
        view.setLoadListener(pager);
        view.loadReviews();
    }

    public void onWriteReviewClick() {
        // The draft carries the user's existing review id and text when there is one. Both are
        // null for a new review.
        view.openWriteReview(new WriteNewsReviewActivity.ReviewDraft(params.articleId,
                myReview == null ? null : myReview.id, myReview == null ? null : myReview.content));
    }

    public void onShowHotReviews() {
        view.openHotReviews(new HotNewsReviewActivity.ReviewArgs(params.articleId, params.titleEn));
    }

    public void onReviewLongClick(ReviewInfo.Item item) {
        view.showReviewMenu(item.content, params.titleEn);
    }

    /** Votes for the review, or takes the vote back when the user has voted already. */
    public void onReviewVoteClick(final int position, final ReviewInfo.Item item) {
        // The direction is fixed before the request, so the success handler applies that direction
        // even if item.voted changes in the meantime.
        final boolean voting = !item.voted;
        Observable<JsonElement> request = voting ? model.postReviewsVote(item.id) : model.deleteReviewsVote(item.id);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        item.voted = voting;
                        // With 7 votes, voting gives 8 and taking the vote back gives 7 again.
                        item.vote_amount += voting ? 1 : -1;
                        if (view != null) {
                            // position is the one the adapter passed at the tap, not looked up
                            // again now.
                            view.notifyReviewChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (view != null) {
                            view.showToast(error.getMessage());
                        }
                    }
                });
    }

    /** Comments are shown but not voted on: the news API has no comment vote. */
    public void onCommentVoteClick(int position, CommentInfo.Item item) {
    }

    /** Comments open nothing further: the news API has no comment thread. */
    public void onCommentClick(CommentInfo.Item item, String reviewId) {
    }

    /** The header (hot-reviews entry) leads to the hot reviews. */
    public void onHeaderClick() {
        onShowHotReviews();
    }

    public void onRetryClick() {
        // Reloads from the first page through the loader set in start.
        view.loadReviews();
    }

    public void detach() {
        // The loader is cancelled first, so no page lands after the view is dropped. Vote requests
        // are not tied to the loader, and their handlers rely on the null view instead.
        pager.cancel();
        if (view != null) {
            view.setPresenter(null);
            view = null;
        }
    }
}
