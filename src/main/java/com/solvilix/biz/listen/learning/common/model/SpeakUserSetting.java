package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * The user's speaking-practice settings (/planet/user/settings/speak).
 */
@Keep
public class SpeakUserSetting {
}
