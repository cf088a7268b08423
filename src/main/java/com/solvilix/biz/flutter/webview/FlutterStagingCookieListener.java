/*
 * Debug native calls from a web page switch a staging flag cookie on or off. add-staging-cookie
 * stores staging_env_enabled=1, and remove-staging-cookie stores it as 0 rather than deleting it.
 * The cookie is built for the last two host labels of SBClient.BASE_API_URL and saved in the app's
 * PersistentCookieStore.
 */
package com.solvilix.biz.flutter.webview;

import androidx.annotation.Nullable;

import activity.ActivityDelegate;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.net.URI;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import okhttp3.Cookie;

public class FlutterStagingCookieListener extends WebViewListenerAdapter {

    private final static Pattern addStagingCookiePattern = Pattern.compile("^solvilix.native.app://debug/add-staging-cookie$");
    private final static Pattern removeStagingCookiePattern = Pattern.compile("^solvilix.native.app://debug/remove-staging-cookie$");

    protected FlutterStagingCookieListener(ActivityDelegate activityDelegate) {
        super(activityDelegate);
    }

    private void saveStagingCookie(boolean isOpen) {
        String domain = SBClient.BASE_API_URL;
        String[] domains = domain.split("\\.");
        domain = domains[domains.length - 2] + "." + domains[domains.length - 1];
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }

        Date date = new Date();
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        // Expiry is one year after the current time; path "/" makes the cookie apply to every path
        // of that domain.
        calender.add(Calendar.YEAR, 1);
        Date expiredAt = calender.getTime();
        Cookie okhttpCookie = new Cookie.Builder()
                .domain(domain)
                .path("/")
                .expiresAt(expiredAt.getTime())
                .name("staging_env_enabled")
                .value(isOpen ? "1" : "0")
                .build();

        SBCookie cookie = new SBCookie(okhttpCookie);

        // 将cookie放入PersistentCookieStore中
        String url = "https://" + domain;
        PersistentCookieStore
                .getIntance(mWebViewHost.getActivity())
                .add(URI.create(url), cookie);
    }


    @Override
    public boolean checkNativeCall(String url) {
        return addStagingCookiePattern.matcher(url).find()
                || removeStagingCookiePattern.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url == null) {
            return false;
        }
        if (checkNativeCall(url)) {
            if (addStagingCookiePattern.matcher(url).find()) {
                saveStagingCookie(true);
            } else if (removeStagingCookiePattern.matcher(url).find()) {
                saveStagingCookie(false);
            }
            return true;
        }
        return false;
    }
}
