/*
 * Stores the profile category per user in shared preferences, building each key from the current
 * user ID string.
 */
package profile;

import android.content.Context;

import app.env.UserStore;

import app.util2.SharedPrefs;

public class CategoryPrefs {

    public static String getProfileCategory(Context context) {
        // Defaults to "TEENAGER", so isTeenagerMode returns true until a category is stored for
        // this user.
        return SharedPrefs.getString(context, "profile_category" + UserStore.getUserIdStr(context), "TEENAGER");
    }

    public static boolean isTeenagerMode(Context context) {
        return "TEENAGER".equals(getProfileCategory(context));
    }

    public static void setProfileCategory(Context context, String category) {
        SharedPrefs.putString(context, "profile_category" + UserStore.getUserIdStr(context), category);
    }

}
