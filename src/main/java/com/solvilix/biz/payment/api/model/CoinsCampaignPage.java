/*
 * Response holding the list of coins campaigns, kept for JSON mapping.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CoinsCampaignPage {

    public List<CoinsCampaign> objects;
}
