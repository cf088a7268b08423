/*
 * Older RecyclerView adapter that stores a copy of the items and an optional click listener. Each
 * bind records the adapter position in its ItemHolder. The holder's click handler passes that
 * stored position to the listener and then reports the click to the analytics helper.
 */
package com.solvilix.base.android;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象类，不允许直接使用
 *
 * @param <VH> ItemHolder的子类，一个 item 一个 ViewHolder
 * @param <L> Item 的 OnClickListener，可以使用默认的接口
 * @param <D> 数据类型
 */
@Deprecated public abstract class ListAdapter<VH extends ListAdapter.ItemHolder,
    L extends ListAdapter.OnItemClickListener, D>
    extends RecyclerView.Adapter<VH> {

  protected List<D> items = new ArrayList<>();
  protected Context context;
  private L listener;

  public ListAdapter(Context context) {
    this.context = context;
  }

  public List<D> getItems() {
    return items;
  }

  /**
   * Returns null, without throwing, for an empty list or any position outside 0..size-1.
   */
  public D getItem(int position) {
    if (items != null && items.size() > 0) {
      if (position >= 0 && position < items.size()) {
        return items.get(position);
      }
    }
    return null;
  }

  public L getListener() {
    return listener;
  }

  @Override public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
    // Records the position before delegating. Binds made through the payload-free overload alone
    // would leave it at its old value.
    holder.position = position;
    super.onBindViewHolder(holder, position, payloads);
  }

  public void setItems(List<D> items) {
    // A null list is ignored and the old items stay, unlike EmptyStateAdapter, which clears them.
    if (items != null) {
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  public void setListener(L listener) {
    this.listener = listener;
  }

  @Override public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  public class ItemHolder extends RecyclerView.ViewHolder {

    /**
     * Defaults to 0 until the first bind through the payload overload sets it.
     */
    int position;

    public ItemHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override @SensorsDataInstrumented public void onClick(View view) {
          // The listener is read at click time, so setListener also affects holders that already
          // exist.
          if (getListener() != null) {
            getListener().onItemClick(position);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });
    }

    public final int getBoundPosition() {
      return position;
    }
  }
}
