/*
 * Holds the empty-list row of the message center; bind does nothing because that row shows no item
 * data.
 */
package message.center;

import android.view.View;

import list.ItemViewHolder;
import list.ViewTypedItem;

public class EmptyViewHolder extends ItemViewHolder<ViewTypedItem, MessageItem> {
    public EmptyViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(ViewTypedItem item) {
    }
}
