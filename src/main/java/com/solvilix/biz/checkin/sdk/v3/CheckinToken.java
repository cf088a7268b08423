/*
 * Data holder for one token string, kept through code shrinking.
 */
package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

@Keep
public class CheckinToken {

    public String token;
}
