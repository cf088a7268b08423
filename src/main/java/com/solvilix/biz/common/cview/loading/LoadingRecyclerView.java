/*
 * Builds its view tree in code: a SwipeRefreshLayout holding a RecyclerView, plus a header and a
 * footer that LoadingAdapter wraps around the caller's adapter. The presenter passed to
 * setListener drives all loading, and this view only reports gestures to it through three callback
 * objects. Those callbacks toggle the refresh spinner and the footer's progress bar and text.
 * Until a presenter is set, gestures are ignored and a pull is cancelled at once.
 */
package com.solvilix.biz.common.cview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh list that pages through a {@link LoadingPresenter}: pulling refreshes, reaching
 * the end loads the next page, and tapping the footer after an error retries.
 */
public class LoadingRecyclerView extends LinearLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout header;
    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private LoadingPresenter presenter;

    /**
     * Every end state stops the refresh spinner. showEnd and showError also leave footer text, so
     * the bottom of the list shows the outcome.
     */
    private final RefreshCallback refreshCallback = new RefreshCallback() {
        @Override public void showLoading() { refreshLayout.setRefreshing(true); }
        @Override public void hideLoading() { refreshLayout.setRefreshing(false); showFooter(false, null); }
        @Override public void showEnd() { refreshLayout.setRefreshing(false); showFooter(false, "没有更多了"); }
        @Override public void showError() { refreshLayout.setRefreshing(false); showFooter(false, "加载失败，点击重试"); }
    };

    /**
     * These touch only the footer: loading shows the bar without text, while the end and error
     * states show text without the bar.
     */
    private final LoadMoreCallback loadMoreCallback = new LoadMoreCallback() {
        @Override public void showLoading() { showFooter(true, null); }
        @Override public void hideLoading() { showFooter(false, null); }
        @Override public void showEnd() { showFooter(false, "没有更多了"); }
        @Override public void showError() { showFooter(false, "加载失败，点击重试"); }
    };

    /**
     * onRetry requests the next page with loadMoreCallback, and the display methods delegate to
     * it. A retry therefore looks the same as a scroll-triggered load.
     */
    private final RetryCallback retryCallback = new RetryCallback() {
        @Override public void onRetry() { presenter.loadMore(loadMoreCallback); }
        @Override public void showLoading() { loadMoreCallback.showLoading(); }
        @Override public void hideLoading() { loadMoreCallback.hideLoading(); }
        @Override public void showEnd() { loadMoreCallback.showEnd(); }
        @Override public void showError() { loadMoreCallback.showError(); }
    };

    public LoadingRecyclerView(Context context) {
        this(context, null);
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        header = new LinearLayout(context);
        footer = new LinearLayout(context);
        footer.setGravity(android.view.Gravity.CENTER);
        footerProgress = new ProgressBar(context);
        footerText = new TextView(context);
        footer.addView(footerProgress);
        footer.addView(footerText);
        showFooter(false, null);
        footer.setOnClickListener(v -> {
            // Retries only while footer text is visible, which means an end or error message. Taps
            // during loading or on an empty footer do nothing.
            if (presenter != null && footerText.getVisibility() == VISIBLE) {
                presenter.retry(retryCallback);
            }
        });

        refreshLayout.setOnRefreshListener(() -> {
            if (presenter != null) {
                presenter.refresh(refreshCallback);
            } else {
                // The pull has already started the spinner, so without a presenter it must be
                // stopped here.
                refreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                if (presenter != null) {
                    presenter.loadMore(loadMoreCallback);
                }
            }

            @Override
            public void onScrollOffset(int offset) {
            }
        });
    }

    private void showFooter(boolean loading, String text) {
        footerProgress.setVisibility(loading ? VISIBLE : GONE);
        footerText.setVisibility(text != null ? VISIBLE : GONE);
        footerText.setText(text);
    }

    public RecyclerView getView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Each call wraps the adapter anew around the same header and footer, so getAdapter() on
        // getView() returns the wrapper.
        recyclerView.setAdapter(new LoadingAdapter(adapter, header, footer));
    }

    public void setListener(LoadingPresenter presenter) {
        this.presenter = presenter;
    }

    /** Ends the refresh and load-more indicators once data has been shown. */
    public void finishLoading() {
        refreshLayout.setRefreshing(false);
        showFooter(false, null);
    }
}
