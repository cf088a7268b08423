/*
 * Drives the message centre, its detail screen, its more menu and the notification settings
 * through Robolectric against a shared local backend. Before each test a session cookie for
 * message-user is put in the app's cookie store, and after each test the store is emptied. Each
 * test posts messages or reads message states and blocks through the backend's message endpoints.
 * It then builds the screens, waits for their asynchronous loads with await, and checks both what
 * the views show and what the backend recorded.
 */
package com.solvilix.biz.message;

import com.solvilix.biz.payment.PaymentTestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.message.center.MessageCenterActivity;
import com.solvilix.biz.message.detail.MessageDetailActivity;
import com.solvilix.biz.notification.NotificationSettingActivity;
import com.solvilix.news.NewsViews;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.resource2.ResourceIds;
import backend.Backend;
import backend.MessageEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /**
     * The Robolectric application, kept so signOut can reach the same cookie store that signIn
     * filled.
     */
    private Application app;
    private Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared(); // before the app's classes read the base URLs
    }

    /**
     * Runs before every test, so each test starts signed in as message-user with the user agent
     * set up; a test needing another user signs in again on top of this.
     */
    @Before
    public void signIn() throws Exception {
        backend = Backend.shared();
        SolvilixUserAgent.init("15", "school", "1.0", "test", "robolectric", "robolectric", "4.8");
        app = RuntimeEnvironment.getApplication();
        PaymentTestSession.signIn(app, "message-user");
    }

    @After
    public void signOut() {
        PersistentCookieStore.getIntance(app).removeAll(); // the store outlives this test's application
    }

    /**
     * Polls at most 50 times: each round sleeps 100 ms and then runs the pending main-looper
     * tasks, so posted UI work can finish. That is a wait of about 5 s in total. A condition
     * already true at the first check costs no sleep at all. The final assertTrue fails the test
     * if the condition never came true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theMessageCentreListsTheUsersMessagesAndItsDetailMarksOneRead() throws Exception {
        MessageEndpoints messages = backend.part(MessageEndpoints.class);
        // The last argument is left null. The returned id is kept so the read status of this exact
        // message can be found later.
        String id = messages.send("message-user", "Exam week", "<p>See the <b>plan</b></p>", null);

        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = ((LoadingRecyclerView) centre.findViewById(ResourceIds.lrv_message_center)).getView();
        // Both counts are needed: the adapter can report the item before the RecyclerView has laid
        // out a row, and getChildAt(0) below needs a laid-out row.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // Each field in its own view: the title, the content's text, today's send time as HH:mm.
        android.view.View row = list.getChildAt(0);
        assertEquals("Exam week", ((TextView) row.findViewById(ResourceIds.tv_message_center_list_item_title)).getText().toString());
        // The stored HTML "<p>See the <b>plan</b></p>" must show as plain text with its tags
        // removed. trim drops the whitespace that rendering a paragraph can leave around the text.
        assertEquals("See the plan", ((TextView) row.findViewById(ResourceIds.tv_message_center_list_item_content)).getText().toString().trim());
        // Only the shape is checked, for example "09:05", because the send time depends on when
        // the test runs.
        assertTrue(((TextView) row.findViewById(ResourceIds.tv_message_center_list_item_time)).getText().toString().matches("\\d\\d:\\d\\d"));

        list.getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching it, so the detail screen is
        // built by hand from that intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        TextView body = detail.findViewById(ResourceIds.tv_message_detail_content);
        // The body loads asynchronously, so the test waits for the text instead of reading it at
        // once.
        await(() -> body.getText().toString().contains("See the plan"));
        assertEquals("Exam week", ((TextView) detail.findViewById(ResourceIds.tv_message_detail_title)).getText().toString());
        // Opening the detail must change this message's status on the backend to 1. get() throws
        // if the id sent earlier is no longer listed.
        assertEquals(1, messages.messages("message-user").stream().filter(m -> m.id.equals(id)).findFirst().get().status);
    }

    /** The toolbar's 更多 opens the menu: mark all read (confirmed), then the notification settings. */
    @Test
    public void moreOpensTheMenuThatMarksAllReadAndOpensTheNotificationSettings() throws Exception {
        PaymentTestSession.signIn(app, "menu-user"); // a user of its own: the other test counts message-user's messages
        MessageEndpoints messages = backend.part(MessageEndpoints.class);
        messages.send("menu-user", "Exam week", "<p>plan</p>", null);
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // The more button may not exist right after setup, so the test waits for it before
        // touching the menu.
        await(() -> centre.findViewById(ResourceIds.more) != null);
        // The popup is looked up through NewsViews.field with the names moreMenuPopup and
        // popupWindow, so renaming either field breaks this lookup.
        PopupWindow menu = NewsViews.field(NewsViews.field(centre, "moreMenuPopup"), "popupWindow");
        centre.findViewById(ResourceIds.more).performClick();
        assertTrue(menu.isShowing());
        // Mark all read first asks for confirmation; the next statement presses the dialog's
        // positive button.
        menu.getContentView().findViewById(ResourceIds.tv_message_center_more_menu_mark_all_read).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // allMatch is also true for an empty list, so the message sent above is what makes this
        // wait mean something.
        await(() -> messages.messages("menu-user").stream().allMatch(m -> m.status == 1));

        // The menu is opened again before its setting entry is clicked.
        centre.findViewById(ResourceIds.more).performClick();
        menu.getContentView().findViewById(ResourceIds.tv_message_center_more_menu_setting).performClick();
        // getNextStartedActivity takes the intent recorded by the setting click; the test starts
        // no other activity before it.
        assertEquals(NotificationSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * This test runs as message-user, signed in by signIn.
     */
    @Test
    public void notificationSettingsListTheBlocksAndSwitchingOneOffBlocksIt() throws Exception {
        MessageEndpoints messages = backend.part(MessageEndpoints.class);
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        android.widget.LinearLayout blocks = settings.findViewById(ResourceIds.notification_setting_container);
        // Exactly three blocks must be listed.
        await(() -> blocks.getChildCount() == 3);
        SwitchCompat first = blocks.getChildAt(0).findViewById(ResourceIds.notification_disable);
        // A checked switch means the block is not blocked on the backend; unchecking it below is
        // what blocks it.
        assertTrue(first.isChecked());

        // Unchecking the first row's switch must block "learning" for message-user, so the first
        // row stands for that block. Checking it again must lift the block.
        first.setChecked(false);
        await(() -> messages.isBlocked("message-user", "learning"));
        first.setChecked(true);
        await(() -> !messages.isBlocked("message-user", "learning"));
        // Toggling one row must leave the other blocks alone; "activity" stays unblocked.
        assertFalse(messages.isBlocked("message-user", "activity"));
    }
}
