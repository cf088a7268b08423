/*
 * Coin account that holds only an int balance.
 */
package com.solvilix.biz.account.user.sdk.coins;

import androidx.annotation.Keep;

@Keep
public class UserAccount {
    public int balance;
}
