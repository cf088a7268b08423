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

    /** Whether the membership counts now (the server's isMember; nobody here holds one). */
    public boolean isValid() {
        return isMember;
    }
}
