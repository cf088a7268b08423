package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * An advert banner of a listening screen (/meteor/banner).
 */
@Keep
public class AdvBanner {
    public String imageUrl;
    public String redirectUrl;
}
