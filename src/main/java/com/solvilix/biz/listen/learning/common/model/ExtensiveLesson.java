/*
 * Lesson record: media links, length, tag, status, type, share text, subtitle fields and word and
 * sentence counts.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class ExtensiveLesson {
    public String courseId;
    public String id;
    public String title;
    public long length;
    public String tag;
    public boolean isTrending;
    public String audio;
    public String video;
    public int status;
    public String type;
    public String shareUrl;
    public String shareTitle;
    public String shareDescription;
    public String subtitle;
    public String subtitleContent;
    public int wordsCount;
    public int sentencesCount;

    /**
     * True only when type is exactly "AUDIO". TextUtils.equals treats a null type as unequal, so a
     * null type yields false, and "audio" in lower case also yields false.
     */
    public boolean isAudioOnly() {
        return TextUtils.equals(type, "AUDIO");
    }
}
