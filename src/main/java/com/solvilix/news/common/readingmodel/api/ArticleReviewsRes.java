package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** A page of an article's reader reviews. */
@Keep
public class ArticleReviewsRes {
    public int total;
}
