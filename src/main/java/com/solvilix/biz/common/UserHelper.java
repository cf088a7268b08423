package com.solvilix.biz.common;

import android.content.Context;

import app.env.UserSession2;
import com.solvilix.biz.model.User;

/** The signed-in user, as UserSession2 keeps it. */
public class UserHelper {

    public static boolean isLoggedIn(Context context) {
        return UserSession2.hasUser(context);
    }

    public static long getUserId(Context context) {
        return UserSession2.getUserId(context);
    }

    public static String getUserKey(Context context) {
        return UserSession2.getUserIdStr(context);
    }

    public static User getUser(Context context) {
        return UserSession2.loadUser(context);
    }
}
