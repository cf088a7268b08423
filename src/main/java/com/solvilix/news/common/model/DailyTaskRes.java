/*
 * Response with a user's daily task progress: the amount done, the amount required and a status
 * code.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class DailyTaskRes extends Model {
    public int amount;  // The amount this user has done.
    public int requiredAmount; // The required amount which user need to do.
    public int status;
}
