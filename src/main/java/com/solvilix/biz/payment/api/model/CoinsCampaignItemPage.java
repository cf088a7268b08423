/*
 * One page of campaign items, plus the page number and items-per-page values.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CoinsCampaignItemPage {
    public List<CoinsCampaignItem> objects;

    public int page;

    public int ipp;

}
