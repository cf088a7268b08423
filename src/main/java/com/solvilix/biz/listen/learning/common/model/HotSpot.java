/*
 * Trending lesson card with titles, cover, tag, level, size, duration, a media type and listened,
 * spoken and learned flags.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

import date.DateUtils;

@Keep
public class HotSpot {
    /**
     * Values compared against type: 1 for video, 2 for audio.
     */
    public static int TYPE_VIDEO = 1;
    public static int TYPE_AUDIO = 2;

    public String cover;
    public String cnTitle;
    public String enTitle;
    public String lessonId;
    public String onlineDate;
    public String tag;
    public String levelText;
    public int size;
    public int duration;
    public int type;
    public boolean hasListened;
    public boolean hasSpoken;
    public boolean hasLearned;

    /**
     * Converts onlineDate from the DateUtils input pattern to its output pattern. What a null or
     * unmatched date returns depends on DateUtils.
     */
    public String getFormatDate() {
        return DateUtils.format(DateUtils.inputFormat(), DateUtils.outputFormat(), onlineDate);
    }
}
