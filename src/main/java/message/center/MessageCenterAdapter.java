/*
 * Creates message center row holders by view type: type 2 inflates a message row held by
 * MessageItemViewHolder, and type 1 an empty-list row held by EmptyViewHolder.
 */
package message.center;

import app.resource2.ActivityLayoutIds;

import list.BaseListAdapter;
import list.BaseRecyclerAdapter;
import list.ItemViewHolder;
import list.ViewTypedItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class MessageCenterAdapter extends BaseListAdapter<MessageItem> {
    public MessageCenterAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemViewHolder<? extends ViewTypedItem, ? extends BaseRecyclerAdapter.OnItemClickListener> createItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                // attachToRoot is false because the RecyclerView adds the row to the parent
                // itself.
                return new MessageItemViewHolder(inflater.inflate(ActivityLayoutIds.biz_message_layout_message_center_list_item, parent, false));

            case 1:
                return new EmptyViewHolder(inflater.inflate(ActivityLayoutIds.biz_message_layout_message_center_list_empty, parent, false));

            default:
                // Any other type throws at once, so every item must carry type 1 or 2.
                throw new IllegalArgumentException("unknown type: " + viewType);
        }
    }
}
