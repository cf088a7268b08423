/*
 * Gives message click handlers the adapter's item click listener type; it adds no members.
 */
package message.center;

import list.BaseRecyclerAdapter;

public abstract class MessageItem implements BaseRecyclerAdapter.OnItemClickListener {
}
