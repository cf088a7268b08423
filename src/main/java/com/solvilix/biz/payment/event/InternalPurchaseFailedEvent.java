/*
 * Records a failed purchase: the payment UUID, the channel type (1 for the WECHAT code, 2 for the
 * ALIPAY code), an error code and a message. All four fields are assigned once in the constructor
 * and exposed only through getters, so an instance never changes after it is created.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class InternalPurchaseFailedEvent {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    public InternalPurchaseFailedEvent(String paymentUuid, int type, int errorCode,
                                       String errorMessage) {
        mPaymentUuid = paymentUuid;
        mType = type;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    private String mPaymentUuid;
    private int mType;
    private int mErrorCode;
    private String mErrorMessage;

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getPaymentUuid() {
        return mPaymentUuid;
    }

    public int getType() {
        return mType;
    }
}
