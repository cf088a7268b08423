package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** The banner of the weekly articles. */
@Keep
public class WeeklyArticlesBanner {
}
