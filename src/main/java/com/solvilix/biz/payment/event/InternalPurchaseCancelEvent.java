/*
 * Holds the payment UUID and channel type of a cancelled purchase, both set once in the
 * constructor and read through getters. @RestrictTo limits use to the library group, and @Keep
 * stops shrinking from removing or renaming it.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class InternalPurchaseCancelEvent {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    public InternalPurchaseCancelEvent(String paymentUuid, int type) {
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
