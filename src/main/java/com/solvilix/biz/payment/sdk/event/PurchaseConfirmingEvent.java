/*
 * Holds the payment UUID and channel type of a purchase awaiting confirmation, both set once in
 * the constructor. It carries no @RestrictTo, so code outside the library group may use it.
 */
package com.solvilix.biz.payment.sdk.event;

import androidx.annotation.Keep;

@Keep
public class PurchaseConfirmingEvent {

    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    public PurchaseConfirmingEvent(String paymentUuid, int type) {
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
