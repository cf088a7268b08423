/*
 * Converts a User into a flatter shape whose userId is the string form of the id.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.model.User;

public class UserV2 extends Model {

    public String username;
    public String userId;
    public String nickname;
    public String avatar;
    public boolean changeNeeded;
    public String backend;
    public boolean isStaff = false;

    /**
     * A null user yields an empty UserV2 with isStaff false and other fields null, not null
     * itself. userId comes from userIdStr, unlike Author, which uses the numeric userId.
     */
    public static UserV2 buildFromUser(User user) {
        UserV2 userV2 = new UserV2();
        if(user == null){
            return userV2;
        }
        userV2.username = user.username;
        userV2.isStaff = user.isStaff;

        userV2.nickname = user.nickname;
        userV2.avatar = user.avatar;
        userV2.userId = user.userIdStr;
        userV2.changeNeeded = user.changeNeeded;
        userV2.backend = user.backend;
        return userV2;
    }
}
