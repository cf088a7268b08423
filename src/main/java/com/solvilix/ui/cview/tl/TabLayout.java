/*
 * Horizontal tab strip built on a RecyclerView stacked inside a vertical LinearLayout, with an
 * indicator view and optional drag reordering. The constructors read styled attributes, or use
 * defaults, and hand them to setup, which builds the RecyclerView and the indicator; setAdapter
 * must then be called before any selection does anything. Selection flows from setCurrentItem or
 * setAdapter into selectPosition, which notifies OnPositionChangedListeners at once and posts a
 * ScrollRunnable that later smooth-scrolls through TabLayoutManager and SnapSmoothScroller. When
 * spanCount is positive, the width is split into equal slots, each tab is centred in one, and at
 * most spanCount items are allowed.
 */
package com.solvilix.ui.cview.tl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.ui.cview.R;

import logging.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TabLayout extends LinearLayout {

    private TabLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private View indicator;
    private boolean indicatorVisible;
    private TabAdapter<?> adapter;
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * A single instance is reused by every selectPosition call, and only its position field
     * changes.
     */
    private ScrollRunnable scrollRunnable;

    /**
     * This is the number of equal-width slots; -1 or 0 turns off slot centring and the item count
     * limit.
     */
    private int spanCount;
    private int indicatorWidth;

    private Set<OnPositionChangedListener> listeners;

    /**
     * A value of -1 means no position has been dispatched yet, so the first
     * dispatchPositionChanged always notifies listeners.
     */
    private int currentPosition = -1;

    public TabLayout(Context context) {
        this(context, null);
        MethodTrace.enter(51660);
        MethodTrace.exit(51660);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        MethodTrace.enter(51661);
        MethodTrace.exit(51661);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTrace.enter(51662);
        this.listeners = new HashSet<>();
        this.itemDecoration = new RecyclerView.ItemDecoration() {
            {
                MethodTrace.enter(51641);
                MethodTrace.exit(51641);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                MethodTrace.enter(51642);
                // Without a positive span count, the RecyclerView keeps its own spacing.
                if (spanCount <= 0) {
                    MethodTrace.exit(51642);
                    return;
                }

                int width = getWidth();
                // Each tab gets an equal slot, and the leftover space is split on both sides: a
                // width of 1080 and spanCount of 4 give a slot of 270, so a 200-pixel tab gets 35
                // on each side. A tab wider than its slot gets a negative offset.
                int childVisibleWidth = (int) Math.floor(width * 1.0 / spanCount);
                int offset = (childVisibleWidth - view.getMeasuredWidth()) / 2;
                outRect.left = offset;
                outRect.right = offset;
                MethodTrace.exit(51642);
            }
        };

        setOrientation(LinearLayout.VERTICAL);

        Drawable defaultDrawable = new ColorDrawable(
                ContextCompat.getColor(context, R.color.cview_color_298_green_165_green));

        int defaultWidth = (int) getResources().getDimension(R.dimen.cview_default_indicator_width);

        // Without XML attributes, the layout gets a visible indicator, the default colour and
        // width, no slots, no clip padding and no drag support.
        if (attrs == null) {
            setup(true, defaultDrawable, -1, -1, defaultWidth, false);
            MethodTrace.exit(51662);
            return;
        }

        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cview_TabLayout,
                defStyleAttr, 0);

        int indicatorDrawableId = R.styleable.cview_TabLayout_cview_indicator_drawable;
        Drawable drawable = typedArray.hasValue(indicatorDrawableId) ?
                typedArray.getDrawable(indicatorDrawableId) : defaultDrawable;

        int indicatorVisibleId = R.styleable.cview_TabLayout_cview_indicator_visible;
        // A missing attribute counts as visible; only an explicit false hides the indicator.
        boolean visible = (!typedArray.hasValue(indicatorVisibleId)) || typedArray
                .getBoolean(indicatorVisibleId, true);

        int tabCountId = R.styleable.cview_TabLayout_cview_tab_count;
        int tabCount = typedArray.hasValue(tabCountId) ?
                typedArray.getInt(tabCountId, -1) :
                -1;

        int clipPaddingId = R.styleable.cview_TabLayout_cview_clip_padding;
        int clipPAdding = typedArray.hasValue(clipPaddingId) ?
                (int) typedArray.getDimension(clipPaddingId, -1) :
                -1;

        int indicatorWidthId = R.styleable.cview_TabLayout_cview_indicator_width;
        int indicatorWidth = typedArray.hasValue(indicatorWidthId) ?
                (int) typedArray.getDimension(indicatorWidthId, -1) :
                defaultWidth;

        boolean dragItemEnable =
                typedArray.getBoolean(R.styleable.cview_TabLayout_cview_drag_item_enable, false);

        // Every value is read before recycle, since the TypedArray must not be used afterwards.
        typedArray.recycle();

        setup(visible, drawable, tabCount, clipPAdding, indicatorWidth, dragItemEnable);
        MethodTrace.exit(51662);
    }

    private static void log(String msg) {
        MethodTrace.enter(51667);
        Logger.d("TabLayout", msg);
        MethodTrace.exit(51667);
    }

    private void setup(boolean indicatorVisible, Drawable drawable, int spanCount, int clipPadding,
            int indicatorWidth, boolean dragItemEnable) {
        MethodTrace.enter(51663);
        Context context = getContext();

        // These fields are stored first so that the item decoration and the layout manager read
        // the final spanCount.
        this.indicatorWidth = indicatorWidth;
        this.indicatorVisible = indicatorVisible;
        this.spanCount = spanCount;

        recyclerView = new RecyclerView(context);
        layoutManager = new TabLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, item changes are applied without animation.
        recyclerView.setItemAnimator(null);
        // Horizontal padding with clipping turned off lets the first and last tabs scroll into the
        // padding area instead of being cut off at its edge.
        if (clipPadding > 0) {
            recyclerView.setPadding(clipPadding, 0, clipPadding, 0);
            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
        }
        // A height of 0 with weight 1 makes the list fill whatever vertical space this vertical
        // layout has left; the 10-pixel top margin is only added when the indicator is shown.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        params.weight = 1;
        if (indicatorVisible) {
            params.topMargin = 10;
        }
        addView(recyclerView, params);

        indicator = new View(context);
        indicator.setBackground(drawable);
        if (!indicatorVisible) {
            setIndicatorVisibility(GONE);
        }

        if (dragItemEnable) {
            // 拖动列表项
            ItemTouchHelper.Callback callback = new TabItemTouchCallback(this);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        MethodTrace.exit(51663);
    }

    private void setIndicatorVisibility(int visible) {
        MethodTrace.enter(51664);
        // When the indicator was disabled at setup, every request collapses to GONE; an unchanged
        // value returns early without logging.
        visible = indicatorVisible ? visible : GONE;
        if (indicator.getVisibility() == visible) {
            MethodTrace.exit(51664);
            return;
        }

        log("set indicator visibility: " + visible);
        indicator.setVisibility(visible);
        MethodTrace.exit(51664);
    }

    View getIndicator() {
        MethodTrace.enter(51665);
        View view = indicator;
        MethodTrace.exit(51665);
        return view;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        MethodTrace.enter(51680);
        // This relies on setup having already created recyclerView; both the inner list and this
        // view receive the flag.
        recyclerView.setNestedScrollingEnabled(enabled);
        super.setNestedScrollingEnabled(enabled);
        MethodTrace.exit(51680);
    }

    /**
     * This runs from ScrollRunnable, so the out-of-range exception is thrown on the UI thread's
     * message loop rather than to the caller of selectPosition. A null adapter is only logged.
     */
    private void smoothScrollTo(int position) {
        MethodTrace.enter(51676);
        if (adapter == null) {
            log("adapter is null");
            MethodTrace.exit(51676);
            return;
        }

        if (position < 0 || position >= adapter.getCount()) {
            log("position out of range");
            IllegalArgumentException e = new IllegalArgumentException("position out of range");
            MethodTrace.exit(51676);
            throw e;
        }

        recyclerView.smoothScrollToPosition(position);
        MethodTrace.exit(51676);
    }

    void setItemElevation(RecyclerView.ViewHolder holder, boolean select) {
        MethodTrace.enter(51682);
        View view = holder.itemView;
        // The selected holder is raised by 16 pixels of translationZ so it draws above its
        // neighbours; 0 puts it back.
        view.setTranslationZ(select ? 16 : 0);
        MethodTrace.exit(51682);
    }

    void resetPosition() {
        MethodTrace.enter(51681);
        // This forces the next dispatchPositionChanged to count as a change, so listeners are told
        // even when the same index is selected again.
        currentPosition = -1;
        MethodTrace.exit(51681);
    }

    int getIndicatorWidth() {
        MethodTrace.enter(51683);
        // This falls back to 50 when the stored width is 0 or negative, for example an XML width
        // of -1.
        int result = indicatorWidth > 0 ? indicatorWidth : 50;
        MethodTrace.exit(51683);
        return result;
    }

    int getIndicatorHeight() {
        MethodTrace.enter(51684);
        MethodTrace.exit(51684);
        return 10;
    }

    DragItemListener getDragItemListener() {
        MethodTrace.enter(51685);
        MethodTrace.exit(51685);
        return null;
    }

    public void setDragItemListener(DragItemListener dragItemListener) {
        MethodTrace.enter(51686);
        MethodTrace.exit(51686);
    }

    private void dispatchPositionChanged(int position) {
        MethodTrace.enter(51675);
        // Listener calls and flag clearing only run on an actual change, but the position itself
        // is stored either way.
        if (currentPosition != position) {
            log("position changed: " + position);

            if (adapter != null) {
                List<?> items = adapter.getItems();
                // This clears the selected flag of the previously current item, guarded against a
                // stale index after the item list has shrunk; the new item's flag is not set here.
                if (items != null && currentPosition >= 0 && currentPosition < items.size()) {
                    ((TabAdapter.TabItem) items.get(currentPosition)).selected = false;
                }
            }

            // Listeners are kept in a HashSet, so notification order is unspecified and a listener
            // added twice is called only once.
            for (OnPositionChangedListener listener : listeners) {
                listener.onPositionChanged(this, position);
            }
        }

        currentPosition = position;
        MethodTrace.exit(51675);
    }

    final public void selectPosition(int position) {
        MethodTrace.enter(51674);
        if (scrollRunnable == null) {
            scrollRunnable = new ScrollRunnable();
        }

        // If this runs again before the posted runnable fires, the shared runnable is queued
        // twice, but both runs scroll to the latest position.
        scrollRunnable.position = position;
        recyclerView.post(scrollRunnable);
        // Listeners are notified synchronously, before the posted scroll has started.
        dispatchPositionChanged(position);
        MethodTrace.exit(51674);
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(TabLayout tabLayout, int position);
    }

    public interface DragItemListener {
    }

    private class ScrollRunnable implements Runnable {

        public int position;

        private ScrollRunnable() {
            MethodTrace.enter(51651);
            MethodTrace.exit(51651);
        }

        @Override
        public void run() {
            MethodTrace.enter(51652);
            smoothScrollTo(position);
            MethodTrace.exit(51652);
        }
    }

    public void setAdapter(TabAdapter<?> adapter) {
        MethodTrace.enter(51668);
        if (this.adapter != null) {
            this.adapter.detach();
        }

        // The adapter must not be null, because its recycler adapter is fetched before any check.
        recyclerView.setAdapter(adapter.getRecyclerAdapter());
        this.adapter = adapter;
        this.adapter.attach(this);

        List<?> items = this.adapter.getItems();
        // The first item already flagged as selected becomes the current position; if none is
        // flagged, currentPosition keeps its earlier value.
        for (int i = 0; items != null && i < items.size(); i++) {
            if (((TabAdapter.TabItem) items.get(i)).isSelected()) {
                selectPosition(i);
                break;
            }
        }

        // 布局完成、宽度确定后再重新添加间距
        if (spanCount > 0) {
            // Removing the decoration first keeps repeated setAdapter calls from stacking it.
            // Deferring its addition matters because getWidth() is 0 before layout, which would
            // give each tab an offset of minus half its width.
            recyclerView.removeItemDecoration(itemDecoration);

            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                {
                    MethodTrace.enter(51646);
                    MethodTrace.exit(51646);
                }

                @Override
                public void onGlobalLayout() {
                    MethodTrace.enter(51647);
                    // The listener is one-shot: it removes itself on the first layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // spanCount is checked again because this listener runs later.
                    if (spanCount > 0) {
                        recyclerView.addItemDecoration(itemDecoration);
                    }
                    MethodTrace.exit(51647);
                }
            });
        }

        MethodTrace.exit(51668);
    }

    TabAdapter<?> getAdapter() {
        MethodTrace.enter(51669);
        TabAdapter<?> tabAdapter = adapter;
        MethodTrace.exit(51669);
        return tabAdapter;
    }

    public void addOnPositionChangedListener(OnPositionChangedListener listener) {
        MethodTrace.enter(51670);
        this.listeners.add(listener);
        MethodTrace.exit(51670);
    }

    public int getCurrentItem() {
        MethodTrace.enter(51673);
        // This reads the items' selected flags rather than currentPosition. It returns the first
        // flagged index, or -1 when there is no adapter, no items or no flagged item.
        if (adapter == null) {
            MethodTrace.exit(51673);
            return -1;
        }

        List<?> items = adapter.getItems();
        if (items == null || items.isEmpty()) {
            MethodTrace.exit(51673);
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            if (((TabAdapter.TabItem) items.get(i)).selected) {
                MethodTrace.exit(51673);
                return i;
            }
        }
        MethodTrace.exit(51673);
        return -1;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        MethodTrace.enter(51679);
        recyclerView.setHasFixedSize(hasFixedSize);
        MethodTrace.exit(51679);
    }

    public void setItemViewCacheSize(int size) {
        MethodTrace.enter(51678);
        recyclerView.setItemViewCacheSize(size);
        MethodTrace.exit(51678);
    }

    public void setIndicatorBackground(Drawable drawable) {
        MethodTrace.enter(51677);
        indicator.setBackground(drawable);
        MethodTrace.exit(51677);
    }

    public void setCurrentItem(int position) {
        MethodTrace.enter(51672);
        log("set current item: " + position);
        if (adapter == null) {
            MethodTrace.exit(51672);
            return;
        }

        // Out-of-range positions are ignored silently here, unlike in smoothScrollTo, which
        // throws.
        if (position < 0 || position >= adapter.getCount()) {
            MethodTrace.exit(51672);
            return;
        }

        // adapter.select runs before selectPosition, so dispatchPositionChanged clears the flag of
        // the old currentPosition only after the adapter has handled the new one.
        adapter.select(position);
        selectPosition(position);
        MethodTrace.exit(51672);
    }


    private class TabLayoutManager extends LinearLayoutManager {

        public TabLayoutManager(Context context) {
            super(context);
            MethodTrace.enter(51654);
            setOrientation(HORIZONTAL);
            MethodTrace.exit(51654);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            MethodTrace.enter(51655);
            log("smooth scroll to position");
            // Every smooth scroll goes through SnapSmoothScroller instead of the default scroller.
            RecyclerView.SmoothScroller smoothScroller = new SnapSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
            MethodTrace.exit(51655);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            MethodTrace.enter(51656);
            super.onLayoutCompleted(state);

            // In slot mode, having more items than slots is an error raised after layout; for
            // example, a spanCount of 4 with 5 items throws here.
            if (spanCount > 0) {
                int totalCount = state.getItemCount();
                if (totalCount > spanCount) {
                    IllegalArgumentException e =
                            new IllegalArgumentException("item count is more than span count");
                    MethodTrace.exit(51656);
                    throw e;
                }
            }
            MethodTrace.exit(51656);
        }

        @Override
        public boolean canScrollVertically() {
            // Vertical scrolling is always refused, so the strip only scrolls horizontally.
            MethodTrace.enter(51657);
            MethodTrace.exit(51657);
            return false;
        }
    }

    private class SnapSmoothScroller extends LinearSmoothScroller {
        public SnapSmoothScroller(Context context) {
            super(context);
            MethodTrace.enter(51658);
            MethodTrace.exit(51658);
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            MethodTrace.enter(51659);
            int dx = super.calculateDxToMakeVisible(view, snapPreference);
            log("calculateDxToMakeVisible: " + dx);
            // A zero distance is turned into 1 pixel so the scroller always moves the list, even
            // when the target tab is already in place.
            if (dx == 0) {
                dx = 1;
            }
            MethodTrace.exit(51659);
            return dx;
        }
    }
}
