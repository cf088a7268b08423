/*
 * Copies cookies held by a IWebView for one user into the shared PersistentCookieStore, so
 * later requests through SBCookieJar send them. The cookie string is split into pairs, each pair
 * becomes a Cookie with a fixed domain string and path "/", and it is added under the base API
 * URI.
 */
package com.solvilix.base.http.cookiestore;

import android.content.Context;

import webview.IWebView;

import com.solvilix.base.http.SBClient;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.net.URI;

import okhttp3.Cookie;

import org.apache.commons.lang.StringUtils;

public class CookieSyncManager {
  public CookieSyncManager() {
    MethodTrace.enter(22817);
    MethodTrace.exit(22817);
  }

  /**
   * Returns without touching the store when the client gives a blank or null string.
   */
  public static void syncCookieToApp(Context context, IWebView originClient,
      String userid) {
    MethodTrace.enter(22818);
    String cookieString = originClient.getCookie(userid);
    if (StringUtils.isBlank(cookieString)) {
      MethodTrace.exit(22818);
      return;
    }
    // parse "name=value" pairs and store each one
    String[] cookieQueries = cookieString.split(";");
    for (String cookieQuery : cookieQueries) {
      // Entries that don't split into exactly two tokens are skipped; for example "a=b=c" gives
      // three tokens and "a=" gives one.
      String[] cookieParts = StringUtils.split(StringUtils.trimToEmpty(cookieQuery),
          "=");
      if (cookieParts == null || cookieParts.length != 2) {
        continue;
      }
      PersistentCookieStore cookieStore = PersistentCookieStore.getIntance(context);
      Cookie.Builder builder = new Cookie.Builder().name(
          StringUtils.trim(cookieParts[0])).value(StringUtils.trim(cookieParts[1]))
          .domain("vendor.example")
          .path("/");
      // add() may re-key this under a URI built from the cookie's own domain and path.
      cookieStore.add(URI.create(SBClient.BASE_API_URL),
          new SBCookie(builder.build()));
    }
    MethodTrace.exit(22818);
  }
}
