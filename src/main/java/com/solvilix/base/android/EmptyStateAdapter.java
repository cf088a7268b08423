/*
 * RecyclerView adapter that can show a placeholder row in place of an empty list. setItems copies
 * the data and sets emptyState. When empty mode is enabled and the list is empty, getItemCount
 * reports 1 and position 0 gets TYPE_EMPTY, which onCreateViewHolder turns into the empty-layout
 * holder. All other view types go to the subclass's createItemViewHolder.
 */
package com.solvilix.base.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.res3.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public abstract class EmptyStateAdapter<L, D>
    extends RecyclerView.Adapter<EmptyStateAdapter<L, D>.BaseViewHolder> {

  /**
   * The four constants only need to be distinct from each other and from the subclass's own view
   * types.
   */
  private static final int EMPTY_VIEW_TYPE_HEADER = 292;
  private static final int EMPTY_VIEW_TYPE_NONE = 293;
  private static final int EMPTY_VIEW_TYPE_ITEM = 294;

  private static final int TYPE_EMPTY = 291;

  /**
   * Starts at NONE, so no placeholder appears until setItems has run at least once.
   */
  private int emptyState = EMPTY_VIEW_TYPE_NONE;
  private boolean emptyEnabled = false;
  protected Context context;
  protected List<D> items = new ArrayList<>();

  public EmptyStateAdapter(Context context) {
    this.context = context;
  }

  private boolean hasItems() {
    return this.items != null && this.items.size() > 0;
  }

  /**
   * 默认空状态视图
   */
  @LayoutRes protected int getEmptyLayoutRes() {
    return LayoutIds.base_layout_item_no_data;
  }

  /**
   * 创建空状态视图 ViewHolder
   */
  protected EmptyStateAdapter<L, D>.BaseViewHolder createEmptyViewHolder(ViewGroup parent) {
    return new EmptyViewHolder(LayoutInflater.from(context).inflate(getEmptyLayoutRes(), parent, false));
  }

  /**
   * 创建常规 ViewHolder
   */
  protected abstract EmptyStateAdapter<L, D>.BaseViewHolder createItemViewHolder(ViewGroup parent, int
      viewType);

  public List<D> getItems() {
    return this.items;
  }

  public boolean isEmptyEnabled() {
    return this.emptyEnabled;
  }

  @CallSuper @Override
  public final EmptyStateAdapter<L, D>.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (isEmptyEnabled() && viewType == TYPE_EMPTY) {
      return createEmptyViewHolder(parent);
    } else {
      return createItemViewHolder(parent, viewType);
    }
  }

  @CallSuper @Override public int getItemCount() {
    // For example, once setItems(null) has set the state to HEADER and empty mode is on, this
    // returns 1 and not 0.
    int count = items == null ? 0 : items.size();
    // 列表为空数据状态下，显示状态占位视图
    if (isEmptyEnabled() && count == 0 && emptyState == EMPTY_VIEW_TYPE_HEADER) {
      return 1;
    }
    return count;
  }

  @CallSuper @Override public int getItemViewType(int position) {
    // Must match getItemCount's condition so the single placeholder row is typed TYPE_EMPTY.
    if (isEmptyEnabled() &&
        emptyState == EMPTY_VIEW_TYPE_HEADER &&
        position == 0 &&
        !hasItems()) {
      return TYPE_EMPTY;
    }
    return super.getItemViewType(position);
  }

  public void setItems(List<D> items) {
    // The list is copied into this adapter's own list instance, so later changes to the caller's
    // list have no effect; null gives an empty list.
    this.items.clear();
    if (items != null) {
      this.items.addAll(items);
    }
    // 更新状态
    emptyState = hasItems() ? EMPTY_VIEW_TYPE_ITEM : EMPTY_VIEW_TYPE_HEADER;
    notifyDataSetChanged();
  }

  public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
      super(itemView);
    }
  }

  public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View itemView) {
      super(itemView);
    }
  }

}
