/*
 * Body for the sendSms call. smsType takes SMS_TYPE_NORMAL (0) or SMS_TYPE_LOGIN (1), but the
 * constructor accepts any int without checking it.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

@Keep
public class RequestSendSms {

    public static final int SMS_TYPE_NORMAL = 0;
    public static final int SMS_TYPE_LOGIN = 1;

    public String phoneNumber;
    public int smsType;

    public RequestSendSms(String phoneNumber, int smsType) {
        this.phoneNumber = phoneNumber;
        this.smsType = smsType;
    }
}
