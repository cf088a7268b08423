package com.solvilix.biz.common.cview.loading;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fires onLoadMore once the layout manager is near the end of its items, and reports an
 * approximate vertical scroll offset on every scroll callback.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 0;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager){
        this.layoutManager = layoutManager;
    }

    /**
     * This also zeroes the threshold and the starting page, not just the paging state.
     */
    public void reset() {
        visibleThreshold = 0;
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
        startingPageIndex = 0;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // check if we've scrolled enough
        int lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = view.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // If the total item count shrank, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it's still loading, we check carefully
        // to see if the dataset has already changed
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // now check if we need to load more
        if (!loading && (totalItemCount - visibleItemCount) <= (lastVisibleItemPosition + visibleThreshold)) {
            // Call whatever code loads more items
            currentPage++;
            onLoadMore(currentPage);
            // This blocks repeated calls until the count grows again.
            loading = true;
        }

        View firstView = view.getChildAt(0); //first view
        if (firstView != null) {
            // Assumes equal row heights. For first position 3, row height 100 and a bottom edge of
            // 40, the offset is 4 * 100 - 40 = 360.
            onScrollOffset((lastVisibleItemPosition + 1) * firstView.getHeight() - layoutManager.getDecoratedBottom(firstView)); //approximate scroll offset
        }
    }



    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page);

    public abstract void onScrollOffset(int offset);
}
