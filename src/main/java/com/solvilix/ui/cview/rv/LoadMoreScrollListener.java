package com.solvilix.ui.cview.rv;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the last item scrolls into view; after a page is taken it waits
 * until the list has grown before asking again.
 */
abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int page;
    private int itemCountAtRequest = -1;

    LoadMoreScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract boolean shouldLoadMore(int index);

    public void reset() {
        page = 0;
        itemCountAtRequest = -1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total == 0 || total == itemCountAtRequest) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= total - 1 && shouldLoadMore(page + 1)) {
            page++;
            itemCountAtRequest = total;
        }
    }
}
