package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** A page of a news article's reviews. */
@Keep
public class ArticleReviewPage {
}
