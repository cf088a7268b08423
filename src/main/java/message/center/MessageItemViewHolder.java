/*
 * Fills one message center row from a MessageItemData: the title, the content as plain text, a
 * relative time, and an unread state that sets the title colour, a hint dot and which of two
 * arrows shows. For one package name the unread colour comes from a separate colour resource and
 * the highlighted arrow uses a blue icon.
 */
package message.center;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resource2.ResourceColor;
import app.resource2.ResourceDrawable;
import app.resource2.ResourceIds;
import app.util.DateTextFormatter;

import list.ItemViewHolder;
import list.ViewTypedItem;

public class MessageItemViewHolder extends ItemViewHolder<MessageItemViewHolder.MessageItemData, MessageItem> {
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private View unreadHintView;
    private View greenArrowView;
    private View blackArrowView;

    /**
     * Looks up the six child views once per holder so bind only sets values; the inflated layout
     * must contain all six ids.
     */
    public MessageItemViewHolder(View view) {
        super(view);

        titleView = (TextView) view.findViewById(ResourceIds.tv_message_center_list_item_title);
        contentView = (TextView) view.findViewById(ResourceIds.tv_message_center_list_item_content);
        timeView = (TextView) view.findViewById(ResourceIds.tv_message_center_list_item_time);
        unreadHintView = view.findViewById(ResourceIds.view_message_center_list_item_unread_hint);
        greenArrowView = view.findViewById(ResourceIds.iv_message_center_list_item_arrow_green);
        blackArrowView = view.findViewById(ResourceIds.iv_message_center_list_item_arrow_black);

    }

    @Override
    public void bind(MessageItemData item) {
        titleView.setText(item.title);
        int greenTextColor = ContextCompat.getColor(getContext(), ResourceColor.biz_message_28bea0_165e50);
        int blackTextColor = ContextCompat.getColor(getContext(), ResourceColor.biz_message_333333_165e50);
        int finalBlueTextColor;
        // The unread title colour is the green resource unless the app's package name matches this
        // one.
        if ("com.codetime".equals(titleView.getContext().getPackageName())) {
            finalBlueTextColor = ContextCompat.getColor(getContext(), ResourceColor.biz_op_codetime);
        } else {
            finalBlueTextColor = greenTextColor;
        }
        // Unread means status 0: status 0 gets the unread colour, while status 1, as set by
        // markAsRead, gets the black one.
        titleView.setTextColor(item.isUnread() ? finalBlueTextColor : blackTextColor);
        // The HTML is parsed and flattened to plain text, so tags are dropped and only their text
        // shows.
        contentView.setText(Html.fromHtml(item.content).toString());
        timeView.setText(DateTextFormatter.formatRelativeTime(item.time));
        // The hint dot and the green arrow show only for unread items and the black arrow only for
        // read ones, so exactly one arrow is visible.
        unreadHintView.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);
        blackArrowView.setVisibility(item.isUnread() ? View.GONE : View.VISIBLE);
        // Only the icon changes here; for any other package the layout's own image stays.
        if ("com.codetime".equals(titleView.getContext().getPackageName())) {
            ((ImageView) greenArrowView).setImageResource(ResourceDrawable.biz_message_icon_message_center_arrow_blue);
        }
        greenArrowView.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);
    }

    public static class MessageItemData extends ViewTypedItem {
        public String title;
        public String content;
        public int status;
        public String time;

        public MessageItemData(int type) {
            super(type);
        }

        /**
         * Any status other than 0 counts as read, not just 1.
         */
        public boolean isUnread() {
            return status == 0;
        }

        public void markAsRead() {
            status = 1;
        }
    }
}
