package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * The user's membership as /planet/user/vip answers: whether the user is a member.
 */
@Keep
public class UserProfile {
    private boolean isVip;
    /** Whether the user holds the big (all-apps) membership, which opens the same content. */
    private boolean isBigMember;

    public boolean isVip() {
        return isVip;
    }

    public boolean isBigMember() {
        return isBigMember;
    }
}
