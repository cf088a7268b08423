/*
 * Carries the checkin_days_num JSON value under the field name checkinDaysTotal.
 */
package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CheckinDaysNum {

    @SerializedName("checkin_days_num")
    public int checkinDaysTotal;
}
