/*
 * Measures and places its children in rows. onMeasure walks the visible children, starts a new row
 * when the next one would pass the content width, and sums the row heights. onLayout repeats the
 * same break rule over the measured widths so that its rows match, then places each row from the
 * left padding. Every row but the last gets the leftover width split equally between its
 * children's gaps, and GONE children take no space and no gap.
 */
package com.solvilix.biz.listen.learning.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the spelling practice's word boxes) out left to right, wrapping to a new row
 * when the next one does not fit, with the spare width of each full row spread between its
 * children.
 */
public class JustifyFlowLayout extends ViewGroup {

    public JustifyFlowLayout(Context context) {
        super(context);
    }

    public JustifyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so everything stays on one row and the
        // width reported is that row's width.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 check keeps a child wider than the row on its own row, instead of opening
            // an empty row before it.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        // With a bounded width the layout asks for the whole available width, not just its widest
        // row.
        int width = unbounded ? widest : maxWidth;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        int count = getChildCount();
        while (start < count) {
            // Collect one row.
            int end = start;
            int used = 0;
            int rowHeight = 0;
            int visible = 0;
            while (end < count) {
                View child = getChildAt(end);
                if (child.getVisibility() != GONE) {
                    int w = child.getMeasuredWidth();
                    // Same break rule as onMeasure, so the rows here are the rows measured there.
                    if (visible > 0 && used + w > maxWidth) {
                        break;
                    }
                    used += w;
                    visible++;
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                }
                end++;
            }
            // The last row keeps its natural spacing; full rows spread the spare width.
            boolean lastRow = end >= count;
            // Example: maxWidth 300, used 245 and four children give (300 - 245) / 3 = 18 per gap,
            // with the 1 px remainder staying at the right. A single-child row gets no gap.
            int gap = (!lastRow && visible > 1) ? (maxWidth - used) / (visible - 1) : 0;
            int left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + gap;
            }
            top += rowHeight;
            start = end;
        }
    }
}
