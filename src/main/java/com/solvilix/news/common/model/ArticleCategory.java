/*
 * Carries an article category's id and name; @Keep preserves both fields.
 */
package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** An article's category. */
@Keep
public class ArticleCategory {
    public String id;
    public String name;
}
