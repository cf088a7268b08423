/*
 * Keeps a process-wide cookie set in memory and mirrors it in a private SharedPreferences file so
 * cookies survive restarts. Memory holds a map from a URI built from each cookie's domain and path
 * to the cookies stored there. Each preference key is that URI, "|" and the cookie name, and each
 * value is the hex string from SerializableHttpCookie. The constructor loads everything once; add
 * and remove write both copies; get filters by domain suffix and path prefix and drops expired
 * cookies.
 */
package com.solvilix.base.http.cookiestore;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.account.user.AuthTokenCache;
import com.solvilix.lib.anr.mt.MethodTrace;

import logging.Logger;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import com.solvilix.kit.ssp.SafeSharedPreferences;

public class PersistentCookieStore {
  private static PersistentCookieStore instance;

  /**
   * Keys come from cookieUri(), or from preference keys on load; values are sets, so cookies that
   * compare equal replace each other.
   */
  private Map<URI, Set<SBCookie>> allCookies;
  private SharedPreferences sharedPreferences;
  private final Context context;
  private static final String TAG;
  private static final String SP_KEY_DELIMITER = "|";
  /**
   * Escaped form of the delimiter, because String.split takes a regex and a bare "|" would match
   * everywhere.
   */
  private static final String SP_KEY_DELIMITER_REGEX = "\\|";
  private static final String SP_COOKIE_STORE = "sb_cookie_store";

  static {
    MethodTrace.enter(42857);
    TAG = PersistentCookieStore.class.getSimpleName();
    MethodTrace.exit(42857);
  }

  public static synchronized PersistentCookieStore getIntance(Context context) {
    MethodTrace.enter(42843);
    if (instance == null) {
      instance = new PersistentCookieStore(context);
    }
    MethodTrace.exit(42843);
    return instance;
  }

  private PersistentCookieStore(Context context) {
    MethodTrace.enter(42844);
    this.context = context.getApplicationContext();
    this.sharedPreferences = new SafeSharedPreferences(context, SP_COOKIE_STORE, Context.MODE_PRIVATE);
    loadAllFromPersistence();
    MethodTrace.exit(42844);
  }

  /**
   * Suffix match needs a dot boundary: domain "example.com" matches host "api.example.com" but not
   * "badexample.com".
   */
  private boolean checkDomainsMatch(String domain, String host) {
    MethodTrace.enter(42851);
    boolean result =
        host.equals(domain) || host.endsWith("." + domain);
    MethodTrace.exit(42851);
    return result;
  }

  /**
   * With stored "/api", request "/api/v1" matches through the last clause and "/apix" fails; with
   * stored "/api/", "/api/v1" matches through the middle clause.
   */
  private boolean checkPathsMatch(String storedPath, String requestPath) {
    MethodTrace.enter(42852);
    boolean result =
        requestPath.equals(storedPath) || //
            (requestPath.startsWith(storedPath) && storedPath.charAt(storedPath.length() - 1)
                == '/') || (requestPath.startsWith(
            storedPath) && requestPath.substring(storedPath.length()).charAt(0)
            == '/');
    MethodTrace.exit(42852);
    return result;
  }

  private static URI cookieUri(URI uri, SBCookie cookie) {
    MethodTrace.enter(42847);
    URI cookieUri = uri;
    if (cookie.domain() != null) {
      String host = cookie.domain();
      if (host.charAt(0) == '.') {
        host = host.substring(1);
      }
      try {
        cookieUri = new URI(uri.getScheme() == null ? "http" : uri.getScheme(), host,
            cookie.path() == null ? "/" : cookie.path(), null);
      } catch (Exception e) {
        Logger.exception(TAG, e);
      }
    }
    MethodTrace.exit(42847);
    return cookieUri;
  }

  /**
   * Scans every stored key, so cost grows with the number of distinct URIs. Cookies whose
   * expiresAt is before now are left out of the result, and their preference entries are removed
   * using the requested URI in the key.
   */
  private List<SBCookie> getValidCookies(URI uri) {
    MethodTrace.enter(42850);
    // get all the cookies related to the url domain and path
    List<SBCookie> cookies = new ArrayList<SBCookie>();

    URI matchUri;
    for (Map.Entry entry : allCookies.entrySet()) {
      matchUri = (URI) entry.getKey();
      if (checkDomainsMatch(matchUri.getHost(), uri.getHost()) && //
          checkPathsMatch(matchUri.getPath(), uri.getPath())) {
        cookies.addAll((Set) entry.getValue());
      }
    }

    if (!cookies.isEmpty()) {
      List<SBCookie> invalidCookies = new ArrayList<SBCookie>();
      for (Iterator<SBCookie> it_cookie = cookies.iterator(); it_cookie.hasNext(); ) {
        SBCookie cookie = it_cookie.next();
        if (cookie != null && (cookie.expiresAt() < System.currentTimeMillis())) {
          invalidCookies.add(cookie);
          it_cookie.remove();
        }
      }
      if (!invalidCookies.isEmpty()) {
        removeFromPersistence(uri, invalidCookies);
      }
    }
    MethodTrace.exit(42850);
    return cookies;
  }

