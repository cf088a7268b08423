package userapi;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.model.User;

/**
 * UserDetail (the v3 account record) to the shared User model that UserStore (app.env) stores.
 */
public class UserConverter {

    public static User toUser(UserDetail detail) {
        User user = new User();
        user.userIdStr = detail.id;
        user.userId = detail.idInt;
        user.username = detail.username;
        user.nickname = detail.nickname;
        user.avatar = detail.avatarUrl;
        user.createdAt = detail.createdAt;
        user.isStaff = detail.isStaff != 0;
        return user;
    }
}
