/*
 * Created recharge order; only its id is mapped from the response.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

@Keep
public class CoinsOrder {

    public String id;
}
