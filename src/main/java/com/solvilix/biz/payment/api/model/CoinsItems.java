/*
 * Recharge options returned by the coins API, each with an id, a price and a coin value.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CoinsItems {

    @Keep
    public static class CoinsItem {
        public String id;

        public int price;

        public int coinsValue;

        /**
         * Integer division drops the remainder: a price of 1999 gives 19.
         */
        public int priceToYuan() {
            return price / 100;
        }
    }

    public List<CoinsItem> coinsItems;
}
