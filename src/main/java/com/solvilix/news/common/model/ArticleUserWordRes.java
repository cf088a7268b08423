package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** The words a user looked up in an article. */
@Keep
public class ArticleUserWordRes {
}
