/*
 * Display data for one privilege entry: texts with their colors, a link and image URLs.
 */
package com.solvilix.biz.app.sdk.home.user.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AppPrivilege {

    public String logo;
    public String name;
    public String nameColor;
    public String description;
    public String descriptionColor;
    public String url;
    public String leftCutImageUrl;
    public String rightCutImageUrl;
    public String backgroundColor;
    /**
     * The JSON key new_background_image_url maps to this field; the other fields follow the naming
     * of the Gson instance in use.
     */
    @SerializedName("new_background_image_url")
    public String backgroundImageUrl;
}
