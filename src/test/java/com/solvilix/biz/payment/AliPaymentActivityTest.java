/*
 * Runs the Ali payment screen once with order info and once with empty pay info. With order info
 * for a signed-in buyer, the screen posts the order to the local backend with one Alipay-mobile
 * payment request and then finishes. The test waits for that finish and then reads the order back.
 * With empty pay info, the screen finishes during setup.
 */
package com.solvilix.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.solvilix.biz.payment.activity.AliPaymentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import backend.PaymentEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AliPaymentActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void alipayPostsTheOrderAndThePaymentStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signIn returns the shared backend with alipay-buyer's session cookie stored, so the
        // order is recorded under that user.
        Backend backend = PaymentTestSession.signIn(app, "alipay-buyer");
        // The order info the pay dialog hands over (from a web page's pay link).
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("name", "单词打卡·月卡");
        orderInfo.addProperty("amount", "40.0");
        orderInfo.addProperty("id", "61558");
        // intentForOrderInfo packs the JSON above into the intent; the name, amount and id are all
        // strings.
        AliPaymentActivity activity = Robolectric.buildActivity(AliPaymentActivity.class,
                AliPaymentActivity.intentForOrderInfo(app, orderInfo)).setup().get();

        // idleUntil only polls; it does not fail on timeout. The assertion at the end of the test
        // is what checks that the screen finished.
        PaymentTestSession.idleUntil(activity::isFinishing, true);
        List<PaymentEndpoints.Order> orders = backend.part(PaymentEndpoints.class).orders("alipay-buyer");
        assertEquals(1, orders.size());
        // The id from the order info must reach the backend unchanged in the order's params.
        assertEquals("61558", orders.get(0).params.get("id").getAsString());
        // The order holds exactly one payment request, ALIPAY_MOBILE.
        assertEquals("[ALIPAY_MOBILE]", orders.get(0).paymentRequests.toString());
        // Nothing completes the payment, so the order stays unpaid.
        assertEquals("unpaid", orders.get(0).status);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPayLinkWithoutPayInfoClosesThePaymentScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No sign-in happens here; the pay info is empty, and the other arguments are true and
        // "empty-pay-info".
        AliPaymentActivity activity = Robolectric.buildActivity(AliPaymentActivity.class,
                AliPaymentActivity.intentForPayInfo(app, "", true, "empty-pay-info")).setup().get();

        // The screen finishes during setup, so no idling is needed before this check.
        assertTrue(activity.isFinishing());
    }
}
