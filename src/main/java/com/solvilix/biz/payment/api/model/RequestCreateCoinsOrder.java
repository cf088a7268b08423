/*
 * Request body naming the recharge item to buy when creating a coins order.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

@Keep
public class RequestCreateCoinsOrder {

    public String coinsItemId;
}
