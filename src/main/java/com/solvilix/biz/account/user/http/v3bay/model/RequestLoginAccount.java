/*
 * Password login body sent to /bayuser/login with account, password and a 2FA code. The code goes
 * into JSON under code_2fa through SerializedName, and the constructor sets all three values at
 * once.
 */
package com.solvilix.biz.account.user.http.v3bay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RequestLoginAccount {

    public String account;
    public String password;
    @SerializedName("code_2fa")
    public String code2fa;

    public RequestLoginAccount(String account, String password, String code2fa) {
        this.account = account;
        this.password = password;
        this.code2fa = code2fa;
    }
}
