/*
 * A vertical LinearLayout that hosts a horizontal RecyclerView of tabs, plus one indicator View
 * that the adapter moves under whichever tab is selected. Selection enters through setCurrentItem,
 * tab clicks or setAdapter. selectItem checks the index, marks it in the adapter, posts a reused
 * runnable that smooth scrolls there later, and notifies listeners at once; legacy listeners hear
 * of a reselect when the index is unchanged. Style attributes set the indicator, an optional fixed
 * tab count with even spacing, edge padding and long-press dragging. Selection does nothing until
 * an adapter is set.
 */
package com.solvilix.ui.cview.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import res.ColorIds;
import app.res3.ResourceIds;
import app.res3.StyleableIds;

import logging.FileLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 自定义的 Tab 栏组件
 * <p>包含：</p>
 * <ul>
 * <li>适配器: {@see TabAdapter}</li>
 * <li>指示器</li>
 * <li>拖拽支持: {@see TabDragCallback}</li>
 * </ul>
 */
public class TabLayout extends LinearLayout {

    /** 当前选中的标签，如果没有选中，则为-1 */
    private int currentPosition = -1;

    /** 列表 */
    private RecyclerView recyclerView;

    /** 适配器 */
    private TabAdapter<?> adapter;

    /** 当前选中位置指示器 */
    private View indicator;

    /** 需要滚动到的位置 */
    private ScrollRunnable scrollRunnable;

    /** 监听 */
    private Set<OnTabSelectedListener> listeners = new HashSet<>();

    /** 指示器是否可见 */
    private boolean indicatorEnabled;

    /** 固定的标签个数 */
    private int spanCount;

    /** 指示灯的宽度 */
    private int indicatorWidth;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        Drawable defaultIndicatorBg = new ColorDrawable(ContextCompat.getColor(context, ColorIds.cview_color_298_green_165_green));
        int defaultIndicatorWidth = (int) getResources().getDimension(ResourceIds.cview_default_indicator_width);

        // 没有属性
        if (attrs == null) {
            // Without attributes: indicator shown, no fixed tab count (-1), no clip padding (-1),
            // default width, dragging off.
            init(true, defaultIndicatorBg, -1, -1, defaultIndicatorWidth, false);
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.cview_TabLayout, defStyleAttr, 0);

        // 指示器的背景
        Drawable indicatorBg = defaultIndicatorBg;
        // Each attribute is read only when present, so otherwise the defaults above stand and the
        // getters' fallback arguments go unused.
        if (ta.hasValue(StyleableIds.cview_TabLayout_cview_indicator_drawable)) {
            indicatorBg = ta.getDrawable(StyleableIds.cview_TabLayout_cview_indicator_drawable);
        }

        // 是否显示指示器
        boolean indicatorVisible = true;
        if (ta.hasValue(StyleableIds.cview_TabLayout_cview_indicator_visible)) {
            indicatorVisible = ta.getBoolean(StyleableIds.cview_TabLayout_cview_indicator_visible, true);
        }

        // 固定的标签个数
        int spanCount = -1;
        if (ta.hasValue(StyleableIds.cview_TabLayout_cview_tab_count)) {
            spanCount = ta.getInt(StyleableIds.cview_TabLayout_cview_tab_count, -1);
        }

        // RecyclerView 的 clipPadding
        int clipPadding = -1;
        if (ta.hasValue(StyleableIds.cview_TabLayout_cview_clip_padding)) {
            // A value of 0 or less leaves the RecyclerView padding untouched in init.
            clipPadding = (int) ta.getDimension(StyleableIds.cview_TabLayout_cview_clip_padding, -1);
        }

        // indicator width
        int indicatorWidth = defaultIndicatorWidth;
        if (ta.hasValue(StyleableIds.cview_TabLayout_cview_indicator_width)) {
            // A width of 0 or less here is later replaced by 50 in getIndicatorWidth.
            indicatorWidth = (int) ta.getDimension(StyleableIds.cview_TabLayout_cview_indicator_width, -1);
        }

        boolean dragEnabled = ta.getBoolean(StyleableIds.cview_TabLayout_cview_drag_item_enable, false);

