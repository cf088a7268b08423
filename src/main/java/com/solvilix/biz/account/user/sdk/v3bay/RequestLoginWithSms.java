/*
 * Body for the SMS login call that pairs the phone number with the SMS code the user received.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

@Keep
public class RequestLoginWithSms {

    public String phoneNumber;
    public String smsCode;

    public RequestLoginWithSms(String phoneNumber, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
    }
}
