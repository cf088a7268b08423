package com.solvilix.news.setting.nightmode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.school.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import eyecare.EyeCareHelper;

/** Job 4: the night mode settings (nothing in the app opens them) switch to night and to eye care. */
@RunWith(RobolectricTestRunner.class)
public class NightModeSettingActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.shared();
    }

    @Test
    public void choosesNightThenEyeCare() {
        NightModeSettingActivity screen = Robolectric.buildActivity(NightModeSettingActivity.class).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_normal)).isChecked());

        screen.findViewById(R.id.container_night).performClick();
        assertTrue(NightModeUtils.isNightModeEnabled());
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_night)).isChecked());

        screen.findViewById(R.id.rb_eye).performClick();
        assertFalse(NightModeUtils.isNightModeEnabled());
        assertTrue(EyeCareHelper.isEyeCareEnabled(screen));
    }
}
