package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** BannerUser of the news API's answers. */
@Keep
public class BannerUser {
}
