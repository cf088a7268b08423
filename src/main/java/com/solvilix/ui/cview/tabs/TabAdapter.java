/*
 * Lets a subclass supply the view and the binding for each tab, while an inner RecyclerView
 * adapter holds the items, wraps each tab view in a TabRootLayout and places the shared indicator
 * under the selected tab. TabLayout attaches itself through attach and drives selection with
 * setSelectedPosition, which rebinds every tab. Each bind writes the item's position and selected
 * flag before calling bindTabView, so subclasses read the state from the item. A tab click calls
 * back into the attached TabLayout's selectItem, so the adapter must be attached before a tab is
 * clicked or a selected tab is bound.
 */
package com.solvilix.ui.cview.tabs;

import list.BaseRecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Tab 的适配器
 * <p>包含：</p>
 * <ul>
 * <li>通用的数据源 {@see TabItem}</li>
 * <li>InnerAdapter{@see TabRecyclerAdapter}</li>
 * </ul>
 */
public abstract class TabAdapter<D extends TabAdapter.TabItem> {

    /** 内部适配器 */
    private TabRecyclerAdapter innerAdapter;

    /** TabView */
    private TabLayout tabLayout;

    /** 当前选中的位置 */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public TabAdapter(Context context) {
        // The inner adapter is created once here and lives as long as this object; items, counts
        // and notifications all go through it.
        innerAdapter = new TabRecyclerAdapter(context);
    }

    /** 返回实体列表 */
    public List<D> getItems() {
        return innerAdapter.getItems();
    }

    void attach(TabLayout layout) {
        // Held so that binding can fetch the indicator and its size and clicks can report
        // selection; detach clears it when TabLayout switches adapters.
        this.tabLayout = layout;
    }

    void detach() {
        this.tabLayout = null;
    }

    /** 创建标签的视图 */
    protected abstract View createTabView(
            LayoutInflater layoutInflater,
            ViewGroup parent
    );

    /** 绑定标签 */
    protected abstract void bindTabView(View tabView, D tabItem);

    /** 返回 Adapter */
    RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public int getItemCount() {
        return innerAdapter.getItemCount();
    }

    /** 刷新全部标签 */
    public void notifyDataChanged() {
        innerAdapter.notifyDataSetChanged();
    }

    /** 通知标签位置移动 */
    final void notifyItemMoved(int from, int to) {
        innerAdapter.notifyItemMoved(from, to);
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds all tabs rather than only the old and new ones, because each bind recomputes
        // selected by comparing its position with selectedPosition.
        notifyDataChanged();
    }

    /** 设置标题列表 */
    public void setItems(List<D> titles) {
        TabLayout tav = this.tabLayout;
        if (tav != null) {
            // Resetting TabLayout's current position makes the next selection in the new list
            // count as a change, not as a reselect of the old index.
            tav.clearCurrentPosition();
        }

        innerAdapter.replaceItems(titles);
    }

    private class TabRecyclerAdapter extends BaseRecyclerAdapter<TabViewHolder, BaseRecyclerAdapter.OnItemClickListener, D> {

        public TabRecyclerAdapter(Context context) {
            super(context);
        }

        @Override
        protected TabViewHolder createViewHolder(LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
            TabRootLayout view = new TabRootLayout(context);
            // The root is passed as parent so inflation can build matching layout params. A custom
            // view that attached itself already leaves the root with a child; otherwise it is
            // added here as child 0.
            View tabView = createTabView(layoutInflater, view);

            // 防止自定义标签不是根对象
            if (view.getChildCount() == 0) {
                view.addView(tabView);
            }

            return new TabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            TabItem tab = getItem(position);

            // Position and selected flag are written into the item before binding, so bindTabView
            // and isSelected see this bind's state. For example, with selectedPosition 2, only the
            // item at 2 reads as selected.
            tab.position = position;
            // 当前的元素，是否被选择
            tab.selected = position == selectedPosition;

            TabRootLayout rootLayout = (TabRootLayout) holder.itemView;

            // 绑定标签
            View tabView = rootLayout.getChildAt(0);
            // The tab view is always child 0; the indicator, when present, comes after it.
            bindTabView(tabView, (D) tab);

            // 添加指示器
            if (tab.selected) {
                // Only the selected tab adds the indicator. Because it is one shared View, adding
                // it here moves it out of whichever tab root held it before, so unselected tabs
                // need no removal step.
                rootLayout.addChildWithSize(
                        tabLayout.getIndicator(),
                        tabLayout.getIndicatorWidth(),
                        tabLayout.getIndicatorHeight()
                );
            }
        }
    }

    private class TabViewHolder extends BaseRecyclerAdapter.BaseViewHolder<BaseRecyclerAdapter.OnItemClickListener> {
        private TabViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        @SensorsDataInstrumented
        private void onItemClick(View v) {
            // A holder with no adapter position reports NO_POSITION (-1), which selectItem rejects
            // as out of range.
            tabLayout.selectItem(getAdapterPosition(), true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /** Item 的实体 */
    public static class TabItem {
        // 当前的元素是否选中
        boolean selected = false;

        // 当前的元素位置
        int position = 0;

        // 当前元素的标题
        private CharSequence title;

        /**
         * selected and position start as false and 0, and only carry meaning once the item has
         * been bound or TabLayout has changed them.
         */
        public TabItem(CharSequence title) {
            this.title = title;
        }

        /** 返回 Item 的标题 */
        public CharSequence getTitle() {
            return title;
        }

        /** 返回标签是选中 */
        public boolean isSelected() {
            return selected;
        }
    }
}
