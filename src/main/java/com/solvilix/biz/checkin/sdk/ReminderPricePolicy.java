/*
 * Wraps a list of price policies, each an id with integer duration and price.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ReminderPricePolicy {

    @Keep
    public static class PricePolicy {
        public long id;
        public int duration;
        public int price;
    }

    public List<PricePolicy> pricePolicy;
}
