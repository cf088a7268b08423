/*
 * Response of the one-time token request; the value is at token1.oneTimeToken.
 */
package com.solvilix.biz.checkin.http.v3.model;

import androidx.annotation.Keep;

@Keep
public class Token {
  public OneTimeToken token1;

  @Keep
  public static class OneTimeToken {
    public String oneTimeToken;
  }
}
