/*
 * Body with only an account and a password. Unlike RequestLoginAccount, it has no 2FA code field.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

@Keep
public class RequestLogin {

    public String account;
    public String password;

    public RequestLogin(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
