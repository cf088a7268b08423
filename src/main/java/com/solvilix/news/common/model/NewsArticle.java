package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** NewsArticle of the news API's answers. */
@Keep
public class NewsArticle {
}
