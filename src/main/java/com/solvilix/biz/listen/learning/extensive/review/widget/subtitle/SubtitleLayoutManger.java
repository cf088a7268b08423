/*
 * Lays subtitle rows out vertically and changes both scroll paths. A jump places the target at
 * offset 0 from the start edge. A smooth scroll reuses a single CenterSmoothScroller, whose
 * onTargetFound swaps the library's default snapping for a distance from calculateOffsetToCenter.
 * Speed is fixed at 0.2 ms per pixel with an easing-out curve.
 */
package com.solvilix.biz.listen.learning.extensive.review.widget.subtitle;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SubtitleLayoutManger extends LinearLayoutManager {
    private final LinearSmoothScroller smoothScroller;

    public SubtitleLayoutManger(Context context) {
        super(context, RecyclerView.VERTICAL, false);
        // This applies only when this RecyclerView sits inside another RecyclerView, which then
        // prefetches up to 20 of its items in one pass.
        setInitialPrefetchItemCount(20);
        smoothScroller = new CenterSmoothScroller(context, this);
    }

    @Override
    public void scrollToPosition(int position) {
        // With offset 0, the item's start lines up with the list's start edge once layout runs.
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // One scroller object is reused; only its target position changes per call.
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
            // The result is the decorated start plus half the decorated size, minus the start
            // padding plus half the total space when clipping to padding, else minus half the end,
            // with halves truncated. With start=300, size=100, padding=20, space=400 that is
            // 300+50-220=130.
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
            // Time depends on the absolute offset, so negative offsets also scroll; at offset 0
            // the action is left as is and scrolling ends where it stands.
            if (time > 0) {
                // Positive dy shifts content upward, so the target moves up by offset pixels.
                action.update(0, offset, time, mDecelerateInterpolator);
            }
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This ignores density: 0.2 ms per pixel makes 130 px take 26 ms of linear time, which
            // deceleration then lengthens.
            return 0.2f;
        }


        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
