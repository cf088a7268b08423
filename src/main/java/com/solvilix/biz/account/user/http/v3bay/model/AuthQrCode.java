/*
 * QR login ticket: authUuid identifies it and qrcodeValue holds the code value. expireAt stays a
 * raw string and is not parsed into a time.
 */
package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

@Keep
public class AuthQrCode {
    public String authUuid;
    public String qrcodeValue;
    public String expireAt;
}
