/*
 * Generic product wrapper that pairs sale data (price, promotions, coin use, membership flags)
 * with a Serializable goods object of type T.
 */
package com.solvilix.news.common.readingmodel.biz;

import java.io.Serializable;
import java.util.List;

public class Product<T extends Serializable> implements Serializable {

    public static final int UN_PURCHASED = 1;
    public static final int PURCHASED = 2;

    public String productId;
    public String productName;
    public int status;
    public T goods;
    public List<Promotion> promotionList;

    public double price;
    public double promoPrice;
    public double coinsDeduction;
    public boolean allowCoins;
    public boolean freeForMembership;
    public boolean membershipOnly;

    public boolean isPurchased() {
        return status == PURCHASED;
    }

    /**
     * Usable when bought, or when the caller is a member and the product is free for members. For
     * example, status 1 with isMembership true and freeForMembership true gives true.
     * membershipOnly is not checked here.
     */
    public boolean productEnable(boolean isMembership) {
        return status == PURCHASED || (isMembership && freeForMembership);
    }
}
