/*
 * Model with a single token string. It differs from the v3bay Token, whose field is named token1.
 */
package com.solvilix.biz.account.user.http.auth.model;

import androidx.annotation.Keep;

@Keep
public class Token {
    public String token;
}
