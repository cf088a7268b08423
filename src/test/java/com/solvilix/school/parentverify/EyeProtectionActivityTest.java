/*
 * Opens the eye protection screen with no sign-in step and checks that each tap on its enable
 * switch flips the usage limit flag, read back through a separate UsageLimitPrefs.
 */
package com.solvilix.school.parentverify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.biz.common.UserHelper;
import com.solvilix.school.R;
import com.solvilix.school.parentverify.ui.EyeProtectionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import usagelimit.UsageLimitPrefs;

/** The eye protection screen (nothing in the app opens it) turns the usage limit on and off. */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectionActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void theSwitchTurnsTheUsageLimitOn() {
        EyeProtectionActivity screen = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        // The key supplier asks UserHelper twice and substitutes an empty key when it reports no
        // user.
        UsageLimitPrefs prefs = new UsageLimitPrefs(screen, () -> UserHelper.getUserKey(screen) == null ? "" : UserHelper.getUserKey(screen));
        SwitchCompat enable = screen.findViewById(R.id.switch_enable);
        assertFalse(enable.isChecked());

        // Reading prefs right after each click shows that the switch writes the flag at once.
        enable.performClick();
        assertTrue(prefs.isEnabled());
        enable.performClick();
        assertFalse(prefs.isEnabled());
    }
}
