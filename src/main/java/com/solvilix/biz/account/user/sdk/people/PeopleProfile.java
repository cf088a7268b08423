/*
 * Profile of a person. gender is a boxed Integer, so a missing value stays null instead of 0.
 * birthday and the timestamps are unparsed strings, and the nested User gives the id, username,
 * nickname and avatar.
 */
package com.solvilix.biz.account.user.sdk.people;

import androidx.annotation.Keep;

@Keep
public class PeopleProfile {

    public Integer gender;
    public String birthday;
    public String intro;
    public String cityName;
    public String schoolName;
    public User user;
    public String createdAt;
    public String updatedAt;

    @Keep
    public static class User {
        public String id;
        public String username;
        public String nickname;
        public String avatar;
    }
}
