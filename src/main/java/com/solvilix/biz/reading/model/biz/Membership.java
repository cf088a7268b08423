package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

/** The user's reading membership. */
@Keep
public class Membership {
    public boolean isMember;
    public String expiredAt;
    public String validAt;
    public String userId;
    public int status;
}
