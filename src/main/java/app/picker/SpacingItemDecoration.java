/*
 * Adds two row heights of space above the first item and below the last so either can reach the
 * middle of five visible rows; e.g. a 500 px list gets 200 px. CenterSnapHelper subtracts the same
 * spacing.
 */
package app.picker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int pos = parent.getChildAdapterPosition(view);
    int itemHeight = parent.getMeasuredHeight() / 5;
    // The first-item check comes first, so with a single item only the top spacing is applied.
    if (pos == 0) {
      outRect.set(0,itemHeight * 2, 0, 0);
    }else if (pos == parent.getAdapter().getItemCount() -1){
      outRect.set(0, 0, 0, itemHeight * 2);
    }else {
      outRect.set(0, 0, 0, 0);
    }
  }
}
