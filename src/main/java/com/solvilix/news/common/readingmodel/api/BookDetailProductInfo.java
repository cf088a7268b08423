/*
 * Sale details for one book: prices and coin deduction, promotions, attached services and the ids
 * of services already bought, membership rules, and the images and share data shown with it. @Keep
 * keeps its field names through shrinking.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BookDetailProductInfo {

    public String id;
    public String itemId;
    public String title;
    public List<String> introImages;
    public boolean hasAudio;
    public boolean allowCoins;
    public double price;
    public double promoPrice;
    public int coins;
    public double coinsDeduction;
    public List<PromotionInfo> promotions;
    public List<ServiceProduct> services;
    public int status; //1: 未购买, 2: 已购买
    public String description;
    public List<String> boughtServiceIds;
    public boolean freeForMembership;
    public boolean membershipOnly;
    public ShareInfo shareInfo;
}
