/*
 * Model of one page of deskmate plans: the counters ipp, page and total, and a list of plans, each
 * with id, userId and an int status.
 */
package com.solvilix.biz.account.user.deskmate;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserDeskmatePlanPage {

    public int ipp;
    public int page;
    public int total;
    public List<UserDeskmatePlan> objects;

    @Keep
    public static class UserDeskmatePlan {
        public String id;
        public String userId;
        public int status;
    }
}
