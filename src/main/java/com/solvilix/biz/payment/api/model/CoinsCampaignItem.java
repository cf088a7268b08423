/*
 * One campaign entry with prices, a coin amount, images and a link, mapped from JSON and kept from
 * shrinking.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CoinsCampaignItem {
    public String id;
    public String title;
    public float originalPrice;
    public float realPrice;
    public int coins;

    public String imageName;

    public List<String> imageUrls;

    public String url;
}
