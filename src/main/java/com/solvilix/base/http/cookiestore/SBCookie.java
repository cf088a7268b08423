/*
 * Wraps an okhttp Cookie so it can be kept in hash sets and serialized by the store. The accessors
 * read from the wrapped cookie, and equality and hashing use only name, domain and path.
 */
package com.solvilix.base.http.cookiestore;

import com.solvilix.lib.anr.mt.MethodTrace;

import okhttp3.Cookie;

import org.apache.commons.lang.StringUtils;

public class SBCookie {
  private Cookie cookie;

  public SBCookie(Cookie cookie) {
    MethodTrace.enter(42858);
    this.cookie = cookie;
    MethodTrace.exit(42858);
  }

  /**
   * Returns the wrapped instance itself, which SBCookieJar hands back to okhttp.
   */
  public Cookie getCookie() {
    MethodTrace.enter(42859);
    Cookie temp = cookie;
    MethodTrace.exit(42859);
    return temp;
  }

  public String name() {
    MethodTrace.enter(42860);
    String name = cookie.name();
    MethodTrace.exit(42860);
    return name;
  }

  public String domain() {
    MethodTrace.enter(42861);
    String domain = cookie.domain();
    MethodTrace.exit(42861);
    return domain;
  }

  public String path() {
    MethodTrace.enter(42862);
    String path = cookie.path();
    MethodTrace.exit(42862);
    return path;
  }

  public String value() {
    MethodTrace.enter(42863);
    String value = cookie.value();
    MethodTrace.exit(42863);
    return value;
  }

  /**
   * Compared with System.currentTimeMillis() in PersistentCookieStore, so it is read as epoch
   * milliseconds.
   */
  public long expiresAt() {
    MethodTrace.enter(42864);
    long expiresAt = cookie.expiresAt();
    MethodTrace.exit(42864);
    return expiresAt;
  }

  public boolean secure() {
    MethodTrace.enter(42865);
    boolean secure = cookie.secure();
    MethodTrace.exit(42865);
    return secure;
  }

  public boolean httpOnly() {
    MethodTrace.enter(42866);
    boolean httpOnly = cookie.httpOnly();
    MethodTrace.exit(42866);
    return httpOnly;
  }

  /**
   * Value, expiry and flags are ignored, so two cookies with the same name, domain and path are
   * equal even if their values differ; the store relies on this to replace old values.
   */
  @Override public boolean equals(Object obj) {
    MethodTrace.enter(42867);
    if (obj == null) {
      MethodTrace.exit(42867);
      return false;
    }
    if (this == obj) {
      MethodTrace.exit(42867);
      return true;
    }
    if (obj instanceof SBCookie) {
      SBCookie sbCookieObj = (SBCookie) obj;
      boolean result =
          StringUtils.equals(this.name(), sbCookieObj.name()) &&
              StringUtils.equals(this.domain(), sbCookieObj.domain()) &&
              StringUtils.equals(this.path(), sbCookieObj.path());
      MethodTrace.exit(42867);
      return result;
    }
    MethodTrace.exit(42867);
    return false;
  }

  /**
   * Uses the same three fields as equals, so equal cookies always hash alike; a null field adds 0.
   */
  @Override public int hashCode() {
    MethodTrace.enter(42868);
    int hashCode = 17;
    hashCode = hashCode(hashCode, name());
    hashCode = hashCode(hashCode, domain());
    hashCode = hashCode(hashCode, path());
    MethodTrace.exit(42868);
    return hashCode;
  }

  /**
   * Folds one value into a running hash as seed * 37 plus the value's hash, starting from 17 in
   * hashCode().
   */
  private int hashCode(int seed, Object o) {
    MethodTrace.enter(42869);
    int result = seed * 37 + (o != null ? o.hashCode() : 0);
    MethodTrace.exit(42869);
    return result;
  }
}
