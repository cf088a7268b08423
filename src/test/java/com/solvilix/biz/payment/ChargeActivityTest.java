/*
 * Opens the charge page for a signed-in buyer and waits for its two items to be laid out. It then
 * taps the second item and checks that the backend holds one unpaid order for it.
 */
package com.solvilix.biz.payment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.school.R;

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
public class ChargeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void chargePageListsTheItemsAndTappingOneCreatesAnUnpaidCoinsOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = PaymentTestSession.signIn(app, "coins-buyer");
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class, ChargeActivity.createIntent(app)).setup().get();
        ViewGroup items = activity.findViewById(R.id.charge_items);
        // Passes true, so the main looper runs between polls and the loaded items can be added to
        // the view.
        PaymentTestSession.idleUntil(() -> items.getChildCount() > 0, true);
        assertEquals(2, items.getChildCount());
        // The second item shows "¥ 30"; it is the item tapped below.
        assertEquals("¥ 30", ((TextView) items.getChildAt(1).findViewById(R.id.rmb)).getText().toString());

        items.getChildAt(1).performClick();
        PaymentEndpoints payments = backend.part(PaymentEndpoints.class);
        // Passes false: the loop only sleeps and polls the backend, without running the main
        // looper.
        PaymentTestSession.idleUntil(() -> !payments.orders("coins-buyer").isEmpty(), false);
        List<PaymentEndpoints.Order> orders = payments.orders("coins-buyer");
        assertEquals(1, orders.size());
        // The tapped item showed ¥ 30, and the order records 3000, which is that amount in
        // hundredths.
        assertEquals(3000, orders.get(0).price);
        assertEquals("unpaid", orders.get(0).status);
    }
}
