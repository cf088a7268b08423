/*
 * Lays items out vertically and changes both scroll paths. An instant scroll puts the target at
 * offset 0 from the start edge. A smooth scroll reuses one CenterSmoothScroller, whose
 * onTargetFound replaces the library's default snapping with its own offset from
 * calculateOffsetToCenter. The scroller travels at a fixed 0.2 ms per pixel and eases out over
 * that distance.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SpeakLayoutManager extends LinearLayoutManager {
    private final LinearSmoothScroller smoothScroller;

    public SpeakLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
        // This only takes effect when this RecyclerView is nested inside another one, where up to
        // 20 items are then prefetched at once.
        setInitialPrefetchItemCount(20);
        smoothScroller = new CenterSmoothScroller(context, this);
    }

    @Override
    public void scrollToPosition(int position) {
        // Offset 0 puts the item's start at the list's start edge on the next layout.
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // The same scroller instance is retargeted for every call.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        private final LinearLayoutManager layoutManager;

        public CenterSmoothScroller(Context context, LinearLayoutManager layoutManager) {
            super(context);
            this.layoutManager = layoutManager;
        }

        private int calculateOffsetToCenter(RecyclerView.LayoutManager layoutManager,
                                            View targetView, OrientationHelper helper) {
            // Decorated start plus half the decorated size, minus either the start padding plus half
            // the total space when clipping to padding or half the end otherwise, with integer
            // halves. For example, start=300, size=100, padding=20, space=400 gives
            // 300+50-(20+200)=130.
            return (helper.getDecoratedStart(targetView)
                    + (helper.getDecoratedMeasurement(targetView) / 2))
                    - (layoutManager.getClipToPadding()
                    ? (helper.getStartAfterPadding() + (helper.getTotalSpace() / 2))
                    : (helper.getEnd() / 2));
        }

        private OrientationHelper createHelper(RecyclerView.LayoutManager layoutManager) {
            return OrientationHelper.createVerticalHelper(layoutManager);
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state,
                                     RecyclerView.SmoothScroller.Action action) {
            final int offset = calculateOffsetToCenter(layoutManager, targetView,
                    createHelper(layoutManager));
            final int time = calculateTimeForDeceleration(offset);
            // Time grows with the absolute offset, so any nonzero offset scrolls in either
            // direction; a zero offset leaves the action unchanged and the scroll stops in place.
            if (time > 0) {
                // A positive dy moves content up, so the target travels up by offset pixels, or
                // down when offset is negative.
                action.update(0, offset, time, mDecelerateInterpolator);
            }
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Fixed regardless of screen density: at 0.2 ms per pixel, 130 px is 26 ms of linear
            // time before the deceleration curve stretches it.
            return 0.2f;
        }


        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
