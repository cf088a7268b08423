package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * The user's listening-practice settings (/planet/user/settings/listen).
 */
@Keep
public class UserSetting {
    /** Practice mode (practice.Mode's value: 1 scratch, 2 choice, 4 spell). */
    public int mode;
    /** Rate (practice.Rate's value: 30, 60, 90). */
    public int rate;
    /** Playback speed (practice.SpeedRate's rate). */
    public float speedRate;
    public boolean autoNext;
    /** Plays per sentence (practice.PlayTimes' times). */
    public int playTimes;
    public boolean autoHide;
}
