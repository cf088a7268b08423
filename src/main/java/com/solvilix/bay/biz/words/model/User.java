/*
 * Holds a user's profile: a string id and a numeric id, a username, a nickname and an avatar
 * string.
 */
package com.solvilix.bay.biz.words.model;

/**
 * 用户
 */
public class User extends BizModel {

    private static final long serialVersionUID = 1L;
    // 头像
    private String avatar;
    // id
    private String id;
    // 昵称
    private String nickname;
    // 数字id
    private long numberId;
    // 用户名
    private String username;

    /**
     * Returned as stored; this class does not check whether the value is a link, a path or empty.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Kept apart from the string id; the two are set independently and nothing keeps them in
     * agreement.
     */
    public long getNumberId() {
        return numberId;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumberId(long numberId) {
        this.numberId = numberId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
