/*
 * Drives the network check from the settings item through to its result. The item's action starts
 * NetworkDetectActivity, and the test builds that activity from the started intent and presses
 * start. It then polls the main looper until the copy button shows, and checks the result rows and
 * the copied report, both of which name the local backend's port.
 */
package com.solvilix.core.settings.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.app.sdk.apm.network.detect.NetworkDetectActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import appsdk.IdRes;
import backend.Backend;
import resources.Ids;

@RunWith(RobolectricTestRunner.class)
public class NetworkDetectTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared(); // before the app's classes read the base URLs
    }

    @Test
    public void theSettingsNetworkItemOpensTheCheckWhichProbesEachHostOfThisMachine() throws Exception {
        Backend backend = Backend.shared();
        Application app = RuntimeEnvironment.getApplication();
        // The action starts the activity from the application context, so the intent is read from
        // the application's shadow.
        new NetworkDetectItemAction(app).invoke();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NetworkDetectActivity.class.getName(), next.getComponent().getClassName());
        NetworkDetectActivity check = Robolectric.buildActivity(NetworkDetectActivity.class, next).setup().get();

        check.findViewById(Ids.btn_start_detect).performClick();
        View copy = check.findViewById(Ids.btn_copy_result);
        // At most 100 rounds of 100 ms, about ten seconds: the sleep gives probes on other threads
        // time, and idling runs what they posted to the main thread. A timeout is caught by the
        // assertion after the loop.
        for (int i = 0; i < 100 && copy.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, copy.getVisibility());
        // Both probes answered, so the feedback button stays hidden and each row shows its time.
        assertEquals(View.INVISIBLE, check.findViewById(Ids.btn_txc).getVisibility());
        RecyclerView rows = check.findViewById(Ids.detect_recycler_view);
        // One row for each probed host.
        assertEquals(2, rows.getChildCount());
        TextView first = rows.getChildAt(0).findViewById(IdRes.network_detect_domain);
        // The first row names the loopback address with the backend's port.
        assertEquals("127.0.0.1:" + backend.port(), first.getText().toString());
        assertTrue(((TextView) rows.getChildAt(1).findViewById(IdRes.network_detect_result)).getText().toString().startsWith("检测成功"));

        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied report holds the login address on localhost with the same port.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("localhost:" + backend.port() + "/account/login"));
    }
}
