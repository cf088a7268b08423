package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** GroupAd of the news API's answers. */
@Keep
public class GroupAd {
}