        // Recycled after the last read and before init, which only receives the plain values.
        ta.recycle();

        init(indicatorVisible, indicatorBg, spanCount, clipPadding, indicatorWidth, dragEnabled);
    }

    /** 打印 LOG */
    private static void log(String msg) {
        FileLogger.d("TabLayout", msg);
    }

    private void smoothScrollTo(int position) {
        final TabAdapter<?> adapter = this.adapter;
        if (adapter == null) {
            log("adapter is null");
            return;
        }

        // Reached through a posted runnable, so the item count may have shrunk since the position
        // was checked in selectItem; a stale index is skipped here rather than being clamped.
        if (position < 0 || position >= adapter.getItemCount()) {
            log("position out of range");
            return;
        }

        // Goes through TabLinearLayoutManager.smoothScrollToPosition, which uses the
        // SmoothScroller below.
        recyclerView.smoothScrollToPosition(position);
    }

    /** 初始化 TabLayout */
    private void init(boolean indicatorEnabled, Drawable indicatorBg, int spanCount, int clipPadding, int indicatorWidth, boolean draggable) {
        final Context context = getContext();

        // 指示灯宽度
        this.indicatorWidth = indicatorWidth;

        // 指示器是否可见
        this.indicatorEnabled = indicatorEnabled;

        // 固定的标签个数
        this.spanCount = spanCount;

        recyclerView = new RecyclerView(context);

        // 水平方向的布局管理器
        layoutManager = new TabLinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        // The horizontal manager also enforces the fixed tab count after each layout.
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the full rebind that each selection triggers redraws without
        // change animations.
        recyclerView.setItemAnimator(null);

        // 设置 padding
        if (clipPadding > 0) {
            recyclerView.setPadding(clipPadding, 0, clipPadding, 0);
            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
        }

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        // Zero height with weight 1 gives the RecyclerView all the vertical space left in this
        // layout.
        params.weight = 1;

        if (indicatorEnabled) {
            // 10 is raw pixels, not scaled by screen density.
            params.topMargin = 10;
        }

        addView(recyclerView, params);

        indicator = new View(context);
        // One indicator View serves the whole layout; TabAdapter attaches it to the selected tab
        // root on bind.
        indicator.setBackground(indicatorBg);

        if (!indicatorEnabled) {
            // A disabled indicator stays GONE, and setIndicatorVisibility forces GONE on any later
            // call while it is disabled.
            setIndicatorVisibility(GONE);
        }

        // The ItemTouchHelper is only created when dragging is enabled; nothing here keeps a
        // reference to it after attaching.
        if (draggable) {
            // 支持拖拽移动
            new ItemTouchHelper(new TabDragCallback(this)).attachToRecyclerView(recyclerView);
        }
    }

    /**
     * position 改变时的回调
     * @param position 新的位置
     */
    private void onPositionChanged(int position, boolean animated) {
        // 位置发生了变化
        if (currentPosition != position) {
            // currentPosition starts at -1 and is reset by clearCurrentPosition, so the first
            // selection after a reset counts as a change.
            log("position changed: " + position);

            final TabAdapter<?> adapter = this.adapter;

            // 去掉之前选中的标签
            if (adapter != null) {
                List<?> tabItems = adapter.getItems();
                // The old index is range-checked because the list may have been replaced or
                // shortened since it was selected.
                if (tabItems != null && currentPosition >= 0 && currentPosition < tabItems.size()) {
                    ((TabAdapter.TabItem) tabItems.get(currentPosition)).selected = false;
                }
            }

            // 回调
            for (OnTabSelectedListener listener : listeners) {
                // Listeners live in a HashSet, so their call order is not defined, and a listener
                // added twice is called once.
                listener.onTabSelected(this, position, animated);
            }
        } else {
            // Same index again, e.g. current 2 and select 2: only listeners that implement
            // LegacyTabListener hear of it, and plain listeners get nothing.
            for (OnTabSelectedListener listener : listeners) {
                if (listener instanceof LegacyTabListener) {
                    ((LegacyTabListener) listener).onTabReselected(this, position);
                }
            }
        }

        // Updated after the callbacks run, in both branches.
        currentPosition = position;
    }

    private final void selectTab(int position, boolean animated) {
        if (scrollRunnable == null) {
            // One runnable is reused and its position is overwritten on each call, so a run that
            // has not yet happened scrolls to the newest position.
            scrollRunnable = new ScrollRunnable();
        }

        scrollRunnable.position = position;
        recyclerView.post(scrollRunnable);
        // Listeners are called synchronously, before the posted scroll runs.
        onPositionChanged(position, animated);
    }

    private void setIndicatorVisibility(int v) {
        if (!indicatorEnabled) {
            v = GONE;
        }
        if (indicator.getVisibility() == v) {
            return;
        }
        log("set indicator visibility: " + v);
        indicator.setVisibility(v);
    }

    /**
     * 监听标签的选中变化
     */
    public interface OnTabSelectedListener {
        /**
         * 选中标签变化的回调
         * @param layout TabLayout对象
         * @param position 选中标签的序号
         */
        void onTabSelected(TabLayout layout, int position, boolean animated);
    }

    @Deprecated
    public interface LegacyTabListener extends OnTabSelectedListener {

        /** 旧版的选中回调 */
        void onTabReselected(TabLayout layout, int position);
    }

    private class SmoothScroller extends LinearSmoothScroller {

        public SmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            int distance = super.calculateDxToMakeVisible(view, snapPreference);
            log("calculateDxToMakeVisible: " + distance);
            if (distance == 0) {
                // The base returns 0 when the view already sits where the snap wants it; raising
                // that to 1 still makes the scroller move by one pixel.
                distance = 1;
            }
            return distance;
        }
    }

    /** 拖拽时抬高标签 */
    void setItemTranslationZ(RecyclerView.ViewHolder viewHolder, boolean b) {
        View itemView = viewHolder.itemView;

        if (b) {
            // 16 px of elevation draws the dragged tab above its neighbours.
            itemView.setTranslationZ(16);
        } else {
            itemView.setTranslationZ(0);
        }
    }

    /** 返回 indicator 的高度 */
    int getIndicatorHeight() {
        // Fixed at 10 px, the same value as the top margin that init gives the RecyclerView.
        return 10;
    }

    /** 指示灯的宽度 */
    int getIndicatorWidth() {
        // A width of 0 or less falls back to 50 px; for example, a styled width of 0 gives 50.
        return indicatorWidth <= 0 ? 50 : indicatorWidth;
    }

    private TabLinearLayoutManager layoutManager;

    private class TabLinearLayoutManager extends LinearLayoutManager {

        public TabLinearLayoutManager(Context context) {
            super(context);
            setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);

            // 如果指定了标签个数，item 的个数不能超过它
            if (spanCount > 0 && state.getItemCount() > spanCount) {
                // For example, a tab count of 4 with 5 items throws after layout; with no count
                // set (-1), any number of items is allowed.
                throw new IllegalArgumentException("item count is more than span count");
            }
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            log("smooth scroll to position");
            RecyclerView.SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            // A new scroller is made for each request, and starting it replaces any smooth scroll
            // still running.
            startSmoothScroll(smoothScroller);
        }
    }

    private class ScrollRunnable implements Runnable {
        public int position;

        @Override
        public void run() {
            smoothScrollTo(position);
        }
    }

    /** 拖拽支持：设置监听器 */
    public void setDragItemListener(DragItemListener listener) {

    }

    /** 拖拽监听器 */
    public interface DragItemListener {

    }

    /** 给 {@see TabDragCallback} 提供支持 */
    DragItemListener getDragItemListener() {
        return null;
    }

    /** 设置适配器 */
    public void setAdapter(TabAdapter<?> adapter) {
        // 之前已经设置过了
        TabAdapter<?> oldAdapter = this.adapter;
        if (oldAdapter == adapter) {
            // Setting the same adapter again keeps the current selection and decorations.
            return;
        }

        if (oldAdapter != null) {
            oldAdapter.detach();
        }

        if (adapter == null) {
            recyclerView.setAdapter(null);
            this.adapter = null;
            // Clearing the adapter also forgets the current position, so a later adapter starts
            // fresh.
            clearCurrentPosition();
            return;
        }

        // An old adapter is detached before this line runs.
        recyclerView.setAdapter(adapter.getInnerAdapter());
        this.adapter = adapter;
        this.adapter.attach(this);
        // The position is reset after attaching, so the first selection in this adapter is
        // reported as a change.
        clearCurrentPosition();

        // 寻找有指定选中的标签
        List<?> items = this.adapter.getItems();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (((TabAdapter.TabItem) items.get(i)).isSelected()) {
                // The first item already flagged as selected is shown without animation; items
                // flagged after it are ignored.
                selectTab(i, false);
                break;
            }
        }

        // With a fixed tab count, the spacing decoration depends on this layout's width, so it is
        // removed and added again only after the next global layout, when getWidth is known.
        if (spanCount > 0) {
            // 布局完成后再添加间距
            recyclerView.removeItemDecoration(itemDecoration);
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first, so it fires once for each setAdapter call.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (spanCount > 0) {
                        recyclerView.addItemDecoration(itemDecoration);
                    }
                }
            });
        }
    }

    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (spanCount > 0) {
                // 获取列间距
                int intervalX = (int) Math.floor(getWidth() * 1d / spanCount) - view.getMeasuredWidth();
                // The offsets split one column's free space evenly: width 1080, count 4 and a 200
                // px tab give floor(270) - 200 = 70, so 35 on each side. A tab wider than its
                // column gets negative offsets.
                outRect.left = outRect.right = intervalX / 2;
            }
        }
    };

    /** Sets the one listener of tab selection changes. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        // Replaces every listener, including legacy ones added through addOnTabChangedListener;
        // null just clears them.
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** 添加状态改变监听器 */
    @Deprecated
    public void addOnTabChangedListener(LegacyTabListener listener) {
        // Adds alongside the others; the set ignores the same listener added twice.
        listeners.add(listener);
    }

    public int getCurrentItem() {
        final TabAdapter<?> adapter = this.adapter;
        if (adapter == null) {
            return -1;
        }

        List<?> tabItems = adapter.getItems();
        if (tabItems == null || tabItems.isEmpty()) {
            return -1;
        }

        // Reads the items' selected flags, which are written on bind and cleared on change, rather
        // than currentPosition; the first flagged index wins.
        for (int i = 0; i < tabItems.size(); i++) {
            if (((TabAdapter.TabItem) tabItems.get(i)).isSelected()) {
                return i;
            }
        }

        return -1;
    }

    public void setCurrentItem(int position) {
        // Never animated; tab clicks pass true instead.
        selectItem(position, false);
    }

    /**
     * Out-of-range positions and a missing adapter are ignored silently, as smoothScrollTo
     * also skips them.
     */
    protected void selectItem(int position, boolean animated) {
        log("set current item: " + position);

        final TabAdapter<?> adapter = this.adapter;
        if (adapter == null) {
            return;
        }

        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }

        // The adapter is marked first so that its rebind shows the new tab as selected, then the
        // scroll is posted and listeners are notified.
        adapter.setSelectedPosition(position);
        selectTab(position, animated);
    }

    public TabAdapter<?> getAdapter() {
        return adapter;
    }

    void clearCurrentPosition() {
        // -1 is the value for nothing selected, so the next onPositionChanged treats any index as
        // new.
        currentPosition = -1;
    }

    View getIndicator() {
        return indicator;
    }

    //////////////////////////////// Delegate API ///////////////////////////////

    @Override
    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
        // Forwarded to the inner list as well as to this layout, since the list is what scrolls.
        super.setNestedScrollingEnabled(nestedScrollingEnabled);
    }

    public void setItemViewCacheSize(int size) {
        recyclerView.setItemViewCacheSize(size);
    }

    public void setHasFixedSize(boolean b) {
        recyclerView.setHasFixedSize(b);
    }

    /** 修改指示器的背景 */
    public void setIndicatorBackground(Drawable background) {
        indicator.setBackground(background);
    }
}
