package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * The user's listening-practice settings (/planet/user/settings/listen).
 */
@Keep
public class UserSetting {
}
