/*
 * Specialises BaseRecyclerAdapter for lists of ViewTypedItem, where each item carries its own view
 * type and each row is an ItemViewHolder. Subclasses only map a view type to a holder, and binding
 * and the attach and detach notices are routed to that holder.
 */
package list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import list.BaseRecyclerAdapter.OnItemClickListener;

public abstract class BaseListAdapter<L extends OnItemClickListener>
        extends BaseRecyclerAdapter<ItemViewHolder<ViewTypedItem, L>, L, ViewTypedItem> {

    public BaseListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read straight from the item, so createItemViewHolder receives the same
        // number the item was built with.
        return getItem(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        //noinspection unchecked
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public ItemViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
                                           int viewType) {
        return createItemViewHolder(inflater, parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ItemViewHolder<ViewTypedItem, L> holder) {
        // Forwarded to the holder's onAttached hook, and onViewDetachedFromWindow mirrors it with
        // onDetached.
        holder.notifyAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ItemViewHolder<ViewTypedItem, L> holder) {
        holder.notifyDetached();
    }

    protected abstract ItemViewHolder<? extends ViewTypedItem, ? extends OnItemClickListener> createItemViewHolder(
            LayoutInflater inflater, @NonNull ViewGroup parent, int viewType);
}
