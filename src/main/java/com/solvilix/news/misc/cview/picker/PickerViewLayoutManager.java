/*
 * A vertical LinearLayoutManager that tracks one selected row and tells a listener only when the
 * selection changes. selectPosition jumps a row into the middle slot. When a scroll comes to rest,
 * the laid-out row whose centre is nearest the view's middle is selected. Both paths go through
 * select, which drops repeats of the current position.
 */
package com.solvilix.news.misc.cview.picker;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the picker's rows out vertically and keeps one row selected: selectPosition scrolls the
 * row to the middle and reports it; a scroll that settles reports the row nearest the middle.
 */
public class PickerViewLayoutManager extends LinearLayoutManager {

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    private OnSelectedListener onSelectedListener;
    private int selected = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;

    public PickerViewLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The view is kept so selectPosition can read the picker's height and visible row count;
        // before attachment it falls back to this manager's height and 5 rows.
        recyclerView = view;
    }

    public void selectPosition(int position) {
        int height = recyclerView != null ? recyclerView.getHeight() : getHeight();
        int lines = recyclerView instanceof RecyclerPickerView ? ((RecyclerPickerView) recyclerView).getVisibleLines() : 5;
        // The offset puts the row's top at the middle slot: a height of 500 with 5 lines gives a
        // row height of 100, and 100 * (5 / 2) = 200.
        scrollToPositionWithOffset(position, height / lines * (lines / 2));
        select(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || getChildCount() == 0) {
            return;
        }
        int middle = getHeight() / 2;
        int nearest = RecyclerView.NO_POSITION;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            int center = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
            // The strict comparison keeps the first of two equally near rows.
            if (Math.abs(center - middle) < best) {
                best = Math.abs(center - middle);
                nearest = getPosition(child);
            }
        }
        select(nearest);
    }

    private void select(int position) {
        if (position == selected) {
            return;
        }
        selected = position;
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(position);
        }
    }
}
