package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** BookAd of the reading API's answers. */
@Keep
public class BookAd {
}
