package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import java.util.List;

import reviewinfo.ReviewInfo;

/** A page of a news article's reviews. */
@Keep
public class ArticleReviewPage {
    public int total;
    public int page;
    public int ipp;
    public List<ReviewInfo.Item> objects;
    /** The asking user's own review of the article, if written. */
    public ReviewInfo.Item my_review;
}
