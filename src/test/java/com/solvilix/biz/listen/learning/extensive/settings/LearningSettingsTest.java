/*
 * Robolectric tests of the learning settings screen. They cover the applet switch in the IN_USE,
 * IN_TRIAL and UNUSED states, the audio accent choice, and the sleep timer started from the
 * settings. Each test puts an applet for its own user through putCollins, opens the screen with
 * open and waits with await, which idles the main looper between checks. The assertions compare
 * the applet object putCollins returned with the status AppletStatus reports.
 */
package com.solvilix.biz.listen.learning.extensive.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.biz.listen.learning.extensive.review.activity.ExtensiveTimingOffActivity;
import com.solvilix.biz.listen.learning.extensive.settings.activity.LearningSettingsActivity;
import com.solvilix.biz.payment.PaymentTestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.ListenPracticeEndpoints;
import miniapp.AppletStatus;
import prefs.TimingOffPrefs;
import res.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class LearningSettingsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The return value is dropped; the call makes sure the shared backend exists before the
        // first test.
        Backend.shared();
    }

    /**
     * The condition is checked before each round, so a true condition returns at once. Otherwise
     * it polls up to 500 rounds of looper idle plus a 10 ms sleep, about five seconds. The final
     * assert fails the test if the condition is still false.
     */
    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Nothing in the tree opens the settings screen: it is started the plain way its own code starts screens. */
    private static LearningSettingsActivity open(String userId) throws Exception {
        PaymentTestSession.signIn(RuntimeEnvironment.getApplication(), userId);
        // A plain intent with no extras, built for the signed-in user.
        return Robolectric.buildActivity(LearningSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LearningSettingsActivity.class)).setup().get();
    }

    /** Gives the user the Collins applet with the status. */
    private static JsonObject putCollins(String userId, String id, String status) throws Exception {
        // The object is returned so a test can read the status the endpoint holds after the screen
        // acts on it.
        JsonObject applet = new JsonObject();
        applet.addProperty("id", id);
        applet.addProperty("code_name", "collins");
        applet.addProperty("status", status);
        Backend.shared().part(ListenPracticeEndpoints.class).putApplet(userId, applet);
        return applet;
    }

    @Test
    public void theCollinsSwitchTogglesTheAppletOnTheServerAndTheAppletStatusTheAppReads() throws Exception {
        JsonObject applet = putCollins("settings-user", "ua-1", "IN_USE");
        LearningSettingsActivity settings = open("settings-user");
        Switch collins = settings.findViewById(ResourceIds.collins_switch);
        // The switch becomes enabled and checked only once the IN_USE status has loaded.
        await(() -> collins.isEnabled() && collins.isChecked());

        // Turning the switch off must change both the stored app status and the server's applet
        // status to DISABLED.
        collins.performClick();
        await(() -> "DISABLED".equals(AppletStatus.getStatus(settings)));
        assertEquals("DISABLED", applet.get("status").getAsString());
        // With the applet off, the definition types control is disabled too.
        assertTrue(!settings.findViewById(ResourceIds.definition_types).isEnabled());

        // Picking uk stores the UK audio type at once.
        settings.findViewById(ResourceIds.uk).performClick();
        assertEquals(AudioType.UK, BdcSettingUtils.getAudioType(settings));
    }

    /** A trial, which the app counts as active, switches off and back on as a trial (not bought). */
    @Test
    public void aTrialAppletSwitchesOffAndOnAsATrial() throws Exception {
        JsonObject applet = putCollins("trial-user", "ua-3", "IN_TRIAL");
        LearningSettingsActivity settings = open("trial-user");
        Switch collins = settings.findViewById(ResourceIds.collins_switch);
        await(() -> collins.isEnabled() && collins.isChecked());

        // Off and on again comes back as IN_TRIAL, not IN_USE.
        collins.performClick();
        await(() -> "DISABLED".equals(AppletStatus.getStatus(settings)));
        collins.performClick();
        await(() -> "IN_TRIAL".equals(AppletStatus.getStatus(settings)));
        assertEquals("IN_TRIAL", applet.get("status").getAsString());
    }

    @Test
    public void anAppletNotBoughtIsNotSwitchedOn() throws Exception {
        JsonObject applet = putCollins("unpaid-user", "ua-2", "UNUSED");
        LearningSettingsActivity settings = open("unpaid-user");
        Switch collins = settings.findViewById(ResourceIds.collins_switch);
        // An UNUSED applet shows enabled but unchecked.
        await(() -> collins.isEnabled() && !collins.isChecked());

        collins.performClick();
        // The progress dialog is showing right after the click, before the request finishes.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Refused (403): the app's subscriber closes the progress dialog and keeps the status it read.
        await(() -> !progress.isShowing());
        assertEquals("UNUSED", applet.get("status").getAsString());
        assertEquals("UNUSED", AppletStatus.getStatus(settings));
    }

    @Test
    public void theSleepTimerOpensFromTheSettingsAndStartsTheServicesCountdown() throws Exception {
        // The timer binds the playback service: Robolectric hands it the service's own binder.
        ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        // The binder is registered before the settings open, so the timer screen's bind reaches
        // this service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ExtensiveReviewService.class),
                service.onBind(ExtensiveReviewService.intentFor(RuntimeEnvironment.getApplication())));
        LearningSettingsActivity settings = open("timer-user");
        // The timer row starts ExtensiveTimingOffActivity, whose intent is then used to build that
        // screen.
        settings.findViewById(ResourceIds.timingCloseContainerView).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ExtensiveTimingOffActivity.class.getName(), started.getComponent().getClassName());
        ExtensiveTimingOffActivity timer = Robolectric.buildActivity(ExtensiveTimingOffActivity.class, started).setup().get();
        RecyclerView rows = timer.findViewById(resources.ResourceIds.recycler_view);
        // Measuring and laying out by hand at 1080 by 1920 makes the list create its row views, so
        // child 2 exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(2).performClick();   // "20分钟后"

        // The picked row index is kept in the timer preferences.
        assertEquals(2, TimingOffPrefs.selectedIndex());
        java.util.List<Intent> commands = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // The last started service intent is the one the row click sent; sec reads -1 if missing,
        // and 20 * 60 is 1200 seconds.
        Intent command = commands.get(commands.size() - 1);
        assertEquals(20 * 60L, command.getLongExtra("sec", -1));
    }
}
