/*
 * Gson maps the is_link JSON field onto an int flag for link sharing.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CheckinShareType {

    /**
     * 是否为链接分享
     */
    @SerializedName("is_link")
    public int isLink;

}
