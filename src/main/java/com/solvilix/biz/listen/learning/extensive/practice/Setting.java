/*
 * A serializable bundle of practice settings: mode, rate, speed, auto-next, play count and
 * auto-hide. The copy constructor takes a snapshot. The equals(Setting, listener) overload then
 * reports differences from a newer Setting through SettingChangeListener callbacks instead of
 * returning a result.
 */
package com.solvilix.biz.listen.learning.extensive.practice;

import java.io.Serializable;

public class Setting implements Serializable {

    public Mode mode;
    public Rate rate;
    public SpeedRate speedRate;

    public boolean autoNext;
    public PlayTimes playTimes;
    public boolean autoHide;

    public Setting(Mode mode, Rate rate,
                   SpeedRate speedRate,
                   boolean autoNext,
                   PlayTimes playTimes,
                   boolean autoHide) {
        this.mode = mode;
        this.rate = rate;
        this.speedRate = speedRate;
        this.autoNext = autoNext;
        this.playTimes = playTimes;
        this.autoHide = autoHide;
    }

    /**
     * Passes the other object's values to the listener. onModeRateChanged fires first if mode or
     * rate differ. onPlaybackOptionsChanged fires if any playback field or the speed differs, and
     * it is told whether mode or rate also changed. Example: only rate differs, so only
     * onModeRateChanged fires. If rate and autoHide both differ, both fire and the second gets
     * modeRateChanged true. A null mode, rate or speedRate on this object throws
     * NullPointerException.
     */
    public void equals(Setting another, SettingChangeListener settingChangeListener) {
        boolean modeRateChanged = false;
        if (!(mode.equals(another.mode) && rate.equals(another.rate))) {
            modeRateChanged = true;
            settingChangeListener.onModeRateChanged(another.mode, another.rate);
        }
        if (autoNext != another.autoNext
                || playTimes != another.playTimes
                || autoHide != another.autoHide
                || !speedRate.equals(another.speedRate)) {
            settingChangeListener.onPlaybackOptionsChanged(another.autoNext,
                    another.playTimes, another.autoHide, modeRateChanged, another.speedRate);
        }
    }

    public interface SettingChangeListener {

        void onPlaybackOptionsChanged(boolean autoNext, PlayTimes playTimes, boolean autoHide, boolean modeRateChanged, SpeedRate speedRate);

        void onModeRateChanged(Mode mode, Rate rate);
    }

    /**
     * Copies field by field. All fields are enums or booleans, so the copy is independent of the
     * original.
     */
    public Setting(Setting another) {
        this.mode = another.mode;
        this.rate = another.rate;
        this.speedRate = another.speedRate;
        this.autoNext = another.autoNext;
        this.playTimes = another.playTimes;
        this.autoHide = another.autoHide;
    }
}
