package pager;

import com.solvilix.biz.listen.grammy.view.PagedDataLoader;

import rx.Observable;

/** Pages through an article's reviews for a LoadingRecyclerView: page 1 on refresh, the next page at the end of the list, until a page is empty. */
public abstract class ArticleReviewPager<T> extends PagedDataLoader<T> {

    public abstract Observable<T> fetchPage(int page);

    public abstract void onFirstPage(T res);

    public abstract void onNextPage(T res);

    public abstract boolean isEmptyPage(T res);

    @Override
    protected Observable<T> createRequest(int pageNo) {
        return fetchPage(pageNo);
    }

    @Override
    protected void onRefreshed(T data) {
        onFirstPage(data);
    }

    @Override
    protected void onLoadedMore(T data) {
        onNextPage(data);
    }

    @Override
    protected boolean isLastPage(T data) {
        return isEmptyPage(data);
    }

    public void release() {
        cancel();
    }
}
