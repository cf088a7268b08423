/*
 * Response carrying the user's current coins balance as an integer.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

@Keep
public class UserCoins {
    public int balance;
}
