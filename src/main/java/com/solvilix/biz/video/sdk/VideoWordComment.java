/*
 * Data model for one comment on a program: its text, creation time, author and program ids, vote
 * count, two vote flags and a report link. The nested User carries the author's id, username,
 * nickname and avatar.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class VideoWordComment {
    public int numVoteUp;
    public String id;
    public String content;
    public String createdAt;
    public String userId;
    public String programId;
    public boolean isVotedUp;
    public boolean isVotedDown;
    public User user;
    public String reportUrl;

    public VideoWordComment() {
        MethodTrace.enter(63013);
        MethodTrace.exit(63013);
    }

    @Keep
    public static class User {
        public String id;
        public String username;
        public String nickname;
        public String avatar;

        public User() {
            MethodTrace.enter(63012);
            MethodTrace.exit(63012);
        }
    }
}
