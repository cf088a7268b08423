/*
 * Static forwards to UserStore, each passing the Context through. Nothing is cached here, so every
 * call reads the store again.
 */
package com.solvilix.biz.common;

import android.content.Context;

import app.env.UserStore;
import com.solvilix.biz.model.User;

/** The signed-in user, as UserStore keeps it. */
public class UserHelper {

    public static boolean isLoggedIn(Context context) {
        return UserStore.hasUser(context);
    }

    public static long getUserId(Context context) {
        return UserStore.getUserId(context);
    }

    public static String getUserKey(Context context) {
        return UserStore.getUserIdStr(context);
    }

    public static User getUser(Context context) {
        return UserStore.loadUser(context);
    }
}
