/*
 * Result of fetchToken, whose single field is named token1 rather than token.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import androidx.annotation.Keep;

@Keep
public class Token {
    public String token1;
}
