/*
 * Checks that ChatMessageAdapter gives the 15 dp top margin to the row at position 0 only,
 * including after older messages are prepended ahead of the old first row. Rows come from
 * placeholder VModelMessage objects. They are laid out in a fixed 1080x1920 RecyclerView so that
 * view holders exist to inspect.
 */
package chat.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.broadcast.detail.components.chatroom.adapter.VModelMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ids2.ViewIds;
import util.DimenUtils;

/** The chat room's message list: only the first row has the extra top margin. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {

    private static List<VModelMessage> messages(String... texts) {
        List<VModelMessage> list = new ArrayList<>();
        for (String text : texts) {
            // Only the text differs between rows; avatar, nick and time are the same for all.
            list.add(new VModelMessage(new ColorDrawable(), "", new SpannedString("nick"),
                    new SpannedString("12:00"), text));
        }
        return list;
    }

    private static int topMargin(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds nothing before a layout pass, which is why
        // layout() runs before each check.
        View row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.msg_item_layout);
        return ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // An exact 1080x1920 measure and layout makes the RecyclerView bind and place its rows
        // without an attached window.
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theOldFirstRowLosesItsTopMarginWhenEarlierMessagesArePrepended() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        ChatMessageAdapter adapter = new ChatMessageAdapter();
        list.setAdapter(adapter);
        adapter.replaceMessages(messages("c", "d"));
        layout(list);
        assertEquals(DimenUtils.dpToPx(app, 15), topMargin(list, 0));

        // After this, c and d move to positions 2 and 3, and the row at 2 must be rebound without
        // the margin.
        adapter.prependMessages(messages("a", "b"));
        layout(list);
        assertEquals(0, topMargin(list, 2));
        assertEquals(DimenUtils.dpToPx(app, 15), topMargin(list, 0));
    }
}
