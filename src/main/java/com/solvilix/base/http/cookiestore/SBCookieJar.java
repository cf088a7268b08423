/*
 * Connects okhttp's CookieJar callbacks to PersistentCookieStore. Response cookies are wrapped in
 * SBCookie and added, and cookies for a request are read back by URL and unwrapped.
 */
package com.solvilix.base.http.cookiestore;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class SBCookieJar implements CookieJar {

  private final PersistentCookieStore cookieStore;

  public SBCookieJar(PersistentCookieStore cookieStore) {
    MethodTrace.enter(42870);
    this.cookieStore = cookieStore;
    MethodTrace.exit(42870);
  }

  @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    MethodTrace.enter(42871);
    // A null or empty list stores nothing.
    if (cookies != null && cookies.size() > 0) {
      for (Cookie cookie : cookies) {
        SBCookie sbCookie = new SBCookie(cookie);
        cookieStore.add(url.uri(), sbCookie);
      }
    }
    MethodTrace.exit(42871);
  }

  /**
   * Always returns a new list, empty when nothing matches; expired cookies are already filtered
   * out by the store.
   */
  @Override public List<Cookie> loadForRequest(HttpUrl url) {
    MethodTrace.enter(42872);
    List<Cookie> cookies = new ArrayList<>();
    List<SBCookie> sbCookies = cookieStore.get(url.uri());
    for (SBCookie sbCookie : sbCookies) {
      cookies.add(sbCookie.getCookie());
    }
    MethodTrace.exit(42872);
    return cookies;
  }
}
