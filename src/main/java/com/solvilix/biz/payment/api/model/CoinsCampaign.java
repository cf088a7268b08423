/*
 * Gson-mapped description of one coins campaign, kept from code shrinking by @Keep.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

@Keep
public class CoinsCampaign {

    public String code;

    public String name;

    public String moreUrl;

    public int maxDisplay;
}
