/*
 * Public-facing counterpart of the internal cancel event, holding a payment UUID and a channel
 * type (1 or 2) fixed at construction. It carries no library-group restriction.
 */
package com.solvilix.biz.payment.sdk.event;

import androidx.annotation.Keep;

@Keep
public class PurchaseCancelEvent {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    public PurchaseCancelEvent(String paymentUuid, int type) {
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