  private void removeFromPersistence(URI uri, List<SBCookie> cookies) {
    MethodTrace.enter(42853);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    for (SBCookie cookie : cookies) {
      editor.remove(uri.toString() + SP_KEY_DELIMITER + cookie.name());
    }
    editor.apply();
    MethodTrace.exit(42853);
  }

  private void saveToPersistence(URI uri, SBCookie cookie) {
    MethodTrace.enter(42848);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(uri.toString() + SP_KEY_DELIMITER + cookie.name(),
        new SerializableHttpCookie().encode(cookie));
    editor.apply();
    MethodTrace.exit(42848);
  }

  /**
   * Blank names or values are ignored. The remove before add is needed because equality ignores
   * value and expiry, and HashSet.add would keep the old element; removing first lets the newer
   * value replace it.
   */
  public synchronized void add(URI uri, SBCookie cookie) {
    MethodTrace.enter(42846);
    if (uri == null || cookie == null || StringUtils.isBlank(cookie.name()) || StringUtils
        .isBlank(cookie.value())) {
      MethodTrace.exit(42846);
      return;
    }

    URI cookieUri = cookieUri(uri, cookie);
    Set<SBCookie> cookies = this.allCookies.get(cookieUri);
    if (cookies == null) {
      cookies = new HashSet<SBCookie>();
      this.allCookies.put(cookieUri, cookies);
    } else {
      cookies.remove(cookie);
    }
    cookies.add(cookie);
    // The preference key holds only URI and name, so a later cookie with the same name at the same
    // URI overwrites the stored entry.
    saveToPersistence(cookieUri, cookie);
    // The session's auth_token is also what AuthTokenProvider hands out.
    if ("auth_token".equals(cookie.name())) {
      AuthTokenCache.saveAuthToken(AppContextHolder.getContext(), cookie.value());
    }
    MethodTrace.exit(42846);
  }

  public synchronized List<SBCookie> get(URI uri) {
    MethodTrace.enter(42849);
    List<SBCookie> cookies = getValidCookies(uri);
    MethodTrace.exit(42849);
    return cookies;
  }

  /**
   * Each stored key is used as a query, so a cookie can be returned more than once when its key
   * also matches another key, such as "example.com/" under a query for "api.example.com/".
   */
  public synchronized List<SBCookie> getCookies() {
    MethodTrace.enter(42856);
    // get all cookies unexpired
    List<SBCookie> cookies = new ArrayList<SBCookie>();
    for (URI key : allCookies.keySet()) {
      cookies.addAll(getValidCookies(key));
    }
    MethodTrace.exit(42856);
    return cookies;
  }

  /**
   * Replaces the whole map with what is in preferences. Only the first "|" splits the key, so
   * names holding "|" stay intact. Entries that fail to parse or decode are logged or skipped, not
   * fatal.
   */
  public void loadAllFromPersistence() {
    MethodTrace.enter(42845);
    allCookies = new HashMap<URI, Set<SBCookie>>();

    Map<String, ?> allPairs = sharedPreferences.getAll();

    for (Map.Entry entry : allPairs.entrySet()) {
      String[] keyArr = ((String) entry.getKey()).split(SP_KEY_DELIMITER_REGEX, 2);
      SBCookie cookie = null;
      try {
        URI uri = new URI(keyArr[0]);
        String spValue = (String) entry.getValue();
        SerializableHttpCookie serializableHttpCookie = new SerializableHttpCookie();
        cookie = serializableHttpCookie.decode(spValue);
        if (cookie == null) {
          continue;
        }

        Set<SBCookie> targetCookies = allCookies.get(uri);
        if (targetCookies == null) {
          targetCookies = new HashSet<SBCookie>();
          allCookies.put(uri, targetCookies);
        }
        targetCookies.add(cookie);
      } catch (Exception e) {
        Logger.exception(TAG, e);
      }
    }
    MethodTrace.exit(42845);
  }

  /**
   * Preferences are changed only when the in-memory set held an equal cookie under exactly this
   * URI.
   */
  public synchronized boolean remove(URI uri, SBCookie cookie) {
    MethodTrace.enter(42854);
    boolean cookieRemoved = false;
    Set<SBCookie> targetCookies = allCookies.get(uri);
    if (targetCookies != null) {
      cookieRemoved = targetCookies.remove(cookie);
    }
    if (cookieRemoved) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.remove(uri.toString() + SP_KEY_DELIMITER + cookie.name());
      editor.apply();
    }
    MethodTrace.exit(42854);
    return cookieRemoved;
  }

  public synchronized boolean removeAll() {
    MethodTrace.enter(42855);
    allCookies.clear();
    // Uses commit, so the clear is written before this returns, unlike the apply calls elsewhere.
    sharedPreferences.edit().clear().commit();
    MethodTrace.exit(42855);
    return true;
  }
}
