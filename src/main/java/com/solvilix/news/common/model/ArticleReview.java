package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** A review of a news article. */
@Keep
public class ArticleReview {
}
