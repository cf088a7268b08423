/*
 * Shows PickerItems as rows, each one fifth of the list's height and labeled with the item's
 * number, and reports taps through a SelectionListener. Each holder gets its own inner listener
 * that forwards to the listener the adapter holds at tap time. setItemListener therefore takes
 * effect even for rows already created, and taps are dropped while it is null. Holders also
 * implement ScaleListener, scaling and fading only their inner container.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<PickerItem> data;
  private SelectionListener listener;

  public QuoteAdapter(List<PickerItem> data) {
    this.data = data;
  }

  public void setItemListener(SelectionListener clickListener) {
    this.listener = clickListener;
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  /**
   * The cast in onBindViewHolder holds because onCreateViewHolder only creates QuoteViewHolder.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((QuoteViewHolder) holder).label.setText(String.valueOf(data.get(position).index));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    RecyclerView.ViewHolder holder = new QuoteViewHolder(
        inflater.inflate(ActivityLayoutIds.biz_quote_item_setting, parent, false),
        new SelectionListener() {
      @Override
      public void onItemSelected(int position) {
        if (listener != null) {
          listener.onItemSelected(position);
        }
      }
    });
    // One fifth of the parent's measured height, the row height that SpacingItemDecoration,
    // CenterSnapHelper and PickerSelectionHandler also compute, so five rows fill the visible
    // list.
    holder.itemView.getLayoutParams().height = parent.getMeasuredHeight() / 5;
    return holder;
  }

  public  static class QuoteViewHolder extends RecyclerView.ViewHolder implements ScaleListener {
    TextView label;
    View container;

    public QuoteViewHolder(View itemView,
                           final SelectionListener listener) {
      super(itemView);
      container = itemView.findViewById(ResourceIds.layout_daily_task);
      label = (TextView) itemView.findViewById(ResourceIds.tv_second);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          if (listener != null) {
            // Sends the holder's current adapter position, which can be NO_POSITION when the
            // holder is no longer bound to an item.
            listener.onItemSelected(getAdapterPosition());
          }
          // The analytics helper records the click after the selection has been forwarded.
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }

    /**
     * View scale and alpha do not affect layout, so the row keeps its height and the snap
     * calculations are unaffected.
     */
    @Override
    public void applyScale(float scale, float alpha) {
      container.setScaleX(scale);
      container.setScaleY(scale);
      container.setAlpha(alpha);
    }
  }
}
