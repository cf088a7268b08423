package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A sentence many readers marked. */
@Keep
public class HotMarkedSentence {
    /** How many readers marked it, whether the user did, the latest markers and the page listing them all. */
    public int markedNum;
    public boolean hasMarked;
    public java.util.List<HotMarkedUser> recentUsers;
    public String userListUrl;

    @Keep
    public static class HotMarkedUser {
        public String userId;
        public String nickname;
        public String avatarUrl;
    }
}
