/*
 * Defines the row holder used by BaseListAdapter. Subclasses implement bind for one item type and
 * may override onAttached and onDetached, which the final notify methods call when the adapter
 * reports the view entering or leaving the window.
 */
package list;

import android.content.Context;
import android.view.View;

import list.BaseRecyclerAdapter.BaseViewHolder;
import list.BaseRecyclerAdapter.OnItemClickListener;

public abstract class ItemViewHolder<D extends ViewTypedItem, L extends OnItemClickListener>
        extends BaseViewHolder<L> {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(D item);

    protected void onAttached() {

    }

    public final void notifyAttached() {
        onAttached();
    }

    final public void notifyDetached() {
        onDetached();
    }

    protected void onDetached() {

    }

    public Context getContext() {
        return this.itemView.getContext();
    }
}
