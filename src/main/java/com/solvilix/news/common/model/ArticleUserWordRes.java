package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import java.util.List;

/** The words a user looked up in an article. */
@Keep
public class ArticleUserWordRes {
    public List<UserWord> objects;
}
