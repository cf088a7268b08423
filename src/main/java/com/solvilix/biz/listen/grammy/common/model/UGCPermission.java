/*
 * Describes whether a user is barred from user content, for how long and why, with a level that
 * separates read bans from write bans.
 */
package com.solvilix.biz.listen.grammy.common.model;

import androidx.annotation.Keep;

@Keep
public class UGCPermission {

    public boolean isForbidden;
    public int forbiddenDays;

    public ForbiddenPeriod forbiddenPeriod;
    public String reason;
    public String bizCode;//原因解释

    /**
     * 禁止等级
     */
    public static final int LEVEL_FORBID_READ = 1;//禁止读取
    public static final int LEVEL_FORBID_WRITE = 2;//禁止写入

    public int level;//禁止等级

    /**
     * True only when isForbidden is set and level is 2; a level 1 ban returns false here.
     */
    public boolean isWForbidden() {
        return isForbidden && (level == LEVEL_FORBID_WRITE);
    }

    @Keep
    public static class ForbiddenPeriod {
        public String startTime;
        public String endTime;
    }

}
