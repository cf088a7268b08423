package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

import com.solvilix.biz.listen.learning.extensive.practice.speak.SpeakMode;

/**
 * The user's speaking-practice settings (/planet/user/settings/speak).
 */
@Keep
public class SpeakUserSetting {
    /** Repeat after the sentence (its text may be hidden) or speak it from the text; repeat until set. */
    public SpeakMode speakMode = SpeakMode.REPEAT;
}
