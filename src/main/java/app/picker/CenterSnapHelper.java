/*
 * Snaps a picker RecyclerView so the item nearest the list's center ends up centered, and turns a
 * fling into a jump of a whole number of items. Geometry comes from cached OrientationHelpers but
 * is corrected for the first and last items, which carry two row heights of extra spacing (a row
 * being a fifth of the list height, as in SpacingItemDecoration). findSnapView and
 * calculateDistanceToFinalSnap use these corrected centers, and findTargetSnapPosition divides the
 * base class's fling distance by the average pixels per item. attachToRecyclerView must run first,
 * because the offset helpers read the stored RecyclerView and its adapter.
 */
package app.picker;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class CenterSnapHelper extends SnapHelper {
  @Nullable
  private OrientationHelper horizontalHelper;
  @Nullable
  private OrientationHelper verticalHelper;
  /**
   * Set in attachToRecyclerView; every offset helper dereferences it and its adapter, so both must
   * be present before snapping.
   */
  private RecyclerView recyclerView;

  /**
   * Estimates pixels per adapter position: the corrected span from the start to the end of the
   * lowest and highest position children, divided by the number of positions between them
   * inclusive. For example, visible positions 4 to 8 spanning pixels 0 to 500 give 500 / 5 = 100.
   * Returns 1.0 when nothing usable is visible or the span is zero, which keeps the caller's
   * division defined.
   */
  private float computeDistanceRatio(RecyclerView.LayoutManager llm, OrientationHelper helper) {
    int visibleCount = llm.getChildCount();
    if (visibleCount == 0) {
      return 1.0f;
    }
    View minPosView = null;
    View maxPosView = null;
    int minPos = Integer.MAX_VALUE;
    int maxPos = Integer.MIN_VALUE;
    for (int i = 0; i < visibleCount; i++) {
      View visibleChild = llm.getChildAt(i);
      int childPosition = llm.getPosition(visibleChild);
      // Children that report no position are left out of both the minimum and the maximum.
      if (childPosition == -1) {
        continue;
      }
      if (childPosition < minPos) {
        minPos = childPosition;
        minPosView = visibleChild;
      }
      if (childPosition > maxPos) {
        maxPos = childPosition;
        maxPosView = visibleChild;
      }
    }
    if (minPosView == null || maxPosView == null) {
      return 1.0f;
    }
    // Find the min and max values in pixels. Should equal (0, itemSize) for fixed size items.
    int minStart = Math.min(getStartOffset(minPosView, helper), getStartOffset(maxPosView, helper));
    // Both ends are taken from whichever view reaches further, since in a reversed layout the
    // highest position can sit at the start.
    int maxEnd = Math.max(getEndOffset(helper, minPosView), getEndOffset(helper, maxPosView));
    int distance = maxEnd - minStart;
    if (distance == 0) {
      // Keep a distant ratio for invalid cases
      return 1.0f;
    }
    // Return ratio of pixels/positions.
    return (1.0f * distance) / (maxPos - minPos + 1);
  }

  /**
   * Helper for computing the distance to center for any view
   */
  private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                               @NonNull View targetView, OrientationHelper helper) {

    // Uses the corrected start and span; e.g. in a 500 px list the first item's decorated start 0
    // and size 300 become start 200 and span 100, giving center 250, which is exactly the
    // container center.
    final int childCenter =
            getStartOffset(targetView, helper) + (getChildSpan(targetView, helper) / 2);

    // With clipToPadding the center is that of the padded content area, otherwise half of the end
    // edge; a positive result means the child lies past the center and the list must scroll
    // forward by that much.
    if (layoutManager.getClipToPadding()) {
      int containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
      return childCenter - containerCenter;
    } else {
      int containerCenter = helper.getEnd() / 2;
      return childCenter - containerCenter;
    }
  }

  /**
   * Converts a fling into an item count: takes the base class's estimated fling distance, keeps
   * the axis with the larger magnitude, and divides by pixels per item, rounding to the nearest
   * count. For example 350 px at 100 px per item rounds 3.5 to 4; the sign of the distance is
   * kept.
   */
  private int calculateScrollDistance(RecyclerView.LayoutManager llm, OrientationHelper helper, int velocityX, int velocityY) {
    int[] outDist = calculateScrollDistance(velocityX, velocityY);
    float distanceRatio = computeDistanceRatio(llm, helper);
    if (distanceRatio <= 0) {
      return 0;
    }

    final float distance;
    if (Math.abs(outDist[0]) > Math.abs(outDist[1])) {
      distance = outDist[0];
    } else {
      distance = outDist[1];
    }

    return Math.round(distance / distanceRatio);
  }

  /**
   * Returns the child whose corrected center is closest to the container center, or null with no
   * children; on a tie the earlier child in layout order wins, because only a strictly smaller
   * distance replaces the current pick.
   */
  @Nullable
  private View findCenterView(RecyclerView.LayoutManager llm, OrientationHelper helper) {
    int childCount = llm.getChildCount();
    if (childCount == 0) {
      return null;
    }

    View closestChild = null;
    final int center;
    if (llm.getClipToPadding()) {
      center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
    } else {
      center = helper.getEnd() / 2;
    }
    int absClosest = Integer.MAX_VALUE;

    for (int i = 0; i < childCount; i++) {
      final View child = llm.getChildAt(i);
      int childCenter = getStartOffset(child, helper)
              + (getChildSpan(child, helper) / 2);
      int absDistance = Math.abs(childCenter - center);

      /** if child center is closer than previous closest, set it as closest  **/
      if (absDistance < absClosest) {
        absClosest = absDistance;
        closestChild = child;
      }
    }
    return closestChild;
  }

  /**
   * Corrected end edge: for the last adapter item, the two-row bottom spacing is removed from the
   * decorated end.
   */
  private int getEndOffset(OrientationHelper helper, View minPosView) {
    int position =  recyclerView.getChildAdapterPosition(minPosView);
    // Row height is a fifth of the list's measured height, the same value the adapter and
    // decoration use, so they must change together; it is taken from the height even for the
    // horizontal helper.
    int itemHeight = recyclerView.getMeasuredHeight() / 5;
    if (position == recyclerView.getAdapter().getItemCount() - 1) {
      return helper.getDecoratedEnd(minPosView) - 2 * itemHeight;
    }else {
      return helper.getDecoratedEnd(minPosView);
    }
  }

  /**
   * Span of the child, without the extra spacing of the first and last items.
   */
  private int getChildSpan(@NonNull View child, OrientationHelper helper) {
    // E.g. in a 500 px list the first item's decorated 300 px becomes 100 px. With a single item
    // only the position 0 branch runs, matching the decoration, which then adds spacing above
    // only.
    int position =  recyclerView.getChildAdapterPosition(child);
    int itemHeight = recyclerView.getMeasuredHeight() / 5;
    if (position == 0) {
      return helper.getDecoratedMeasurement(child) - 2 * itemHeight;
    }else if (position == recyclerView.getAdapter().getItemCount() - 1){
      return helper.getDecoratedMeasurement(child) - 2 * itemHeight;
    } else {
      return helper.getDecoratedMeasurement(child);
    }
  }

  /**
   * Return the relavent child items distance from the start of the layout without padding.
   *
   * @return the distance of the child view from the start of the RV.
   */
  private int getStartOffset(@NonNull View child, OrientationHelper helper) {
    // Shifts the first item's start past its two-row top spacing; every other item, including the
    // last, whose spacing lies below it, keeps its decorated start.
    int position =  recyclerView.getChildAdapterPosition(child);
    int itemHeight = recyclerView.getMeasuredHeight() / 5;
    if (position == 0) {
      return helper.getDecoratedStart(child) + 2 * itemHeight;
    }else {
      return helper.getDecoratedStart(child);
    }
  }

  /**
   * Created once on first use and reused afterwards, bound to the layout manager passed at that
   * time.
   */
  @NonNull
  private OrientationHelper getHorizontalHelper(
          @NonNull RecyclerView.LayoutManager layoutManager) {
    if (horizontalHelper == null) {
      horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
    }
    return horizontalHelper;
  }

  @NonNull
  private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
    if (verticalHelper == null) {
      verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
    }
    return verticalHelper;
  }

  /**
   * Stored only after the base class attaches; if that throws IllegalStateException, the previous
   * view stays stored, and passing null clears it.
   */
  @Override
  public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
    super.attachToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the scroll on each axis that centers targetView, with 0 for an axis the layout manager
   * cannot scroll.
   */
  @Override
  public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
    int[] out = new int[2];

    if (layoutManager.canScrollHorizontally()) {
      out[0] = distanceToCenter(layoutManager, targetView,
              getHorizontalHelper(layoutManager));
    } else {
      out[0] = 0;
    }

    if (layoutManager.canScrollVertically()) {
      out[1] = distanceToCenter(layoutManager, targetView,
              getVerticalHelper(layoutManager));
    } else {
      out[1] = 0;
    }

    return out;
  }

  /**
   * Prefers the vertical axis when the layout manager can scroll both ways, and returns null when
   * it can scroll neither.
   */
  @Override
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    if (layoutManager.canScrollVertically()) {
      return findCenterView(layoutManager, getVerticalHelper(layoutManager));
    } else if (layoutManager.canScrollHorizontally()) {
      return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
    }
    return null;
  }

  /**
   * Returns NO_POSITION, so the base class treats the fling as unhandled, when the layout manager
   * cannot report scroll vectors, the list is empty, no centered view or position is found, or the
   * fling rounds to zero items. Otherwise it moves from the centered item by the computed count
   * and clamps into range; e.g. centered at 10 with a jump of 4 gives 14, which becomes 11 when
   * there are 12 items.
   */
  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
    if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
      return RecyclerView.NO_POSITION;
    }

    final int itemCount = layoutManager.getItemCount();
    if (itemCount == 0) {
      return RecyclerView.NO_POSITION;
    }

    final View currentView = findSnapView(layoutManager);
    if (currentView == null) {
      return RecyclerView.NO_POSITION;
    }

    final int currentPosition = layoutManager.getPosition(currentView);
    if (currentPosition == RecyclerView.NO_POSITION) {
      return RecyclerView.NO_POSITION;
    }

    RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
            (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
    // Direction toward the last item; a negative component means positions grow in the negative
    // pixel direction, so the pixel-based jump is negated to turn it into a change in position.
    PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
    if (vectorForEnd == null) {
      return RecyclerView.NO_POSITION;
    }

    int hDeltaJump;
    if (layoutManager.canScrollHorizontally()) {
      hDeltaJump = calculateScrollDistance(layoutManager, getHorizontalHelper(layoutManager), velocityX, 0);
      if (vectorForEnd.x < 0) {
        hDeltaJump = -hDeltaJump;
      }
    } else {
      hDeltaJump = 0;
    }

    int vDeltaJump;
    if (layoutManager.canScrollVertically()) {
      vDeltaJump = calculateScrollDistance(layoutManager, getVerticalHelper(layoutManager), 0, velocityY);
      if (vectorForEnd.y < 0) {
        vDeltaJump = -vDeltaJump;
      }
    } else {
      vDeltaJump = 0;
    }

    int deltaJump;
    // Only one axis is used, with vertical taking precedence, as in findSnapView.
    if (layoutManager.canScrollVertically()) {
      deltaJump = vDeltaJump;
    } else {
      deltaJump = hDeltaJump;
    }

    if (deltaJump == 0) {
      return RecyclerView.NO_POSITION;
    }

    int targetPos = currentPosition + deltaJump;
    if (targetPos < 0) {
      targetPos = 0;
    }
    if (targetPos >= itemCount) {
      targetPos = itemCount - 1;
    }
    return targetPos;
  }
}
