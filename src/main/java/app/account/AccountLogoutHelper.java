/*
 * Wipes the signed-in account's local data in a fixed order: stored user, persistent HTTP cookies,
 * the auto-magic store and the cached auth token, and then WebView cookies.
 */
package app.account;

import android.content.Context;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.biz.account.user.AuthTokenCache;
import com.solvilix.biz.account.user.AutoMagicStore;

import app.env.UserStore;
import app.config.WebViewService;

public class AccountLogoutHelper {
    public static void clearAccountData(Context context) {
        UserStore.clearUser(context);
        PersistentCookieStore.getIntance(context).removeAll();
        AutoMagicStore.clearAutoMagic(context);
        AuthTokenCache.clearAuthToken(context);
        try {
            // Any Throwable from clearing WebView cookies is swallowed, so the earlier clears
            // still stand and callers never see the failure.
            WebViewService.getInstance().clearCookies(context);
        } catch (Throwable e) {
            // ignored
        }
    }
}
