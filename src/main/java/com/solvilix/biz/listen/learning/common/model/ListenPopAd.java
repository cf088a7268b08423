/*
 * Pop-up ad: title, image, target user type, an int weight, and redirect type and URL.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

@Keep
public class ListenPopAd {
    public String id;

    public String title;

    public String imageUrl;

    public String userType;

    public int weight;

    public String redirectUrlType;

    public String redirectUrl;
}
