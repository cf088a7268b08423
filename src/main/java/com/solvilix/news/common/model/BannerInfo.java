package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** BannerInfo of the news API's answers. */
@Keep
public class BannerInfo {
}
