/*
 * Describes a failed purchase for code outside the library group: payment UUID, channel type,
 * error code and error message. All four are assigned in the constructor and exposed only by
 * getters. The type is stored without any check against the two declared codes.
 */
package com.solvilix.biz.payment.sdk.event;

import androidx.annotation.Keep;

@Keep
public class PurchaseFailEvent {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    public PurchaseFailEvent(String paymentUuid, int type, int errorCode, String errorMessage) {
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
