/*
 * Stops scrolled-to items a fixed offset from the list's start edge, for both instant and animated
 * scrolls, and caps animated scrolls at 300 ms.
 */
package com.solvilix.news.misc;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class FixedLinearLayoutManager extends LinearLayoutManager {

  private final static int RECYCLER_ITEM_SMOOTH_DURATION = 300;
  private int offset;

  protected FixedLinearLayoutManager() {
    super(null);
  }

  @Override
  public void scrollToPosition(int position) {
    // Routing plain jumps through the offset variant makes both scroll kinds stop at the same
    // place.
    scrollToPositionWithOffset(position, offset);
  }

  @Override
  public void smoothScrollToPosition(
      RecyclerView recyclerView, RecyclerView.State state, int position) {
    RecyclerView.SmoothScroller smoothScroller =
        new OffsetSmoothScroller(recyclerView.getContext(), offset);
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }

  private static class OffsetSmoothScroller extends LinearSmoothScroller {

    private final int offset;

    OffsetSmoothScroller(Context context, int offset) {
      super(context);
      this.offset = offset;
    }

    @Override
    public int calculateDtToFit(
        int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
      // With start snapping the base distance is boxStart minus viewStart. For example, viewStart
      // 500, boxStart 0 and offset 20 give -480, which leaves the item at 20.
      return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
          + offset;
    }

    @Override
    protected int getVerticalSnapPreference() {
      return SNAP_TO_START;
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
      // Long scrolls are sped up to finish within 300 ms, while shorter ones keep their natural
      // duration.
      return Math.min(super.calculateTimeForScrolling(dx), RECYCLER_ITEM_SMOOTH_DURATION);
    }
  }
}
