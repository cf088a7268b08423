package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** Where an article comes from. */
@Keep
public class ArticleSource {
    public String nameEn;
    public boolean display;
}
