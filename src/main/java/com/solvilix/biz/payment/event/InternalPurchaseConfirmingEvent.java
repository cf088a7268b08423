/*
 * Carries the payment UUID and channel type of a purchase whose result is being confirmed. Both
 * values are fixed at construction. The class is for library-group use only and is kept from
 * shrinking.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class InternalPurchaseConfirmingEvent {

    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    public InternalPurchaseConfirmingEvent(String paymentUuid, int type) {
        mPaymentUuid = paymentUuid;
        mType = type;
    }

    private String mPaymentUuid;
    private int mType;

    public String getPaymentUuid() {
        return mPaymentUuid;
    }

    public int getType() {
        return mType;
    }
}
