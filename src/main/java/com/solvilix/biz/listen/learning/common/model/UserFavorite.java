/*
 * A collected lesson's fields as given, with isAudio telling audio lessons apart by mediaType.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * A lesson the user collected. mediaType "AUDIO" is an audio lesson.
 */
@Keep
public class UserFavorite {
    public String id;
    public String courseId;
    public String title;
    public String shownCoverUrl;
    public long duration;
    public String mediaType;
    public String courseTitle;
    public boolean hasListened;
    public boolean hasSpoken;
    public boolean memberOnly;

    /**
     * Null-safe and case-sensitive: a null mediaType, or "audio" in lower case, gives false.
     */
    public boolean isAudio() {
        return TextUtils.equals(mediaType, "AUDIO");
    }
}
