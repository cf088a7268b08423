package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * A course as the user's course list gives it.
 */
@Keep
public class UserCourseSlim {
    public String id;
    /** Whether the user has joined the course. */
    public boolean hasSubscribed;
}
