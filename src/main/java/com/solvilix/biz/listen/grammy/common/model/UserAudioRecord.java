/*
 * Plain data for one user audio recording in a training, with its author, length, like count,
 * check-in days and the viewing user's attitude.
 */
package com.solvilix.biz.listen.grammy.common.model;

import com.solvilix.base.http.Model;

public class UserAudioRecord extends Model {

    public final static int STATUS_NORMAL = 0;
    public final static int STATUS_LIKED = 10;
    
    public String id;
    public String trainingId;
    public String audioKey;
    public String audio;
    public String userId;
    public String createdAt;
    public Author author;
    public int audioLength;
    public int likedCount;
    //用户的创意状态：0：正常，10：已点赞
    public int otherUserAttitude;
    public int checkinDays;

    public static class Author extends Model{
        public String id;
        public String avatar;
        public String nickname;
    }

}
