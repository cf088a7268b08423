/*
 * Base adapter that keeps its rows in its own list and makes holders through the subclass's
 * onCreateHolder. It wires two hooks into each holder: the shared callback object, and a click
 * listener that reports the row's current position.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a data list whose holders reach the adapter's callback; a click on a row
 * reaches setOnItemClickListener's listener with the row's position.
 */
public abstract class RecyclerAdapter<VH extends RecyclerAdapter.BaseHolder<C>, C, T> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    private final LayoutInflater inflater;
    /**
     * Owned list: setData copies into it, while getData and getItems hand out this same list, so
     * changes made through them show only after the caller notifies the adapter.
     */
    private final List<T> data = new ArrayList<>();
    private C callback;
    private OnItemClickListener onItemClickListener;

    public RecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    protected Context getContext() {
        return context;
    }

    protected abstract VH onCreateHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = onCreateHolder(inflater, parent, viewType);
        // The callback is copied into the holder when the holder is made, so a setCallback after
        // holders exist reaches only holders created later.
        holder.callback = callback;
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at bind time; NO_POSITION, as for a row
            // being removed, is ignored.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    /** The same list as getData. */
    public List<T> getItems() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public C getCallback() {
        return callback;
    }

    /**
     * null clears the list: setData(null) leaves getItemCount at 0 and still notifies.
     */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** A callback that hears which row was chosen. */
    public interface PositionListener {
        void onPositionSelected(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class BaseHolder<C> extends RecyclerView.ViewHolder {

        C callback;

        public BaseHolder(View itemView) {
            super(itemView);
        }

        public C getCallback() {
            return callback;
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
