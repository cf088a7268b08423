/*
 * Tracks an AbsListView's scrolling to report whether the list sits exactly at its top and to
 * request more items at its end. onScroll records the visible range and recomputes atTop on every
 * call. A load is armed only after disableAutoLoad sets autoLoadEnabled to false. It then fires
 * once, either from onScroll while the list is moving or from onScrollStateChanged when a touch
 * scroll starts at the end. markLoadEnded stops all further loads, and subclasses supply the three
 * abstract callbacks.
 */
package app.widget;

import android.widget.AbsListView;

public abstract class PagingScrollListener implements AbsListView.OnScrollListener {

    private int scrollState;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    private boolean atTop;

    private boolean autoLoadEnabled = true;
    private boolean loadEnded = false;

    public void disableAutoLoad() {
        autoLoadEnabled = false;
        onAutoLoadDisabled();
    }

    public void markLoadEnded() {
        loadEnded = true;
        onLoadEnded();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;

        if (view.getChildCount() > 0) {
            int firstVisible = view.getFirstVisiblePosition();
            // Because of the &&, getChildAt is reached only when firstVisible is 0, so it reads
            // child 0; atTop also needs that row's top flush with the list.
            atTop = (firstVisible == 0 && view.getChildAt(firstVisible).getTop() == 0);
        } else {
            // A list with no attached children counts as being at the top.
            atTop = true;
        }
        // This is called on every scroll callback, not only when atTop changes.
        onAtTopChanged(atTop);

        if (!autoLoadEnabled && !loadEnded) {

            // load more once the end is reached while the list is still scrolling
            boolean reachEnd = (firstVisibleItem + visibleItemCount >= totalItemCount);
            // Example: first 15, visible 5 and total 20 give 15 + 5 >= 20, which is the end; the
            // list must also not be idle.
            if (reachEnd && scrollState != SCROLL_STATE_IDLE) {
                // Setting the flag back to true before onLoadMore blocks repeat requests until
                // disableAutoLoad is called again.
                autoLoadEnabled = true;
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;

        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (!autoLoadEnabled && !loadEnded) {

                // load more when the user starts scrolling at the end of the list
                boolean reachEnd = (firstVisibleItem + visibleItemCount >= totalItemCount);
                // This uses the range saved by the last onScroll; before any onScroll all three
                // values are 0, and 0 >= 0 counts as the end.
                if (reachEnd) {
                    autoLoadEnabled = true;
                    onLoadMore();
                }
            }
        }
    }

    protected abstract void onLoadMore();

    protected abstract void onLoadEnded();

    protected abstract void onAutoLoadDisabled();

    /**
     * Empty by default; subclasses override it to react to the atTop value.
     */
    protected void onAtTopChanged(boolean atTop) {
    }
}
