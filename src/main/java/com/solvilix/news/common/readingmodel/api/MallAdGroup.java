package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** MallAdGroup of the news API's answers. */
@Keep
public class MallAdGroup {
}
