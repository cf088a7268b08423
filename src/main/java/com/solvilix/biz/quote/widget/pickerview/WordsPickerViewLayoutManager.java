/*
 * Vertical LinearLayoutManager for a five-row picker. After each child is laid out, and after each
 * vertical scroll, it scales and fades every visible child by its distance from the view's middle.
 * It also reports the adapter position under the middle to a listener whenever that position
 * changes. All geometry assumes rows one fifth of the RecyclerView's measured height tall, and the
 * helpers need the RecyclerView captured in onAttachedToWindow.
 */
package com.solvilix.biz.quote.widget.pickerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;

import app.picker.ScaleListener;

public class WordsPickerViewLayoutManager extends LinearLayoutManager {

    private final float alphaRange = .1f;
    private final float scaleRange = .9f;

    private OrientationHelper orientationHelper;

    /**
     * Starts at -1, so the first real position found always counts as a change and is reported.
     */
    private int selectedPosition = -1;
    private OnPositionChangedListener listener;
    private RecyclerView recyclerView;

    public WordsPickerViewLayoutManager(Context context) {
        super(context);
        orientationHelper = OrientationHelper.createVerticalHelper(this);
    }

    /**
     * Alpha falls linearly from 1 at the middle to 0 at centerRange, which is 0.45 × height, and
     * stays 0 beyond that. With height 500, centerRange is 225, so a child whose adjusted midpoint
     * is 100 px from 250 gets 1 − 100/225 ≈ 0.56.
     */
    private float computeAlpha(View child) {
        return -1 * (Math.min(getCenterRange(),
                Math.abs(getHeight() / 2f - (getAdjustedBottom(child) + getAdjustedTop(child)) / 2f)) - 0)
                / (getCenterRange() - 0)
                + 1;
    }

    /**
     * Uses the same clamped distance, but scale only drops by 1 − scaleRange = 0.1, so it stays
     * between 0.9 and 1. A child 100 px off in a 500 px view gets 1 − 0.1 × 100/225 ≈ 0.96.
     */
    private float computeScale(View child) {
        return -1 * (1 - scaleRange) * (Math.min(getCenterRange(),
                Math.abs(getHeight() / 2f - (getAdjustedBottom(child) + getAdjustedTop(child)) / 2f)) - 0)
                / (getCenterRange() - 0)
                + 1;
    }

    private float getCenterRange() {
        return scaleRange * (getHeight() / 2f);
    }

    /**
     * Fires only on a change. A pass with no child across the middle (-1) leaves selectedPosition
     * untouched, so the listener never receives -1.
     */
    private void notifySelectedChanged() {
        int position = findCenterPosition();
        if (position == -1) {
            return;
        }
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onPositionChanged(position);
            }
        }
    }

    /**
     * Moving the last item's bottom up by two units shifts its computed midpoint up by one unit.
     * With a 500 px view (unit 100), a last row at 400–500 is treated as centered at 350.
     */
    private int getAdjustedBottom(View child) {
        int position = recyclerView.getChildAdapterPosition(child);
        // 总高度为5个单位，最后一个item的底部减去两个单位进行修正
        int unit = recyclerView.getMeasuredHeight() / 5;
        if (position == getItemCount() - 1) {
            return super.getDecoratedBottom(child) - 2 * unit;
        }
        return super.getDecoratedBottom(child);
    }

    /**
     * Moving the first item's top down by two units shifts its computed midpoint down by one unit.
     * With a 500 px view, a first row at 0–100 is treated as centered at 150, not 50.
     */
    private int getAdjustedTop(View child) {
        int position = recyclerView.getChildAdapterPosition(child);
        int unit = recyclerView.getMeasuredHeight() / 5;
        if (position == 0) {
            return super.getDecoratedTop(child) + 2 * unit;
        }
        return super.getDecoratedTop(child);
    }

    /**
     * Every ViewHolder the adapter creates must implement ScaleListener, or this cast throws
     * ClassCastException.
     */
    private void applyTransform(View child, float scale, float alpha) {
        ScaleListener scaleListener = (ScaleListener) recyclerView.getChildViewHolder(child);
        scaleListener.applyScale(scale, alpha);
    }

    /**
     * Uses the raw decorated bounds, not the adjusted ones, and the half-open test gives a
     * boundary pixel to the lower row. Returns -1 when no child spans the middle, for example
     * before layout.
     */
    public int findCenterPosition() {
        int center = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = orientationHelper.getDecoratedStart(child);
            int bottom = orientationHelper.getDecoratedEnd(child);
            if (top <= center && center < bottom) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    /**
     * Assumes every row is exactly one fifth of the height. With measured height 500 and row 3 in
     * the middle, pos 7 scrolls by (7 − 3) × 100 = 400 px, and a smaller pos gives a negative,
     * upward scroll.
     */
    public void scrollToCenter(int pos) {

        int unitHeight = recyclerView.getMeasuredHeight() / 5;
        int distance = (pos - findCenterPosition()) * unitHeight;
        recyclerView.scrollBy(0, distance);

    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Transforms are applied as each child is placed, so rows are already scaled on the first
     * layout before any scroll; the selection is re-checked after each child.
     */
    @Override
    public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
        float scale = computeScale(child);
        float alpha = computeAlpha(child);
        applyTransform(child, scale, alpha);
        notifySelectedChanged();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Only place recyclerView is set; every helper that reads it depends on this having run
        // first.
        recyclerView = view;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Horizontal orientation returns 0, which tells RecyclerView that nothing scrolled.
        if (getOrientation() == LinearLayoutManager.VERTICAL) {
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float scale = computeScale(child);
                float alpha = computeAlpha(child);
                applyTransform(child, scale, alpha);
            }
            notifySelectedChanged();
            return scrolled;
        } else {
            return 0;
        }
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }
}
