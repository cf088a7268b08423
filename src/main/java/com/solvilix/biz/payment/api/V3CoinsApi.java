/*
 * Retrofit endpoints for the coins wallet: listing recharge items, creating a recharge order,
 * reading the balance and the paged transaction history, and listing campaigns and their paged
 * items. Paged calls send page and ipp query values, and their response models also carry page and
 * ipp fields. Paths start with a slash, so Retrofit resolves them from the host root instead of
 * appending them to any path in the base URL. The campaign items call sends its appTab argument as
 * the app_type query.
 */
package com.solvilix.biz.payment.api;

import com.solvilix.biz.payment.api.model.CoinsCampaignItemPage;
import com.solvilix.biz.payment.api.model.CoinsCampaignPage;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.payment.api.model.CoinsTransactions;
import com.solvilix.biz.payment.api.model.RequestCreateCoinsOrder;
import com.solvilix.biz.payment.api.model.UserCoins;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface V3CoinsApi {

    // 获取充值项

    @GET("/oc/coins/coins_items")
    Observable<CoinsItems> fetchCoinsItems();

    // 创建充值订单

    @POST("/oc/coins/coins_order")
    Observable<CoinsOrder> createCoinsOrder(@Body RequestCreateCoinsOrder data);

    // 获取用户余额

    @GET("/oc/coins/user_accounts")
    Observable<UserCoins> fetchUserCoins();

    // 获取交易明细

    @GET("/oc/coins/user_transactions")
    Observable<CoinsTransactions> fetchCoinsTransactions(@Query("page") int page, @Query("ipp") int ipp);

    // 获取活动列表

    @GET("/adventure/coin_campaigns")
    Observable<CoinsCampaignPage> fetchCoinsCampaigns(@Query("platform") String platform);

    // 活动具体内容

    @GET("/adventure/user_campaigns")
    Observable<CoinsCampaignItemPage> fetchCoinsCampaignItems(
            @Query("code") String code,
            @Query("app_type") String appTab,
            @Query("platform") String platform,
            @Query("page") int page,
            @Query("ipp") int ipp);
}
