package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * The user's listening time of the day, as /planet/user/used_time answers.
 */
@Keep
public class UserDailySummary {
}
