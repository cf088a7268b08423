/*
 * Carries the payment UUID of a successful purchase together with a redirect target string. Both
 * are set in the constructor and are read-only afterwards, and no channel type is recorded.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class InternalPurchaseSuccessEvent {
    public InternalPurchaseSuccessEvent(String paymentUuid, String redirectTo) {
        mPaymentUuid = paymentUuid;
        mRedirectTo = redirectTo;
    }

    private String mPaymentUuid;
    private String mRedirectTo;

    public String getPaymentUuid() {
        return mPaymentUuid;
    }

    public String getRedirectTo() {
        return mRedirectTo;
    }
}
