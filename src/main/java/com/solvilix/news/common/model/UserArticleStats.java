/*
 * Response with a user's article reading progress: the amounts done and required, a checked flag
 * and a status code.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class UserArticleStats extends Model {
    public int amount;  // The amount this user has done.
    public int requiredAmount; // The required amount which user need to do.
    public boolean checked;
    public int status;
}
