/*
 * Keeps one row of title views built from a PageAdapter. An observer registered on the adapter
 * calls onChanged, which rebuilds the row and reselects a page. The pager callbacks walk the row
 * and call each title's ScrollListener methods. The selected index is kept across rebuilds, and
 * adjust mode decides whether titles wrap their content or split the width by weight.
 */
package com.solvilix.ui.cview.tab.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import pager.PageAdapter;
import pager.PageChangeListener;
import pager.ScrollListener;

/**
 * Lays the adapter's title views out in a row and tells each one, as the pager moves, whether it
 * is selected, deselected, entering or leaving.
 */
public class CommonNavigator extends FrameLayout implements PageChangeListener {

    private final LinearLayout titleContainer;
    private PageAdapter adapter;
    private int selected = -1;

    /**
     * Forwards the adapter's data-change notice, so the row is rebuilt whenever the adapter
     * reports new data.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            CommonNavigator.this.onChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** In adjust mode the titles share the navigator's width equally. */
    private boolean adjustMode;

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        // The titles' own weights must change along with the container width, so the row is
        // rebuilt. For example, adjust mode with 4 titles gives each title width 0 and weight 1,
        // so each takes a quarter of the width.
        titleContainer.getLayoutParams().width = adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        onChanged();
    }

    public PageAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PageAdapter adapter) {
        // Returning on the same adapter keeps the observer from being registered twice.
        if (this.adapter == adapter) {
            return;
        }
        // The old adapter loses the observer, so its later changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        onChanged();
    }

    private ScrollListener titleAt(int index) {
        View v = titleContainer.getChildAt(index);
        // Callers skip null, which comes from an index out of range (getChildAt gives null) or
        // from a child that is not a ScrollListener.
        return v instanceof ScrollListener ? (ScrollListener) v : null;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        int count = titleContainer.getChildCount();
        // Example: position 2 with offset 0.3 calls onScrolling(2, count, 0.3, true) on title 2
        // and onScrollFinished(3, count, 0.3, true) on title 3. On the last page the second lookup
        // is null.
        ScrollListener leaving = titleAt(position);
        if (leaving != null) {
            leaving.onScrolling(position, count, offset, true);
        }
        ScrollListener entering = titleAt(position + 1);
        if (entering != null) {
            entering.onScrollFinished(position + 1, count, offset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            ScrollListener title = titleAt(i);
            if (title == null) {
                continue;
            }
            // Only the title at position gets onEndScroll, and every other title gets
            // onStartScroll.
            if (i == position) {
                title.onEndScroll(i, count);
            } else {
                title.onStartScroll(i, count);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds the title views again from the adapter.
     */
    @Override
    public void onChanged() {
        titleContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ScrollListener title = adapter.createPageView(getContext(), i);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                if (adjustMode) {
                    lp.width = 0;
                    lp.weight = 1;
                }
                titleContainer.addView((View) title, lp);
            }
        }
        if (count > 0) {
            // A remembered page still inside the new count is kept. Anything else falls back to
            // page 0, such as the initial -1, or 5 after the adapter shrinks to 3 pages. An empty
            // adapter selects nothing.
            onPageSelected(selected >= 0 && selected < count ? selected : 0);
        }
    }

    @Override
    public void onReset() {
        // Only the title views are removed. The adapter and its observer stay, so a later adapter
        // change rebuilds the row.
        titleContainer.removeAllViews();
    }
}
