/*
 * Keeps the current User both in a static in-memory copy and as JSON under PREF_KEY in the private
 * com.solvilix.common preferences. saveUser fills both and sends a local update broadcast,
 * loadUser prefers the memory copy and otherwise parses and caches the stored JSON, and clearUser
 * empties both. Users going in or out pass through copyUser, so reassigning fields on them leaves
 * the cache alone.
 */
package app.env;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.UserV2;
import com.solvilix.biz.model.User;

public class UserStore {

    private static final String PREF_KEY = "user_info_v2";
    private static User cachedUser;

    public static void clearUser(Context context) {
        cachedUser = null;
        SharedPreferences pref = context.getSharedPreferences("com.solvilix.common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREF_KEY);
        // commit writes synchronously, so the removal is on disk by the time clearUser returns.
        editor.commit();
    }

    /**
     * Carries over only these nine fields; any other User field keeps its default value in the
     * copy.
     */
    private static User copyUser(User user) {
        User newUser = new User();
        newUser.userIdStr = user.userIdStr;
        newUser.userId = user.userId;
        newUser.username = user.username;
        newUser.avatar = user.avatar;
        newUser.changeNeeded = user.changeNeeded;
        newUser.backend = user.backend;
        newUser.createdAt = user.createdAt;
        newUser.isStaff = user.isStaff;
        newUser.nickname = user.nickname;
        return newUser;
    }

    public static boolean hasUser(Context context) {
        if (cachedUser != null) {
            return true;
        }
        SharedPreferences pref = context.getSharedPreferences("com.solvilix.common", Context.MODE_PRIVATE);
        // Only checks that a string is stored; the JSON is not parsed here.
        return pref.getString(PREF_KEY, null) != null;
    }

    public static void saveUser(Context context, User user) {
        if (user != null) {
            cachedUser = copyUser(user);
            String data = Model.toJson(user);
            SharedPreferences pref = context.getSharedPreferences("com.solvilix.common", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_KEY, data);
            // apply updates the in-memory preferences at once and writes the file in the
            // background.
            editor.apply();
            // Sent only when a non-null user was saved; a null user changes nothing and sends
            // nothing.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.solvilix.account.action.update_user"));
        }
    }

    public static User loadUser(Context context) {
        if (cachedUser != null) {
            return copyUser(cachedUser);
        }
        SharedPreferences pref = context.getSharedPreferences("com.solvilix.common", Context.MODE_PRIVATE);
        String data = pref.getString(PREF_KEY, null);
        // Nothing is cached for an absent user, so each call reads the preferences again until one
        // is saved.
        if (data == null) {
            return new User();
        }
        cachedUser = Model.fromJson(data, User.class);
        return copyUser(cachedUser);
    }

    /**
     * 获取用户ID
     *
     * @param context ctx
     * @return 用户ID
     */
    public static long getUserId(Context context) {
        return loadUser(context) != null ? loadUser(context).userId : -1;
    }

    public static String getUserIdStr(Context context) {
        // The string id is taken from the UserV2 built from the loaded user, not from its
        // userIdStr field.
        return loadUser(context) != null ? getUserV2(context).userId : "";
    }

    public static UserV2 getUserV2(Context context) {
        return UserV2.buildFromUser(loadUser(context));
    }
}
