package oq;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled down to its last item. onLoadMore answers
 * whether a load started; while it runs no further page is asked for until the list grows (or
 * reset is called after a refresh).
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int page = 1;
    private int requestedAtCount = -1;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void reset() {
        page = 1;
        requestedAtCount = -1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = layoutManager.getItemCount();
        if (dy <= 0 || count == 0 || count == requestedAtCount) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= count - 1 && onLoadMore(page + 1)) {
            page++;
            requestedAtCount = count;
        }
    }

    public abstract boolean onLoadMore(int page);
}
