package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** A user's reading membership. */
@Keep
public class MembershipRes {
    /** Whether the user holds the reading membership now. */
    public boolean isMember;
    public String expiredAt;
    public String validAt;
    public String userId;
    /** The membership's state as the server gives it (1 while it is in force). */
    public int status;
}
