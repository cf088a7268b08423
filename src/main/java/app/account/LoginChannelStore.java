/*
 * Keeps the login channel in shared preferences under "account.login.channel", defaulting to 0,
 * plus a static channel held in memory.
 */
package app.account;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RestrictTo;

import app.login.LoginMonitor;
import app.util2.SharedPrefs;
import app.runtime.AppRuntime;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LoginChannelStore {
    private static int cachedChannel;

    public static int getLoginChannel(Context context) {
        return SharedPrefs.getInt(context, "account.login.channel", 0);
    }

    public static void saveLoginChannel(Context context, int channel) {
        SharedPrefs.putInt(context, "account.login.channel", channel);
    }

    public static void setCachedChannel(int channel) {
        cachedChannel = channel;
    }

    /**
     * Stops LoginMonitor, saves cachedChannel to preferences, sends the login command and then
     * goes home. If setCachedChannel was never called, 0 is saved.
     */
    public static void logout(Activity activity) {
        LoginMonitor.getInstance().cancel();
        LoginChannelStore.saveLoginChannel(activity, cachedChannel);
        AppRuntime.sendLoginCmd(activity);
        AppRuntime.gotoHome(activity);
    }
}
