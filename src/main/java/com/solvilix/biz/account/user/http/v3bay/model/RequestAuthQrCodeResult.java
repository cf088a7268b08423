/*
 * Body for the QR login result request. The constructor needs the authUuid, but the field stays
 * public and can be changed afterwards.
 */
package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

@Keep
public class RequestAuthQrCodeResult {
    public String authUuid;

    public RequestAuthQrCodeResult(String authUuid) {
        this.authUuid = authUuid;
    }
}
