/*
 * Provides a RecyclerView adapter that owns an in-memory item list, a shared inflater and one
 * click listener. Subclasses create the view holders. On each bind the adapter stores itself into
 * the holder, so the holder's click handler and getAdapterListener can reach the current listener.
 * Items are appended with addItems or swapped all at once with replaceItems.
 */
package list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder, L extends
        BaseRecyclerAdapter.OnItemClickListener, D> extends
        RecyclerView.Adapter<VH> {
    protected final LayoutInflater inflater;

    protected final Context context;

    private List<D> items = new ArrayList<>();

    private L listener;

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void addItems(List<D> items) {
        // Null or empty input is ignored and sends no change notification.
        if (items != null && !items.isEmpty()) {
            // The start index is the old count, so with 5 items, adding 3 notifies an insertion at
            // positions 5 to 7.
            int start = getItemCount();
            getItems().addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public List<D> getItems() {
        // Returns the live backing list, so changes made through it skip the adapter's change
        // notifications.
        return this.items;
    }

    @Nullable
    public D getItem(int position) {
        // Any position outside 0 to size minus one, including any position on an empty list, gives
        // null rather than an exception.
        if (this.items != null && this.items.size() > 0) {
            if (position >= 0 && position < this.items.size()) {
                return this.items.get(position);
            }
        }
        return null;
    }

    @Nullable
    public L getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Set before delegating because the two-argument onBindViewHolder runs inside super, and
        // the holder must already know its adapter there and when clicked.
        holder.adapter = this;
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = createViewHolder(inflater, parent, viewType);
        return vh;
    }

    protected abstract VH createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
                                           int viewType);


    public void replaceItems(List<D> items) {
        // A null list leaves the current items in place, while an empty list clears them.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setListener(L listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {

        void onItemClick(int position);
    }


    public static class BaseViewHolder<L extends OnItemClickListener>
            extends RecyclerView.ViewHolder {
        BaseRecyclerAdapter<?, L, ?> adapter;

        public BaseViewHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects moves since binding. The
                    // tracking call below runs whether or not a listener is set.
                    if (BaseViewHolder.this.adapter != null && BaseViewHolder.this.adapter.listener != null) {
                        BaseViewHolder.this.adapter.listener
                                .onItemClick(BaseViewHolder.this.getAdapterPosition());
                    }
                    // 神策自动采集埋点
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public final <T extends View> T findView(@IdRes int id) {
            return itemView.findViewById(id);
        }

        @SuppressWarnings("unchecked")
        @Nullable
        protected L getAdapterListener() {
            return this.adapter == null ? null : this.adapter.getListener();
        }
    }
}
