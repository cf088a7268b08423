package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * A lesson as a course's lesson list gives it, with the user's progress.
 */
@Keep
public class UserLessonSlim {
    public String id;
    public long duration;
    public String title;
    public String courseId;
    public boolean hasLearned;
    public boolean hasListened;
    public boolean hasSpoken;
    public boolean isFreeTrial;
    public int subtitleStatus;
    public boolean isOral;
    public boolean isListen;
}
