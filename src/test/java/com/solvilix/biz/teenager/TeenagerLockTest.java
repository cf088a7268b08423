package com.solvilix.biz.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.payment.ChargeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res3.ResourceIds2;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TeenagerLockTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    private static void enter(Activity lock, String pin) {
        int[] ids = {ResourceIds2.et_teenager_pw_1, ResourceIds2.et_teenager_pw_2,
                ResourceIds2.et_teenager_pw_3, ResourceIds2.et_teenager_pw_4};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) lock.findViewById(ids[i])).setText(pin.substring(i, i + 1));
        }
    }

    @Test
    public void withTheLockOnTheChargePageAsksForThePasswordAndOnlyTheRightOneUnlocksIt() throws Exception {
        Backend.shared();
        // What the start's NetworkModule does, until the Application runs it.
        SolvilixUserAgent.init("15", "school", "1.0", "test", "robolectric", "robolectric", "4.8");
        Application app = RuntimeEnvironment.getApplication();
        // What the lock's create step stores when the guardian sets the password.
        TeenagerSettings.savePassword(app, "2468");
        TeenagerSettings.setEnabled(app, true);

        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, ChargeActivity.createIntent(app)).setup().get();
        Intent next = shadowOf(charge).getNextStartedActivity();
        assertEquals(TeenagerLockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(charge.isFinishing());

        TeenagerLockActivity lock = Robolectric.buildActivity(TeenagerLockActivity.class, next).setup().get();
        enter(lock, "1357");
        assertFalse(TeenagerSettings.isBizUnlocked(app, "coins_charge"));
        assertFalse(lock.isFinishing());
        enter(lock, "2468");
        assertTrue(TeenagerSettings.isBizUnlocked(app, "coins_charge"));
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
