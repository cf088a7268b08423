package com.solvilix.biz.reading.cview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing of a horizontal list: a lead before the first item, a gap between items, a tail after the last. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int lead;
    private final int gap;
    private final int tail;

    public SpaceItemDecoration(int lead, int gap, int tail) {
        this.lead = lead;
        this.gap = gap;
        this.tail = tail;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = position == 0 ? lead : gap;
        outRect.right = position == count - 1 ? tail : 0;
    }
}
