/*
 * Retrofit call with no parameters that loads /oc/coins/user_accounts into a UserAccount holding
 * the balance.
 */
package com.solvilix.biz.account.user.http.coins;

import com.solvilix.biz.account.user.sdk.coins.UserAccount;

import retrofit2.http.GET;

import rx.Observable;

public interface CoinsApi {

    @GET("/oc/coins/user_accounts")
    Observable<UserAccount> fetchUserCoins();
}
