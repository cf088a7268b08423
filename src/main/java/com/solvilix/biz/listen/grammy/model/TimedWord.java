/*
 * Holds one word with its translation and its start and end times, and tests whether a playback
 * time falls between them.
 */
package com.solvilix.biz.listen.grammy.model;

public class TimedWord {
    public String text;
    public int startTime;
    public int endTime;
    public String translation;

    /**
     * Arguments come in the order text, translation, start, end, which differs from the field
     * order.
     */
    public TimedWord(String text, String translation, int startTime, int endTime) {
        this.text = text;
        this.translation = translation;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 当前时间是否落在该词的时间范围内（含两端）
     *
     * @param currentTime 当前的播放时间
     * @return 是否在范围内
     */
    public boolean isInTimeRange(int currentTime) {
        // With startTime 1000 and endTime 1500, times 1000 and 1500 match and 1501 does not; if
        // startTime exceeds endTime, no time matches.
        return currentTime >= startTime && currentTime <= endTime;
    }
}
