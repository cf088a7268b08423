/*
 * Shows a titled grid of action cells, four per row, taken from a singly linked list that
 * GridMineBuilder assembles. The builder gives each cell a negative key and stores it in the cell
 * and in a key-to-cell map. Rendering sets each cell view's id to that key, so onClick can find
 * the cell again. Visibility is filtered when the list is built, and cells report mode changes to
 * this content, their Observer, which rebuilds and redraws the grid.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.teenager.TeenagerSettings;

import app.sdk.SdkIds;
import app.sdk.SdkLayouts;

import handler.CellClickHandler;
import handler.CellClickListener;

import base.BaseContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 以GridLayout方式展示 “我的” 标签页的操作项。
 */
public final class GridMineContent extends BaseContent implements View.OnClickListener, Observer {

    /**
     * buildCells walks the builder's live list, so cells added after build appear at the next
     * rebuild.
     */
    private final GridMineBuilder builder;
    /**
     * Holds the teenager setting as last read; onRefresh compares the current setting against it.
     */
    private boolean teenagerMode;
    private List<GridMineCell> cells;

    private TextView titleView;
    private LinearLayout containerView;

    @NonNull
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Views must be bound before the title is set, and the cell list must exist before
        // renderCells reads it.
        final View view = inflater.inflate(SdkLayouts.biz_app_sdk_layout_mine_grid_content, container, false);
        bindViews(view);
        bindTitle();
        reloadCells();
        renderCells();
        return view;
    }

    @Override
    protected final void onRefresh() {
        boolean newTeenagerMode = TeenagerSettings.isEnabled(builder.activity);
        // The grid is rebuilt only when the teenager setting has flipped since the last check.
        if (teenagerMode != newTeenagerMode) {
            teenagerMode = newTeenagerMode;
            refresh();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int cellKey = v.getId();
        GridMineCell cell = builder.cellsById.get(cellKey);
        // A view whose id is not a known cell key gets only the click tracking call.
        if (cell == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        cell.action.onCellClick(cell);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Cells call this with null arguments when their visibility mode changes, and both
        // arguments are ignored.
        refresh();
    }

    private void bindViews(@NonNull View view) {
        titleView = view.findViewById(SdkIds.title);
        containerView = view.findViewById(SdkIds.container);
    }

    private void bindTitle() {
        titleView.setText(builder.title);
    }

    private void reloadCells() {
        cells = buildCells(teenagerMode);
    }

    @NonNull
    private List<GridMineCell> buildCells(boolean hideUserOp) {
        GridMineCell curr;
        List<GridMineCell> result = new ArrayList<>();
        curr = builder.firstCell;
        while (curr != null) {
            curr.observer = this;
            int visibility = curr.visibility;
            // 1: always hidden; 2: hidden in teenager mode
            if (visibility != 1 && (!hideUserOp || visibility != 2)) {
                result.add(curr);
            }
            curr = curr.next;
        }
        return result;
    }

    private void renderCells() {
        List<GridMineCell> cells = this.cells;
        LayoutInflater inflater = LayoutInflater.from(builder.activity);
        LinearLayout rowView = null;
        // Example: six cells give two rows, and the second row fills columns 0 and 1. Its other
        // slots stay as the row layout inflated them.
        for (int i = 0; i < cells.size(); i++) {
            // four cells per row
            int columnIdx = i % 4;
            // A new row is attached at every multiple of four, so rowView is set before it is
            // first used.
            if (columnIdx == 0) {
                rowView = (LinearLayout) inflater.inflate(SdkLayouts.biz_app_sdk_layout_mine_grid_row, containerView, false);
                containerView.addView(rowView);
            }
            GridMineCell cell = cells.get(i);
            // This requires the row layout to hold at least four children, one per column.
            View cellView = rowView.getChildAt(columnIdx);
            // A cell with its own layout replaces the slot's view at the same index, reusing that
            // slot's layout params.
            if (cell.layoutRes != SdkLayouts.biz_app_sdk_layout_mine_grid_cell) {
                rowView.removeView(cellView);
                ViewGroup.LayoutParams layoutParams = cellView.getLayoutParams();
                cellView = inflater.inflate(cell.layoutRes, rowView, false);
                rowView.addView(cellView, columnIdx, layoutParams);
            }
            cell.attachTo(cellView, this);
        }
    }

    private void refresh() {
        // The list is rebuilt even before the views exist; without a container there is nothing to
        // redraw yet.
        cells = buildCells(teenagerMode);
        ViewGroup container = this.containerView;
        if (container == null) {
            return;
        }
        // All rows are removed first because renderCells only appends rows.
        container.removeAllViews();
        renderCells();
    }

    private GridMineContent(GridMineBuilder builder) {
        this.builder = builder;
        // Seeding the flag here means the first onRefresh re-renders only if the setting changed
        // after construction.
        this.teenagerMode = TeenagerSettings.isEnabled(builder.activity);
    }

    public interface GridMineHandle {
    }

    public @interface VisibleMode {
    }

    /**
     * One grid entry and one node of the builder's list. Its key and next link are set by
     * GridMineBuilder, and its observer is set by buildCells.
     */
    public static class GridMineCell {

        private final CharSequence label;
        private final int iconRes;
        private final CellClickHandler action;
        /**
         * buildCells reads this mode: 1 is always hidden, 2 is hidden in teenager mode, and any
         * other value is shown. Writing the field directly sends no notification.
         */
        public int visibility = 0;

        private int cellKey;
        private GridMineCell next;
        /**
         * Title top margin, applied only when it is positive; the default of -1 keeps the layout's
         * own margin.
         */
        private int topMargin = -1;
        /**
         * Any value other than the default makes renderCells swap in a freshly inflated view for
         * this cell.
         */
        private int layoutRes = SdkLayouts.biz_app_sdk_layout_mine_grid_cell;
        private Observer observer;

        @Deprecated
        public GridMineCell(@NonNull String label, @DrawableRes int iconRes, @NonNull CellClickListener action) {
            // The cast selects the CharSequence constructor, which accepts the CellClickListener
            // as a CellClickHandler.
            this((CharSequence) label, iconRes, action);
        }

        public GridMineCell(@NonNull CharSequence label, @DrawableRes int iconRes, @NonNull CellClickHandler action) {
            this.label = label;
            this.iconRes = iconRes;
            this.action = action;
        }

        protected void bindView(View view) {
            ((ImageView) view.findViewById(SdkIds.icon)).setImageResource(iconRes);
            // The title's layout params must be LinearLayout params for the margin cast below.
            TextView titleView = view.findViewById(SdkIds.title);
            titleView.setText(label);
            if (topMargin > 0) {
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                layout.topMargin = topMargin;
                titleView.setLayoutParams(layout);
            }
        }

        public final void attachTo(View view, View.OnClickListener listener) {
            view.setVisibility(View.VISIBLE);
            view.setId(cellKey);
            view.setOnClickListener(listener);
            bindView(view);
        }

        public void setVisibilityMode(@VisibleMode int mode) {
            // Setting the current mode again sends no notification.
            if (visibility == mode) {
                return;
            }
            visibility = mode;
            // Before buildCells has visited the cell there is no observer, so the mode is only
            // stored.
            if (observer != null) {
                observer.update(null, null);
            }
        }
    }

    public static class GridMineBuilder {

        /**
         * Maps cell keys, which become view ids, back to their cells for click lookup.
         */
        private final SparseArrayCompat<GridMineCell> cellsById = new SparseArrayCompat<>();
        private GridMineCell firstCell;
        private GridMineCell lastCell;

        /**
         * The key is decremented before each use, so keys run -2, -3, -4 and none equals
         * View.NO_ID (-1).
         */
        private int lastKey = -1;
        private final String title;

        protected final Activity activity;

        public GridMineBuilder(Activity activity, String title) {
            this.activity = activity;
            this.title = title;
        }

        public GridMineContent build() {
            return new GridMineContent(this);
        }

        private GridMineBuilder addCellAt(int key, GridMineCell cell) {
            // A key already present is rejected rather than overwriting its map entry and linking
            // a second node.
            if (cellsById.containsKey(key)) {
                throw new IllegalArgumentException("append same key twice: " + key);
            }
            // On an empty list the cell becomes both head and tail; otherwise it is linked after
            // the tail.
            if (lastCell == null) {
                lastCell = cell;
                firstCell = lastCell;
            } else {
                lastCell.next = cell;
                lastCell = cell;
            }
            cell.cellKey = key;
            cellsById.put(key, cell);
            return this;
        }

        public GridMineBuilder addCell(GridMineCell cell) {
            // Example: the first call uses key -2 and the second uses -3.
            return addCellAt(--lastKey, cell);
        }
    }
}
