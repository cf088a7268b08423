/*
 * Plain data for one user note on a topic, with its author, review flag, like count, attitude and
 * status.
 */
package com.solvilix.biz.listen.grammy.common.model;

import com.solvilix.base.http.Model;

public class UserNoteRes extends Model {

    /**
     * These status constants are Strings, unlike the int constants in UserAudioRecord, so they
     * must be compared with equals.
     */
    public static final String STATUS_NORMAL = "NORMAL";
    public static final String STATUS_LIKED = "LIKED";

    public String id;
    public String topicId;
    public String createdAt;
    public String content;
    public boolean inReview;
    public String userId;
    public int likedCount;
    public String otherUserAttitude;
    public String status;
    public Author author;

    public static class Author extends Model{
        public String id;
        public String avatar;
        public String nickname;
    }

}
