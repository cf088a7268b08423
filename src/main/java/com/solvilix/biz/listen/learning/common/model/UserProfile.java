package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * The user's membership as /planet/user/vip answers: whether the user is a member.
 */
@Keep
public class UserProfile {
    private boolean isVip;

    public boolean isVip() {
        return isVip;
    }
}
