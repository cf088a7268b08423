package com.solvilix.school.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.misc.activity.DebugActivity;
import com.solvilix.biz.model.User;
import com.solvilix.biz.ralrevio.debug.TinkerDebugActivity;

import app.env.UserStore;
import app.ids3.ViewIds;

/** Debug tools: a staff user's other settings show the debug row, which opens the debug page with its four panels, the hot-fix one leading to the Tinker test page. */
@RunWith(RobolectricTestRunner.class)
public class DebugPageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void staffOpensTheDebugPanels() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SignInTest.signedIn("staff@school.test");
        User staff = new User();
        staff.username = "staff@school.test";
        staff.isStaff = true;
        UserStore.saveUser(application, staff);
        // As the study section's row opens it.
        OtherSettingActivity other = Robolectric.buildActivity(OtherSettingActivity.class,
                new Intent(application, OtherSettingActivity.class)).setup().get();
        View debugRow = other.findViewById(res.ViewIds.debug_container);
        SignInTest.await(() -> debugRow.getVisibility() == View.VISIBLE ? debugRow : null);
        debugRow.performClick();

        DebugActivity debug = SignInTest.open(shadowOf(other).getNextStartedActivity(), DebugActivity.class);
        // Logger, web view, HTTP and hot-fix panels, as the start's AppRuntimeModule supplies them.
        assertEquals(4, ((LinearLayout) debug.findViewById(res.ViewIds.debug_container)).getChildCount());

        // The hot-fix panel's patch row opens the Tinker test page, whose info button shows the patch state.
        debug.findViewById(app.ralrevio.ViewIds.patch).performClick();
        TinkerDebugActivity tinker = SignInTest.open(shadowOf(debug).getNextStartedActivity(), TinkerDebugActivity.class);
        tinker.findViewById(ViewIds.show_info).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
