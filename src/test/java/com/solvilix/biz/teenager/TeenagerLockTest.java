/*
 * Robolectric tests of the teenager lock. With a saved PIN and the lock on, the charge screen
 * redirects to TeenagerLockActivity and finishes. A wrong PIN leaves "coins_charge" locked, and
 * the right one unlocks it with RESULT_OK. The second test checks backspace inside a single box.
 * The third has a web page ask for the lock status and read the JavaScript reply. It then holds a
 * payment-app link behind the lock, which is started for result; after the PIN, the lock's result
 * is fed back and the page must open the original link.
 */
package com.solvilix.biz.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.solvilix.biz.core.databinding.BizLayoutDefaultWebViewBinding;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.biz.payment.PaymentTestSession;
import com.solvilix.biz.pg.daily.paper.writing.WritingTrainingTest;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.res3.ViewIds;

/**
 * Every test saves the PIN and turns the lock on before starting a screen, so none relies on
 * another test's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenagerLockTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    /**
     * Puts one character of pin into each of the four boxes in order, so the fourth box is filled
     * last; pin must have at least four characters or substring throws.
     */
    private static void enter(Activity lock, String pin) {
        int[] ids = {ViewIds.et_teenager_pw_1, ViewIds.et_teenager_pw_2,
                ViewIds.et_teenager_pw_3, ViewIds.et_teenager_pw_4};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) lock.findViewById(ids[i])).setText(pin.substring(i, i + 1));
        }
    }

    @Test
    public void withTheLockOnTheChargePageAsksForThePasswordAndOnlyTheRightOneUnlocksIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The coins page is a signed-in user's: signed out, its 401 logs out and restarts the app.
        PaymentTestSession.signIn(app, "teen-1");
        // What the lock's create step stores when the guardian sets the password.
        TeenagerSettings.savePassword(app, "2468");
        TeenagerSettings.setEnabled(app, true);

        // The charge screen checks the lock as it starts, so setup() alone triggers the redirect.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, ChargeActivity.createIntent(app)).setup().get();
        Intent next = shadowOf(charge).getNextStartedActivity();
        assertEquals(TeenagerLockActivity.class.getName(), next.getComponent().getClassName());
        // The charge screen finishes rather than staying behind the lock.
        assertTrue(charge.isFinishing());

        TeenagerLockActivity lock = Robolectric.buildActivity(TeenagerLockActivity.class, next).setup().get();
        // A wrong PIN leaves the business key locked and the lock screen open for another try.
        enter(lock, "1357");
        assertFalse(TeenagerSettings.isBizUnlocked(app, "coins_charge"));
        assertFalse(lock.isFinishing());
        enter(lock, "2468");
        assertTrue(TeenagerSettings.isBizUnlocked(app, "coins_charge"));
        // RESULT_OK tells the caller that the lock was passed.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void backspaceInAFilledBoxClearsOnlyThatBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TeenagerSettings.savePassword(app, "2468");
        TeenagerSettings.setEnabled(app, true);
        // Built directly with an empty first argument and the "coins_charge" key, without going
        // through the charge screen.
        TeenagerLockActivity lock = Robolectric.buildActivity(TeenagerLockActivity.class,
                TeenagerLockActivity.createIntent(app, "", "coins_charge")).setup().get();
        ((EditText) lock.findViewById(ViewIds.et_teenager_pw_1)).setText("2");
        EditText second = lock.findViewById(ViewIds.et_teenager_pw_2);
        second.setText("4");
        // The learner goes back to the second box to correct its digit.
        second.requestFocus();
        // The cursor sits after the digit, so DEL has a character to delete in this box.
        second.setSelection(1);

        // Both the down and the up event are dispatched, as a real key press sends.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", second.getText().toString());
        // Focus stays in the second box rather than moving to the first.
        assertTrue(second.isFocused());
    }

    @Test
    public void withTheLockOnAPagesAlipayStartAppLinkWaitsForThePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TeenagerSettings.savePassword(app, "1234");
        TeenagerSettings.setEnabled(app, true);
        SolvilixWebPageActivity page = WritingTrainingTest.page();
        // The page asks whether teenager mode is on (TeenagerWebViewListener).
        assertTrue(WritingTrainingTest.follow(page, "solvilix.native.app://teenager/status"));
        WebView webView = (WebView) BizLayoutDefaultWebViewBinding.bind(((ViewGroup) page.findViewById(
                android.R.id.content)).getChildAt(0)).webView.getRawWebView();
        // The answer comes back as evaluated JavaScript, which the WebView shadow records.
        assertEquals("window.nativeBridge.onTeenagerStatus(true)", shadowOf(webView).getLastEvaluatedJavascript());

        // A pay link that would start Alipay is held behind the lock (AlipayStartAppTeenagerGuardListener).
        String alipay = "alipays://platformapi/startapp?appId=20000067&url=pay";
        assertTrue(WritingTrainingTest.follow(page, alipay));
        // Started for result, so the page can learn whether the lock was passed.
        ShadowActivity.IntentForResult lockIntent = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TeenagerLockActivity.class.getName(), lockIntent.intent.getComponent().getClassName());
        TeenagerLockActivity lock = Robolectric.buildActivity(TeenagerLockActivity.class, lockIntent.intent).setup().get();
        enter(lock, "1234");
        // Hands the lock's result code back to the page, which then starts the link it held.
        shadowOf(page).receiveResult(lockIntent.intent, shadowOf(lock).getResultCode(), null);
        Intent toAlipay = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toAlipay.getAction());
        // The link is passed on unchanged as the intent's data.
        assertEquals(alipay, toAlipay.getDataString());
    }
}
