/*
 * Drives long-press horizontal dragging of tabs through ItemTouchHelper. Each move swaps the two
 * items in the adapter's list and reports the move, and while the drag is active the dragged tab
 * is raised. Swiping is disabled both here and in the movement flags.
 */
package com.solvilix.ui.cview.tabs;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * 拖拽的回调
 */
class TabDragCallback extends ItemTouchHelper.Callback {

    /** TabLayout */
    private final TabLayout tabLayout;

    public TabDragCallback(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drags left and right, with no swipe flags; swiping is never started.
        return ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT, 0);
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            tabLayout.getDragItemListener();
        }

        // 拖拽结束
        else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            tabLayout.getDragItemListener();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 拖拽到另一个位置时，交换数据
     *
     * @return 总是返回 true
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Positions are read from the holders at the moment of each move, so every call swaps the
        // dragged item with the target holder's item; for example, dragging item 1 onto 2 swaps
        // items 1 and 2.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // 交换数据
        {
            TabAdapter<?> adapter = tabLayout.getAdapter();
            Collections.swap(adapter.getItems(), fromPosition, toPosition);
            // The list is changed before notifyItemMoved, so the RecyclerView finds the new order
            // when it lays out again.
            adapter.notifyItemMoved(fromPosition, toPosition);
        }

        // Returning true tells ItemTouchHelper that the move was applied, so it keeps the dragged
        // view at its new position.
        return true;
    }

    /** 拖拽时抬高标签 */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // isCurrentlyActive is true while the finger holds the tab, which gives translationZ
            // 16, and false while it settles, which drops it back to 0.
            tabLayout.setItemTranslationZ(viewHolder, isCurrentlyActive);

            // The default drawing, which applies the drag offsets dX and dY, runs only in drag
            // state.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /** 不处理侧滑 */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
